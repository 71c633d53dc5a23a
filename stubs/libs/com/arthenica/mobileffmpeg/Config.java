// Stand-in for com.arthenica.mobileffmpeg.Config (mobile-ffmpeg, whose artifacts no registry serves
// any more). enableRedirection makes FFmpeg write the program's output lines to the log.
package com.arthenica.mobileffmpeg;

public class Config {

    static volatile boolean redirection;

    private Config() {
    }

    public static void enableRedirection() {
        redirection = true;
    }
}
