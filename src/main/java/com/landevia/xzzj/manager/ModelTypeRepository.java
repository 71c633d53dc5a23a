/*
 * Supplies fixed option lists, each built fresh on every call so callers may change them freely,
 * plus two server requests. requestPaintingStyles parses the data array of a config reply into
 * PaintingStyleBean objects. requestCrop sends a crop request and keeps successful replies in
 * memory under a key chosen by the caller. A repeated request with the same key is then answered
 * without the network. The map lives as long as the singleton, and nothing shown removes entries
 * from it.
 */
package com.landevia.xzzj.manager;

import android.content.Context;

import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.api.callback.ResultCallback;
import com.landevia.xzzj.callback.CouponCallback;
import com.landevia.xzzj.http.HttpClient;
import com.landevia.xzzj.http.callback.ResponseCallback;
import com.landevia.xzzj.network.bean.PaintingStyleBean;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.network.bean.TextColorStyle;
import com.landevia.xzzj.utils.GsonUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图文成片和 AI 图片的选项：画面比例、素材来源、尺寸、模型、文案时长和字幕样式；
 * 画风和证件照裁剪由服务器提供
 */
public class ModelTypeRepository {

    private static ModelTypeRepository instance;

    // 裁剪结果，按图片地址和尺寸保存
    private final Map<String, String> cropResults = new HashMap<>();

    /**
     * Lazily created on first use; the same instance, and so the same crop map, serves all
     * callers.
     */
    public static synchronized ModelTypeRepository getInstance() {
        if (instance == null) {
            instance = new ModelTypeRepository();
        }
        return instance;
    }

    /**
     * 证件照尺寸，reqSize 为提交给服务器的像素尺寸
     */
    public static class PhotoSize {
        public String title;
        public String reqSize;

        public PhotoSize(String title, String reqSize) {
            this.title = title;
            this.reqSize = reqSize;
        }
    }

    // 画面比例，id 为提交给服务器的 ratio；id 4 的 4:3 按 1280:960 生成
    public List<TextBean> getRatioList() {
        // Ids 1 to 4 follow list order, for example 3 is 1:1.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "9:16"));
        list.add(new TextBean(2, "16:9"));
        list.add(new TextBean(3, "1:1"));
        list.add(new TextBean(4, "4:3"));
        return list;
    }

    // 素材来源：0 画风，1 通用视频，2 相册视频，3 相册图片
    public List<TextBean> getVideoRatioList() {
        // Ids start at 0 here, unlike the other option lists.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(0, "画风"));
        list.add(new TextBean(1, "通用视频"));
        list.add(new TextBean(2, "相册视频"));
        list.add(new TextBean(3, "相册图片"));
        return list;
    }

    // 保存尺寸
    public List<TextBean> getTypes() {
        // Same four sizes in the same order as getSizeList, so index i in both lists names one
        // size.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "一寸"));
        list.add(new TextBean(2, "二寸"));
        list.add(new TextBean(3, "小一寸"));
        list.add(new TextBean(4, "小二寸"));
        return list;
    }

    public List<PhotoSize> getSizeList() {
        List<PhotoSize> list = new ArrayList<>();
        // reqSize is a string of two numbers joined by "x", for example "295x413" for 一寸.
        list.add(new PhotoSize("一寸", "295x413"));
        list.add(new PhotoSize("二寸", "413x579"));
        list.add(new PhotoSize("小一寸", "260x378"));
        list.add(new PhotoSize("小二寸", "413x531"));
        return list;
    }

    // AI 写真的换脸模型
    public List<TextBean> getModelList() {
        // Ids 1 to 3 in list order.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "写实"));
        list.add(new TextBean(2, "唯美"));
        list.add(new TextBean(3, "动漫"));
        return list;
    }

    // AI 文案的视频时长，text 为写入生成条件的文字
    public List<TextBean> getTextTypes() {
        List<TextBean> list = new ArrayList<>();
        // Uses TextBean's four-argument form, with the same string in the first two arguments, ids
        // 1 to 3 and 0 last.
        list.add(new TextBean("30秒", "30秒", 1, 0));
        list.add(new TextBean("60秒", "60秒", 2, 0));
        list.add(new TextBean("90秒", "90秒", 3, 0));
        return list;
    }

    // 字幕样式：文字颜色、描边颜色、描边宽度
    public List<TextColorStyle> getTextColorStyles() {
        List<TextColorStyle> list = new ArrayList<>();
        // Each style pairs a text colour with a contrasting stroke: white on black, yellow on
        // black, black on white and red on white, all with width 1.0.
        list.add(new TextColorStyle("#FFFFFF", "#000000", 1.0f, 0));
        list.add(new TextColorStyle("#FFE400", "#000000", 1.0f, 0));
        list.add(new TextColorStyle("#000000", "#FFFFFF", 1.0f, 0));
        list.add(new TextColorStyle("#FF4D4F", "#FFFFFF", 1.0f, 0));
        return list;
    }

    /**
     * 画风列表，来自服务器的配置内容（"1018"，content 为 paintingStyle）
     */
    public void requestPaintingStyles(final ResultCallback<List<PaintingStyleBean>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("content", "paintingStyle");
        HttpClient.request(BaseApplication.getInstance(), "1018", GsonUtils.beanToJson(params), new CouponCallback() {
            @Override
            public void onSuccess(String data) {
                List<PaintingStyleBean> styles;
                try {
                    // Throws when the reply is not JSON or has no data array; the catch then
                    // reports a fixed message instead.
                    styles = GsonUtils.jsonToList(new JSONObject(data).getJSONArray("data").toString(), PaintingStyleBean.class);
                } catch (Exception e) {
                    callback.onError("画风获取失败");
                    return;
                }
                // Called outside the try, so an exception thrown by the callback is not turned
                // into onError.
                callback.onSuccess(styles);
            }

            @Override
            public void onFailed(String msg) {
                callback.onError(msg);
            }
        });
    }

    /**
     * 证件照按尺寸裁剪（"17103"）。同一张图片同一尺寸的成功结果直接返回，不再请求
     */
    public void requestCrop(Context context, final String key, Map<String, ?> params, final ResponseCallback<String> callback) {
        // The cache is checked before any request. A hit calls back at once on the caller's
        // thread, while a miss calls back later on the main thread through HttpClient.
        String cached = cropResults.get(key);
        if (cached != null) {
            callback.onSuccess(cached);
            return;
        }
        HttpClient.request(context, "17103", GsonUtils.beanToJson(params), new CouponCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Only replies whose code field is the string "0" are cached. Other replies
                    // are still passed on, but a later call with the same key asks the server
                    // again.
                    if ("0".equals(new JSONObject(data).optString("code"))) {
                        cropResults.put(key, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The raw reply is delivered whether or not it was cached, and also when it is not
                // JSON.
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String msg) {
                // Failures are not cached, so the next call with this key retries.
                callback.onError(msg);
            }
        });
    }
}
