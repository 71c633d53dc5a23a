/*
 * Persists app settings and usage counters as key-value pairs through SPUtils, behind one lazily
 * created instance reached with instance(). Each setting pairs a setter that writes one key with a
 * getter that reads it back and supplies a default when the key is absent. Getters cast the stored
 * Object to the expected type, so a key must be written with the same type its getter reads. The
 * voice speaker getters also consult AnchorInfoManager to replace the built-in default speaker
 * with the first anchor it holds. Several counts and limits are kept as strings and parsed to int
 * on read.
 */
package com.landevia.xzzj.utils;

import android.os.Build;

import com.landevia.xzzj.anchor.AnchorInfoManager;
import com.landevia.xzzj.manager.bean.Anchor;

public class CommonSetting {

	/**
	 * Shared instance, created on the first call to instance() and never reset in this class.
	 */
	private static CommonSetting mSelf;

	/**
	 * Private so callers can only obtain the object through instance().
	 */
	private CommonSetting() {

	}

	/**
	 * Synchronized so two threads making the first call at the same time cannot each create an
	 * instance.
	 */
	public static synchronized CommonSetting instance() {
		if (mSelf == null) {
			mSelf = new CommonSetting();
		}
		return mSelf;
	}

	public int getContinueNums() {
		// The contains check and the get default both yield 0, so an unset counter reads as 0
		// either way. A value stored under this key that is not an Integer makes the unboxing cast
		// throw ClassCastException. The same pattern repeats for the counters below.
		if (SPUtils.contains("continue_num")) {
			return (int) SPUtils.get("continue_num", 0);
		} else {
			return 0;
		}
	}

	public void setContinueNums(int nums) {
		SPUtils.put("continue_num", nums);
	}

	public int getExtractNums() {
		if (SPUtils.contains("extract_num")) {
			return (int) SPUtils.get("extract_num", 0);
		} else {
			return 0;
		}
	}

	public void setExtractNums(int nums) {
		SPUtils.put("extract_num", nums);
	}

	public int getSummaryNums() {
		if (SPUtils.contains("summary_num")) {
			return (int) SPUtils.get("summary_num", 0);
		} else {
			return 0;
		}
	}

	public void setSummaryNums(int nums) {
		SPUtils.put("summary_num", nums);
	}

	public int getWriteNums() {
		if (SPUtils.contains("write_num")) {
			return (int) SPUtils.get("write_num", 0);
		} else {
			return 0;
		}
	}

	public void setWriteNums(int nums) {
		SPUtils.put("write_num", nums);
	}

	public int getConsumeNums() {
		if (SPUtils.contains("consume_num")) {
			return (int) SPUtils.get("consume_num", 0);
		} else {
			return 0;
		}
	}

	public void setConsumeNums(int nums) {
		SPUtils.put("consume_num", nums);
	}

	public int getHignOriginalNums() {
		if (SPUtils.contains("hign_original_num")) {
			return (int) SPUtils.get("hign_original_num", 0);
		} else {
			return 0;
		}
	}

	public void setHignOriginalNums(int nums) {
		SPUtils.put("hign_original_num", nums);
	}

	public int getOriginalNums() {
		if (SPUtils.contains("original_num")) {
			return (int) SPUtils.get("original_num", 0);
		} else {
			return 0;
		}
	}

	public void setOriginalNums(int nums) {
		SPUtils.put("original_num", nums);
	}

	public void setCameraFreeNums(int nums) {
		SPUtils.put("freeNum", nums);
	}

	/**
	 * Unlike the counters above, this reads without a contains check, so only the get default
	 * supplies 0 for an unset key.
	 */
	public int getCameraFreeNums() {
		return (int) SPUtils.get("freeNum", 0);
	}

	public void setIsTodayFirst(String isRetain) {
		SPUtils.put("isToday", isRetain);
	}

	/**
	 * The flag is a string rather than a boolean, and an unset key reads as "0".
	 */
	public String getIsTodayFirst() {
		if (SPUtils.contains("isToday")) {
			return (String) SPUtils.get("isToday", "0");
		} else {
			return "0";
		}
	}

	public void setIsRetainFirst(String isRetain) {
		SPUtils.put("isRetainToday", isRetain);
	}

	public String getIsRetainFirst() {
		if (SPUtils.contains("isRetainToday")) {
			return (String) SPUtils.get("isRetainToday", "0");
		} else {
			return "0";
		}
	}

