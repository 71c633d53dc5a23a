/*
 * Runs an image-to-text screen. The user picks one image; on submit it is Base64-encoded, checked
 * by a remote image-censor call, uploaded, and sent as a chat request whose first result opens in
 * a result screen. Control moves through nested callbacks in a fixed order: onViewClicked,
 * startCensorCheck for a token, checkImageCensor, then generateText for the upload and the
 * request. selectedMedia is the shared state: it is set from the picker result, read on submit and
 * in generateText, and cleared when the censor rejects the image.
 */
package com.landevia.xzzj.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.baseutils.image.GlideImageLoader;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.activity.tools.AIDrawImageToTextResultActivity;
import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.account.BaiduNlpClient;
import com.landevia.xzzj.account.ConsumePresenter;
import com.landevia.xzzj.anchor.BanManager;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.UserInfoManager;
import com.landevia.xzzj.callback.LoadListener;
import com.fenvero.common.handler.HandlerHost;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.network.bean.AIDrawImageToTextBean;
import com.landevia.xzzj.network.bean.ImgCensor;
import com.landevia.xzzj.upload.UploadManager;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;

import app.LongDeserializer.DebugLog.LogUtils2;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * AI绘画--图生文
 */

public class AiDrawImageToTextFragment extends BaseFragment implements HandlerHost {
    @BindView(R.id.add_image_tv)
    TextView mAddImageTv;
    @BindView(R.id.aisle_tv)
    TextView mAisleTv;
    @BindView(R.id.aisle_tv2)
    TextView mAisleTv2;
    @BindView(R.id.up_image_iv)
    ImageView mUpImageIv;
    /**
     * Picker result; only element 0 is ever used. It is null until an image is picked, and null
     * again after a censor rejection.
     */
    ArrayList<Media> selectedMedia;
    private String imageUrl = null;

