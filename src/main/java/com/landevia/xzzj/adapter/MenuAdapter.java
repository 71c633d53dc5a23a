/*
 * Feeds a ListView-style menu from a list of MenuData, showing each entry's icon and name and
 * marking the row at selectedPosition with a check image. getView reuses recycled rows through a
 * holder kept in the view's tag. setSelectedPosition moves the mark and asks the list to redraw.
 * The list is held by reference, so a caller that changes it must also call notifyDataSetChanged.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.MenuData;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
    Context context;
    ArrayList<MenuData> menuList;
    LayoutInflater inflater = null;
    /**
     * Starts at 0, so the first row is marked before any call; a value outside the list marks no
     * row.
     */
    private int selectedPosition = 0;

    public MenuAdapter(Context context, ArrayList<MenuData> list) {
        this.context = context;
        this.menuList = list;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order doesn't
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        // A null convertView means no recycled row is free, so a row is inflated and its three
        // child views are cached in a holder; otherwise the tag returns those views without new
        // lookups.
        if (convertView == null) {
            holder = new MenuViewHolder();
            convertView = View.inflate(context, R.layout.adapter_fmod, null);
            holder.menuImage = (ImageView) convertView.findViewById(R.id.menu_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.menu_name);
            holder.selectImage = (ImageView) convertView.findViewById(R.id.select_img);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        holder.menuImage.setImageResource(menuList.get(position).getMenuImgId());
        holder.nameView.setText(menuList.get(position).getMenuName());

        // Both branches are needed because a recycled row may still show the mark from the
        // position it held before.
        if (selectedPosition == position) {
            holder.selectImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectImage.setVisibility(View.GONE);
        }


        return convertView;
    }


    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds every visible row so the old mark is hidden and the new one shown.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private class MenuViewHolder {
        ImageView menuImage;
        TextView nameView;
        ImageView selectImage;
    }

}
