// Stand-in for com.arthenica.mobileffmpeg.util.AsyncExecuteTask (mobile-ffmpeg, whose artifacts no
// registry serves any more): runs one command with FFmpeg.execute in the background and hands its
// return code and command line to the callback on the main thread.
package com.arthenica.mobileffmpeg.util;

import android.os.AsyncTask;

import com.arthenica.mobileffmpeg.FFmpeg;

public class AsyncExecuteTask extends AsyncTask<Void, Void, Integer> {

    private final String command;
    private final ExecuteCallback callback;

    public AsyncExecuteTask(String command, ExecuteCallback callback) {
        this.command = command;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... unused) {
        return FFmpeg.execute(command);
    }

    @Override
    protected void onPostExecute(Integer returnCode) {
        callback.apply(returnCode, command);
    }
}
