// Stand-in for com.fenvero.jni.curl.utils.Misc of the app's native HTTP library, which no registry
// serves: the app's private folder, and copying the CA file that RequestManager.setCertPath names
// into it.
package com.fenvero.jni.curl.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Misc {

    private static final String TAG = "Misc";
    private static final String CERT_FILE = "cacert.pem";

    private Misc() {
    }

    /**
     * The app's private files folder, ending with a separator.
     */
    public static String getAppDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    /**
     * Copies assets/cacert.pem to getAppDir(context) + "cacert.pem". An app that ships no such
     * asset gets no file; the requests here do not need one.
     */
    public static void copyCertFile(Context context) {
        File target = new File(getAppDir(context), CERT_FILE);
        try (InputStream in = context.getAssets().open(CERT_FILE);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.w(TAG, "no " + CERT_FILE + " copied: " + e.getMessage());
        }
    }
}
