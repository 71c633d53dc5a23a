package com.landevia.xzzj.activity.tuiwen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Video player with a cover image: the cover shows until playback starts.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    private ImageView coverImage;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the cover from url; defaultRes shows while it loads and when it fails.
     */
    public void loadCoverImage(String url, int defaultRes) {
        // The cover view is made and attached once; later calls only load a new image into it.
        if (coverImage == null) {
            coverImage = new ImageView(getContext());
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setThumbImageView(coverImage);
        }
        // The application context ties the load to the application's lifetime, not to the
        // activity's.
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes).frame(1000000))
                .into(coverImage);
    }

    public void startPlay() {
        startPlayLogic();
    }
}
