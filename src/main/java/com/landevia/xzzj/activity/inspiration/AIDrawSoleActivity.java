/*
 * Hosts a single drawing fragment inside a full-screen activity. It reads an int mode under "key"
 * and an `AiDrawInfo2` under "key2", styles the status and navigation bars, then builds one
 * fragment transaction. Only mode 0 does anything: it sets the text-to-image title and adds the
 * fragment from `AiDrawFragmentFactory`, unless one already exists under its tag.
 */
package com.landevia.xzzj.activity.inspiration;

import android.content.Intent;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.landevia.xzzj.BaseVBActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.AiDrawInfo2;
import com.landevia.xzzj.fragment.AiDrawFragmentFactory;
import com.landevia.xzzj.databinding.AiDrawSoleBinding;

public class AIDrawSoleActivity extends BaseVBActivity<AiDrawSoleBinding>  {
    private Fragment drawFragment;

    @Override
    protected void initView() {
        // The title bar is padded below the status bar, and ADJUST_RESIZE makes the window shrink
        // for the soft keyboard instead of covering input fields.
        ImmersionBar.with(this)
                .titleBar(getBinding().binding.title)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        Intent intent = getIntent();
        // A missing extra falls back to 0, which selects the text-to-image branch below.
        int type = intent.getIntExtra("key", 0);
        AiDrawInfo2 item = (AiDrawInfo2) intent.getParcelableExtra("key2");
        initBackButton();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (type == 0){
            setTitleText("文生图");
            // After the activity is recreated, the FragmentManager restores the earlier fragment
            // under this tag, so looking it up first avoids stacking a second copy in content_fl.
            drawFragment = manager.findFragmentByTag("AiDrawTextToImageFragment");
            if(drawFragment == null) {
                drawFragment = AiDrawFragmentFactory.newInstance(item);
                transaction.add(R.id.content_fl, drawFragment, "AiDrawTextToImageFragment");
            }
        }
        // When the type is not 0 or the fragment was found, this commits an empty transaction.
        transaction.commit();
    }
}
