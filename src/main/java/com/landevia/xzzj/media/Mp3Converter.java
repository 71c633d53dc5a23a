/*
 * Converts an audio source to MP3 with ffmpeg and reports the outcome to a LoadListener; the
 * constructor alone starts the job by posting to the main looper, where execute is called.
 */
package com.landevia.xzzj.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.arthenica.mobileffmpeg.util.ExecuteCallback;
import com.landevia.xzzj.callback.LoadListener;

public class Mp3Converter extends FfmpegTask {
	public Mp3Converter(final String src, final String targetFile, final LoadListener loadListener) {
		// Quoting keeps paths with spaces as one argument; output is 16 kHz stereo LAME at VBR
		// quality 4, and -y overwrites targetFile.
		commandLine = " -i \"" + src + "\" -ar 16000 -ac 2 -acodec libmp3lame -q:a 4 -y \"" + targetFile + "\"";
		
		configureLogging();
		//从主线程启动异步转换任务
		new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				execute(new ExecuteCallback() {
					@Override
					public void apply(int resultCode, String command) {
						// Any non-zero code, cancellation included, goes to onFailed.
						if (resultCode == MediaHelper.SUCCESS_CODE) {
							// Success reports targetFile.
							loadListener.onSuccess(targetFile);
						} else {
							loadListener.onFailed("导出MP4文件失败");
						}
					}
				}, commandLine);
			}
		}.sendEmptyMessage(0);
	}
}
