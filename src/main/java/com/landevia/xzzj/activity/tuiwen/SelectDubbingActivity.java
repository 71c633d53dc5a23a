/*
 * Lets the user pick a dubbing anchor from tabbed lists and set the anchor's volume and speed.
 * initView binds the views from the window's decor view. It then asks AnchorManager for the anchor
 * types asynchronously and builds the tab pages only when they arrive. Both seek bars start from
 * the values AnchorManager has saved. While a bar is dragged, each change goes straight to
 * AnchorAudioHelper. Only on release is the value saved back to AnchorManager and a "refresh"
 * AnchorEvent posted on RxBus for other screens.
 */
package com.landevia.xzzj.activity.tuiwen;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.TabFragmentAdapter;
import com.landevia.xzzj.manager.bean.AnchorTypes;
import com.landevia.xzzj.tts.AnchorManager;
import com.landevia.xzzj.event.AnchorEvent;
import com.landevia.xzzj.fragment.DubbingFragmentFactory;
import com.landevia.xzzj.audio.AnchorAudioHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectDubbingActivity extends BaseActivity {
    private LinearLayout root;

    private TextView mTitleTv;

    SeekBar speedSb;
    TextView speedTv;

    SeekBar volSb;
    TextView volTv;

    SlidingTabLayout mSlideTab;
    ViewPager mViewpager;

    private int speed = 50;
    private int volume = 50;
    private TabFragmentAdapter mAdapter;
    private List<String> fragmentTitles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    AnchorTypes anchorTypes;

    /**
     * Looks the views up under the given root; the back icon and the cancel text both go through
     * onViewClicked, which closes the screen.
     */
    private void bindViews(View view) {
        root = (LinearLayout) view.findViewById(R.id.m_root_ll);
        mTitleTv = (TextView) view.findViewById(R.id.m_title_tv);
        speedSb = (SeekBar) view.findViewById(R.id.sb_speed);
        speedTv = (TextView) view.findViewById(R.id.tv_speed);
        volSb = (SeekBar) view.findViewById(R.id.sbAnchorVolume);
        volTv = (TextView) view.findViewById(R.id.tvAnchorVolume);
        mSlideTab = (SlidingTabLayout) view.findViewById(R.id.m_slide_tab);
        mViewpager = (ViewPager) view.findViewById(R.id.viewpager);
        view.findViewById(R.id.m_back_iv).setOnClickListener(v -> onViewClicked(v));
        view.findViewById(R.id.cancel_tv).setOnClickListener(v -> onViewClicked(v));
    }

    /**
     * Starts the screen with no extras, because every value it shows comes from AnchorManager.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SelectDubbingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Needs anchorTypes to be set first. Titles and fragments are appended in the same order, so
     * title i labels fragment i; for example, three anchor types give four tabs with favourites at
     * index 0.
     */
    private void setupTabs() {
        fragments.clear();
        //收藏
        fragmentTitles.add("收藏");
        // The favourites page is created with the key "0", ahead of every anchor type.
        Fragment fragment = DubbingFragmentFactory.newInstance("0");
        fragments.add(fragment);

        //所有类型
        for (int i = 0; i < anchorTypes.getItems().size(); i++) {
            fragmentTitles.add(anchorTypes.getItems().get(i).getName());
        }
        for (int i = 0; i < anchorTypes.getItems().size(); i++) {
            Fragment newsFragment = DubbingFragmentFactory.newInstance(anchorTypes.getItems().get(i).getType());
            fragments.add(newsFragment);
        }

        mAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        mAdapter.setFragments(fragments);
        mViewpager.setAdapter(mAdapter);
        // The limit equals the page count, so the pager keeps every page fragment alive when
        // switching tabs instead of destroying distant ones.
        mViewpager.setOffscreenPageLimit(fragments.size());
        mSlideTab.setViewPager(mViewpager, fragmentTitles.toArray(new String[]{}));

        // Restores the last saved tab on both the tab strip and the pager so they stay in step.
        int pos = AnchorManager.instance().getAnchorTabPos();
        mSlideTab.setCurrentTab(pos);
        mViewpager.setCurrentItem(pos);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
            case R.id.m_back_iv:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_dubbing;
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        adaptStatusBar(root);

        mTitleTv.setText("主播选择");

        // The tabs are built only in this callback, so the pager stays empty until the anchor
        // types have loaded.
        AnchorManager.instance().getAnchorTypes(new AnchorManager.ILoadListener<AnchorTypes>() {
            @Override
            public void onLoadFinish(AnchorTypes data) {
                SelectDubbingActivity.this.anchorTypes = data;
                setupTabs();
            }
        });

        // 初始化音量
        volSb.setProgress(AnchorManager.instance().getAnchorVolume());
        // The saved progress is set before the listener is attached, so restoring it does not push
        // the value to AnchorAudioHelper.
        volume = AnchorManager.instance().getAnchorVolume();
        volTv.setText(volSb.getProgress() + "");
        volSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires on every step of a drag; the volume is applied live here but saved only
                // when the drag ends.
                volume = progress;
                volTv.setText("" + volume);
                AnchorAudioHelper.setVolume(volume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving and broadcasting on release means one write and one refresh per drag
                // rather than one per progress step.
                AnchorManager.instance().setAnchorVolume(volume);
                RxBus.get().post("refresh", new AnchorEvent("anchor"));
            }
        });

        // 初始化语速
        speedSb.setProgress(AnchorManager.instance().getAnchorSpeed());
        speed = AnchorManager.instance().getAnchorSpeed();
        speedTv.setText(speedSb.getProgress() + "");
        speedSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same pattern as volume: the speed is applied live and saved only on release.
                speed = progress;
                speedTv.setText("" + speed);
                AnchorAudioHelper.setSpeed(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AnchorManager.instance().setAnchorSpeed(speed);
                // Unlike the volume bar, releasing the speed bar also sets the anchor disable flag
                // to true before the refresh is posted.
                AnchorManager.instance().setAnchorDisable(true);
                RxBus.get().post("refresh", new AnchorEvent("anchor"));
            }
        });
    }
    /**
     * Returns the last value from the seek bar or restored from AnchorManager; it is 50 until
     * initView runs.
     */
    public int getVolume() {
        return volume;
    }

    public int getSpeed() {
        return speed;
    }
}
