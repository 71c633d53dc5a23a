// Stand-in for dmcbig MediaPicker (com.dmcbig.mediapicker), which no registry serves: its screen helpers: dp to
// pixels, and whether the screen is a tablet's (smallest width of 600dp or more). The two tablet checks keep the
// garbled names the app calls, since no name of them in the library is known.
package com.dmcbig.mediapicker.utils;

import android.app.Activity;
import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** dp to pixels. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether the activity's screen is a tablet's. */
    public static boolean 玃軁快珙啧鑜牆畢(Activity activity) {
        return activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Whether a screen of this size in dp is a tablet's. */
    public static boolean 耴鱕(int screenWidthDp, int screenHeightDp) {
        return Math.min(screenWidthDp, screenHeightDp) >= 600;
    }
}
