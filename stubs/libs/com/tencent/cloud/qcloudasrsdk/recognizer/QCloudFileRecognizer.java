// Stand-in for com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizer (Tencent Cloud speech
// recognition SDK, a local AAR that no registry serves). It cannot recognize speech: every
// recognize() reports a failure result (no text, an exception saying why) on the main thread.
package com.tencent.cloud.qcloudasrsdk.recognizer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.qcloudasrsdk.models.QCloudFileRecognitionParams;

import java.util.concurrent.atomic.AtomicLong;

public class QCloudFileRecognizer {

    private static final AtomicLong SESSION_IDS = new AtomicLong();

    private QCloudFileRecognizerListener callback;

    public QCloudFileRecognizer(String appId, String secretId, String secretKey) {
    }

    public void setCallback(QCloudFileRecognizerListener callback) {
        this.callback = callback;
    }

    public void recognize(QCloudFileRecognitionParams params) {
        long sessionId = SESSION_IDS.incrementAndGet();
        Exception failure = new UnsupportedOperationException(
                "speech recognition is not available on this host: " + params.getUrl());
        new Handler(Looper.getMainLooper()).post(
                () -> callback.recognizeResult(this, sessionId, null, 0, failure));
    }
}
