/*
 * Keeps the preview volume and speed in volatile static fields, both -1 until first set, so a
 * write made on one thread is seen by the others.
 */
package com.landevia.xzzj.audio;

/**
 * 试听中的主播音量与语速。拖动时实时更新,松手后由 AnchorManager 保存
 */
public class AnchorAudioHelper {
    private static volatile int volume = -1;
    private static volatile int speed = -1;

    public static void setVolume(int volume) {
        AnchorAudioHelper.volume = volume;
    }

    public static void setSpeed(int speed) {
        AnchorAudioHelper.speed = speed;
    }
}
