/*
 * Keeps one shared list of voice anchors and their type catalogue, and starts loading both as soon
 * as the instance is created. Types and anchor details each come from a versioned local file when
 * external-storage permission is granted and the stored version is at least the configured one;
 * otherwise they come from a network request ("1102" for types, "1101" for anchors). Bundled
 * assets are used when permission is missing or the anchor request fails. Anchor lines are JSON,
 * DES-encrypted in the local file and plain in assets, and only entries whose valid flag is "1"
 * become Anchor objects. The loaded and loading flags plus one OnLoadListener let callers wait for
 * a load that may finish later; the lookup methods then scan the anchors list.
 */
package com.landevia.xzzj.anchor;

import android.Manifest;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.db.AnchorCollectionDao;
import com.landevia.xzzj.db.bean.RecordBean;
import com.landevia.xzzj.manager.bean.Anchor;
import com.landevia.xzzj.manager.bean.AnchorDetail;
import com.landevia.xzzj.manager.bean.AnchorDetails;
import com.landevia.xzzj.manager.bean.AnchorTypes;
import com.landevia.xzzj.utils.Base64DES;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 声音信息管理
 */
public class AnchorInfoManager {

    private static final String TAG = AnchorInfoManager.class.getSimpleName();
    // 数据文件加密密钥
    private static final String DES_KEY = "PLACEHOLDER_DES_KEY";
    /**
     * Created on the first getInstance call, which also starts the first load through the
     * constructor.
     */
    private static AnchorInfoManager instance = null;
    /**
     * Application context taken from BaseApplication; used for assets, the permission check and
     * the API requests.
     */
    private Context context;
    /**
     * Stays null until the first successful load, then is replaced as a whole, never edited in
     * place; it holds only entries whose valid flag is "1".
     */
    private List<Anchor> anchors;
    /**
     * Last parsed type catalogue; it may be set later from the network callback in
     * fetchAnchorTypes, after loadAnchors has already returned.
     */
    private AnchorTypes anchorTypes;
    private Map<String, Integer> indexByType;
    public boolean loaded = false;
    /**
     * Starts true so getAnchorNameById falls back to al_sijia until a loaded al_sijia entry
     * reports a valid flag other than "1".
     */
    public boolean sijiaValid = true;
    /**
     * Set at the start of loadAnchors and cleared by its callbacks or error paths; while it is
     * true, setListener only stores the listener and leaves notification to the load in progress.
     */
    private boolean loading = false;

    /**
     * Only one listener is kept; setListener replaces any earlier one.
     */
    public interface OnLoadListener {
        void onLoadSuccess();
        void onLoadFailed();
    }

    private OnLoadListener listener;

    /**
     * Loading begins inside the constructor, so the first getInstance call triggers the type and
     * anchor loads.
     */
    private AnchorInfoManager() {
        context = BaseApplication.appContext;
        loaded = false;
        loadAnchors();
    }

    public static AnchorInfoManager getInstance() {
        if (instance == null) {
            synchronized (AnchorInfoManager.class) {
                if (instance == null) {
                    instance = new AnchorInfoManager();
                }
            }
        }

        return instance;
    }

    /**
     * Receives the parsed detail list from readAnchors or from the network path in
     * loadFromNetwork.
     */
    interface AnchorsCallback {
        void onLoaded(List<AnchorDetail> details);
        void onFailed();
    }

