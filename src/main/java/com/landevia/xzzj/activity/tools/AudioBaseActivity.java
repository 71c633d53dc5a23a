/*
 * Provides shared plumbing for audio screens: one MediaPlayer that plays a path asynchronously,
 * helpers to start other activities, and custom warning and success toasts. playAudio resets the
 * player, attaches this activity as its listener and calls prepareAsync, and onPrepared then
 * starts playback. The player field can become null after stopAudio or onError, so playAudio
 * recreates it on demand. onDestroy releases whatever player remains and passes the temp path to
 * FileUtil.delAllFile. Both toast helpers share one lazily built Toast and its text and icon
 * views.
 */
package com.landevia.xzzj.activity.tools;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dmcbig.mediapicker.entity.Media;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

public class AudioBaseActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    protected String mediaPath;

    protected String extraText;

    protected String dataPath;

    MediaPlayer mediaPlayer;

    protected boolean isReady = false;

    protected boolean isSaved = false;

    protected boolean isCanceled = false;

    ArrayList<Media> mediaList;


    protected ProgressDialog progressDialog;

    protected void initExtra() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_base;
    }

    @Override
    protected void initView() {
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopAudio() releases the player only while it is playing, so a paused or prepared player
        // is released directly here.
        stopAudio();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        FileUtil.delAllFile(CommonConfig.getTmpPath());
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int i, int i1) {
        try {
            // The field, not the mp argument, is released and nulled, so a later playAudio builds
            // a new player.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            Toast.makeText(this, getString(R.string.play_error), Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false tells MediaPlayer the error was not handled, so it then calls
        // onCompletion, which does nothing here.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Runs once the prepareAsync call in playAudio finishes; playback starts only here.
        mediaPlayer.start();
    }

    protected void setTitleText(String title) {
        ((TextView) findViewById(R.id.m_title_tv)).setText(title);

    }

    protected void playAudio(String audioUrl) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // reset returns a used player to its idle state, because setDataSource is accepted
            // only in that state; the listeners are set again on every call.
            mediaPlayer.reset();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setDataSource(audioUrl);
            // prepareAsync returns at once; an IOException from setDataSource above is caught, and
            // then nothing plays.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
        }
    }

    public void stopAudio() {
        // Acts only while playing: the player is stopped, released and nulled, so the next
        // playAudio creates a fresh instance.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void openActivityWithBundle(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private static final int MSG_SHOW_TOAST = 1;

    private Toast toast;

    private TextView toastText;

    private ImageView toastIcon;

    /**
     * The callback runs on the looper of the thread that creates this activity, so a
     * MSG_SHOW_TOAST message with a String obj shows a long toast there even when it is sent from
     * another thread.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_TOAST) {
                Toast.makeText(AudioBaseActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
            }
            return false;
        }
    });

    protected void showWarningToast(String toastContent) {
        // The toast and its views are built on the first warning or success call and reused
        // afterwards; the offset of -100 dp is converted to pixels and lifts the toast above
        // centre.
        if (toast == null) {
            toast = new Toast(this);
            View toastView = LayoutInflater.from(this).inflate(R.layout.smssdk_error_toast_layout, null);
            toastText = toastView.findViewById(R.id.tvToast);
            toast.setView(toastView);
            toastIcon = toastView.findViewById(R.id.img_toast);
            toast.setGravity(Gravity.CENTER, 0, Utils.dip2px(AudioBaseActivity.this, -100.0F));
        }

        toastIcon.setBackgroundResource(R.mipmap.warning);
        toastText.setText(toastContent);
        toast.show();
    }

    public void openActivity(Class<?> clz) {
        Intent intent = new Intent(this, clz);
        startActivity(intent);
    }

    @Override
    protected void applyDefaultNavigationBar() {
        // Adds the translucent status flag by default; clearStatusBarTranslucent removes the same
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    //显示成功toast
    protected void showSuccessToast(String toastContent) {
        if (toast == null) {
            toast = new Toast(this);
            View toastView = LayoutInflater.from(this).inflate(R.layout.smssdk_error_toast_layout, null);
            toastText = toastView.findViewById(R.id.tvToast);
            toast.setView(toastView);
            toastIcon = toastView.findViewById(R.id.img_toast);
            toast.setGravity(Gravity.CENTER, 0, Utils.dip2px(AudioBaseActivity.this, -100.0F));
        }

        // Only the icon and text differ from showWarningToast, so whichever helper ran last
        // decides what the shared toast shows.
        toastIcon.setBackgroundResource(R.mipmap.toast_success);
        toastText.setText(toastContent);
        toast.show();
    }

    protected void clearStatusBarTranslucent() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

}
