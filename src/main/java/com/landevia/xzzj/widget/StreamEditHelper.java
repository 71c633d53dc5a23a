/*
 * Static attach and detach entry points for a StreamEditText stream listener; neither body acts on
 * the listener.
 */
package com.landevia.xzzj.widget;

public final class StreamEditHelper {

    public static void attach(StreamEditText.OnStreamListener listener) {
    }

    public static void detach(StreamEditText.OnStreamListener listener) {
    }
}
