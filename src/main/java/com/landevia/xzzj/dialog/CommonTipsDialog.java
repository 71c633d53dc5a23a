/*
 * Wraps an AlertDialog as a reusable tips popup with a title, a message, up to two text buttons,
 * and line, round or indeterminate progress bars. The constructor shows the dialog, loads the
 * custom layout into its window and caches each view, and most later calls edit those cached views
 * or return early when the dialog is null. Button taps, and the back key when cancelable, go to an
 * OnDialogButtonListener and then close the dialog. showWithButtons and dismiss first check that
 * the owning Activity is still alive.
 */
package com.landevia.xzzj.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.Utils;

public class CommonTipsDialog implements OnClickListener , OnKeyListener{

	protected TextView contentTv;
	protected ProgressBar progressRound;
	protected TextView leftTv;
	protected TextView rightTv;
	protected ImageView leftLineIv;
	protected ImageView leftLineClickIv;
	protected ProgressBar progressLine;
	protected ProgressBar indeterminateProgress;
	protected TextView progressTxt;
	protected AlertDialog dialog;
	/**
	 * Starts false and is applied to the dialog in initView. Change it only through setCancelable
	 * so that onKey and the dialog agree.
	 */
	protected boolean cancelable=false;
	/**
	 * Never null after construction, because a null argument is replaced by emptyListener, so
	 * onClick and onKey call it without checks.
	 */
	protected OnDialogButtonListener listener;
	protected TextView titleTv;
	protected View titleSpaceView;
	
	private Activity activity;
	
	private OnDialogButtonListener emptyListener=new OnDialogButtonListener() {
		
		@Override
		public void onRightClick() {
		}
		
		@Override
		public void onLeftClick() {
		}
	};
	
	public CommonTipsDialog(Context context, OnDialogButtonListener listener) {
		this.listener=listener;
		if (listener==null) this.listener=emptyListener;
		activity=(Activity) context;
		dialog=new AlertDialog.Builder(context, R.style.DialogStyle).create();
		if (context!=null) {
			// Showing first lets AlertDialog install its own content, so initView can replace the
			// window content with the custom layout. In the other order the built-in layout would
			// overwrite the custom one.
			dialog.show();
			initView(context);
		}
	}
	
	private void initView(Context context) {
		if (context==null) return;
		Window window = dialog.getWindow();
		int[] info = Utils.getDeviceInfo(context);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.gravity=Gravity.CENTER;
		// The first two entries of the device info array set the window width and height.
		attributes.width=info[0];
		attributes.height=info[1];
		window.setAttributes(attributes);
		window.setContentView(R.layout.dialog_common_tips);
		titleTv = (TextView) window.findViewById(R.id.dialog_common_tv_title);
		titleSpaceView = window.findViewById(R.id.dialog_common_view_title_space);
		contentTv = (TextView) window.findViewById(R.id.dialog_common_content);
		leftTv= (TextView) window.findViewById(R.id.dialog_common_tv_left);
		rightTv = (TextView) window.findViewById(R.id.dialog_common_tv_rigth);
		leftLineIv = (ImageView) window.findViewById(R.id.dialog_common_iv_left_line);
		leftLineClickIv = (ImageView) window.findViewById(R.id.dialog_common_iv_left_line_click);
		progressLine = (ProgressBar) window.findViewById(R.id.dialog_common_progress_line);
		progressTxt = (TextView) window.findViewById(R.id.dialog_common_progress_txt);
		progressRound = (ProgressBar) window.findViewById(R.id.dialog_common_progress_round);
		indeterminateProgress = (ProgressBar) window.findViewById(R.id.indeterminate_progress);

		leftTv.setOnClickListener(this);
		rightTv.setOnClickListener(this);
		// Here cancelable still holds its default of false, so the dialog starts non-cancelable
		// until setCancelable is called.
		dialog.setCancelable(cancelable);
		dialog.setOnKeyListener(this);
		leftTv.setOnTouchListener(touchListener);
		rightTv.setOnTouchListener(touchListener);
	}

