/*
 * Single completion callback with no arguments and no return value.
 */
package com.landevia.xzzj.callback;

public interface SimpleCallback {
    void onDone();
}
