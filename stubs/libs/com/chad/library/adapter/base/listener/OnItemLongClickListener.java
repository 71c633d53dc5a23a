// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves: told that
// a row was long-pressed; true consumes the long click.
package com.chad.library.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemLongClickListener {
    boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
