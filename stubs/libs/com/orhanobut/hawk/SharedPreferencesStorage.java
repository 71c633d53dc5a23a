// Stand-in for Hawk 1.x (com.orhanobut.hawk), which no registry serves: the storage kept in the
// app's "Hawk2" SharedPreferences file.
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

final class SharedPreferencesStorage implements Storage {
    private final SharedPreferences preferences;

    SharedPreferencesStorage(Context context) {
        preferences = context.getSharedPreferences("Hawk2", Context.MODE_PRIVATE);
    }

    @Override
    public boolean put(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    @Override
    public String get(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public boolean delete(String key) {
        return preferences.edit().remove(key).commit();
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }
}
