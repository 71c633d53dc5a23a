// Stand-in for Hawk 1.x (com.orhanobut.hawk), which no registry serves: the builder under its
// garbled name; each garbled member does what its HawkBuilder twin does.
package com.orhanobut.hawk;

import android.content.Context;

public class u8640u8b77u80a5u7bb4u60bd {
    private final HawkBuilder builder;

    u8640u8b77u80a5u7bb4u60bd(Context context) {
        builder = new HawkBuilder(context);
    }

    /** The SharedPreferences storage (newSharedPrefStorage). */
    public static Storage 刢獔砒佧鰑婫鯵(Context context) {
        return HawkBuilder.鋒旮劋臫癭噤噉供煰(context);
    }

    /** setEncryptionMethod */
    public u8640u8b77u80a5u7bb4u60bd 祏奀脎剰(u5657u8db1u657cu640du54f3 encryptionMethod) {
        builder.setEncryptionMethod(HawkBuilder.EncryptionMethod.valueOf(encryptionMethod.name()));
        return this;
    }

    /** setStorage */
    public u8640u8b77u80a5u7bb4u60bd 銭馉怳葼墌扦(Storage storage) {
        builder.setStorage(storage);
        return this;
    }

    /** setLogLevel */
    public u8640u8b77u80a5u7bb4u60bd 蘺喼彣佭岠(u7bd9u7aa7u6803u84dfu8d44_2 logLevel) {
        builder.setLogLevel(LogLevel.valueOf(logLevel.name()));
        return this;
    }

    /** build */
    public void 溌錌婳儷藔堫滷鯺钠繰霐冔() {
        builder.build();
    }

    /** The encryption methods (EncryptionMethod). */
    public enum u5657u8db1u657cu640du54f3 {
        MEDIUM
    }
}
