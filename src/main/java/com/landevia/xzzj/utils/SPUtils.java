/*
 * Stores and reads key-value pairs in app-private SharedPreferences files through the application
 * context held by BaseApplication. Writers pick a typed setter from the runtime class of the
 * value, and fall back to Java serialization plus Base64 text for any other object. Readers mirror
 * this by picking the typed getter from the class of the default value, so a key must be read with
 * a default of the type it was written with. Every write ends in the inner helper, which uses
 * Editor.apply when reflection finds it and commit otherwise.
 */
package com.landevia.xzzj.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.landevia.xzzj.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreferences工具类
 *
 */
public class SPUtils {

    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "write_data";
    /**
     * Chat and link data live in separate preference files, but only put and get take these names;
     * remove, clear, contains and getAll always act on FILE_NAME.
     */
    public static final String FILE_NAME_CHAT = "chat_data";
    public static final String FILE_NAME_LINK = "link_data";
    public static final String TEMPLATE_DOWNLOADS_LIMIT = "template_downloads_limit";

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     */
    public static void put(String key, Object object) {
        put(FILE_NAME,key,object);
    }

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     */
    public static void putChat(String key, Object object) {
        put(FILE_NAME_CHAT,key,object);
    }

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     */
    public static void putLink(String key, Object object) {
        put(FILE_NAME_LINK,key,object);
    }

    /**
     * The instanceof tests run in order, so a boxed Integer goes to putInt rather than to
     * serialization, and a null object fails every test and is serialized as a null reference. A
     * value that is not Serializable makes writeObject throw an IOException, which is only
     * printed, so the key keeps its old value.
     */
    public static void put(String fileName,String key, Object object){
        SharedPreferences sp = BaseApplication.appContext.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // For example, a serializable list becomes an object-stream byte array and then Base64
            // text (the DEFAULT flag inserts line breaks) stored as a String; get turns it back
            // into an object when called with a non-primitive default.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(object);

                String objectStr = new String(Base64.encode(baos.toByteArray(), Base64
                        .DEFAULT));  //将byte数组转换为string类型
                editor.putString(key, objectStr);  //将编码后的字符串写入SharedPreferences
                // This commit writes synchronously, and the apply call below then runs on the same
                // editor too.
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     *
     * @param defaultObject 默认值
     */
    public static Object get(String key, Object defaultObject) {
        return get(FILE_NAME,key,defaultObject);
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     *
     * @param defaultObject 默认值
     */
    public static Object getChat(String key, Object defaultObject) {
        return get(FILE_NAME_CHAT,key,defaultObject);
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     *
     * @param defaultObject 默认值
     */
    public static Object getLink(String key, Object defaultObject) {
        return get(FILE_NAME_LINK,key,defaultObject);
    }

    /**
     * The default's runtime type chooses the getter, so reading a key that was written as a String
     * with an Integer default makes SharedPreferences throw ClassCastException.
     */
    public static Object get(String fileName, String key, Object defaultObject) {
        SharedPreferences sp = BaseApplication.appContext.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // A missing key yields "", which decodes to an empty array; the ObjectInputStream
            // constructor then fails to read a stream header, and the caught IOException leads to
            // returning defaultObject. A null default also takes this branch.
            String objectVal = sp.getString(key, "");
            byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            try {
                ObjectInputStream ois = new ObjectInputStream(bais);
                Object object = ois.readObject();
                return object;
            } catch (IOException | ClassNotFoundException e) {
            }

        }

        return defaultObject;
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static void remove(String key) {
        SharedPreferences sp = BaseApplication.appContext.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clear() {
        SharedPreferences sp = BaseApplication.appContext.getSharedPreferences(FILE_NAME, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否已经存在
     */
    public static boolean contains(String key) {
        SharedPreferences sp = BaseApplication.appContext.getSharedPreferences(FILE_NAME, Context
                .MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll() {
        SharedPreferences sp = BaseApplication.appContext.getSharedPreferences(FILE_NAME, Context
                .MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     *
     */
    private static class SharedPreferencesCompat {
        /**
         * Resolved once, when the nested class is first used, so the reflective lookup is not
         * repeated for every write.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

}
