/*
 * Every call to getExamples starts an asynchronous refresh and also reads the cache at once. The
 * returned list therefore reflects the last refresh that finished earlier, and with nothing cached
 * yet it is empty. A refresh overwrites the cached JSON array only when the reply parses.
 */
package com.landevia.xzzj.manager;

import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.callback.CouponCallback;
import com.landevia.xzzj.http.HttpClient;
import com.landevia.xzzj.network.bean.VideoTextExampleBean;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * AI 文案示例：来自服务器的配置内容（"1018"，content 为 videoTextExample），保存在本地。
 * getExamples() 返回已保存的示例，同时在后台更新
 */
public class ExampleRepository {

    /**
     * SPUtils key under which the examples are stored as a JSON array string.
     */
    private static final String KEY_EXAMPLES = "video_text_examples";

    private static ExampleRepository instance;

    public static synchronized ExampleRepository getInstance() {
        if (instance == null) {
            instance = new ExampleRepository();
        }
        return instance;
    }

    public List<VideoTextExampleBean> getExamples() {
        // The request is asynchronous, so the read below cannot see its result; a later call will.
        refresh();
        String json = (String) SPUtils.get(KEY_EXAMPLES, "");
        // With nothing stored yet this returns a new empty list instead of null.
        if (StringUtil.isEmpty(json)) {
            return new ArrayList<>();
        }
        return GsonUtils.jsonToList(json, VideoTextExampleBean.class);
    }

    private void refresh() {
        HashMap<String, String> params = new HashMap<>();
        params.put("content", "videoTextExample");
        HttpClient.request(BaseApplication.getInstance(), "1018", GsonUtils.beanToJson(params), new CouponCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Stores the reply's data array as a string. A reply that is not JSON or has
                    // no data array throws here; the error is only logged, and the previous cache
                    // stays.
                    SPUtils.put(KEY_EXAMPLES, new JSONObject(data).getJSONArray("data").toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }
}
