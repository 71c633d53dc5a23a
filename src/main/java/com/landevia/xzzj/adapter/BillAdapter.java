/*
 * Supplies rows for a list view showing billing history entries. The caller hands over the list
 * through setHistory, and getCount reports its size, or zero while it is unset. getView inflates
 * or recycles a row, then fills it from the entry at that position. Each entry's numeric type code
 * picks the row's label and whether the amount is shown.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.Bills;

import java.util.List;

public class BillAdapter extends BaseAdapter {
    Context context;
    /**
     * Null until setHistory is called, and getItem and getView index into it directly.
     */
    List<Bills.HistoryBean> history;

    public BillAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return history == null ? 0 : history.size();
    }

    @Override
    public Object getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions rather than entries.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder ;
        // A fresh row stores its holder as the tag, so a recycled row can reuse it without looking
        // its views up again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_bill, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The type arrives as a string, and a non-numeric value throws NumberFormatException here.
        int type = Integer.parseInt(history.get(i).getType());
        // A recycled row may have had its amount hidden by type 15, so visibility is reset before
        // the switch.
        viewHolder.mCoins.setVisibility(View.VISIBLE);
        // For example, type "13" with fee "30" shows "30元" and the recharge label, while type "15"
        // hides the amount entirely.
        switch (type) {
            //充值
            case 12:
            case 14:
                viewHolder.mCoins.setText(history.get(i).getFee() + "元");
                viewHolder.mType.setText("会员充值");
                break;
            //导出
            case 15:
                viewHolder.mCoins.setVisibility(View.GONE);
                viewHolder.mType.setText("会员导出");
                break;
            case 13:
                viewHolder.mCoins.setText(history.get(i).getFee() + "元");
                viewHolder.mType.setText("会员充值");
                break;
            //配音
            case 18:
                viewHolder.mCoins.setText(history.get(i).getFee() + "元");
                viewHolder.mType.setText("真人配音");
                break;
            default:
                // Unlike the other cases, this one shows the fee without the "元" suffix.
                viewHolder.mCoins.setText(history.get(i).getFee());
                viewHolder.mType.setText("客服更新");
                break;
        }
        viewHolder.mDesc.setText(history.get(i).getDescription());
        // Puts the trade number and the time on two lines of the same view.
        viewHolder.mTrade.setText("流水号:" + history.get(i).getTradeno() + "\n" + history.get(i).getTime());
        return view;
    }

    public void setHistory(List<Bills.HistoryBean> history) {
        this.history = history;
    }

    static class ViewHolder {
        @BindView(R.id.desc)
        TextView mDesc;
        @BindView(R.id.trade)
        TextView mTrade;
        @BindView(R.id.coins)
        TextView mCoins;
        @BindView(R.id.type_tv)
        TextView mType;
        @BindView(R.id.m_tip_tv)
        TextView mTipTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
