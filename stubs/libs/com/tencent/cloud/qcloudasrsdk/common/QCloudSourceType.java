// Stand-in for com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType (Tencent Cloud speech
// recognition SDK, a local AAR that no registry serves): where the audio to recognize comes from.
package com.tencent.cloud.qcloudasrsdk.common;

public enum QCloudSourceType {

    QCloudSourceTypeUrl
}
