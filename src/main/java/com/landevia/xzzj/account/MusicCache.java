/*
 * Keeps the background-music and user-music lists as raw response text in two files under the
 * music path, and decides when the online list is served from its file or fetched again.
 * loadMusicList compares the stored music version with the online count from ConfigManager. When a
 * fetch is forced, or no usable file exists, fetchOnlineMusic runs; on status "0" it records the
 * count as the new version, hands the items to the callback and saves the response. The user list
 * is split in two steps: refreshUserMusic fetches and saves it in the background, and
 * loadUserMusic later reads that file synchronously.
 */
package com.landevia.xzzj.account;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.landevia.xzzj.network.bean.BgMusics;
import com.landevia.xzzj.network.bean.UserMusicItems;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicCache {
    static final String ONLINE_MUSIC_FILE = "onlinemusic.data";
    static final String USER_MUSIC_FILE = "usermusic.data";
    private static final String MUSIC_TAG = "\u5871\u6080\u90e9\u52f5\u58c8\u66a0\u6855\u5234\u6cb5\u4e1e";

    // 音乐列表加载回调
    public interface MusicLoadCallback {
        void onMusicLoaded(List<BgMusics.ItemsBean> musicList);
        void onMusicFailed();
    }

    /**
     * Reads the whole file under the music path as UTF-8 text, or returns null when it cannot be
     * opened or read, which includes a missing file.
     */
    private String readFile(Context context, String fileName) {
        try {
            StringBuilder sbOut = new StringBuilder("");
            FileInputStream b = new FileInputStream(CommonConfig.getMusicPath() + fileName);
            // decode through a reader so multi-byte characters are not split between chunks
            InputStreamReader reader = new InputStreamReader(b, "UTF-8");
            int len = 0;
            char[] bLen = new char[1024];
            len = reader.read(bLen);
            // A read into a non-empty buffer waits for at least one char, so it gives -1 only at
            // end of stream and the loop stops there.
            while (len > 0) {
                sbOut.append(bLen, 0, len);
                len = reader.read(bLen);
            }
            reader.close();
            return sbOut.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * version is the online count passed in by loadMusicList; it is stored only after a "0"
     * status, so any failure keeps the old version and the next load fetches again.
     */
    private void fetchOnlineMusic(MusicLoadCallback callback, Context context, final int version) {
        try {
            ApiHelper.requestWithStatusHandling(
                context,
                        "1018",
                        "", 0, new LoadListener() {
                @Override
                public void onSuccess(String data) {
                    BgMusics ms = new Gson().fromJson(data, BgMusics.class);
                    // Any other status reports failure and leaves both the stored version and the
                    // cache file untouched.
                    if (ms.getStatus().equalsIgnoreCase("0")) {
                        CommonSetting.instance().setBackgroundMusicVersion(version);
                        callback.onMusicLoaded(ms.getItems());
                        // The saved text is the full response, so loadMusicList can parse it back
                        // into BgMusics with the same shape.
                        writeFile(data, ONLINE_MUSIC_FILE);
                    } else {
                        callback.onMusicFailed();
                    }
                }
                @Override
                public void onFailed(String message) {
                    callback.onMusicFailed();
                    
                }
                @Override
                public void onListLoaded(String data, List list) {
                    // List and data callbacks go to DialogUtils and take no part in loading the
                    // music list.
                    DialogUtils.onListLoaded(this, data, list);
                }
                @Override
                public void onDataLoaded(String data, String extra) {
                    DialogUtils.onDataLoaded(this, data, extra);
                }
            }
            );
        } catch (Exception e) {
            // Exceptions thrown while the request is being started are also reported as a failed
            // load.
            callback.onMusicFailed();
        }
    }

    /**
     * Uses the same request code as the online list and reports nothing back; results are seen
     * only later, through loadUserMusic.
     */
    private void fetchUserMusic(Context context) {
        try {
            ApiHelper.requestWithStatusHandling(
                context,
                        "1018",
                        "", 0, new LoadListener() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject jso = new JSONObject(data);
                        String stat = jso.getString("status");
                        // Runs only when the response parses as a JSON object with a "status" key;
                        // otherwise the JSONException skips the write and the old file stays.
                        writeFile(data, USER_MUSIC_FILE);
                        UserMusicItems ms = JSON.parseObject(data, UserMusicItems.class);
                        ms.status.equalsIgnoreCase("0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailed(String message) {
                    
                }
                @Override
                public void onListLoaded(String data, List list) {
                    DialogUtils.onListLoaded(this, data, list);
                }
                @Override
                public void onDataLoaded(String data, String extra) {
                    DialogUtils.onDataLoaded(this, data, extra);
                }
            }
            );
        } catch (Exception e) {
        }
    }

    /**
     * Deletes the old file before writing; if the write then fails, the old file is already gone,
     * so the next loadMusicList goes to the network.
     */
    private void writeFile(String msg, String fileName) {
        try {
            File file = new File(CommonConfig.getMusicPath() + fileName);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream b = new FileOutputStream(CommonConfig.getMusicPath() + fileName);
            b.write(msg.getBytes("UTF-8"));
            b.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: stored version 3, online count 5 and isPlayer false force a fetch; after success
     * the version is 5, so the next call with count 5 reads the file. A count of 0 never forces a
     * fetch, and isPlayer true always fetches.
     */
    public void loadMusicList(boolean isPlayer, MusicLoadCallback callback, Context context) {
        int version = CommonSetting.instance().getBackgroundMusicVersion();
        int count = ConfigManager.getInstance().getOnlineMusicCount();
        if (!isPlayer) {
            if (count > 0 && count > version) {
                isPlayer = true;
            }
        }
        boolean fileExists = new File(CommonConfig.getMusicPath() + ONLINE_MUSIC_FILE).exists();
        if (isPlayer == false && fileExists) {
            String musiclist = readFile(context, ONLINE_MUSIC_FILE);
            // A failed read, or text that Gson turns into null, falls through to the network
            // fetch.
            if (musiclist != null) {
                BgMusics ms = new Gson().fromJson(musiclist, BgMusics.class);
                if (ms != null) {
                    callback.onMusicLoaded(ms.getItems());
                    return;
                }
            }
        }
        fetchOnlineMusic(callback, context, count);
    }

    /**
     * Returns the user list saved by the last refresh, or null when the file cannot be read or
     * parses to null.
     */
    public UserMusicItems loadUserMusic(Context context) {
        String musiclist = readFile(context, USER_MUSIC_FILE);
        if (musiclist != null) {
            UserMusicItems ms = new Gson().fromJson(musiclist, UserMusicItems.class);
            if (ms != null) {
                return ms;
            }
        }
        return null;
    }

    public void refreshUserMusic(Context context) {
        fetchUserMusic(context);
    }
}
