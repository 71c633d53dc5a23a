// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves: XXPermissions under
// its garbled name.
package com.hjq.permissions;

import android.content.Context;

public final class u52b2u7801u9fa2u5bf7u589cu55cb {
    private u52b2u7801u9fa2u5bf7u589cu55cb() {
    }

    /** isGranted */
    public static boolean 塱悀郩勵壈暠桕刴沵丞(Context context, String permission) {
        return XXPermissions.isGranted(context, permission);
    }
}
