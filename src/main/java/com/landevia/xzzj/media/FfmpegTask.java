/*
 * Wraps mobile-ffmpeg for subclasses, which build a command line, turn on log redirection, then
 * call execute; the result code reaches the given callback once the asynchronous run ends.
 */
package com.landevia.xzzj.media;

import android.os.AsyncTask;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.util.AsyncExecuteTask;
import com.arthenica.mobileffmpeg.util.ExecuteCallback;

public class FfmpegTask {
	public static final boolean DEBUG = true;
	
	protected String commandLine = "";
	protected Statistics statistics = null;
	protected boolean running  = false;
	protected String command;
	protected String[] arguments;
	protected String filePath;
	protected MediaHelper.ExecuteListener listener;
	
	public void execute(ExecuteCallback callback, String commandLine) {
		// The thread-pool executor lets conversions run in parallel instead of queuing on
		// AsyncTask's serial default executor.
		new AsyncExecuteTask(commandLine, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	public void cancel() {
		FFmpeg.cancel();
	}
	
	public void configureLogging() {
		Config.enableRedirection();
	}
}
