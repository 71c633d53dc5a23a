package com.landevia.xzzj.network.bean;

import com.google.gson.JsonElement;

/**
 * Reply of the "1018" configuration service. data may be a JSON string, array or object;
 * getData() hands it on as text either way.
 */
public class NetBean {
    private int code;
    private String message;
    private JsonElement data;

    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        // A JSON string comes back unquoted, so "abc" gives abc, while an array or object comes
        // back as JSON text, e.g. [1,2].
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }
}
