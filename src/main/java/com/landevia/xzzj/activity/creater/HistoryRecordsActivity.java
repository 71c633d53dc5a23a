/*
 * Fills a RecyclerView from LiveData queries on the history records DAO. The first page comes from
 * a query that keeps emitting as the table changes. Later pages come from one-shot queries offset
 * by the number of rows already shown, and are appended when the list scrolls to its end. Tapping
 * a row opens ShowHistoryVideoRecordsActivity with that record; the row's child view opens a
 * dialog whose first option deletes the record from the database and then from the list.
 */
package com.landevia.xzzj.activity.creater;

import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.HistoryRecordsAdapter;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.projection.RecordSummary;
import com.landevia.xzzj.dialog.HistoryVideoRecordDialog;
import com.landevia.xzzj.utils.Utils;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * 写作历史：写作结果页保存的记录（不含视频文案翻新的“原文@$#新文案”记录），新的在前，滑到底加载下一页。
 */
public class HistoryRecordsActivity extends BaseActivity {
    /**
     * Row count of the first query and of each later page; also the threshold in the first-page
     * observer.
     */
    private static final int PAGE_SIZE = 20;

    LinearLayout mRootLl;
    TextView mTitleTv;
    RecyclerView recordsList;

    private HistoryRecordsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_records;
    }

    @Override
    protected void initView() {
        mRootLl = findViewById(R.id.m_root_ll);
        mTitleTv = findViewById(R.id.m_title_tv);
        recordsList = findViewById(R.id.records_list);
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        mTitleTv.setText("历史记录");
        ImmersionBar.with(this).statusBarView(mRootLl).statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).keyboardMode(16).init();

        adapter = new HistoryRecordsAdapter();
        adapter.setOnItemClickListener((parent, view, position) -> showRecord(position));
        adapter.setOnItemChildClickListener((parent, view, position) -> deleteRecord(position));
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_empty_history, null));
        recordsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recordsList.setAdapter(adapter);
        recordsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int space = Utils.dip2px(HistoryRecordsActivity.this, 10.0F);
                // The first row gets 10 dp above and below, the rest only below, so every gap
                // between rows is 10 dp.
                outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? space : 0, 0, space);
            }
        });
        // 首页跟随表的变化（如刚保存的记录），加载了后续页之后不再刷新，免得把已加载的页冲掉
        AppDatabase.getHistoryRecordsDao().queryUnmarkedRecords(PAGE_SIZE).observe(this, records -> {
            // With 20 or fewer rows the list is replaced on each change; after a second page, e.g.
            // 35 rows, changes are ignored until deletions bring it back to 20.
            if (adapter.getData().size() <= PAGE_SIZE) {
                adapter.setNewData(records);
            }
        });
    }

    private void loadMore() {
        // The offset is the current row count: with 20 rows shown, the query asks for the 20 rows
        // after the first 20.
        int count = adapter.getData().size();
        LiveData<List<RecordSummary>> page = AppDatabase.getHistoryRecordsDao().queryUnmarkedRecordsPage(count, PAGE_SIZE);
        // 每页只取一次，之后表再变也不会把这一页重复加进列表
        page.observe(this, new Observer<List<RecordSummary>>() {
            @Override
            public void onChanged(List<RecordSummary> records) {
                page.removeObserver(this);
                onPageLoaded(records);
            }
        });
    }

    private void onPageLoaded(List<RecordSummary> records) {
        // An empty page ends auto-loading; a short page still calls loadMoreComplete, so one more
        // query, which comes back empty, is needed before the end is marked.
        if (records.isEmpty()) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.addData(records);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void showRecord(int position) {
        RecordSummary record = adapter.getItem(position);
        Intent intent = new Intent(this, ShowHistoryVideoRecordsActivity.class);
        intent.putExtra("KEY_SHOW_HISTORY_RECORD", record.record);
        startActivity(intent);
    }

    private void deleteRecord(int position) {
        RecordSummary record = adapter.getItem(position);
        HistoryVideoRecordDialog dialog = new HistoryVideoRecordDialog(this);
        dialog.setListener(i -> {
            // Only dialog option 0 deletes; other choices do nothing.
            if (i == 0) {
                AppDatabase.getHistoryRecordsDao().deleteById(record.recordID)
                        .addListener(() -> runOnUiThread(() -> {
                            // The row is found again by indexOf, which uses RecordSummary's
                            // equals, because the list may have shifted since the tap; if the row
                            // is no longer there, nothing is removed.
                            int index = adapter.getData().indexOf(record);
                            if (index >= 0) {
                                adapter.removeAt(index);
                            }
                        }), Executors.newSingleThreadExecutor());
            }
        });
        dialog.show();
    }
}
