/*
 * Reads audio entries from the device's external MediaStore and turns them into app objects. Both
 * readers first check MANAGE_EXTERNAL_STORAGE through PermissionUtils and return null when it is
 * not granted. getMp3Infos builds Mp3Info objects, keeping only existing .mp3 or .wav files
 * flagged as music and longer than one second. getMusic builds Song objects, skipping paths in a
 * fixed set of folders and keeping only .mp3 display names with the extension stripped. formatTime
 * renders milliseconds as minutes plus zero-padded seconds.
 */
package com.landevia.xzzj.manager.bean;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.landevia.xzzj.network.bean.Mp3Info;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalMusic {
    public static String formatTime(int time) {
        // Truncates to whole seconds. For example, 125500 ms gives min "2" and sec 5, padded to
        // "2:05". Minutes are not capped, so 3600000 ms gives "60:00".
        String min = time / 1000 / 60 + "";
        String sec = time / 1000 % 60 + "";
        if (time / 1000 % 60 < 10) {
            sec = "0" + sec;
        }
        return min + ":" + sec;
    }

    /**
     * Returns rows ordered by TITLE_KEY. Returns null, not an empty list, when permission is not
     * granted or the query gives no cursor.
     */
    public static List<Mp3Info> getMp3Infos(Context context) throws SecurityException {
        if (!PermissionUtils.checkPermission(context, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            return null;
        }
        Cursor mCursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null,
                null, MediaStore.Audio.AudioColumns.TITLE_KEY);
        if (mCursor == null)
            return null;
        // getColumnIndex returns -1 for an absent column, so each index here relies on the
        // MediaStore providing that column.
        int id = mCursor.getColumnIndex(MediaStore.Audio.Media._ID);
        int title = mCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
        int artist = mCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
        int album = mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
        int albumId = mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
        int duration = mCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
        int size = mCursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
        int url = mCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        int ismusic = mCursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC);
        List<Mp3Info> mp3Infos = new ArrayList<>();
        // Runs getCount passes with one moveToNext each, so the cursor still advances for rows
        // dropped by continue.
        for (int i = 0, count = mCursor.getCount(); i < count; i++) {
            mCursor.moveToNext();
            Mp3Info mp3Info = new Mp3Info();
            mp3Info.setId(mCursor.getLong(id));
            mp3Info.setTitle(mCursor.getString(title));
            mp3Info.setArtist(mCursor.getString(artist));
            mp3Info.setAlbum(mCursor.getString(album));
            mp3Info.setAlbumId(mCursor.getInt(albumId));
            mp3Info.setDuration(mCursor.getLong(duration));
            mp3Info.setSize(mCursor.getLong(size));
            String mp3Url = mCursor.getString(url);
            // Skips the row when FileUtil.isExist rejects the path, or when the path contains both
            // "qqmusic" and "mgg".
            if (!FileUtil.isExist(mp3Url) || (mp3Url.contains("qqmusic") && mp3Url.contains("mgg"))) {                      //不存在
                continue;
            }

            // Both patterns anchor at the end of the path and are case-sensitive, so "song.MP3" is
            // skipped. A duration of exactly 1000 ms is skipped too.
            if (mCursor.getInt(ismusic) == 0 || !(mp3Url.matches(".*\\.mp3$") || mp3Url.matches(".*\\.wav$")) || mp3Info.getDuration() <= 1000) {   //非音乐文件
                continue;
            }
            mp3Info.setUrl(mp3Url);
            mp3Info.setFileName(FileUtil.extractFileName(mp3Url));
            mp3Info.setCreateTime(FileUtil.getFileLastModifiedTime(mp3Url));
            // Set after filtering, so the index equals the item's position in the returned list
            // and runs 0, 1, 2 without gaps.
            mp3Info.setIndex(mp3Infos.size());
            mp3Infos.add(mp3Info);
        }
        mCursor.close();
        return mp3Infos;
    }

    public static List<Song> getMusic(Context context) {
        if (!PermissionUtils.checkPermission(context, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            return null;
        }
        List<Song> data = new ArrayList<>();
        // Orders by the IS_MUSIC column, not by name. getColumnIndexOrThrow throws
        // IllegalArgumentException if a column is absent.
        final Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.IS_MUSIC);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Song music = new Song();
                music.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME));
                music.singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
                music.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA));
                music.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                music.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                //过滤encode，qq/网易，文件夹路径
                if (music.path.contains("/netease/") || music.path.contains("/qqmusic/")
                        || music.path.contains("/wzzyy/") || music.path.contains("/peiyin/")
                        || music.path.contains("/peiyinapp/") || music.path.contains("/cuxiaopeiyin/")
                        || music.path.contains("/texttospeech/") || music.path.contains("/ggjmly/")
                        || music.path.contains("/ldnpy/") || music.path.contains("/peiying/")
                        || music.path.contains("/texttomp3/") || music.path.contains("/peiyinfish/")
                        || music.path.contains("/ggpys/") || music.path.contains("/peiyine/")
                        || music.path.contains("/ttsyyhc/") || music.path.contains("/0_培音/"))
                    continue;
                // Rows without a display name are dropped before any further string work on the
                // name.
                if (music.name == null || music.path == null)
                    continue;
                // Replaces the artist column with the text before the first hyphen, untrimmed;
                // "Artist - Title.mp3" gives singer "Artist ".
                if (music.name.contains("-"))
                    music.singer = music.name.split("-")[0];//获取歌手
                // Keeps names containing ".mp3" whose path lacks "aixzzj", then drops the last
                // four characters; " Song.mp3" becomes "Song" after trim.
                if (!music.path.contains("aixzzj") && music.name.contains(".mp3")) {
                    music.name = music.name.substring(0, music.name.length() - 4);//去掉扩展名
                    music.name = music.name.trim();
                    // pathUrl is for display only: the primary storage prefix becomes the text
                    // 存储卡, while path keeps the real location.
                    music.pathUrl = music.path.replace(
                            "/storage/emulated/0", "存储卡");
                    // Names left empty after trimming, and the name samplebgm, are not added.
                    if (music.name != null && !music.name.isEmpty() && !"samplebgm".equals(music.name))
                        data.add(music);
                }

            }
            cursor.close();
        }
        return data;
    }
}
