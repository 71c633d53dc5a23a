/*
 * Lets a WebView page save a blob: URL to disk. buildBlobScript returns JavaScript that fetches
 * the blob with XHR, turns it into a data URL and passes that string to the object exposed to
 * JavaScript as Android. getBase64FromBlobData then picks a file under the works path, and a
 * background task strips the data-URL prefix, decodes the base64 in chunks and writes the file,
 * reporting to the listener. mimeType and fileName are static and set only by buildBlobScript.
 * They must therefore be set before the callback arrives, and a later build for another blob
 * replaces them.
 */
package com.landevia.xzzj.webbridge;

import android.content.Context;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.landevia.xzzj.anchor.BackgroundExecutor;
import com.landevia.xzzj.utils.CommonConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

public class BlobDownloadBridge {
    private Context context;
    /**
     * Static and shared by all instances; it is read when stripping the data-URL prefix, long
     * after buildBlobScript stored it.
     */
    private static String mimeType = "";
    private ProgressListener listener;
    private static String fileName = "";

    public BlobDownloadBridge(Context context) {
        this.context = context;
    }

    /**
     * 生成读取blob并把base64数据回传给Java的js代码
     *
     * @param blobUrl
     * @param mimeType
     * @param urlFileName
     */
    public static String buildBlobScript(String blobUrl, String mimeType, String urlFileName) {
        // Any name not ending in .pptx gets the suffix: "report" becomes "report.pptx", and
        // "a.pdf" becomes "a.pdf.pptx".
        if (!urlFileName.endsWith(".pptx")) {
            urlFileName = urlFileName + ".pptx";
        }
        app.LongDeserializer.DebugLog.LogUtils2.log("getBase64StringFromBlobUrl blobUrl = " + blobUrl + ";fileMimeType = " + mimeType + ";urlFileName = " + urlFileName);
        // Only URLs starting with "blob" produce the fetch script and update the static fields;
        // any other URL gets a script that only logs.
        if (blobUrl.startsWith("blob")) {
            BlobDownloadBridge.mimeType = mimeType;
            BlobDownloadBridge.fileName = urlFileName;
            // On status 200 the response is read as a data URL, so the string passed back to Java
            // still starts with "data:<type>;base64,".
            return "javascript: var xhr = new XMLHttpRequest();            " +
                    "console.log('11111');" +
                    "xhr.open('GET', " + "'" + blobUrl + "'" + ", true);" +
                    "xhr.setRequestHeader('Content-type','" + mimeType + ";charset=UTF-8');" +
                    "xhr.responseType = 'blob';" +
                    "xhr.onload = function(e) {" +
                    "    if (this.status == 200) {" +
                    //获取URI传来的的Blob对象
                    "        var blobFile = this.response;" +
                    //Blob对象转成Reader对象
                    "        var reader = new FileReader();" +
                    "        reader.readAsDataURL(blobFile);" +
                    //关键部分：Reader对象转成文本对象后回调Java
                    "        reader.onloadend = function() {" +
                    "            base64data = reader.result;" +
                    "            console.log('AAAAA');" +
                    //调用Java接口getBase64FromBlobData
                    "            Android.getBase64FromBlobData(base64data);" +
                    "        }" +
                    "    }" +
                    "    else {" +
                    "console.log('BBBB');" +
                    "}" +
                    "};" +
                    "xhr.send();";
        }
        return "javascript: console.log('It is not a Blob URL');";
    }

    /**
     * The annotation makes the method callable from page JavaScript; WebView invokes it on its own
     * background thread, not the UI thread.
     */
    @JavascriptInterface
    public void getBase64FromBlobData(String base64Data) {
        app.LongDeserializer.DebugLog.LogUtils2.log("getBase64FromBlobData");
        saveBlobToFile(base64Data);
    }

    /**
     * Equals 1048576 base64 characters per chunk. Because that is a multiple of 4, each chunk ends
     * on a whole base64 group and decodes on its own.
     */
    private static final int CHUNK_SIZE = 1048576;

    private void writeBase64ToFile(String base64Data, final File file) {
        // Decoding and writing run on the shared executor, so the listener's callbacks also arrive
        // on that thread.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
                // The false argument truncates any existing file instead of appending to it.
                try (FileOutputStream os = new FileOutputStream(file, false)) {
                    // Pattern.quote makes characters such as "+" or "." in the MIME type match
                    // literally. The prefix is removed only when it matches the stored mimeType
                    // exactly.
                    String pureBase64 = base64Data.replaceFirst(Pattern.quote("data:" + mimeType + ";base64,"), "");
                    // 分块解码写入
                    int allCount = (int) Math.ceil(pureBase64.length() / (double) CHUNK_SIZE);
                    // For 2500000 characters, allCount is 3; onProgress reports 0, 33 and 66
                    // before each chunk, and completion is signalled only through onComplete. An
                    // empty string gives 0 chunks and an empty file, and onComplete still fires.
                    for (int progress = 0; progress < allCount; progress++) {
                        if (listener != null) {
                            listener.onProgress(progress * 100 / allCount);
                        }
                        // The chunks span [0,1048576), [1048576,2097152) and [2097152,2500000);
                        // Math.min keeps the last chunk within the string.
                        final byte[] data = Base64.decode(pureBase64.substring(progress * CHUNK_SIZE, Math.min(progress * CHUNK_SIZE + CHUNK_SIZE, pureBase64.length())), Base64.DEFAULT);
                        os.write(data);
                    }
                    os.flush();
                    if (listener != null) {
                        listener.onComplete(file.getAbsolutePath());
                    }
                } catch (IOException e) {
                    // On an IOException the trace is printed and onComplete is not called, so the
                    // listener sees onStart without a matching end.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * getName drops any directory part of fileName. The works path is joined without adding a
     * separator. If the name already exists, the current millis are prefixed once, giving
     * "<millis>deck.pptx", and that new name is not checked again.
     */
    private void saveBlobToFile(String base64Data) {
        String name = new File(fileName).getName();
        File file = new File(CommonConfig.getWorksPath() + name);
        if (file.exists())
            file = new File(CommonConfig.getWorksPath() + System.currentTimeMillis() + name);
        app.LongDeserializer.DebugLog.LogUtils2.log("路径：" + file.getPath().toString());
        writeBase64ToFile(base64Data, file);
    }

    /**
     * The background task reads the listener when it runs, so set it before the page triggers the
     * download.
     */
    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * onStart comes first, then zero or more onProgress calls with values from 0 up to below 100,
     * then onComplete with the absolute path on success.
     */
    public interface ProgressListener {
        void onStart();

        void onProgress(int progress);

        void onComplete(String outputFile);
    }
}
