/*
 * Lazily creates one shared ShareExportHelper; showDialog forwards its arguments unchanged to
 * uploadFromUrl.
 */
package com.landevia.xzzj.anchor;

import com.landevia.xzzj.upload.ShareExportHelper;

public class DialogHelper extends ShareExportHelper {
    /**
     * volatile makes the double-checked creation publish a fully built object.
     */
    private static volatile DialogHelper instance;

    public static DialogHelper getInstance() {
        if (instance == null) {
            synchronized (DialogHelper.class) {
                if (instance == null) {
                    instance = new DialogHelper();
                }
            }
        }
        return instance;
    }

    public void showDialog(String url, String fileName, String fileType, TaskCallback callback) {
        uploadFromUrl(url, fileName, fileType, callback);
    }
}
