// Stand-in for Hawk 1.x (com.orhanobut.hawk), which no registry serves: a key-value store for any object. Each
// value is written as Gson JSON together with its class (and, for maps and collections, the classes of their
// entries), so get gives back the same kind of object.
package com.orhanobut.hawk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

public final class Hawk {
    private static final Gson GSON = new Gson();
    private static volatile Storage storage;

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    static void build(Storage storage) {
        Hawk.storage = storage;
    }

    public static boolean isBuilt() {
        return storage != null;
    }

    /** A null value deletes the key. */
    public static <T> boolean put(String key, T value) {
        if (value == null) {
            return remove(key);
        }
        JsonObject record = new JsonObject();
        record.addProperty("type", value.getClass().getName());
        if (value instanceof Map && !((Map<?, ?>) value).isEmpty()) {
            Map.Entry<?, ?> first = ((Map<?, ?>) value).entrySet().iterator().next();
            record.addProperty("key", first.getKey().getClass().getName());
            record.addProperty("value", first.getValue().getClass().getName());
        } else if (value instanceof Collection && !((Collection<?>) value).isEmpty()) {
            record.addProperty("value", ((Collection<?>) value).iterator().next().getClass().getName());
        }
        record.add("data", GSON.toJsonTree(value));
        return storage().put(key, record.toString());
    }

    /** Null when nothing is stored under the key. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        String stored = storage().get(key);
        if (stored == null) {
            return null;
        }
        // Only records in this stub's JSON layout can be read; values the real library wrote are
        // not in this layout and make this throw.
        JsonObject record = JsonParser.parseString(stored).getAsJsonObject();
        try {
            Class<?> type = Class.forName(record.get("type").getAsString());
            Type fullType = type;
            if (Map.class.isAssignableFrom(type) && record.has("key")) {
                fullType = TypeToken.getParameterized(type, Class.forName(record.get("key").getAsString()),
                        Class.forName(record.get("value").getAsString())).getType();
            } else if (Collection.class.isAssignableFrom(type) && record.has("value")) {
                fullType = TypeToken.getParameterized(type, Class.forName(record.get("value").getAsString())).getType();
            }
            return (T) GSON.fromJson(record.get("data"), fullType);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Stored class for " + key + " is gone", e);
        }
    }

    public static boolean contains(String key) {
        return storage().contains(key);
    }

    public static boolean remove(String key) {
        return storage().delete(key);
    }

    private static Storage storage() {
        if (storage == null) {
            throw new IllegalStateException("Hawk is not built; call Hawk.init(context)...build() first");
        }
        return storage;
    }
}
