/*
 * Gathers the shared result codes and listener type for media jobs, reads a file's playback length
 * through MediaPlayer, and starts MP3 conversion.
 */
package com.landevia.xzzj.media;

import android.media.MediaPlayer;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.landevia.xzzj.callback.LoadListener;

import java.io.IOException;

public class MediaHelper {
	public static final int CANCEL_CODE = 188;
	/**
	 * Compared against the mobile-ffmpeg result code to choose the success path.
	 */
	public static final int SUCCESS_CODE = 0;
	
	public enum Operation {
		CHANGESPEED,
		JOINTVIDEO
	}
	
	public interface ExecuteListener {
		void onFinish(int resultCode, String command);
		void onProgress(int percent);
	}
	
	public static void runCommand(Operation operation, String[] arguments, ExecuteListener listener) {
	}
	
	public static void cancelExecution() {
		FFmpeg.cancel();
	}
	
	/**
	 * Prepares the player synchronously and returns its duration in milliseconds, or 0 for a null
	 * or empty path or an IOException.
	 */
	private static long readDuration(String path) {
		long duration = 0;
		if (path != null && !path.isEmpty()) {
			MediaPlayer mp = new MediaPlayer();
			try {
				mp.setDataSource(path);
				mp.prepare();
				duration = mp.getDuration();
				// Only a prepared player can be stopped.
				mp.stop();
			} catch (IOException e) { }
			
			// Runs whether or not preparation succeeded, so the native player is freed either way.
			mp.reset();
			mp.release();
		}
		return duration;
	}

	public static int getDuration(String path) {
		int duration = 0;
		if (path != null && !"".equals(path)) {
			// The cast keeps milliseconds exact up to 2147483647 ms, about 24.8 days.
			duration = (int)(readDuration(path));
		}
		return duration;
	}
	
	public static void convertToMp3(String src, String targetFile, LoadListener loadListener) {
		new Mp3Converter(src, targetFile, loadListener);
	}
}
