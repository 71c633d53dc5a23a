/*
 * Gives the onProgress callback of CountdownTimerWrapper.CountdownListener an empty static body.
 */
package com.landevia.xzzj.utils;

public final class CountdownListenerDefaults {
    public static void $default$onProgress(CountdownTimerWrapper.CountdownListener $this, long millisUntilFinished) {
    }

}
