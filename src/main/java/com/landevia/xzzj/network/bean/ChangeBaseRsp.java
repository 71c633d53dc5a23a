/*
 * Public fields only; data holds two image urls, ossurl and faceurl, and may be null when the
 * reply omits it.
 */
package com.landevia.xzzj.network.bean;

/**
 * 图片处理（换底色、尺寸、清晰化）的返回："0" 表示成功，处理后的图片在 data 里
 */
public class ChangeBaseRsp {
    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String ossurl;
        public String faceurl;
    }
}
