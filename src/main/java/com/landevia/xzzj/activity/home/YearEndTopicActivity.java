/*
 * Shows a year-end topic screen with a horizontal row of three hot-topic cards, four image
 * shortcuts, a "more" link, a free-text request box and a tab strip over three YearEndSortFragment
 * pages. Card and shortcut taps pass a prompt id to openCreater, which looks it up in
 * SortRepository and starts CreaterActivity with that entry's title, prompt id, creators and
 * examples. The write button first checks for input and for a logged-in user. It then lets
 * Utils.writeRequestHelp decide, through a StateConfig callback, whether startOneKeyCreate opens
 * ResultShowActivity or a quota message is shown.
 */
package com.landevia.xzzj.activity.home;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.creater.CreaterActivity;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.adapter.YearEndHotAdapter;
import com.landevia.xzzj.adapter.BaseRecyclerAdapter;
import com.landevia.xzzj.adapter.FragmentsPagerAdapter;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.fragment.YearEndSortFragment;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.anchor.SortRepository;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.StateConfig;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 年终专题页面
 */
public class YearEndTopicActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Holds one page per tab title, added in index order in initView, so page i always pairs with
     * tabTitles[i].
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    FragmentsPagerAdapter pagerAdapter;
    /**
     * The length of this array sets how many pages are built and labelled: three here.
     */
    String[] tabTitles = new String[]{"新年职场篇", "新年生活篇", "新年教育篇"};

    YearEndHotAdapter cardAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_year_end_topic;
    }

    @Override
    protected void initView() {
        setupRootLayout(mRootLl);
        // When the input box can still scroll vertically, the parent is asked not to steal the
        // gesture, so dragging scrolls the text rather than the screen. On ACTION_UP the parent
        // gets interception back for later gestures.
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.m_input_et) {
                    if (Utils.canVerticalScroll(mInputEt)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the edit box still gets its
                // normal touch handling such as focus and cursor placement.
                return false;
            }
        });
        cardAdapter = new YearEndHotAdapter(this);
        cardAdapter.setItems(getHotTopics());
        cardAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                TextBean bean = cardAdapter.getItem(position);
                Intent intent = new Intent();
                // The switch reads the bean's id rather than the adapter position. The ids are the
                // 0 to 2 set in getHotTopics, so tapping the second card gives id 1 and opens
                // prompt "11382". Any other id does nothing.
                switch (bean.id) {
                    case 0: // 年会策划方案
                        openCreater(intent, "11381");
                        UmengUtil.enterEvent("年终专题", "年会策划方案");

                        break;
                    case 1: // 年终旅游规划
                        openCreater(intent, "11382");
                        UmengUtil.enterEvent("年终专题", "年终旅游规划");

                        break;
                    case 2: // 新年大厨食谱
                        openCreater(intent, "11383");
                        UmengUtil.enterEvent("年终专题", "新年大厨食谱");

                        break;
                }
            }
        });
        mRecyclerView.setAdapter(cardAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // With three titles this builds newInstance(0), newInstance(1) and newInstance(2), one for
        // each tab.
        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(YearEndSortFragment.newInstance(i));
        }

        pagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);
        // The adapter is attached before this call, and the titles array supplies the labels for
        // the pages in order.
        mSlideTab.setViewPager(mViewPager, tabTitles);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A single handler serves all seven clickable views. The Intent is created on every click but
     * only filled and started by the branches that navigate.
     */
    @OnClick({R.id.m_back_iv, R.id.m_write_tv, R.id.m_img_1, R.id.m_img_2, R.id.m_img_3, R.id.m_img_4, R.id.m_more_tv})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_img_1:
                openCreater(intent, "196");
                UmengUtil.enterEvent("年终专题", "年终总结");

                break;
            case R.id.m_img_2:
                openCreater(intent, "11362");
                UmengUtil.enterEvent("年终专题", "年度述职");

                break;
            case R.id.m_img_3:
                openCreater(intent, "11360");
                UmengUtil.enterEvent("年终专题", "跨年文案");

                break;
            case R.id.m_img_4:
                openCreater(intent, "11363");
                UmengUtil.enterEvent("年终专题", "工作计划");

                break;
            case R.id.m_more_tv:
                // Opens HomeActivity with index 1 and showView 2 as extras; their meaning is read
                // by HomeActivity.
                intent.setClass(YearEndTopicActivity.this, HomeActivity.class);
                intent.putExtra("index", 1);
                intent.putExtra("showView", 2);
                startActivity(intent);
                UmengUtil.enterEvent("年终专题", "创作-热门");

                break;
            case R.id.m_write_tv:
                // An empty request stops here with a toast, before any login check or request is
                // made.
                if (StringUtil.isEmpty(mInputEt.getText().toString())) {
                    ToastUtils.showMessage(this, "请输入您的文章需求!");
                    return;
                }
                // A logged-out user gets a two-button dialog, and only a callback value of 1 leads
                // to the login screen. Either way nothing is written.
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int which) {
                            if (which == 1) {
                                Utils.goLogin(YearEndTopicActivity.this);
                            }
                        }
                    });
                    return;
                }
                // setState starts one-key creation whatever state value it receives. setMode only
                // reacts to modes 3 and 5, where 5 also opens ChargeActivity. Other modes show
                // nothing.
                Utils.writeRequestHelp(this, 1, new StateConfig() {
                    @Override
                    public void setState(int state) {
                        startOneKeyCreate();
                    }

                    @Override
                    public void setMode(int mode) {
                        switch (mode) {
                            case 3://今日试用已过
                                ToastUtils.showMessageRes(YearEndTopicActivity.this, R.string.today_trial_procedure);
                                break;
                            case 5://试用结束，需要开通会员
                                ToastUtils.showMessageRes(YearEndTopicActivity.this, R.string.trial_procedure);
                                startActivity(new Intent(YearEndTopicActivity.this, ChargeActivity.class));
                                break;
                        }
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Packs the typed request into a ParamsInfos under fixed prompt id "11001" and opens
     * ResultShowActivity with it under the "key_index" extra.
     */
    private void startOneKeyCreate() {
        ParamsInfos infos = new ParamsInfos();
        infos.content = "";
        infos.promptId = "11001";//一键创作
        // The conditions list always has five entries: the input text first, then four empty
        // strings.
        infos.conditions = new ArrayList<>();
        infos.conditions.add(mInputEt.getText().toString());
        infos.conditions.add("");
        infos.conditions.add("");
        infos.conditions.add("");
        infos.conditions.add("");
        UmengUtil.useEvent("年终专题", "一键创作");
        Intent intent = new Intent(this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", infos);
        intent.putExtra("from", "一键创作");
        startActivity(intent);
    }

    /**
     * The caller supplies an empty Intent, and this method sets its target and extras. The
     * "examples" extra is added only when the entry has examples, so the receiver finds it absent
     * rather than null. Each call also logs an enter event named after the entry's title.
     */
    private void openCreater(Intent intent, String promptId) {
        SortInfo sortInfo = SortRepository.getInstance().findByPromptId(promptId);
        intent.setClass(this, CreaterActivity.class);
        intent.putExtra("title", sortInfo.title);
        intent.putExtra("promptId", sortInfo.promptId);
        intent.putExtra("creaters", (Serializable) sortInfo.creaters);
        List<ExampleBean> examples = sortInfo.example;
        if (examples != null) {
            intent.putExtra("examples", (Serializable) examples);
        }
        UmengUtil.enterEvent("年终专题", sortInfo.title);
        startActivity(intent);
    }

    /**
     * The ids 0, 1 and 2 given here are the values the card click switch matches on.
     */
    public List<TextBean> getHotTopics() {
        List<TextBean> topics = new ArrayList<>();
        topics.add(new TextBean(0, "年会策划方案", R.mipmap.icon_year_end_hot_nhchfa));
        topics.add(new TextBean(1, "年终旅游规划", R.mipmap.icon_year_end_hot_nzlygh));
        topics.add(new TextBean(2, "新年大厨食谱", R.mipmap.icon_year_end_hot_xndcsp));
        return topics;
    }

}
