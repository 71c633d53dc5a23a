/*
 * Callback that receives a single string result.
 */
package app.StringDeserializer.sdk.account.core;

public interface CursorBase {
    void onResult(String result);
}
