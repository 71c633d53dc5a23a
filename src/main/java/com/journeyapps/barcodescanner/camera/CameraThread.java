package com.journeyapps.barcodescanner.camera;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Provides access to a shared background thread.
 *
 * This class uses reference counting to determine when to shut down the thread.
 */
class CameraThread {

    private static CameraThread instance;
    private static final String TAG = "\u92d2\u65ee\u528b\u81eb\u766d\u5664\u5649\u4f9b\u7170";
    private HandlerThread thread;
    private Handler handler;
    private int openCount = 0;
    private final Object LOCK = new Object();

    public static CameraThread getInstance() {
        if(instance == null) {
            instance = new CameraThread();
        }
        return instance;
    }

    private CameraThread() {
    }

    /**
     * Clearing the handler makes the next post start a fresh thread.
     */
    private void quit() {
        synchronized (LOCK) {
            thread.quit();
            thread = null;
            handler = null;
        }
    }

    /**
     * Starts the thread lazily, only while the count is positive; with no open reference it
     * throws.
     */
    private void checkRunning() {
        synchronized (LOCK) {
            if(handler == null) {
                if(openCount > 0) {
                    thread = new HandlerThread("CameraThread");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                } else {
                    throw new IllegalStateException("CameraThread is not open");
                }
            }
        }
    }

    /**
     * Releases one reference; the thread quits when the count reaches zero.
     */
    protected void decrementInstances() {
        synchronized (LOCK) {
            openCount--;
            if(openCount == 0) {
                quit();
            }
        }
    }

    /**
     * Throws IllegalStateException when no reference is open.
     */
    protected void enqueueDelayed(Runnable runnable, long delayMillis) {
        synchronized (LOCK) {
            checkRunning();
            handler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Counts the reference before posting, so a first call starts the thread instead of throwing.
     */
    protected void incrementAndEnqueue(Runnable runnable) {
        synchronized (LOCK) {
            openCount++;
            enqueue(runnable);
        }
    }

    protected void enqueue(Runnable runnable) {
        synchronized (LOCK) {
            checkRunning();
            handler.post(runnable);
        }
    }
}
