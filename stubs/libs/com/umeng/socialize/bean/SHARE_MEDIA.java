// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng share SDK, which no registry serves):
// the platforms the app names. The app tells them apart by getName(): "wx..." and "qq".
package com.umeng.socialize.bean;

/**
 * Only WEIXIN and QQ are defined here; the Umeng enum has many more platforms, such as
 * WEIXIN_CIRCLE and QZONE.
 */
public enum SHARE_MEDIA {

    WEIXIN("wxsession"),
    QQ("qq");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
