/*
 * Describes one video background with its name, URL, unique number and local path. It builds cache
 * file names by joining the unique number directly to the file name, with no separator between the
 * parts.
 */
package com.landevia.xzzj.network.bean;

import com.landevia.xzzj.utils.CommonConfig;

public class VideoBackdropBean {
    private String dpi;
    private String name;
    private String url;
    private String uniqueNo;
    private String localPath;

    public String getDpi() {
        return dpi;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getName() {
        return name;
    }

    /**
     * 获取去除文件扩展名的文件名
     *
     * @return 去除扩展名的文件名，name 为空时返回空字符串
     */
    public String getNameNoExtension() {
        // Examples: "sea.mp4" gives "sea", "a.b.mp4" gives "a.b", and ".mp4" gives an empty string
        // because the dot is at index 0.
        String fileName = name;
        if (fileName == null) {
            return "";
        }
        // 找到最后一个点号的位置
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex != -1) {
            // 如果找到了点号，则截取点号之前的部分
            return fileName.substring(0, dotIndex);
        } else {
            // 如果没有找到点号，返回原字符串
            return fileName;
        }
    }

    public String getUniqueNo() {
        return uniqueNo;
    }

    /**
     * 有扩展名，带缓存目录前缀的路径
     *
     * @return 缓存目录下视频背景的路径(唯一编号+文件名(有后缀名))
     */
    public String getUniqueNoAndNameExtensionPath() {
        // With uniqueNo "A1" and name "sea.mp4", this returns the cache prefix plus "A1sea.mp4". A
        // null part is appended as the text null by string concatenation.
        return CommonConfig.getCacheTempImageBackgroundVideoPath() + getUniqueNo() + getName();
    }

    /**
     * 无扩展名，无前缀的路径
     *
     * @return 唯一编号+文件名(无后缀名)
     */
    public String getUniqueNoAndNameNoExtension() {
        // Gives "A1sea" for the same values. A null name adds nothing here because
        // getNameNoExtension returns an empty string.
        return uniqueNo + getNameNoExtension();
    }

    public String getUrl() {
        return url;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUniqueNo(String uniqueNo) {
        this.uniqueNo = uniqueNo;
    }

    public void setUrl(String url) {
        this.url = url;
    }



}
