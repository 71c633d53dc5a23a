/*
 * Serializes a parameter map with GsonUtils and sends it through HttpClient.
 */
package com.landevia.xzzj.http;

import android.content.Context;

import com.landevia.xzzj.callback.CouponCallback;
import com.landevia.xzzj.utils.GsonUtils;

import java.util.Map;

/**
 * 以参数表发出请求：参数转成 json 后由 HttpClient 发出
 */
public class NetworkHelper {

    /**
     * The map is serialized as given, so its values keep their JSON types, such as numbers.
     */
    public static void request(Context context, String code, Map<String, ?> params, CouponCallback callback) {
        HttpClient.request(context, code, GsonUtils.beanToJson(params), callback);
    }

    /**
     * post is the same as request and adds no separate request method.
     */
    public static void post(Context context, String code, Map<String, ?> params, CouponCallback callback) {
        request(context, code, params, callback);
    }
}
