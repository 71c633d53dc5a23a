// Stand-in for com.arthenica.mobileffmpeg.util.ExecuteCallback (mobile-ffmpeg, whose artifacts no
// registry serves any more): told the return code when an asynchronous command has ended.
package com.arthenica.mobileffmpeg.util;

public interface ExecuteCallback {

    void apply(int returnCode, String command);
}
