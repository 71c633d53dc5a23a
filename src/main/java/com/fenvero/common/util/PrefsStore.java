/*
 * Reads and writes typed values in Android SharedPreferences files, opened in private mode through
 * the application returned by OaidManager. put and get choose the storage type from the value's
 * class: String, Integer, Boolean, Float and Long map to native entries, and any other object is
 * Java-serialised and stored as a Base64 string. Most helpers target the write_data file,
 * including anchor and rewrite settings with their defaults, while link data goes to link_data.
 * Writes finish through ApplyHelper, which prefers apply() and falls back to commit().
 */
package com.fenvero.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import com.fenvero.common.OaidManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class PrefsStore {
    /**
     * File names such as WRITE_DATA and LINK_DATA share this block with key names such as
     * CURRENT_ANCHOR.
     */
    public static final String CHAT_DATA = "chat_data";
    public static final String TOOLS_RESTRICT = "TOOLS_RESTRICT";
    public static final String WRITE_DATA = "write_data";
    public static final String LINK_DATA = "link_data";
    public static final String CURRENT_ANCHOR = "current_anchor";
    public static final String ANCHOR_SPEED = "anchor_speed";
    public static final String REWRITE_INTENSITY = "REWRITE_INTENSITY";
    public static final String BACKGROUND_VIDEO = "BACKGROUND_VIDEO";
    public static final String COMMONLY_USED_VIDEO_MATERIALS = "LIST_OF_COMMONLY_USED_VIDEO_MATERIALS";
    public static final String ANDROID_KEY = "KEY_ANDROID";
    public static final String OAID_KEY = "KEY_OAID";

    /**
     * Empties the entire write_data file, removing anchor, speed and intensity together.
     */
    public static void clear() {
        clear(WRITE_DATA);
    }

    public static void setCurrentAnchor(String anchor) {
        putWriteData(CURRENT_ANCHOR, anchor);
    }



    public static void setAnchorSpeed(int speed) {
        putWriteData(ANCHOR_SPEED, speed);
    }

    public static int getAnchorSpeed() {
        // The Integer default routes through getInt and is returned when the key is absent; a
        // non-integer stored under this key would make getInt throw ClassCastException.
        return (int) getWriteData(ANCHOR_SPEED, 50);
    }


    public static void put(String SP_NAME, String key, Object data) {
        Editor editor =
                OaidManager.getInstance()
                        .getApplication()
                        .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                        .edit();
        // Null data matches no branch and is serialised as a Java null.
        if (data instanceof String) {
            editor.putString(key, (String) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            // 其他对象序列化后以 Base64 字符串保存
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = null;
            try {
                oos = new ObjectOutputStream(baos);
                // Data must be Serializable; otherwise writeObject throws
                // NotSerializableException, an IOException, which is only printed and leaves the
                // key unset.
                oos.writeObject(data);
                String objectStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
                editor.putString(key, objectStr);
                // This branch commits synchronously before the shared applyOrCommit call below.
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ApplyHelper.applyOrCommit(editor);
    }

    public static boolean containsWriteData(String key) {
        SharedPreferences preferences =
                OaidManager.getInstance()
                        .getApplication()
                        .getSharedPreferences(WRITE_DATA, Context.MODE_PRIVATE);
        // Returns true for a value of any stored type under key, even one that get with a
        // different default type would fail to read.
        return preferences.contains(key);
    }

    public static Object getWriteData(String key, Object defaultValue) {
        return get(WRITE_DATA, key, defaultValue);
    }

    public static void putWriteData(String key, Object value) {
        put(WRITE_DATA, key, value);
    }

    public static Map<String, ?> getAllWriteData() {
        SharedPreferences preferences =
                OaidManager.getInstance()
                        .getApplication()
                        .getSharedPreferences(WRITE_DATA, Context.MODE_PRIVATE);
        // The returned map must not be modified; its values keep whatever types were stored.
        return preferences.getAll();
    }

    public static String getCurrentAnchor() {
        // The String default makes get use getString, and "{}" is returned when no anchor is
        // stored.
        return (String)
                getWriteData(
                        CURRENT_ANCHOR,
                        "{}");
    }


    public static void clear(String SP_NAME) {
        // Opens the file named by SP_NAME and clears all of its entries.
        Editor editor =
                OaidManager.getInstance()
                        .getApplication()
                        .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                        .edit();
        editor.clear();
        ApplyHelper.applyOrCommit(editor);
    }

    public static void remove(String SP_NAME, String key) {
        // As in clear, the key is removed from the file named by SP_NAME.
        Editor editor =
                OaidManager.getInstance()
                        .getApplication()
                        .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                        .edit();
        editor.remove(key);
        ApplyHelper.applyOrCommit(editor);
    }

    /**
     * The default's class, not the stored entry, picks the getter, so it must match the put:
     * put(…, 5) followed by get(…, 5L) throws ClassCastException.
     */
    public static Object get(String SP_NAME, String key, Object defaultValue) {
        SharedPreferences preferences =
                OaidManager.getInstance()
                        .getApplication()
                        .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else {
            // An absent key yields an empty string, which decodes to zero bytes; ObjectInputStream
            // then hits EOFException, an IOException, and defaultValue is returned.
            String objectStr = preferences.getString(key, "");
            ByteArrayInputStream baos =
                    new ByteArrayInputStream(Base64.decode(objectStr.getBytes(), Base64.DEFAULT));
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(baos);
                // The caller casts the result to the expected type.
                return ois.readObject();
            } catch (IOException e) {
            } catch (ClassNotFoundException e) {
            }
            return defaultValue;
        }
    }

    public static int getRewriteIntensity() {
        // Returns 3 while no intensity is stored.
        return (int) getWriteData(REWRITE_INTENSITY, 3);
    }


    public static void setRewriteIntensity(int intensity) {
        putWriteData(REWRITE_INTENSITY, intensity);
    }

    /**
     * 优先通过反射调用 apply(),失败时退回 commit()
     */
    private static class ApplyHelper {
        /**
         * Looked up once, on first use of ApplyHelper; null means Editor has no apply method, so
         * writes go through commit.
         */
        private static final Method APPLY_METHOD = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<Editor> cls = Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        public static void applyOrCommit(Editor editor) {
            if (APPLY_METHOD != null) {
                try {
                    // apply updates memory at once and writes to disk in the background; any
                    // reflection failure falls through to the synchronous commit.
                    APPLY_METHOD.invoke(editor);
                    return;
                } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ignored) {
                }
            }
            editor.commit();
        }
    }

    public static Object getLinkData(String key, Object defaultValue) {
        return get(LINK_DATA, key, defaultValue);
    }

    public static void putLinkData(String key, Object defaultValue) {
        // The second argument is stored as the value, whatever its name.
        put(LINK_DATA, key, defaultValue);
    }

    public static void removeWriteData(String key) {
        remove(WRITE_DATA, key);
    }
}
