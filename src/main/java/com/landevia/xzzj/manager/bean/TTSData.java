/*
 * Serializable record of one synthesized work, holding its text, file names, remote URLs, purchase
 * flags and coin counts in public fields. Its methods derive display strings. getDuration formats
 * the millisecond duration through a string resource, and getEncodeDuration renders a scaled-down
 * duration in Chinese time units. The path getters join CommonConfig folder paths to mp3worksName
 * or to the subtitle name from getLrcName.
 */
package com.landevia.xzzj.manager.bean;

import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.CommonConfig;

import java.io.Serializable;

public class TTSData implements Serializable {
    /**
     * Fixed so that serialized instances keep deserializing after compatible field changes.
     */
    private static final long serialVersionUID = 3178760972923313283L;

    public int ID;
    /**
     * Defaults to 0, which is none of the DbConstant status codes 1, 3 or 6.
     */
    public int type = 0;
    public String text;//合成文本
    public int textLength;//字数
    public String title;//作品标题
    public String desc;//作品描述
    public String rawPcmFileName;
    public String mixPcmFileName;
    public String lrcFileName;
    public String voiceName;
    public String bgMusicName;//背景音乐
    public String orderId;//订单号
    public String time;//完成时间
    public String filetime;//时间戳
    /**
     * A double in milliseconds; both duration getters cast it down and drop the fraction.
     */
    public double duration;//时长ms
    public String ossMp3Url;
    public String ossLrcUrl;
    public String shareUrl;
    public boolean mp3Purchased = false;//已有权限，即购买
    public boolean lrcPurchased = false;
    public boolean isCash;//是否体现
    public String mp3worksName;
    public int payCoins;
    public int coins;
    public boolean isVip=false;

    public String getDuration() {
        // Drops fractional seconds and pads each unit to two digits. For example, 3725000 ms gives
        // hour "01", minute "02", second "05" for R.string.du_format. Under one second gives
        // "00:00:00" without the resource.
        int dur = (int) (duration / 1000);
        if (dur <= 0)
            return "00:00:00";
        int s = dur % 60;
        dur = dur / 60;
        int m = dur % 60;
        int h = dur / 60;
        String second = s < 10 ? "0" + s : String.valueOf(s);
        String minute = m < 10 ? "0" + m : String.valueOf(m);
        String hour = h < 10 ? "0" + h : String.valueOf(h);
        return String.format(BaseApplication.getInstance().getString(R.string.du_format),hour,minute,second);
    }

    /**
     * 加密后时间
     */
    public String getEncodeDuration() {
        String time = "";
        long t = (long) duration;
        // Divides by 6 as well as 1000, so the result is a sixth of the real seconds; 750000 ms
        // gives t = 125, shown as "2分 5秒".
        t = t / 6 / 1000;
        long m = 0;
        // Exactly 60 seconds or 60 minutes are rolled over into the next unit.
        if (t >= 60) {
            m = t / 60;
            t = t % 60;
        }
        long h = 0;
        if (m >= 60) {
            h = m / 60;
            m = m % 60;
        }
        // Only a total of zero seconds matches none of these cases and returns the empty string.
        if (h == 0 && m == 0 && t != 0)
            time = t + "秒";
        if (h == 0 && m != 0)
            time = m + "分 " + t + "秒";
        // Hours are not rolled into any larger unit, so durations of 24 hours or more still print
        // in the 时 unit.
        if (h != 0)
            time = h + "时" + m + "分 " + t + "秒";
        return time;
    }

    @Override
    public String toString() {
        // Leaves out orderId, isCash, payCoins and isVip, so these values do not appear in logged
        // output.
        return "TTSData{" +
                "ID=" + ID +
                ", type=" + type +
                ", text='" + text + '\'' +
                ", textLength=" + textLength +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", rawPcmFileName='" + rawPcmFileName + '\'' +
                ", mixPcmFileName='" + mixPcmFileName + '\'' +
                ", lrcFileName='" + lrcFileName + '\'' +
                ", voiceName='" + voiceName + '\'' +
                ", bgMusicName='" + bgMusicName + '\'' +
                ", time='" + time + '\'' +
                ", filetime='" + filetime + '\'' +
                ", duration=" + duration +
                ", ossMp3Url='" + ossMp3Url + '\'' +
                ", ossLrcUrl='" + ossLrcUrl + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", mp3Purchased=" + mp3Purchased +
                ", lrcPurchased=" + lrcPurchased +
                ", mp3worksName='" + mp3worksName + '\'' +
                ", coins=" + coins +
                '}';
    }

    public String getMp3worksPath() {
        String path = CommonConfig.getWorksPath();
        // Joins with no separator, so any separator must come from getWorksPath. A null
        // mp3worksName yields the literal text "null".
        return String.format("%s%s", path, mp3worksName);
    }

    public String getLrcworksPath() {
        String path = CommonConfig.getWorksPath();
        return String.format("%s%s", path, getLrcName());
    }

    /**
     * 获取字幕名称,时间、标题命名
     */
    public String getLrcName() {
        // Falls back to time when title is null or empty; with both null the name is "null.lrc".
        String lrcName = String.format("%s.lrc", (time));
        if (title != null && !title.isEmpty())
            lrcName = String.format("%s.lrc", this.title);
        return lrcName;
    }

    public String getExportWorksPath() {
        String path = CommonConfig.getExportMp3Path();
        // Same file name as getMp3worksPath, but under the export folder from
        // CommonConfig.getExportMp3Path.
        return String.format("%s%s", path, mp3worksName);
    }
}
