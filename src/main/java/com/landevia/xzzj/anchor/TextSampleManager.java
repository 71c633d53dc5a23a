/*
 * Loads and keeps in memory two data sets: text samples and their types. Each comes from a server
 * request when the network is up, from a local cache file when storage permission is granted, or
 * from a bundled asset file otherwise. A stored local version is compared with the required
 * version from ConfigManager; when the local one is lower, the cache file is deleted and fetched
 * again. Samples are cached as one Base64DES-encrypted JSON item per line, and types as a single
 * JSON document. Results go to the one listener last registered for each kind, and onDataChanged
 * reloads both.
 */
package com.landevia.xzzj.anchor;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.manager.bean.TextSamples;
import com.landevia.xzzj.network.bean.TextSamplesType;
import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.callback.LoadListenerDefaults;
import com.landevia.xzzj.utils.Base64DES;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 文本样本管理
 */

public class TextSampleManager extends TextSampleBase {
    /**
     * Used both to encrypt each cached sample line and to decrypt it on load, so the same key must
     * be used on both sides or cached lines will not decode.
     */
    private static final String DES_KEY = "iioo00_^"; //DES加密密钥
    /**
     * Created lazily by the synchronized getInstance, so there is one shared cache per process.
     */
    private static TextSampleManager instance;
    /**
     * The application context is used for network checks, permission checks and asset access.
     */
    private Context context = BaseApplication.getInstance();
    private TextSamplesType types;
    /**
     * Holds the full, unfiltered sample list; getSamplesByType filters from it on every call.
     */
    private TextSamples samples;
    /**
     * Only one listener is kept per kind; each requestSamples or getSamplesByType call replaces
     * the previous one, so an earlier caller still waiting on a load will not be notified.
     */
    private TextSamplesListener samplesListener;
    private TextSamplesTypeListener typesListener;
    /**
     * refreshSamples sets loading true and loaded false; the completion paths set loaded true and
     * loading false, on failure as well as success, and requestSamples decides from this pair.
     */
    private boolean loaded = false;
    private boolean loading = false;
    /**
     * Mirrors the loaded/loading pair for types, set by refreshTypes and the types completion
     * paths.
     */
    private boolean typesLoaded = false;
    private boolean typesLoading = false;
    private static final String TEXT_LABEL = "\u63eb\u57e8\u6978\u6c10\u6fb7\u948d";

    public interface TextSamplesListener {
        void onLoaded(TextSamples samples);

        void onLoadFailed();
    }

    public interface TextSamplesTypeListener {
        void onLoaded(TextSamplesType types);

        void onLoadFailed();
    }

    private TextSampleManager() {

    }

    public static synchronized TextSampleManager getInstance() {
        if (instance == null) {
            instance = new TextSampleManager();
        }
        return instance;
    }

    /**
     * Reads one JSON item per line and, when isLocal is set, decrypts each line first. If a line
     * fails to decrypt, the cache file is deleted and the bundled asset is read instead through
     * recursion, and the items read so far are dropped. Any exception reports failure, resets the
     * stored version to 0 and calls refreshSamples. For example, with a required version of 3, the
     * next check sees 0 >= 3 as false, so it deletes the file and fetches again.
     */
    private void loadSamplesStream(final InputStream in, boolean isLocal) {
        // A null stream returns without notifying the listener or changing the flags.
        if (in == null) {
            return;
        }

        try {
            final InputStreamReader isr = new InputStreamReader(in);
            final BufferedReader br = new BufferedReader(isr);
            // The field is replaced before reading, so until setItems runs it holds a TextSamples
            // with no items set.
            samples = new TextSamples();
            List<TextSamples.ItemsBean> list = new ArrayList<>();
            String line = null;
            while ((line = br.readLine()) != null) {
                if (isLocal) {
                    line = Base64DES.decrypt(line, DES_KEY);
                    if (line == null) {
                        //解码失败
                        String filePath = CommonConfig.getTextSamplesFilePath();
                        File file = new File(filePath);
                        file.delete();
                        // The asset is read with isLocal true, so it must use the same encrypted
                        // one-item-per-line format as the cache file.
                        loadSamplesStream(context.getAssets().open("text_samples.data"), true);
                        return;
                    }
                }
                final Gson gson = new Gson();
                TextSamples.ItemsBean item = gson.fromJson(line, TextSamples.ItemsBean.class);
                // Gson returns null for an empty line, so blank lines are skipped instead of
                // adding null items.
                if (item != null) {
                    list.add(item);
                }
            }
            in.close();
            samples.setItems(list);

            if (samplesListener != null) {
                samplesListener.onLoaded(samples);
            }
            loaded = true;
            loading = false;
        } catch (Exception e) {
            if (samplesListener != null) {
                samplesListener.onLoadFailed();
            }
            loaded = true;
            loading = false;
            // Resetting the version to 0 makes the following refreshSamples treat the cache as
            // stale.
            CommonSetting.instance().setTextSamplesVersion(0);
            refreshSamples();
        }
    }

