/*
 * Wraps a ZLoadingDialog as a non-cancelable progress overlay with a blue clock spinner and white
 * hint text on a dark translucent background. updateProgress posts percentage text onto the owning
 * Activity's UI thread, and a cancel click dismisses the loader and then notifies the Callback.
 * The context must be an Activity, because the progress methods cast it.
 */
package com.landevia.xzzj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

public class ProcessingDialog {
    //加载控件
    private  ZLoadingDialog loader;
    private Dialog dialog;
    //上下文
    private Context context;
    //确定取消回调
    private Callback callback;

    public interface Callback{
        void onConfirm();
        void onCancel();
    }

    public ProcessingDialog(Context context,String msg,Callback callback){
        this.context=context;
        this.callback= callback;
        loader=new ZLoadingDialog(context);
        // The chain sets spinner type, colors, hint, text size and animation duration; its last
        // call takes the listener that runs onCancelClicked.
        loader.setLoadingBuilder(Z_TYPE.CIRCLE_CLOCK)
                .setLoadingColor(Color.parseColor("#3A9FFB"))
                .setHintText(msg)
                .setHintTextSize(16f)
                .setDurationTime(0.5)
                .setCanceledOnTouchOutside(false)
                .setDialogBackgroundColor(Color.parseColor("#cc111111"))
         .昔卉(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelClicked();
            }
        });
        // Back presses and outside touches are both turned off, leaving the listener set above as
        // the user's way to close the overlay.
        loader.setCancelable(false);
        loader.setCanceledOnTouchOutside(false);
        loader.setHintTextColor(Color.parseColor("#ffffff"));

    }
    private void startProgress() {
        Runnable runnable =  new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    // After an initial 1.5 s wait, this counts from 0 to 100 at 65 ms per step,
                    // about 6.6 s in total, reporting each value through updateProgress.
                    for(int i = 0; i <= 100; i++){
                        Thread.sleep(65);
                        //设置进度
                        updateProgress(i);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        new Thread(runnable).start();
    }

    public void clearProgress(){
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
    /**
     * Hops to the Activity's UI thread so that it can be called from a worker thread. Values below
     * 99 show a percentage, so 42 gives 处理中42%; 99 and above switch to the closing text.
     */
    public void updateProgress(int progress){
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(progress < 99) {
                    loader.setHintText("处理中"+progress+"%");
                }else{
                    loader.setHintText("即将完成。。。");
                }
            }
        });

    }
    public void setMessage(String msg){
        loader.setHintText(msg);
    }
    public boolean isLoading(){
        return  loader.isShowing();
    }
    public void show(){
        loader.show();
    }
    /**
     * The loader is dismissed before the callback runs, so onCancel sees it already closed; a null
     * callback is skipped.
     */
    public void onCancelClicked(){
        loader.dismiss();
        if(callback!=null){
            callback.onCancel();
        }
    }

}
