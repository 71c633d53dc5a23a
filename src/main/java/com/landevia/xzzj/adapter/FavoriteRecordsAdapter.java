/*
 * Shows saved record summaries as rows of text, each with a delete control, on top of
 * BaseQuickAdapter with its load-more support.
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

public class FavoriteRecordsAdapter extends BaseQuickAdapter<RecordSummary, FavoriteRecordsAdapter.FavoriteRecordViewHolder>
        implements LoadMoreModule {
    public FavoriteRecordsAdapter() {
        super(R.layout.item_fav_records);
        // Registering del_tv as a child click view routes taps on it to the adapter's child click
        // listener, separate from a tap on the whole row.
        addChildClickViewIds(R.id.del_tv);
    }

    @Override
    protected void convert(@NonNull FavoriteRecordViewHolder helper, RecordSummary item) {
        TextView textView = helper.getView(R.id.content_tv);
        textView.setText(item.record);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter parent) {
        // Uses the library's default LoadMoreModule implementation, called explicitly here because
        // this is a Java class.
        return LoadMoreModule.DefaultImpls.addLoadMoreModule(this, parent);
    }

    static class FavoriteRecordViewHolder extends BaseViewHolder {
        public FavoriteRecordViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
