/*
 * Answers permission requests raised through the UnicornEventBase interface. Each scene type maps
 * to the Android permissions it needs and one usage text per permission. If the permission check
 * fails, Utils.goPermission receives the texts and the permissions; if it passes, the SDK callback
 * is told the event succeeded. Requests whose context is a finishing activity are dropped, and the
 * notification scene only shows a toast.
 */
package com.landevia.xzzj.permission;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_AUDIO;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.widget.Toast;

import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.Utils;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PermissionRequestHandler implements UnicornEventBase<RequestPermissionEventEntry> {
    /**
     * Context passed at construction; onEvent uses it only for the notification toast, never the
     * event's own context.
     */
    private Context appContext;
    private Map<String, String> permissionLabels = new HashMap<>();

    public PermissionRequestHandler(Context context) {
        appContext = context;

        permissionLabels.put(RECORD_AUDIO, "麦克风");
        permissionLabels.put(CAMERA, "相机");
        permissionLabels.put(READ_EXTERNAL_STORAGE, "存储");
        permissionLabels.put(WRITE_EXTERNAL_STORAGE, "存储");
        permissionLabels.put(READ_MEDIA_AUDIO, "多媒体文件");
        permissionLabels.put(READ_MEDIA_IMAGES, "多媒体文件");
        permissionLabels.put(READ_MEDIA_VIDEO, "多媒体文件");
        permissionLabels.put(POST_NOTIFICATIONS, "通知栏权限");
    }

    private String joinPermissionLabels(List<String> permissions) {
        if (permissions == null || permissions.size() == 0) {
            return "";
        }

        HashSet<String> labelsSet = new HashSet<>();
        for (int i = 0; i < permissions.size(); i++) {
            if (!TextUtils.isEmpty(permissionLabels.get(permissions.get(i)))) {
                labelsSet.add(permissionLabels.get(permissions.get(i)));
            }

        }
        if (labelsSet.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String label : labelsSet) {
            sb.append(label);
            sb.append("、");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public void onEvent(RequestPermissionEventEntry eventEntry, Context context, EventCallback<RequestPermissionEventEntry> callback) {
        // An Activity is checked directly; any other ContextWrapper is unwrapped one level and
        // checked if its base is an Activity. For a finishing screen the method returns without
        // calling callback.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                if (((Activity)contextWrapper.getBaseContext()).isFinishing()) {
                    return;
                }
            }
        }
        int type = eventEntry.getScenesType();
        // Scene 10 concerns notifications: it only shows a toast through appContext and returns
        // without calling callback.
        if (type == 10) {
            Toast.makeText(appContext, "适配Android13,没有通知栏权限,需要给通知栏权限", Toast.LENGTH_SHORT).show();
            return;
        }
        // This local list holds usage texts, one per permission in the same order, and hides the
        // field of the same name within this method.
        ArrayList<String> permissionLabels = new ArrayList<>();
        ArrayList<String> permissions = new ArrayList<>();
        switch (type) {
            // Scene 1 is the only one that needs two permissions, audio recording and camera, so
            // it is the only one that takes the array branch below.
            case 1:
                permissions.add(RECORD_AUDIO);
                permissions.add(CAMERA);
                permissionLabels.add("录音权限用于拍摄视频时记录声音");
                permissionLabels.add("相机权限用于拍摄视频时打开摄像头，拍摄视频");
                break;
            case 2:
                permissions.add(WRITE_EXTERNAL_STORAGE);
                permissionLabels.add("读写权限用于获取图片及存储临时照片等");
                break;
            case 3:
                permissionLabels.add("读写权限用于获取本地视频及存储临时视频等");
                permissions.add(WRITE_EXTERNAL_STORAGE);
                break;
            case 4:
                permissionLabels.add("读写权限用于获取本地视频及存储临时视频等");
                permissions.add(WRITE_EXTERNAL_STORAGE);
                break;
            case 5:
                permissionLabels.add("读写权限用于获取本地图片,音视频等");
                permissions.add(WRITE_EXTERNAL_STORAGE);
                break;
            case 6:
                permissionLabels.add("读写权限用于获取图片及存储临时照片等");
                permissions.add(WRITE_EXTERNAL_STORAGE);
                break;
            case 7:
                permissionLabels.add("相机权限用于使用手机摄像头进行拍照，以便上传图片给客服");
                permissions.add(CAMERA);
                break;
            case 8:
                permissionLabels.add("录音权限用于使用麦克风记录声音,发送语音给客服");
                permissions.add(RECORD_AUDIO);
                break;
            // Any scene other than 1 to 8 returns here without calling callback (10 has already
            // returned above).
            default:
                return;
        }

        // Several permissions are checked together through the array form of checkPermission;
        // goPermission is called when that combined check fails.
        if (permissions.size() > 1) {
            String[] per = new String[permissions.size()];

            for (int i = 0; i < permissions.size(); i++) {

                per[i] = permissions.get(i);

            }
            if (!PermissionUtils.checkPermission(context, per)) {
                Utils.goPermission(context, permissionLabels, permissions);
            } else {
                // All granted: the SDK event is reported as processed with the original entry.
                callback.onProcessEventSuccess(eventEntry);
            }
        } else {

            // Unknown scene types return before this point, so the list holds exactly one
            // permission here; only types 1 to 8 reach this branch.
            if (!PermissionUtils.checkPermission(context, permissions.get(0))) {
                Utils.goPermission(context, permissionLabels, permissions);
            } else {
                callback.onProcessEventSuccess(eventEntry);
            }
        }

    }

    /**
     * Returns true for every context and entry without inspecting them.
     */
    @Override
    public boolean onDenyEvent(Context context, RequestPermissionEventEntry eventEntry) {

        return true;
    }
}
