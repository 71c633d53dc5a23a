/*
 * Hosts a two-page ViewPager with a MagicIndicator title bar above it: an AI chat page and a tools
 * page, both created as child fragments. After onCreateView binds the views, onActivityCreated
 * parses a fixed JSON literal into toolsBean and calls initTabs. initTabs builds tabBeans, derives
 * tabTitles and fragments from them in the same order, and hands those lists to the pager adapter
 * and the indicator adapter. The fragment registers itself on RxBus when its view is created and
 * unregisters in onDestroy. showToolsTab switches pages from outside and relies on that tab order.
 */
package com.landevia.xzzj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.PagerTitleAdapter;
import com.landevia.xzzj.adapter.FragmentsPagerAdapter;
import com.landevia.xzzj.adapter.ChatIndicatorAdapter;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.network.bean.ToolsBean;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class ChatAllFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final int TAB_COUNT = 3;

    private String param1;
    private String param2;

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewPager;


    /**
     * Filled by loadToolsBean from the inline JSON; it stays null until onActivityCreated runs.
     */
    private ToolsBean toolsBean;
    private void loadToolsBean() {
        String str = "{\"desc\":\"作为你的智能助手，我既能协助你写文案想点子，又能陪伴你聊天解疑，让你的生活更加便捷。\",\"hotType\":true,\"name\":\"AI智能对话\",\"orderNum\":0,\"questionList\":[{\"hotType\":false,\"orderNum\":0,\"content\":\"旅游期间，怎么避免旅游陷阱\",\"id\":1,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"type\":0},{\"hotType\":false,\"orderNum\":0,\"content\":\"推荐一款消磨时间的游戏\",\"id\":2,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"type\":0},{\"hotType\":false,\"orderNum\":0,\"content\":\"设计一个《一元一次方程》教学方案\",\"id\":3,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"type\":0},{\"hotType\":false,\"orderNum\":0,\"content\":\"老板让我加班该怎么拒绝\",\"id\":4,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"type\":0}],\"subName\":\"多角度提问，触发深度思考\",\"firstContent\":\"\",\"id\":0,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"title\":\"你好\",\"type\":-1}";
        // Parsed anew on each call, replacing any bean from an earlier call.
        toolsBean = GsonUtils.jsonToBean(str, ToolsBean.class);
    }

    public ChatAllFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ChatAllFragment.
     */
    public static ChatAllFragment newInstance(String param1, String param2) {
        ChatAllFragment fragment = new ChatAllFragment();
        // The framework keeps arguments set through this Bundle when the fragment is recreated,
        // and onCreate reads them back under the same keys.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Source list for the tabs; its order fixes both the title order and the page order.
     */
    List<TextBean> tabBeans = new ArrayList<>();

    private void initTabBeans() {
        // The id picks the page class in initTabs and the list position gives the page index: AI
        // chat at 0, tools at 1, which showToolsTab depends on.
        tabBeans.add(new TextBean(0, "AI对话"));
        tabBeans.add(new TextBean(1, "工具"));
    }

    List<String> tabTitles = new ArrayList<>();

    private void initTabs() {
        // All three lists are cleared first because initTabBeans appends; without this, a second
        // call would double every tab, giving four titles for two real pages.
        tabBeans.clear();
        tabTitles.clear();
        fragments.clear();
        initTabBeans();

        for (TextBean bean : tabBeans) {
            tabTitles.add(bean.title);

            // Only ids 0 and 1 produce a page; any other id would add a title with no matching
            // fragment, so the indicator and pager counts would differ.
            switch (bean.id) {
                case 0:
                    fragments.add(new AIChatFragment());
                    break;
                case 1:
                    fragments.add(new ToolsFragment2());
                    break;
            }
        }

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        pagerAdapter = new FragmentsPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count (2 here) keeps every page alive off screen, so switching
        // tabs does not recreate the chat or tools page and lose its state.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);

        CommonNavigator commonNavigator = new CommonNavigator(requireContext());
        commonNavigator.setSkimOver(true);

        // The indicator adapter gets the same titles list and the pager, so each title index lines
        // up with the page at that index.
        PagerTitleAdapter adapter = new ChatIndicatorAdapter();
        adapter.setViewPager(viewPager);
        adapter.addTitles(tabTitles);
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so the
        // highlighted title follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private ArrayList<Fragment> fragments = new ArrayList<>();
    FragmentsPagerAdapter pagerAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, which initTabs uses. Each call rebuilds
        // tabTitles and fragments from scratch.
        loadToolsBean();
        initTabs();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the public constructor instead of
        // newInstance.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chat_all, null);
        // Binding must happen here, before onActivityCreated, because initTabs dereferences
        // viewPager and magicIndicator.
        ButterKnife.bind(this, root);

        ImmersionBar.with(this).keyboardEnable(true).keyboardMode(16).init();
        // This registration is paired with the unregister call in onDestroy.
        RxBus.get().register(this);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    private final String defaultJson = "{\"desc\":\"作为你的智能助手，我既能协助你写文案想点子，又能陪伴你聊天解疑，让你的生活更加便捷。\",\"hotType\":true,\"name\":\"AI智能对话\",\"orderNum\":0,\"questionList\":[{\"hotType\":false,\"orderNum\":0,\"content\":\"旅游期间，怎么避免旅游陷阱\",\"id\":1,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"type\":0},{\"hotType\":false,\"orderNum\":0,\"content\":\"推荐一款消磨时间的游戏\",\"id\":2,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"type\":0},{\"hotType\":false,\"orderNum\":0,\"content\":\"设计一个《一元一次方程》教学方案\",\"id\":3,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"type\":0},{\"hotType\":false,\"orderNum\":0,\"content\":\"老板让我加班该怎么拒绝\",\"id\":4,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"type\":0}],\"subName\":\"多角度提问，触发深度思考\",\"firstContent\":\"\",\"id\":0,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"title\":\"你好\",\"type\":-1}";

    public void showToolsTab() {
        // Index 1 is the tools page, given the tab order in initTabBeans; the view must already be
        // bound, or viewPager is null.
        viewPager.setCurrentItem(1);
    }


}
