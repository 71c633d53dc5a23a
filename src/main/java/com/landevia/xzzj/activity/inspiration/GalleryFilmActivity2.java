/*
 * Builds a video-creation screen where the user writes copy text or has it generated, picks a
 * material source and sends one generation request under code "1035". The text box switches
 * between an input mode and an AI mode; each mode keeps its own text in inputText or aiInputText
 * and has its own length limit. A tab row picks which adapter fills materialRv, and the selected
 * tab's id later picks the request type in submitGenerateTask. Album videos and images are
 * uploaded first; each upload callback calls submitGenerateTask again, which then uses the cached
 * URLs and clears them. RxBus "refresh" events keep the dubbing, music, subtitle and text views
 * current between registration in initView and removal in onDestroy.
 */
package com.landevia.xzzj.activity.inspiration;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.LongDeserializer.DebugLog.LogUtils2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tools.AICopyGenerationActivity;
import com.landevia.xzzj.activity.tools.ExtractCopyActivity;
import com.landevia.xzzj.activity.tuiwen.SelectBgmActivity;
import com.landevia.xzzj.activity.tuiwen.SelectDubbingActivity;
import com.landevia.xzzj.activity.tuiwen.VideoSettingActivity;
import com.landevia.xzzj.adapter.CartoonTweetStyleAdapter;
import com.landevia.xzzj.adapter.MontageTweetMaterialAdapter;
import com.landevia.xzzj.adapter.MontageTweetMaterialAdapter2;
import com.landevia.xzzj.adapter.VideoDurationAdapter;
import com.landevia.xzzj.http.NetworkHelper;
import com.landevia.xzzj.api.callback.ResultCallback;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.LoadingDialog;
import com.landevia.xzzj.dialog.VideoSelectDialog;
import com.landevia.xzzj.event.AnchorEvent;
import com.landevia.xzzj.callback.ConfirmCallback;
import com.landevia.xzzj.callback.CouponCallback;
import com.landevia.xzzj.manager.FontManager;
import com.landevia.xzzj.manager.MaterialRepository;
import com.landevia.xzzj.manager.ModelTypeRepository;
import com.landevia.xzzj.manager.TaskRegistry;
import com.landevia.xzzj.manager.TextLimitConfig;
import com.landevia.xzzj.manager.VipManager;
import com.landevia.xzzj.network.bean.DBMaterialBean;
import com.landevia.xzzj.network.bean.MaterialBean;
import com.landevia.xzzj.network.bean.PaintingStyleBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.manager.bean.Anchor;
import com.landevia.xzzj.tts.AnchorManager;
import com.landevia.xzzj.tts.BaseSynthesizer;
import com.landevia.xzzj.upload.UploadCallback;
import com.landevia.xzzj.upload.Uploader;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.LogUtils;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GalleryFilmActivity2 extends BaseActivity {

    private static final String TAG = "GalleryFilmActivity2";

    /**
     * Prefix for every log line that the "1035" request callbacks write with
     * LogUtils.saveLogFile2.
     */
    private final String sourceTitle = "图文成片-输入文案";
    /**
     * 文本内容
     */
    private String inputText = "";
    /**
     * 一键配文文本内容
     */
    private String aiInputText = "";

    /**
     * 标题
     */
    private TextView titleTv;
    /**
     * 右侧“我的作品”
     */
    private TextView rightTv;
    /**
     * AI文案
     */
    private TextView aiTextTv;
    /**
     * 输入文案
     */
    private TextView inputTextTv;
    /**
     * 编辑文本
     */
    private ChineseNumberEditText inputEt;
    /**
     * 输入文案布局
     */
    private RelativeLayout inputMenuLayout;
    /**
     * 文本数量
     */
    private TextView textNumTv;
    /**
     * 一键配文
     */
    private TextView oneClickTv;
    /**
     * 应用
     */
    private TextView applyTv;

    /**
     * 视频比例
     */
    private TextView videoTv;
    /**
     * 字幕显示
     */
    private TextView paceTv;
    /**
     * 音频名称
     */
    private TextView audioTv;
    /**
     * 朗读人名称
     */
    private TextView dubbingTv;
    /**
     * 素材类型Tab
     */
    private RecyclerView materialTabRv;
    /**
     * 素材列表
     */
    private RecyclerView materialRv;

    /**
     * 常用视频适配器
     */
    MontageTweetMaterialAdapter2 commonVideoAdapter;
    /**
     * Holds the material-source tabs loaded from getVideoRatioList. The selected TextBean's id, 0
     * to 3, picks both the list shown in materialRv and the request type built in
     * submitGenerateTask.
     */
    VideoDurationAdapter durationAdapter;

    /**
     * 常用视频列表（最多 4 个，最后一项为“更多视频”）
     */
    private final List<MaterialBean> commonVideoList = new ArrayList<>();

    /**
     * 相册视频列表（含 -99 占位项，最多 1 个视频）
     */
    private final List<DBMaterialBean> localVideoList = new ArrayList<>();

    /**
     * 相册图片列表（含 -99 占位项）
     */
    private final List<DBMaterialBean> localImageList = new ArrayList<>();

    /**
     * One horizontal manager shared by the common-video, album-video and image lists, created on
     * first need and reused when tabs switch. loadPaintingStyles always replaces it with a fresh
     * one.
     */
    private LinearLayoutManager layoutManager;

    List<TextBean> durationList = null;
    /**
     * Set only when a painting-style request succeeds. submitGenerateTask stops with a toast while
     * it is null, whatever tab is selected, and its selected item goes into the request under
     * "style".
     */
    CartoonTweetStyleAdapter styleAdapter;
    /**
     * Starts at the normal limit. showInputTextMode and showAiTextMode switch it between the
     * normal and AI limits, and the text counter uses it as the figure after the slash.
     */
    private int maxTextLength = TextLimitConfig.getInstance().getMaxTextLength();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery_film;
    }

    /**
     * Builds the screen in a fixed order: bind views, register on RxBus, read the starting text,
     * register the four result launchers, wire the edit box, build the tabs, load styles, fill the
     * setting labels and finally enter input mode. The AndroidX result API requires launchers to
     * be registered before the activity is started, so they are registered here rather than at
     * click time.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        View rootView = getWindow().getDecorView();
        bindViews(rootView);
        initTitleLayout(findViewById(R.id.include_title));
        titleTv.setText("视频创作");
        rightTv.setText("我的作品");

        // Paired with the unregister in onDestroy; without it the "refresh" events handled by
        // onRefresh never arrive.
        RxBus.get().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the "key" extra is absent, so inputText may be null
            // here. showInputTextMode puts it into the box at the end of this method.
            inputText = intent.getStringExtra("key");
        }
        // Shared by the confirmation screen started from generateAiText and the AI copy screen
        // started from the apply dialog. Both results go through onAiCopyResult.
        aiCopyLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    onAiCopyResult(result);
                }
        );

        // Receives the MaterialBean picked on LocalMaterialActivity, which is opened from the
        // "更多视频" entry, and makes it the first selected common video.
        localMaterialLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (Activity.RESULT_OK == result.getResultCode()) {
                            Intent data = result.getData();
                            MaterialBean materialBean = (MaterialBean) data.getSerializableExtra("key");
                            if (materialBean == null) return;
                            // Any return value other than -1 ends the handler here. Otherwise the
                            // material is inserted at the front of the list.
                            int i = commonVideoAdapter.selectItem(materialBean);
                            if (i != -1) return;
                            // Keeps the list length fixed once it holds more than two items. With
                            // [A, B, C, 更多视频] the count is 4, so index 2 (C) is removed and the
                            // new item goes to index 0, giving [new, A, B, 更多视频]. With [A, 更多视频]
                            // nothing is removed and the list grows to three.
                            if (commonVideoAdapter.getItemCount() > 2) {
                                // 移除“更多视频”前的最后一项
                                commonVideoList.remove(commonVideoAdapter.getItemCount() - 2);
                            }
                            // Index 0 is selected right after the insert, so the new material
                            // becomes the one submitGenerateTask sends for tab 1.
                            commonVideoList.add(0, materialBean);
                            commonVideoAdapter.setSelectedPosition(0);
                            commonVideoAdapter.notifyDataSetChanged();
                            // 更新最近使用的资料素材
                            SPUtils.put("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2", GsonUtils.beanToJson(commonVideoList));
                        }
                    }
                }
        );

        // The picker is launched with max_select_count 1. The chosen video is kept in slot 0,
        // ahead of the "选择视频" placeholder.
        videoPickLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // 检查选择结果
                        if (result.getResultCode() == 19901026 && result.getData() != null) {
                            ArrayList<Media> selectedMediaList = result.getData().getParcelableArrayListExtra("select_result");
                            if (selectedMediaList != null) {
                                LogUtils2.d(GsonUtils.beanToJson(selectedMediaList));
                                if (!selectedMediaList.isEmpty()) {
                                    Media mediaBean = selectedMediaList.get(0);
                                    DBMaterialBean dbMaterialBean = new DBMaterialBean();
                                    dbMaterialBean.setVideourl(mediaBean.path);
                                    dbMaterialBean.setLocalPath(mediaBean.path);
                                    dbMaterialBean.setTitle(mediaBean.name);
                                    // A count below 2 means only the placeholder is present, so
                                    // the video is inserted in front of it. Otherwise slot 0
                                    // already holds a video and is overwritten, so the list never
                                    // holds more than one.
                                    if (localVideoAdapter.getItemCount() < 2) {
                                        localVideoAdapter.addData(0, dbMaterialBean);
                                    } else {
                                        localVideoAdapter.setItem(0, dbMaterialBean);
                                    }
                                }
                            }
                        }
                    }
                });

        // Adds every picked image to the image list, keeping the "选择图片" placeholder last.
        imagePickLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // 检查选择结果
                        if (result.getResultCode() == 19901026 && result.getData() != null) {
                            ArrayList<Media> selectedMediaList = result.getData().getParcelableArrayListExtra("select_result");
                            if (selectedMediaList != null) {
                                LogUtils2.d(GsonUtils.beanToJson(selectedMediaList));
                                if (!selectedMediaList.isEmpty()) {
                                    for (int i = 0; i < selectedMediaList.size(); i++) {
                                        Media mediaBean = selectedMediaList.get(i);
                                        DBMaterialBean dbMaterialBean = new DBMaterialBean();
                                        dbMaterialBean.setCorverurl(mediaBean.path);
                                        dbMaterialBean.setLocalPath(mediaBean.path);
                                        dbMaterialBean.setTitle(mediaBean.name);
                                        BaseQuickAdapter adapter = imageAdapter;
                                        // Inserting at count minus one places the image just
                                        // before the placeholder. With [img1, placeholder] the
                                        // count is 2, so addData(1, x) gives [img1, x,
                                        // placeholder].
                                        adapter.addData(adapter.getItemCount() - 1, dbMaterialBean);
                                    }
                                }
                            }
                        }
                    }
                });

        inputEt.setMaxLength(maxTextLength);
        // Updates the counter only while the input-menu layout is visible, that is, in input mode.
        // In AI mode typing leaves the counter as it was.
        inputEt.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                if (inputMenuLayout.getVisibility() == View.VISIBLE) {
                    String text = inputEt.getText().toString();
                    textNumTv.setText(text.length() + "/" + maxTextLength);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // While the box can scroll vertically, the parent is told not to intercept touches so a
        // drag scrolls the text instead of the page. Interception is allowed again on ACTION_UP.
        // Returning false leaves normal EditText handling in place.
        inputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et) {
                    if (Utils.canVerticalScroll(inputEt)) {
                        // 竖直方向可以滚动,就禁止上级组件拦截事件
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // 如果离开时是EditText的UP事件,就恢复默认.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });


        // These visibilities are overwritten by showInputTextMode at the end of initView, which
        // hides one-click and shows apply.
        oneClickTv.setVisibility(View.VISIBLE);
        applyTv.setVisibility(View.GONE);
        durationList = ModelTypeRepository.getInstance().getVideoRatioList();
        durationAdapter = new VideoDurationAdapter(R.layout.item_video_duration_select2);
        durationAdapter.setData(durationList);
        // Tab ids map to lists: 0 styles, 1 common videos, 2 album video, 3 album images. Any
        // other id only moves the selection. Tapping tab 0 again sends a new style request each
        // time.
        durationAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 选中素材类型
            durationAdapter.setSelectedPosition(position);
            TextBean item = (TextBean) durationAdapter.getItem(position);
            int id = item.id;
            switch (id) {
                case 0:
                    loadPaintingStyles();
                    break;
                case 1:
                    initCommonVideoList();
                    break;
                case 2:
                    initLocalVideoList();
                    break;
                case 3:
                    initImageMaterial();
                    break;
            }
            return;
        });
        materialTabRv.setAdapter(durationAdapter);
        materialTabRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Loaded before any tab is tapped, so the style list is what materialRv first shows.
        loadPaintingStyles();


        // Fills the dubbing, music and subtitle labels from their shared managers. onRefresh
        // repeats these calls when a "refresh" event names them.
        refreshAnchorName();


        updateBackgroundMusic();

        updateSubtitleInfo();

        // Called last so the counter, hint, limit and buttons all match input mode.
        showInputTextMode();

    }

    /**
     * Shows the current anchor's name when its detail chain is fully present. Otherwise it shows a
     * default name and calls setAnchorPosition(8, 12) on the manager.
     */
    @SuppressLint("SetTextI18n")
    private void refreshAnchorName() {
        //UI更新
        AnchorManager anchorManager = AnchorManager.instance();
        Anchor anchor = anchorManager.getCurrentAnchor();
        if (anchor != null && anchor.getDetail() != null && anchor.getDetail().getAnchor() != null) {
            String anchorName = anchor.getDetail().getAnchor().getName();
            dubbingTv.setText(anchorName);
        } else {
            dubbingTv.setText("儒雅哥");
            anchorManager.setAnchorPosition(8, 12);
        }
    }

    /**
     * Each success replaces styleAdapter and layoutManager, attaches them to materialRv and
     * selects position 0. An error is ignored, so materialRv keeps whatever adapter it had and
     * styleAdapter keeps its old value or stays null.
     */
    private void loadPaintingStyles() {
        ModelTypeRepository.getInstance().requestPaintingStyles(new ResultCallback<List<PaintingStyleBean>>() {

            @Override
            public void onSuccess(List<PaintingStyleBean> result) {
                styleAdapter = new CartoonTweetStyleAdapter();
                styleAdapter.setData(result);
                materialRv.setAdapter(styleAdapter);
                styleAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // 选择样式
                    styleAdapter.setSelectedPosition(position);
                });
                layoutManager = new LinearLayoutManager(GalleryFilmActivity2.this, LinearLayoutManager.HORIZONTAL, false);
                materialRv.setLayoutManager(layoutManager);
                styleAdapter.setSelectedPosition(0);
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * 上传所有图片（异步并发）
     */
    private void uploadAllImages(String finalPrompt, int imageCount) {
        // The URL list is pre-sized with nulls so each callback can write to its own index,
        // whatever order uploads finish in. pendingUploadCount counts down to zero. With 3 images
        // the list starts as [null, null, null] with a count of 3, and the third success calls
        // submitGenerateTask again.
        showLoading("请稍后...");
        uploadedImageUrls = new ArrayList<>(Collections.nCopies(imageCount, null));
        pendingUploadCount = imageCount;

        // 开始执行上传任务
        for (int index = 0; index < imageCount; index++) {
            // Indices 0 to imageCount-1 cover the real images and skip the placeholder that sits
            // last.
            DBMaterialBean dbMaterialBean = imageAdapter.getItem(index);
            uploadImageAt(finalPrompt, dbMaterialBean, index);
        }
    }

    /**
     * 上传单个图片
     */
    private void uploadImageAt(String finalPrompt, DBMaterialBean dbMaterialBean, int index) {
        // A fresh random id is sent for every upload, so two uploads of the same file still get
        // separate ids.
        String thirdId = UUID.randomUUID().toString();
        // Every image is uploaded with the "png" type and the "generate_video" category. Only the
        // third callback value, value2, is kept as the image URL.
        Uploader.getInstance().upload(dbMaterialBean.getLocalPath(), "generate_video", thirdId, "png", null, new UploadCallback() {
            @Override
            public void onUploadFinish(boolean vl, String value1, String value2) {
                // Once the activity is finishing, late results are dropped and no submit is
                // started.
                if (isFinishing()) {
                    return;
                }

                // A failure sets the list to null. Any later success from the same batch then
                // stops at the null check below, and the next submit no longer finds a matching
                // cached list, so all images are uploaded again.
                if (!vl) {
                    showToast("上传失败，请重试");
                    dismissLoading();
                    uploadedImageUrls = null; // 清空已上传记录
                    return;
                }
                // 其他图片已上传失败时忽略
                if (uploadedImageUrls == null) {
                    return;
                }

                // 保存当前上传的图片URL
                uploadedImageUrls.set(index, value2);
                // When this reaches zero every slot has been filled, since each success sets one
                // index before decrementing.
                pendingUploadCount--;

                // 如果所有图片上传完成，提交任务
                if (pendingUploadCount <= 0) {
                    // Re-entering submitGenerateTask now finds a cached list whose size equals
                    // imageCount, so tab 3 takes the URLs and clears them instead of uploading
                    // again.
                    submitGenerateTask(finalPrompt);
                }
            }

            @Override
            public void onProgress(float vl) {
            }
        });
    }

    /**
     * 提交创作任务
     */
    private void submitGenerateTask(String inputStr) {
        // 检查输入文本长度
        String aiInputText = inputStr;
        // Checked against the normal limit from TextLimitConfig, not the current maxTextLength, so
        // text sent in either mode is held to the same bound.
        if (aiInputText.length() > TextLimitConfig.getInstance().getMaxTextLength()) {
            // 文本长度超出限制
            showToast("字符超限了");
            return;
        }
        // Login is checked before VIP. Both send the user to another screen and return with no
        // toast.
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(GalleryFilmActivity2.this);
            return;
        }
        if (!VipManager.getInstance().isVip()) {
            Utils.goVipCenter(this, 0);
            return;
        }
        List<String> url = new ArrayList<>();
        int type;
        // Maps the selected tab to the request: id 0 gives type 3, id 1 gives type 4 with the
        // template URL, id 2 gives type 2 with the uploaded video URL, id 3 gives type 1 with the
        // image URLs, and any other id gives type 3 with an empty url list.
        TextBean selectedItem = durationAdapter.getSelectedItem();
        int id = selectedItem.id;
        switch (id) {
            case 0:
                type = 3;
                break;
            case 1:
                // commonVideoAdapter stays null until tab 1 has loaded a non-empty list, which is
                // treated the same as no selection.
                MaterialBean selectedBean = commonVideoAdapter == null ? null : commonVideoAdapter.getSelectedBean();
                if (selectedBean == null) {
                    showToast("请选择视频素材");
                    return;
                }
                type = 4;
                url.add(selectedBean.template_url);
                break;
            case 2:
                type = 2;
                DBMaterialBean dbMaterialBean = localVideoAdapter.getItem(0);
                // When only the placeholder is in the list, item 0 is the placeholder, which has
                // no local path, so this toast is shown.
                if (dbMaterialBean == null || StringUtil.isEmpty(dbMaterialBean.getLocalPath())) {
                    showToast("请选择相册视频");
                    return;
                }
                String localPath = dbMaterialBean.getLocalPath();

                // Two-pass flow. The first call uploads and returns; the success callback stores
                // the result URL and calls this method again; the second call finds the URL, sends
                // it and clears it, so the next submit uploads again.
                if (StringUtil.isEmpty(uploadedVideoUrl)) {
                    // 视频未上传
                    showUploadingDialog();
                    // 开始上传
                    String thirdId = UUID.randomUUID().toString();
                    Uploader.getInstance().upload(localPath, "generate_video", thirdId, "mp4", null, new UploadCallback() {
                        @Override
                        public void onProgress(float progress) {
                            // Progress is posted to the UI thread before the dialog text changes.
                            // The percentage is truncated: a progress of 0.456 shows "上传中:45%".
                            runOnUiThread(new Runnable() {
                                @SuppressLint("DefaultLocale")
                                @Override
                                public void run() {
                                    if(!isFinishing() && loadingDialog != null) {
                                        loadingDialog.showMessage("上传中:" + (int) (progress*100) + "%");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onUploadFinish(boolean vl, String ovUrl, String ossUrl) {
                            if (isFinishing()) {
                                return;
                            }

                            // Only acts while loadingDialog exists. showUploadingDialog creates it
                            // before this upload starts, and it is not set back to null anywhere.
                            if (loadingDialog != null) {
                                if (!vl) {
                                    showToast("上传失败，请重试");
                                    dismissLoading();
                                } else {
                                    // The third callback value is the URL kept for the request;
                                    // the second is not used.
                                    uploadedVideoUrl = ossUrl;
                                    submitGenerateTask(inputStr);
                                }
                            }
                        }
                    });
                    return;
                } else {
                    // 已上传
                    url.add(uploadedVideoUrl);
                    // Cleared as soon as it is copied into url, so a later submit uploads the
                    // album video again.
                    uploadedVideoUrl = null;
                    break;
                }
            case 3:
                // 图文成片
                type = 1;

                // 图片数量（去掉末尾的占位项）
                int imageCount = imageAdapter.getItemCount() - 1;
                if (imageCount < 1) {
                    showToast("请选择图片");
                    return;
                }

                // 已上传且数量匹配时直接使用URL，否则执行上传
                if (uploadedImageUrls != null && uploadedImageUrls.size() == imageCount) {
                    url.addAll(uploadedImageUrls);
                    uploadedImageUrls = null;
                    break;
                }

                // 上传所有图片（异步执行）
                uploadAllImages(inputStr, imageCount);

                // 上传是异步的，在回调中再次调用submitGenerateTask
                return;
            default:
                type = 3;
                break;
        }
        // Shown only once any upload pass is done or skipped, so the general loading view does not
        // overlap the upload-progress dialog.
        showLoading("请稍后...");


        // Checked after the type branch, so a missing style stops every tab's request, including
        // video ones, after any upload has already finished.
        if (styleAdapter == null) {
            showToast("绘画风格错误,请选择绘画风格!");
            dismissLoading();
            return;
        }

        // Top-level body: synthRequest, which nests advance; fontParam; style; type; url;
        // templateId for type 4 only; ratio; enableSrt; and isEffect.
        Map<String, Object> requestDataMap = new HashMap<>();

        // 字幕样式信息 - fontParam 参数
        Map<String, Object> synthRequestMap2 = new HashMap<>();

        // 高级参数 - advance 参数
        Map<String, Object> aeEffectMap = new HashMap<>();

        // 合成信息 - synthRequest 参数
        Map<String, Object> synthRequestMap = new HashMap<>();
        // bgMusic is sent only while background music is switched on. Otherwise the key is absent
        // rather than empty.
        if (CommonSetting.instance().getIsBackgroundMusic()) {
            synthRequestMap.put("bgMusic", CommonSetting.instance().getBackgroundMusicPath2());
        }

        // 基础信息组装
        if (AnchorManager.instance().getCurrentAnchor() != null && AnchorManager.instance().getCurrentAnchor().getDetail() != null) {
            synthRequestMap.put("anchor", AnchorManager.instance().getCurrentAnchor().getDetail().getAnchor().getId());

        }

        // Flags are sent as strings. Speed and volume are turned into strings by concatenation
        // with the empty string.
        synthRequestMap.put("isEmotion", "0");
        synthRequestMap.put("degree","0");
        synthRequestMap.put("style", "0");
        synthRequestMap.put("speed", "" + AnchorManager.instance().getAnchorSpeed());
        synthRequestMap.put("isNewText", "1");
        synthRequestMap.put("anchorVolume", "" + AnchorManager.instance().getAnchorVolume());
        synthRequestMap.put("isSrt", "1");

        // The text goes through BaseSynthesizer.getSynText before sending, not as typed.
        synthRequestMap.put("text", BaseSynthesizer.getSynText(inputStr));

        // textInterval,musicStartTime,musicVolumeRatio,textVolumeRatio,musicEndTime,afterTextTime,beforeTextTime,loopTime
        aeEffectMap.put("textInterval", "3");

        // Apart from musicVolumeRatio, which comes from the saved settings, every advance value is
        // a fixed string.
        aeEffectMap.put("musicStartTime", "0");

        // 设置背景音频的相对音量
        aeEffectMap.put("musicVolumeRatio", CommonSetting.instance().getBackgroundMusicVolumeBackstage());

        aeEffectMap.put("textVolumeRatio", "1");
        aeEffectMap.put("musicEndTime", "-1");
        aeEffectMap.put("afterTextTime", "0");
        aeEffectMap.put("beforeTextTime", "2");

        aeEffectMap.put("loopTime", "1");

        // Size, colour and font come from saved settings and FontManager, while position, shadow
        // and box are fixed values.
        synthRequestMap2.put("fontSize", CommonSetting.instance().getSrtSize());

        synthRequestMap2.put("fontColor", CommonSetting.instance().getSrtColor());

        synthRequestMap2.put("fontName", FontManager.getInstance().getFontName());

        synthRequestMap2.put("fontCode", FontManager.getInstance().getFontCode());

        synthRequestMap2.put("fontPosition", "25");

        synthRequestMap2.put("shadow", "false");

        synthRequestMap2.put("box", "true");

        // 组装最终参数信息
        synthRequestMap.put("advance", aeEffectMap);

        // advance was put into synthRequestMap above, so it travels nested inside synthRequest
        // rather than at the top level.
        requestDataMap.put("synthRequest", synthRequestMap);
        requestDataMap.put("fontParam", synthRequestMap2);
        requestDataMap.put("style", styleAdapter.getSelectedItem());
        requestDataMap.put("type", type);
        requestDataMap.put("url", url);
        if (type == 4) {
            // Reached only for type 4, which has already required a non-null selected bean, so the
            // selected position points at a real material.
            requestDataMap.put("templateId", ((MaterialBean) commonVideoAdapter.getItem(commonVideoAdapter.getSelectedPosition())).id);
        }
        // The ratio id is looked up in getRatioList at the saved ratio position, the same list and
        // position updateSubtitleInfo uses for the label.
        requestDataMap.put("ratio", ModelTypeRepository.getInstance().getRatioList().get(CommonSetting.instance().getVideoRadioPosition()).id);
        requestDataMap.put("enableSrt", CommonSetting.instance().getIsSrt());// 是否开启字幕


        requestDataMap.put("isEffect", true);//是否开启特效

        // Every failure path dismisses the loading view, shows a toast and writes a log line.
        // Success opens the work list on top of this screen without finishing it.
        NetworkHelper.post(GalleryFilmActivity2.this, "1035", requestDataMap, new CouponCallback() {
            @Override
            public void onFailed(String code, String msg) {
                dismissLoading();
                showToast(msg);
                LogUtils.saveLogFile2(sourceTitle + " 1035 onFailed 注意敏感词:: " + msg);
            }

            @Override
            public void onSuccess(String value) {
                LogUtils.saveLogFile2(sourceTitle + " 1035:: " + value);
                dismissLoading();
                Intent intent = new Intent(GalleryFilmActivity2.this, MyWorkListActivity.class);
                startActivity(intent);
                showToast("任务创建完成");
            }
            @Override
            public void onFailed(String methodTag) {
                dismissLoading();
                showToast(methodTag);
                LogUtils.saveLogFile2(sourceTitle + " 1035 onFailed 注意敏感词:: " + methodTag);
            }
            @Override
            public void onFailed(String methodTag, List<String> list) {
                dismissLoading();
                showToast("注意敏感词：" + list.get(0));
                LogUtils.saveLogFile2(sourceTitle + " 1035 onFailed 注意敏感词:: " + list.get(0));
            }
        });
    }

    /**
     * fromAiMode is read before the layout is made visible. The box is saved into aiInputText only
     * when coming from AI mode, so calling this while already in input mode does not overwrite the
     * AI text.
     */
    private void showInputTextMode() {
        boolean fromAiMode = inputMenuLayout.getVisibility() != View.VISIBLE;
        maxTextLength = TextLimitConfig.getInstance().getMaxTextLength();
        inputEt.setMaxLength(maxTextLength);
        inputTextTv.setBackgroundResource(R.drawable.rect_ffe4eaf8_r10);
        inputTextTv.setTextColor(getColor(R.color.white));
        aiTextTv.setBackgroundResource(R.drawable.rect_white_10);
        aiTextTv.setTextColor(getColor(R.color.title_color));
        inputMenuLayout.setVisibility(View.VISIBLE);
        inputEt.setHint(getString(R.string.string_input_hint));

        //保存AI文案文本
        if (fromAiMode) {
            aiInputText = inputEt.getText().toString();
        }
        inputEt.setText(inputText);
        // The counter and cursor are set only when the restored text is non-empty. With empty text
        // the counter keeps its previous value.
        if (StringUtil.isNotEmpty(inputText)) {
            textNumTv.setText(inputText.length() + "/" + maxTextLength);
            if (!StringUtil.isEmpty(inputText)) {
                inputEt.setSelection(inputText.length());
            }
        }
        oneClickTv.setVisibility(View.GONE);
        applyTv.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the AI limit and hides the input menu, which also stops the counter updates. The
     * box content is stored in inputText before the AI text is put into the box.
     */
    private void showAiTextMode() {
        maxTextLength = TextLimitConfig.getInstance().getAiMaxTextLength();
        inputEt.setMaxLength(maxTextLength);
        aiTextTv.setBackgroundResource(R.drawable.rect_ffe4eaf8_r10);
        aiTextTv.setTextColor(getColor(R.color.white));
        inputTextTv.setBackgroundResource(R.drawable.rect_white_10);
        inputTextTv.setTextColor(getColor(R.color.title_color));
        inputMenuLayout.setVisibility(View.GONE);
        inputEt.setHint(getString(R.string.string_ai_hint));

        //保存输入文本
        inputText = inputEt.getText().toString();
        inputEt.setText(aiInputText);
        if (!StringUtil.isEmpty(aiInputText)) {
            inputEt.setSelection(aiInputText.length());
        }
        oneClickTv.setVisibility(View.VISIBLE);
        applyTv.setVisibility(View.GONE);
    }

    /**
     * Unregisters from RxBus so events stop reaching this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Runs on the main thread for "refresh" events. The type picks which view to refresh, and
     * types other than the four listed are ignored.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(AnchorEvent anchorEvent) {
        String type = anchorEvent.type;
        if (type.equals("anchor")) {
            refreshAnchorName();
        } else if (type.equals("music")) {
            updateBackgroundMusic();
        } else if (type.equals("srt")) {
            updateSubtitleInfo();
        } else if (type.equals("textChange")) {
            String srcStr = anchorEvent.getValue();
            setInputText(srcStr);
        }
    }

    /**
     * Besides the base loading view, also closes the upload-progress dialog, but skips that when
     * the page is already destroyed.
     */
    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (!isPageDestroyed()) {
            LoadingDialog dialog = loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Replaces the box text only. inputText and aiInputText keep their values until a mode switch,
     * apply or one-click copies the box into them.
     */
    private void setInputText(String srcStr) {
        inputEt.setText(srcStr);
    }

    /**
     * The ratio title comes from the same list and position used for the "ratio" request field.
     * The subtitle label shows the size with "px", or "关" when subtitles are off.
     */
    private void updateSubtitleInfo() {
        String title = ModelTypeRepository.getInstance().getRatioList().get(CommonSetting.instance().getVideoRadioPosition()).title;
        videoTv.setText(title);
        int srtSize = CommonSetting.instance().getSrtSize();// 字幕大小
        boolean isSrt = CommonSetting.instance().getIsSrt();
        paceTv.setText(isSrt ? srtSize + "px" : "关");
    }

    /**
     * 更新背景音乐信息
     */
    private void updateBackgroundMusic() {
        // Shows "无" when the name is empty or background music is off, so a saved name is hidden
        // while music is disabled.
        String name = CommonSetting.instance().getBackgroundMusicName();
        if (StringUtil.isEmpty(name) || !CommonSetting.instance().getIsBackgroundMusic()) {
            name = "无";
        }
        audioTv.setSelected(true);
        audioTv.setText(name);
    }

    /**
     * The first call builds the list from the saved JSON, or from a network request when nothing
     * is saved. Later calls only reattach the existing adapter. A failed request leaves the
     * adapter null, so the next tap on tab 1 tries again.
     */
    private void initCommonVideoList() {
        if (commonVideoAdapter == null) {
            List<MaterialBean> materialBeanList = new ArrayList<>();
            String string = (String) SPUtils.get("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2", "");
            if (StringUtil.isEmpty(string)) {
                MaterialRepository.getInstance().requestMaterials(GalleryFilmActivity2.this, "1", 1, new ResultCallback<List<MaterialBean>>() {
                    @Override
                    public void onSuccess(List<MaterialBean> result) {
                        // 展示成功
                        materialBeanList.addAll(result);
                        setupCommonVideos(materialBeanList);
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
            } else {
                // The saved list already ends with the "更多视频" entry. setupCommonVideos marks the
                // last item again, so a saved list of 4 reloads as the same 4.
                materialBeanList.addAll(GsonUtils.jsonToList(string, MaterialBean.class));
                setupCommonVideos(materialBeanList);
            }
        } else {
            materialRv.setAdapter(commonVideoAdapter);
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(GalleryFilmActivity2.this, LinearLayoutManager.HORIZONTAL, false);
            }
            materialRv.setLayoutManager(layoutManager);
        }
    }

    /**
     * Also writes the trimmed list back to storage, so the next initCommonVideoList reads it from
     * there instead of requesting again.
     */
    private void setupCommonVideos(List<MaterialBean> materialBeanList) {
        commonVideoList.clear();
        // At most 4 entries are kept. The last one is overwritten in place to become the "更多视频"
        // entry, so an actual material in that slot is replaced. An empty list leaves the adapter
        // unset.
        if (materialBeanList.size() < 4) {
            commonVideoList.addAll(materialBeanList);
        } else {
            for (int i = 0; i < 4; i++) {
                commonVideoList.add(materialBeanList.get(i));
            }
        }
        if (commonVideoList.isEmpty()) {
            return;
        }
        // 最后一项改为“更多视频”入口
        MaterialBean materialBean = commonVideoList.get(commonVideoList.size() - 1);
        materialBean.id = "-99";
        materialBean.name = "更多视频";
        commonVideoAdapter = new MontageTweetMaterialAdapter2();
        commonVideoAdapter.setData(commonVideoList);
        commonVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
            onCommonVideoClick(adapter, view, position);
        });
        materialRv.setAdapter(commonVideoAdapter);
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(GalleryFilmActivity2.this, LinearLayoutManager.HORIZONTAL, false);
        }
        materialRv.setLayoutManager(layoutManager);
        // 更新最近使用的资料素材
        SPUtils.put("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2", GsonUtils.beanToJson(commonVideoList));
    }

    /**
     * The adapter is built once with a single "选择视频" placeholder whose id is -99. Later calls only
     * reattach it, so a picked video survives tab switches.
     */
    private void initLocalVideoList() {
        if (localVideoAdapter == null) {
            localVideoList.clear();
            DBMaterialBean templateItem = new DBMaterialBean();
            templateItem.setId(-99);
            templateItem.setTitle("选择视频");
            localVideoList.add(templateItem);
            localVideoAdapter = new MontageTweetMaterialAdapter();
            localVideoAdapter.setSelectedPosition(-1);
            localVideoAdapter.setDeleteMode(1);
            localVideoAdapter.setData(localVideoList);
            localVideoAdapter.setOnRemoveClickListener((adapter, view, position) -> {
                onLocalVideoRemove(adapter, view, position);
            });
            localVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
                onLocalVideoClick(adapter, view, position);
            });
        }
        materialRv.setAdapter(localVideoAdapter);
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(GalleryFilmActivity2.this, LinearLayoutManager.HORIZONTAL, false);
        }
        materialRv.setLayoutManager(layoutManager);
    }

    /**
     * Same pattern as the album-video list: built once, with a "选择图片" placeholder whose id is -99,
     * and reattached on later calls.
     */
    private void initImageMaterial() {
        if (imageAdapter == null) {
            localImageList.clear();
            DBMaterialBean templateItem = new DBMaterialBean();
            templateItem.setId(-99);
            templateItem.setTitle("选择图片");
            localImageList.add(templateItem);
            imageAdapter = new MontageTweetMaterialAdapter();
            imageAdapter.setSelectedPosition(-1);
            imageAdapter.setDeleteMode(1);
            imageAdapter.setData(localImageList);
            imageAdapter.setOnRemoveClickListener((adapter, view, position) -> {
                onImageRemove(adapter, view, position);
            });
            imageAdapter.setOnItemClickListener((adapter, view, position) -> {
                onImageItemClick(adapter, view, position);
            });
        }
        materialRv.setAdapter(imageAdapter);
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(GalleryFilmActivity2.this, LinearLayoutManager.HORIZONTAL, false);
        }
        materialRv.setLayoutManager(layoutManager);
    }

    /**
     * 素材 Adapter
     */
    MontageTweetMaterialAdapter localVideoAdapter;
    /**
     * Holds the picked images with the placeholder last. uploadAllImages, the tab-3 branch of
     * submitGenerateTask and pickImages all rely on that position.
     */
    MontageTweetMaterialAdapter imageAdapter;

    /**
     * Registered in initView; its result handler keeps one video at slot 0.
     */
    private ActivityResultLauncher<Intent> videoPickLauncher;
    private ActivityResultLauncher<Intent> imagePickLauncher;

    // 已上传的图片地址
    private List<String> uploadedImageUrls = new ArrayList<>();

    // 待上传的图片数量
    int pendingUploadCount = 0;

    /**
     * Removes the item only when the tapped view's id is R.id.tv; other views in the row are
     * ignored.
     */
    private void onLocalVideoRemove(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv) {
            localVideoAdapter.removeItem(position);
        }
    }

    /**
     * Same rule as the video list. A cached URL list of the old size no longer matches imageCount,
     * so the next submit uploads again.
     */
    private void onImageRemove(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv) {
            imageAdapter.removeItem(position);
        }
    }

    /**
     * The entry whose id is "-99" opens LocalMaterialActivity for a wider choice. Any other entry
     * just becomes the selection sent for tab 1.
     */
    private void onCommonVideoClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils2.d("initMontageTweetBeans");
        if (((MaterialBean) commonVideoAdapter.getItem(position)).id.equals("-99")) {
            Intent intent = new Intent();
            intent.setClass(GalleryFilmActivity2.this, LocalMaterialActivity.class);
            localMaterialLauncher.launch(intent);
        } else {
            commonVideoAdapter.setSelectedPosition(position);
            return;
        }
    }

    /**
     * Only the placeholder reacts to a tap, by opening the video picker; tapping a picked video
     * does nothing.
     */
    private void onLocalVideoClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils2.d("initMaterial2");
        DBMaterialBean dbMaterialBean = (DBMaterialBean) localVideoAdapter.getItem(position);
        if (dbMaterialBean.getId() == -99) {
            // 添加素材
            pickVideos();
        }
        return;
    }

    /**
     * Only the placeholder opens the image picker; picked images ignore taps.
     */
    private void onImageItemClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils2.d("initMaterial3");
        DBMaterialBean dbMaterialBean = (DBMaterialBean) imageAdapter.getItem(position);
        if (dbMaterialBean.getId() == -99) {
            // 添加素材
            pickImages();
        }
    }

    /**
     * Opens the picker in mode 102 with a limit of 1 when storage permission is held. Otherwise it
     * opens the permission screen with one explanation line per permission.
     */
    private void pickVideos() {
        if (PermissionUtils.checkPermission(GalleryFilmActivity2.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent();
            intent.setClass(GalleryFilmActivity2.this, PickerActivity.class);
            intent.putExtra("select_mode", 102);
            intent.putExtra("max_select_count", 1);
            videoPickLauncher.launch(intent);
        } else {
            ArrayList<String> permissionContentList = new ArrayList<>();
            permissionContentList.add("存储权限用于选择视频素材");
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(GalleryFilmActivity2.this, permissionContentList, permissionList);
        }
    }

    /**
     * The pick limit subtracts the adapter count, which includes the placeholder. With a limit of
     * 9 and 3 images plus the placeholder, 5 more may be picked, for a total of 8.
     */
    private void pickImages() {
        if (PermissionUtils.checkPermission(GalleryFilmActivity2.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent();
            intent.setClass(GalleryFilmActivity2.this, PickerActivity.class);
            intent.putExtra("select_mode", 100);
            intent.putExtra("max_select_count", TextLimitConfig.getInstance().getMaxSelectCount() - imageAdapter.getItemCount());
            imagePickLauncher.launch(intent);
        } else {
            ArrayList<String> permissionContentList = new ArrayList<>();
            permissionContentList.add("存储权限用于选择图片素材");
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(GalleryFilmActivity2.this, permissionContentList, permissionList);
        }
    }

    /**
     * Binds every view used elsewhere and routes every button, including the title's back and
     * right views, through the single clickListener, which switches on view id.
     */
    private void bindViews(View rootView) {
        //====== 标题、右侧 & 文本区 ======
        titleTv = rootView.findViewById(R.id.m_title_tv);          // 标题
        rightTv = rootView.findViewById(R.id.m_right_tv);          // 右侧“我的作品”
        aiTextTv = rootView.findViewById(R.id.tv_ai_text);         // AI文案按钮
        inputTextTv = rootView.findViewById(R.id.tv_input_text);   // 输入文案按钮
        inputEt = rootView.findViewById(R.id.et);                  // 输入框
        inputMenuLayout = rootView.findViewById(R.id.rl_intput_menu); // 输入区域容器
        textNumTv = rootView.findViewById(R.id.tv_text_num);       // 字数统计
        oneClickTv = rootView.findViewById(R.id.tv_one_click);     // 一键配文按钮
        applyTv = rootView.findViewById(R.id.tv_apply);            // 应用按钮

        //====== 设置区（视频比例 / 字幕 / 音频 / 配音人）======
        videoTv = rootView.findViewById(R.id.video_tv);            // 视频比例显示
        paceTv = rootView.findViewById(R.id.pace_tv);              // 字幕显示/大小
        audioTv = rootView.findViewById(R.id.audio_tv);            // 背景音乐名称显示
        dubbingTv = rootView.findViewById(R.id.dubbing_tv);        // 配音人名称显示

        //====== 素材区（横向列表）======
        materialTabRv = rootView.findViewById(R.id.material_tab_rv); // 素材 Tab（风格/常用视频/相册视频/相册图片）
        materialRv = rootView.findViewById(R.id.material_rv);        // 素材 RecyclerView

        //====== 按钮 & 点击事件绑定 ======
        // 清空文本
        rootView.findViewById(R.id.del_tv).setOnClickListener(clickListener);

        // AI 文案 / 输入文案 切换
        rootView.findViewById(R.id.tv_ai_text).setOnClickListener(clickListener);
        rootView.findViewById(R.id.tv_input_text).setOnClickListener(clickListener);

        // 链接解析、音频解析
        rootView.findViewById(R.id.tv_link_drop).setOnClickListener(clickListener);
        rootView.findViewById(R.id.tv_audio_drop).setOnClickListener(clickListener);

        // 一键配文、应用
        rootView.findViewById(R.id.tv_one_click).setOnClickListener(clickListener);
        rootView.findViewById(R.id.tv_apply).setOnClickListener(clickListener);

        // 配音人、音乐、视频比例、视频设置
        rootView.findViewById(R.id.anchor_ll).setOnClickListener(clickListener);
        rootView.findViewById(R.id.audio_ll).setOnClickListener(clickListener);
        rootView.findViewById(R.id.video_ll).setOnClickListener(clickListener);
        rootView.findViewById(R.id.dubbing_pace_ll).setOnClickListener(clickListener);

        // 返回 & 右侧跳转
        rootView.findViewById(R.id.m_back_iv).setOnClickListener(clickListener);
        rightTv.setOnClickListener(clickListener);
    }

    private ActivityResultLauncher<Intent> aiCopyLauncher;
    private ActivityResultLauncher<Intent> localMaterialLauncher;

    /**
     * Starts the extraction screen without a result launcher. The caller passes 0 for link parsing
     * and 1 for audio parsing.
     */
    private void openExtractCopy(int type) {
        Intent intent = new Intent(GalleryFilmActivity2.this, ExtractCopyActivity.class);
        intent.putExtra("key", type);
        startActivity(intent);
    }

    /**
     * On RESULT_OK with data, the returned text becomes inputText and the screen switches to input
     * mode. Coming from AI mode, the box content is saved into aiInputText first.
     */
    private void onAiCopyResult(ActivityResult result) {
        if (Activity.RESULT_OK == result.getResultCode()) {
            Intent data = result.getData();
            if (data == null) return;
            inputText = data.getStringExtra("key");
            showInputTextMode();
        }
    }

    /**
     * Checks in order: non-empty box, no running task in TaskRegistry, then login. It then opens
     * the confirmation screen with the code "1038", a source label and ParamsInfos holding the
     * content with promptId "31".
     */
    private void generateAiText() {
        String content = inputEt.getText().toString();
        if (StringUtil.isEmpty(content)) {
            ToastUtils.show("请输入文本");
            return;
        }
        TaskRegistry taskRegistry = TaskRegistry.getInstance();
        if (taskRegistry.hasRunningTask()) {
            ToastUtils.show("已有正在执行的任务");
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(GalleryFilmActivity2.this);
            return;
        }
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = content;
        paramsInfos.promptId = "31";
        Intent intent = new Intent(GalleryFilmActivity2.this, GalleryFilmConfirmationActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_type", "图文成片-AI写文案");
        intent.putExtra("key_index", paramsInfos);
        aiCopyLauncher.launch(intent);
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.del_tv:// 清空输入框
                    // Clears both the stored input text and the box. aiInputText keeps its value.
                    inputText = "";
                    inputEt.setText(inputText);
                    break;
                case R.id.m_back_iv:
                    finish();
                    break;
                case R.id.tv_apply:// 应用
                    // The trimmed box text becomes inputText. The tip dialog then either opens the
                    // AI copy screen on confirm, or submits that text directly on cancel.
                    inputText = inputEt.getText().toString();
                    inputText = inputText.trim();
                    if (StringUtil.isEmpty(inputText)) {
                        showToast("请输入文本");
                        return;
                    }
                    Utils.showInputTextTip(GalleryFilmActivity2.this, "GalleryFilmActivity2", inputText, new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // 弹出AI文案界面
                            Intent intent = new Intent(GalleryFilmActivity2.this, AICopyGenerationActivity.class);
                            aiCopyLauncher.launch(intent);
                        }

                        @Override
                        public void onCancel() {
                            submitGenerateTask(inputText);
                        }
                    });
                    break;
                case R.id.m_right_tv: // 右侧
                    Intent intent = new Intent(GalleryFilmActivity2.this, MyWorkListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_ai_text:// AI文案
                    showAiTextMode();
                    break;
                case R.id.tv_input_text:// 输入文案
                    // Does nothing when input mode is already showing, so its saved texts are not
                    // swapped again.
                    if (inputMenuLayout.getVisibility() != View.VISIBLE) {
                        showInputTextMode();
                    }
                    break;
                case R.id.tv_link_drop:// 链接解析
                    openExtractCopy(0);
                    break;
                case R.id.tv_audio_drop:// 音频解析
                    openExtractCopy(1);
                    break;
                case R.id.tv_one_click: // 一键配文
                    // Stores the trimmed box in aiInputText and checks login and VIP here.
                    // generateAiText then reads the untrimmed box again and repeats the empty and
                    // login checks.
                    aiInputText = inputEt.getText().toString();
                    aiInputText = aiInputText.trim();
                    if (StringUtil.isEmpty(aiInputText)) {
                        showToast("请输入文本");
                        return;
                    }
                    if (!UserManager.getInstance().isLogin()) {
                        Utils.goLogin(GalleryFilmActivity2.this);
                        return;
                    }

                    if (!VipManager.getInstance().isVip()) {
                        Utils.goVipCenter(GalleryFilmActivity2.this, 0);
                        showToast("请开通会员");
                        return;
                    }

                    generateAiText();
                    break;

                case R.id.anchor_ll: // 跳转到朗读人选择页面
                    Intent intent2 = new Intent(GalleryFilmActivity2.this, SelectDubbingActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.audio_ll: // 跳转到音频选择页面
                    Intent intent4 = new Intent(GalleryFilmActivity2.this, SelectBgmActivity.class);
                    startActivity(intent4);
                    break;
                case R.id.video_ll: // 视频选择
                    // Opened through a static call with no reference to this activity. The ratio
                    // label refreshes on a "srt" event.
                    VideoSelectDialog.openVideoSelect();
                    break;
                case R.id.dubbing_pace_ll: // 跳转到视频设置页面
                    Intent intent5 = new Intent(GalleryFilmActivity2.this, VideoSettingActivity.class);
                    startActivity(intent5);
                    break;
            }
        }
    };

    /**
     * An upload-progress dialog separate from the base loading view. It is created by
     * showUploadingDialog on first use and closed by the overridden dismissLoading.
     */
    LoadingDialog loadingDialog;

    /**
     * 显示上传进度对话框
     */
    private void showUploadingDialog() {
        // Reused across uploads, so each video upload restarts the same dialog at "0%".
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showMessage("上传中:"+"0%");
    }

    /**
     * Holds the uploaded album-video URL between the two passes of submitGenerateTask. Null or
     * empty means the video must be uploaded first.
     */
    private String uploadedVideoUrl = null;

}
