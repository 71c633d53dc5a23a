// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: one player option
// (category, name, value) for the IJK player. The stand-in plays through Android's MediaPlayer, which has no
// such options, so they are only kept.
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    private final int category;
    private final String name;
    private final int value;

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return category + ":" + name + "=" + value;
    }
}
