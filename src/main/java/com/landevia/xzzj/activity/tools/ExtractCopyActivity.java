/*
 * Hosts three extraction pages in a swipeable pager with a tab strip above it: a link page, a
 * local audio/video page and a TXT/Word page, in that order. initView fills the fragment list,
 * hands it to the pager adapter and then binds the tab strip to the pager, so tab titles and pages
 * line up by index.
 */
package com.landevia.xzzj.activity.tools;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevia.baseutils.widget.NavigationTabStrip;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.FragmentsPagerAdapter;
import com.landevia.xzzj.fragment.ExtractCopyLinkFragment;
import com.landevia.xzzj.fragment.ExtractCopyTxtFragment;
import com.landevia.xzzj.fragment.ExtractCopyVideoFragment;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;

public class ExtractCopyActivity extends AudioBaseActivity {
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.nts_top)
    NavigationTabStrip tab;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    /**
     * Titles are matched to pages by position, so this array must keep the same order and length
     * as the fragments added in initView.
     */
    private String[] tabTitles = new String[]{"短视频链接", "本地音视频", "TXT/Word"};
    ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_copy;
    }


    @OnClick({R.id.m_back_iv})
    public void OnClick(View v) {
        if (v.getId() == R.id.m_back_iv) {
            finish();
        }
    }

    @Override
    protected void initView() {
        mTitleTv.setText("文案提取");
        Utils.setStatusBar(this,mRootLl);
        fragments.add(new ExtractCopyLinkFragment());
        fragments.add(new ExtractCopyVideoFragment());
        fragments.add(new ExtractCopyTxtFragment());
        //添加viewpager
        FragmentsPagerAdapter adapter = new FragmentsPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // A limit of 3 is above the two neighbours any page can have, so all three pages stay
        // created while the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        //设置标题
        tab.setTitles(tabTitles);
        tab.setTypeface(Typeface.SANS_SERIF);
        // Binding comes after setAdapter so the strip can read the pager's pages and start on
        // index 0, matching setCurrentItem above.
        tab.setViewPager(mViewPager, 0);
        tab.setStripType(NavigationTabStrip.StripType.POINT);
        tab.setActiveColor(Color.parseColor("#333333"));
        tab.setInactiveColor(Color.parseColor("#949494"));
    }
}
