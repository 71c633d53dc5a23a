/*
 * Shows AI generation results in a tab pager, with one ResultFragment for each of at most two
 * selected platforms, or a single "结果" tab when none are selected. start or startWithEmptyPlates
 * packs a request key, params and the platform list as JSON into the intent. initView reads these
 * back, builds tab titles and plateCodes, and creates the fragments while collecting their
 * callbacks in presenters. After an 800 ms delay, loadData passes plateCodes and presenters to the
 * ContentGeneratorService singleton, and onDestroy releases that singleton.
 */
package com.landevia.xzzj.activity.creater;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.TabFragmentAdapter;
import com.landevia.xzzj.callback.StreamChatCallback;
import com.landevia.xzzj.fragment.ResultFragment;
import com.landevia.xzzj.network.bean.AiPlatformBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.service.ContentGeneratorService;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.widget.SegmentTabLayout2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.LongDeserializer.DebugLog.LogUtils2;

public class ResultShowActivity2 extends BaseActivity{

    private View backButton;
    private TextView mTitleTv;
    private SegmentTabLayout2 stlTop;
    private ViewPager viewPager;
    private LinearLayout rootLayout;

    /**
     * These three fields are filled from intent extras in initView, before any fragment or request
     * uses them.
     */
    List<AiPlatformBean> platformList;
    ParamsInfos params;
    String requestKey;

    TabFragmentAdapter pagerAdapter;

    String[] tabTitles = new String[]{};
    String plateNames;
    /**
     * Comma-joined plate codes of the platforms used, e.g. codes "a" and "b" give "a,b". They stay
     * null when the list is empty.
     */
    String plateCodes;

    /**
     * Filled in the same order as fragments, so callback i belongs to tab i.
     */
    List<StreamChatCallback> presenters = new ArrayList<>();


    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_show_2;
    }

    private void onViewClicked(View view) {
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }

    /**
     * Must run after initView has set tabTitles, params, requestKey and platformList. Fragment i
     * takes the plate code of platformList entry i. When the first title is "结果", each fragment
     * gets an empty plate code instead.
     */
    private void createTabFragments() {
        for (int i = 0; i < tabTitles.length; i++) {
            ResultFragment fragment;
            if (Objects.equals(tabTitles[0], "结果")) {
                fragment = ResultFragment.newInstance("", params, requestKey);
            } else {
                fragment = ResultFragment.newInstance(platformList.get(i).getPlateCode(), params, requestKey);
            }
            fragments.add(fragment);
            presenters.add(fragment.getCallback());
            // Each pass sets a new adapter holding every fragment added so far, so after the last
            // pass the pager shows all of them.
            pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
            pagerAdapter.setFragments(fragments);
            // 设置适配器给 ViewPager
            viewPager.setAdapter(pagerAdapter);
            // The limit equals the fragment count, so switching tabs destroys no page.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the tab strip in step with swipes. The listener at the end of initView
                    // does the reverse for taps.
                    stlTop.setCurrentTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // 默认显示第一个 Fragment
            viewPager.setCurrentItem(0);
        }
    }

    private void findViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        mTitleTv = (TextView) findViewById(R.id.m_title_tv);
        stlTop = (SegmentTabLayout2) findViewById(R.id.stl_top);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backButton = findViewById(R.id.m_back_iv);
        backButton.setOnClickListener(view -> onViewClicked(view));
    }

    @Override
    protected void initView() {
        findViews();
        applyStatusBarInset(rootLayout);
        mTitleTv.setText("创作结果");

        // These keys match the ones start and startWithEmptyPlates write.
        requestKey = getIntent().getStringExtra("key");
        params = (ParamsInfos) getIntent().getSerializableExtra("key_index");

        String json = getIntent().getStringExtra("KEY_MODEL_SELECT_LIST");
        // The JSON comes from beanToJson in start, or is "[]" from startWithEmptyPlates, which
        // leads to the empty branch.
        platformList = GsonUtils.jsonToList(json, AiPlatformBean.class);
        if(platformList.isEmpty()) {
            tabTitles = new String[]{"结果"};

        } else if (platformList.size() > 1) {
            plateCodes = platformList.get(0).getPlateCode() + "," + platformList.get(1).getPlateCode();
            plateNames = platformList.get(0).getPlateName() + "," + platformList.get(1).getPlateName();
            tabTitles = plateNames.split(",");
        }else {
            plateCodes = platformList.get(0).getPlateCode();
            plateNames = platformList.get(0).getPlateName();
            tabTitles = plateNames.split(",");
        }
        // The tab strip is hidden when only the single "结果" tab exists.
        if(tabTitles[0] == "结果"){
            stlTop.setVisibility(View.GONE);
        }
        stlTop.setTabData(tabTitles);
        createTabFragments();
        stlTop.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        loadData();
    }

    public static void start(Context context, String requestKey,ParamsInfos params ,List<AiPlatformBean> modelSelectList) {
        Intent intent = new Intent(context, ResultShowActivity2.class);
        intent.putExtra("key", requestKey);
        intent.putExtra("key_index", params);

        // 序列化 List<AiPlatformBean> 为 JSON 字符串并传入
        String json = GsonUtils.beanToJson(modelSelectList);
        intent.putExtra("KEY_MODEL_SELECT_LIST", json);

        context.startActivity(intent);
    }

    /**
     * Passing "[]" gives one result tab with an empty plate code and a null plateCodes.
     */
    public static void startWithEmptyPlates(Context context, String requestKey, ParamsInfos params) {
        Intent intent = new Intent(context, ResultShowActivity2.class);
        intent.putExtra("key", requestKey);
        intent.putExtra("key_index", params);

        // 空列表的 JSON 字符串
        intent.putExtra("KEY_MODEL_SELECT_LIST", "[]");

        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        recordBackPress();
    }

@Override
protected void onDestroy() {
    super.onDestroy();
    // Releases the shared generator service when this screen goes away.
    ContentGeneratorService.getInstance().release();
}


    /**
     * Waits 800 ms before dispatching. It needs a non-empty requestKey and non-null params;
     * otherwise it only logs a warning and sends no request.
     */
    public void loadData() {
        // 数据加载逻辑
        if (!StringUtil.isEmpty(requestKey) && params != null) {
            postDelayed(() -> {
                dispatchRequest();
            }, 800L);
        }else{
            LogUtils2.logWarning("mKey or mParams is null??");
        }
    }
    private void dispatchRequest() {
        // The key picks the kind of generation: 1012 text, 1019 image, 1020 audio, 1038 video,
        // 1079 music. Any other key sends nothing. loadData has already made sure requestKey is
        // not empty.
        switch (requestKey) {
            case "1012":
                ContentGeneratorService.getInstance().generateText(params, plateCodes, presenters);
                break;
            case "1019":
                ContentGeneratorService.getInstance().generateImage(params, plateCodes, presenters);
                break;
            case "1020":
                ContentGeneratorService.getInstance().generateAudio(params, plateCodes, presenters);
                break;
            case "1038":
                ContentGeneratorService.getInstance().generateVideo(params, plateCodes, presenters);
                break;
            case "1079":
                ContentGeneratorService.getInstance().generateMusic(params, plateCodes, presenters);
                break;
            default:
                break;
        }
    }
}
