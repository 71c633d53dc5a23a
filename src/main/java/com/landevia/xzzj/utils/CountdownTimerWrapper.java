/*
 * Runs an Android CountDownTimer for a phone number and records in timeMap when each number's
 * countdown began. Restarting within the 60000 ms window MAX_ then resumes the remaining time
 * instead of starting over. startTimer records or reuses the start time and forwards ticks and the
 * finish to the current listener. getProgress(phone) and setProgress(phone, progress) read and
 * shift that stored start time.
 */
package com.landevia.xzzj.utils;

import android.os.CountDownTimer;

import com.landevia.baseutils.BaseUtils.TimeFormat;

import java.util.HashMap;

public class CountdownTimerWrapper {

    public interface CountdownListener {
        void onCountdownEnd();
        void onProgress(long millisUntilFinished);
    }

    private long millisInFuture;

    /**
     * Milliseconds left at the latest tick, or whatever setProgress(long) last stored.
     */
    private long progress;

    private final long countDownInterval;
    private CountdownListener listener;
    private CountDownTimer countDownTimer;

    private final int MAX_ = 60 * 1000;
    private final HashMap<String, Long> timeMap = new HashMap<>();

    public CountdownTimerWrapper(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public CountdownListener getListener() {
        return listener;
    }

    public long getProgress() {
        return progress;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void startTimer(CountdownListener listener, String phone) {
        this.listener = listener;
        // The listener is replaced before this check, so an empty phone swaps the listener but
        // starts no timer.
        if (StringUtil.isEmpty(phone)) {
            return;
        }
        SPUtils.put("CountdownTimerPhone", phone);
        Long old = timeMap.get(phone);
        long now = TimeFormat.now();
        long duration = millisInFuture;
        if (old == null) {
            timeMap.put(phone, now);
        } else {
            long diff = now - old;
            // Example: a start 20000 ms ago gives a duration of 40000. After more than 60000 ms
            // the start is reset and the full millisInFuture is used.
            if (diff > MAX_) {
                timeMap.put(phone, now);
            } else {
                duration = MAX_ - diff;
            }
        }
        // Cancelling first keeps an earlier timer from ticking alongside the new one.
        cancelTimer();
        countDownTimer = new CountDownTimer(duration, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress = millisUntilFinished;
                // Reads the field rather than the parameter, so a later setListener redirects the
                // callbacks.
                if (CountdownTimerWrapper.this.listener != null) {
                    CountdownTimerWrapper.this.listener.onProgress(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (CountdownTimerWrapper.this.listener != null) {
                    CountdownTimerWrapper.this.listener.onCountdownEnd();
                }
            }
        };
        countDownTimer.start();
    }


    public long getProgress(String phone) {
        Long old = timeMap.get(phone);
        if (old == null) {
            return 0;
        }
        long now = TimeFormat.now();
        long diff = now - old;
        if (diff > MAX_) {
            return 0;
        }
        // Example: a start 45000 ms ago returns 15000, while exactly 60000 ms ago falls through to
        // 0.
        diff = MAX_ - diff;
        if (diff > 0) {
            return diff;
        }
        return 0;
    }


    public void setProgress(String phone, long progress) {
        if (timeMap.containsKey(phone)) {
            Long old = timeMap.get(phone);
            if (old == null) {
                old = TimeFormat.now();
            }
            // Moving the start later by progress ms lengthens the remaining window by the same
            // amount; an unknown phone gets now plus progress.
            timeMap.put(phone, old + progress);
        } else {
            timeMap.put(phone, TimeFormat.now() + progress);
        }
    }
}
