/*
 * Shows a paged grid of PPT templates fetched through TemplateApi. Pull-to-refresh restarts at
 * page 1 and load-more steps pageNo forward. Arguments from newInstance set outlineId, mode and
 * code; initViews reads them, requests the first page and attaches the adapter over the shared
 * templateList, which parseResult fills. A tap either opens PPTPreviewActivity or, when an outline
 * id is present, records a selection that getSelectedTemplate reads back. RxBus events tagged
 * refresh update an item's status, or remove the item when mode is 1.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.account.TemplateApi;
import com.landevia.xzzj.activity.home.PPTPreviewActivity;
import com.landevia.xzzj.adapter.TemplateAdapter;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.callback.LoadListenerDefaults;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.network.bean.PptTemplatesInfo;
import com.landevia.xzzj.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.LongDeserializer.DebugLog.LogUtils2;

public class BeCommonTemplateSubFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.empty_cl)
    ConstraintLayout mEmptyCl;

    TemplateAdapter adapter;
    /**
     * Owned by this fragment but handed to the adapter by setNewData, so edits made here and
     * through the adapter act on the same list.
     */
    private List<PptTemplatesInfo.DataInfo> templateList = new ArrayList<>();
    /**
     * 1-based index of the last page requested; both the refresh path and the load-more path set
     * it before calling loadPage.
     */
    private int pageNo = 1;
    private int code = 0;
    /**
     * A value of 1 switches off page loading and makes a collection refresh event remove the item
     * instead of updating its status.
     */
    int mode = 0;

    String outlineId;

    /**
     * These argument keys must match the ones initViews reads back; a missing key falls back to an
     * empty outline id and zeros.
     */
    public static BeCommonTemplateSubFragment newInstance(String outlineId, int mode, int code) {
        Bundle args = new Bundle();
        args.putString("OutlineId", outlineId);
        args.putInt("key", mode);
        args.putInt("CODE", code);
        BeCommonTemplateSubFragment fragment = new BeCommonTemplateSubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so layout params from the container are not
        // applied to the root.
        View root = inflater.inflate(R.layout.fragment_sub_be_common_template, null);
        ButterKnife.bind(this, root);
        // Registration is needed before onRefresh can receive events tagged refresh.
        RxBus.get().register(this);
        initViews();
        return root;
    }

    private void initViews() {
        //去除空视图
        mEmptyCl.setVisibility(View.GONE);
        //获取传参
        Bundle args = getArguments();
        if (args != null) {
            outlineId = args.getString("OutlineId", "");
            mode = args.getInt("key", 0);
            code = args.getInt("CODE", 0);
        }

        // The request starts before the adapter is created; its callbacks reach parseResult and
        // handleFailure only through post.
        loadPage(pageNo);

        adapter = new TemplateAdapter();
        adapter.setNewData(templateList);
        adapter.setOnItemClickListener((parent, view, position) -> {
            onItemClick(parent, view, position);
        });
        mRecyclerView.setAdapter(adapter);

        // A true result from this ScreenUtils check selects 4 columns; a false one selects 2.
        boolean isPad = com.dmcbig.mediapicker.utils.ScreenUtils.玃軁快珙啧鑜牆畢(requireActivity());
        int spanCount = isPad ? 4 : 2;
        mRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), spanCount));

        mSmartRefreshLayout.setOnRefreshListener(reloadFirstPage -> reloadFirstPage(reloadFirstPage));
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The counter moves forward before the request goes out. Each request captures its own
        // page number, so a response for page 3 is parsed as page 3 even if pageNo changes later.
        pageNo++;
        loadPage(pageNo);
    }

    private void reloadFirstPage(RefreshLayout reloadFirstPage) {
        pageNo = 1;
        loadPage(1);
    }

    private void loadPage(final int page) {
        HashMap<String, Object> body = new HashMap<>();
        TemplateApi api = new TemplateApi(getContext());
        // mode 1 does not request pages here
        if (mode != 1) {
            body.put("pageNo", page);
            body.put("pageSize", 20);
            // pageSize is fixed at 20. The captured page is passed to the parse and failure
            // handlers so each response knows whether it came from a refresh.
            api.listPptTemplate(body, new LoadListener() {
                @Override
                public void onSuccess(String result) {
                    post(() -> parseResult(result, page));
                }

                @Override
                public void onFailed(String errorInfo) {
                    post(() -> handleFailure(page, errorInfo));
                }

                @Override
                public void onListResult(String result, List list) {
                    // Only onSuccess and onFailed carry fragment logic; the other two callbacks
                    // are forwarded to LoadListenerDefaults.
                    LoadListenerDefaults.onListResult(this, result, list);
                }

                @Override
                public void onResult(String result, String extra) {
                    LoadListenerDefaults.onResult(this, result, extra);
                }
            });
        }
    }

    private void parseResult(String result, int page) {
        //解析数据
        PptTemplatesInfo templatesInfo = new Gson().fromJson(result, PptTemplatesInfo.class);
        // A first-page result replaces the list: the old items are cleared and the adapter
        // notified before the new records are appended.
        if (page == 1) {
            //成功回调
            templateList.clear();
            adapter.notifyDataSetChanged();
            mSmartRefreshLayout.finishRefresh(true);
        } else {
            //成功回调
            mSmartRefreshLayout.finishLoadMore(true);
        }
        if (null != templatesInfo && null != templatesInfo.getRecord()
                && !templatesInfo.getRecord().isEmpty()) {
            // Example: with 20 items shown and 20 new records, this reports an insertion at
            // position 20 with a count of 20.
            int lastIndex = templateList.size();
            templateList.addAll(templatesInfo.getRecord());
            adapter.notifyItemRangeInserted(lastIndex, templateList.size() - lastIndex);
        } else {
            // An empty or missing record list on a later page tells the refresh layout there is no
            // more data; on page 1 it simply leaves the list empty.
            if (page != 1) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void handleFailure(int page, String errorInfo) {
        // A failure ends whichever gesture started the request, marks it unsuccessful, and shows
        // the error text as a toast.
        if (page == 1) {
            mSmartRefreshLayout.finishRefresh(false);
        } else {
            mSmartRefreshLayout.finishLoadMore(false);
        }
        showToast(errorInfo);
    }

    private void onItemClick(BaseQuickAdapter parent, View view, int position) {
        PptTemplatesInfo.DataInfo dataInfo = adapter.getItem(position);
        // Without an outline the tap opens the template preview directly; with one it only marks
        // the item selected for getSelectedTemplate.
        if (StringUtil.isEmpty(outlineId)) {
            Intent intent = new Intent(requireActivity(), PPTPreviewActivity.class);
            intent.putExtra("PPTUrl", ConfigManager.getInstance().getPptPreviewUrl() + "0");
            intent.putExtra("MainIdea", dataInfo.getFileName());
            intent.putExtra("TemplateId", dataInfo.getId());
            intent.putExtra("TemplateCover", dataInfo.getCover());
            intent.putExtra("Status", dataInfo.getStatus());
            intent.putExtra("downloadLink", dataInfo.getFileLink());
            startActivity(intent);
        } else {
            adapter.setSelectedPosition(position);
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //屏幕旋转重新设置宽度
        if (mRecyclerView != null) {
            // This check uses the new configuration's width and height in dp instead of the
            // activity, so the column count follows rotation.
            boolean isPad = com.dmcbig.mediapicker.utils.ScreenUtils.耴鱕(newConfig.screenWidthDp, newConfig.screenHeightDp);
            int spanCount = isPad ? 4 : 2;
            mRecyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), spanCount));
            // Setting the adapter again after replacing the layout manager makes the grid lay out
            // again with the new span count.
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlayerData event) {
        // The event's index is treated as a template id and its label as the new status value.
        if ("refresh_the_collection".equals(event.key)) {
            int id = event.getIndex();
            String tradeno = event.getLabel();
            LogUtils2.log("id = " + id);
            LogUtils2.log("tradeno = " + tradeno);
            // The item is found by id rather than by position, so the event still finds it after
            // paging or removals; -1 means the item is not loaded.
            int index = adapter.findPositionById(id);
            if (index != -1) {
                PptTemplatesInfo.DataInfo dataInfo = adapter.getItem(index);
                if (dataInfo != null) {
                    if (mode != 1) {
                        dataInfo.setStatus(tradeno);
                        adapter.notifyItemChanged(index);
                    } else {
                        adapter.remove(dataInfo);
                        // templateList is the adapter's data list, so its size here already
                        // reflects the removal just made.
                        if (templateList.isEmpty()) {
                            mEmptyCl.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyCl.setVisibility(View.GONE);
                        }
                    }
                }
            }

        }
    }

    /**
     * Returns null until initViews has created the adapter; after that it returns the adapter's
     * selection, which onItemClick sets.
     */
    public PptTemplatesInfo.DataInfo getSelectedTemplate() {
        if (adapter != null) {
            return adapter.getSelectedItem();
        }

        return null;
    }
}
