/*
 * Single-method callback that receives an integer type code.
 */
package com.landevia.xzzj.callback;

public interface ItemClickListener {
    void onItemsClick(int type);
}
