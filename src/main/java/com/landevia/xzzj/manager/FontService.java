/*
 * Fetches the font list from the server and stores the chosen font's preview URL, code and name
 * under three SPUtils keys, the last two of which FontManager reads back. getFontList parses the
 * whole reply as a BaseNetListBean of FontBean. Its success and failure paths both report through
 * the callback's single onSuccess method, with null meaning no list. The three save methods are
 * independent, so callers store each value separately.
 */
package com.landevia.xzzj.manager;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.landevia.xzzj.callback.CouponCallback;
import com.landevia.xzzj.http.HttpClient;
import com.landevia.xzzj.http.callback.FontListCallback;
import com.landevia.xzzj.network.bean.BaseNetListBean;
import com.landevia.xzzj.network.bean.FontBean;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;

import java.util.HashMap;

/**
 * 字幕字体：字体列表来自服务器的配置内容（"1018"，content 为 font），选中的字体保存在本地
 */
public class FontService {

    /**
     * Package-private so FontManager in this package reads the same keys.
     */
    static final String KEY_PREVIEW_URL = "font_preview_url";
    static final String KEY_FONT_CODE = "font_code";
    static final String KEY_FONT_NAME = "font_name";

    private static FontService instance;

    public static synchronized FontService getInstance() {
        if (instance == null) {
            instance = new FontService();
        }
        return instance;
    }

    /**
     * The callback gets the parsed list, or null when the request fails or the reply does not parse.
     */
    public void getFontList(Context context, final FontListCallback<BaseNetListBean<FontBean>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("content", "font");
        HttpClient.request(context, "1018", GsonUtils.beanToJson(params), new CouponCallback() {
            @Override
            public void onSuccess(String data) {
                // Unlike the other requests here, this parses the whole reply rather than its data
                // field.
                BaseNetListBean<FontBean> list = null;
                try {
                    list = GsonUtils.buildGson().fromJson(data, new TypeToken<BaseNetListBean<FontBean>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Still called when parsing fails, with list left null.
                callback.onSuccess(list);
            }

            @Override
            public void onFailed(String msg) {
                // Failure is reported as onSuccess(null), because FontListCallback has no error
                // method.
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Overwrites any previously stored preview URL.
     */
    public void savePreviewUrl(String previewUrl) {
        SPUtils.put(KEY_PREVIEW_URL, previewUrl);
    }

    public void saveFontCode(String fontCode) {
        SPUtils.put(KEY_FONT_CODE, fontCode);
    }

    public void saveFontName(String fontName) {
        SPUtils.put(KEY_FONT_NAME, fontName);
    }
}
