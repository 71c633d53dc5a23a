// Stand-in for com.tencent.cloud.qcloudasrsdk.models.QCloudFileRecognitionParams (Tencent Cloud speech
// recognition SDK, a local AAR that no registry serves): the settings of one file recognition. The
// stand-in recognizer recognizes nothing, so only the url is kept (for its failure message).
package com.tencent.cloud.qcloudasrsdk.models;

import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType;

public class QCloudFileRecognitionParams {

    private String url;

    public static QCloudFileRecognitionParams defaultRequestParams() {
        return new QCloudFileRecognitionParams();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setSourceType(QCloudSourceType sourceType) {
    }

    public void setFilterDirty(int filterDirty) {
    }

    public void setFilterModal(int filterModal) {
    }

    public void setFilterPunc(int filterPunc) {
    }

    public void setConvertNumMode(int convertNumMode) {
    }

    public void setResTextFormat(int resTextFormat) {
    }
}
