/*
 * Shows stored history records from the app database in a vertical, paged list. The first page is
 * observed live, so every change to those rows replaces the whole list, while each load-more
 * fetches one further page, observed once and appended. Tapping a row opens
 * ShowHistoryVideoRecordsActivity with that row's record. Tapping a child view opens a dialog
 * whose option 0 deletes the row in the database, then removes it from the list on the UI thread.
 * The listeners and initView use the bound views and the adapter, so binding and initView must
 * come before any of them run.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.gyf.immersionbar.ImmersionBar;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.HistoryRecordsAdapter;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.projection.RecordSummary;
import com.landevia.xzzj.dialog.HistoryVideoRecordDialog;
import com.landevia.xzzj.utils.Utils;

import java.util.List;
import java.util.concurrent.Executors;

public class HistoryVideoRecordsActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitle;
    @BindView(R.id.advanced_original_records_list)
    RecyclerView recordsList;

    /**
     * Rows per query for both the first page and each later page; after a first page of 20,
     * load-more asks for 20 more starting at offset 20.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Created in initView; the three listener fields below dereference it, so they must not fire
     * before initView has run.
     */
    private HistoryRecordsAdapter adapter;

    /**
     * Observes the first page of video-copy records ("original@$#rewrite") tied to this
     * activity's lifecycle, so the callback runs again whenever the stored rows change and stops
     * once the activity is destroyed.
     */
    private void loadRecords(Observer<List<RecordSummary>> callback) {
        AppDatabase.getHistoryRecordsDao().queryMarkedRecords(PAGE_SIZE).observe(this, callback);
    }

    /**
     * The next page of the same records, skipping the first lastId rows; the observer is also
     * lifecycle-bound and is detached after its first result.
     */
    private void loadRecordsFrom(long lastId, Observer<List<RecordSummary>> callback) {
        LiveData<List<RecordSummary>> page = AppDatabase.getHistoryRecordsDao().queryMarkedRecordsPage(lastId, PAGE_SIZE);
        page.observe(this, new Observer<List<RecordSummary>>() {
            @Override
            public void onChanged(List<RecordSummary> data) {
                // Without this removal, every later change to the stored rows would deliver this
                // page again, and the load-more callback would append duplicate rows.
                page.removeObserver(this);
                callback.onChanged(data);
            }
        });
    }

    @Override
    protected void initView() {
        mTitle.setText("历史记录");
        ImmersionBar.with(this).statusBarView(mRootLl).statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).keyboardMode(16).init();
        adapter = new HistoryRecordsAdapter(true);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        // With auto load-more on, the adapter calls loadMoreListener itself when the list scrolls
        // near its end.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(loadMoreListener);
        // Shown in place of the rows while the adapter's data is empty; inflated with no parent,
        // so it takes no parent layout params.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_empty_advanced_original, null));
        recordsList.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recordsList.setLayoutManager(manager);
        recordsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Both offsets are 10dp, so the first item gets 10dp above and below it, and every
                // other item gets 10dp below only.
                int spacePixels = Utils.dip2px(HistoryVideoRecordsActivity.this, 10.0F);
                int halfSpacePixels = Utils.dip2px(HistoryVideoRecordsActivity.this, 10.0F);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, spacePixels, 0, halfSpacePixels);
                } else {
                    outRect.set(0, 0, 0, halfSpacePixels);
                }
            }
        });
        // This observer stays attached for the activity's lifetime, so each database change resets
        // the list to the first page, dropping pages added by load-more.
        loadRecords(new Observer<List<RecordSummary>>() {
            @Override
            public void onChanged(List<RecordSummary> data) {
                adapter.setNewData(data);
            }
        });
    }

    private OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // The item is read when the dialog opens; the delete acts on this record's id.
            RecordSummary record = (RecordSummary) adapter.getItem(position);
            HistoryVideoRecordDialog dialog = new HistoryVideoRecordDialog(HistoryVideoRecordsActivity.this);
            dialog.setListener(new ItemClickListener() {
                @Override
                public void onItemsClick(int i) {
                    // Only option 0 acts; any other option index does nothing.
                    if (i == 0) {
                        // The returned future calls the listener on a background executor once the
                        // delete finishes, so the adapter change is posted with runOnUiThread.
                        AppDatabase.getHistoryRecordsDao().deleteById(record.recordID)
                                .addListener(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Removes the record by looking it up again in the
                                        // current data, since the list may have changed.
                                        int index = adapter.getData().indexOf(record);
                                        // indexOf gives -1 when the record is no longer in the
                                        // list, for example after the live first page has already
                                        // replaced the data; then nothing is removed.
                                        if (index >= 0) {
                                            adapter.removeAt(index);
                                        }
                                    }
                                });

                            }
                        }, Executors.newSingleThreadExecutor());
                    }

                }
            });
            dialog.show();
        }
    };

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            RecordSummary record = (RecordSummary) adapter.getItem(position);
            Intent intent = new Intent(HistoryVideoRecordsActivity.this, ShowHistoryVideoRecordsActivity.class);
            // Only the record field of the summary is sent to the next activity, under the key it
            // reads.
            intent.putExtra("KEY_SHOW_HISTORY_RECORD", record.record);
            startActivity(intent);
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The number of rows already shown serves as the offset; with 40 rows loaded, the next
            // query skips 40 and asks for PAGE_SIZE more.
            int count = adapter.getData().size();
            loadRecordsFrom(count, records -> onDataLoaded(records));
        }

        private void onDataLoaded(List<RecordSummary> records) {
            // An empty page ends load-more until the first page is loaded again.
            if (records.isEmpty()) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.addData(records);
                // Marks this load as finished so auto load-more can fire again at the new end of
                // the list.
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    };

    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        // Only the back view routes clicks here, and the check keeps any other view from closing
        // the activity.
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_video_records;
    }
}
