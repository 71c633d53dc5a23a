/*
 * Holds one work record as a Room entity for the WorkInfo table, and builds every file location
 * the work uses from its workID and a file-safe name. Most path getters build a directory from a
 * CommonConfig root plus workID, create it with mkdirs when it is absent, only log a failed
 * create, and then append a file name. The works-cache names start with getMainIdea(), while the
 * TTS files use fixed names. getWorksCachePath chooses among the cached videos by checking which
 * ones exist, getCoverUrlAndSave fetches a cover when none exists, and deleteFile removes two
 * per-work directories. The image list is stored in and read back from the comma-joined imagesUrl
 * column.
 */
package com.landevia.xzzj.network.bean;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.landevia.xzzj.download.DownloadHelper;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.StringUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.LongDeserializer.DebugLog.LogUtils2;

/**
 * 数据库：作品信息表。每条记录使用一个类实例
 */
@Entity(tableName = "WorkInfo")
public class DBWorkInfo implements Serializable {
    //作品的类型
    public static final int TYPE_GRAPHIC_FILM = 1;
    /**
     * These are the values the type field is meant to hold; its default of -1 matches none of
     * them, so a new record has no type until one is assigned.
     */
    public static final int TYPE_FICTION_TWEET = 2;
    public static final int TYPE_EMOTION_TWEET = 3;
    public static final int TYPE_CHAT_TWEET = 4;
    public static final int TYPE_SCROLL_TWEET = 5;
    public static final int TYPE_VIDEO_CREATIVE = 6;
    public static final int TYPE_MANGA_TWEET = 7;

    /**
     * 作品自增id
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "workID")
    public int workID;
    /**
     * 作品的创建时间
     */
    @ColumnInfo(name = "timeStamp")
    public long timeStamp = System.currentTimeMillis();//创建时间
    /**
     * 所属项目的领域分类
     */
    @ColumnInfo(name = "field")
    public String field = "";//项目的领域分类
    /**
     * 所属项目的关键词
     */
    @ColumnInfo(name = "keyField")
    public String key = "";//项目的关键词

    /**
     * 图片地址列表，url以“,”分隔
     */
    @ColumnInfo(name = "imagesUrl")
    public String imagesUrl = "";


    @ColumnInfo(name = "imageLocal")
    public String imageLocal = "";
    @ColumnInfo(name = "videoLocal")
    public String videoLocal = "";


    /**
     * MP3下载地址
     */
    @ColumnInfo(name = "mp3Url")
    public String mp3Url = "";//MP3下载地址

    /**
     * SRT下载地址
     */
    @ColumnInfo(name = "srtUrl")
    public String srtUrl = "";//SRT下载地址

    /**
     * 文案
     */
    @ColumnInfo(name = "txt")
    public String txt = "";
    /**
     * 主题
     */
    @ColumnInfo(name = "mainIdea")
    public String mainIdea = "";
    /**
     * 作品名称
     */
    @ColumnInfo(name = "title")
    public String title = "";

    /**
     * 用户id
     */

    @ColumnInfo(name = "userId")
    public String userId = "";
    /**
     * 状态，"8"表示异常，"7"、"8"、"9"时视为生成中
     */
    @ColumnInfo(name = "status")
    public String status = "1";
    /**
     * 图片保存路径
     */
    @ColumnInfo(name = "imageSavePath")
    public String imageSavePath = "";

    /**
     * 音频保存路径
     */
    @ColumnInfo(name = "ttsSavePath")
    public String ttsSavePath = "";

    /**
     * 播音员id
     */
    @ColumnInfo(name = "anchorId")
    public String anchorId = "";
    /**
     * 播音员name
     */
    @ColumnInfo(name = "anchorName")
    public String anchorName = "";
    /**
     * 语速
     */
    @ColumnInfo(name = "anchorSpeed")
    public String anchorSpeed = "";
    /**
     * 音量
     */
    @ColumnInfo(name = "anchorVolume")
    public String anchorVolume = "50";


