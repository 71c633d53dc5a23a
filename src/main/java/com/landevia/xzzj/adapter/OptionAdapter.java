/*
 * Supplies rows that each show an image, a name and an optional tip label, taken from one of two
 * data sources chosen by displayMode. In mode 1 the parallel arrays names and imageIds give each
 * row. In any other mode a list of TextBean gives the title, image id and tip text. Callers set
 * the mode, data, image size and optional text size through the setters before rows are drawn.
 * None of the setters calls notifyDataSetChanged, so a change made after display needs that call
 * to show.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

public class OptionAdapter extends BaseAdapter {
    /**
     * Width and height of the picture in dp, converted to pixels on every bind.
     */
    int imageSize;
    String[] names;
    int[] imageIds;
    Context context;
    /**
     * Zero keeps the name text size from the row layout; any other value is applied in sp to every
     * row.
     */
    int textSize;
    /**
     * -1 means no selection; this class only stores the value and never reads it.
     */
    public int selectedPosition = -1;
    int displayMode; //显示模式 1 文字+图 其他 文字+图+文字
    List<TextBean> textBeans;

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public interface OptionSelectListener {
        void onOptionSelected(int position, boolean isSelect);
    }

    public OptionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Mode 1 counts names, so imageIds must be at least as long as names or getView fails for
        // the extra rows.
        if (displayMode == 1) {
            return names != null ? names.length : 0;
        }
        return textBeans != null ? textBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A reused row carries its holder in the tag, so view lookups happen only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_option, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Example: imageSize 40 gives a 40dp square picture centred horizontally in the row; it is
        // set on every bind, so a change to imageSize reaches recycled rows too.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(context, imageSize), Utils.dip2px(context, imageSize));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        holder.mPicIv.setLayoutParams(params);

        if (displayMode == 1) {
            holder.mPicIv.setImageResource(imageIds[position]);
            holder.mNameTv.setText(names[position]);
        } else {
            // The tip is hidden for empty text and shown otherwise, so a recycled row never keeps
            // the previous row's visibility.
            if (StringUtil.isEmpty(textBeans.get(position).text)) {
                holder.mTipTv.setVisibility(View.GONE);
            } else {
                holder.mTipTv.setVisibility(View.VISIBLE);
                holder.mTipTv.setText(textBeans.get(position).text);
            }
            holder.mPicIv.setImageResource(textBeans.get(position).imgId);
            holder.mNameTv.setText(textBeans.get(position).title);
        }

        // Only a non-zero size is applied, so after text size has been set on a row, setting
        // textSize back to 0 leaves recycled rows at the old size.
        if (textSize != 0) {
            holder.mNameTv.setTextSize(textSize);
        }

        return convertView;
    }

    /**
     * Caches the three row views so getView does not look them up again for recycled rows.
     */
    static class ViewHolder {
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_name_tv)
        TextView mNameTv;
        @BindView(R.id.m_tip_tv)
        GradientView mTipTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Used only in mode 1, index for index with imageIds.
     */
    public void setNames(String[] names) {
        this.names = names;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Used in every mode except 1; each entry fills one row.
     */
    public void setTextBeans(List<TextBean> textBeans) {
        this.textBeans = textBeans;
    }

    /**
     * Resource ids for mode 1, index for index with names.
     */
    public void setImageIds(int[] imageIds) {
        this.imageIds = imageIds;
    }
}
