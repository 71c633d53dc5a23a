/*
 * Keeps a user's remaining quotas as numeric strings and turns them into display text and
 * yes-or-no checks. The formatting methods parse without catching, so null or non-numeric values
 * throw NumberFormatException. hasOil and hasRemainTime catch such errors and answer false.
 */
package com.landevia.xzzj.network.bean;

public class UserPolicyInfo {
    private String remain_video_duration;
    private String remain_oil_duration;
    private String remain_aiimg_num;
    private String remain_today_aiimg_num;
    private String month_video_duration;
    private String remain_oil_aiimg_num;
    private String remain_today_video_duration;

    public String getRemainAIImgNum(){
        return remain_aiimg_num;
    }

    /**
     * Treats the value as seconds. "125" gives 2 minutes and shows "2分钟", dropping the 5 seconds.
     * "45" gives 0 minutes and shows "45秒".
     */
    public String getRemainOilDurationStr() {
        int  minutes = Integer.parseInt(remain_oil_duration)/60;
        int  seconds = Integer.parseInt(remain_oil_duration)%60;

        if (minutes < 1){
            return String.format("%s秒", seconds);
        }else{
            return String.format("%s分钟", minutes);
        }
    }

    public String getRemainVideoDuration() {
        int  minutes = Integer.parseInt(remain_video_duration)/60;
        int  seconds = Integer.parseInt(remain_video_duration)%60;

        if (minutes < 1){
            return String.format("%s秒", seconds);
        }else{
            return String.format("%s分钟", minutes);
        }
    }

    public String getVipGiftDuration(){
        // Subtracts remaining oil duration from remaining video duration before formatting. For
        // example, 300 and 120 give 180, shown as "3分钟".
        int  remainNotVip = Integer.parseInt(remain_video_duration)-Integer.parseInt(remain_oil_duration);
        int  minutes = remainNotVip/60;
        int  seconds = remainNotVip%60;

        if (minutes < 1){
            return String.format("%s秒", seconds);
        }else{
            return String.format("%s分钟", minutes);
        }
    }

    public boolean hasOil(){
        try {
            // Short-circuits: if oil duration is above 0, the image count is never parsed. An
            // unparsable oil duration returns false even when the image count is positive.
            if (Integer.parseInt(remain_oil_duration)>0||
                    Integer.parseInt(remain_oil_aiimg_num)>0){
                return true;
            }else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public boolean hasRemainTime(){
        try {
            return Integer.parseInt(remain_video_duration)>0;
        } catch (Exception e) {
            return false;
        }
    }
}
