/*
 * Checks that every requested permission is held, and defines a listener whose three callbacks
 * have default bodies that forward to PermissionListenerDefaults, so an implementer overrides only
 * the ones it needs.
 */
package com.landevia.xzzj.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * 权限检查
 */
public class PermissionUtils {

    /**
     * 全部权限都已授予时为 true。所有文件访问权限在 Android 11 及以上按系统的"所有文件访问"开关判断,
     * 其余按运行时权限
     */
    public static boolean checkPermission(Context context, String... permissions) {
        // Returns false at the first permission not held; with no arguments the loop does nothing
        // and the result is true.
        for (String permission : permissions) {
            boolean granted;
            // From Android 11 (R) all-files access is a special-access switch read through
            // isExternalStorageManager instead of a runtime grant; below R the same name goes
            // through the normal checkSelfPermission path.
            if ("android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                granted = Environment.isExternalStorageManager();
            } else {
                granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    public interface OnPermissionListener {
        default void onGranted(List permissionsGranted, boolean isAllGranted) {
            PermissionListenerDefaults.$default$onGranted(this, permissionsGranted, isAllGranted);
        }

        default void onDenied(List permissionsDeniedForever, boolean doNotAskAgain) {
            PermissionListenerDefaults.$default$onDenied(this, permissionsDeniedForever, doNotAskAgain);
        }

        default void toAppSetting(int requestCode) {
            PermissionListenerDefaults.$default$toAppSetting(this, requestCode);
        }
    }
}
