// Stand-in for com.hihonor.ads.identifier.AdvertisingIdClient (Honor's advertising id SDK, served only
// by the vendor's repository). This host has no Honor id service, so no id is available: it
// returns null.
package com.hihonor.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) {
        return null;
    }

    public static class Info {

        public String id;
        public boolean isLimit;
    }
}
