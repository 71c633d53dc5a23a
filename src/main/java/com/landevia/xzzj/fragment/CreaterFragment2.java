/*
 * Shows creation entries read from the JSON asset "sort.data" as a category chip row, a filtered
 * list and a live search panel. initViews fills allSorts once and builds both list adapters.
 * onItemsClick and filterByType rebuild displayList for the chosen category, while typing in the
 * search box runs searchSorts over allSorts, whatever category is chosen. onRefresh receives
 * "refresh" bus events that reload favourites or pick a category. Both item-click handlers use the
 * same promptId rules to choose which activity to open.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.CreaterActivity;
import com.landevia.xzzj.activity.home.CompareActivity;
import com.landevia.xzzj.activity.mine.FeedBackActivity;
import com.landevia.xzzj.activity.tools.AIDrawImageToTextActivity;
import com.landevia.xzzj.activity.tools.TextProofreadActivity;
import com.landevia.xzzj.adapter.CreaterAdapter;
import com.landevia.xzzj.adapter.FloxboxAdapter;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Category grid, full list and live search over the creation entries read from "sort.data".
 * Registers with RxBus in onCreateView and unregisters in onDestroyView, so each view instance holds
 * exactly one registration.
 */
public class CreaterFragment2 extends Fragment implements ItemClickListener {

    @BindView(R.id.m_option_rv)
    RecyclerView mOptionRv;
    @BindView(R.id.m_search_et)
    EditText mSearchEt;
    @BindView(R.id.m_creater_lv)
    ListView mCreaterLv;
    @BindView(R.id.m_search_lv)
    ListView mSearchLv;
    @BindView(R.id.m_search_ll)
    LinearLayout mSearchLl;
    @BindView(R.id.m_empty_ll)
    LinearLayout mEmptyLl;

    FloxboxAdapter optionAdapter;
    CreaterAdapter createrAdapter;
    CreaterAdapter searchAdapter;
    SortInfo sortData;
    /**
     * Parallel to sortNames: the chip at position pos filters by sortTypes[pos]. For example,
     * position 2 selects type 1. The value 0 means no filtering and 99 means the saved favourites,
     * not a type stored in the data.
     */
    int[] sortTypes = new int[]{0, 99, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    String[] sortNames = new String[]{"全部", "收藏", "热门", "媒体写作", "短视频", "教育", "电商", "广告", "网站", "文学", "函"};
    /**
     * Always holds a value from sortTypes. It starts at 0, so tapping the first chip before any
     * other chip changes nothing.
     */
    int selectedType;//分类
    /**
     * Backs the main list and is refilled in place, so its indices must match the rows
     * onCreaterClick receives.
     */
    List<SortInfo> displayList = new ArrayList<>();//显示的creater
    List<SortInfo> searchResults = new ArrayList<>();
    /**
     * Full entry set from the data file. Category filtering and search both read it, and it is
     * never changed after initViews.
     */
    List<SortInfo> allSorts = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // No parent is passed, so the layout's root layout params are not applied against the
        // container.
        View view = inflater.inflate(R.layout.fragment_creater2, null);
        ButterKnife.bind(this, view);

        RxBus.get().register(this);

        initViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    private void initViews() {
        optionAdapter = new FloxboxAdapter(getActivity());

        // 设置分类
        optionAdapter.setNames(sortNames);
        optionAdapter.setValues(sortTypes);
        optionAdapter.setListener(this);

        // 流式布局
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        mOptionRv.setLayoutManager(layoutManager);
        mOptionRv.setAdapter(optionAdapter);

        // 初始化分类数据
        String path = "sort.data";
        String data = FileUtil.readJson(getActivity(), path);
        // The parsed root object's sorts field supplies every entry shown. A missing or unparsable
        // file makes sortData null, and the next lines then fail.
        sortData = new Gson().fromJson(data, SortInfo.class);

        selectedType = 0;
        allSorts = sortData.sorts;
        filterByType();

        createrAdapter = new CreaterAdapter(getActivity());
        // The adapter gets the same displayList object that filterByType and onRefresh later clear
        // and refill.
        createrAdapter.setList(displayList);
        mCreaterLv.setAdapter(createrAdapter);
        // mEmptyLl is shown in place of the list whenever the adapter has no rows, for example
        // when there are no favourites yet.
        mCreaterLv.setEmptyView(mEmptyLl);

        searchAdapter = new CreaterAdapter(getActivity());
        mSearchLv.setAdapter(searchAdapter);

        // 监听搜索框
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Search runs on every keystroke, not after editing ends.
                refreshSearch();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void refreshSearch() {
        // 刷新搜索结果
        String key = mSearchEt.getText().toString();
        // A non-empty key rebuilds the results and shows the panel. An empty key only hides the
        // panel, leaving the last results in the adapter.
        if (!StringUtil.isEmpty(key)) {
            // 搜索提示创作
            searchResults.clear();
            searchSorts(key);
            mSearchLl.setVisibility(View.VISIBLE);
        } else {
            // 隐藏搜索结果
            mSearchLl.setVisibility(View.GONE);
        }
    }

    /**
     * 分类过滤
     */
    private void filterByType() {
        // Case 0 copies every entry, and case 99 reads the JSON list stored under "COLLECT_DATA",
        // defaulting to "[]", so favourites come from preferences rather than allSorts. Any other
        // value keeps the entries whose type equals selectedType, in file order.
        displayList.clear();
        if (selectedType == 0) {// 全部
            displayList.addAll(allSorts);
        } else if (selectedType == 99) {//收藏
            List<SortInfo> collectSorts = GsonUtils.jsonToList((String) SPUtils.get("COLLECT_DATA", "[]"), SortInfo.class);
            displayList.addAll(collectSorts);
        } else {
            for (int i = 0; i < allSorts.size(); i++) {
                if (selectedType == allSorts.get(i).type) {
                    displayList.add(allSorts.get(i));
                }
            }
        }
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("refresh")
            }
    )
    public void onRefresh(PlayerData data) {
        // "COLLECT_DATA" events refill the list only when the favourites chip is active. Under any
        // other category the list is just redrawn.
        if (data.key.equals("COLLECT_DATA")) {
            if (selectedType == 99) {
                // 1. 收藏点击更新列表
                displayList.clear();
                List<SortInfo> collectSorts = GsonUtils.jsonToList((String) SPUtils.get("COLLECT_DATA", "[]"), SortInfo.class);
                displayList.addAll(collectSorts);
            }
            if (createrAdapter != null) {
                // 2. 刷新列表
                createrAdapter.notifyDataSetChanged();
            }
        } else if (data.key.equals("to_create")) {
            // 选中创作
            int index = data.playIndex;
            // The chip is highlighted here before the call below, because onItemsClick skips all
            // work when the category is already selected.
            optionAdapter.setSelectedPosition(index);
            optionAdapter.notifyDataSetChanged();
            // playIndex is used as a chip position, so it must lie within sortTypes.
            onItemsClick(index);// 自动更新列表
        }
    }

    /**
     * Opens the tapped entry from displayList. promptId "-1", "-2" and "-5" open dedicated screens
     * with no extras. Any other id opens CreaterActivity with the title, prompt id and creaters
     * list, whose cast needs the runtime list to be Serializable.
     */
    @OnItemClick(R.id.m_creater_lv)
    public void onCreaterClick(int i) {
        // 点击创作
        SortInfo info = displayList.get(i);

        // 友盟埋点
        UmengUtil.enterEvent("创作", info.title);

        Intent intent = new Intent();
        // 配音校对
        if ("-1".equals(info.promptId)) {
            intent.setClass(getActivity(), TextProofreadActivity.class);
            //看图写文案
        } else if ("-2".equals(info.promptId)) {
            intent.setClass(requireActivity(), AIDrawImageToTextActivity.class);
        } else if ("-5".equals(info.promptId)) {
            intent.setClass(requireActivity(), CompareActivity.class);
        } else {
            intent.setClass(getActivity(), CreaterActivity.class);
            intent.putExtra("title", info.title);
            intent.putExtra("promptId", info.promptId);
            intent.putExtra("creaters", (Serializable) info.creaters);
        }
        startActivity(intent);
    }

    @OnClick(R.id.m_suggest_iv)
    public void onViewClicked(View view) {
        // Only one id is bound to this handler, so the check always passes when the bound view
        // calls it.
        if (view.getId() == R.id.m_suggest_iv) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), FeedBackActivity.class);
            intent.putExtra("title", "创作建议");
            startActivity(intent);

