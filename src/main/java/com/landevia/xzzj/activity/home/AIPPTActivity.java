/*
 * Screen for starting an AI slide deck in one of two ways: from a typed theme, or from an uploaded
 * document. initView registers with RxBus, fills a two-column template grid from the server, and
 * opens a preview when a template is tapped. The document route opens a reusable dialog. Its add
 * rows check storage permission and open a picker, whose choice comes back as a "refresh" event to
 * onRefresh, which fills in the dialog. Submit then passes the login and remaining-count checks
 * and uploads the file. Both routes end at PPTOutlineStreamActivity, carrying either the typed
 * main idea or the key the upload returns.
 */
package com.landevia.xzzj.activity.home;

import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.activity.tools.TextWordActivity;
import com.landevia.xzzj.adapter.TemplateAdapter;
import com.landevia.xzzj.account.TemplateApi;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.CommonDialog;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.anchor.UserInfoManager;
import com.landevia.xzzj.network.bean.Mp3Info;
import com.landevia.xzzj.network.bean.PptTemplatesInfo;
import com.landevia.xzzj.upload.UploadManager;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;

import app.LongDeserializer.DebugLog.LogUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AIPPTActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.template_rv)
    RecyclerView mTemplateRv;
    TemplateAdapter templateAdapter;
    /**
     * The same list instance is handed to the adapter in initView, so parseTemplates clears and
     * refills it in place rather than assigning a new list.
     */
    private List<PptTemplatesInfo.DataInfo> templates = new ArrayList<>();

    /**
     * Set only by onRefresh when a "txt"-labelled pick arrives, and read by uploadFile for its
     * URL.
     */
    private Mp3Info selectedFile;
    /**
     * These dialog views stay null until showUploadDialog first builds the dialog, which is why
     * onRefresh checks fileNameTv for null.
     */
    private ImageView fileCoverIv;
    private TextView fileNameTv;
    private TextView submitTv;
    private LinearLayout addLl2;
    private LinearLayout addLl;
    /**
     * Built once and then only re-shown, so a file chosen earlier stays displayed when the dialog
     * is reopened.
     */
    CommonDialog.Builder<CommonDialog.Builder<?>> uploadDialog;

    // Uploads the chosen document, then opens the outline page with the returned key
    private void uploadFile(CommonDialog dialog, View view) {
        // addLl2 becomes visible only in onRefresh after a document is picked, so with nothing
        // chosen a submit returns silently.
        if (addLl2.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                @Override
                public void onItemsClick(int positon) {
                    // Button index 1 of the tip is the login choice; any other index just closes
                    // the tip.
                    if (1 == positon) {
                        Utils.goLogin(AIPPTActivity.this);
                    }
                }
            });
            return;
        }

        // VIP users skip the quota check; others with a remaining count of zero or less get a
        // toast and the charge page instead of an upload.
        if (!ChargeManager.getInstance().isVip()) {
            if (UserInfoManager.getInstance().getRemainCount() <= 0) {
                showToast("次数已用完，请开通会员后使用");
                startActivity(new Intent(AIPPTActivity.this, ChargeActivity.class));
                return;
            }
        }

        // A fresh random id is made for each submit and sent along with the selected file's URL.
        UUID uuid = UUID.randomUUID();
        UploadManager.getInstance(this).uploadOutline(AIPPTActivity.this, selectedFile.getUrl(), uuid.toString(), new LoadListener() {
            @Override
            public void onFailed(String s) {
                LogUtils2.log(s);
                showToast(s);
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                LogUtils2.log(s);
                Intent intent = new Intent(AIPPTActivity.this, PPTOutlineStreamActivity.class);
                // The string the upload reports on success is passed on as the "key" extra for the
                // outline page.
                intent.putExtra("key", s);
                startActivity(intent);
                hideLoading();
            }
        });

        // The dialog is dismissed as soon as the upload is started, without waiting for either
        // callback.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void showUploadDialog() {
        if (uploadDialog != null) {
            uploadDialog.show();
            return;
        }
        uploadDialog = new CommonDialog.Builder<>(this);
        // Back-press and outside-touch cancelling are both off, so the cancel button or a
        // successful submit are the only ways the dialog closes.
        uploadDialog.setContentView(R.layout.dialog_home_upload)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);

        // These lookups need the content view set just above; the found views are kept in fields
        // for onRefresh and uploadFile.
        fileCoverIv = (ImageView) uploadDialog.findViewById(R.id.file_cover_iv);
        fileNameTv = (TextView) uploadDialog.findViewById(R.id.file_name_tv);
        submitTv = (TextView) uploadDialog.findViewById(R.id.submit_tv);
        addLl2 = (LinearLayout) uploadDialog.findViewById(R.id.add_ll2);
        addLl = (LinearLayout) uploadDialog.findViewById(R.id.add_ll);

        uploadDialog.setOnDialogClick(R.id.cancel_tv, (dialog, view) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        }).setOnDialogClick(R.id.submit_tv, (dialog, view) -> {
            uploadFile(dialog, view);
        }).setOnViewClick(view -> {
            onAddFileClick(view);
        }, R.id.add_ll, R.id.add_ll2);
        uploadDialog.show();
    }

    private void loadTemplates() {
        TemplateApi api = new TemplateApi(this);
        api.listPptTemplateByClassify(new LoadListener() {

            private void parseTemplates(String data) {
                templates.clear();

                // The prefix URL is saved under "PPT_LINK" before the records are added, so other
                // screens can read it from SPUtils.
                PptTemplatesInfo temp = new Gson().fromJson(data, PptTemplatesInfo.class);

                SPUtils.put("PPT_LINK", temp.getPrefixUrl());
                templates.addAll(temp.getRecord());
                // The whole list was replaced, so the adapter is told of every row anew.
                templateAdapter.notifyDataSetChanged();
            }

            private void showErrorTip(String msg) {
                showToast(msg);
            }

            @Override
            public void onFailed(String s) {
                // Both callbacks pass their work to postRunnable rather than acting inside the
                // callback, so the toast, list and adapter are touched from the posted runnable.
                postRunnable(() -> showErrorTip(s));
            }

            @Override
            public void onSuccess(String s) {
                postRunnable(() -> parseTemplates(s));
            }
        });
    }

    private void onAddFileClick(View view) {
        switch (view.getId()) {
            case R.id.add_ll:
            case R.id.add_ll2:
                // Without the permission, one tip and one permission are passed to goPermission
                // and the method returns; the picker opens only on a later tap once the permission
                // is held.
                if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    ArrayList<String> tips = new ArrayList<>();
                    tips.add("存储权限用于获取SD卡中的文件,视频等!");

                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");

                    Utils.goPermission(this, tips, permissions);
                    return;
                }

                Intent intent = new Intent(this, TextWordActivity.class);
                // The configured format and file-size setting goes to the picker as its "key"
                // extra.
                intent.putExtra("key", ConfigManager.getInstance().getFormatFileSize());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarView(mRootLl).statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).keyboardMode(16).init();
        // Needed for onRefresh to receive picker results; it is paired with the unregister in
        // onDestroy.
        RxBus.get().register(this);
        mRightTv.setText("我的作品");

        templateAdapter = new TemplateAdapter();
        // The adapter is bound to the still-empty list before loadTemplates runs, so the grid
        // stays empty until the fetch succeeds.
        templateAdapter.setNewData(templates);
        templateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PptTemplatesInfo.DataInfo item = templateAdapter.getItem(position);
                Intent intent = new Intent(AIPPTActivity.this, PPTPreviewActivity.class);
                // The preview URL is the configured preview address with the literal "0" appended
                // to it.
                intent.putExtra("PPTUrl", ConfigManager.getInstance().getPptPreviewUrl() + "0");
                intent.putExtra("MainIdea", item.getFileName());
                intent.putExtra("TemplateId", item.getId());
                intent.putExtra("TemplateCover", item.getCover());
                intent.putExtra("Status", item.getStatus());
                intent.putExtra("downloadLink", item.getFileLink());
                startActivity(intent);
            }
        });

        mTemplateRv.setLayoutManager(new GridLayoutManager(this, 2));
        mTemplateRv.setAdapter(templateAdapter);

        loadTemplates();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aippt;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    // Shows the document picked for upload in the dialog
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(PlayerData data) {
        // Only events keyed "update_audio" are handled; any other key falls through and changes
        // nothing.
        switch (data.key) {
            case "update_audio":
                // Only a "txt" pick replaces selectedFile, so the file uploaded is the one the
                // dialog shows; other labels leave both as they were.
                if ("txt".equals(data.getLabel())) {
                    selectedFile = data.getMp3Info();
                    // If the dialog was never built, the pick is still kept in selectedFile, but
                    // no dialog view is updated.
                    if (fileNameTv != null) {
                        fileNameTv.setText(selectedFile.getFileName());
                        addLl2.setVisibility(View.VISIBLE);
                        addLl.setVisibility(View.GONE);

                        // The submit button is restyled to look active. Its text colour is set
                        // only on API 23 and up, because Context.getColor(int) first appears
                        // there.
                        submitTv.setBackgroundResource(R.drawable.rect_blue_30);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            submitTv.setTextColor(getColor(R.color.white));
                        }

                        String ext = FileUtil.getExtensionName(selectedFile.getUrl());
                        // All four listed extensions set the same file icon; any other extension
                        // leaves the cover image as it was.
                        switch (ext) {
                            case "txt":
                            case "doc":
                            case "docx":
                            case "pdf":
                                fileCoverIv.setImageResource(R.mipmap.icon_ppt_add_file);
                                break;
                        }
                    }
                }
                break;
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_document_ll, R.id.m_right_tv, R.id.m_make_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_document_ll:
                showUploadDialog();
                break;
            case R.id.m_make_iv:
                // The text is trimmed, so input that is only whitespace counts as empty and stops
                // with a tip.
                String mainIdea = mInputEt.getText().toString().trim();
                if (StringUtil.isEmpty(mainIdea)) {
                    ToastUtils.show(this, "请输入主题!");
                    return;
                }

                // The same login and quota gates as uploadFile apply before generating from a
                // theme.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int positon) {
                            if (1 == positon) {
                                Utils.goLogin(AIPPTActivity.this);
                            }
                        }
                    });
                    return;
                }

                if (!ChargeManager.getInstance().isVip()) {
                    if (UserInfoManager.getInstance().getRemainCount() <= 0) {
                        showToast("次数已用完，请开通会员后使用");
                        startActivity(new Intent(AIPPTActivity.this, ChargeActivity.class));
                        return;
                    }
                }

                // The analytics event is recorded only after all checks pass, just before
                // navigating.
                UmengUtil.useEvent("", "AIPPT,主题生成");
                Intent intent = new Intent(this, PPTOutlineStreamActivity.class);
                intent.putExtra("MainIdea", mainIdea);
                startActivity(intent);
                break;
            case R.id.m_right_tv:
                // The right-hand title text opens the user's list of saved works.
                startActivity(new Intent(this, PPTWorksActivity.class));
                break;
        }
    }
}
