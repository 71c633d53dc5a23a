/*
 * Shows a scale for choosing the voice speed, starting from the stored setting and saving back to
 * it on confirm. The scale's progress callback keeps the latest value in speed. The OK click
 * stores that value as a whole number, returns result code REQUEST_CODE, posts a "refresh" event
 * carrying PlayerData("speed") on RxBus, and closes the screen.
 */
package com.landevia.xzzj.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.widget.ScaleView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.utils.CommonSetting;

public class SpeedActivity extends BaseActivity implements View.OnClickListener, ScaleView.OnProgressListener {

    public static final int REQUEST_CODE = 1045;

    private ScaleView speedView;
    /**
     * Default only until initView replaces it with the stored setting.
     */
    private float speed = 0.5f;

    public static void start(Activity activity) {
        // Launch failures are caught and only printed, so the caller gets neither a result nor an
        // error.
        try {
            Intent intent = new Intent(activity, SpeedActivity.class);
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed;
    }

    @Override
    protected void initView() {
        speedView = findViewById(R.id.speed);
        speedView.setProgressListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
        // The stored value is a string, and parsing throws if it is not numeric. The cast below
        // truncates, so a stored "1.5" shows as 1.
        speed = Float.parseFloat(CommonSetting.instance().getVoiceSpeed());
        speedView.setProgress((int) speed);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            // The fraction is dropped here too, so a progress of 2.7 is saved as 2.
            CommonSetting.instance().setVoiceSpeed((int) speed);
            setResult(REQUEST_CODE);
            RxBus.get().post("refresh", new PlayerData("speed"));
            finish();
        }
    }

    @Override
    public void onProgress(float progress) {
        this.speed = progress;
    }
}
