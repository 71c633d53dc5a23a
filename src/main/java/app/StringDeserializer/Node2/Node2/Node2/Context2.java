/*
 * Stores long and string values under caller-given keys in one private SharedPreferences file and
 * reads them back. Every method opens the same file by name, so loads see what the saves wrote.
 * Failures are logged through ChainedFilter and replaced by a default value instead of being
 * thrown.
 */
package app.StringDeserializer.Node2.Node2.Node2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import app.StringDeserializer.ChainedFilter;

@SuppressLint("ApplySharedPref")
public final class Context2 {
	
	/**
	 * 功能：保存数据
	 */
	public static void saveLong(Context context, String key, Long value) {
		try {
			SharedPreferences sp = context.getSharedPreferences("cuAuthCacheName", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			// A null Long fails to unbox here and throws NullPointerException, which the catch
			// below only logs.
			editor.putLong(key, value);
			// commit() writes to disk synchronously; unlike saveString, its success flag is not
			// returned.
			editor.commit();
		} catch (Exception e) {
			ChainedFilter.logError(e.getMessage());
		}
	}
	
	/**
	 * 功能：返回保存的数据
	 */
	public static Long loadLong(Context context, String key) {
		// 0 is returned both for a missing key and for a failed read, so callers cannot tell
		// either from a stored 0.
		Long result = 0L;
		try {
			SharedPreferences sp = context.getSharedPreferences("cuAuthCacheName", Context.MODE_PRIVATE);
			result = sp.getLong(key, 0);
		} catch (Exception e) {
			ChainedFilter.logError(e.getMessage());
		}
		return result;
	}
	
	/************************************** String类型数据的保存和读取 ***************************************************/
	public static boolean saveString(Context context, String key, String value) {
		try {
			SharedPreferences cache = context.getSharedPreferences("cuAuthCacheName", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = cache.edit();
			editor.putString(key, value);
			
			// false means the write to disk did not succeed.
			return editor.commit();
		} catch (Exception e) {
			ChainedFilter.logError(e.getMessage());
			return false;
		}
	}
	
	public static String loadString(Context context, String key) {
		String result = "";
		try {
			SharedPreferences cache = context.getSharedPreferences("cuAuthCacheName", Context.MODE_PRIVATE);
			// A key that holds a non-string value makes getString throw ClassCastException, which
			// is caught, so "" comes back.
			result = cache.getString(key, "");
		} catch (Exception e) {
			ChainedFilter.logError(e.getMessage());
		}
		return result;
	}
	
}
