/*
 * Callback that receives a numeric status code with a message.
 */
package app.StringDeserializer.sdk.account.core;

public interface AbstractGroup {
    void onStatus(int statusCode, String msg);
}
