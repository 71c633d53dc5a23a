/*
 * Shows creation items in an AdapterView, reusing each row's views through a ViewHolder kept in
 * the row's tag. Each row can toggle its item in a favourites list, which is stored as a JSON
 * string in shared preferences. The favourite state is read again from storage on every bind and
 * on every click, so storage decides what the star shows, not the adapter. setList only stores the
 * list reference, so the caller has to trigger a redraw.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.R;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

/**
 * 创作列表：每行显示图标、标题、说明和收藏按钮。收藏的创作以 JSON 列表存在 "COLLECT_DATA" 中，
 * 点击收藏按钮加入或移出后发出 "refresh" 事件(key 为 "COLLECT_DATA")
 */
public class CreaterAdapter extends BaseAdapter {

    Context context;
    /**
     * Stays null until setList is called, and getCount reports 0 in the meantime.
     */
    List<SortInfo> sortInfos;

    public CreaterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return sortInfos == null ? 0 : sortInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return sortInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when there is no recycled row. A recycled row brings its holder back
        // through getTag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_creater, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SortInfo info = sortInfos.get(position);
        // 图标按标题查找，没有对应图标的用默认图标
        Integer id = Utils.getSortMap().get(info.title);
        if (id == null) {
            id = R.mipmap.create_cp;
        }
        holder.mPicIv.setImageResource(id);
        holder.mSortTv.setText(info.title);
        holder.mTipTv.setText(info.content);

        // Membership is checked with List.contains, which uses SortInfo.equals, so whether a row
        // counts as a favourite depends on how SortInfo defines equality.
        List<SortInfo> collectSorts = getCollectSorts();
        holder.mCollectIv.setImageResource(collectSorts.contains(info) ? R.mipmap.icon_collect_checked : R.mipmap.icon_collect_unchecked);
        holder.mCollectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 收藏或取消收藏
                List<SortInfo> sorts = getCollectSorts();
                if (sorts.contains(info)) {
                    sorts.remove(info);
                } else {
                    sorts.add(info);
                }
                // The whole list is written back as JSON and a "COLLECT_DATA" refresh event is
                // posted. This method does not redraw the row itself, so the star changes only
                // when the list is redrawn.
                SPUtils.put("COLLECT_DATA", GsonUtils.beanToJson(sorts));
                RxBus.get().post("refresh", new PlayerData("COLLECT_DATA"));
            }
        });
        return convertView;
    }

    private List<SortInfo> getCollectSorts() {
        // "[]" is the default, so when nothing has been stored yet the result is an empty list.
        return GsonUtils.jsonToList((String) SPUtils.get("COLLECT_DATA", "[]"), SortInfo.class);
    }

    /**
     * 保存列表本身，不刷新
     */
    public void setList(List<SortInfo> sortInfos) {
        this.sortInfos = sortInfos;
    }

    static class ViewHolder {
        ImageView mPicIv;
        TextView mSortTv;
        TextView mTipTv;
        ImageView mCollectIv;

        ViewHolder(View view) {
            mPicIv = view.findViewById(R.id.m_pic_iv);
            mSortTv = view.findViewById(R.id.m_sort_tv);
            mTipTv = view.findViewById(R.id.m_tip_tv);
            mCollectIv = view.findViewById(R.id.m_collect_iv);
        }
    }
}
