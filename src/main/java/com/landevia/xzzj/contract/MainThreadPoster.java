package com.landevia.xzzj.contract;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.fenvero.common.handler.HandlerHelper;
import com.fenvero.common.handler.HandlerHost;

/**
 * BaseFragment 的主线程任务投递,以宿主自身作为消息 token
 */
public final class MainThreadPoster {

    public static Handler getHandler(HandlerHost host) {
        return HandlerHelper.getHandler(host);
    }

    public static boolean post(HandlerHost host, Runnable r) {
        // A delay of 0 still queues the task, so it runs after the current main-thread message,
        // not inline.
        return HandlerHelper.postDelayed(host, r, 0);
    }

    public static boolean postDelayed(HandlerHost host, Runnable r, long delayMs) {
        return HandlerHelper.postDelayed(host, r, delayMs);
    }

    public static void clearQueue(HandlerHost host) {
        // Removes every task queued for this host, postDelayedSafe ones included.
        HandlerHelper.removeAllCallbacks(host);
    }

    /**
     * Like postDelayed, but for a fragment host the task is dropped when the fragment is no longer
     * added by the time it runs.
     */
    public static boolean postDelayedSafe(final HandlerHost host, final Runnable r, long delayMs) {
        return HandlerHelper.postDelayed(host, new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs, not when it is posted, so a fragment detached in
                // between skips it.
                if (host instanceof Fragment && !((Fragment) host).isAdded()) {
                    return;
                }
                r.run();
            }
        }, delayMs);
    }

    public static void postToMain(HandlerHost host, Runnable r) {
        post(host, r);
    }
}
