/*
 * Shows the result of an AI drawing job. The screen takes a local image path, a title, a type and
 * a list of template ids from its launching intent, uploads the image, and then sends the uploaded
 * URL with the template ids as request "17110". The returned image URLs are shown in a horizontal
 * pager, and a page-change callback keeps the imageUrl field and the "n/total" counter in step
 * with the visible page. Depending on the type, the download button saves either the current page
 * or every page. A failure during upload or generation shows a message and closes the screen.
 */
package com.landevia.xzzj.activity.inspiration;

import android.Manifest;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.landevia.baseutils.util.FileNameUtils;
import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.ImagePagerAdapter;
import com.landevia.xzzj.adapter.SaveSizeAdapter;
import com.landevia.xzzj.callback.NetCallBack;
import com.landevia.xzzj.constant.ImageType;
import com.landevia.xzzj.dialog.BaseDialog;
import com.landevia.xzzj.http.NetworkHelper;
import com.landevia.xzzj.manager.ApiCallbacks;
import com.landevia.xzzj.manager.ModelTypeRepository;
import com.landevia.xzzj.manager.VipManager;
import com.landevia.xzzj.network.bean.AIDrawBean;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.upload.FileDownloader;
import com.landevia.xzzj.transfer.ImageUploader;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.ImageBatchDownloader;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.Utils;

