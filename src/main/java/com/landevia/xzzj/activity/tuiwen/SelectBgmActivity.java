/*
 * Lets the user set up background music: it shows the stored on/off state and volume from
 * CommonSetting, hosts an OnlineMusicFragment, and lets the user pick a local audio file that is
 * uploaded and saved as the background music. Tapping btnDiyMusic checks storage permission and
 * opens AddMediaActivity. The chosen file comes back as an RxBus "refresh" event with key
 * "update_audio", and onRefresh stores it in mp3Info and calls uploadMp3. On success the callback
 * writes the music settings and posts a "music" refresh, which closes this screen. The activity
 * registers with RxBus in initView and unregisters in onDestroy.
 */
package com.landevia.xzzj.activity.tuiwen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tools.AddMediaActivity;
import com.landevia.xzzj.adapter.TabFragmentAdapter;
import com.landevia.xzzj.network.bean.Mp3Info;
import com.landevia.xzzj.upload.UploadCallback;
import com.landevia.xzzj.upload.UploadHelper;
import com.landevia.xzzj.event.AnchorEvent;
import com.landevia.xzzj.fragment.OnlineMusicFragment;
import com.landevia.xzzj.dialog.LoadingDialog;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.Utils;

import app.LongDeserializer.DebugLog.LogUtils2;

import java.util.ArrayList;

public class SelectBgmActivity extends BaseActivity {

    private SeekBar sbSpeed;
    private TextView tvSpeed;
    private ImageView mBgmIv;
    private TextView tvBgmCloseTip;
    private TextView mTitleTv;
    private View titleView;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Loaded from the stored flag in initView and used only to pick the switch icon and tip text.
     */
    private boolean isOpen = true;
    /**
     * Last value from the seek bar, shown in the label; the saved volume is read from the seek bar
     * itself when the touch ends, not from this field.
     */
    private int progress;
    /**
     * Taken from the "key" extra, 0 when absent; it is passed to the fragment and decides whether
     * a picked file is uploaded.
     */
    private int type;

    OnlineMusicFragment onlineMusicFragment;
    /**
     * Set in onRefresh just before uploadMp3 and read again when the upload finishes, so a newer
     * pick in between changes which name gets saved.
     */
    private Mp3Info mp3Info;
    private LoadingDialog uploadingDialog;


