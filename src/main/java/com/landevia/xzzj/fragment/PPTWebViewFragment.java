/*
 * Hosts a WebView that shows a PPT preview page and connects that page to the app in both
 * directions. The fragment calls page functions with `javascript:` URLs, such as `sendUserInfo`,
 * `getPreviewJSON`, `startDownload` and `executiveEdit`. The page calls back through two
 * registered interfaces: `Android` (the blob download bridge) and `trans_obj` (`JsBridge`). The
 * usual flow runs in this order: the page asks for data through `loadJosn`, it reports the result
 * through `endFlow`, the host calls `exportPpt`, and the page then downloads the file through the
 * blob bridge or `JsBridge.startDownload`. The fields `downloadState` and `downloadType` are
 * shared by all of these callbacks, and the host activity can read and set the state.
 */
package com.landevia.xzzj.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.DeviceInfoCollector;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.PPTPreviewActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.webbridge.BlobDownloadBridge;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.dialog.CommonDialog;
import com.landevia.xzzj.upload.FileDownloader;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.anchor.WorksExporter;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.RecordData;
import com.landevia.xzzj.utils.Base64DES;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.ProgressWheel;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.File;
import java.util.ArrayList;

import app.LongDeserializer.DebugLog.LogUtils2;

/**
 * PPT预览界面
 */

public class PPTWebViewFragment extends BaseFragment {

    /**
     * Shown when user info is sent to the page. It is hidden again near the end of
     * `handleEndFlow`, except when that method returns early on the quota message.
     */
    @BindView(R.id.toast_tv)
    TextView mToastTv;
    @BindView(R.id.progress_wheel)
    ProgressWheel mProgressWheel;
    /**
     * Set to null in `onDestroy`. Every callback checks it for null before use, because page and
     * download callbacks can still arrive after the view is torn down.
     */
    @BindView(R.id.webView1)
    WebView webView;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;

    /**
     * Created only inside `showProgressDialog`. Until then it stays null, so `updateProgress` does
     * nothing.
     */
    private ProgressBar downloadProgressBar;
    private TextView progressText;
    /**
     * Non-null only while the blob download progress dialog is open. `dismissProgressDialog`
     * clears it so that the next download start builds a fresh dialog.
     */
    private CommonDialog.Builder<CommonDialog.Builder<?>> downloadDialog;

    /**
     * Comes from the `PPTUrl` argument. When that is empty, `initWebView` replaces it with the URL
     * from `ConfigManager`.
     */
    String pptUrl;
    String mainIdea;
    /**
     * Comes from the `key` argument. When it is non-empty, `loadPreview` sends it to the page as
     * user info instead of building a request. `handleEndFlow` then also posts refresh events.
     */
    String params;
    int templateId;
    String taskId;
    String outlineId;

    /**
     * Value 3 makes `exportPpt` refuse another export with a wait toast. Only a later callback or
     * `setDownloadState` moves the state off 3.
     */
    private int downloadState = -1;// 下载状态：0：已发送用户信息，1：endFlow回调成功，2：出现异常，3：下载中,4.下载成功
    /**
     * Set in `exportPpt` from the chosen menu position. Both completion paths read it: 0 hands the
     * file to `WorksExporter`, and any other value only shows the saved path.
     */
    private int downloadType = -1; //下载类型：0：直接导出到微信，1：保存到本地

    /**
     * Does nothing once the view is gone. A logged-out user is sent to login, and `downloadState`
     * is left unchanged.
     */
    private void injectUserInfo(String params) {
        if (webView == null || isDetached() || getActivity() == null) {
            return;
        }

        if (UserManager.getInstance().isLogin()) {
            mToastTv.setVisibility(View.VISIBLE);
            downloadState = 0;
            webView.loadUrl("javascript:sendUserInfo('" + params + "')");
        } else {
            Utils.goLogin(requireActivity());
        }
    }

