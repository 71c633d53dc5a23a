package com.journeyapps.barcodescanner.camera;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Provides access to a shared background thread.
 *
 * This class uses reference counting to determine when to shut down the thread.
 */
class Context2 {

    private static Context2 contentHandler;
    private static final String dtdHandler = "\u92d2\u65ee\u528b\u81eb\u766d\u5664\u5649\u4f9b\u7170";
    private HandlerThread ValueComparator;
    private Handler PairMatcher;
    private int systemId = 0;
    private final Object publicId = new Object();

    public static Context2 dtdHandler() {
        if(contentHandler == null) {
            contentHandler = new Context2();
        }
        return contentHandler;
    }

    private Context2() {
    }

    /**
     * Clearing the handler makes the next post start a fresh thread.
     */
    private void stopThread() {
        synchronized (publicId) {
            ValueComparator.quit();
            ValueComparator = null;
            PairMatcher = null;
        }
    }

    /**
     * Starts the thread lazily, only while the count is positive; with no open reference it
     * throws.
     */
    private void PairMatcher() {
        synchronized (publicId) {
            if(PairMatcher == null) {
                if(systemId > 0) {
                    ValueComparator = new HandlerThread("CameraThread");
                    ValueComparator.start();
                    PairMatcher = new Handler(ValueComparator.getLooper());
                } else {
                    throw new IllegalStateException("CameraThread is not open");
                }
            }
        }
    }

    /**
     * Releases one reference; the thread quits when the count reaches zero.
     */
    protected void ValueComparator() {
        synchronized (publicId) {
            systemId--;
            if(systemId == 0) {
                stopThread();
            }
        }
    }

    /**
     * Throws IllegalStateException when no reference is open.
     */
    protected void publicId(Runnable runnable, long delayMillis) {
        synchronized (publicId) {
            PairMatcher();
            PairMatcher.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Counts the reference before posting, so a first call starts the thread instead of throwing.
     */
    protected void contentHandler(Runnable runnable) {
        synchronized (publicId) {
            systemId++;
            systemId(runnable);
        }
    }

    protected void systemId(Runnable runnable) {
        synchronized (publicId) {
            PairMatcher();
            PairMatcher.post(runnable);
        }
    }
}