	/**
	 * An unset text volume reads as 0.5.
	 */
	public float getTextVolume() {
		if (SPUtils.contains("TextVolume")) {
			return (float) SPUtils.get("TextVolume", 0.5f);
		} else {
			return 0.5f;
		}
	}

	public void setTextVolume(float volume) {
		SPUtils.put("TextVolume", volume);
	}

	/**
	 * Resolves the speaker id in two steps. First it takes the stored id, falling back to al_sijia
	 * if the key is absent or the read throws. Then, only when the result is still al_sijia,
	 * AnchorInfoManager's loaded flag is false, and it holds at least one anchor, the first
	 * anchor's id replaces it.
	 */
	public String getVoicePersonId() {
		String id = "";
		try {
			if (SPUtils.contains("VoicePersonId")) {
				id = (String) SPUtils.get("VoicePersonId", "al_sijia");
			} else {
				id = "al_sijia";
			}
		} catch (Exception ex) {
			id = "al_sijia";
		}
		// The test compares against the default literal, so an id explicitly stored as al_sijia is
		// replaced under the same conditions as an unset one.
		if (id.equals("al_sijia")
				&& !AnchorInfoManager.getInstance().loaded
				&& AnchorInfoManager.getInstance().getAnchors().size() > 0) {
			id = ((Anchor) AnchorInfoManager.getInstance().getAnchors().get(0)).getDetail().getAnchor().getId();
		}
		return id;
	}

	public void setVoicePersonId(String voicePersonId) {
		SPUtils.put("VoicePersonId", voicePersonId);
	}

	public String getVoicePersonName() {
		// Follows the same substitution rule as getVoicePersonId, with 思佳 as the default name. It
		// has no try/catch, so a non-String value under the key throws instead of falling back.
		String name = (String) SPUtils.get("VoicePersonName", "思佳");
		if (name.equals("思佳")
				&& !AnchorInfoManager.getInstance().loaded
				&& AnchorInfoManager.getInstance().getAnchors().size() > 0) {
			name = ((Anchor) AnchorInfoManager.getInstance().getAnchors().get(0))
					.getDetail().getAnchor().getName();
		}
		return name;
	}

	public void setVoicePersonName(String voicePersonName) {
		// Input that StringUtil.isEmpty reports as empty is stored as an empty string rather than
		// as given.
		SPUtils.put("VoicePersonName",
				(StringUtil.isEmpty(voicePersonName) ? "" : voicePersonName));
	}

	public String getVoicePersonIcon() {
		return (String) SPUtils.get("VoicePersonIcon", "");
	}

	public void setVoicePersonIcon(String voicePersonName) {
		SPUtils.put("VoicePersonIcon", voicePersonName);
	}

	public String getVoiceDegree() {
		return (String) SPUtils.get("VoiceDegree", "");
	}

	public void setVoiceDegree(String voiceDegree) {
		SPUtils.put("VoiceDegree", (StringUtil.isEmpty(voiceDegree) ? ""
				: voiceDegree));
	}

	public String getVoiceEmotion() {
		return (String) SPUtils.get("VoiceEmotion", "");
	}

	public void setVoiceEmotion(String voiceEmotion) {
		SPUtils.put("VoiceEmotion", (StringUtil.isEmpty(voiceEmotion) ? ""
				: voiceEmotion));
	}

	public String getVoiceSpeed() {
		// The speed is stored as an int but returned as its decimal string, so an unset speed
		// gives "50".
		return ((int) SPUtils.get("VoiceSpeed", 50)) + "";
	}

	public void setVoiceSpeed(int voiceSpeed) {
		SPUtils.put("VoiceSpeed", voiceSpeed);
	}

	public void setBackgroundMusicPath(String bgmPath) {
		SPUtils.put("BackgroundMusicPath", bgmPath);
	}

	public String getBackgroundMusicPath() {
		if (SPUtils.contains("BackgroundMusicPath")) {
			return (String) SPUtils.get("BackgroundMusicPath", "");
		} else {
			return "";
		}
	}

	public void setBackgroundMusicName(String bgmName) {
		SPUtils.put("BackgroundMusicName", bgmName);
	}

	public String getBackgroundMusicName() {
		if (SPUtils.contains("BackgroundMusicName")) {
			return (String) SPUtils.get("BackgroundMusicName", "免费音乐");
		} else {
			return "免费音乐";
		}
	}