    /**
     * Each line is one AnchorDetail JSON object, decrypted first when isEncrypted is set. A null
     * stream does nothing and never calls back. On an exception the listener, not the callback,
     * hears of the failure and both flags are reset.
     */
    private void readAnchors(final AnchorsCallback callback, InputStream inputStream, boolean isEncrypted) {
        String line;

        ArrayList<AnchorDetail> anchorDetails = new ArrayList<>();
        if (inputStream != null) {
            try {
                InputStreamReader inputReader = new InputStreamReader(inputStream);
                BufferedReader bufReader = new BufferedReader(inputReader);
                // Gson returns null for a blank line, so empty lines are skipped rather than
                // added.
                while ((line = bufReader.readLine()) != null) {
                    line = isEncrypted ? Base64DES.decrypt(line, DES_KEY) : line;
                    AnchorDetail anchorDetail = new Gson().fromJson(line, AnchorDetail.class);
                    if (anchorDetail != null) {
                        anchorDetails.add(anchorDetail);
                    }
                }
                // The stream is closed before the callback so the file is released before the list
                // is rebuilt.
                inputStream.close();
                // If no line parsed, the bundled anchors.data is read unencrypted instead. For
                // example, an empty local file leads to a second call with isEncrypted false.
                if (anchorDetails.size() > 0) {
                    callback.onLoaded(anchorDetails);
                } else {
                    inputStream = context.getAssets().open("anchors.data");
                    readAnchors(callback, inputStream, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Read anchor file error: " + e.getMessage());
                if (listener != null) listener.onLoadFailed();
                loaded = false;
                loading = false;
            }
        }
    }

    // 加载发音人分类
    private void loadAnchorTypes() {
        // Without storage permission the bundled type.data is used. With permission, the stored
        // version decides between the local file and the network.
        if (PermissionUtils.checkPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            final String filePath = CommonConfig.getAnchorsTypesFilePath();
            File file = new File(filePath);
            // For example, a stored version of 3 with a configured version of 3 reads the local
            // file, while a stored 2 against a configured 3 deletes the file and fetches again.
            if (CommonSetting.instance().getAnchorDetailVersion() >= ConfigManager.getInstance().getAnchorDetailVersion()) {
                // 本地文件版本高，从本地文件加载发音人
                try {
                    if (file.exists()) {
                        InputStream input = new FileInputStream(file);
                        try {
                            String line;
                            InputStreamReader inputReader = new InputStreamReader(input);
                            BufferedReader bufReader = new BufferedReader(inputReader);
                            // Each line replaces anchorTypes, so only the last line's JSON is
                            // kept.
                            while ((line = bufReader.readLine()) != null) {
                                anchorTypes = new Gson().fromJson(line, AnchorTypes.class);
                            }
                            input.close();
                            // An empty or missing item list deletes the local file and runs this
                            // method again; with the file gone, that pass fetches from the
                            // network.
                            if (anchorTypes == null || anchorTypes.getItems() == null || anchorTypes.getItems().size() == 0) {
                                FileUtil.delFile(CommonConfig.getAnchorsTypesFilePath());
                                loadAnchorTypes();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Read anchor type file error: " + e.getMessage());
                        }
                    } else {
                        file.delete();
                        // 加载网络发音人
                        fetchAnchorTypes(filePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 版本低，删除本地文件，加载网络发音人
                if (file.exists()) {
                    file.delete();
                }

                fetchAnchorTypes(filePath);
            }
        } else {
            // 加载assets下的默认发音人
            loadAnchorTypesFromAssets();
        }

    }

    /**
     * Runs asynchronously and does not notify the listener. Failures are ignored, so anchorTypes
     * keeps its previous value.
     */
    private void fetchAnchorTypes(String filePath) {
        ApiHelper.requestWithStatusHandling(context, "1102", "", 0, new LoadListener() {
            @Override
            public void onLoaded(String ret, List anchors) {
                DialogUtils.dispatchLoaded(this, ret, anchors);
            }

            @Override
            public void onFailed(String cause) { }

            @Override
            public void onSuccess(String info) {
                try {
                    JSONObject json = new JSONObject(info);
                    // A status of "0" marks success; any other status leaves the catalogue and the
                    // stored version as they were.
                    if (json.getString("status").equals("0")) {
                        anchorTypes = new Gson().fromJson(info, AnchorTypes.class);

                        // 保存到本地文件，为下次使用做准备
                        FileUtil.saveFile(filePath, info, false);
                        // The version is recorded only after the raw response is saved, so the
                        // next loadAnchorTypes takes the local-file branch.
                        CommonSetting.instance().setAnchorDetailVersion(ConfigManager.getInstance().getAnchorDetailVersion());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String info, String cause) {
                DialogUtils.dispatchComplete(this, info, cause);
            }
        });
    }

    // 加载assets下的默认发音人
    private void loadAnchorTypesFromAssets() {
        // Reads the bundled type.data with the same last-line-wins rule as the local file. If it
        // yields no items, the local types file is deleted and loadAnchorTypes runs again.
        String line;
        try {
            InputStream input = context.getAssets().open("type.data");
            if (input != null) {
                InputStreamReader inputReader = new InputStreamReader(input);
                BufferedReader bufReader = new BufferedReader(inputReader);
                while ((line = bufReader.readLine()) != null) {
                    anchorTypes = new Gson().fromJson(line, AnchorTypes.class);
                }
                input.close();
                if (anchorTypes == null || anchorTypes.getItems() == null || anchorTypes.getItems().size() == 0) {
                    FileUtil.delFile(CommonConfig.getAnchorsTypesFilePath());
                    loadAnchorTypes();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Read anchor type file error: " + e.getMessage());
        }
    }

    public AnchorTypes getAnchorTypes() {
        return anchorTypes;
    }

    // 加载发音人数据
    public void loadAnchorData(final AnchorsCallback callback) {
        // Chooses among three sources: the encrypted local file, the network, or the bundled plain
        // anchors.data. The result reaches the callback through readAnchors or loadFromNetwork.
        if (PermissionUtils.checkPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            String filePath = CommonConfig.getAnchorsFilePath();
            File file = new File(filePath);
            // Uses the same version comparison as loadAnchorTypes, so both the anchors file and
            // the types file follow one stored version number.
            if (CommonSetting.instance().getAnchorDetailVersion() >= ConfigManager.getInstance().getAnchorDetailVersion()) {
                // 本地文件版本高，从本地文件加载发音人
                try {
                    if (file.exists()) {
                        // 解密读取本地文件
                        readAnchors(callback, new FileInputStream(file), true);
                    } else {
                        // 加载网络发音人
                        loadFromNetwork(callback);
                    }
                } catch (Exception e) {
                    // Reached when the local file cannot be opened; the listener is told and both
                    // flags are reset.
                    e.printStackTrace();
                    if (listener != null) listener.onLoadFailed();
                    loaded = false;
                    loading = false;
                }
            } else {
                // 版本低，删除本地文件，加载网络发音人
                if (file.exists()) {
                    file.delete();
                }

                loadFromNetwork(callback);
            }
        } else {
            // Without permission the bundled data is read unencrypted. An IOException here is only
            // printed.
            try {
                // 加载assets下的默认发音人
                AssetManager assets = context.getAssets();
                InputStream inputStream = assets.open("anchors.data");
                readAnchors(callback, inputStream, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 加载网络发音人数据
    private void loadFromNetwork(final AnchorsCallback callback) {
        // Fetches the anchor list and, on success, rewrites the local encrypted file. A failed
        // request or a non-zero status falls back to the bundled anchors.data.
        ApiHelper.requestWithStatusHandling(context, "1101", "", 0, new LoadListener() {
            @Override
            public void onLoaded(String ret, List anchors) {
                DialogUtils.dispatchLoaded(this, ret, anchors);
            }

            // A request failure uses the bundled anchors instead of reporting an error.
            @Override
            public void onFailed(String cause) {
                try {
                    // 加载assets下的默认发音人
                    AssetManager assets = context.getAssets();
                    InputStream inputStream = assets.open("anchors.data");
                    readAnchors(callback, inputStream, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String info) {
                try {
                    JSONObject json = new JSONObject(info);
                    if (json.getString("status").equals("0")) {
                        // The old file is deleted first because each anchor is then appended to it
                        // as its own line.
                        AnchorDetails anchorDetails = new Gson().fromJson(info, AnchorDetails.class);
                        String filePath = CommonConfig.getAnchorsFilePath();
                        FileUtil.delFile(filePath);
                        ArrayList<AnchorDetail> anchorDetails1 = new ArrayList<>();
                        Gson gson = new Gson();
                        for (AnchorDetails.AnchorsBean anchorsBean : anchorDetails.getAnchors()) {
                            // Each bean is turned into JSON and back into an AnchorDetail. The
                            // same string is encrypted and saved, so a later readAnchors call
                            // decrypts each line to exactly this JSON.
                            String anchorStr = gson.toJson(anchorsBean);
                            anchorDetails1.add(gson.fromJson(anchorStr, AnchorDetail.class));
                            // The newline keeps one anchor per line, matching the readLine loop in
                            // readAnchors.
                            FileUtil.saveFile(filePath, Base64DES.encrypt(anchorStr, DES_KEY) + "\n", true);
                        }

                        // The version is stored only after every line is written, then the freshly
                        // parsed list goes to the callback.
                        CommonSetting.instance().setAnchorDetailVersion(ConfigManager.getInstance().getAnchorDetailVersion());
                        callback.onLoaded(anchorDetails1);
                    } else {
                        try {
                            // 加载assets下的默认发音人
                            AssetManager assets = context.getAssets();
                            InputStream inputStream = assets.open("anchors.data");
                            readAnchors(callback, inputStream, false);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String info, String cause) {
                DialogUtils.dispatchComplete(this, info, cause);
            }
        });
    }

    /**
     * Rewrites every "yzs" in the id to "xzs" before comparing, so "yzs_a" matches an anchor with
     * id "xzs_a". Returns null before loading or when nothing matches.
     */
    public Anchor getAnchorById(String id) {
        if (anchors != null) {
            for(Anchor anchor : anchors) {
                if(id.startsWith("yzs")) {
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
     * Returns 0 both for a match at the first position and for no match.
     */
    public int indexOfName(String name) {
        if (anchors != null) {
            for (int i = 0;i < anchors.size();i++) {
                if (anchors.get(i).getDetail().getAnchor().getName().equals(name)) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Same rule as indexOfName: a missing id also gives 0.
     */
    public int indexOfId(String id) {
        if (anchors != null) {
            for (int i = 0;i < anchors.size();i++) {
                if(anchors.get(i).getDetail().getAnchor().getId().equals(id)) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Returns the live list itself, or null before the first load.
     */
    public List<Anchor> getAnchors() {
        if (anchors != null) {
            return anchors;
        }

        return null;
    }

    /**
     * Pattern.quote turns the name into a plain substring search, so "思" matches "思佳" and an empty
     * name matches every anchor.
     */
    public List<Anchor> searchAnchors(String name) {
        List<Anchor> retAnchors = new ArrayList<>();
        Pattern pattern = Pattern.compile(Pattern.quote(name));
        for(int i = 0;i < anchors.size();i++) {
            Matcher matcher = pattern.matcher(anchors.get(i).getDetail().getAnchor().getName());
            if (matcher.find()) {
                retAnchors.add(anchors.get(i));
            }
        }

        return retAnchors;
    }

    /**
     * The type field is a comma-separated list that must match one token exactly. For example,
     * "1,9" matches typeId "9" but not "19". If nothing is loaded yet, a load starts and the list
     * returned is empty.
     */
    public List<Anchor> getAnchorsByType(String typeId) {
        ArrayList<Anchor> retAnchors = new ArrayList<>();

        if (anchors == null) {
            loadAnchors();
        } else {
            for (Anchor anchor : anchors) {
                String type = anchor.getDetail().getAnchor().getType();
                String[] vals = type.split(",");
                for (String val : vals) {
                    if (val.equals(typeId)) {
                        retAnchors.add(anchor);
                        break;
                    }
                }
            }
        }

        return retAnchors;
    }

    /**
     * Pairs collection records with anchors by id (stored in getRecord) and by name (stored in
     * getTimeStamp). Each match adds a clone of the anchor.
     */
    public List<Anchor> getCollectedAnchors() {
        List<Anchor> collectedAnchors = new ArrayList<>();
        AnchorCollectionDao collection = AnchorCollectionDao.getInstance();
        List<RecordBean> records = collection.queryAll();
        for(RecordBean record : records) {
            for (int i = 0;i < getAnchors().size();i++) {
                if (record.getRecord().equals(getAnchors().get(i).getDetail().getAnchor().getId())
                    && record.getTimeStamp().equals(getAnchors().get(i).getDetail().getAnchor().getName())) {

                    String types = getAnchors().get(i).getDetail().getAnchor().getType();
                    Anchor anchor = null;
                    try {
                        anchor = (Anchor) getAnchors().get(i).clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }

                    // An anchor whose type list contains 9 together with another type is added
                    // once as the original. The clone is then added with every '9' removed from
                    // its type list. For example, "1,9" becomes "1," on the clone, while the
                    // original keeps "1,9".
                    if(types.contains(",9") || types.contains("9,")) {
                        collectedAnchors.add(getAnchors().get(i));
                        anchor.getDetail().getAnchor().setType(types.replace("9", ""));
                    }

                    collectedAnchors.add(anchor);
                }
            }
        }

        return collectedAnchors;
    }

    public Anchor getAnchorByName(String name) {
        if (anchors != null) {
            for (Anchor anchor : anchors) {
                if (anchor.getDetail().getAnchor().getName().equals(name)) {
                    return anchor;
                }
            }
        }

        return null;
    }

    // 加载发音人数据
    public void loadAnchors() {
        // 加载发音人分类
        loading = true;
        // The type load may finish later than the anchor load, because either one can depend on a
        // network callback.
        loadAnchorTypes();

        loadAnchorData(new AnchorsCallback() {
            @Override
            public void onLoaded(List<AnchorDetail> anchorDetails) {
                anchors = new ArrayList<>();
                for (AnchorDetail ad : anchorDetails) {
                    // The al_sijia entry sets sijiaValid even when that entry is itself filtered
                    // out as invalid.
                    if (ad.getAnchor().getId().equals("al_sijia")) {
                        sijiaValid = "1".equals(ad.getAnchor().getVaild());
                    }

                    Anchor anchor;
                    // Only entries whose valid flag is "1" are kept; the others are dropped
                    // without notice.
                    if ("1".equals(ad.getAnchor().getVaild())) {
                        anchor = new Anchor(ad);
                        anchors.add(anchor);
                    }
                }

                // The listener runs before loaded is set to true, so code inside onLoadSuccess
                // still sees the previous value.
                if (listener != null) {
                    listener.onLoadSuccess();
                }
                loaded = true;
                loading = false;
            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onLoadFailed();
                }
                loaded = false;
                loading = false;
            }
        });
    }

    // 加载assets中的默认发音人
    public void loadAnchorsFromAssets() {
        // Reads the bundled anchors.data synchronously and replaces the anchors list using the
        // same filtering as loadAnchors. It leaves the flags alone and does not notify the
        // listener.
        String line = "";
        ArrayList<AnchorDetail> anchorDetails = new ArrayList<>();
        try {
            AssetManager.AssetInputStream input = (AssetManager.AssetInputStream) context.getAssets().open("anchors.data");
            if (input != null) {
                InputStreamReader inputReader = new InputStreamReader(input);
                BufferedReader bufReader = new BufferedReader(inputReader);
                while ((line = bufReader.readLine()) != null) {
                    AnchorDetail anchorDetail = new Gson().fromJson(line, AnchorDetail.class);
                    if (anchorDetail != null) {
                        anchorDetails.add(anchorDetail);
                    }
                }
                input.close();

                anchors = new ArrayList<>();
                for(AnchorDetail ad : anchorDetails) {
                    if(ad.getAnchor().getId().equals("al_sijia")) {
                        sijiaValid = "1".equals(ad.getAnchor().getVaild());
                    }
                    Anchor anchor;
                    if ("1".equals(ad.getAnchor().getVaild())) {
                        anchor = new Anchor(ad);
                        anchors.add(anchor);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(OnLoadListener l) {
        listener = l;

        // A load already in progress will call the listener that was just stored.
        if(loading) {
            // 正在加载发音人，need to wait for loaded to call the listener!
            return;
        }

        // With no anchors, a full load starts. With anchors but no types, only the types are
        // reloaded and the listener is not called here. With both present, it is called only if
        // loaded is true.
        if(anchors == null || anchors.size() == 0) {
            // 没有发音人，加载发音人
            loadAnchors();
        } else {
            if (anchorTypes == null) {
                //有发音人，但是没有发音人分类，加载分类
                loadAnchorTypes();
            } else {
                // 发音人和发音人分类都准备好了，调listener回调
                if (loaded)
                    listener.onLoadSuccess();
            }
        }
    }

    // 过滤掉id以yzs_开头的发音人
    public List<Anchor> getSelectableAnchorsByType(String typeId) {
        // An empty result deletes the local anchors file, replaces the list from the bundled
        // assets, and queries again. Ids starting with "yzs_" are then excluded.
        List<Anchor> anchors = getAnchorsByType(typeId);
        List<Anchor> selectableAnchors = new ArrayList<>();
        if(anchors.size() == 0) {
            File file = new File(CommonConfig.getAnchorsFilePath());
            file.delete();
            loadAnchorsFromAssets();
            anchors = getAnchorsByType(typeId);
        }

        selectableAnchors.clear();
        for(int j = 0;j < anchors.size();j++) {
            if(anchors.get(j).getDetail().getAnchor().getId().startsWith("yzs_")) {
                continue;
            }

            selectableAnchors.add(anchors.get(j));
        }

        return selectableAnchors;
    }

    // 过滤掉id以yzs_或xzs_开头的发音人
    public List<Anchor> getVisibleAnchorsByType(String typeId) {
        // Uses the same empty-result recovery as getSelectableAnchorsByType, but excludes both
        // "yzs_" and "xzs_" ids.
        List<Anchor> anchors = getAnchorsByType(typeId);
        List<Anchor> visibleAnchors = new ArrayList<>();
        if(anchors.size() == 0) {
            File file = new File(CommonConfig.getAnchorsFilePath());
            file.delete();
            loadAnchorsFromAssets();
            anchors = getAnchorsByType(typeId);
        }

        visibleAnchors.clear();
        for (int j = 0;j < anchors.size();j++) {
            if (anchors.get(j).getDetail().getAnchor().getId().startsWith("yzs_")
                    || anchors.get(j).getDetail().getAnchor().getId().startsWith("xzs_")) {
                continue;
            }
            visibleAnchors.add(anchors.get(j));
        }

        return visibleAnchors;
    }

    /**
     * Uses the same "yzs" to "xzs" rewrite as getAnchorById. When no name is found, it also writes
     * the fallback anchor's id into the settings as the voice person.
     */
    public String getAnchorNameById(String id) {
        // 首先根据发音人id遍历anchors，找出对应的发音人名称
        if (anchors != null && anchors.size() > 0) {
            for(Anchor anchor : anchors) {
                if(id.startsWith("yzs")) {
                    id = id.replace("yzs", "xzs");
                }
                if(anchor.getDetail().getAnchor().getId().equals(id)) {
                    return anchor.getDetail().getAnchor().getName();
                }
            }
        }

        // 未找到对应名称,使用默认发音人
        if(sijiaValid) {
            // The fallback is al_sijia when that entry is valid; otherwise it is the first loaded
            // anchor, or al_sijia again when nothing is loaded.
            CommonSetting.instance().setVoicePersonId("al_sijia");
            return "思佳";
        } else {
            if (anchors != null && anchors.size() > 0) {
                CommonSetting.instance().setVoicePersonId(anchors.get(0).getDetail().getAnchor().getId());
                return anchors.get(0).getDetail().getAnchor().getName();
            } else {
                CommonSetting.instance().setVoicePersonId("al_sijia");
                return "思佳";
            }
        }
    }
}
