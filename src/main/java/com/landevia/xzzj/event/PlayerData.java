/*
 * Mutable holder built around a key, to which callers attach an optional label, TTS data, MP3
 * info, an index and a coupon through setters; apart from the key, every field starts as null or
 * zero.
 */
package com.landevia.xzzj.event;

import com.landevia.xzzj.manager.bean.TTSData;
import com.landevia.xzzj.network.bean.CouponInfos;
import com.landevia.xzzj.network.bean.Mp3Info;

public class PlayerData {

    public String key;
    /**
     * Public, has no accessor and is never set here, so it stays 0 until a caller assigns it; it
     * is separate from index.
     */
    public int playIndex;
    private String label;
    private TTSData ttsData;
    /**
     * Package-private, unlike the private fields around it, so code in this package can set it
     * without setMp3Info.
     */
    Mp3Info mp3Info;
    private int index;
    private CouponInfos coupon;

    public PlayerData(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public TTSData getTtsData() {
        return ttsData;
    }

    public void setTtsData(TTSData ttsData) {
        this.ttsData = ttsData;
    }

    public Mp3Info getMp3Info() {
        return mp3Info;
    }

    public void setCoupon(CouponInfos coupon) {
        this.coupon = coupon;
    }

    public int getIndex() {
        return index;
    }

    public void setMp3Info(Mp3Info mp3Info) {
        this.mp3Info = mp3Info;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public CouponInfos getCoupon() {
        return coupon;
    }
}