    /**
     * 模版的BGM的路径
     */
    @ColumnInfo(name = "bgmPath")
    public String bgmPath = "";
    /**
     * 模版的BGM-volume
     */
    @ColumnInfo(name = "bgmVolume")
    public String bgmVolume = "";

    /**
     * 窗口比例
     */
    @ColumnInfo(name = "videoRatio")
    public float videoRatio = 16.0f / 9.0f;

    /**
     * 分辨率，eg.1280x720
     */
    @ColumnInfo(name = "resolution")
    public String resolution = "";
    //字幕信息
    @ColumnInfo(name = "videoSubtitle")
    public String videoSubtitle = "";
    @ColumnInfo(name = "videoSubtitlePosition")
    public String videoSubtitlePosition = "";
    @ColumnInfo(name = "videoSubtitleColor")
    public String videoSubtitleColor = "";
    @ColumnInfo(name = "videoSubtitleSize")
    public String videoSubtitleSize = "";

    /**
     * 缓存备份视频路径
     */
    @ColumnInfo(name = "mp4CachePath")
    public String mp4CachePath = "";

    /**
     * 导出视频路径
     */
    @ColumnInfo(name = "mp4ExportPath")
    public String mp4ExportPath = "";

    /**
     * 输出视频帧率
     */
    @ColumnInfo(name = "frameRate")
    public int frameRate = 25;

    /**
     * 作品类型，取值见 TYPE_ 常量
     */
    @ColumnInfo(name = "type")
    public int type = -1;


    @ColumnInfo(name = "error")
    public String error = "";//错误信息

    /**
     * 模版ID
     */
    @ColumnInfo(name = "bgmTemplate")
    public String bgmTemplate = "";

    /**
     * 清除文件缓存
     */
    public void deleteFile() {
        // 指定要删除的目录路径
        String dirPath = CommonConfig.getWorksCachePath() + workID + CommonConfig.DIR_SP;
        // 删除目录及其内容

        FileUtil.deleteDir(dirPath);

        // getSaveVideoPath creates the temp video directory with mkdirs if it is absent, and this
        // line then deletes it; the works cache directory above is deleted without first being
        // created.
        FileUtil.deleteDir(getSaveVideoPath());
    }


