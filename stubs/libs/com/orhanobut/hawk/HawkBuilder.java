// Stand-in for Hawk 1.x (com.orhanobut.hawk), which no registry serves: sets Hawk up: the
// storage (by default the SharedPreferences storage), then build(). The encryption method and log level are
// accepted; the stand-in keeps values as Gson JSON without encryption and logs nothing.
package com.orhanobut.hawk;

import android.content.Context;

public class HawkBuilder {
    private final Context context;
    private Storage storage;

    HawkBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The SharedPreferences storage. */
    public static Storage newSharedPrefStorage(Context context) {
        return new SharedPreferencesStorage(context);
    }

    public HawkBuilder setEncryptionMethod(EncryptionMethod encryptionMethod) {
        return this;
    }

    public HawkBuilder setStorage(Storage storage) {
        this.storage = storage;
        return this;
    }

    public HawkBuilder setLogLevel(LogLevel logLevel) {
        return this;
    }

    public void build() {
        Hawk.build(storage == null ? new SharedPreferencesStorage(context) : storage);
    }

    public enum EncryptionMethod {
        MEDIUM
    }
}
