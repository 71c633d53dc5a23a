/*
 * Shows the details of one AI-drawn image received as the parcelable intent extra "key": a title,
 * the prompt text and the picture. The picture is loaded with Glide and its view height is scaled
 * to the bitmap's aspect ratio. initView reads the extra into drawInfo, fills the views and wires
 * four buttons: back, download, draw similar and copy prompt. The click handlers read drawInfo and
 * the bound views, so they depend on initView having run first.
 */
package com.landevia.xzzj.activity.inspiration;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.landevia.baseutils.util.FileNameUtils;
import com.landevia.baseutils.widget.GradientView;
import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.download.DownloadHelper;
import com.landevia.xzzj.manager.ApiCallbacks;
import com.landevia.xzzj.manager.VipManager;
import com.landevia.xzzj.manager.WritingRequestManager;
import com.landevia.xzzj.network.bean.AiDrawInfo2;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;

import app.LongDeserializer.DebugLog.LogUtils2;

import java.util.ArrayList;

public class AIDrawInfoActivity extends BaseActivity {
    private LinearLayout rootLayout;
    private TextView callWordTitleTv, callWordTv, titleView;
    private RoundImageView imageView;
    /**
     * Set once in initView from the intent. goSimilarDraw forwards it to the next screen.
     */
    private AiDrawInfo2 drawInfo;
    private GradientView submitView;

    /**
     * 下载图片
     */
    private void downloadImage(String url, View v) {
        // The gates run in a fixed order: storage permission, then login, then VIP. Each gate that
        // fails opens its own screen and returns before any loading dialog or download starts.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> list = new ArrayList<>();
            list.add("存储权限用于保存图片");
            ArrayList<String> list2 = new ArrayList<>();
            list2.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, list, list2);
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        if (!VipManager.getInstance().isVip()) {
            Utils.goVipCenter(this, 0);
            showToast("请开通会员");
            return;
        }

        // The loading dialog opened here is dismissed in both download callbacks, so neither the
        // success path nor the failure path leaves it on screen.
        showLoading("请稍后...");
        ApiCallbacks apiCallbacks = ApiCallbacks.getInstance();
        String path = CommonConfig.getWorksPath();
        // Builds a fresh generated name and keeps the extension taken from the URL, so repeated
        // downloads of the same URL do not share a file name.
        String fileName = FileNameUtils.generateName() + "." + FileUtil.getExtensionNameFromUrl(url);
        apiCallbacks.downloadFile(url, path, fileName, new DownloadHelper.DownloadCallback() {
            @Override
            public void onError(String info) {
                dismissLoading();
                LogUtils2.error("下载失败:info = " + info);
                showToast("下载失败");
            }

            @Override
            public void onSuccess() {
                LogUtils2.i(path + fileName);
                // The file is saved by joining path and fileName with no separator added. The same
                // joined string is logged and handed to the media store, so the picture appears in
                // the gallery.
                FileUtil.saveToMediaStore(AIDrawInfoActivity.this, path + fileName, "image/*");
                dismissLoading();
                showMessage("成功导出到相册");
            }
        });

    }

    /**
     * 复制提示词
     */
    private void copyPrompt(View v) {
        // Copies whatever the prompt view currently shows. When the prompt was empty in initView,
        // this is the view's initial text.
        String text = callWordTv.getText().toString();
        WritingRequestManager.getInstance().copyToClipboard(this, text);
    }

    /**
     * 画同款
     */
    private void goSimilarDraw(View v) {
        Intent intent = new Intent(this, AIDrawSoleActivity.class);
        // Extra "key" carries the integer 0 and "key2" carries the whole draw info, so
        // AIDrawSoleActivity receives the prompt and other settings of this image.
        intent.putExtra("key", 0);
        intent.putExtra("key2", drawInfo);
        startActivity(intent);
        UmengUtil.exportEvent("画同款", drawInfo.getPrompt());
    }

    private void bindViews(View view) {
        imageView = view.findViewById(R.id.imageView);
        rootLayout = view.findViewById(R.id.m_root_ll);
        titleView = view.findViewById(R.id.m_title_tv);
        callWordTv = view.findViewById(R.id.call_word_tv);
        callWordTitleTv = view.findViewById(R.id.call_word_title_tv);
        submitView = view.findViewById(R.id.submit_gv);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initView() {
        // Views are looked up from the decor view, so every id must exist in
        // activity_ai_draw_info.
        bindViews(getWindow().getDecorView());
        setupRootLayout(rootLayout);
        titleView.setText("图片详情");
        Intent intent = getIntent();
        drawInfo = intent.getParcelableExtra("key");
        String url = drawInfo.getPic_url();
        String callWord = drawInfo.getPrompt();
        String modelId = drawInfo.getId();
        // An empty prompt hides only the title label. The prompt view keeps its initial text.
        if (StringUtil.isEmpty(callWord)) {
            callWordTitleTv.setVisibility(View.GONE);
        } else {
            callWordTv.setText(callWord);
        }
        // When the id is exactly "-999", the draw-similar button is hidden.
        if ("-999".equals(modelId)) {
            submitView.setVisibility(View.GONE);
        }
        //设置图片
        Glide.with(this).clear(imageView);
        // SIZE_ORIGINAL asks Glide for the full-resolution bitmap, which keeps the real width and
        // height available for the aspect-ratio calculation below.
        CustomTarget<Bitmap> customTarget = new CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Both the failure and the start of a load show the default picture. onLoadCleared
                // does nothing, so the last image stays in the view.
                imageView.setImageResource(R.mipmap.icon_defult_pic);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                imageView.setImageResource(R.mipmap.icon_defult_pic);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                //重置高度
                int rh = resource.getHeight();
                int rw = resource.getWidth();
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                float w = params.width;
                // Keeps the width already in the layout params and scales the height by the bitmap
                // ratio. Because w is a float, the product is not truncated before the division.
                // Example: width 900 with a 600×800 bitmap gives 900*800/600 = 1200.
                params.height = (int) (w * rh / rw);
                imageView.setLayoutParams(params);
                imageView.setImageBitmap(resource);
            }
        };
        Glide.with(imageView)
                .asBitmap()
                .load(url) // 传入你的图片 URL
                .placeholder(R.mipmap.icon_defult_pic) // 设置占位图
                .error(R.mipmap.icon_defult_pic) // 设置错误时的占位图
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存所有尺寸的图片到磁盘
                .into(customTarget);
        findViewById(R.id.m_back_iv).setOnClickListener(v -> onBackClick(v));
        // The URL is captured once here, so a download always uses the URL read when the screen
        // opened.
        findViewById(R.id.download_gv).setOnClickListener(v -> downloadImage(url, v));
        findViewById(R.id.submit_gv).setOnClickListener(v -> goSimilarDraw(v));
        findViewById(R.id.copy_gv).setOnClickListener(v -> copyPrompt(v));
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by BaseActivity. It must contain every id that bindViews and initView
        // look up.
        return R.layout.activity_ai_draw_info;
    }
}