	public void setBackgroundMusicUrl(String bgmUrl) {
		SPUtils.put("BackgroundMusicUrl", bgmUrl);
	}

	public String getBackgroundMusicUrl() {
		return (String) SPUtils.get("BackgroundMusicUrl", "");
	}

	public int getAnchorDetailVersion() {
		// Starts at 1 and keeps it when the key is absent or the read throws, because the catch
		// block discards the exception.
		int version = 1;
		try {
			if (SPUtils.contains("AnchorDetailVersion")) {
				version = (int) SPUtils.get("AnchorDetailVersion", 1);
			}
		} catch (Exception ex) {

		}
		return version;
	}

	public void setAnchorDetailVersion(int anchorDetailVersion) {
		SPUtils.put("AnchorDetailVersion", anchorDetailVersion);
	}

	/** 获取水印数量 */
	public int getWaterMarkNum() {
		return (int) SPUtils.get("WaterMarkNum", 0);
	}

	/** 设置水印数量 */
	public void setWaterMarkNum(int isEnable) {
		SPUtils.put("WaterMarkNum", isEnable);
	}

	/** 获取反馈链接地址 */
	public String getFeedBackUrl() {
		return (String) SPUtils.get("FeedBackUrl", "");
	}

	/** 设置反馈链接地址 */
	public void setFeedBackUrl(String url) {
		SPUtils.put("FeedBackUrl", url);
	}

	/** 获取文本示例版本号 */
	public int getTextSamplesVersion() {
		return (int) SPUtils.get("TextSamplesVersion", 0);
	}

	/** 设置文本示例版本号 */
	public void setTextSamplesVersion(int isEnable) {
		SPUtils.put("TextSamplesVersion", isEnable);
	}

	/** 获取文本示例分类版本号 */
	public int getTextSamplesTypesVersion() {
		return (int) SPUtils.get("TextSamplesTypesVersion", 0);
	}

	/** 设置文本示例分类版本号 */
	public void setTextSamplesTypesVersion(int version) {
		SPUtils.put("TextSamplesTypesVersion", version);
	}

	/** 获取背景音乐版本号 */
	public int getBackgroundMusicVersion() {
		return (int) SPUtils.get("BackgroundMusicVersion", 0);
	}

	/** 设置背景音乐版本号 */
	public void setBackgroundMusicVersion(int isEnable) {
		SPUtils.put("BackgroundMusicVersion", isEnable);
	}

	/** 获取充值活动版本号 */
	public int getChargeVersion() {
		// Same pattern as getAnchorDetailVersion, but with 0 as the fallback.
		int version = 0;
		try {
			if (SPUtils.contains("rechargeVersion")) {
				version = (int) SPUtils.get("rechargeVersion", 0);
			}
		} catch (Exception ex) {

		}
		return version;
	}

	/** 设置充值活动版本号 */
	public void setChargeVersion(int isEnable) {
		SPUtils.put("rechargeVersion", isEnable);
	}

	/** 获取用户是否会员 */
	public String getVipStatus() {
		if (SPUtils.contains("VipStatus")) {
			return (String) SPUtils.get("VipStatus", "");
		} else {
			return "";
		}
	}

	/** 设置用户是否会员 */
	public void setVipStatus(String vipStatus) {
		SPUtils.put("VipStatus", vipStatus);
	}

	/** 获取会员到期时间 */
	public String getVipEndTime() {
		if (SPUtils.contains("VipEndTime")) {
			return (String) SPUtils.get("VipEndTime", "");
		} else {
			return "";
		}
	}

	/** 设置会员到期时间 */
	public void setVipEndTime(String vipEndTime) {
		// Empty input is normalised to an empty string, so an unset key and a cleared end time
		// read the same.
		SPUtils.put("VipEndTime", StringUtil.isEmpty(vipEndTime) ? "" : vipEndTime);
	}

	public void setBackgroundMusicVolume(float volume) {
		SPUtils.put("BackgroundMusicVolume", volume);
	}

	public float getBackgroundMusicVolume() {
		// A missing key returns 50, not the 0.5 passed as the get default.
		if (SPUtils.contains("BackgroundMusicVolume")) {
			return (float) SPUtils.get("BackgroundMusicVolume", 0.5f);
		} else {
			return 50f;
		}
	}

