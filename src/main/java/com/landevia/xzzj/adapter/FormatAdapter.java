/*
 * Shows a fixed set of format labels as buttons, one row per string from the constructor array,
 * with the selected row drawn on a blue background with white text and every other row on gray.
 * The selection is an index kept by the adapter and read back through getSelected; setSelected
 * only stores it, so the rows change colour on the next redraw.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landevia.xzzj.R;

import java.util.ArrayList;

/**
 * 格式适配器
 */
public class FormatAdapter
        extends BaseAdapter {
    LayoutInflater inflater=null;
    ArrayList  items;
    String[] sourceStrings;

    Context context;

    /**
     * Index of the highlighted row; it starts at 0, so the first label is highlighted until
     * setSelected is called.
     */
    private int selectedPosition = 0;

    public FormatAdapter(Context c, String[] texts) {
        context = c;
        sourceStrings = texts;
        items = new ArrayList<>();
        // Copies the labels into items while sourceStrings keeps the original array for setData to
        // refill from.
        for (int i = 0; i < texts.length; i++) {
            items.add(texts[i]);
        }
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the label string itself; the position doubles as the item id.
     */
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;

        // Inflates only when there is no recycled view, and without a parent; a recycled view gets
        // its text and colours reset below.
        if(convertView==null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.adapter_format, null);
        }
        TextView btn = vi.findViewById(R.id.content_btn);
        btn.setText("" + items.get(position));
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // selected style.
        if (position == selectedPosition) {
            btn.setBackgroundResource(R.drawable.rect_blue_6);
            btn.setTextColor(Color.WHITE);
        }else{
            btn.setBackgroundResource(R.drawable.rect_gray_6);
            btn.setTextColor(ContextCompat.getColor(context,R.color.title_color));
        }
        return vi;
    }

    public void setSelected(int position) {
        selectedPosition = position;
    }

    /**
     * 以构造时的数据重新填充列表，参数未被使用
     */
    public void setData(String[] texts) {
        // Clears and refills from the constructor array, then notifies so the list rebuilds and
        // selection colours are reapplied.
        items.clear();
        for (int i = 0; i < sourceStrings.length; i++) {
            items.add(sourceStrings[i]);
        }
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selectedPosition;
    }
}
