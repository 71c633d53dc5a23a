// Stand-in for com.huawei.hms.ads.identifier.AdvertisingIdClient (Huawei's advertising id SDK, served
// only by the vendor's repository). This host has no HMS id service, so no id is available: it
// returns null.
package com.huawei.hms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) {
        return null;
    }

    public static class Info {

        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
