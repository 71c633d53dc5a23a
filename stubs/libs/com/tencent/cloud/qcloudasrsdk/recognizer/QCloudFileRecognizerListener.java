// Stand-in for com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizerListener (Tencent Cloud
// speech recognition SDK, a local AAR that no registry serves).
package com.tencent.cloud.qcloudasrsdk.recognizer;

public interface QCloudFileRecognizerListener {

    void recognizeResult(QCloudFileRecognizer recognizer, long sessionId, String resultJson, int responseType,
                         Exception exception);
}
