/*
 * Keeps the app's list of TTS anchors and anchor types, loading each from a local cache, a network
 * request or a bundled asset. It also stores playback settings such as volume, speed and tab
 * positions. A version stored in CommonSetting is compared with the configured version to choose
 * between the cache and a fresh request; an outdated cache is deleted first. Anchor details are
 * cached as one encrypted JSON line per anchor, while bundled assets hold plain JSON lines.
 * Results reach callers through the two listener interfaces, and the loaded and isLoading flags
 * are shared between background callbacks and callers on other threads.
 */
package com.landevia.xzzj.tts;

import android.app.Application;
import android.content.res.AssetManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.fenvero.common.prefs.AnchorPrefs;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.callback.CouponCallback;
import com.landevia.xzzj.manager.bean.AnchorDetail;
import com.landevia.xzzj.manager.bean.AnchorDetails;
import com.landevia.xzzj.manager.bean.Anchor;
import com.landevia.xzzj.manager.bean.AnchorTypes;
import com.landevia.xzzj.download.Downloader;
import com.landevia.xzzj.http.HttpClient;
import com.landevia.xzzj.config.TextLimitConfig;
import com.landevia.xzzj.config.ThreadPools;
import com.landevia.xzzj.utils.Base64DES;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.LongDeserializer.DebugLog.LogUtils2;

public class AnchorManager {

    private static final String TAG = AnchorManager.class.getSimpleName();

    /**
     * Set from the valid flag of the "al_sijia" entry on each load, and read by getAnchorNameById
     * to choose its fallback.
     */
    public boolean isSiJiaEnable = true;
    /**
     * volatile so that the double-checked locking in instance() never hands out a partly built
     * object.
     */
    private volatile static AnchorManager mSelf;

    /**
     * Holds only entries whose valid flag is "1". Null means no load has filled it yet.
     */
    private volatile List<Anchor> mAnchors;

    private Map<String, Integer> mVoicePersonMap;

    /**
     * loaded becomes true only after a successful detail load; isLoading stops getAnchorsByType
     * from starting a second load while one is running.
     */
    private volatile boolean loaded = false;
    private volatile boolean isLoading = false;

    private final Application mContext;

    private volatile boolean mAnchorDisable = false;

    /**
     * Filled by a download or by reading the type file, then reused by getAnchorTypes while it
     * still has items.
     */
    private AnchorTypes mAnchorTypes;

    /**
     * Lazily creates the single instance; the first call also queues the background anchor load.
     */
    public static AnchorManager instance() {
        if (null == mSelf) {
            synchronized (AnchorManager.class) {
                if (null == mSelf) {
                    mSelf = new AnchorManager();
                }
            }
        }
        return mSelf;
    }