import app.LongDeserializer.DebugLog.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class AIDrawResultActivity extends BaseActivity {

    /**
     * Runs whenever the pager selects a page. It is the only place imageUrl is set, and the
     * single-image download path reads that field. The counter is one-based, so position 0 of 3
     * pages shows "1/3".
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            imageUrl = pictureAdapter.getItem(position);
            pictureNumView.setText((position + 1) + "/" + pictureAdapter.getItemCount());
        }
    };
    String title;
    /**
     * Decides two things: whether generation runs after upload (only for TEMPLATE or PICTURE), and
     * whether the download button saves one page or all pages. It is 0 when the intent lacks the
     * extra.
     */
    int type;
    String imagePath;
    String imageUrl;
    /**
     * Built on the first showSaveDialog call and reused afterwards, so the size list and its
     * selection carry over between openings.
     */
    private BaseDialog.Builder<BaseDialog.Builder<?>> saveDialog;
    LinearLayout rootLayout;
    TextView titleView;
    ViewPager2 pictureViewPager;
    TextView tipView;
    TextView pictureNumView;
    GradientView downloadView;
    /**
     * Replaced by the intent extra in initView. getStringArrayListExtra returns null when the
     * extra is absent, and that value is then what gets sent as templateids.
     */
    private ArrayList<String> templateIds = new ArrayList<>();
    /**
     * Holds the generated image URLs in display order. showPictures appends to it, and downloadAll
     * reads all of it.
     */
    private ImagePagerAdapter pictureAdapter = new ImagePagerAdapter();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_result;
    }

    private void bindViews(View rootView) {
        rootLayout = rootView.findViewById(R.id.m_root_ll);
        titleView = rootView.findViewById(R.id.m_title_tv);
        pictureViewPager = rootView.findViewById(R.id.show_picture_view_pager);
        pictureNumView = rootView.findViewById(R.id.show_picture_num);
        tipView = rootView.findViewById(R.id.m_tip_tv);
        downloadView = rootView.findViewById(R.id.download_gv);
        // The download view is the only view given a click listener here. generateImage makes it
        // visible once images are shown.
        downloadView.setOnClickListener(this::onViewClicked);
    }


    @Override
    protected void initView() {
        // Views are bound first because the title is written and the upload flow writes to tipView
        // right after.
        bindViews(getWindow().getDecorView());
        setupRootLayout(rootLayout);
        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra("path");
            title = getIntent().getStringExtra("title");
            type = getIntent().getIntExtra("type", 0);
            templateIds = getIntent().getStringArrayListExtra("templateIds");
        }
        titleView.setText(title);
        startUploadFlow();
    }

    private void startUploadFlow() {
        uploadImage();
    }

    /**
     * Sends the same "17110" request as generateImage, with the size id picked in the dialog added
     * as type. On a response code of "0" the returned imgurl goes to downloadImage, which runs its
     * permission, membership and download steps. adapter.getSelected() must return an item, since
     * its id is read directly.
     */
    private void submitSaveRequest(SaveSizeAdapter adapter, String url, BaseDialog dialog, View v) {
        showLoading("请稍后");
        TextBean item = adapter.getSelected();
        HashMap<String, Object> params = new HashMap<>();
        params.put("imageurl", url);
        params.put("templateids", templateIds);
        params.put("type", item.id);
        NetworkHelper.request(this, "17110", params, new NetCallBack() {
            @Override
            public void onSuccess(String info) {
                AIDrawBean response = GsonUtils.jsonToBean(info, AIDrawBean.class);
                if (response != null && TextUtils.equals(response.getCode(), "0")) {
                    AIDrawBean.DataBean dataBean = response.getData();
                    String imgurl = dataBean.imgurl;
                    downloadImage(imgurl);
                }
            }

            @Override
            public void onFailed(String error) {
                dismissLoading();
                showToast(error);
            }
        });

    }

    /**
     * Lists the types from ModelTypeRepository in a two-column grid. Tapping an item toggles its
     * selection, close dismisses the dialog, and save submits. Because the builder is cached, the
     * url captured by the save listener is the one from the first call.
     */
    private void showSaveDialog(String url) {
        if (saveDialog == null) {
            saveDialog = new BaseDialog.Builder<>(this);
            saveDialog.setLayout(R.layout.dialog_save_size)
                    .setWidth(80)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
            RecyclerView recyclerView = saveDialog.findViewById(R.id.recycler_view);
            List<TextBean> data = ModelTypeRepository.getInstance().getTypes();
            SaveSizeAdapter adapter = new SaveSizeAdapter();
            adapter.setNewData(data);
            adapter.setOnItemClickListener((adapter1, view, position) -> adapter.toggleSelect(position));
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(adapter);

            saveDialog.setOnClickListener(R.id.close_iv, (baseDialog, view) -> {
                        if (baseDialog != null) {
                            baseDialog.dismiss();
                        }
                    }).setOnClickListener(R.id.save_tv, (baseDialog, view) -> {
                        submitSaveRequest(adapter, url, baseDialog, view);
                    });

        }
        saveDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading indicator still showing when the screen goes away, for example after
        // finish() in a failure path while loading was shown.
        dismissLoading();
    }

    /**
     * Each call passes a fresh random UUID as the upload key. The callback's info string is used
     * as the uploaded image URL for generateImage. For types other than TEMPLATE and PICTURE, a
     * successful upload does nothing more; a failed upload closes the screen.
     */
    private void uploadImage() {

        tipView.setText("正在上传中...");
        UUID uuid = UUID.randomUUID();
        ImageUploader.getInstance(this)
                .upload(this, imagePath, uuid.toString(), new NetCallBack() {
                    @Override
                    public void onSuccess(String info) {
                        LogUtils2.i(info);
                        //生成结果
                        if (type == ImageType.TEMPLATE || type == ImageType.PICTURE) {
                            generateImage(info);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        LogUtils2.i(error);
                        finish();
                    }
                });
    }

    /**
     * Success needs both response code "0" and a non-empty imgurl. An empty imgurl with code "0"
     * is reported as a face-check failure, and any other code as a generation failure; both cases
     * close the screen. On success the tip is hidden and the pager, download button and counter
     * are shown.
     */
    private void generateImage(String originalImageUrl) {
        if (tipView != null) {
            tipView.setText("正在上传中...");
        }
        showLoading("请稍后");
        HashMap<String, Object> params = new HashMap<>();
        params.put("imageurl", originalImageUrl);
        params.put("templateids", templateIds);
        NetworkHelper.request(this, "17110", params,
                new NetCallBack() {
                    @Override
                    public void onSuccess(String info) {

                        dismissLoading();
                        AIDrawBean response = GsonUtils.jsonToBean(info, AIDrawBean.class);
                        if (response != null && TextUtils.equals(response.getCode(), "0")) {
                            AIDrawBean.DataBean dataBean = response.getData();
                            String imgurl = dataBean.imgurl;
                            if (!TextUtils.isEmpty(imgurl)) {
                                tipView.setVisibility(View.GONE);
                                showPictures(imgurl);
                                downloadView.setVisibility(View.VISIBLE);
                                pictureNumView.setVisibility(View.VISIBLE);
                            } else {
                                showToast("图片生成异常:人脸检测不通过");
                                finish();
                            }
                        } else {
                            showToast("图片生成失败");
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        dismissLoading();
                        showToast(error);
                        finish();
                    }
                });
    }

    private void showPictures(String imageUrl) {
        // 展示生成结果
        if (imageUrl.contains(",")) {
            // imgurl may carry several URLs joined by commas. "a,b,c" gives three pages and an
            // offscreen limit of 3, so every page stays loaded. String.split drops trailing empty
            // pieces, so "a,b," gives two pages.
            String urls[] = imageUrl.split(",");
            pictureViewPager.setOffscreenPageLimit(urls.length);
            for (String url : urls) {
                // Images are appended rather than replaced, so the counter total includes anything
                // already in the adapter.
                pictureAdapter.addImage(url);
            }
        } else {
            pictureViewPager.setOffscreenPageLimit(1);
            pictureAdapter.addImage(imageUrl);
        }
        pictureViewPager.setAdapter(pictureAdapter);
        pictureViewPager.setUserInputEnabled(true); // 允许用户滑动
        pictureViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);//横向滑动
        pictureViewPager.registerOnPageChangeCallback(pageChangeCallback);
        pictureViewPager.setCurrentItem(0);
    }

    /**
     * Runs three steps in order: storage permission, then membership, then the download. If either
     * check fails, the user is sent to the permission or membership screen and the method returns
     * without downloading, so the user has to tap again afterwards.
     */
    private void downloadImage(String url) {
        //1、检查权限
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> descs = new ArrayList<>();
            descs.add("存储权限用于保存图片");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, descs, permissions);
            return;
        }
        //2、检查会员
        if (!VipManager.getInstance().isVip()) {
            Utils.goVipCenter(this, 0);
            showToast("请开通会员");
            return;
        }
        //3.下载
        showLoading("请稍后...");
        String dir = CommonConfig.getWorksPath();
        // The file name is FileNameUtils.generateName() plus a dot and the extension taken from
        // the URL. The full path is dir + name by plain concatenation.
        String name = FileNameUtils.generateName() + "." + FileUtil.getExtensionNameFromUrl(url);
        ApiCallbacks.getInstance().download(url, dir, name, new FileDownloader.DownloadListener() {
            @Override
            public void onError(String info) {
                dismissLoading();
                LogUtils2.error("下载失败:info = " + info);
                showToast("下载失败");
            }

            @Override
            public void onSuccess() {
                LogUtils2.i(dir + name);
                // Once the file is on disk, it is registered with MediaStore under the same path
                // so it appears in the gallery. Loading is dismissed only after that step.
                FileUtil.saveToMediaStore(AIDrawResultActivity.this, dir + name, "image/*");
                dismissLoading();
                showMessage("成功导出到相册");
            }
        });
    }

    private void downloadAll(List<String> imageUrls) {
        // The whole list is handed to ImageBatchDownloader. One toast reports full success; on a
        // failure, the toast names the URL that failed.
        ImageBatchDownloader.startDownload(this, imageUrls, new ImageBatchDownloader.Callback() {
                    @Override
                    public void onAllSuccess() {
                        dismissLoading();
                        showToast("全部下载完成，已保存到相册！");
                    }

                    @Override
                    public void onFailed(String url, Exception e) {
                        dismissLoading();
                        showToast("下载失败：" + url);
                    }
                }
        );
    }

    /**
     * For PICTURE, only the page currently selected is saved, through imageUrl. Every other type
     * downloads every URL held by the adapter.
     */
    public void onViewClicked(View v) {
        if (v.getId() == R.id.download_gv) {
            if (ImageType.PICTURE == type) {
                //下载当前图片
                downloadImage(imageUrl);
            } else {
                //下载全部图片
                if (pictureAdapter != null) {
                    downloadAll(pictureAdapter.getData());
                } else {
                    showToast("生成失败");
                }
            }

        }
    }
}
