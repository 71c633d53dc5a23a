/*
 * Shows the user's favourite records as a paged list read from the database, with a long-press
 * menu to copy, delete or clear them. initView builds the adapter and list, then loadRecords keeps
 * the first page in step with the database through LiveData. When the user scrolls to the end, the
 * load-more listener asks queryRecords for the next page using the shown count as offset and
 * appends it, or ends loading on an empty page. Deletes and the clear-all run in the database and
 * then update the adapter on the UI thread.
 */
package com.landevia.xzzj.activity.tools;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.gyf.immersionbar.ImmersionBar;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.FavoriteRecordsAdapter;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.projection.RecordSummary;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.popup.LoadingDialog;
import com.landevia.xzzj.popup.PopupFactory.LayoutPopup;
import com.landevia.xzzj.utils.Utils;

import java.util.List;
import java.util.concurrent.Executors;

public class FavoriteRecordsActivity extends BaseActivity {
    /**
     * Rows per query, both for the first page and for each later page.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.m_title_tv)
    TextView mTitle;
    @BindView(R.id.records_list)
    RecyclerView recordsList;

    private FavoriteRecordsAdapter adapter;
    @BindView(R.id.m_back_iv)
    ImageView mBackIv;

    private OnLoadMoreListener dataCallback = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The number of records already shown is the offset of the next page
            int offset = adapter.getData().size();
            // Example: after the first 20 rows the offset is 20, so the next query starts with the
            // 21st newest record.
            queryRecords(offset, list -> onLoaded(list));
        }

        private void onLoaded(List<RecordSummary> list) {
            // An empty page means there are no more records, so load-more stops; otherwise the
            // rows are appended and the module is ready for the next scroll.
            if (list.isEmpty()) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.addData(list);
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    };

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite_records;
    }

    private void clearAllRecords(final LoadingDialog dialog, View v) {
        // The adapter is emptied only after the delete's listener runs on a new single-thread
        // executor and posts back to the UI thread, where adapter changes have to be made.
        AppDatabase.getFavoriteRecordsDao().deleteAll()
                .addListener(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @SuppressLint("NotifyDataSetChanged")
                            @Override
                            public void run() {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }, Executors.newSingleThreadExecutor());
        // The dialog is closed and the toast shown right away, without waiting for the delete to
        // finish.
        dialog.dismiss();
        showToast("清空成功");
    }

    /**
     * The observer stays attached for the activity's lifecycle, so each change to the stored
     * records hands the callback a fresh first page.
     */
    private void loadRecords(Observer<List<RecordSummary>> callback) {
        // The newest page of favourites; later pages come from queryRecords
        AppDatabase.getFavoriteRecordsDao().queryLatestRecords(PAGE_SIZE)
                .observe(this, callback);
    }

    private void copyRecord(int position, LoadingDialog dialog, View v) {
        RecordSummary summary = adapter.getItem(position);
        // The tapped row's record is handed to the clipboard helper; the toast below is shown
        // whatever that call does.
        ClipboardHelper.getInstance(this).copyIfPermitted(FavoriteRecordsActivity.this, summary.record);
        dialog.dismiss();
        showToast("复制成功");
    }

    /**
     * Uses the same newest-first order as loadRecords, so later pages continue the first one.
     */
    private void queryRecords(long offset, Observer<List<RecordSummary>> callback) {
        final LiveData<List<RecordSummary>> page =
                AppDatabase.getFavoriteRecordsDao().queryLatestRecordsPage(offset, PAGE_SIZE);
        page.observe(this, new Observer<List<RecordSummary>>() {
            @Override
            public void onChanged(List<RecordSummary> list) {
                // Removing the observer first makes this a one-shot read: without it, a later
                // database change would deliver the page again and onLoaded would append its rows
                // a second time.
                page.removeObserver(this);
                callback.onChanged(list);
            }
        });
    }

    private void showItemPopup(final android.view.View anchorView, int position) {
        LayoutPopup copyPopup = new LayoutPopup(
                FavoriteRecordsActivity.this,
                R.layout.popup_copy_clear2);
        copyPopup.setAnimStyle(R.style.IOSAnimStyle);
        // Each menu action captures the long-pressed position, so it acts on the row that was at
        // that position when the menu opened.
        copyPopup.setOnViewClickListener(R.id.del_tv, (dialog, v) -> deleteRecord(position, dialog, v));
        copyPopup.setOnViewClickListener(R.id.copy_tv, (dialog, v) -> copyRecord(position, dialog, v));
        copyPopup.setOnViewClickListener(R.id.del_all_tv, (dialog, v) -> clearAllRecords(dialog, v));
        // The popup is anchored to the row's head_iv view rather than the whole row.
        copyPopup.setGravity(80).show(anchorView.findViewById(R.id.head_iv));
    }

    private void deleteRecord(final int position, final LoadingDialog dialog, View v) {
        RecordSummary summary = adapter.getItem(position);
        // The stored row is deleted by its record ID; the adapter is updated only after the
        // delete's listener fires and hops to the UI thread.
        AppDatabase.getFavoriteRecordsDao()
                .deleteById(summary.recordID)
                .addListener(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The item is removed only if it is still shown; the list may
                                // already have been refreshed without it.
                                int index = adapter.getData().indexOf(summary);
                                if (index >= 0) {
                                    adapter.removeAt(index);
                                }
                            }
                        });
                    }
                }, Executors.newSingleThreadExecutor());
        dialog.dismiss();
        showToast("删除成功");
    }

    @Override
    protected void initView() {
        mTitle.setText("收藏记录");
        ImmersionBar.with(this)
                .statusBarView(mRootLl)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();
        adapter = new FavoriteRecordsAdapter();
        // Auto load-more calls dataCallback when the list nears its end, which drives the paging
        // in onLoadMore.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(dataCallback);
        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_fav, null);
        // The empty view is shown while the adapter has no rows, such as before any favourite
        // exists or after clear-all.
        adapter.setEmptyView(view);
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                showItemPopup(view, position);
                return false;
            }
        });
        recordsList.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        recordsList.setLayoutManager(manager);
        recordsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                                       @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int top = Utils.dip2px(FavoriteRecordsActivity.this, 10);
                int space = Utils.dip2px(FavoriteRecordsActivity.this, 10);
                // The first row also gets a 10 dp top gap, so the list starts 10 dp down and every
                // row is followed by 10 dp.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, top, 0, space);
                } else {
                    outRect.set(0, 0, 0, space);
                }
            }
        });
        loadRecords(new Observer<List<RecordSummary>>() {
            @Override
            public void onChanged(List<RecordSummary> results) {
                // setNewData replaces the whole list, so each database change resets the view to
                // the latest first page and drops pages loaded by scrolling.
                adapter.setNewData(results);
            }
        });
    }

    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.m_back_iv) {
            finish();
        }
    }
}
