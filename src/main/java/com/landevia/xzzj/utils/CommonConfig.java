/*
 * Computes path strings only. None of these methods creates a directory or checks that it exists,
 * so writers must create parents first, as FileUtil.copyFile and saveFile do. Each call rebuilds
 * its string from Environment or BaseApplication, so nothing is cached and a changed storage root
 * is picked up on the next call.
 */
package com.landevia.xzzj.utils;

import android.os.Environment;

import com.landevia.xzzj.BaseApplication;

/**
 * 应用文件目录。SD 卡目录位于外部存储的 xzzj 目录下(需存储权限),导出目录为导出对话框所示的目录,
 * 临时与缓存目录位于应用缓存目录下。
 * 目录路径均以 DIR_SP 结尾,可直接拼接文件名
 */
public class CommonConfig {
    public static final String DIR_SP = "/";

    public static String getRootPath() {
        // For example, with external storage at "/storage/emulated/0" this returns
        // "/storage/emulated/0/xzzj/", and getWorksPath appends "works/" to that.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + DIR_SP + "xzzj" + DIR_SP;
    }

    private static String getCacheRoot() {
        // Cache-based paths depend on BaseApplication.getInstance(), unlike the external-storage
        // ones. Android may clear the cache directory when storage runs low, so nothing kept under
        // it should be needed later.
        return BaseApplication.getInstance().getCacheDir().getAbsolutePath() + DIR_SP;
    }

    /** 作品 */
    public static String getWorksPath() {
        return getRootPath() + "works" + DIR_SP;
    }

    /** 导出的音频、视频(导出对话框所示的 存储卡/0_VoiceStudio/aixzzj/) */
    public static String getExportMp3Path() {
        // Both export paths sit directly on external storage, outside the xzzj root, so deleting
        // the root leaves exported files in place.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + DIR_SP + "0_VoiceStudio" + DIR_SP + "aixzzj" + DIR_SP;
    }

    /** 工具导出的文件(导出对话框所示的 存储卡/VoiceStudioTools/AI写作/) */
    public static String getExportToolsPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + DIR_SP + "VoiceStudioTools" + DIR_SP + "AI写作" + DIR_SP;
    }

    /** 背景音乐 */
    public static String getMusicPath() {
        return getRootPath() + "music" + DIR_SP;
    }

    public static String getImagePath() {
        return getRootPath() + "image" + DIR_SP;
    }

    /** 裁剪后待识别的图片 */
    public static String getCropPath() {
        // A single fixed file name, so each write to this path replaces the previous crop.
        return getImagePath() + "crop.jpg";
    }

    /** 配置文件 */
    public static String getConfPath() {
        return getRootPath() + "conf" + DIR_SP;
    }

    /** 下载的主播数据 */
    public static String getConfPath2() {
        // Downloaded anchor data lives in conf2, while anchor types, text samples and charge data
        // stay in conf.
        return getRootPath() + "conf2" + DIR_SP;
    }

    public static String getAnchorsFilePath() {
        return getConfPath2() + "anchors.data";
    }

    public static String getAnchorsTypesFilePath() {
        return getConfPath() + "anchor_types.data";
    }

    public static String getTextSamplesFilePath() {
        return getConfPath() + "text_samples.data";
    }

    public static String getTextSamplesTypesFilePath() {
        return getConfPath() + "text_samples_type.data";
    }

    public static String getChargeFilePath() {
        return getConfPath() + "charge.data";
    }

    /** 配音作品数据与数据库 */
    public static String getVoiceDataPath() {
        return getRootPath() + "voicedata" + DIR_SP;
    }

    /** 停顿等音频素材 */
    public static String getSignPath() {
        return getRootPath() + "sign" + DIR_SP;
    }

    /** 合成、转换中的临时文件 */
    public static String getTmpPath() {
        return getCacheRoot() + "tmp" + DIR_SP;
    }

    public static String getTmpPath2() {
        return getCacheRoot() + "tmp2" + DIR_SP;
    }

    /** 作品缓存(按作品 id 分目录) */
    public static String getWorksCachePath() {
        return getCacheRoot() + "works" + DIR_SP;
    }

    public static String getCacheTempTtsPath() {
        // The tts, image, video and background temp paths share one "temp" parent under the cache
        // root. Running FileUtil.deleteDir on that parent removes all four at once.
        return getCacheRoot() + "temp" + DIR_SP + "tts" + DIR_SP;
    }

    public static String getCacheTempImagePath() {
        return getCacheRoot() + "temp" + DIR_SP + "image" + DIR_SP;
    }

    public static String getCacheTempVideoPath() {
        return getCacheRoot() + "temp" + DIR_SP + "video" + DIR_SP;
    }

    public static String getCacheTempImageBackgroundVideoPath() {
        return getCacheRoot() + "temp" + DIR_SP + "background" + DIR_SP;
    }
}
