/*
 * Single shared instance that requests one page of materials of a given type and parses the data
 * array of the reply into MaterialBean objects. The parsed list goes to onSuccess. A reply that
 * cannot be parsed and a failed request both go to onError.
 */
package com.landevia.xzzj.manager;

import android.content.Context;

import com.landevia.xzzj.api.callback.ResultCallback;
import com.landevia.xzzj.callback.CouponCallback;
import com.landevia.xzzj.http.HttpClient;
import com.landevia.xzzj.network.bean.MaterialBean;
import com.landevia.xzzj.utils.GsonUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 视频素材：按类型分页取自服务器的配置内容（"1018"，content 为 material）
 */
public class MaterialRepository {

    private static MaterialRepository instance;

    public static synchronized MaterialRepository getInstance() {
        if (instance == null) {
            instance = new MaterialRepository();
        }
        return instance;
    }

    /**
     * type and pageNo are sent as given, with pageNo serialized as a JSON number.
     */
    public void requestMaterials(Context context, String type, int pageNo, final ResultCallback<List<MaterialBean>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", "material");
        params.put("type", type);
        params.put("pageNo", pageNo);
        HttpClient.request(context, "1018", GsonUtils.beanToJson(params), new CouponCallback() {
            @Override
            public void onSuccess(String data) {
                List<MaterialBean> materials;
                try {
                    // Throws when the reply is not JSON or has no data array, which leads to the
                    // fixed error message below.
                    materials = GsonUtils.jsonToList(new JSONObject(data).getJSONArray("data").toString(), MaterialBean.class);
                } catch (Exception e) {
                    // Reports a fixed message instead of the exception's, and returns so onSuccess
                    // is not also called.
                    callback.onError("素材获取失败");
                    return;
                }
                // Called outside the try, so an exception thrown by the callback itself is not
                // reported as a parse failure.
                callback.onSuccess(materials);
            }

            @Override
            public void onFailed(String msg) {
                callback.onError(msg);
            }
        });
    }
}
