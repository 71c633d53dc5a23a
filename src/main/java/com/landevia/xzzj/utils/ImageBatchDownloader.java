/*
 * Downloads a list of image URLs one at a time and saves each into the device gallery, with a
 * non-cancellable progress dialog shown for the whole batch. startDownload shows the dialog and
 * calls downloadNext at index 0. Each successful download saves the image, deletes the temp copy
 * and then calls downloadNext with the next index, so downloads never overlap. The batch stops at
 * the first failure, which dismisses the dialog and reports that URL; after the last success the
 * dialog is dismissed and onAllSuccess fires.
 */
package com.landevia.xzzj.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.landevia.xzzj.download.Downloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * 批量下载图片并保存到相册的工具类
 * 使用：ImageBatchDownloader.startDownload(this, urlList, new ImageBatchDownloader.Callback() { ... });
 */
public class ImageBatchDownloader {

    /**
     * Receives at most one outcome per batch: onAllSuccess once every URL has been handled, or
     * onFailed with the first URL that failed, after which no further URLs are tried.
     */
    public interface Callback {
        void onAllSuccess();
        void onFailed(String url, Exception e);
    }

    /**
     * 开始批量下载
     * @param urls 图片URL地址列表
     * @param callback 回调
     */
    public static void startDownload(Activity activity, List<String> urls, Callback callback) {
        // A null or empty list returns at once: no dialog is shown and neither callback method is
        // called.
        if (urls == null || urls.isEmpty()) return;
        ProgressDialog dialog = new ProgressDialog(activity);
        // The dialog cannot be cancelled, so it stays up until downloadNext dismisses it on
        // completion or failure.
        dialog.setCancelable(false);
        dialog.setMessage("准备下载...");
        dialog.show();
        downloadNext(activity, urls, 0, dialog, callback);
    }

    /**
     * Recursion step, where index is the position of the URL to fetch and reaching urls.size()
     * means every earlier URL succeeded. For three URLs the message shows 1, 2 and 3 of 3, and the
     * call with index 3 ends the batch.
     */
    private static void downloadNext(Activity activity, List<String> urls, int index, ProgressDialog dialog, Callback callback) {
        if (index >= urls.size()) {
            dialog.dismiss();
            if (callback != null) callback.onAllSuccess();
            return;
        }
        String imgUrl = urls.get(index);
        // The timestamp-based name keeps successive temp files apart, and the same name is used
        // both for the MediaStore title on older versions and to delete the temp file afterwards.
        String filename = System.currentTimeMillis() + "play.png";
        dialog.setMessage("正在下载第 " + (index + 1) + " 张，共 " + urls.size() + " 张");
        try {
            Downloader.getInstance().download(
                    new URL(imgUrl),
                    CommonConfig.getTmpPath(),
                    filename,
                    new Downloader.DownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // Android 10 及以上
                                FileUtil.saveImageToGallery2(activity, BitmapFactory.decodeFile(file.getPath()));
                            } else {
                                // 旧版本保存方式
                                try {
                                    // A missing file here is only logged, and the batch still goes
                                    // on to the next URL.
                                    MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), filename, null);
                                    // 通知相册更新
                                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Deletes from the temp directory path joined with filename, the same
                            // directory and name passed to the downloader.
                            FileUtil.delFile(CommonConfig.getTmpPath() + filename);
                            // 继续下载下一张
                            downloadNext(activity, urls, index + 1, dialog, callback);
                        }

                        @Override
                        public void onDownloading(int progress) {
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            // A failed download ends the batch: the dialog closes and later URLs
                            // are never requested.
                            dialog.dismiss();
                            if (callback != null) callback.onFailed(imgUrl, e);
                        }

                        @Override
                        public void onDownloadFailed(String msg) {
                            dialog.dismiss();
                            // The string failure is wrapped in an Exception so callers see a
                            // single onFailed signature.
                            if (callback != null) callback.onFailed(imgUrl, new Exception(msg));
                        }
                    }
            );
        } catch (MalformedURLException e) {
            // new URL throws for a malformed string before any request is made, and this is
            // reported the same way as a download failure.
            e.printStackTrace();
            dialog.dismiss();
            if (callback != null) callback.onFailed(imgUrl, e);
        }
    }

}
