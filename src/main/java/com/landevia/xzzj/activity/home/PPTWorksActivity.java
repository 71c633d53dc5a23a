/*
 * Shows the logged-in user's generated PPT works as a paged, pull-to-refresh list. Finished rows
 * open PPTPreviewActivity, and a bottom menu on each row renames or deletes the work. initList
 * wires the adapter and the refresh layout and then starts a refresh. Refresh and load-more both
 * go through loadWorks, which tracks the requested page in pageNo. The menu, rename and delete
 * paths share the selectedPosition field, so a row's child click must set it before any of them
 * run.
 */
package com.landevia.xzzj.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.widget.ClearEditText;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.PptWorksAdapter;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.CommonDialog;
import com.landevia.xzzj.network.bean.PPTWorkItemBean;
import com.landevia.xzzj.account.PptRemoteApi;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PPTWorksActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    PptWorksAdapter adapter;

    /**
     * Handed to the adapter through setNewData. loadWorks clears it on a successful first page and
     * appends later pages to it, then notifies the adapter of the change.
     */
    private List<PPTWorkItemBean.DataBeanInfo> workItems = new ArrayList<>();

    private int statusFilter = -1; // -1:全部 0:生成中 1:成功 2:失败
    /**
     * The 1-based page last requested. onRefresh resets it to 1, loadMore raises it before its
     * request, and a failed load-more lowers it again.
     */
    private int pageNo = 1;
    /**
     * Adapter position of the row whose child view was last clicked. The rename dialog, rename
     * submit and the success handler in updateWork all read this index.
     */
    private int selectedPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ppt_works;
    }

    @Override
    protected void initView() {
        RxBus.get().register(this);
        ImmersionBar.with(this)
                .statusBarView(mRootLl)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();
        mTitleTv.setText("作品");
        initList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeAllCallbacks();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({
            R.id.m_back_iv
    })
    public void onViewClicked(View view) {
        if(view.getId() == R.id.m_back_iv) {
            finish();
        }
    }

    /**
     * Resetting pageNo here means the next load-more after a refresh asks for page 2.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // 刷新加载第一页
        pageNo = 1;
        loadWorks(1);
    }

    /**
     * pageNo is raised before the request is sent. A failed load-more lowers it again, so the
     * next attempt asks for the same page.
     */
    private void loadMore(RefreshLayout refreshLayout) {
        pageNo++;
        // 加载更多
        loadWorks(pageNo);
    }

    private void initList() {
        adapter = new PptWorksAdapter();
        // The position is stored before the menu opens, so rename and the success handler later
        // act on the same row the user tapped.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // 这里可以弹出带修改、删除的弹窗
                selectedPosition = position;
                showWorkMenu(PPTWorksActivity.this.adapter.getItem(position));
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PPTWorkItemBean.DataBeanInfo item = PPTWorksActivity.this.adapter.getItem(position);
                // Rows with status 2 or 0 only show a toast. Any other status opens the preview
                // with the row's name, outline id, record id and task id.
                if(item.getStatus() == 2) {
                    showToast("生成失败");
                    return;
                }
                if(item.getStatus() == 0) {
                    showToast("正在生成中");
                    return;
                }
                Intent intent = new Intent(PPTWorksActivity.this, PPTPreviewActivity.class);
                intent.putExtra("MainIdea", item.getPptName());
                intent.putExtra("PPTUrl", ConfigManager.getInstance().getPptPreviewUrl() + "2");
                intent.putExtra("OutlineId", item.getOutlineId());
                intent.putExtra("RecordId", item.getId());
                intent.putExtra("mTaskId",item.getTaskId());
                startActivity(intent);
            }
        });
        // The listeners and data are set before autoRefresh on the last line, so the first load
        // has a ready adapter to notify.
        adapter.setNewData(workItems);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The empty layout is shown while the adapter has no rows, for example after a first page
        // that returns no records.
        adapter.setEmptyView(R.layout.item_empty_work);
        adapter.setUseEmpty(true);
        mSmartRefreshLayout.setOnRefreshListener(this::onRefresh);
        mSmartRefreshLayout.setOnLoadMoreListener(this::loadMore);
        // Starts the refresh animation, which calls onRefresh and so loads page 1.
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * Each exit path branches on page == 1 so that the matching indicator is stopped: the refresh
     * indicator for the first page, the load-more indicator otherwise.
     */
    private void loadWorks(final int page) {
        // When no user is logged in, no request is sent and the active indicator is simply
        // finished as failed.
        if(!UserManager.getInstance().isLogin()) {
            if(page == 1) {
                mSmartRefreshLayout.finishRefresh(false);
            } else {
                mSmartRefreshLayout.finishLoadMore(false);
            }
            return;
        }
        // Pages hold 20 rows. status is sent only when statusFilter is not -1, and time carries
        // the current epoch milliseconds.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", page);
        params.put("pageSize", 20);
        params.put("taskId", null);
        if(statusFilter != -1) {
            params.put("status", statusFilter);
        }
        params.put("time", System.currentTimeMillis());
        new PptRemoteApi(this).generatePptFile(params, new LoadListener() {
            @Override
            public void onComplete(String tag, String message) {
                // onComplete finishes the active indicator as unsuccessful.
                if(page == 1) {
                    mSmartRefreshLayout.finishRefresh(false);
                } else {
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFailed(String msg) {
                if(page == 1) {
                    mSmartRefreshLayout.finishRefresh(false);
                } else {
                    // The rollback happens only if pageNo still equals this request's page, so a
                    // newer request that has already moved pageNo is not undone. For example, if
                    // page 3 fails while pageNo is 3, pageNo drops to 2.
                    if(pageNo == page) {
                        pageNo--;
                    }
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(String msg) {
                try {
                    // The response's data field is read as a string and parsed by Gson into
                    // PPTWorkItemBean. Any parse or access exception is caught and only printed.
                    JSONObject jsonObject = new JSONObject(msg);
                    String dataJson = jsonObject.getString("data");
                    Gson gson = new Gson();
                    PPTWorkItemBean workItemBean = gson.fromJson(dataJson, PPTWorkItemBean.class);
                    // A first page replaces the list instead of extending it. Its prefix URL is
                    // stored under PPT_LINK_WORK through SPUtils.
                    if(page == 1) {
                        workItems.clear();
                        adapter.notifyDataSetChanged();
                        mSmartRefreshLayout.finishRefresh(true);
                        SPUtils.put("PPT_LINK_WORK", workItemBean.getPrefixUrl());
                    } else {
                        mSmartRefreshLayout.finishLoadMore(true);
                    }
                    // Only a non-empty record list is appended. An empty later page marks the list
                    // as having no more data. An empty first page leaves the list cleared, so the
                    // empty view appears.
                    if(null != workItemBean && null != workItemBean.getRecord() && !workItemBean.getRecord().isEmpty()) {
                        // For example, with 20 items held and 20 more loaded, oldCount is 20 and
                        // newCount is 40. The 20 new rows from oldCount are reported as inserted.
                        int oldCount = workItems.size();
                        workItems.addAll(workItemBean.getRecord());
                        int newCount = workItems.size();
                        adapter.notifyItemRangeInserted(oldCount, newCount - oldCount);
                    } else {
                        if(page != 1) {
                            // 没有更多数据啦，这次请求没有数据
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens a bottom-sheet menu with cancel, delete and rename. Delete uses the bean captured
     * here, while rename works from selectedPosition.
     */
    private void showWorkMenu(PPTWorkItemBean.DataBeanInfo beanInfo) {
        CommonDialog.Builder menuDialogBuilder = new CommonDialog.Builder(this);
        menuDialogBuilder.setContentView(R.layout.dialog_work_menu)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancel_tv, (dialog, v)-> {
                    if(null != dialog) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.delete_tv, (dialog, v)-> onDeleteClick(beanInfo, dialog, v))
                .setOnClickListener(R.id.rename_tv, (dialog, v)-> onRenameClick(dialog, v))
        ;
        menuDialogBuilder.show();
    }

    /**
     * Deletion is sent as delFlag "1" with no name, so updateWork sends only the id and the flag.
     */
    private void onDeleteClick(PPTWorkItemBean.DataBeanInfo beanInfo, CommonDialog dialog, View v) {
        if(null != dialog) {
            dialog.dismiss();
        }
        // 更新删除状态
        updateWork(beanInfo, null,"1");
    }

    private void onRenameClick(CommonDialog dialog, View v) {
        if(null != dialog) {
            dialog.dismiss();
        }
        // 弹出修改名称窗口
        showRenameDialog();
    }

    /**
     * Opens a centered dialog whose input is prefilled with the current name of the row at
     * selectedPosition.
     */
    private void showRenameDialog() {
        CommonDialog.Builder renameDialogBuilder = new CommonDialog.Builder<>(this);
        renameDialogBuilder.setContentView(R.layout.dialog_rename)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancel_tv, (dialog, v)-> {
                    if(null != dialog) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.submit_tv, (dialog, v)-> onRenameSubmit(renameDialogBuilder, dialog, v))
        ;
        // The input is found through the builder, which already holds the content view set above,
        // so the text can be filled before show.
        ClearEditText inputCet = (ClearEditText) renameDialogBuilder.findViewById(R.id.input_cet);
        inputCet.setText(adapter.getItem(selectedPosition).getPptName());
        renameDialogBuilder.show();
    }

    /**
     * An empty input shows a toast and keeps the dialog open. Otherwise the dialog closes and the
     * new name is sent with delFlag "-1", which updateWork leaves out of the request.
     */
    private void onRenameSubmit(CommonDialog.Builder renameDialogBuilder, CommonDialog dialog, View v) {
        ClearEditText inputCet = (ClearEditText) renameDialogBuilder.findViewById(R.id.input_cet);
        String inputStr = inputCet.getText().toString();
        if(StringUtil.isEmpty(inputStr)) {
            showToast("请输入ppt主题");
            return;
        }
        if(null != dialog) {
            dialog.dismiss();
        }
        // 更新名称
        updateWork(adapter.getItem(selectedPosition), inputStr,"-1");
    }


    /**
     * Builds the edit request: id is always sent, pptName only when non-empty, and delFlag only
     * when it is not "-1". A delete sends {id, delFlag: "1"}; a rename sends {id, pptName}. The
     * loading indicator stays until either callback runs.
     */
    private void updateWork(PPTWorkItemBean.DataBeanInfo beanInfo, String pptName, String delFlag) {
        showLoading("请稍后");
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", beanInfo.getId());
        if(!StringUtil.isEmpty(pptName)) {
            params.put("pptName", pptName);
        }
        if(!"-1".equals(delFlag)) {
            params.put("delFlag", delFlag);
        }
        new PptRemoteApi(this).editPptInfo(params, new LoadListener() {
            @Override
            public void onFailed(String msg) {
                showToast("操作失败");
                hideLoading();
            }

            @Override
            public void onSuccess(String msg) {
                // On success the list is updated locally without a reload. Flag "1" removes the
                // row at selectedPosition; otherwise that row's name is set and only that row is
                // redrawn.
                hideLoading();
                // 操作成功了
                if("1".equals(delFlag)) {
                    adapter.removeAt(selectedPosition);
                } else {
                    // 更新名称
                    adapter.getItem(selectedPosition).setPptName(pptName);
                    adapter.notifyItemChanged(selectedPosition);
                }
            }
        });
    }
}
