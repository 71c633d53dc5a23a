/*
 * String constants naming events, loosely grouped by feature: playback, keyboard and input,
 * recording, export, anchors, login, payment, coupons, cloud sharing and work lists. They are
 * static final String literals, so they are compile-time constants copied into every class that
 * reads them, and a changed value only takes effect in code recompiled against it. Matching is by
 * exact, case-sensitive text. No two constants here share a value, so each name stands for one
 * distinct event.
 */
package com.landevia.xzzj.event;

public class EventKeys {

    public static final String PLAY_MP3_COMPLETION = "play_mp3_completion";
    public static final String PLAY_MP3_ERROR = "play_mp3_error";

    public static final String KEYBOARD_OPEN = "keyboard_open";
    public static final String KEYBOARD_CLOSE = "keyboard_close";

    public static final String INPUT_FOCUS = "input_focus";

    public static final String UPDATE_AUDIO_WORK = "update_audio_work";
    //刷新音频
    public static final String UPDATE_AUDIO = "update_audio";

    //初始化SD卡通知
    public static final String INIT_SDCARD = "init_sdcard";

    public static final String HOME_INDEX = "home_index";

    //刷新作品列表
    public static final String WORK_REFRESH = "work_refresh";

    public static final String RECORD_INDEX = "record_index";
    /**
     * EXPORT and EXPORT2 are separate keys, as are ANCHOR and ANCHOR2, SHARECLOUD2 and
     * SHARECLOUD3, and UPDATACLOUD and UPDATACLOUD3; a numeric suffix gives an entirely different
     * string, not a variant of the base key.
     */
    public static final String EXPORT = "export";
    public static final String EXPORT2 = "export2";



