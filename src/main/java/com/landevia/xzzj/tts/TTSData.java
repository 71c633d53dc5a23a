/*
 * Serializable record of one synthesis job and its result: the text, output file names, voice,
 * time strings, duration, and purchase and payment fields. BaseSynthesizer fills type, voiceName,
 * time, filetime, duration and rawPcmFileName. The path helpers join CommonConfig directories with
 * mp3worksName or the lyric name. The two duration methods format duration for display.
 */
package com.landevia.xzzj.tts;

import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.CommonConfig;

import java.io.Serializable;

public class TTSData implements Serializable {
    /**
     * Kept fixed so serialized objects still match the class when fields are added.
     */
    private static final long     serialVersionUID   = 3178760972923313283L;

    public       int              ID;
    public       int              type               = 0;
    public       String           text;
    public       int              textLength;
    public       String           title;
    public       String           desc;//描述
    public       String           rawPcmFileName;
    public       String           mixPcmFileName;
    public       String           lrcFileName;
    public       String           voiceName;
    public       String           bgMusicName;
    public       String           time;
    public       String           filetime;
    /**
     * Measured by VoicePlayer.getAudioDuration(); getDuration() treats it as milliseconds.
     */
    public       double           duration;
    public       String           ossMp3Url;
    public       String           ossLrcUrl;
    public       String           shareUrl;
    public       boolean          mp3Purchased       = false;
    public       boolean          lrcPurchased       = false;
    public       String mp3worksName;
    public boolean  isVip = false;
    public boolean isCash;
    public  String orderId;
    public int coins;
    public int payCoins;

    public TTSData() {
    }
    public String getExportWorksPath() {
        return String.format("%s%s",CommonConfig.getExportMp3Path(),mp3worksName);
    }
    public String getMp3worksPath() {
        return String.format("%s%s",CommonConfig.getWorksPath(),mp3worksName);
    }
    public String getLrcworksPath() {
        return String.format("%s%s",CommonConfig.getWorksPath(),getLrcName());
    }
    /**
     * A non-empty title wins over time; with a null title and time "t", the name is "t.lrc".
     */
    public String getLrcName() {
        String backStr = String.format("%s.lrc",time);
        if(title!=null&&!title.isEmpty()){
            backStr = String.format("%s.lrc",title);
        }
        return backStr;
    }
    /**
     * Splits whole seconds into zero-padded hours, minutes and seconds and passes them to
     * R.string.du_format. Example: 3725500 gives 3725 s, so "01", "02", "05". Anything under one
     * second gives "00:00:00", and hours above 99 keep all their digits.
     */
    public String getDuration(){
        int mDuration = (int)((double)duration/1000);
        if(mDuration<=0){
            return "00:00:00";
        }
        int sec=mDuration%60; //秒
        int tmep=mDuration/60; //分+时
        int min=tmep%60; //分
        int hour=tmep/60; //时
        String seconds=sec<10?"0"+String.valueOf(sec):String.valueOf(sec);
        String minutes=min<10?"0"+String.valueOf(min):String.valueOf(min);
        String hours=hour<10?"0"+String.valueOf(hour):String.valueOf(hour);
        String format = BaseApplication.getInstance().getString(R.string.du_format);
        return String.format(format,hours,minutes,seconds);
    }
    public String getEncodeDuration(){
        // The cast applies to duration before the divisions, which are integer. E.g. 2400000 / 6 /
        // 1000 gives 400 s, returned as "6分 40秒".
        long ltime =(long) duration / 6 / 1000;
        String time = "";
        long min = 0;
        long sec = ltime;
        long hour = 0;
        // Exactly 60 seconds or 60 minutes roll over into the next unit. A total of zero seconds
        // returns an empty string.
        if(ltime>=60) {
            min = ltime / 60;
            sec = ltime % 60;
        }
        if(min>=60) {
            hour = min / 60;
            min = min%60;
        }
        if(hour==0&&min==0&&sec!=0){
            time = sec+"秒" ;
        }
        if(hour==0&&min!=0){
            time = min+"分"+" "+sec+"秒";
        }
        // Once hours are present, minutes are printed even when they are zero.
        if(hour!=0){
            time = hour+"时"+min+"分"+" "+sec+"秒";
        }
        return  time;
    }
    @Override
    public String toString() {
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
}
