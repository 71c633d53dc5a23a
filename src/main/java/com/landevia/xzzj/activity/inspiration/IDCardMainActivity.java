/*
 * Shows the ID-photo home screen as two swipeable tabs: a normal-photo fragment and the AI ID-card
 * fragment from `ImageType`. `initView` binds views from the view binding, calls
 * `showPopupWithPosition` on the root layout, and then builds the pager and the MagicIndicator tab
 * bar. Tab titles and fragments are matched by index.
 */
package com.landevia.xzzj.activity.inspiration;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.landevia.xzzj.BaseVBActivity;
import com.landevia.xzzj.adapter.CommonTabAdapter;
import com.landevia.xzzj.adapter.TabFragmentAdapter;
import com.landevia.xzzj.adapter.TitleNavigatorAdapter;
import com.landevia.xzzj.fragment.ImageType;
import com.landevia.xzzj.fragment.NormalPhotoFragment;
import com.landevia.xzzj.databinding.IdCardMainBinding;
import com.landevia.xzzj.widget.MyCommonNavigator;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class IDCardMainActivity extends BaseVBActivity<IdCardMainBinding> {

    private ImageView backButton;
    private ConstraintLayout rootLayout;
    private MagicIndicator tabIndicator;
    private ViewPager viewPager;
    /**
     * Page index follows insertion order in `initTabs`, so entry 0 pairs with the first title.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private TabFragmentAdapter pagerAdapter;

    private void initTabs() {
        String[] titles = { "普通寸照", "AI证件照" };

        fragments.add(new NormalPhotoFragment());
        fragments.add(ImageType.createFragment(ImageType.ID_CARD));

        // With this behavior only the visible page's fragment reaches RESUMED, while the other is
        // held at STARTED.
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, 2, so both fragments stay alive and switching
        // tabs does not recreate their views.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);

        MyCommonNavigator navigator = new MyCommonNavigator(this);
        navigator.setSkimOver(true);
        // The tab adapter is given the pager and the titles, so the titles array must stay the
        // same length and order as `fragments`.
        CommonTabAdapter tabAdapter = new TitleNavigatorAdapter();
        tabAdapter.setViewPager(viewPager);
        tabAdapter.setTitles(titles);
        navigator.setAdapter(tabAdapter);

        tabIndicator.setNavigator(navigator);

        // Forwards the pager's scroll and selection events to the indicator, so the highlighted
        // tab follows swipes.
        ViewPagerHelper.bind(tabIndicator, viewPager);
    }

    private void bindViews(IdCardMainBinding binding) {
        backButton = binding.backButton;
        rootLayout = binding.rootLayout;
        tabIndicator = binding.tabIndicator;
        viewPager = binding.viewPager;

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        bindViews(getBinding());
        showPopupWithPosition(rootLayout, false, false);
        initTabs();
    }
}