    /**
     * Online, it sends request "1025". A status of "0" makes it rebuild the cache file from the
     * response and notify the listener. Any other status, a JSON error or a request failure only
     * reports failure and leaves the cache untouched. Offline, it reads the cache file when it
     * exists and permission is granted, and otherwise reads the bundled asset, both through
     * loadSamplesStream.
     */
    private void fetchSamples(final String filePath, final int requiredVersion) {
        if (Utils.isHasNet(context)) {
            ApiHelper.requestWithDefaultRetry(context, "1025", "", new LoadListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject objs = new JSONObject(response);
                        if (objs.getString("status").equals("0")) {
                            //保存到本地
                            final String filePath = CommonConfig.getTextSamplesFilePath();
                            FileUtil.delFile(filePath);
                            final List<TextSamples.ItemsBean> list = new ArrayList<>();
                            final Gson gson = new Gson();
                            final String jsonStr = response;
                            samples = gson.fromJson(jsonStr, TextSamples.class);
                            // The new version is stored before the file is written, so a later
                            // refreshSamples treats this cache as current.
                            CommonSetting.instance().setTextSamplesVersion(requiredVersion);
                            for (TextSamples.ItemsBean item : samples.getItems()) {
                                // Each item is serialized on its own so it can be written as one
                                // encrypted line, the format loadSamplesStream reads back.
                                final String content = gson.toJson(item);
                                list.add(gson.fromJson(content, TextSamples.ItemsBean.class));
                                // saveFile appends here (true), which is why the old file is
                                // deleted first; without that, items would be duplicated after the
                                // previous contents.
                                FileUtil.saveFile(filePath, Base64DES.encrypt(content, DES_KEY) + "\n", true);
                            }
                            // On success samplesListener is notified with the fetched samples.
                            if (samplesListener != null) {
                                samplesListener.onLoaded(samples);
                            }
                            loaded = true;
                            loading = false;
                        } else {
                            if (samplesListener != null) {
                                samplesListener.onLoadFailed();
                            }
                            loaded = true;
                            loading = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (samplesListener != null) {
                            samplesListener.onLoadFailed();
                        }
                        loaded = true;
                        loading = false;
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    if (samplesListener != null) {
                        samplesListener.onLoadFailed();
                    }
                    loaded = true;
                    loading = false;
                }

                @Override
                public void onListResult(String s, List list) {
                    // Calls that are not success or failure are passed to the shared
                    // LoadListenerDefaults handling.
                    LoadListenerDefaults.onListResult(this, s, list);
                }

                @Override
                public void onResult(String s, String s1) {
                    LoadListenerDefaults.onResult(this, s, s1);
                }
            });
        } else {
            // Only an IOException from opening the file or asset is caught here; it is printed and
            // the listener is not told.
            try {
                final File file = new File(filePath);
                if (file.exists() && PermissionUtils.checkPermission(context, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    loadSamplesStream(new FileInputStream(file), true);
                } else {
                    loadSamplesStream(context.getAssets().open("text_samples.data"), true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Online, it sends request "1026"; on status "0" it stores the whole response as types,
     * overwrites the cache file and records the required version. Offline, it reads the cache file
     * through loadTypesFile when the file exists and permission is granted, and otherwise parses
     * the bundled asset. The asset paths notify onLoaded but do not change typesLoaded or
     * typesLoading.
     */
    private void fetchTypes(final String filePath, final int requiredVersion) {
        if (Utils.isHasNet(context)) {
            ApiHelper.requestWithDefaultRetry(context, "1026", "", new LoadListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject objs = new JSONObject(response);
                        if (objs.getString("status").equals("0")) {
                            final Gson gson = new Gson();
                            types = gson.fromJson(response, TextSamplesType.class);
                            // Written by fastjson with append false, so the file holds a single
                            // JSON document, which loadTypesFile reads as its last line.
                            FileUtil.saveFile(filePath, JSON.toJSONString(types), false);
                            // Types keep their own version, so fetching types leaves the samples
                            // cache to be checked on its own.
                            CommonSetting.instance().setTextSamplesTypesVersion(requiredVersion);
                            if (typesListener != null) {
                                typesListener.onLoaded(types);
                            }
                            typesLoaded = true;
                            typesLoading = false;
                        } else {
                            if (typesListener != null) {
                                typesListener.onLoadFailed();
                            }
                            typesLoaded = true;
                            typesLoading = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (typesListener != null) {
                            typesListener.onLoadFailed();
                        }
                        typesLoaded = true;
                        typesLoading = false;
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    if (typesListener != null) {
                        typesListener.onLoadFailed();
                    }
                    typesLoaded = true;
                    typesLoading = false;
                }

                @Override
                public void onListResult(String s, List list) {
                    LoadListenerDefaults.onListResult(this, s, list);
                }

                @Override
                public void onResult(String s, String s1) {
                    LoadListenerDefaults.onResult(this, s, s1);
                }
            });
        } else {
            final File file = new File(filePath);
            if (file.exists()) {
                //有权限，加载本地文件
                if (PermissionUtils.checkPermission(context, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    loadTypesFile(file, requiredVersion);
                } else {
                    //没有权限 加载assets文件
                    final String jsonData = FileUtil.readJson(context, "text_samples_type.data");
                    final Gson gson1 = new Gson();
                    types = gson1.fromJson(jsonData, TextSamplesType.class);
                    if (typesListener != null) {
                        typesListener.onLoaded(types);
                    }
                }
            } else {
                //本地文件不存在且无网络 加载assets文件
                final String jsonData = FileUtil.readJson(context, "text_samples_type.data");
                final Gson gson1 = new Gson();
                types = gson1.fromJson(jsonData, TextSamplesType.class);
                if (typesListener != null) {
                    typesListener.onLoaded(types);
                }
            }
        }
    }

    /**
     * Keeps items whose type equals classId and hands them to the listener straight away, but only
     * when samples are already in memory. Otherwise it just registers the listener, and the next
     * completed load passes it the full, unfiltered samples.
     */
    public void getSamplesByType(TextSamplesListener listener, String classId) {
        // A null classId returns before the listener is registered.
        if (classId == null) {
            return;
        }

        this.samplesListener = listener;

        if (samples != null && samples.getItems() != null) {
            List<TextSamples.ItemsBean> list = new ArrayList<>();
            for (TextSamples.ItemsBean item : samples.getItems()) {
                // Calling equals on classId, which is known to be non-null, also handles items
                // whose type is null.
                if (classId.equals(item.getType())) {
                    list.add(item);
                }
            }
            TextSamples ss = new TextSamples();
            ss.setItems(list);
            listener.onLoaded(ss);
        }
    }

    /**
     * With permission, an up-to-date version loads only when no types are held, from the file if
     * present and otherwise from the server. A stale version deletes the file and fetches. For
     * example, local 2 and required 3 gives 2 >= 3 false, so the file is deleted and fetched
     * again. Without permission, the bundled asset is parsed directly.
     */
    public void refreshTypes() {
        typesLoaded = false;
        typesLoading = true;

        if (PermissionUtils.checkPermission(context, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            int localVersion = CommonSetting.instance().getTextSamplesTypesVersion();
            int requiredVersion = ConfigManager.getInstance().getTextSampleVersion();
            String filePath = CommonConfig.getTextSamplesTypesFilePath();
            final File file = new File(filePath);
            if (localVersion >= requiredVersion) {
                if (types == null) {
                    if (file.exists()) {
                        loadTypesFile(file, requiredVersion);
                    } else {
                        fetchTypes(filePath, requiredVersion);
                    }
                }
            } else {
                file.delete();
                fetchTypes(filePath, requiredVersion);
            }
        } else {
            final String jsonData = FileUtil.readJson(context, "text_samples_type.data");
            final Gson gson1 = new Gson();
            types = gson1.fromJson(jsonData, TextSamplesType.class);
            if (typesListener != null) {
                typesListener.onLoaded(types);
            }
        }
    }

    /**
     * Records the required version before reading, then parses each line, so the last line wins. A
     * file that gives no types or an empty item list is deleted before refreshTypes is called.
     * Because the version was just stamped, refreshTypes takes its up-to-date branch, finds types
     * null and the file gone, and calls fetchTypes.
     */
    private void loadTypesFile(final File file, int requiredVersion) {
        try {
            CommonSetting.instance().setTextSamplesTypesVersion(requiredVersion);
            InputStream in = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                final Gson gson = new Gson();
                types = gson.fromJson(line, TextSamplesType.class);
            }
            in.close();
            if (types == null || types.getItems() == null || types.getItems().size() == 0) {
                //文件损坏，更新
                this.types = null;
                String filePath = CommonConfig.getTextSamplesTypesFilePath();
                FileUtil.delFile(filePath);
                refreshTypes();
            } else {
                if (typesListener != null) {
                    typesListener.onLoaded(types);
                }
                typesLoaded = true;
                typesLoading = false;
            }
        } catch (Exception e) {
            if (typesListener != null) {
                typesListener.onLoadFailed();
            }
            typesLoaded = true;
            typesLoading = false;
        }
    }

    /**
     * With permission, when the stored version is current and no samples are held, it reads the
     * cache file or fetches if the file is missing. A stale version deletes the file and fetches.
     * Without permission, it goes straight to fetchSamples, which uses the server online and the
     * bundled asset offline.
     */
    public void refreshSamples() {
        this.loading = true;
        this.loaded = false;
        String filePath = CommonConfig.getTextSamplesFilePath();
        final File file = new File(filePath);
        int localVersion = CommonSetting.instance().getTextSamplesVersion();
        final int requiredVersion = ConfigManager.getInstance().getTextSampleVersion();

        //先检查存储权限
        if (PermissionUtils.checkPermission(context, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            if (localVersion >= requiredVersion) {
                if (samples == null) {
                    try {
                        // Stamped before reading; if decrypting or parsing then fails,
                        // loadSamplesStream resets it to 0.
                        CommonSetting.instance().setTextSamplesVersion(requiredVersion);
                        if (file.exists()) {
                            loadSamplesStream(new FileInputStream(file), true);
                        } else {
                            fetchSamples(filePath, requiredVersion);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (samplesListener != null) {
                            samplesListener.onLoadFailed();
                        }
                        loaded = true;
                        loading = false;
                    }
                }
            } else {
                file.delete();
                fetchSamples(filePath, requiredVersion);
            }
        } else {
            fetchSamples(filePath, requiredVersion);
        }
    }

    /**
     * Held types are returned at once; otherwise a refresh starts without checking whether one is
     * already running.
     */
    public void requestTypes(TextSamplesTypeListener listener) {
        this.typesListener = listener;
        if (types != null) {
            listener.onLoaded(types);
        } else {
            refreshTypes();
        }
    }

    /**
     * While a load is running, only the listener is swapped, and the running load calls the new
     * one when it finishes. A call before any refresh has started only registers the listener.
     */
    public void requestSamples(TextSamplesListener listener) {
        this.samplesListener = listener;
        if (loading == true) {
            //正在加载中
            return;
        }
        if (loaded == true) {
            //加载已结束
            if (samples != null) {
                //扫描完成了，走回调
                listener.onLoaded(samples);
            } else {
                //没有数据，重新加载
                refreshSamples();
            }
        }
    }

    /**
     * Reloads both kinds; each refresh fetches again only when the version is stale or nothing is
     * held.
     */
    @Override
    public void onDataChanged(String data) {
        refreshTypes();
        refreshSamples();
    }
}
