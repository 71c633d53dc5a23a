/*
 * Sends text to the Tencent Cloud TextModeration action through a plain HttpURLConnection on a new
 * thread. The content is encoded by StringEncoder into a JSON Content field. That JSON is signed
 * by TencentUtils.signStr together with a timestamp in seconds, and is posted to the address taken
 * from the system property xzzj.server. The whole response body goes to the callback unparsed, and
 * any exception becomes the network_error message.
 */
package com.landevia.xzzj.account;

import android.content.Context;

import com.landevia.baseutils.BaseUtils.StringEncoder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.utils.TencentUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class TextModerationApi {

    Context context;

    public TextModerationApi(Context context) {
        this.context = context;
    }


    /**
     * 文本内容审核
     * @param content
     * @param callback
     */
    public void moderateText(String content, LoadListener callback) {
        new Thread(() -> {
            try {
                // Integer division drops the milliseconds, so for example 12345678 ms gives
                // "12345". The same string feeds both the signature and X-TC-Timestamp, so the two
                // always match.
                String time = String.valueOf(System.currentTimeMillis()/1000);
                String url_str = System.getProperty("xzzj.server", "http://127.0.0.1:18080");

                URL url = new URL(url_str);
                JSONObject json = new JSONObject();
                // getBytes uses the platform default charset before encoding, while the body
                // itself is later written as UTF-8.
                json.put("Content",StringEncoder.encode(content.getBytes()));
                String data = json.toString();
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setConnectTimeout(20000);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setRequestProperty("Content-Type", "application/json");
                httpURLConnection.setRequestProperty("host", "tms.tencentcloudapi.com");
                // The signature covers this exact data string, so data must not change between
                // signing and writing it below.
                String authorization = TencentUtils.signStr(time, data);
                httpURLConnection.setRequestProperty("Authorization", authorization);
                httpURLConnection.setRequestProperty("X-TC-Action", "TextModeration");
                httpURLConnection.setRequestProperty("X-TC-Timestamp", time);
                httpURLConnection.setRequestProperty("X-TC-Version", "2020-12-29");
                httpURLConnection.setRequestProperty("X-TC-Region", "ap-shanghai");
                httpURLConnection.connect();
                // Written as UTF-8 after connect, and the response is read only once the flush has
                // sent the body.
                OutputStreamWriter out = new OutputStreamWriter(httpURLConnection.getOutputStream(), "UTF-8");
                out.write(data);
                out.flush();
                InputStream in = httpURLConnection.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                String line;
                String res = "";
                // Lines are joined with no separator, so any newlines in the response are dropped.
                while ((line = rd.readLine()) != null) {
                    res += line;
                }
                rd.close();
                httpURLConnection.disconnect();
                // A reply that reaches this point is reported as success even when its JSON
                // describes an error from the service.
                callback.onSuccess(res);
            } catch (Exception e) {
                // Any exception ends here, including the one getInputStream throws for an HTTP
                // error status, and the caller gets the localized network_error text.
                callback.onFailed(context.getString(R.string.network_error));
            }
        }).start();

    }

}
