package com.landevia.xzzj.camera;

import android.content.Context;

/**
 * 图片文字识别入口。此环境没有可用的文字识别服务,识别结果只说明识别不可用,不含任何识别文字
 */
public class Alternative {

    public interface PageRecord {
        void onResult(String result);
    }

    /**
     * 以百度 OCR 的错误格式回调:{"error_code":-1,"error_msg":"文字识别不可用"}
     */
    public static void recognize(Context context, String imagePath, PageRecord callback) {
        callback.onResult("{\"error_code\":-1,\"error_msg\":\"文字识别不可用\"}");
    }
}
