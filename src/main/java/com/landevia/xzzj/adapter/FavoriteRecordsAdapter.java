package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b.u8034u9c55;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b.u8640u8b77u80a5u7bb4u60bd;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b.u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170;
import com.landevia.xzzj.R;
import com.landevia.xzzj.db.projection.RecordSummary;

/**
 * Rows show a record summary and report clicks on the delete view through the child-click
 * listener.
 */
public class FavoriteRecordsAdapter extends BaseQuickAdapter<RecordSummary, FavoriteRecordsAdapter.FavoriteRecordViewHolder>
        implements u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170 {
    public FavoriteRecordsAdapter() {
        super(R.layout.item_fav_records);
        // Without registering this id, taps on the delete view would not reach the child-click
        // listener.
        addChildClickViewIds(R.id.del_tv);
    }

    @Override
    protected void convert(@NonNull FavoriteRecordViewHolder helper, RecordSummary item) {
        TextView textView = helper.getView(R.id.content_tv);
        textView.setText(item.record);
    }

    @Override
    public u8034u9c55 溌錌婳儷藔堫滷鯺钠繰霐冔(BaseQuickAdapter parent) {
        return u8640u8b77u80a5u7bb4u60bd.鼾觛项塘灅荩钭蘸烞愯堣(this, parent);
    }

    static class FavoriteRecordViewHolder extends BaseViewHolder {
        public FavoriteRecordViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