    /**
     * Second step after startCensorCheck: sends the encoded image with the fetched token and
     * parses the reply as ImgCensor. It continues only when conclusion equals the compliant label.
     * Any other conclusion drops the selection, so the next submit asks for a new pick.
     */
    private void checkImageCensor(String accessToken, String imageBase64) {
        new BaiduNlpClient().censorImage(accessToken, imageBase64, new LoadListener() {
            @Override
            public void onSuccess(String text) {
                ImgCensor imgCensor = new Gson().fromJson(text, ImgCensor.class);
                if (imgCensor.conclusion.equals("合规")) {
                    // Generation is queued through the HandlerHost post instead of running inside
                    // the censor callback.
                    post(this::generateIfViewBound);
                } else {
                    selectedMedia = null;
                    dismissLoading();
                    showToast("图片存在违规内容,请重新上传!");
                }
            }

            // Generation starts only while the bound view field is non-null, so no upload is
            // attempted without the layout bound.
            private void generateIfViewBound() {
                if (mAddImageTv != null) {
                    generateText();
                }
            }

            @Override
            public void onFailed(String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    /**
     * Called at start, after a successful result, and on a userinfo refresh event, so neither tip
     * view is ever made visible here.
     */
    private void hideAisleTips() {
        mAisleTv.setVisibility(View.GONE);
        mAisleTv2.setVisibility(View.GONE);
    }

    /**
     * Uploads the first picked image under a random UUID tag. It then sends request code 1022,
     * whose content wraps the uploaded file name in img tags and the URL in url tags, with ImageAI
     * as the only plugin. Loading is shown again here, and each callback below dismisses it before
     * reporting.
     */
    private void generateText() {
        //如果没有上传图片，提示用户上传图片
        if (selectedMedia.size() > 0) {
            UmengUtil.useEvent("", "AI绘画,图生文-生成作品");
            showLoading("生成中...");
            UUID uuid = UUID.randomUUID();
            String tag = uuid.toString();
            UploadManager.getInstance(requireActivity()).uploadImage(selectedMedia.get(0).path, tag, new LoadListener() {
                @Override
                public void onSuccess(String url) {
                    LogUtils2.log(url);
                    Map<String, Object> requestList = new HashMap<>();
                    requestList.put("content", "<img>" + FileUtil.extractFileName(url) + "</img><url>" + url + "</url>");
                    requestList.put("plugins", new String[]{"ImageAI"});

                    ApiHelper.sendChatContent(requireActivity(), "1022", GsonUtils.beanToJson(requestList), 0, new LoadListener() {
                        private void hideTips() {
                            hideAisleTips();
                        }

                        @Override
                        public void onSuccess(String response) {
                            LogUtils2.log(response);
                            Log.d("result", "onSuccess: " + response);
                            dismissLoading();

                            AIDrawImageToTextBean aiDrawImageToTextBean = GsonUtils.jsonToBean(response, AIDrawImageToTextBean.class);

                            // Code 200 means success: coins are refreshed with 4, and the result
                            // screen receives the uploaded URL as TITLE and the first entry of
                            // results as TEXT.
                            if (aiDrawImageToTextBean.getCode() == 200) {

                                ConsumePresenter consumePresenter = new ConsumePresenter(requireActivity());
                                consumePresenter.refreshCoins(4);

                                //跳转结果页
                                Intent intent = new Intent(requireActivity(), AIDrawImageToTextResultActivity.class);
                                intent.putExtra("TITLE", url);
                                intent.putExtra("TEXT", aiDrawImageToTextBean.getData().getResults().get(0));
                                startActivity(intent);
                                // Tips are hidden through the handler queue after the result
                                // screen is started.
                                post(this::hideTips);
                            } else if (aiDrawImageToTextBean.getCode() == 406) {
                                // Code 406 hands the current user id to the ban handler; no toast
                                // is shown on this path.
                                BanManager.getInstance().handleBan(requireActivity(), UserManager.getInstance().userId);
                            } else {
                                // Any other code shows the message the server returned.
                                showToast(aiDrawImageToTextBean.getMessage());
                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            dismissLoading();
                            showToast("生成失败 ");

                        }
                    });
                }

                @Override
                public void onFailed(String msg) {
                    dismissLoading();
                    showToast("上传失败 ");

                }
            });
        } else {
            showToast("请上传参考图！");
        }
    }

    private void initView() {
        hideAisleTips();
    }

    /**
     * 打开图片选择器
     */
    private void openImagePicker() {
        // Single-image picking: mode 100 and a max count of 1 are passed to the picker, and its
        // result comes back to onActivityResult under request code 900.
        Intent intent = new Intent();
        intent.setClass(requireActivity(), PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);

        startActivityForResult(intent, 900);
    }

    /**
     * First network step of submit: shows loading, fetches an access token, then hands the token
     * and the encoded image to checkImageCensor.
     */
    private void startCensorCheck(String base64) {
        showLoading("生成中...");
        new BaiduNlpClient().fetchAccessToken(new LoadListener() {
            @Override
            public void onSuccess(String accessToken) {
                checkImageCensor(accessToken, base64);
            }

            @Override
            public void onFailed(String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils2.log("requestCode = " + requestCode + ";resultCode = " + resultCode);

        // The list is stored as returned, even when null or empty. Only a non-empty list hides the
        // add prompt and loads item 0 as a center-cropped preview.
        if (requestCode == 900) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia != null && !selectedMedia.isEmpty()) {
                    mAddImageTv.setVisibility(View.GONE);
                    GlideImageLoader.getInstance(requireContext())
                            .centerCrop().load(selectedMedia.get(0).path)
                            .into(mUpImageIv);
                }
            }
        } else if (requestCode == 1000) {
            // For request code 1000 the storage permission is checked again, and the picker opens
            // only when it is granted.
            if (PermissionUtils.checkPermission(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                openImagePicker();
            } else {
                showToast("本功能需要SD卡写入读取权限");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_draw_image_to_text, null);
        ButterKnife.bind(this, view);
        // Registers for the refresh tag handled by onRefresh; the fragment is unregistered in
        // onDestroy.
        RxBus.get().register(this);
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // clearQueue comes from HandlerHost, the same host whose post calls queue generation and
        // tip hiding.
        clearQueue();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(PlayerData data) {
        // Only events whose key is userinfo act, and they hide the tips again.
        if (data.key.equals("userinfo")) {
            hideAisleTips();
        }
    }

    @OnClick({R.id.up_image_iv, R.id.submit_gv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.up_image_iv:
                if (!PermissionUtils.checkPermission(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {//先判断有没有权限
                    // Without the permission, a rationale text and the permission name go to the
                    // permission flow, and the picker is not opened on this click.
                    ArrayList<String> s = new ArrayList<>();
                    s.add("存储权限用于文生图模块获取手机本地图片，以便用户进行选择图片上传!");
                    ArrayList<String> p = new ArrayList<>();

                    p.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(requireActivity(), s, p);
                    return;
                }
                openImagePicker();
                break;
            case R.id.submit_gv:
                // Submit checks run in order: a picked image, a login, then VIP status or a
                // positive coin balance. Users with neither VIP nor coins are sent to the charge
                // screen.
                if (selectedMedia == null || selectedMedia.size() == 0) {
                    showToast("请先选择图片");
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(getActivity());
                } else if (ChargeManager.getInstance().isVip() || UserInfoManager.getInstance().getCoins() > 0) {

                    try {
                        // The file is read and encoded synchronously on the click. A read failure
                        // only prints the stack trace, so no loading or toast appears.
                        startCensorCheck(encodeImageToBase64(selectedMedia.get(0).path, true));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    startActivity(new Intent(requireActivity(), ChargeActivity.class));
                }
                break;
        }
    }

    @SuppressLint("NewApi")
    String encodeImageToBase64(String imagePath, boolean urlEncode) throws IOException {
        String base64 = null;

        byte[] imageBytes = new byte[0];
        // Files and java.util.Base64 need API 26, hence the version checks and the NewApi
        // suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            imageBytes = Files.readAllBytes(Paths.get(imagePath));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            base64 = Base64.getEncoder().encodeToString(imageBytes);
        }
        base64 = URLEncoder.encode(base64, "utf-8");
        return base64;
    }
}
