/*
 * Renders titled rows that, unless displayMode is 1, expand on tap to show details from the
 * matching PersonalInfo plus a "look" action that opens another screen. Expansion state lives in
 * expandedStates, keyed by position. Tapping a header updates that map and calls
 * notifyDataSetChanged, and getView then redraws each row from the map. At most one row is open at
 * a time, because opening a row clears the map first. Each PersonalInfo's look string decides
 * whether its collect count is shown and which activity the action starts.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.mine.BillsActivity;
import com.landevia.xzzj.activity.mine.UserInfoActivity;
import com.landevia.xzzj.activity.personal.HistoryActivity;
import com.landevia.xzzj.network.bean.PersonalInfo;

import java.util.HashMap;
import java.util.List;

public class PersonalAdapter extends BaseAdapter {
    /**
     * Maps position to expanded; a missing key and false both mean collapsed. The setters do not
     * clear it, so positions keep their state when new titles or infos are set.
     */
    HashMap<Integer, Boolean> expandedStates = new HashMap<>();
    Context context;
    String[] titles;
    int displayMode; //显示模式 1 不显示详情
    /**
     * Indexed in step with titles, and read only for rows that are expanded.
     */
    List<PersonalInfo> infos;

    public PersonalAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count follows titles; infos needs an entry for every position that can be
        // expanded.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_personal, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mNameTv.setText(titles[position]);

        // In mode 1 the detail section is always hidden and no tap handler is attached, so rows
        // cannot expand.
        if (displayMode == 1) {
            holder.layout.setVisibility(View.GONE);
        } else {
            // The null check is needed because get returns null for a position never tapped, and
            // unboxing that null would throw.
            if (expandedStates.get(position) != null && expandedStates.get(position)){
                holder.layout.setVisibility(View.VISIBLE);
                holder.mArrowIv.setImageResource(R.mipmap.icon_arrow_down_gray);
                holder.mObjectiveTv.setText(infos.get(position).objective);
                holder.mSceneTv.setText(infos.get(position).scene);
                // Rows whose look is "peiyin" or "consume" hide the count; all other rows show
                // collectNum.
                if (infos.get(position).look.equals("peiyin") || infos.get(position).look.equals("consume")){
                    holder.mCollectNumTv.setVisibility(View.GONE);
                }else {
                    holder.mCollectNumTv.setVisibility(View.VISIBLE);
                    holder.mCollectNumTv.setText(infos.get(position).collectNum);
                }
                // A new listener is set on each bind and captures this row's position, so a
                // recycled view acts for the row it now shows.
                holder.mLookTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // Example: "history" opens HistoryActivity with the row's key as the "key"
                        // extra, "peiyin" opens HomeActivity with index 0, and a look value
                        // matching none of the five strings starts nothing.
                        if (infos.get(position).look.equals("userinfo_phone") || infos.get(position).look.equals("userinfo_third")){
                            intent.setClass(context, UserInfoActivity.class);
                            context.startActivity(intent);
                        }else if (infos.get(position).look.equals("peiyin")){
                            intent.setClass(context, HomeActivity.class);
                            intent.putExtra("index",0);
                            context.startActivity(intent);
                        }else if (infos.get(position).look.equals("consume")){
                            intent.setClass(context, BillsActivity.class);
                            context.startActivity(intent);
                        }else if (infos.get(position).look.equals("history")){
                            intent.setClass(context, HistoryActivity.class);
                            intent.putExtra("key",infos.get(position).key);
                            context.startActivity(intent);
                        }
                    }
                });
            }else {
                // Collapsing also resets the arrow, so a recycled view that last showed an
                // expanded row does not keep the down arrow.
                holder.layout.setVisibility(View.GONE);
                holder.mArrowIv.setImageResource(R.mipmap.icon_arrow_right_gray);
            }
            holder.mInfoLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: with row 2 open, tapping row 2 stores false and closes it, while
                    // tapping row 5 clears the map and marks 5, which closes row 2 on redraw.
                    if (expandedStates.get(position) != null && expandedStates.get(position)) {
                        expandedStates.put(position, false);
                    } else {
                        expandedStates.clear();
                        expandedStates.put(position, true);
                    }
                    // Changing the map does not redraw anything by itself; this call makes every
                    // visible row re-read it.
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.m_name_tv)
        TextView mNameTv;
        @BindView(R.id.m_arrow_iv)
        ImageView mArrowIv;
        @BindView(R.id.m_info_ll)
        LinearLayout mInfoLl;
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.m_objective_tv)
        TextView mObjectiveTv;
        @BindView(R.id.m_scene_tv)
        TextView mSceneTv;
        @BindView(R.id.m_collect_num_tv)
        TextView mCollectNumTv;
        @BindView(R.id.m_look_tv)
        TextView mLookTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setInfos(List<PersonalInfo> infos) {
        this.infos = infos;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }
}
