/*
 * Callback for an OAID lookup: success, failure with message, or result with supplier.
 */
package com.fenvero.common.listener;

public interface ResultListener {
    void onSuccess(String oaid);
    void onFailed(String msg);
    void onResult(String oaid, String supplier);
}