    /**
     * 封面路径
     */
    public String getCoverUrl() {
        // This is the same per-work directory that getWorksCacheMp4Path uses, so the cover sits
        // beside the cached videos; for mainIdea "Sunset" the first candidate is that directory
        // plus Sunset.jpg.
        String path = CommonConfig.getWorksCachePath() + workID + CommonConfig.DIR_SP;
        File directory = new File(path);
        if (!directory.exists()) {
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        path = path + getMainIdea() + ".jpg";
        // When the file named from mainIdea is absent, timeStamp and a second ".jpg" are appended
        // to that candidate, and the result is returned without another existence check.
        if (!FileUtil.isExist(path)) {
            path = path + timeStamp + ".jpg";
        }
        return path;
    }

    //封面不存在时，由作品视频保存封面
    public String getCoverUrlAndSave() {
        String path = getCoverUrl();
        // An existing cover returns at once, so the download below runs only when the file is
        // missing.
        if (FileUtil.isExist(path)) {
            return path;
        }

        // The source is the work's preferred cached video from getWorksCachePath (backdrop, then
        // subtitled, then plain mp4) and the destination is the cover path; the path is returned
        // after the call whatever the download's result.
        DownloadHelper.download(getWorksCachePath(), path, null);
        return path;
    }

    public int getImageCount() {
        // Counts entries by splitting imagesUrl on commas; String.split drops trailing empty
        // strings, so "a.jpg,b.png" and "a.jpg,b.png," both give 2, and an empty column gives 0
        // without splitting.
        if (StringUtil.isEmpty(imagesUrl)) {
            return 0;
        }
        String[] array = imagesUrl.split(",");
        return array.length;
    }

    /**
     * 获取多张图片的列表
     */
    public List<String> getImages() {
        // Returns null, not an empty list, when imagesUrl is empty, so callers must check for
        // null, as getSaveImagePathAsList does.
        if (StringUtil.isEmpty(imagesUrl)) {
            return null;
        }
        String[] array = imagesUrl.split(",");
        // Arrays.asList gives a fixed-size list over the split array, so calling add or remove on
        // the result throws UnsupportedOperationException.
        return Arrays.asList(array);
    }

    /**
     * 设置多张url
     */
    public void setImages(List<String> imagesList) {
        // A null or empty list returns early and leaves imagesUrl as it was; it does not clear it.
        if (imagesList == null || imagesList.isEmpty()) {
            return;
        }
        int count = imagesList.size();
        StringBuilder builder = new StringBuilder();
        // Joins with commas and no trailing separator, e.g. [a.jpg, b.png, c.gif] becomes
        // "a.jpg,b.png,c.gif"; an entry that itself contains a comma comes back from getImages as
        // two entries.
        for (int i = 0; i < count; i++) {
            builder.append(imagesList.get(i));
            if (i != count - 1) {
                builder.append(",");
            }
        }
        imagesUrl = builder.toString();
    }

    //主题（为空时取文案），用作文件名
    public String getMainIdea() {
        // Falls back to the caption txt when mainIdea is empty, so every works-cache file name
        // changes when either field changes, and files written under the old name are no longer
        // found by the path getters.
        String idea = TextUtils.isEmpty(mainIdea) ? txt : mainIdea;
        idea = (idea != null) ? idea.trim() : null;
        // Length is counted in UTF-16 chars after trimming, so a 20-character caption keeps only
        // its first 15 characters before sanitizeFileName runs.
        if (idea != null && idea.length() > 15) {//超过15字，只取前15字
            idea = idea.substring(0, 15);
        }
        return FileUtil.sanitizeFileName(idea);
    }

    /**
     * TTS语音的合成路径
     */
    public String getWorksCacheTTS() {
        // The TTS synthesis output and the plain cached mp4 share one file path.
        return getWorksCacheMp4Path();
    }

    /**
     * A non-empty title is returned as is; otherwise the truncated, sanitized mainIdea or caption
     * from getMainIdea is used.
     */
    public String getTitle() {
        if (StringUtil.isEmpty(title)) {//名称为空，使用主题
            return getMainIdea();
        }
        return title;
    }


    /**
     * 作品缓存mp4路径
     */
    @Keep
    public String getWorksCacheMp4Path() {
        // The base is CommonConfig.getWorksCachePath() + workID + DIR_SP; while workID is still 0,
        // as on a record not yet inserted, every such path points at a directory named 0.
        String path = CommonConfig.getWorksCachePath() + workID + CommonConfig.DIR_SP;
        File directory = new File(path);
        if (!directory.exists()) {
            // A failed mkdirs is only logged and the path is still returned; every directory
            // getter below repeats this pattern.
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        LogUtils2.log("getWorksCachePath2：：" + path + getMainIdea() + ".mp4");
        return path + getMainIdea() + ".mp4";
    }

    /**
     * 优先返回已存在的背景视频，其次字幕视频，否则返回作品缓存mp4路径
     */
    public String getWorksCachePath() {
        // Checks in a fixed order: the backdrop video, then the subtitled video, and finally the
        // plain cached mp4, which is returned without an existence check; each getter it calls
        // also creates the work directory if needed.
        String backdropPath = getWorksCacheVideoBackdropMp4Path();
        if (StringUtil.isNotBlank(backdropPath) && FileUtil.isExist(backdropPath)) {
            LogUtils2.log("videoBackdropMp4Path：：" + backdropPath);
            return backdropPath;
        }
        String srtPath = getWorksCacheSrtMp4Path();
        if (StringUtil.isNotBlank(srtPath) && FileUtil.isExist(srtPath)) {
            LogUtils2.log("srtMp4：：" + srtPath);
            return srtPath;
        }
        return getWorksCacheMp4Path();
    }

    /**
     * Returns only the per-work cache directory, ending in DIR_SP, so callers append their own
     * file names.
     */
    public String getWorksCacheDirPath() {
        String path = CommonConfig.getWorksCachePath() + workID + CommonConfig.DIR_SP;
        File directory = new File(path);
        if (!directory.exists()) {
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        LogUtils2.log("getWorksCacheDirPath：：" + path);
        return path;
    }

    /**
     * For mainIdea "Sunset" this gives Sunset_mix.mp3 in the works cache, a different file from
     * getMixPath, which lives in the TTS temp directory.
     */
    public String getWorksCacheMix() {
        String path = CommonConfig.getWorksCachePath() + workID + CommonConfig.DIR_SP;
        File directory = new File(path);
        if (!directory.exists()) {
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        return path + getMainIdea() + "_mix.mp3";
    }

    public String getWorksCacheBgm() {
        String path = CommonConfig.getWorksCachePath() + workID + CommonConfig.DIR_SP;
        File directory = new File(path);
        if (!directory.exists()) {
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        return path + getMainIdea() + "_bgm.mp4";
    }

    /**
     * 拼接视频缓存路径
     */
    public String getWorksCacheConcat() {
        String path = CommonConfig.getWorksCachePath() + workID + CommonConfig.DIR_SP;
        File directory = new File(path);
        if (!directory.exists()) {
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        return path + getMainIdea() + "_concat.mp4";
    }

    public String getWorksCacheTransferPath() {
        String path = CommonConfig.getWorksCachePath() + workID + CommonConfig.DIR_SP;
        File directory = new File(path);
        if (!directory.exists()) {
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        return path + getMainIdea() + "_Transfer.mp4";
    }

    /**
     * getWorksCachePath looks for this file first.
     */
    public String getWorksCacheVideoBackdropMp4Path() {
        String path = CommonConfig.getWorksCachePath() + workID + CommonConfig.DIR_SP;
        File directory = new File(path);
        if (!directory.exists()) {
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        return path + getMainIdea() + "_backdrop.mp4";
    }

    /**
     * getWorksCachePath falls back to this file when no backdrop video exists.
     */
    public String getWorksCacheSrtMp4Path() {
        String path = CommonConfig.getWorksCachePath() + workID + CommonConfig.DIR_SP;
        File directory = new File(path);
        if (!directory.exists()) {
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        return path + getMainIdea() + "_srt.mp4";
    }


    /**
     * No underscore separates the suffix, so mainIdea "Sunset" gives Sunsetzoom.mp4.
     */
    public String getZoomAndBlackBoxVideoMp4Path() {
        String path = CommonConfig.getWorksCachePath() + workID + CommonConfig.DIR_SP;
        File directory = new File(path);
        if (!directory.exists()) {
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        path = path + getMainIdea() + "zoom.mp4";

        LogUtils2.log("getWorksCachePath2：：" + path);
        return path;
    }

    /**
     * Uses the same naming as getWorksCacheMp4Path but under the CommonConfig.getWorksPath() root
     * instead of the works cache root.
     */
    public String getWorksPath() {
        String path = CommonConfig.getWorksPath() + workID + CommonConfig.DIR_SP;
        File directory = new File(path);
        if (!directory.exists()) {
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        return path + getMainIdea() + ".mp4";
    }

    /**
     * 保存图片的目录
     */
    public String getSaveImagePath() {
        // This per-work image directory under the temp image root is the base for every path in
        // getSaveImagePathAsList.
        String imagePath = CommonConfig.getCacheTempImagePath() + workID + CommonConfig.DIR_SP;
        File directory = new File(imagePath);
        if (!directory.exists()) {
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        return imagePath;
    }


    /**
     * 获取图片url转存到本地路径后的地址
     */
    public List<String> getSaveImagePathAsList() {
        List<String> urls = getImages();//转存前
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        int count = urls.size();
        List<String> paths = new ArrayList<>(count);
        // Names files by list index with the extension taken from the URL, e.g. imagesUrl
        // "a.jpg,b.png" gives dir/0.jpg and dir/1.png; paths are only computed here, and
        // getSaveImagePath repeats its directory check on each pass.
        for (int i = 0; i < count; i++) {
            String url = urls.get(i);
            String path = getSaveImagePath() + i + "." + FileUtil.getExtensionNameFromUrl(url);//转存格式采用与url名称一致的格式
            paths.add(path);
        }
        return paths;
    }

    /**
     * 临时图片目录
     */
    public String getSaveImageTempPath() {
        // Uses a fixed "temp" folder instead of workID, so every work shares this directory.
        String imagePath = CommonConfig.getCacheTempImagePath() + "temp" + CommonConfig.DIR_SP;
        File directory = new File(imagePath);
        if (!directory.exists()) {
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        return imagePath;
    }

    /**
     * 保存tts的目录
     */
    public String getSaveTtsPath() {
        // TTS files live under the temp TTS root per workID with fixed names (0.mp3,
        // 0_combine.mp3, 1.srt, mix.mp3), so unlike the works-cache paths they stay put when
        // mainIdea or txt changes.
        String ttsPath = CommonConfig.getCacheTempTtsPath() + workID + CommonConfig.DIR_SP;
        File directory = new File(ttsPath);
        if (!directory.exists()) {
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        return ttsPath;
    }

    /**
     * 保存的tts音频路径
     * 0.mp3
     */
    public String getSaveTtsMp3Path() {
        String ttsPath = CommonConfig.getCacheTempTtsPath() + workID + CommonConfig.DIR_SP;
        File directory = new File(ttsPath);
        if (!directory.exists()) {
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        return ttsPath + "0.mp3";
    }

    /**
     * 保存的tts合并音频路径
     * 0_combine.mp3
     */
    public String getSaveTtsMp3CombineStrPath() {
        String ttsPath = CommonConfig.getCacheTempTtsPath() + workID + CommonConfig.DIR_SP;
        File directory = new File(ttsPath);
        if (!directory.exists()) {
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        return ttsPath + "0_combine.mp3";
    }

    /**
     * 保存的tts字幕路径
     * 1.srt
     */
    public String getSaveTtsSrtPath() {
        String ttsPath = CommonConfig.getCacheTempTtsPath() + workID + CommonConfig.DIR_SP;
        File directory = new File(ttsPath);
        if (!directory.exists()) {
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        return ttsPath + "1.srt";
    }

    /**
     * 混音路径
     * mix.mp3
     */
    public String getMixPath() {
        String ttsPath = CommonConfig.getCacheTempTtsPath() + workID + CommonConfig.DIR_SP;
        File directory = new File(ttsPath);
        if (!directory.exists()) {
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        return ttsPath + "mix.mp3";
    }

    /**
     * 作品本地视频目录
     */
    public String getSaveVideoPath() {
        // deleteFile removes this directory together with the per-work cache directory.
        String videoPath = CommonConfig.getCacheTempVideoPath() + workID + CommonConfig.DIR_SP;
        File directory = new File(videoPath);
        if (!directory.exists()) {
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        return videoPath;
    }

    public boolean is1280_720() {
        // Exact, case-sensitive match: "1280X720" or an empty resolution gives false.
        return "1280x720".equals(resolution);
    }

    public boolean isError() {
        // Calling equals on the constant makes a null status return false instead of throwing.
        return "8".equals(status);
    }

    public boolean isNotGenerating() {
        // Status "8" is both an error and one of the values treated as generating, so an errored
        // work also returns false here; any other value, including the default "1" or null,
        // returns true.
        if ("7".equals(status) || "8".equals(status) || "9".equals(status)) {
            return false;
        } else {
            return true;
        }
    }
}
