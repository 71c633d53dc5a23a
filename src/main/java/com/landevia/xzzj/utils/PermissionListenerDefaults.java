/*
 * Holds empty static bodies for the onGranted, onDenied and toAppSetting callbacks of
 * PermissionUtils.OnPermissionListener. Each takes the listener as its first argument and does
 * nothing, so a listener that relies on these reacts to none of the three callbacks.
 */
package com.landevia.xzzj.utils;

import java.util.List;

public final class PermissionListenerDefaults {
    public static void $default$onGranted(
            PermissionUtils.OnPermissionListener $this,
            List permissionsGranted,
            boolean isAllGranted
    ) {
    }

    public static void $default$onDenied(
            PermissionUtils.OnPermissionListener $this,
            List permissionsDeniedForever,
            boolean doNotAskAgain
    ) {
    }

    public static void $default$toAppSetting(PermissionUtils.OnPermissionListener $this, int requestCode) {
    }

}
