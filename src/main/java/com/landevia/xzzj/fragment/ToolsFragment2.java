/*
 * Shows a two-pane tool catalogue, with categories on the left and the tools of the selected
 * category on the right, plus a search box that swaps the content panel for a filtered list. The
 * category JSON and the tool JSON are each cached through SPUtils together with the tools-page
 * version from ConfigManager. Either one is fetched again through ApiHelper with code "1018" when
 * its stored version differs or its cached text is empty. Loading runs in a fixed chain:
 * setupViews, then left categories, then loadLeftTypes, then right tools, then loadRightTools, and
 * finally filterRightTools(-1). allTools is the shared source for both right-pane filtering and
 * search, and tapping a tool in either list opens AIChatActivity.
 */
package com.landevia.xzzj.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.AIChatActivity;
import com.landevia.xzzj.adapter.ToolsLeftAdapter;
import com.landevia.xzzj.adapter.SearchableToolsAdapter;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.network.bean.ToolsBean;
import com.landevia.xzzj.network.bean.ToolsTypeBean;
import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.callback.LoadListenerDefaults;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.LongDeserializer.DebugLog.LogUtils2;

public class ToolsFragment2 extends Fragment {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.left_rv)
    RecyclerView mLeftRv;
    @BindView(R.id.right_rv)
    RecyclerView mRightRv;
    @BindView(R.id.search_sort_rv)
    RecyclerView mSearchSortRv;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;

    /**
     * Starting value for categoryLevel, the countdown that limits how many times
     * requestRightCategories re-issues itself from onComplete.
     */
    private static final int DEFAULT_LEVEL = 3;

    private ToolsLeftAdapter leftAdapter;
    private SearchableToolsAdapter rightAdapter;
    private SearchableToolsAdapter searchAdapter;

    /**
     * A field, not a local, so each chained request decrements the same counter; it is never reset
     * back to DEFAULT_LEVEL here.
     */
    private int categoryLevel = DEFAULT_LEVEL;

    /**
     * Every parsed tool from the last loadRightTools call, whatever its category; it is cleared
     * and refilled on each call.
     */
    private final List<ToolsBean> allTools = new ArrayList<>();
    /**
     * Filled from allTools only on the first non-empty search, and not rebuilt afterwards.
     */
    private final List<ToolsBean> searchResults = new ArrayList<>();
    /**
     * The subset of allTools whose type equals the selected category id; it is refilled in place
     * by filterRightTools.
     */
    private final List<ToolsBean> rightTools = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the fragment's container gives no layout params to the
        // root view at this point.
        View view = inflater.inflate(R.layout.fragment_tools2, null);
        ButterKnife.bind(this, view);
        // Registers for RxBus events; the bindings must already be set by ButterKnife before
        // setupViews touches the views.
        RxBus.get().register(this);
        setupViews();
        return view;
    }

    /**
     * 设置View
     */
    private void setupViews() {
        String leftData;
        // A stored version of -1 (nothing cached yet) or any mismatch with the current config
        // version forces a network request instead of reusing the cached JSON.
        int leftVersion = (int) SPUtils.get("TOOLS_LEFT_PAGE_DATA_VERSION", -1);
        int modelVersion = ConfigManager.getInstance().getToolsPageVersion();
        leftData = (String) SPUtils.get("TOOLS_LEFT_PAGE_DATA_KEY", "");
        if (leftVersion != modelVersion || StringUtil.isEmpty(leftData)) {
            requestLeftCategories();
        } else {
            loadLeftTypes(leftData);
        }

        // Vets every inserted chunk as a whole: if any character is not a letter, digit, "_" or
        // "-", returning "" drops the entire insertion. Returning null keeps the chunk unchanged,
        // so pasting "ab c" inserts nothing, while "ab-c" goes through.
        mSearchEt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i))
                            && !Character.toString(source.charAt(i)).equals("_")
                            && !Character.toString(source.charAt(i)).equals("-")
                    ) {
                        return "";
                    }
                }
                return null;
            }
        }});
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including edits that empty the box, which is how the search
                // list is hidden again.
                filterSearchResults();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 根据分类的id过滤出该分类下的所有工具列表
     *
     * @param id 分类的id
     */
    @SuppressLint("NotifyDataSetChanged")
    private void filterRightTools(int id) {
        // Returns early until loadRightTools has built the adapter, so a category tap that comes
        // before the tool data arrives does nothing.
        if (rightAdapter == null) {
            return;
        }
        rightTools.clear();
        for (ToolsBean toolsBean : allTools) {
            if (toolsBean.type == id) {
                rightTools.add(toolsBean);
            }
        }
        // The list is handed to the adapter only when it has no items; later calls just refill
        // rightTools and call notifyDataSetChanged.
        if (rightAdapter.getItems() == null || rightAdapter.getItems().isEmpty()) {
            rightAdapter.setItems(rightTools);
        }
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * 加载右侧工具数据
     *
     * @param data 需要解析的json数据
     */
    private void loadRightTools(String data) {
        allTools.clear();
        Gson gson = GsonUtils.buildGson();
        // The JSON is an object keyed by category id, each key mapping to that category's tool
        // array, for example {"-1":[...],"5":[...]}.
        HashMap<String, List<ToolsBean>> map = gson.fromJson(data, new TypeToken<HashMap<String, List<ToolsBean>>>() {
        }.getType());
        Set<String> keys = map.keySet();
        for (String k : keys) {
            /*默认分类的type为-1，是为了做过滤用的*/
            if ("-1".equals(k)) {
                List<ToolsBean> toolsBeans = map.get(k);
                for (int o = 0; o < toolsBeans.size(); o++) {
                    ToolsBean toolsBean = toolsBeans.get(o);
                    toolsBean.type = -1;
                    allTools.add(toolsBean);
                }
            } else {
                allTools.addAll(map.get(k));
            }
        }
        // A fresh adapter is created on every load, so the old adapter's items are discarded and
        // filterRightTools starts with an empty adapter.
        rightAdapter = new SearchableToolsAdapter(requireContext());
        rightAdapter.setOnItemClickListener((parent, view, position) -> {
            onRightItemClick(parent, view, position);
        });
        mRightRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRightRv.setAdapter(rightAdapter);
        /*默认展示type为-1的分类，所以这里自动过滤一遍*/
        filterRightTools(-1);
    }

    /**
     * 右侧工具列表点击事件
     */
    private void onRightItemClick(RecyclerView parent, View view, int position) {
        // Position is resolved against rightAdapter, which is the adapter attached to mRightRv.
        ToolsBean item = rightAdapter.getItem(position);
        LogUtils2.log("item==" + GsonUtils.beanToJson(item));
        TextBean bean = new TextBean();
        // The tool's firstContent becomes the chat's opening question, and a fixed reply text is
        // paired with it.
        bean.firstAsk = item.firstContent;
        bean.firstContent = "好的请开始你的提问";
        Intent intent = new Intent(requireActivity(), AIChatActivity.class);
        intent.putExtra("TITLE", item.getName());
        intent.putExtra("TEXT", bean);
        startActivity(intent);
        UmengUtil.exportEvent("工具", item.getName());
    }

    /**
     * 请求获取一级分类信息
     */
    private void requestLeftCategories() {
        LoadListener chatListener = new LoadListener() {
            @Override
            public void onSuccess(String json) {
                // Stores the version as read at the moment of success, so the cache is reused
                // until ConfigManager reports a different version.
                int curVersion = ConfigManager.getInstance().getToolsPageVersion();
                SPUtils.put("TOOLS_LEFT_PAGE_DATA_VERSION", curVersion);
                SPUtils.put("TOOLS_LEFT_PAGE_DATA_KEY", json);
                loadLeftTypes(json);
            }

            @Override
            public void onFailed(String msg) {
                LoadListenerDefaults.onFailed(this, msg);
            }

            @Override
            public void onListLoaded(String json, List list) {
                LoadListenerDefaults.onListLoaded(this, json, list);
            }

            @Override
            public void onComplete(String type, String msg) {
                LoadListenerDefaults.onComplete(this, type, msg);
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("content", "firstCategory");
        // The request body is the JSON {"content":"firstCategory"}; the result is handled only in
        // onSuccess, and the other callbacks use the shared defaults.
        ApiHelper.sendChatContent(requireActivity(), "1018", GsonUtils.beanToJson(map), 0, chatListener);
    }

    /**
     * 加载左侧分类数据
     *
     * @param data 数据
     */
    private void loadLeftTypes(String data) {
        List<ToolsTypeBean> toolsTypeBeans = GsonUtils.jsonToList(data, ToolsTypeBean.class);
        // With no categories nothing is selected, and the right-side tool load is never started.
        if (toolsTypeBeans.isEmpty()) {
            return;
        }
        /*第一个默认选中*/
        toolsTypeBeans.get(0).selected = true;
        leftAdapter = new ToolsLeftAdapter(requireContext());
        leftAdapter.setItems(toolsTypeBeans);
        leftAdapter.setOnItemClickListener((parent, view, position) -> {
            onLeftTypeClick(parent, view, position);
        });
        mLeftRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        mLeftRv.setAdapter(leftAdapter);
        // Right-side tool data is cached the same way as the categories, under its own version and
        // data keys.
        int rightVersion = (int) SPUtils.get("TOOLS_RIGHT_PAGE_DATA_VERSION", -1);
        int modelVersion = ConfigManager.getInstance().getToolsPageVersion();
        String rightData = (String) SPUtils.get("TOOLS_RIGHT_PAGE_DATA_KEY", "");
        LogUtils2.log("rightData==" + rightData);
        if (rightVersion != modelVersion || StringUtil.isEmpty(rightData)) {
            requestRightCategories(categoryLevel);
        } else {
            loadRightTools(rightData);
        }
    }

    /*请求二级分类数据*/
    private void requestRightCategories(int level) {
        LoadListener chatListener = new LoadListener() {
            @Override
            public void onSuccess(String json) {
                int curVersion = ConfigManager.getInstance().getToolsPageVersion();
                SPUtils.put("TOOLS_RIGHT_PAGE_DATA_VERSION", curVersion);
                SPUtils.put("TOOLS_RIGHT_PAGE_DATA_KEY", json);
                loadRightTools(json);
            }

            @Override
            public void onComplete(String type, String msg) {
                // Each completion with level above zero lowers categoryLevel and sends the same
                // "secondCategory" request again. Starting from 3, calls run with levels 3, 2, 1
                // and 0, and the one at 0 stops the chain, assuming onComplete fires each time.
                if (level <= 0) {
                    return;
                }
                categoryLevel = categoryLevel - 1;
                requestRightCategories(categoryLevel);
            }

            @Override
            public void onFailed(String msg) {
                LoadListenerDefaults.onFailed(this, msg);
            }

            @Override
            public void onListLoaded(String json, List list) {
                LoadListenerDefaults.onListLoaded(this, json, list);
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("content", "secondCategory");
        ApiHelper.sendChatContent(requireActivity(), "1018", GsonUtils.beanToJson(map), 0, chatListener);
    }

    /**
     * 左侧分类点击事件
     */
    private void onLeftTypeClick(RecyclerView parent, View view, int position) {
        // Updates the highlight first, then filters the right list by the id of the tapped
        // category.
        leftAdapter.selectItem(position);
        int typeId = leftAdapter.getItems().get(position).id;
        filterRightTools(typeId);
    }

    /**
     * 根据搜索框中的内容更新搜索结果
     */
    private void filterSearchResults() {
        /*查找一个和查询文本匹配的工具*/
        String inputText = mSearchEt.getText().toString();
        // An empty query restores the category and tool panes and leaves the search adapter and
        // its items as they are.
        if (StringUtil.isEmpty(inputText)) {
            mSearchSortRv.setVisibility(View.GONE);
            mContentLl.setVisibility(View.VISIBLE);
            return;
        }
        // The search adapter is created lazily on the first non-empty query, from allTools as it
        // stands at that moment.
        if (searchResults.isEmpty()) {
            searchResults.addAll(allTools);
            searchAdapter = new SearchableToolsAdapter(requireActivity(), R.layout.item_tools_search);
            searchAdapter.setOnItemClickListener((parent, view, position) -> {
                onSearchItemClick(parent, view, position);
            });
            searchAdapter.setOnItemLongClickListener((parent, view, position) -> {
                return false;
            });
            searchAdapter.setItems(searchResults);
            mSearchSortRv.setAdapter(searchAdapter);
        }
        // The adapter's filter receives the raw text; narrowing searchResults to the matches is
        // done by SearchableToolsAdapter.
        searchAdapter.filter(inputText);
        mSearchSortRv.setVisibility(View.VISIBLE);
        mContentLl.setVisibility(View.GONE);
    }

    /**
     * 搜索框中的条目点击事件
     */
    private void onSearchItemClick(RecyclerView parent, View view, int position) {
        // Uses item.title for the chat title and the Umeng event, where the right-pane click uses
        // getName().
        ToolsBean item = searchAdapter.getItem(position);
        TextBean bean = new TextBean();
        bean.firstAsk = item.firstContent;
        bean.firstContent = "好的请开始你的提问";
        Intent intent = new Intent(requireActivity(), AIChatActivity.class);
        intent.putExtra("TITLE", item.title);
        intent.putExtra("TEXT", bean);
        startActivity(intent);
        UmengUtil.exportEvent("工具", item.title);
    }
}
