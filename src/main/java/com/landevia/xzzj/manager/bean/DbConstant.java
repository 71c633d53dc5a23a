/*
 * Collects string keys and integer status codes for database fields as interface constants, which
 * are implicitly public static final.
 */
package com.landevia.xzzj.manager.bean;

/**
 * 数据库字段
 */
public interface DbConstant {
    String ID = "ID";
    /**
     * The status codes are separate ints, 1, 3 and 6, declared out of order among the string keys,
     * so a stored type must match one of these exact values.
     */
    int TYPE_TTS = 1;//文本合成条目状态
    int TYPE_STOP_SHARE = 6;//停止分享的条目状态
    String lrcPurchased = "lrcPurchased";
    String bgMusicName = "bgMusicName";
    String pathUrl = "pathUrl";
    int TYPE_RTS = 3;//实时语音条目状态
    String mp3Purchased = "mp3Purchased";
    String ChoiceMusic = "ChoiceMusic";//选取的音频
    String TTSData = "TTSData";//文本合成及配音合成
    String RealData = "RealData";//实时语音
    String MusicData = "MusicData";
    String type = "type";
    String text = "text";
    String name = "name";
    String mp3worksName = "mp3worksName";
    /**
     * Holds the same text as ID, so both constants name one and the same field.
     */
    String KeyID = "ID";
    String singer = "singer";
    String duration = "duration";
    String path = "path";
    String size = "size";
    String orderId = "orderId";//订单号
    String lrcFileName = "lrcFileName";
    /**
     * The constant name has an underscore but its value is camel-case, so the stored key is
     * anchorId, not anchor_id.
     */
    String anchor_id = "anchorId";//主播id
    String ossMp3Url = "ossMp3Url";
    String realId = "realId";//录制的语音id
    String rawPcmFileName = "rawPcmFileName";
    String title = "title";
    String desc = "desc";
    String shareUrl = "shareUrl";
    String textLength = "textLength";
    String voiceName = "voiceName";
    String mixPcmFileName = "mixPcmFileName";
    String isCash = "isCash";//是否体现
    String time = "time";//完成时间
    String ossLrcUrl = "ossLrcUrl";
    String localCoinCount = "localCoinCount";//本地云币数量
    String isSharedWeibo = "isSharedWeibo";//是否分享微博
    String keychain = "keychain";
    /**
     * As with anchor_id, the stored key is the camel-case value anchorCollection, not the constant
     * name.
     */
    String anchor_collection = "anchorCollection";//收藏的主播
    String voicepersion = "voicepersion";
    String delAd = "delAd";//去广告
    String isVip = "isVip";//是否vip
}