    /**
     * Must run after `ButterKnife.bind`, because it reads the bound views. Interfaces and clients
     * are set up before the final `loadUrl`, so the page sees them on its first load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            pptUrl = arguments.getString("PPTUrl");
            mainIdea = arguments.getString("MainIdea");
            params = arguments.getString("key");
            templateId = arguments.getInt("TemplateId");

            // 获取额外的参数
            taskId = arguments.getString("mTaskId");
            outlineId = arguments.getString("OutlineId");

            // Truncates to a prefix of 18 characters because `mainIdea` becomes the base of the
            // download file name. For example, a 25-character idea keeps its first 18 characters,
            // giving a name like "<18 chars>.pptx".
            if (StringUtil.isNotEmpty(mainIdea) && mainIdea.length() > 18) {
                LogUtils2.log("mMainIdea 截取前 ::" + mainIdea);
                mainIdea = mainIdea.substring(0, 18);
            }
        }
        LogUtils2.log("urlString = " + pptUrl + ";mMainIdea = " + mainIdea + ";mParams = " + params + ";mId = " + templateId);

        // Wipes cache, form data, history and all `WebStorage` data before loading, so no stored
        // page state from an earlier session is reused.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        WebStorage.getInstance().deleteAllData();

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources instead of
            // blocking them all.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mProgressWheel.setBarWidth(Utils.dip2px(requireActivity(), 1.5f));

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any progress below 100 keeps the loading overlay visible. Only a full 100 hides
                // it, so a reload shows the overlay again.
                if (!isDetached()) {
                    if (100 == newProgress) {
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LogUtils2.log("onReceivedError " + error.getDescription().toString());
                }

            }

            // Returning `true` stops the WebView from following links the page navigates to. The
            // URL is only logged.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils2.log("url: " + url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils2.log("onReceivedError description = " + description + " ;failingUrl = " + failingUrl);
            }
        });
        // Runs when the page starts a download. Without the storage permission it opens the
        // permission flow and returns, so the user must start the download again. Blob URLs go
        // back into the page as a script from `BlobDownloadBridge.buildBlobScript`. Http URLs go
        // to `DialogUtils.downloadFile` as `mainIdea + ".pptx"`. URLs with any other scheme are
        // ignored.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (TextUtils.isEmpty(url) || isDetached() || getActivity() == null) {
                    return;
                }
                LogUtils2.log("url：" + url);

                boolean hasPermission = PermissionUtils.checkPermission(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                if (!hasPermission) {
                    ArrayList<String> desList = new ArrayList<>();
                    desList.add("存储权限用于保存ppt文件到本地sd");
                    ArrayList<String> permissionList = new ArrayList<>();
                    permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(requireActivity(), desList, permissionList);
                    return;
                }

                if (url.startsWith("blob")) {
                    LogUtils2.log("filename：" + mainIdea);
                    webView.loadUrl(BlobDownloadBridge.buildBlobScript(url, mimetype, mainIdea));

                } else if (url.startsWith("http")) {
                    DialogUtils.downloadFile(requireActivity(), url, mainIdea + ".pptx", new FileDownloader.DownloadListener2() {

                        @Override
                        public void onStart(String desiredName) {
                            showToast("导出失败:" + desiredName);
                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onComplete(File file) {
                            showToast("下载成功:" + file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Exception exception) {

                        }
                    });
                }
            }
        });

        // These listener callbacks use `post` for dialog and progress work, so view updates are
        // not done directly on the calling thread.
        final BlobDownloadBridge blobBridge = new BlobDownloadBridge(requireContext());
        blobBridge.setListener(new BlobDownloadBridge.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                LogUtils2.log("downloadProgress = " + progress);
                post(() -> updateProgress(progress));
            }

            @Override
            public void onStart() {
                LogUtils2.log("downloadStart");
                post(() -> showProgressDialog());
            }

            // Sets the state to 4 before dismissing the loading view and the dialog. A type of 0
            // passes the saved file's name and extension to the `ExportToWX` exporter. Any other
            // type shows the full saved path in a long toast.
            @Override
            public void onComplete(String savedPath) {
                if (webView == null || isDetached() || getActivity() == null) {
                    return;
                }
                downloadState = 4;

                dismissLoading();
                post(() -> dismissProgressDialog());

                LogUtils2.log("mDownloadType = " + downloadType);
                if (downloadType == 0) {
                    RecordData recordData = new RecordData();
                    recordData.setTxtFileName(FileUtil.getFileNameAndEx(savedPath));
                    WorksExporter.getInstance(requireActivity()).export(WorksExporter.ExportTarget.ExportToWX, recordData);

                } else {
                    showLongToast("保存成功，路径：" + savedPath);
                }
            }

            // Skips updates if no dialog was built. Otherwise it shows the percentage as text, for
            // example 45 becomes "45%".
            private void updateProgress(int progress) {
                if (downloadProgressBar != null) {
                    downloadProgressBar.setProgress(progress);
                    progressText.setText(String.format("%d%%", progress));
                }
            }

            // The first start builds the dialog, caches its bar and text views, and shows it. A
            // start that arrives while the dialog still exists only resets the bar to 0, and the
            // text keeps its last value.
            private void showProgressDialog() {
                if (downloadDialog == null) {
                    downloadDialog = new com.landevia.xzzj.dialog.CommonDialog.Builder<>(requireContext());
                    downloadDialog.setLayout(R.layout.dialog_download)
                            .setGravity(Gravity.CENTER)
                            .setAnimStyle(R.style.IOSAnimStyle)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false);

                    downloadProgressBar = downloadDialog.findViewById(R.id.progress_bar);
                    progressText = downloadDialog.findViewById(R.id.progress_tv);

                    downloadDialog.show();

                } else {
                    // 重置进度
                    downloadProgressBar.setProgress(0);
                }
            }

            // Dismisses the dialog and nulls the builder, so `showProgressDialog` takes its build
            // branch next time.
            private void dismissProgressDialog() {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                    downloadDialog = null;
                }
            }
        });
        // The page must call these interfaces by exactly these names: `Android` for the blob
        // bridge and `trans_obj` for `JsBridge`.
        webView.addJavascriptInterface(blobBridge, "Android");
        webView.addJavascriptInterface(new JsBridge(), "trans_obj");
        // Falls back to the configured preview URL when no `PPTUrl` was passed. `pptUrl` must be
        // non-null from here on, because `startsWith` is called on it.
        if(StringUtil.isEmpty(pptUrl)){
            pptUrl = ConfigManager.getInstance().getPptPreviewUrl();
        }

        LogUtils2.log("mUrl = " + pptUrl);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) webView.getLayoutParams();
        // Margins are zeroed only when the URL does not start with the officeapps viewer prefix.
        // Those viewer URLs keep the margins from the layout. The cast assumes the WebView sits in
        // a `ConstraintLayout`.
        if (!pptUrl.startsWith("https://view.officeapps")) {
            layoutParams.setMargins(0, 0, 0, 0);
            webView.setLayoutParams(layoutParams);
        }

        webView.loadUrl(pptUrl);
    }

    public class JsBridge {
        @JavascriptInterface
        public void startDownload(String url) {
            post(() -> downloadFile(url));
        }

        /**
         * Repeats the liveness check because the fragment may be gone by the time the posted task
         * runs. It saves the file as `mainIdea + ".pptx"` through `DialogUtils.downloadFile`.
         */
        private void downloadFile(String url) {
            if (webView == null || isDetached() || getActivity() == null) {
                return;
            }
            FileUtil.getFileNameAndEx(url);
            DialogUtils.downloadFile(requireActivity(), url, mainIdea + ".pptx", new FileDownloader.DownloadListener2() {

                @Override
                public void onStart(String desiredName) {
                    showToast("导出失败:" + desiredName);
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onComplete(File file) {
                    if (webView == null || isDetached() || getActivity() == null) {
                        return;
                    }
                    downloadState = 4;
                    String absolutePath = file.getAbsolutePath();
                    showToast("导出成功:" + absolutePath);
                    // Registers the file in `MediaStore` with its path, title and the PPTX MIME
                    // type. Any failure is only printed, so the scan and export steps below still
                    // run.
                    try {
                        ContentResolver resolver = requireActivity().getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA, absolutePath);
                        values.put(MediaStore.MediaColumns.TITLE, file.getName());
                        // 注意：PPTX的MIME类型应该是 "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                        values.put(MediaStore.MediaColumns.MIME_TYPE,
                                "application/vnd.openxmlformats-officedocument.presentationml.presentation");
                        // `MediaStore` date columns hold seconds, so milliseconds are divided by
                        // 1000. For example, 5000 ms becomes 5.
                        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
                        resolver.insert(MediaStore.Files.getContentUri("external"), values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 发送媒体扫描广播，让系统立即扫描作品目录
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The scan broadcast targets the works directory from
                    // `CommonConfig.getWorksPath`, not the single downloaded file.
                    Uri contentUri = Uri.fromFile(new File(CommonConfig.getWorksPath()));
                    scanIntent.setData(contentUri);
                    requireActivity().sendBroadcast(scanIntent);

                    LogUtils2.log("mDownloadType = " + downloadType);
                    if (downloadType == 0) {
                        RecordData recordData = new RecordData();
                        recordData.setTxtFileName(FileUtil.getFileNameAndEx(absolutePath));
                        WorksExporter.getInstance(requireActivity()).export(WorksExporter.ExportTarget.ExportToWX, recordData);

                    } else {
                        showLongToast("保存成功，路径：" + absolutePath);
                    }
                }

                @Override
                public void onError(Exception exception) {
                    // Failure only records state 2. Nothing is shown to the user here.
                    downloadState = 2;
                }
            });
        }

        @JavascriptInterface
        public void getUserInfos() {
            LogUtils2.log("getUserInfos");
        }

        /**
         * The page signals that it has loaded. The bottom bar is refreshed only when the host is a
         * `PPTPreviewActivity`.
         */
        @JavascriptInterface
        public void loadSuccess(int code, String message) {
            LogUtils2.log("loadSuccess code = " + code + ";message = " + message);
            post(() -> notifyPreviewReady());
        }

        private void notifyPreviewReady() {
            if (webView == null || isDetached() || getActivity() == null) {
                return;
            }
            FragmentActivity activity = requireActivity();
            if (activity instanceof PPTPreviewActivity) {
                ((PPTPreviewActivity) activity).refreshBottomBar();
            }
        }

        /**
         * Called by the page to request its start data. The `type` string selects the request kind
         * in `loadPreview`.
         */
        @JavascriptInterface
        public void loadJosn(String type) {
            LogUtils2.log("loadJosn ::type =  " + type + " ::" + Thread.currentThread().getName());
            post(() -> loadPreview(type));
        }

        private void loadPreview(String type) {
            if (webView == null || isDetached() || getActivity() == null) {
                return;
            }

            // With no `params`, a request is built. Type "0" uses `previewTemplate` and "2" uses
            // `pptRecordJson`. For any other type, `cmd` stays unset and nothing is sent to the
            // page, because the sending branches below also cover only "0" and "2".
            if (StringUtil.isEmpty(params)) {
                ParamsInfos paramsInfos = new ParamsInfos();
                if ("0".equals(type)) {
                    paramsInfos.cmd = "previewTemplate";
                } else if ("2".equals(type)) {
                    paramsInfos.cmd = "pptRecordJson";
                }
                // The device id is the account id when logged in, and the value from
                // `Utils.getDeviceId` otherwise.
                ParamsInfos paramInfo = new ParamsInfos();
                paramInfo.sha1 = "YOUR_SHA1_SIGNATURE";
                paramInfo.userid = UserManager.getInstance().userId;
                String deviceId = "";
                if (UserManager.getInstance().isLogin()) {
                    deviceId = UserManager.getInstance().accountId;
                } else {
                    deviceId = Utils.getDeviceId(requireActivity());
                }
                paramInfo.deviceid = deviceId;
                paramInfo.sid = "";
                paramInfo.osid = "android";
                paramInfo.lg = "zh_hans";
                paramInfo.df = Utils.getAppChannel();
                paramInfo.version = Utils.getVersionName();
                paramInfo.ua = DeviceInfoCollector.getInstance().userAgent;
                paramInfo.ap = "wifi";
                paramInfo.apiVersion = "2";
                paramInfo.appId = "YOUR_APP_ID";
                paramsInfos.base = paramInfo;

                // This local `params` shadows the field of the same name within this block only.
                // The `else` branch below still reads the field.
                ParamsInfos params = new ParamsInfos();
                params.templateId = templateId;
                params.taskId = taskId; // 设置taskId
                params.outlineId = outlineId; // 设置outlineId
                paramsInfos.param = params;

                // The request is serialized with Gson, passed through `Base64DES.encrypt2` with a
                // second argument that differs by type, and embedded in the page call. Type "0"
                // goes to `getPreviewJSON` and type "2" goes to `previewWorkID`.
                String object2Json = new Gson().toJson(paramsInfos);
                String finalStr = null;

                if ("0".equals(type)) {
                    finalStr = Base64DES.encrypt2(object2Json, "1059");
                    webView.loadUrl("javascript:getPreviewJSON('" + finalStr + "')");
                } else if ("2".equals(type)) {
                    finalStr = Base64DES.encrypt2(object2Json, "1061");
                    webView.loadUrl("javascript:previewWorkID('" + finalStr + "')");

                }
            } else {
                // A caller-supplied `params` string skips request building and is sent as user
                // info, but only for a logged-in user.
                injectUserInfo(params);
            }
        }

        /**
         * The page reports the final generation result. Handling is posted because it may finish
         * the activity or start another one.
         */
        @JavascriptInterface
        public void endFlow(int code, String message) {
            LogUtils2.log("endFlow ::code " + code + ";message = " + message);
            post(() -> handleEndFlow(code, message));
        }

        private void handleEndFlow(int code, String message) {
            Activity objActivity = getActivity();
            if (webView == null || isDetached() || objActivity == null) {
                return;
            }
            // Code 200 sets state 1 and refreshes the bottom bar. The success event is logged to
            // analytics only when `params` was supplied.
            if (200 == code) {
                downloadState = 1;
                FragmentActivity activity = requireActivity();
                if (activity instanceof PPTPreviewActivity) {
                    ((PPTPreviewActivity) activity).refreshBottomBar();
                }
                if (!StringUtil.isEmpty(params)) UmengUtil.useEvent("", "PPT生成成功");
            } else {
                downloadState = 2;
                showToast(message);
                // A failure message containing "次数已用完" ends handling early. A VIP user only sees a
                // message. Any other user sees a message, is sent to `ChargeActivity` with index
                // 1, and the host activity is finished. Other failures are logged to analytics
                // with the code as a string.
                if (message.contains("次数已用完")) {
                    if (ChargeManager.getInstance().isVip()) {
                        showMessage(R.string.today_trial_procedure);
                        return;

                    } else {
                        showMessage(R.string.trial_procedure);
                        Intent intent = new Intent();
                        intent.setClass(requireActivity(), ChargeActivity.class);
                        intent.putExtra("index", 1);
                        startActivity(intent);
                        objActivity.finish();
                        return;
                    }
                } else {
                    UmengUtil.useEventMap("" + code, UserManager.getInstance().userId, message);
                }

            }

            mToastTv.setVisibility(View.GONE);

            // Reached on success and on any failure other than the quota one. With `params` set,
            // it posts two "refresh" events on `RxBus`: `HOME_INDEX` with `playIndex` 3, then
            // `SHOW_MY_WORK`.
            if (StringUtil.isNotEmpty(params)) {

                PlayerData playerData = new PlayerData("HOME_INDEX");
                playerData.playIndex = 3;
                RxBus.get().post("refresh", playerData);

                PlayerData playerData2 = new PlayerData("SHOW_MY_WORK");
                RxBus.get().post("refresh", playerData2);

            }
        }

        /**
         * Only records state 2, with no view access. That is why it runs directly on the bridge
         * thread without `post`.
         */
        @JavascriptInterface
        public void error(int code, String message) {
            LogUtils2.log("error ::code " + code + ";message = " + message);
            downloadState = 2;
        }

        @JavascriptInterface
        public void exportFile(int code, String message) {
            LogUtils2.log("exportFile ::code " + code + ";message = " + message);
        }


    }

