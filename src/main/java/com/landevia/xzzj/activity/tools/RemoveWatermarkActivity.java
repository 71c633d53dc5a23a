/*
 * Screen that takes a pasted short-video link, asks LinkParseApi for a watermark-free video URL,
 * downloads that MP4 into the temp folder and opens the export dialog on it. The play button
 * checks storage permission, then login, then reuses an already downloaded file, and only then
 * requires VIP before parsing. tmpFileName is the state shared across these steps. A successful
 * parse sets it, and pasting a new link or deleting clears it, so the cached file belongs to the
 * current link.
 */
package com.landevia.xzzj.activity.tools;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.landevia.baseutils.BaseUtils.TimeFormat;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.R;
import com.landevia.xzzj.account.LinkParseApi;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.callback.LoadListenerDefaults;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.manager.bean.TTSData;
import com.landevia.xzzj.network.bean.VideoParseInfo;
import com.landevia.xzzj.upload.FileDownloader;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RemoveWatermarkActivity extends AudioBaseActivity {
    /**
     * Base name, without ".mp4", of the last download in CommonConfig.getTmpPath(). It is set to
     * "" whenever the link text is replaced or deleted.
     */
    String tmpFileName;

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.tv_copy_url)
    TextView mTvCopyUrl;

    /**
     * One handler serves all four ids; the binding class routes each view's debounced click here.
     */
    @OnClick({R.id.m_back_iv, R.id.play_layout, R.id.m_delete_ll, R.id.tv_copy_url})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.tv_copy_url:
                String content = ClipboardHelper.getInstance(this).getClipboardText();
                if(!StringUtil.isEmpty(content)){
                    // Clearing the name stops the play button from reusing the file for the old
                    // link, so the new link is parsed. Empty clipboard text leaves both the link
                    // and the cache unchanged.
                    tmpFileName ="";
                    mTvCopyUrl.setText(content);
                }
                break;
            case R.id.play_layout:
                if (PermissionUtils.checkPermission(this, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    if (UserManager.getInstance().isLogin()) {
                        // For example, tmpFileName "mark_1234" is reused only if tmpPath +
                        // "mark_1234.mp4" exists. A name set for a link whose download never
                        // finished fails this check and is parsed again.
                        if (!StringUtil.isEmpty(tmpFileName) && FileUtil.isExist(CommonConfig.getTmpPath() + tmpFileName + ".mp4")) {
                            openVideoEditor();
                           return;
                        }
                        if (ChargeManager.getInstance().isVip()) {
                            parseVideoUrl();
                        } else {
                            // A tap that Utils.isFastDoubleClick(500) reports as a rapid repeat
                            // shows no second VIP prompt.
                            if(!Utils.isFastDoubleClick(500)){
                                Utils.showTip(this, "使用此功能需要开通VIP会员!", "取消", "开通", new ItemClickListener() {
                                    @Override
                                    public void onItemsClick(int tag) {
                                        // Only tag 1 opens the charge screen; any other tag closes
                                        // the prompt without action.
                                        if(tag==1){
                                            startActivity(new Intent(RemoveWatermarkActivity.this,ChargeActivity.class));
                                        }
                                    }
                                });
                            }
                           }
                    } else {
                        Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int tag) {
                                if(tag==1){
                                    Utils.goLogin(RemoveWatermarkActivity.this);
                                }
                            }
                        });
                    }
                } else {
                    // The explanation text and the permission it describes are passed as two
                    // parallel lists.
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add("存储权限用于下载保存去除水印的视频!");

                    ArrayList<String> needPermissions = new ArrayList<>();
                    needPermissions.add(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(this, permissions, needPermissions);
                }
                break;
            case R.id.m_delete_ll:
                // With the text empty, parseVideoUrl later falls back to the clipboard.
                tmpFileName = "";

                // 视频地址
                mTvCopyUrl.setText("");

                break;
        }
    }

    /**
     * 用已下载的视频展示作品对话框
     */
    private void openVideoEditor() {

        // The downloaded video is packed into a TTSData with its purchased and VIP flags set.
        // mixPcmFileName carries the full video path, mp3worksName the file name, and lrcFileName
        // the "mp4" marker.
        TTSData ttsData = new TTSData();
        ttsData.mp3Purchased = true;
        ttsData.isVip = true;
        ttsData.rawPcmFileName="去水印";

        // 视频文件
        ttsData.mixPcmFileName = CommonConfig.getTmpPath() + tmpFileName + ".mp4";

        // 这里存储作品标题
        ttsData.title = TimeFormat.getTitle();

        ttsData.desc = getString(R.string.app_name) + "-专业配音服务软件";
        ttsData.mp3worksName = tmpFileName + ".mp4";
        ttsData.lrcFileName = "mp4";

        ttsData.text = "去水印";

        DialogUtils.showExportNameDialog(RemoveWatermarkActivity.this, ttsData, "tools_video");
    }


    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("短视频去水印");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remove_watermark;
    }

    /**
     * Shows a loading indicator and then calls the parse API. Every exit from here on, whether a
     * failure, an image result, a download error or a completed download, has to hide the
     * indicator again.
     */
    public void parseVideoUrl() {

        showLoading("解析中...");

        // The hint text counts as no link, so the clipboard is tried instead.
        if (StringUtil.isEmpty(mTvCopyUrl.getText().toString())||"粘贴复制短视频链接".equals(mTvCopyUrl.getText().toString())) {
            mTvCopyUrl.setText(ClipboardHelper.getInstance(this).getClipboardText());
            // This return hides the loading indicator first.
            if (TextUtils.isEmpty(mTvCopyUrl.getText())) {
                hideLoading();
                Toast.makeText(this, "请先设置视频地址", Toast.LENGTH_SHORT).show();
                return;
            }
        }


        new LinkParseApi(this).removeWatermark(mTvCopyUrl.getText().toString(), new LoadListener() {
            @Override
            public void onSuccess(String url) {
                if (TextUtils.isEmpty(url)) {
                    hideLoading();
                    ToastUtils.show(RemoveWatermarkActivity.this, "去水印失败");
                } else {
                    try {
                        Gson gson = new Gson();
                        VideoParseInfo videoParseInfo = gson.fromJson(url, VideoParseInfo.class);
                        // The success payload is a JSON string. A missing object, data or URL is
                        // treated like an empty response.
                        if (videoParseInfo == null || videoParseInfo.getData() == null || TextUtils.isEmpty(videoParseInfo.getData().getUrl())) {
                            hideLoading();
                            ToastUtils.show(RemoveWatermarkActivity.this, "去水印失败");
                            return;
                        }
                        // The name is whole seconds since the epoch. For example, 1234567 ms gives
                        // "mark_1234". It is set before the image check, so a rejected image
                        // result still leaves a name with no file behind it.
                        tmpFileName = "mark_" + System.currentTimeMillis() / 1000;

                        // Any result URL containing "image" is refused, and nothing is downloaded.
                        if (videoParseInfo.getData().getUrl().contains("image")) {
                            hideLoading();
                            ToastUtils.show(RemoveWatermarkActivity.this, "图片视频无法去水印");
                            return;
                        }
                        // The counter and the success toast follow a successful parse, before the
                        // download starts. A download that later fails is still counted.
                        int count = CommonSetting.instance().getWaterMarkNum();
                        count++;
                        CommonSetting.instance().setWaterMarkNum(count);

                        ToastUtils.show(RemoveWatermarkActivity.this, "去水印成功");

                        FileDownloader.DownloadListener2 listener = new FileDownloader.DownloadListener2() {
                            @Override
                            public void onStart(String fileName) {
                            }

                            @Override
                            public void onProgress(int progress) {
                            }

                            @Override
                            public void onComplete(File result) {
                                // The download reports completion off the UI thread, and the
                                // export dialog must be shown on it.
                                runOnUiThread(() -> onDownloadDone());
                            }

                            @Override
                            public void onError(Exception e) {
                                hideLoading();
                                ToastUtils.show(RemoveWatermarkActivity.this, "下载失败");
                            }


                            // The editor opens before the indicator is hidden, so the dialog
                            // appears without the loading view first disappearing.
                            private void onDownloadDone() {
                                openVideoEditor();
                                hideLoading();
                            }
                        };

                        // The file is saved under the same temp path and name that the play button
                        // checks for reuse.
                        FileDownloader.getInstance().download(new URL(videoParseInfo.getData().getUrl()), CommonConfig.getTmpPath(), tmpFileName + ".mp4", listener);
                    } catch (Exception e) {
                        // Exceptions here, such as a malformed URL, are logged, the loading
                        // indicator is hidden and a failed removal is reported.
                        e.printStackTrace();
                        hideLoading();
                        ToastUtils.show(RemoveWatermarkActivity.this, "去水印失败");
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                hideLoading();
                ToastUtils.show(RemoveWatermarkActivity.this, "解析失败:暂不支持此平台");
            }

            @Override
            public void onLoaded(String title, List data) {
                // The other two callbacks go to the shared defaults; this screen does nothing of
                // its own with them.
                LoadListenerDefaults.onLoaded(this, title, data);
            }

            @Override
            public void onComplete(String title, String cover) {
                LoadListenerDefaults.onComplete(this, title, cover);
            }
        });

    }
}
