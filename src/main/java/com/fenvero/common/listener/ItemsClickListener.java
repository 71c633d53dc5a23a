/*
 * Callback reporting which item position was clicked, as an int index.
 */
package com.fenvero.common.listener;

public interface ItemsClickListener {
    void onItemsClick(int position);
}
