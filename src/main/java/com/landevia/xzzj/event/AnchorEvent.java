package com.landevia.xzzj.event;

import com.landevia.xzzj.network.bean.Mp3Info;

/**
 * Event of the video-making screens, posted on "refresh". The name given at construction is what
 * the screens compare; they read it as key, type or tag.
 */
public class AnchorEvent {

    public String key;
    public String type;
    public String tag;
    private String value;
    private Mp3Info mp3Info;

    /**
     * All three fields hold the same name, so a subscriber matches whichever of them it compares.
     */
    public AnchorEvent(String key) {
        this.key = key;
        this.type = key;
        this.tag = key;
    }

    public AnchorEvent(String key, String type, Mp3Info mp3Info) {
        this.key = key;
        this.type = type;
        // tag follows key, not type, so here the fields can differ.
        this.tag = key;
        this.mp3Info = mp3Info;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public Mp3Info getMp3Info() {
        return mp3Info;
    }
}
