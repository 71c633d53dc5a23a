/*
 * Static helpers over java.io and the Android media store: existence checks, deletion, copying,
 * text and bitmap writes, text reads, file-name parsing, media-library inserts and an
 * export-choice dialog. The file writers create missing parent directories, then catch IOException
 * themselves and print the stack trace. Callers therefore see failure only as false, "", null or a
 * missing file; copyFile(File, File) and readfile are the only methods that declare IOException.
 * File copies, raw-resource copies and media-store inserts all share one private 8 KB buffer loop.
 */
package com.landevia.xzzj.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenvero.common.util.MediaStoreHelper;
import com.landevia.xzzj.callback.ItemClickListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 文件读写、复制、删除、文件名处理与存入系统相册
 */
public class FileUtil {

    /**
     * A null or empty path returns false without touching the file system. isExistFolder has no
     * such guard, and new File(null) throws NullPointerException.
     */
    public static boolean isExist(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean isExistFolder(String path) {
        File file = new File(path);
        return file.exists() && file.isDirectory();
    }

    /**
     * 文件大小(字节),不存在时为 0
     */
    public static long getFileSize(String path) {
        File file = new File(path);
        // Returns 0 for both a missing file and an empty one, so the two cannot be told apart
        // here.
        return file.exists() ? file.length() : 0;
    }

    /**
     * 最后修改时间,如 "2024-01-01 12:30"
     */
    public static String getFileLastModifiedTime(String path) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(new File(path).lastModified()));
    }

    public static void delFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // Only regular files are deleted. A directory path is left alone; use deleteDir for
        // directories.
        if (file.isFile()) {
            file.delete();
        }
    }

    public static void deleteFileFromPath(String path) {
        delFile(path);
    }

    /**
     * 删除目录下的全部内容,目录本身保留
     */
    public static void delAllFile(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                delAllFile(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    /**
     * 删除目录及其全部内容
     */
    public static void deleteDir(String path) {
        delAllFile(path);
        // Runs after delAllFile so the directory is already empty. The result of delete is
        // ignored, so a file that could not be removed leaves the directory in place without any
        // signal.
        new File(path).delete();
    }

    public static boolean renameFile(String oldPath, String newPath) {
        // File.renameTo is platform-dependent and returns false instead of throwing, for example
        // when the move crosses file systems.
        return new File(oldPath).renameTo(new File(newPath));
    }

    public static boolean copyFile(String srcPath, String destPath) {
        try {
            copyFile(new File(srcPath), new File(destPath));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void copyFile(File src, File dest) throws IOException {
        // Parent directories of dest are created so copying into a new folder works. An existing
        // dest is truncated and overwritten.
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            copy(in, out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * 把 raw 资源复制为 dir 下的 fileName;已存在时不再复制
     */
    public static void copyFilesFromRaw(Context context, int rawId, String fileName, String dir) {
        File dest = new File(dir, fileName);
        // Only existence is checked, so once dest exists the resource is never copied again,
        // whatever the file's content.
        if (dest.exists()) {
            return;
        }
        dest.getParentFile().mkdirs();
        try (InputStream in = context.getResources().openRawResource(rawId); OutputStream out = new FileOutputStream(dest)) {
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入文本,append 为 true 时追加
     */
    public static void saveFile(String path, String content, boolean append) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always written as JPEG at quality 100, whatever extension path has. JPEG has no
            // alpha channel, so transparency is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lines are rejoined with "\n", so "\r\n" endings become "\n" and a trailing newline is
     * dropped. For example, "a\nb\n" reads back as "a\nb".
     */
    private static String read(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(line);
            }
        }
        return sb.toString();
    }

    /**
     * 读取 assets 中的文本文件,失败时返回空串
     */
    public static String readJson(Context context, String fileName) {
        try {
            return read(context.getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 读取文本文件,失败时返回空串
     */
    public static String readTxt(String path) {
        try {
            // The stream is closed by read's try-with-resources through the reader that wraps it.
            // A missing path throws FileNotFoundException, which is caught here and yields "".
            return read(new FileInputStream(path));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 目录下的文件(不含子目录)
     */
    public static List<File> readfile(String dirPath) throws IOException {
        List<File> result = new ArrayList<>();
        // Not recursive. A missing or non-directory path makes listFiles return null and gives an
        // empty list. Order is whatever listFiles returns.
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    /**
     * 路径或网址中的文件名(含扩展名),如 "/a/b/c.mp3?x=1" 为 "c.mp3"
     */
    public static String getFileNameAndEx(String path) {
        // The query is cut before searching for the last slash, so a slash inside the query cannot
        // be chosen. For example, "/a/c.mp3?u=/x" gives "c.mp3". A path with no slash is returned
        // whole.
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public static String extractFileName(String path) {
        return getFileNameAndEx(path);
    }

    /**
     * 去掉扩展名,如 "c.mp3" 为 "c"
     */
    public static String getFileNameNoEx(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // dot > 0 keeps names that start with a dot whole: ".nomedia" stays ".nomedia", while
        // "a.b.mp3" gives "a.b".
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * 扩展名(不含点),没有时为空串
     */
    public static String getExtensionName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // A trailing dot yields "", so "a." gives "". Unlike getFileNameNoEx, a leading dot
        // counts, so ".mp3" gives "mp3".
        return dot >= 0 && dot < fileName.length() - 1 ? fileName.substring(dot + 1) : "";
    }

    public static String getExtensionNameFromUrl(String url) {
        return getExtensionName(getFileNameAndEx(url));
    }

    /**
     * 去掉文件名不允许的字符
     */
    public static String sanitizeFileName(String name) {
        // Removes backslash, slash, colon, asterisk, question mark, double quote, angle brackets,
        // pipe, CR and LF, then trims. For example, "a/b: c?" becomes "ab c".
        return name.replaceAll("[\\\\/:*?\"<>|\\r\\n]", "").trim();
    }

    public static void saveImageToGallery2(Context context, Bitmap bitmap) {
        MediaStoreHelper.saveBitmapToGallery(context, bitmap);
    }

    /**
     * 把文件复制进系统媒体库(mimeType 以 image 开头的存入图片,否则存入视频)
     */
    public static Uri saveToMediaStore(Context context, String path, String mimeType) {
        File file = new File(path);
        // A type starting with "image" goes to the Images collection, with the MIME type rebuilt
        // from the file extension, so a .jpg file is stored as "image/jpg" whatever type was
        // passed. Every other type, audio included, goes to the Video collection with mimeType as
        // given.
        boolean image = mimeType.startsWith("image");
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, image ? "image/" + getExtensionName(file.getName()) : mimeType);
        Uri uri = resolver.insert(image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // insert returns null when the provider rejects the row, and then no bytes are written.
        if (uri == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            copy(in, out);
            return uri;
        } catch (IOException e) {
            // If the copy fails, the inserted row is deleted so no empty entry is left in the
            // media library.
            resolver.delete(uri, null, null);
            return null;
        }
    }

    public static Uri saveToMediaStore(File file, Context context) {
        // This overload always uses "video/mp4", so the file lands in the Video collection.
        return saveToMediaStore(context, file.getAbsolutePath(), "video/mp4");
    }

    /**
     * 导出方式选择:1 保存到本地,2 直接分享到微信
     */
    public static void exportPPT(Activity activity, final ItemClickListener listener) {
        // The dialog's index starts at 0, so adding 1 gives the listener 1 for the first item and
        // 2 for the second.
        new AlertDialog.Builder(activity)
                .setTitle("导出")
                .setItems(new String[]{"保存到本地", "分享到微信"}, (dialog, which) -> listener.onItemsClick(which + 1))
                .show();
    }
}