	public void setIsBackgroundMusic(boolean isBgm) {
		SPUtils.put("IsBackgroundMusic", isBgm);
	}

	public boolean getIsBackgroundMusic() {
		if (SPUtils.contains("IsBackgroundMusic")) {
			return (boolean) SPUtils.get("IsBackgroundMusic", true);
		} else {
			return true;
		}
	}

	public void setIsClipboardEnable(boolean isEnable) {
		SPUtils.put("IsClipboardEnable", isEnable);
	}

	public boolean getIsClipboardEnable() {
		// On Android 10 (API 29) and later this always returns false and ignores any stored value;
		// earlier versions read the key with default true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return false;
		} else {
			return (boolean) SPUtils.get("IsClipboardEnable", true);
		}
	}

	public void setIsVoiceEmotion(boolean isEnable) {
		SPUtils.put("IsVoiceEmotion", isEnable);
	}

	public boolean getIsVoiceEmotion() {
		return (boolean) SPUtils.get("IsVoiceEmotion", false);
	}

	/**
	 * 是否支持SVIP音色
	 */
	public void setIsSVipVoicePerson(String isSVip) {
		// Null or empty input counts as "0". Only the exact string "1" stores true, so "2" or
		// "true" store false.
		if (StringUtil.isEmpty(isSVip)) {
			isSVip = "0";
		}
		SPUtils.put("IsSVipVoicePerson", (isSVip.equals("1")));
	}

	/**
	 * 是否支持SVIP音色
	 */
	public boolean getIsSVipVoicePerson() {
		return (boolean) SPUtils.get("IsSVipVoicePerson", false);
	}

	/**
	 * 高级复制数量
	 */
	public void setExtractCopyNum(int num) {
		SPUtils.put("copy_num", num);
	}

	/**
	 * 高级复制数量
	 */
	public int getExtractCopyNum() {
		return (int) SPUtils.get("copy_num", 0);
	}

	/**
	 * AI写作次数
	 */
	public void setAIWriteNum(String num) {
		SPUtils.put("AIWriteNum", num);
	}

	/**
	 * AI写作次数
	 */
	public int getAIWriteNum() {
		// The count is kept as a string and parsed here. An unset key gives 0, and a stored value
		// that is not a decimal int makes Integer.parseInt throw NumberFormatException.
		return Integer.parseInt((String) SPUtils.get("AIWriteNum", "0"));
	}

	/**
	 * AI写作次数上限，为空时不限
	 */
	public void setAIWriteLimit(String num) {
		// An empty limit is stored as Integer.MAX_VALUE in decimal, "2147483647", which parses
		// back to the largest int so any count stays at or below it. A limit that was never set
		// reads as 0 in getAIWriteLimit.
		SPUtils.put("AIWriteLimit", (StringUtil.isEmpty(num) ? (Integer.MAX_VALUE + "") : num));
	}

	/**
	 * AI写作次数上限
	 */
	public int getAIWriteLimit() {
		// Reads the string written by setAIWriteLimit; the default "0" applies only when the key
		// was never written.
		return Integer.parseInt((String) SPUtils.get("AIWriteLimit", "0"));
	}

	/**
	 * 高级功能次数
	 */
	public void setSeniorNum(String num) {
		SPUtils.put("SeniorNum", num);
	}

	/**
	 * 高级功能次数
	 */
	public int getSeniorNum() {
		return Integer.parseInt((String) SPUtils.get("SeniorNum", "0"));
	}

	/**
	 * 高级功能次数上限，为空时不限
	 */
	public void setSeniorLimit(String num) {
		// Same rule as setAIWriteLimit: empty input becomes Integer.MAX_VALUE as a string.
		SPUtils.put("SeniorLimit", (StringUtil.isEmpty(num) ? (Integer.MAX_VALUE + "") : num));
	}

	/**
	 * 高级功能次数上限
	 */
	public int getSeniorLimit() {
		return Integer.parseInt((String) SPUtils.get("SeniorLimit", "0"));
	}

	/**
	 * 原创次数
	 */
	public void setOriginalNum(String num) {
		SPUtils.put("OriginalNum", num);
	}

	/**
	 * 原创次数
	 */
	public int getOriginalNum() {
		return Integer.parseInt((String) SPUtils.get("OriginalNum", "0"));
	}

	/**
	 * 原创次数上限，为空时不限
	 */
	public void setOriginalLimit(String num) {
		// Same rule as setAIWriteLimit: empty input becomes Integer.MAX_VALUE as a string.
		SPUtils.put("OriginalLimit", (StringUtil.isEmpty(num) ? (Integer.MAX_VALUE + "") : num));
	}

	/**
	 * 原创次数上限
	 */
	public int getOriginalLimit() {
		return Integer.parseInt((String) SPUtils.get("OriginalLimit", "0"));
	}
	
	
	/**
	 * 视频播放地址
	 */
	public void setVideoUrl(String url) {
		SPUtils.put("RealVideoUrl", url);
	}
	
	/**
	 * 视频播放地址
	 */
	public String getVideoUrl() {
		return (String) SPUtils.get("RealVideoUrl", "");
	}
	
	/**
	 * 是否显示下一步提示
	 */
	public void setISShowNextTip(boolean isShow) {
		SPUtils.put("ISShowNextTip", isShow);
	}
	
	/**
	 * 是否显示下一步提示
	 */
	public boolean getISShowNextTip() {
		// Defaults to true, so the tip keeps showing until false is stored.
		return (boolean) SPUtils.get("ISShowNextTip", true);
	}

	/** 主播分类数据版本号 */
	public int getAnchorTypeDetailVersion() {
		return (int) SPUtils.get("AnchorTypeDetailVersion", 0);
	}

	public void setAnchorTypeDetailVersion(int version) {
		SPUtils.put("AnchorTypeDetailVersion", version);
	}

	/** 上传到服务器的背景音乐地址 */
	public String getBackgroundMusicPath2() {
		return (String) SPUtils.get("BackgroundMusicPath2", "");
	}

	public void setBackgroundMusicPath2(String bgmUrl) {
		SPUtils.put("BackgroundMusicPath2", bgmUrl);
	}

	/** 提交给服务器的背景音乐音量比例,即音量(0-100)除以 100 */
	public float getBackgroundMusicVolumeBackstage() {
		// Derives the ratio from getBackgroundMusicVolume: an unset volume yields 50 / 100 = 0.5,
		// and a stored 80 yields 0.8.
		return getBackgroundMusicVolume() / 100f;
	}

	/** 是否添加字幕 */
	public boolean getIsSrt() {
		// Subtitles default to on when nothing is stored.
		return (boolean) SPUtils.get("IsSrt", true);
	}

	public void setIsSrt(boolean isSrt) {
		SPUtils.put("IsSrt", isSrt);
	}

	/** 字幕字号 */
	public int getSrtSize() {
		return (int) SPUtils.get("SrtSize", 30);
	}

	public void setSrtSize(int size) {
		SPUtils.put("SrtSize", size);
	}

	/** 字幕颜色,不带 # 的十六进制 */
	public String getSrtColor() {
		// An unset subtitle colour reads as FFFFFF.
		return (String) SPUtils.get("SrtColor", "FFFFFF");
	}

	public void setSrtColor(String color) {
		SPUtils.put("SrtColor", color);
	}

	/** 字幕描边颜色 */
	public String getSrtColor2() {
		// Reads the StrokeColor key that setStrokeColor writes, so these two methods form a pair
		// despite their different names. An unset key gives an empty string.
		return (String) SPUtils.get("StrokeColor", "");
	}

	public void setStrokeColor(String color) {
		SPUtils.put("StrokeColor", color);
	}

	/** 字幕字体在字体列表中的位置 */
	public int getSrtPosition() {
		return (int) SPUtils.get("SrtPosition", 0);
	}

	public void setSrtPosition(int position) {
		SPUtils.put("SrtPosition", position);
	}

	/** 字幕样式在样式列表中的位置 */
	public int getStrokePosition() {
		return (int) SPUtils.get("StrokePosition", 0);
	}

	public void setStrokePosition(int position) {
		SPUtils.put("StrokePosition", position);
	}

	/** 视频比例在比例列表中的位置 */
	public int getVideoRadioPosition() {
		// Like the other position getters, an unset key gives index 0, the first entry of its
		// list.
		return (int) SPUtils.get("VideoRadioPosition", 0);
	}

	public void setVideoRadioPosition(int position) {
		SPUtils.put("VideoRadioPosition", position);
	}

	/** AI 写真选中的换脸模型 */
	public void setSwapModelType(int type) {
		// Stored as an int under SwapModelType; any reader must cast it back to int to match.
		SPUtils.put("SwapModelType", type);
	}

}