	/**
	 * While the left button is visible, swaps the divider beside it for its pressed image on
	 * ACTION_DOWN and back on ACTION_UP. Returning false lets the click still reach onClick.
	 */
	private OnTouchListener touchListener=new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (leftTv.getVisibility()!=View.VISIBLE) return false;
			if (event.getAction()==MotionEvent.ACTION_DOWN) {
				leftLineIv.setVisibility(View.GONE);
				leftLineClickIv.setVisibility(View.VISIBLE);
			}
			if (event.getAction()==MotionEvent.ACTION_UP) {
				leftLineIv.setVisibility(View.VISIBLE);
				leftLineClickIv.setVisibility(View.GONE);
			}
			return false;
		}
	};

	@Override
	public void onClick(View v) {
		// Each button notifies the listener before closing, so the listener sees the tap even when
		// dismiss is skipped for a finishing Activity.
		if (v==rightTv) {
			listener.onRightClick();
			dismiss();
		}
		if (v==leftTv) {
			listener.onLeftClick();
			dismiss();
		}
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the first back-key event is handled, so repeats from a held key fall through.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// When not cancelable, returning false leaves the key to the dialog, which was made
			// non-cancelable and so stays open. When cancelable, back counts as a left-button
			// press and is consumed.
			if (!cancelable) return false;
			listener.onLeftClick();
			dismiss();
			return true;
		}
		return false;
	}
	
	public void updateProgress(int max, int current) {
		if (dialog==null) return;
		progressLine.setMax(max);
		// Redraws only when the new value is more than one percent of max ahead of the shown
		// progress. For example, with max 1000 and 200 shown, current 205 (a gap of 5, not above
		// 10) is skipped, while current 215 is drawn and labelled 21%. With max under 100 the
		// threshold is 0, so any forward step is drawn.
		int difference =( current-progressLine.getProgress() );
		if (difference>max/100) {
			int pre = current*100/max;
			progressLine.setProgress(current);
			progressTxt.setText(pre+"%");
		}
	}
	
	public void setCancelable(boolean cancelable) {
		if (dialog==null) return;
		// onKey reads the field to decide whether back counts as a left click, so it must stay in
		// step with the dialog.
		this.cancelable=cancelable;
		dialog.setCancelable(cancelable);
	}
	
	public void showIndeterminateProgress() {
		if (dialog==null) return;
		if (progressLine!=null) {
			progressLine.setVisibility(View.GONE);
			progressTxt.setVisibility(View.GONE);
			indeterminateProgress.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideProgress() {
		if (dialog==null) return;
		progressLine.setVisibility(View.GONE);
		progressTxt.setVisibility(View.GONE);
	}
	
	public void showMessage(String message){
		showWithButtons(message, null, null);
	}
	
	public boolean isShowing(){
		// Reports false once the Activity is finishing, even if the dialog itself still reports
		// showing.
		if(dialog==null || activity.isFinishing()) {
			return false;
		}
		return dialog.isShowing();
	}
	
	public void setTitle(String title) {
		if (dialog==null) return;
		// A null title hides the title text and shows a spacer view in its place.
		if (title==null) {
			titleTv.setVisibility(View.GONE);
			titleSpaceView.setVisibility(View.VISIBLE);
			return;
		}
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText(title);
		titleSpaceView.setVisibility(View.GONE);
	}
	
	public void showProgress(int progressMax) {
		if (dialog==null) return;
		if (progressLine!=null) {
			// Resetting to 0 makes updateProgress measure the first step from zero, and the
			// indeterminate spinner is hidden in favour of the line bar.
			progressLine.setProgress(0);
			progressLine.setMax(progressMax);
			progressLine.setVisibility(View.VISIBLE);
			progressTxt.setVisibility(View.VISIBLE);
			indeterminateProgress.setVisibility(View.GONE);
			progressTxt.setText("0%");
		}
	}
	
	/**
	 * A null button text hides that button. With no left text, its divider also hides and the
	 * right button takes a centred background; showMessage relies on this to drop both buttons and
	 * showWithRightButton to drop the left one.
	 */
	public void showWithButtons(String content,String leftTxt,String rightTxt) {
		if (dialog==null) return;
		if (rightTv==null) return;
		if (rightTxt!=null) {
			rightTv.setVisibility(View.VISIBLE);
			rightTv.setText(rightTxt);
		}else {
			rightTv.setVisibility(View.GONE);
		}
		if (leftTxt!=null) {
			leftTv.setVisibility(View.VISIBLE);
			leftTv.setText(leftTxt);
			leftLineIv.setVisibility(View.VISIBLE);
		}else {
			leftTv.setVisibility(View.GONE);
			leftLineIv.setVisibility(View.GONE);
			rightTv.setBackgroundResource(R.drawable.dialog_btn_center_change);
		}
		contentTv.setText(content);
		// The dialog is shown only while the Activity is not finishing, and any exception from
		// showing is ignored, so a late call just updates the views.
		try{
			if(!activity.isFinishing()){//判断当前页面是否还在
				if(!dialog.isShowing()){
					dialog.show();
				}
			}
		}catch(Exception e){
		}
	}
	

	public void showWithRightButton(String content,String rightTxt) {
		showWithButtons(content, null, rightTxt);
	}
	
	public void showRoundProgress() {
		if (dialog==null) return;
		progressRound.setVisibility(View.VISIBLE);
	}
	
	public void dismiss() {
		if (dialog==null) return;
		try{
		    if(activity==null || activity.isFinishing() || activity.isDestroyed()){ //如果Activity已经结束，则不去操作dialog
		        return;
		    }
			// The isShowing check makes a repeated dismiss do nothing.
			if (dialog.isShowing())dialog.dismiss();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Callback for the two buttons. onLeftClick also fires for the back key when the dialog is
	 * cancelable.
	 */
	public interface OnDialogButtonListener{
		public void onLeftClick();
		public void onRightClick();
	}

}