    private AnchorManager() {
        mContext = BaseApplication.getInstance();
        loaded = false;
        // isLoading is set before the task is queued, so a getAnchorsByType call that arrives
        // before the task runs does not start a second load.
        isLoading = true;
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                loadAnchors();
            }
        });
    }

    /**
     * 0 means the value has not yet been read from preferences; see getAnchorSpeed.
     */
    private int mAnchorSpeed = 0;

    /**
     * Key passed to Base64DES for every line of the cached anchor file; the write and read paths
     * must both use it.
     */
    private final static String KEY = "iioo00_^";

    /**
     * Downloads the anchor file from the configured URL into the config directory. On success it
     * records the given version and parses the file as encrypted lines; on any failure it parses
     * the bundled asset instead.
     */
    private void downAnchorJson(final int anchorDetailVersion, final ILoadAnchorListener listener) {
        // The old cache is removed before the download, and a failed download falls back to the
        // bundled asset.
        FileUtil.delFile(CommonConfig.getAnchorsFilePath());
        LogUtils2.debug("开始下载 " + CommonConfig.getAnchorsFilePath());
        final String downUrl = TextLimitConfig.instance().getAnchorUrl();
        try {
            Downloader.getInstance().download(new URL(downUrl), CommonConfig.getConfPath2(), "anchors.data",
                    new Downloader.DownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {

                            LogUtils2.debug("下载成功 " + CommonConfig.getAnchorsFilePath());
                            LogUtils2.debug("下载成功 " + FileUtil.isExist(CommonConfig.getAnchorsFilePath()));
                            // The version is recorded before parsing, so later loadAnchorData
                            // calls treat this file as current.
                            CommonSetting.instance().setAnchorDetailVersion(anchorDetailVersion);
                            try {
                                // auth true: each line of the downloaded file is decrypted with
                                // KEY before it is parsed.
                                loadAnchorsDetail(listener, new FileInputStream(file), true);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDownloading(int progress) {
                            LogUtils2.debug("progress = " + progress);
                        }

                        @Override
                        public void onDownloadFailed(String error) {
                            LogUtils2.debug("onDownloadFailed = " + error);

                            try {
                                // Lines in the bundled asset are plain JSON, so auth is false.
                                loadAnchorsDetail(listener, mContext.getAssets().open("anchors.data"), false);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            LogUtils2.debug("onDownloadFailed = " + e.getMessage());
                            LogUtils2.debug("onDownloadFailed = " + e.getMessage());
                            try {
                                loadAnchorsDetail(listener, mContext.getAssets().open("anchors.data"), false);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests anchor details from the server, rewrites the local cache from the reply and passes
     * the details straight to the listener. On a failed request, the bundled asset is parsed
     * instead.
     */
    public void requestAnchor(ILoadAnchorListener listener) {
        LogUtils2.debug("开始请求 " + CommonConfig.getAnchorsFilePath());
        HashMap params = new HashMap();
        HttpClient.request(BaseApplication.getInstance(), "1196", GsonUtils.beanToJson(params), new CouponCallback() {
            @Override
            public void onSuccess(String result) {
                String anchorsFilePath = CommonConfig.getAnchorsFilePath();
                AnchorDetails anchorDetails = GsonUtils.jsonToBean(result, AnchorDetails.class);
                // The file must be deleted before the loop because saveFile is called in append
                // mode; without this, new lines would follow the old ones.
                FileUtil.delFile(anchorsFilePath);
                ArrayList<AnchorDetail> details = new ArrayList<>();
                Gson gson = new Gson();
                for (AnchorDetails.AnchorsBean bean : anchorDetails.getAnchors()) {
                    // Each bean is converted to AnchorDetail by a JSON round trip. The same JSON
                    // is then encrypted and appended as one line, the format that
                    // loadAnchorsDetail reads with auth true.
                    String json = gson.toJson(bean);
                    LogUtils2.debug(json);
                    AnchorDetail detail = gson.fromJson(json, AnchorDetail.class);
                    details.add(detail);
                    FileUtil.saveFile(anchorsFilePath, Base64DES.encrypt(json, KEY) + "\n", true);
                }
                // Records the configured version so that the next loadAnchorData reads this file
                // instead of requesting again.
                CommonSetting.instance().setAnchorDetailVersion(TextLimitConfig.instance().getVersion());
                listener.onLoadAnchorSuccess(details);
            }

            @Override
            public void onFailed(String msg) {
                Log.d(TAG, "Anchor details download error");
                try {
                    loadAnchorsDetail(listener, mContext.getAssets().open("anchors.data"), false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the anchor type list, stores it in mAnchorTypes and in the file at path, and
     * notifies the listener with both onLoadFinish overloads.
     */
    private void downAnchorType(final String path, final ILoadListener<AnchorTypes> listener) {
        HttpClient.request(BaseApplication.getInstance(), "1195", "", new CouponCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                mAnchorTypes = gson.fromJson(result, AnchorTypes.class);
                //保存
                FileUtil.saveFile(path, JSON.toJSONString(mAnchorTypes), false);
                if (listener != null) {
                    listener.onLoadFinish(mAnchorTypes);
                    listener.onLoadFinish();
                }
                CommonSetting.instance().setAnchorTypeDetailVersion(TextLimitConfig.instance().getVersion());
            }

            @Override
            public void onFailed(String msg) {
                // The listener gets onLoadFail first, and it may then also get onLoadFinish if the
                // bundled type.data asset parses.
                if (listener != null)
                    listener.onLoadFail();
                try {
                    loadAnchorsTypeDetail(mContext.getAssets().open("type.data"), listener);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Chooses the type source by version. For example, a stored version of 4 with a configured
     * version of 4 reads the local file if it exists and downloads otherwise. A stored version of
     * 3 with a configured version of 4 deletes the file and downloads.
     */
    private void loadAnchorType(final ILoadListener<AnchorTypes> listener) {
        final String anchorTypePath = CommonConfig.getAnchorsTypesFilePath();
        File localAnchorTypeFile = new File(anchorTypePath);
        int anchorTypeDetailVersion = CommonSetting.instance().getAnchorTypeDetailVersion();
        int version = TextLimitConfig.instance().getVersion();
        if (anchorTypeDetailVersion >= version) {
            try {
                if (localAnchorTypeFile.exists()) {
                    loadAnchorsTypeDetail(new FileInputStream(localAnchorTypeFile), listener);
                } else {
                    downAnchorType(anchorTypePath, listener);
                }
            } catch (Exception e) {
                // When opening or reading the local file throws, the listener is told of the
                // failure and a download is still tried.
                e.printStackTrace();
                if (listener != null)
                    listener.onLoadFail();
                downAnchorType(anchorTypePath, listener);
            }
        } else {
            localAnchorTypeFile.delete();
            downAnchorType(anchorTypePath, listener);
        }
    }

    /**
     * Parses one AnchorDetail per line, decrypting each line first when auth is true, and passes
     * the non-null results to the listener. A null stream does nothing and reports nothing.
     */
    private void loadAnchorsDetail(ILoadAnchorListener listener, InputStream is, boolean auth) {
        ArrayList<AnchorDetail> details = new ArrayList<>();
        try {
            LogUtils2.info("time " + System.currentTimeMillis());
            if (is != null) {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String lineTxt;
                while ((lineTxt = br.readLine()) != null) {
                    if (auth) {
                        lineTxt = Base64DES.decrypt(lineTxt, KEY);
                    }
                    Gson gson = new Gson();
                    AnchorDetail detail = gson.fromJson(lineTxt, AnchorDetail.class);
                    if (null != detail)
                        details.add(detail);
                }
                is.close();
                LogUtils2.info("details.size() = " + details.size());
                // An empty result falls back to the bundled asset in plain mode, so the listener
                // is called only with a non-empty list.
                if (details.size() > 0) {
                    listener.onLoadAnchorSuccess(details);
                } else {
                    loadAnchorsDetail(listener, mContext.getAssets().open("anchors.data"), false);
                }
            }
            LogUtils2.debug("time " + System.currentTimeMillis());
        } catch (Exception e) {
            Log.e(TAG, "Read anchor file error: " + e.getMessage());
            if (null != listener) {
                listener.onLoadAnchorFail();
            }
            loaded = false;
            isLoading = false;
        }
    }

    /**
     * Reads the type list from a stream. It returns true only when the result was empty and a
     * reload through loadAnchorType was started; otherwise it returns false, including after an
     * exception.
     */
    private boolean loadAnchorsTypeDetail(InputStream is, ILoadListener<AnchorTypes> listener) {
        try {
            if (is != null) {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String lineTxt;
                while ((lineTxt = br.readLine()) != null) {
                    Gson gson = new Gson();
                    // Each line overwrites the field, so the last parsed line wins.
                    mAnchorTypes = gson.fromJson(lineTxt, AnchorTypes.class);
                }
                is.close();
                if (mAnchorTypes == null || mAnchorTypes.getItems() == null || mAnchorTypes.getItems().size() == 0) {
                    //重新读取
                    FileUtil.delFile(CommonConfig.getAnchorsTypesFilePath());
                    loadAnchorType(listener);
                    return true;
                } else if (listener != null) {
                    listener.onLoadFinish(mAnchorTypes);
                    listener.onLoadFinish();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Read anchor file error: " + e.getMessage());
        }
        return false;
    }

    /**
     * Rebuilds mAnchors synchronously from the bundled asset and writes each entry, valid or not,
     * back to the cache file encrypted with KEY. Errors are only printed.
     */
    public void loadLocalAnchor() {
        ArrayList<AnchorDetail> details = new ArrayList<>();
        try {
            AssetManager.AssetInputStream is = (AssetManager.AssetInputStream) mContext.getAssets().open("anchors.data");
            if (is != null) {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String lineTxt;
                while ((lineTxt = br.readLine()) != null) {
                    Gson gson = new Gson();
                    AnchorDetail detail = gson.fromJson(lineTxt, AnchorDetail.class);
                    if (null != detail) {
                        details.add(detail);
                    }
                }
                is.close();
                mAnchors = new ArrayList<>();
                for (AnchorDetail detail : details) {
                    if (detail.getAnchor().getId().equals("al_sijia")) {
                        isSiJiaEnable = "1".equals(detail.getAnchor().getVaild());
                    }
                    //保存
                    FileUtil.saveFile(CommonConfig.getAnchorsFilePath(), Base64DES.encrypt(new Gson().toJson(detail), KEY) + "\n", true);
                    if ("1".equals(detail.getAnchor().getVaild())) {
                        Anchor anchor = new Anchor(detail);
                        mAnchors.add(anchor);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getAnchorVolume() {
        // Defaults to 50 when nothing is stored.
        return (int) AnchorPrefs.get("anchor_volume", 50);
    }

    public void setAnchorVolume(int volume) {
        AnchorPrefs.put("anchor_volume", volume);
    }

    private Anchor mCurrentAnchor;

    /**
     * Kept in memory and also persisted as JSON, so getCurrentAnchor can restore it in a later
     * process.
     */
    public void setCurrentAnchor(Anchor anchor) {
        this.mCurrentAnchor = anchor;
        AnchorPrefs.setCurrentAnchorJson(GsonUtils.beanToJson(anchor));
    }

    /**
     * Resolves the anchor through a fallback chain, stopping at the first result that has a
     * detail: the in-memory value, then the persisted JSON, then "al_siyue", then "al_sijia", and
     * finally the first loaded anchor. The result is cached but not persisted.
     */
    public Anchor getCurrentAnchor() {
        if (mCurrentAnchor == null) {
            String currentAnchorJson = AnchorPrefs.getCurrentAnchorJson();
            mCurrentAnchor = GsonUtils.jsonToBean(currentAnchorJson, Anchor.class);
        }

        if (mCurrentAnchor == null || mCurrentAnchor.getDetail() == null) {
            mCurrentAnchor = getAnchorById("al_siyue");
        }

        if (mCurrentAnchor == null || mCurrentAnchor.getDetail() == null) {
            mCurrentAnchor = getAnchorById("al_sijia");
        }

        if (mCurrentAnchor == null || mCurrentAnchor.getDetail() == null && (getAnchors() != null && !getAnchors().isEmpty())) {
            if (getAnchors() != null) {
                mCurrentAnchor = getAnchors().get(0);
            }
        }
        return mCurrentAnchor;
    }

    /**
     * Returns the loaded anchors whose name contains the given text, keeping the list order.
     */
    public List<Anchor> searchByName(String name) {
        if (!StringUtil.isEmpty(name)) {
            // As a regex, this pattern matches one backslash, so every backslash is removed: a\b
            // becomes ab.
            name = name.replaceAll("\\" + "\\", "");
        }
        List<Anchor> result = new ArrayList<>();
        // An empty or null name skips the backslash removal. The text is then matched literally,
        // so special characters have no regex meaning.
        Pattern pattern = Pattern.compile(Pattern.quote(name));
        for (int i = 0; i < mAnchors.size(); i++) {
            Matcher matcher = pattern.matcher(mAnchors.get(i).getDetail().getAnchor().getName());
            // find() gives a case-sensitive substring match, so "ia" matches any name that
            // contains it anywhere.
            if (matcher.find()) {
                result.add(mAnchors.get(i));
            }
        }
        return result;
    }

    /**
     * Builds a one-item type list whose type is "-1", which getAnchorsByType treats as "return all
     * anchors".
     */
    public AnchorTypes getTempAnchorTypes() {
        String str = "{\n" +
                "  \"status\": \"0\",\n" +
                "  \"descinfo\": \"success\",\n" +
                "  \"items\": [\n" +
                "    {\n" +
                "      \"id\": \"9999\",\n" +
                "      \"name\": \"全部\",\n" +
                "      \"type\": \"-1\",\n" +
                "      \"tag\": null\n" +
                "    }\n" +
                "  ]\n" +
                "}";
        return new Gson().fromJson(str, AnchorTypes.class);
    }

    /**
     * Uses the cached file when its recorded version is at least the configured one. For example,
     * a stored 5 against a configured 5 reads the encrypted file, or requests if the file is
     * missing. A stored 4 against a configured 5 deletes the file and requests.
     */
    public void loadAnchorData(final ILoadAnchorListener listener) {
        final String anchorDataPath = CommonConfig.getAnchorsFilePath();
        File localAnchorDataFile = new File(anchorDataPath);
        int anchorDetailVersion = CommonSetting.instance().getAnchorDetailVersion();
        int version = TextLimitConfig.instance().getVersion();
        if (anchorDetailVersion >= version) {
            try {
                if (localAnchorDataFile.exists()) {
                    loadAnchorsDetail(listener, new FileInputStream(localAnchorDataFile), true);
                } else {
                    requestAnchor(listener);
                }
            } catch (Exception e) {
                // An exception here can come from opening the file; the listener is told, and the
                // flags are cleared so that a later call can retry.
                e.printStackTrace();
                if (listener != null)
                    listener.onLoadAnchorFail();
                loaded = false;
                isLoading = false;
            }
        } else {
            //说明版本有更新，重新下载
            localAnchorDataFile.delete();
            requestAnchor(listener);
        }
    }

    /**
     * Loads the types and then the details on the calling thread. Network replies arrive later
     * through callbacks, which set the flags.
     */
    public void loadAnchors() {
        isLoading = true;
        // Types load with no listener, so their result is only kept in mAnchorTypes.
        loadAnchorType(null);
        loadAnchorData(new ILoadAnchorListener() {
            @Override
            public void onLoadAnchorFail() {
                loaded = false;
                isLoading = false;
            }

            @Override
            public void onLoadAnchorSuccess(List<AnchorDetail> details) {
                List<Anchor> anchors = new ArrayList<>();
                // An entry whose valid flag is not "1" still updates isSiJiaEnable but is left out
                // of the list.
                for (AnchorDetail detail : details) {
                    if (detail.getAnchor().getId().equals("al_sijia")) {
                        isSiJiaEnable = "1".equals(detail.getAnchor().getVaild());
                    }
                    if ("1".equals(detail.getAnchor().getVaild())) {
                        Anchor anchor = new Anchor(detail);
                        anchors.add(anchor);
                    }
                }
                // The list is built locally and assigned in one step, so readers see either the
                // old list or the complete new one.
                mAnchors = anchors;
                loaded = true;
                isLoading = false;
            }
        });
    }

    /**
     * Kept in memory only, unlike setAnchorPosition, which writes to preferences.
     */
    public void setCacheListPosition(int cacheListPosition) {
        this.cacheListPosition = cacheListPosition;
    }

    /**
     * These cached positions last only for the process. Defaults are tab 1, selected tab 1 and
     * list 0.
     */
    private int cachePlayTabPosition = 1;
    private int cacheSelectedTabPosition = 1;
    private int cacheListPosition = 0;

    public int getCacheSelectedTabPosition() {
        return cacheSelectedTabPosition;
    }

    public void setCacheSelectedTabPosition(int cacheSelectedTabPosition) {
        this.cacheSelectedTabPosition = cacheSelectedTabPosition;
    }

    public void setCachePlayTabPosition(int cachePlayTabPosition) {
        this.cachePlayTabPosition = cachePlayTabPosition;
    }

    public int getCacheListPosition() {
        return cacheListPosition;
    }

    public int getCachePlayTabPosition() {
        return cachePlayTabPosition;
    }

    public boolean isAnchorDisable() {
        return mAnchorDisable;
    }

    public void setAnchorDisable(boolean anchorDisable) {
        mAnchorDisable = anchorDisable;
    }

    /**
     * Returns null until a load has filled the list; the returned list is the live one.
     */
    public List<Anchor> getAnchors() {
        if (mAnchors != null)
            return mAnchors;
        return null;
    }

    /**
     * ---------------------------------返回的顺序------------------------------------------
     * 0：价格
     * 1：分段
     */
    public int[] getAnchorPriceById(String name, int position) {
        String[] anchorPrices;
        // Used as-is when no anchor has the given name: the configured default amount and segment
        // 1.
        int[] prices = new int[2];
        prices[0] = TextLimitConfig.instance().getDefaultAmount();
        prices[1] = 1;
        Anchor anchor = getAnchorByName(name);
        if (null != anchor) {
            if (null != anchor.getDetail().getAnchor()) {
                // The price string is a list of "limit,price" tiers separated by "|", with limits
                // in ascending order.
                anchorPrices = anchor.getDetail().getAnchor().getPrice().split("\\|");
            } else {
                if (mAnchors.size() > 0) {
                    Anchor anchorItem = mAnchors.get(0);
                    if (null != anchorItem.getDetail().getAnchor()) {
                        anchorPrices = anchorItem.getDetail().getAnchor().getPrice().split("\\|");
                    } else {
                        // Fallback tiers, used only when the matched anchor has no inner anchor
                        // data and the first loaded anchor has none either.
                        anchorPrices = "20,40|50,80|100,160|300,240|1000,400|5000,560|20000,1040".split("\\|");
                    }
                } else {
                    anchorPrices = "20,40|50,80|100,160|300,240|1000,400|5000,560|20000,1040".split("\\|");
                }
            }
            String min = "0";
            String max = "0";
            int maxInt = 0;
            int maxSect = 0;
            // Finds the first tier with previousLimit < position <= limit. With the fallback
            // tiers, position 75 fails 20 and 50 and matches 100, giving {160, 100}. Position 0
            // matches no tier.
            for (String price : anchorPrices) {
                String[] price2s = price.split(",");
                max = price2s[0];
                if (position > Integer.parseInt(min) && position <= Integer.parseInt(max)) {
                    prices[0] = Integer.parseInt(price2s[1]);
                    prices[1] = Integer.parseInt(max);
                    return prices;
                }
                min = price2s[0];
                if (Integer.parseInt(price2s[0]) > maxInt) {
                    maxInt = Integer.parseInt(price2s[0]);
                    maxSect = Integer.parseInt(price2s[1]);
                }
            }
            // A position past the largest limit gets the last tier. With the fallback tiers,
            // position 30000 gives {1040, 20000}, while position 0 keeps the defaults.
            if (position > maxInt) {
                prices[0] = maxSect;
                prices[1] = maxInt;
            }
        }
        return prices;
    }

    /**
     * Linear search by exact id. It returns the first match, or null when nothing matches or
     * nothing is loaded.
     */
    public Anchor getAnchorById(String id) {
        if (mAnchors != null) {
            for (Anchor anchor : mAnchors) {
                if (id.startsWith("yzs")) {
                    // replace rewrites every "yzs" in the id, not only the prefix; "yzs_a" becomes
                    // "xzs_a".
                    id = id.replace("yzs", "xzs");
                }
                if (anchor.getDetail().getAnchor().getId().equals(id)) {
                    return anchor;
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 both when the id is at index 0 and when it is absent or nothing is loaded, so
     * callers cannot tell these cases apart.
     */
    public int getPositionById(String id) {
        if (mAnchors != null) {
            for (int i = 0; i < mAnchors.size(); i++) {
                if (mAnchors.get(i).getDetail().getAnchor().getId().equals(id)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Exact, case-sensitive name match; it returns the first hit or null.
     */
    public Anchor getAnchorByName(String name) {
        if (mAnchors != null) {
            for (Anchor anchor : mAnchors) {
                if (anchor.getDetail().getAnchor().getName().equals(name)) {
                    return anchor;
                }
            }
        }
        return null;
    }

    public void setAnchorSpeed(int mAnchorSpeed) {
        this.mAnchorSpeed = mAnchorSpeed;
        AnchorPrefs.setSpeed(mAnchorSpeed);
    }

    public int getAnchorSpeed() {
        // 0 counts as unset, so a stored speed of 0 is read from preferences again on each call.
        if (mAnchorSpeed == 0) {
            mAnchorSpeed = AnchorPrefs.getSpeed();
        }
        return mAnchorSpeed;
    }

    public int getAnchorTabPos() {
        // Defaults: tab 1 and list 0, matching the in-memory cache defaults.
        return (int) AnchorPrefs.get("tabPosition", 1);
    }

    public int getAnchorListPos() {
        return (int) AnchorPrefs.get("listPosition", 0);
    }

    public void setAnchorPosition(int tabPos, int listPos) {
        AnchorPrefs.put("tabPosition", tabPos);
        AnchorPrefs.put("listPosition", listPos);
    }

    /**
     * Looks up a display name by id, with the same "yzs" rewrite as getAnchorById.
     */
    public String getAnchorNameById(String id) {
        if (mAnchors != null && mAnchors.size() > 0) {
            for (Anchor anchor : mAnchors) {
                if (id.startsWith("yzs")) {
                    id = id.replace("yzs", "xzs");
                }
                if (anchor.getDetail().getAnchor().getId().equals(id)) {
                    return anchor.getDetail().getAnchor().getName();
                }
            }
        }
        // When no anchor matches, this persists a fallback voice id as a side effect. It uses
        // "al_sijia" with a fixed name if that anchor is enabled, and otherwise the first loaded
        // anchor.
        if (isSiJiaEnable) {
            CommonSetting.instance().setVoicePersonId("al_sijia");
            return "思佳";
        } else {
            CommonSetting.instance().setVoicePersonId(mAnchors.get(0).getDetail().getAnchor().getId());
            return mAnchors.get(0).getDetail().getAnchor().getName();
        }
    }

    /**
     * When types are already cached, only the one-argument onLoadFinish is called, while the load
     * paths call both overloads. The listener must be non-null on this path.
     */
    public void getAnchorTypes(final ILoadListener<AnchorTypes> listener) {
        if (mAnchorTypes == null || mAnchorTypes.getItems() == null || mAnchorTypes.getItems().isEmpty()) {
            loadAnchorType(listener);
        } else {
            listener.onLoadFinish(mAnchorTypes);
        }
    }

    public List<Anchor> getAnchorsByType(String typeId) {
        List<Anchor> anchorsByType = new ArrayList<>();
        // When the list is not loaded, this starts a synchronous load unless one is already
        // running, and returns an empty list. Type "-1" returns the live list itself, not a copy.
        if (mAnchors == null) {
            if (!isLoading) {
                loadAnchors();
            }
        } else {
            if ("-1".equals(typeId)) {
                return mAnchors;
            }
            for (Anchor anchor : mAnchors) {
                // The type field is a comma-separated list; for example, "2,5" matches typeId "5".
                // The break adds each anchor at most once.
                String[] types = anchor.getDetail().getAnchor().getType().split(",");
                for (String type : types) {
                    if (type.equals(typeId)) {
                        anchorsByType.add(anchor);
                        break;
                    }
                }
            }
        }
        return anchorsByType;
    }

    public List<Anchor> getShowAnchorsByType(String typeId) {
        List<Anchor> anchorsByType = getAnchorsByType(typeId);
        // An empty result with no anchors loaded at all is taken to mean the cache is corrupt, so
        // it is deleted and the bundled asset is loaded and re-encrypted into the cache.
        if (anchorsByType.size() == 0 && (mAnchors == null || mAnchors.isEmpty())) {
            //判定文件是否加载错误，重新加载本地资源
            File localAnchorDataFile = new File(CommonConfig.getAnchorsFilePath());
            localAnchorDataFile.delete();
            loadLocalAnchor();
            // This second lookup reads the list that loadLocalAnchor has just built from the
            // asset.
            anchorsByType = getAnchorsByType(typeId);
        }
        return anchorsByType;
    }

    /**
     * Every callback has an empty default, so implementers override only what they need.
     * Successful type loads call both onLoadFinish overloads, data first.
     */
    public interface ILoadListener<T> {
        default public void onLoadFinish() {
        }

        default public void onLoadFinish(T data) {
        }

        default public void onLoadFail() {
        }
    }


    /**
     * Package-private callback for detail loads. Success is reported only with a non-empty list,
     * because an empty parse falls back to the asset.
     */
    interface ILoadAnchorListener {
        default public void onLoadAnchorSuccess(List<AnchorDetail> data) {
        }

        default public void onLoadAnchorFail() {
        }
    }
}
