/*
 * Builds the home screen: an auto-rotating two-page banner, a tab strip over four category pages,
 * and shortcut tiles that open feature screens. onCreateView inflates the layout, binds the
 * annotated fields and the onViewClicked handler, registers with RxBus, and then calls
 * initViewPager, which sets up the status bar, the banner and the pager. The binding has to happen
 * first because initViewPager reads the bound views. Banner taps and tile taps each start an
 * activity and pass a pair of strings to UmengUtil.enterEvent. The AI creation screen is reached
 * from banner position 1, and from the write tile when ConfigManager reports that AI chat is not
 * shown.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.AppConfig2;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.AIChatActivity;
import com.landevia.xzzj.activity.home.AICreateActivity;
import com.landevia.xzzj.activity.home.AIPPTActivity;
import com.landevia.xzzj.activity.home.OriginalActivity;
import com.landevia.xzzj.activity.home.YearEndTopicActivity;
import com.landevia.xzzj.activity.tools.ExtractCopyActivity;
import com.landevia.xzzj.adapter.FragmentsPagerAdapter;
import com.landevia.xzzj.adapter.OptionAdapter;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.m_original_tip_tv)
    TextView mOriginalTipTv;
    @BindView(R.id.m_original_tv)
    TextView mOriginalTv;
    @BindView(R.id.m_expert_ll)
    LinearLayout mExpertLl;
    @BindView(R.id.m_expert_tv)
    TextView mExpertTv;
    @BindView(R.id.m_expert_tip_tv)
    TextView mExpertTipTv;
    FragmentsPagerAdapter pagerAdapter;
    OptionAdapter optionAdapter;
    @BindView(R.id.m_write_ll)
    LinearLayout mWriteLl;


    /**
     * Its length sets how many SortFragment2 pages are created, with indexes 0 to 3, and also the
     * pager's offscreen limit; the order of the labels must match the page order.
     */
    String[] titles = {"创作工坊", "职场生存", "生活助手", "奇思妙想"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private void initViewPager() {
        Utils.setStatusBar(getActivity(), mRootLl);

        initBanner();

        // Cleared first because the list lives on the fragment instance, so a repeat onCreateView
        // on the same instance would otherwise append a second set of four pages.
        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            fragments.add(SortFragment2.newInstance(i));
        }

        // The child fragment manager ties the category pages to this fragment rather than to the
        // host activity.
        pagerAdapter = new FragmentsPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // With a limit of 4 and only four pages, every page stays alive once it has been created,
        // so switching tabs does not rebuild pages.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.setCurrentItem(0);
        // The tab strip takes the titles array directly, and each tab index lines up with the
        // fragment at the same index in the list.
        mSlideTab.setViewPager(mViewPager, titles);
    }

    private void initBanner() {
        // List order sets the click position, so banner6 is position 0 and banner1 is position 1
        // in onItemClick.
        List<Integer> images = new ArrayList<>();
        images.add(R.mipmap.banner6);
        images.add(R.mipmap.banner1);

        // The first drawable is the unselected indicator dot and the second is the selected one.
        banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        // Each image resource id is paired with a BannerViewHolder inflated from banner_items.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new BannerViewHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.banner_items;
            }
        }, images)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent();
                        // Position 1 opens AI creation and position 0 opens the year-end topic
                        // screen; any other position does nothing. The intent created above is
                        // used only in the position 0 branch.
                        if (position == 1) {
                            openAiCreate();
                        } else if (position == 0) {
                            intent.setClass(getActivity(), YearEndTopicActivity.class);
                            startActivity(intent);
                            UmengUtil.enterEvent("首页","年终专题");
                        }
                    }
                })
                .setCanLoop(true)
                .startTurning(3000);// 设置自动切换（同时设置了切换时间间隔）

        // Starts on the first page, with animation enabled.
        banner.setCurrentItem(0, true);
    }

    /**
     * 轮播图中显示本地图片资源的 ViewHolder
     */
    public class BannerViewHolder extends Holder<Integer> {

        /**
         * Set in initView, which must run before updateUI dereferences it.
         */
        private ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.m_banner_iv);
        }

        @Override
        public void updateUI(Integer res) {
            // res is one of the mipmap ids from the images list in initBanner.
            imageView.setImageResource(res);
        }
    }

    private void showMiniProgramTip() {
        Utils.showTip(getActivity(),
                "是否允许打开小程序进行语音合成!",
                "取消",
                "允许",
                new ItemClickListener() {
                    @Override
                    public void onItemsClick(int item) {
                        if (item == 1) {
                            String APP_ID = AppConfig2.getWechatAppId();
                            final IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), APP_ID);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = ConfigManager.getInstance().getTtsSmallId();
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            msgApi.sendReq(req);
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Fills the @BindView fields and wires onViewClicked; this must come before initViewPager,
        // which uses mRootLl, banner, mViewPager and mSlideTab.
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initViewPager();
        return view;
    }

    /**
     * The four tile ids share this handler, which switches on the clicked view's id.
     */
    @OnClick({R.id.m_expert_ll, R.id.m_original_ll, R.id.m_tts_ll, R.id.m_write_ll})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_original_ll:
                intent.setClass(getActivity(), OriginalActivity.class);
                startActivity(intent);
                UmengUtil.enterEvent("首页","智能改写文案");
                break;
            case R.id.m_expert_ll:
                intent.setClass(getActivity(), AIPPTActivity.class);
                startActivity(intent);
                UmengUtil.enterEvent("首页","AIPPT");
                break;
            case R.id.m_tts_ll:
                intent.setClass(getActivity(), ExtractCopyActivity.class);
                startActivity(intent);
                UmengUtil.enterEvent("首页","文案提取");
                break;
            case R.id.m_write_ll:
                // The config flag picks the chat screen when set and falls back to the AI creation
                // screen otherwise, so the write tile leads somewhere in both cases.
                if (ConfigManager.getInstance().isShowAiChat()) {
                    intent.setClass(getActivity(), AIChatActivity.class);
                    startActivity(intent);
                    UmengUtil.enterEvent("首页","智能对话");
                }
                else {
                    openAiCreate();
                }
                break;
        }
    }

    /**
     * Shared by banner position 1 and the write tile's fallback, so both routes log the same event
     * pair.
     */
    private void openAiCreate() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AICreateActivity.class);
        startActivity(intent);
        UmengUtil.enterEvent("首页","AI创作");
    }
}
