// Stand-in for com.umeng.socialize.media.UMMin (Umeng share SDK, which no registry serves): a WeChat
// mini program card. No share is ever sent, so its parts are not kept.
package com.umeng.socialize.media;

public class UMMin {

    public UMMin(String url) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setPath(String path) {
    }

    public void setUserName(String userName) {
    }
}