    public static final String RECORD_STATUS = "record_status";
    public static final String ANCHOR = "anchor";
    public static final String ANCHOR2 = "anchor2";
    public static final String ANCHOR_FINISH = "anchor_finish";
    public static final String VIP = "vip";
    public static final String TTS_INDEX = "tts_index";
    public static final String SPEED = "speed";
    //更新时长
    public static final String UPDATE_DUR = "update_dur";
    public static final String PAY_EXPORT_SUCCESS = "pay_export_success";
    public static final String UPLOAD_FILE = "upload_file";
    public static final String FROM = "from";
    //更新作品
    public static final String UPDATAWORKS = "updataworks";
    public static final String ADD_WORKS_WORK = "add_works_work";
    public static final String PAY_CHAR_SUCCESS = "pay_char_success";
    /**
     * These values are camelCase, as are those of STOP_SYSC_INDEX and MUILT_INPUT below, so a
     * lookup written in snake_case would not match them.
     */
    public static final String TXT_INPUT = "txtInput";
    public static final String TXT_INPUT2 = "txtInput2";
    public static final String UPDATE_SEEKBAR = "update_seekbar";
    public static final String HIDE_LOGINING = "hide_logining";
    public static final String LOGINING = "logining";
    public static final String RESET_MUSIC = "reset_music";
    public static final String CAMERA_SYSC = "camera_sysc";
    public static final String COUPON_OVER = "coupon_over";
    public static final String SHARE_CLOUD = "share_cloud";
    public static final String LRC_CLICK = "lrc_click";
    public static final String NO_CUT_MUSIC = "no_cut_music";
    /**
     * START_PLAY and STOP_PLAY differ from PLAY_START and PLAY_STOP further down, because the
     * different word order makes different strings.
     */
    public static final String START_PLAY = "start_play";
    public static final String STOP_PLAY = "stop_play";
    public static final String SIGN_SUCCESS = "sign_success";
    public static final String SHARECLOUD2 = "sharecloud2";
    public static final String SHOW_MUSIC = "show_music";
    /**
     * This value is uppercase, unlike most of its neighbours; COLLECT_DATA, SHOW_MY_WORK,
     * HOME_INDEX_UPPER and SCROLL_BOTTOM are uppercase as well.
     */
    public static final String EXTRACT_PIC_SELECT = "EXTRACT_PIC_SELECT";
    public static final String ANCHOR_UPDATA = "anchor_updata";
    public static final String STOP_SYSC_INDEX = "stopSyscIndex";
    /**
     * The value refresh_work differs from WORK_REFRESH's work_refresh above, so these are two
     * separate keys.
     */
    public static final String REFRESH_WORK = "refresh_work";
    public static final String SAVE_FILE = "save_file";
    public static final String PAY_REAL_SUCCESS = "pay_real_success";
    public static final String SHARECLOUD3 = "sharecloud3";
    public static final String USERINFO = "userinfo";
    public static final String LOADCLOUD = "loadcloud";
    public static final String VIP_INDEX = "vip_index";
    public static final String WORK_INDEX = "work_index";
    public static final String SAVE_DATA = "save_data";
    public static final String UPDATACLOUD = "updatacloud";
    public static final String UPDATACLOUD3 = "updatacloud3";
    /**
     * RESET's value is a prefix of RESET_MUSIC and RESET_TTSDATA, so only an exact equals
     * comparison keeps these three apart.
     */
    public static final String RESET = "reset";
    public static final String RESET_TTSDATA = "reset_ttsdata";
    public static final String FINISH = "finish";
    public static final String IS_REAL_LOGIN = "is_real_login";
    public static final String PLAY_START = "play_start";
    public static final String PLAY_STOP = "play_stop";
    public static final String PLAY_RESUME = "play_resume";
    public static final String PLAY_PAUSE = "play_pause";
    public static final String PLAY_FINISH = "play_finish";
    public static final String COLLECT_DATA = "COLLECT_DATA";
    public static final String INIT_WORK = "init_work";
    public static final String AD = "ad";
    public static final String COIN = "coin";
    public static final String MUILT_INPUT = "muiltInput";
    public static final String SHOW_MY_WORK = "SHOW_MY_WORK";
    public static final String READ_MSG = "read_msg";
    public static final String LOOP_STATUS = "loop_status";
    public static final String COUPON_GET = "coupon_get";
    public static final String COUPON_USE = "coupon_use";
    public static final String COUPON_INDEX = "coupon_index";
    public static final String COUPON = "coupon";
    public static final String DELETE_FILE = "delete_file";
    /**
     * Differs from HOME_INDEX only in letter case, so the two are separate events, and using one
     * in place of the other stops a match.
     */
    public static final String HOME_INDEX_UPPER = "HOME_INDEX";
    public static final String STOP_MUSIC_PCM = "stop_music_pcm";
    public static final String PLAY_MUSIC_PCM = "play_music_pcm";
    public static final String PAUSE_MUSIC_PCM = "pause_music_pcm";
    public static final String PAY_CASH = "pay_cash";
    public static final String PAY_VIP_SUCCESS = "pay_vip_success";
    //开始录制
    public static final String START_RECORD = "start_record";
    public static final String TO_CREATE = "to_create";
    /**
     * Same value as TabKeys.MUSIC, so the two compare equal with equals even though they sit in
     * different classes.
     */
    public static final String MUSIC = "music";
    public static final String REFRESH_THE_COLLECTION = "refresh_the_collection";
    public static final String REFRESH_DATA = "refresh_data";
    //文本滚动到底部
    public static final String SCROLL_BOTTOM = "SCROLL_BOTTOM";
    public static final String STOP_TRACKING_TOUCH = "stop_tracking_touch";
    public static final String ACTIVITY_DESTROY = "activity_destroy";
    public static final String NO_SELECT_MUSIC = "no_select_music";
    public static final String LOGIN = "login";
    public static final String LOGIN_COMPLETE = "login_complete";
    public static final String REFUSE_XIEYI = "refuse_xieyi";
    public static final String AGREE_XIEYI = "agree_xieyi";
    public static final String SHARE_WORKS = "share_works";

}