    /**
     * Without the permission, the user is sent to Utils.goPermission with two parallel lists,
     * where message i explains permission i, and the picker is not opened; the user has to tap
     * again after granting.
     */
    private void toChooseLocalAudio() {
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> messages = new ArrayList<>();
            messages.add("存储权限用于获取SD卡中的文件,视频等!");
            ArrayList<String> perms = new ArrayList<>();
            perms.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, messages, perms);
            return;
        }
        Intent intent = new Intent(this, AddMediaActivity.class);
        // The "audio" type matters because onRefresh only uploads events whose type is "audio".
        intent.putExtra("type", "audio");
        startActivity(intent);
    }


    /**
     * url is the local path of the picked file and name is built by the caller, such as "tw_bgm_"
     * plus the current millis. The dialog is shown first so that progress updates have something
     * to write to.
     */
    private void uploadMp3(String url, String name) {
        showUploadingDialog();
        UploadHelper.getInstance().upload(url, name, "", new UploadCallback() {
            @Override
            public void onProgress(float progress) {
                // Progress may be reported off the main thread, so the dialog is updated on the UI
                // thread and skipped once the activity is finishing.
                SelectBgmActivity.this.runOnUiThread(new Runnable() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            if (uploadingDialog != null) {
                                // A progress of 0.426 gives 42.6, and the int cast truncates it to
                                // "42%".
                                uploadingDialog.showMessage("上传中:" + (int) (progress * 100.0F) + "%");
                            }
                        }
                    }
                });
            }

            @Override
            public void onUploadFinish(boolean success, String videoUrl, String imageUrl) {
                // Closed before success is checked, so the dialog goes away on failure too.
                dismissLoading();
                if (!success) {
                    showToast("上传失败，请重试");
                } else {

                    // If mp3Info is null, nothing is saved and the screen stays open.
                    if (mp3Info != null) {
                        CommonSetting.instance().setBackgroundMusicName(mp3Info.getFileName());
                        // The path joins the file name and the local url with ";", for example
                        // "a.mp3;/sdcard/a.mp3", while the url returned by the upload goes into
                        // the second path.
                        CommonSetting.instance().setBackgroundMusicPath(mp3Info.getFileName() + ";" + url);
                        CommonSetting.instance().setBackgroundMusicPath2(imageUrl);
                        CommonSetting.instance().setIsBackgroundMusic(true);

                        RxBus.get().post("refresh", new AnchorEvent("music"));
                        finish();
                    }
                }

            }
        });
    }

    /**
     * chooseAudio travels under "key" and becomes type in initView.
     */
    public static void start(Context context, int chooseAudio) {
        Intent intent = new Intent(context, SelectBgmActivity.class);
        intent.putExtra("key", chooseAudio);
        context.startActivity(intent);
    }

    /**
     * One dialog is reused for every upload, and its text is reset to 0% each time.
     */
    private void showUploadingDialog() {
        if (uploadingDialog == null) {
            uploadingDialog = new LoadingDialog(this);
        }
        uploadingDialog.showMessage("上传中:0%");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_bgm;
    }

    private TabFragmentAdapter adapter;


    private void bindViews(View parentView) {

        titleView = parentView.findViewById(R.id.titleView);
        mTitleTv = parentView.findViewById(R.id.m_title_tv);
        sbSpeed = parentView.findViewById(R.id.sb_speed);
        tvSpeed = parentView.findViewById(R.id.tv_speed);
        tvBgmCloseTip = parentView.findViewById(R.id.tvBgmCloseTip);
        mBgmIv = parentView.findViewById(R.id.m_bgm_iv);

        parentView.findViewById(R.id.m_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        parentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        parentView.findViewById(R.id.btnDiyMusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        initTitleBar(titleView);
        mTitleTv.setText("背景音乐");

        // Must happen before any event can arrive; onDestroy removes it so the bus does not keep
        // calling a dead activity.
        RxBus.get().register(this);

        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("key", 0);
        }
        isOpen = CommonSetting.instance().getIsBackgroundMusic();
        mBgmIv.setImageResource(isOpen ? R.mipmap.switch_on : R.mipmap.switch_off);
        tvBgmCloseTip.setText(isOpen ? "打开背景音乐" : "关闭背景音乐");

        // The stored volume is cast to int for the bar, while the label shows the stored value as
        // is.
        sbSpeed.setProgress((int) CommonSetting.instance().getBackgroundMusicVolume());
        tvSpeed.setText("" + CommonSetting.instance().getBackgroundMusicVolume());
        sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fl) {
                progress = i;
                tvSpeed.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when the drag ends, not on every change.
                CommonSetting.instance().setBackgroundMusicVolume(seekBar.getProgress());

            }
        });

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager may already hold the fragment under this tag, and
        // reusing it avoids a second copy; a new one is built only when none is found.
        onlineMusicFragment = (OnlineMusicFragment) supportFragmentManager.findFragmentByTag("OnlineMusicFragment");
        if (null == onlineMusicFragment) {
            onlineMusicFragment = OnlineMusicFragment.newInstance(type);
        }

        FragmentTransaction ft1 = supportFragmentManager.beginTransaction();
        // Using the same tag here is what lets the lookup above find it next time.
        ft1.replace(R.id.content_fl, onlineMusicFragment, "OnlineMusicFragment");
        ft1.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(AnchorEvent anchorEvent) {
        String key = anchorEvent.key;
        // Finishing does not end the method, but a "music" key can never match the check below.
        if (key.equals("music")) {
            finish();
        }
        // "update_audio" carries the local file chosen in AddMediaActivity. It is only uploaded
        // when the type extra is 0 and the event type is "audio". Any other type skips the upload,
        // but the URL is still logged.
        if (key.equals("update_audio")) {
            mp3Info = anchorEvent.getMp3Info();
            if (anchorEvent.getType().equals("audio")) {
                if (type == 0) {
                    uploadMp3(mp3Info.getUrl(), "tw_bgm_" + System.currentTimeMillis());
                }
            }
            LogUtils2.log(mp3Info.getUrl());
        }
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.btnDiyMusic:
                toChooseLocalAudio();
                break;
            case R.id.btnCancel:
                // Cancel clears only the name and the on flag; the stored paths and the volume are
                // kept.
                CommonSetting.instance().setBackgroundMusicName("");
                CommonSetting.instance().setIsBackgroundMusic(false);
                RxBus.get().post("refresh", new AnchorEvent("music"));
                finish();
                break;
        }
    }

    @Override
    public void dismissLoading() {
        // The base dialog is closed first, then the separate upload dialog.
        super.dismissLoading();
        // The upload dialog is dismissed while the activity is still valid.
        if (isActivityValid()) {
            if (uploadingDialog != null) {
                uploadingDialog.dismiss();
            }
        }
    }
}
