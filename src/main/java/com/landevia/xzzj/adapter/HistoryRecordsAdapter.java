/*
 * Binds RecordSummary rows into a quick-adapter list that supports load-more, showing each
 * record's text and its timestamp as a date and minute. The constructor chosen sets the row layout
 * and which child view reports clicks: the no-argument one uses the delete button and the boolean
 * one uses a select control on the video layout. One Date and one formatter are reused for every
 * bind.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.landevia.xzzj.R;
import com.landevia.xzzj.db.projection.RecordSummary;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryRecordsAdapter extends BaseQuickAdapter<RecordSummary, HistoryRecordsAdapter.HistoryViewHolder>
        implements LoadMoreModule {
    /**
     * SimpleDateFormat is not thread-safe, so sharing it only works while binding stays on the UI
     * thread.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm");
    private Date date = new Date();
    private boolean checked = false;

    public HistoryRecordsAdapter() {
        super(R.layout.item_history_records);
        addChildClickViewIds(R.id.item_history_delete);
    }

    /**
     * Any argument, true or false, picks the video layout and the select control; the value is not
     * stored.
     */
    public HistoryRecordsAdapter(boolean checked) {
        super(R.layout.item_history_records_video);
        addChildClickViewIds(R.id.item_history_select);
    }

    @Override
    protected void convert(@NonNull HistoryViewHolder helper, RecordSummary item) {
        TextView tvContent = helper.getView(R.id.item_history_content);
        TextView tvTime = helper.getView(R.id.item_history_time);
        tvContent.setText(item.record);
        // timeStamp is read as epoch milliseconds, as Date.setTime expects, and reusing one Date
        // avoids creating one per row.
        date.setTime(item.timeStamp);
        tvTime.setText(dateFormat.format(date));
    }



    // Attaches the adapter module supplied by the implemented module interface.
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter baseAssembleMultiAdapter) {
        return LoadMoreModule.DefaultImpls.addLoadMoreModule(this, baseAssembleMultiAdapter);
    }

    /**
     * A named subclass gives the adapter a concrete holder type; convert looks views up through
     * getView.
     */
    static class HistoryViewHolder extends BaseViewHolder {

        public HistoryViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
