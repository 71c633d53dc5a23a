/*
 * Shows one finished video work task: it plays the task's result URL, lets the user pick a media
 * item whose image replaces the cover, and saves the result video to the device. The task comes in
 * through the launching intent and is read in initView, and every later step reads it: sizing the
 * player, loading the cover, building player options and downloading. Saving runs a chain of
 * checks, in order storage permission, then task state, then membership, before DownloadHelper
 * fetches the file. A progress dialog tracks the download, and the file goes to the media store
 * when done.
 */
package com.landevia.xzzj.activity.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tuiwen.SampleCoverVideo;
import com.landevia.xzzj.network.bean.WorkTaskBean3;
import com.landevia.xzzj.manager.VipManager;
import com.landevia.xzzj.dialog.LoadingDialog;
import com.landevia.xzzj.common.TimeUtils;
import com.landevia.xzzj.download.DownloadHelper;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.Utils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class VideoWorkActivity2 extends GSYBaseActivityDetail<SampleCoverVideo> {
    private TextView titleTextView;
    /**
     * Filled from the task's stored dimensions inside adjustPlayerSize, not from the decoded
     * stream.
     */
    private float videoHeight, videoWidth;
    private SampleCoverVideo videoPlayer;
    /**
     * Created in code, not inflated; it is both the player's thumbnail and the target of the
     * picked media's image.
     */
    private ImageView coverImage;
    private Media selectedMedia;
    private ActivityResultLauncher<Intent> pickerLauncher;
    private WorkTaskBean3 workTask;
    /**
     * Created lazily on the first download and kept afterwards, so later downloads reuse the same
     * dialog.
     */
    LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_work;
    }

    /**
     * Runs inside post so the player has been measured and getWidth/getHeight are non-zero when
     * the scale is computed.
     */
    private void adjustPlayerSize() {
        videoPlayer.post(new Runnable() {
            @Override
            public void run() {
                videoWidth = workTask.getVideoWidth();
                videoHeight = workTask.getVideoHeight();
                app.LongDeserializer.DebugLog.LogUtils2.log("mVideoWidth = " + videoWidth);
                app.LongDeserializer.DebugLog.LogUtils2.log("mVideoHeight = " + videoHeight);
                // fit the video inside the player while keeping its aspect ratio
                double scaleX = (double) videoPlayer.getWidth() / videoWidth;
                double scaleY = (double) videoPlayer.getHeight() / videoHeight;
                // Taking the smaller scale keeps both sides inside the player; a 1080x1920 player
                // with a 1920x1080 video gives scaleX 0.5625 and scaleY about 1.78, so 0.5625
                // wins.
                double scale = Math.min(scaleX, scaleY);
                // The int cast truncates before widening back to float: 1080 * 0.5625 = 607.5
                // becomes 607.0.
                float cutWidth = (int) (videoWidth * scale);
                float cutHeight = (int) (videoHeight * scale);
                app.LongDeserializer.DebugLog.LogUtils2.log("cutWidth = " + cutWidth + ";cutHeight = " + cutHeight);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
                layoutParams.width = (int) cutWidth;
                layoutParams.height = (int) cutHeight;
                // The cover load waits 300 ms after sizing, and the guard skips it if the activity
                // has finished or been destroyed by then.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed() && coverImage != null)
                            Glide.with(VideoWorkActivity2.this)
                                    .asBitmap()
                                    .load(workTask.getResult())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .skipMemoryCache(false)
                                    .apply(getGlideOption())
                                    .error(R.drawable.default_image)
                                    .into(coverImage);
                    }
                }, 300);
            }
        });
    }

    /**
     * Passes the task under the key "key", which initView reads back with getSerializableExtra.
     */
    public static void start(Context context, WorkTaskBean3 task) {
        Intent intent = new Intent(context, VideoWorkActivity2.class);
        intent.putExtra("key", task);
        context.startActivity(intent);
    }

    private void pickMaterial() {
        // Without the permission it sends the user to the permission flow and returns; the picker
        // opens only on a later tap.
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> permissionNameList = new ArrayList<>();
            permissionNameList.add("存储权限用于选择图片素材");
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, permissionNameList, permissionList);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 10);
        pickerLauncher.launch(intent);
    }

    /**
     * Only members can download; non-members get a toast and are sent to the membership center
     * before any file name or dialog is made.
     */
    private void downloadVideo() {
        try {
            if (!VipManager.getInstance().isVip()) {
                showToast("请开通会员");
                Utils.goVipCenter(this, 0);
                return;
            }
            String fileName;
            // A task with an empty id falls back to a millisecond timestamp name; otherwise the id
            // is joined with the current time string.
            if (TextUtils.isEmpty(workTask.getId())) {
                fileName = System.currentTimeMillis() + ".mp4";
            } else {
                String timeString = TimeUtils.currentTimeString();
                fileName = workTask.getId() + "_" + timeString + ".mp4";
            }
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(this);
                progressDialog.showMessage("下载中:0%");
            }
            // new URL throws on a malformed result string; the outer catch only logs it, so no
            // dialog is dismissed in that case.
            DownloadHelper.getInstance().download(new URL(workTask.getResult()), CommonConfig.getTmpPath(), fileName, new DownloadHelper.DownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    runOnUiThread(() -> onFileReady(file));
                }

                @Override
                public void onDownloading(int progress) {
                    // Progress is posted to the UI thread because the dialog is a view and the
                    // callback's thread is not fixed here.
                    runOnUiThread(new Runnable() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void run() {
                            if (!isFinishing() && progressDialog != null)
                                progressDialog.showMessage("下载中:" + progress + "%");
                        }
                    });
                }

                @Override
                public void onDownloadFailed(String errorMsg) {
                    dismissProgressDialog();
                    showToast("下载失败");
                    app.LongDeserializer.DebugLog.LogUtils2.error(errorMsg);
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    dismissProgressDialog();
                    showToast("下载失败");
                    app.LongDeserializer.DebugLog.LogUtils2.error(e.getMessage());
                }

                // Dismisses the dialog first, then hands the downloaded file to FileUtil so it is
                // written into the media store.
                private void onFileReady(File file) {
                    dismissProgressDialog();
                    FileUtil.saveToMediaStore(file, VideoWorkActivity2.this);
                }
            });
        } catch (Exception e) {
            app.LongDeserializer.DebugLog.LogUtils2.log(e.getMessage());
        }
    }

    /**
     * Looks views up from the decor view; both action buttons share onViewClicked, which tells
     * them apart by id.
     */
    private void bindViews(View root) {
        titleTextView = root.findViewById(R.id.m_title_tv);
        videoPlayer = root.findViewById(R.id.video_player);
        View m_back_iv = root.findViewById(R.id.m_back_iv);
        View tv_set_frame = root.findViewById(R.id.tv_set_frame);
        View tv_video = root.findViewById(R.id.tv_video);

        m_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_set_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });

        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());

        View include_title = findViewById(R.id.include_title);
        initTitleBar(include_title);

        // The task must be read before adjustPlayerSize and initPlayer, since the sizing runnable
        // and getVideoOptionBuilder both call its getters.
        workTask = (WorkTaskBean3) getIntent().getSerializableExtra("key");
        app.LongDeserializer.DebugLog.LogUtils2.log("mDbWorkInfo = " + GsonUtils.beanToJson(workTask));

        titleTextView.setText("视频详情");

        // Built here, ahead of adjustPlayerSize, because its delayed Glide load and
        // getVideoOptionBuilder both use coverImage.
        coverImage = new ImageView(this);

        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        GSYVideoType.setShowType(0);

        coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        adjustPlayerSize();

        initPlayer();

        // Only a result with this exact code is handled; any other code, including a cancel,
        // leaves the player and cover unchanged.
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // result code sent back by the media picker
            if (result.getResultCode() == 19901026) {
                Intent data = result.getData();
                ArrayList<? extends Parcelable> select_result = data.getParcelableArrayListExtra("select_result");
                if (select_result != null) {
                    app.LongDeserializer.DebugLog.LogUtils2.log(GsonUtils.beanToJson(select_result));
                    // Although the picker allows up to 10 items, only the first is used; the
                    // player is released so the newly loaded cover image shows in place of the
                    // playing video.
                    if (!select_result.isEmpty()) {
                        videoPlayer.release();
                        selectedMedia = (Media) select_result.get(0);
                        Glide.with(VideoWorkActivity2.this)
                                .load(selectedMedia.跹轜罒僻鏷褩繗)
                                .placeholder(android.R.color.darker_gray)
                                .into(coverImage);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Show type and player instances are global to GSYVideoManager, so they are reset here to
        // keep them from leaking into other screens.
        GSYVideoType.setShowType(0);
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
    }

    /**
     * The save button checks permission, then task state: downloadVideo runs only when
     * isNotGenerating() returns false, otherwise an error or a waiting toast is shown depending on
     * isError().
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_set_frame) {
            pickMaterial();
        } else if (id == R.id.tv_video) {
            if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                ArrayList<String> permissionNameList = new ArrayList<>();
                permissionNameList.add("存储权限用于保存视频到本地sd卡");
                ArrayList<String> permissionList = new ArrayList<>();
                permissionList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                Utils.goPermission(this, permissionNameList, permissionList);
                return;
            }
            if (workTask != null) {
                if (workTask.isNotGenerating()) {
                    if (workTask.isError()) {
                        showToast("资源已损坏，请重新制作");
                    } else {
                        showToast("制作中，请耐心等待");
                    }
                } else {
                    downloadVideo();
                }
            }
        }
    }

    @Override
    public void onVideoRecycle() {

    }

    @Override
    public GSYVideoOptionBuilder getVideoOptionBuilder() {
        // player-category options that turn hardware decoding off
        List<VideoOptionModel> list = new ArrayList<>();
        // These go into the shared GSYVideoManager instance, so they also apply to any other
        // player using that manager afterwards.
        list.add(new VideoOptionModel(4, "mediacodec", 0));
        list.add(new VideoOptionModel(4, "mediacodec-auto-rotate", 0));
        list.add(new VideoOptionModel(4, "mediacodec-handle-resolution-change", 0));
        com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setOptionModelList(list);
        String url = workTask.getResult();
        app.LongDeserializer.DebugLog.LogUtils2.log("proxyUrl = " + url);
        // Playback caches while streaming and uses coverImage as the thumbnail; orientation
        // handling and the full-screen animation are turned off.
        GSYVideoOptionBuilder builder = new GSYVideoOptionBuilder()
                .setThumbImageView(coverImage)
                .setUrl(url)
                .setCacheWithPlay(true)
                .setVideoTitle(workTask.getTaskName())
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)        //全屏动画
                .setNeedLockFull(true)
                .setNeedOrientationUtils(false)
                .setSeekRatio(1);
        return builder;
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
        if (!isFinishing() && progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public SampleCoverVideo getVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public boolean isFullScreenAllowed() {
        return false;
    }
}