            // 友盟埋点
            UmengUtil.enterEvent("创作", "创作建议");
        }
    }

    @OnItemClick(R.id.m_search_lv)
    public void onSearchClick(int i) {
        // Positions index searchResults, the list most recently given to the search adapter. The
        // routing and extras match onCreaterClick, but here the analytics event is logged after
        // the activity starts.
        SortInfo info = searchResults.get(i);
        Intent intent = new Intent();

        // 配音校对
        if ("-1".equals(info.promptId)) {
            intent.setClass(requireActivity(), TextProofreadActivity.class);
            //看图写文案
        } else if ("-2".equals(info.promptId)) {
            intent.setClass(requireActivity(), AIDrawImageToTextActivity.class);
        } else if ("-5".equals(info.promptId)) {
            intent.setClass(requireActivity(), CompareActivity.class);
        } else {
            intent.setClass(requireActivity(), CreaterActivity.class);
            intent.putExtra("title", info.title);
            intent.putExtra("promptId", info.promptId);
            intent.putExtra("creaters", (Serializable) info.creaters);
        }
        startActivity(intent);

        UmengUtil.enterEvent("创作", info.title);// 友盟埋点
    }

    // 分类点击选中
    @Override
    public void onItemsClick(int pos) {
        // A repeated tap on the active chip is ignored. Otherwise the chip highlight, displayList
        // and the list adapter are all updated.
        if (selectedType != sortTypes[pos]) {
            selectedType = sortTypes[pos];
            optionAdapter.setSelectedPosition(pos);
            optionAdapter.notifyDataSetChanged();

            filterByType();
            createrAdapter.setList(displayList);
            createrAdapter.notifyDataSetChanged();
        }
    }

    // 搜索创作
    public void searchSorts(String name) {
        String key;
        if (!StringUtil.isEmpty(name))
            key = name.replaceAll("\\\\", "");
        else
            key = name;

        // Backslashes are stripped from the key first. For example, "a\b" becomes "ab" and then
        // matches titles containing "ab".
        searchResults.clear();
        // 按字面匹配输入内容
        Pattern pattern = Pattern.compile(Pattern.quote(key));
        for (int i = 0; i < allSorts.size(); i++) {
            if (pattern.matcher(allSorts.get(i).title).find()) {
                searchResults.add(allSorts.get(i));
            }
        }
        // The adapter is handed the same searchResults object each time, and the next line redraws
        // it.
        searchAdapter.setList(searchResults);
        searchAdapter.notifyDataSetChanged();
    }
}
