/*
 * Callback giving an item's position together with its text content.
 */
package com.landevia.xzzj.callback;

public interface ItemCallback {
    void onItemSelected(int position, String content);
}