    /**
     * Stores each argument under the key that `initWebView` reads. The `onPPTItemClick` value is
     * stored as `TemplateId`.
     */
    public static PPTWebViewFragment newInstance(String PPTUrl, String MainIdea, String params, int onPPTItemClick, String mTaskId,String OutlineId) {
        Bundle bundle = new Bundle();
        bundle.putString("PPTUrl", PPTUrl);
        bundle.putString("MainIdea", MainIdea);
        bundle.putString("key", params);
        bundle.putInt("TemplateId", onPPTItemClick);
        bundle.putString("mTaskId", mTaskId);
        bundle.putString("OutlineId", OutlineId);

        PPTWebViewFragment pptWebViewFragment = new PPTWebViewFragment();
        pptWebViewFragment.setArguments(bundle);
        return pptWebViewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ppt_webview, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        // Runs after binding, because `initWebView` uses the bound views.
        initWebView();

        return view;
    }

    /**
     * Loads an empty page, clears history, detaches the WebView from its parent, destroys it and
     * sets it to null. The null checks in the callbacks rely on this. The cast assumes the WebView
     * still has a parent.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }


    public WebView getWebView() {
        return webView;

    }

    /**
     * Only the `export_wx_ppt` action does anything, and any other action is ignored. The
     * permission check runs first. After it, an export already in state 3 is refused with a wait
     * toast.
     */
    public void exportPpt(String action) {
        if (webView == null || isDetached() || getActivity() == null) {
            return;
        }
        boolean hasPermission = PermissionUtils.checkPermission(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        if (!hasPermission) {
            ArrayList<String> desList = new ArrayList<>();
            desList.add("存储权限用于导出文件，保存到SD卡!");
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(requireActivity(), desList, permissionList);
            return;
        }
        if (downloadState == 3) {
            showToast("请耐心等待");
            return;
        }

        switch (action) {
            case "export_wx_ppt": {
                // The menu callback picks the type: position 2 uses type 0, the `ExportToWX` path,
                // and every other position uses type 1, which saves locally. It then sets state 3
                // and calls the page's `startDownload()`, which leads to the blob bridge or
                // `JsBridge.startDownload`.
                FileUtil.exportPPT(requireActivity(), new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        LogUtils2.log("position = " + position);
                        downloadState = 3;
                        if (position == 2) {
                            downloadType = 0;
                        } else {
                            downloadType = 1;
                        }
                        LogUtils2.log("startDownloading");
                        webView.loadUrl("javascript:startDownload()");
                    }
                });
                break;
            }
        }
    }

    public int getDownloadState() {
        return downloadState;
    }

    /**
     * Lets the host overwrite the state, for example to release the state 3 guard in `exportPpt`.
     */
    public void setDownloadState(int value) {
        downloadState = value;
    }

    /**
     * Asks the page to enter edit mode through `executiveEdit()`, but only for a logged-in user.
     * Anyone else is sent to login.
     */
    public void editPpt() {
        if (webView == null || isDetached() || getActivity() == null) {
            return;
        }
        if (UserManager.getInstance().isLogin()) {
            webView.loadUrl("javascript:executiveEdit()");
        } else {
            Utils.goLogin(requireActivity());
        }

    }
}
