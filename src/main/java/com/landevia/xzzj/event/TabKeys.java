/*
 * Three tab keys; MUSIC has the same value as EventKeys.MUSIC.
 */
package com.landevia.xzzj.event;

public class TabKeys {
    public static final String REFRESH = "refresh";
    public static final String MUSIC = "music";
    public static final String RECORD = "record";
}
