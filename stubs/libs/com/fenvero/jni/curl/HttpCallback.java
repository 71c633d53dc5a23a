// Stand-in for com.fenvero.jni.curl.HttpCallback of the app's native HTTP library (libcurl over JNI),
// which no registry serves. RequestManager calls it on its own background thread.
package com.fenvero.jni.curl;

public interface HttpCallback {

    void success(String result);

    void fail(int code);

    void progress(float progress);
}
