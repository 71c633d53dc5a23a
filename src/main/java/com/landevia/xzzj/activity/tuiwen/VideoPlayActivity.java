/*
 * Plays one inspiration example video in a GSY detail player. The example bean arrives as a
 * parcelable extra under "key". initView takes its video URL from that bean, attaches a cover
 * image view and starts the player setup. buildVideoOptions uses the same URL for both the cover
 * and the playback source. Playback does not start on its own.
 */
package com.landevia.xzzj.activity.tuiwen;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.InspirationExampleBean;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import app.LongDeserializer.DebugLog.LogUtils2;

public class VideoPlayActivity extends GSYBaseBVActivityDetail<StandardGSYVideoPlayer> {

    private LinearLayout root;
    private ImageView mBackIv;
    private TextView mTitleTv;
    private SampleCoverVideo detailPlayer;
    private String videoUrl;
    private ImageView thumbImageView;

    private InspirationExampleBean example;

    /**
     * Only the back icon gets a handler here; the player's own title and back button are hidden
     * later in initView.
     */
    private void bindViews(View view) {
        root = (LinearLayout) view.findViewById(R.id.m_root_ll);
        mBackIv = (ImageView) view.findViewById(R.id.m_back_iv);
        mTitleTv = (TextView) view.findViewById(R.id.m_title_tv);
        detailPlayer = (SampleCoverVideo) view.findViewById(R.id.video_player);
        //返回按钮
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The bean is put in the intent under "key", the same key initView reads it back with.
     */
    public static void start(Context context, InspirationExampleBean inspiration) {
        Intent starter = new Intent(context, VideoPlayActivity.class);
        starter.putExtra("key", inspiration);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        adaptStatusBar(root);
        // 注册RxBus
        RxBus.get().register(this);

        // Without the extra there is no URL to play, so the screen shows a toast and finishes.
        example = getIntent().getParcelableExtra("key");
        if(example != null){
            videoUrl = example.getVideo_url();
        }else{
            showToast("数据异常");
            finish();
        }

        //增加封面
        thumbImageView = new ImageView(this);
        // The cover view is created before initVideoPlayer because buildVideoOptions loads the
        // cover into it and hands it to the option builder.
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        detailPlayer.setThumbImageView(thumbImageView);
        initVideoPlayer();

        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        // The show type is a static setting on GSYVideoType, so it affects players created after
        // this call, not only this one.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
    }

    @Override
    public GSYVideoOptionBuilder buildVideoOptions() {
        // The playback URL is simply the example's video URL; Glide loads a frame from that URL as
        // the cover, with a grey placeholder until it arrives.
        String proxyUrl = videoUrl;
        LogUtils2.print("proxyUrl = " + proxyUrl);
        Glide.with(this)
                .load(videoUrl)
                .placeholder(android.R.color.darker_gray)
                .into(thumbImageView);
        // The player caches the file while playing and goes full screen based on the video's size.
        // Rotation follows the device and can also be triggered by hand.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(thumbImageView)//增加封面
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(true)
                .setLockLand(false)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setNeedOrientationUtils(true)//旋转与手动
                .setSeekRatio(1);
    }

    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    public boolean isAutoPlay() {
        return false;
    }

    @Override
    public void onVideoReady() {

    }
}
