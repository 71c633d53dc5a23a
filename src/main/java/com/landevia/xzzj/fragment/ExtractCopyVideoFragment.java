/*
 * Lets the user pick a local audio or video file, transcribes it with RecordTrans and shows the
 * text for copying, reusing a transcript already cached for the same path. The add and choice
 * buttons check login, storage permission and VIP status or remaining uses, then open
 * AddMediaActivity with type "video". The chosen file arrives as an RxBus "refresh" event whose
 * key is "update_audio". onRefresh posts message 1000 with the file path, and the handler either
 * shows the cached transcript or calls extractFile. The RecordTrans callback cleans the text,
 * caches it and posts message 2000 to display resultContent. linkUrl, linkJson and resultContent
 * carry state between these steps.
 */
package com.landevia.xzzj.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.activity.tools.AddMediaActivity;
import com.landevia.xzzj.manager.bean.LocalMusic;
import com.landevia.xzzj.network.bean.Mp3Info;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.anchor.UserInfoManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.callback.ItemCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.RecordTrans;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.LongDeserializer.DebugLog.LogUtils2;

public class ExtractCopyVideoFragment extends BaseFragment {

    @BindView(R.id.m_bottom_ll)
    LinearLayout mBottomLl;
    @BindView(R.id.m_time_tv)
    TextView mTimeTv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_result_et)
    EditText mResultEt;
    @BindView(R.id.m_result_ll)
    LinearLayout mResultLl;
    @BindView(R.id.m_add_ll)
    LinearLayout mAddLl;
    @BindView(R.id.m_choice_ll)
    LinearLayout mChoiceLl;
    private boolean hasPendingAudio = false;
    /**
     * Static, so every instance shares it. The 10 is only a default, because saveLink replaces it
     * with the configured limit before trimming.
     */
    private static int maxLinkCount = 10;
    /**
     * The SharedPreferences key under which the cache is stored as a JSON array of {link, content}
     * objects.
     */
    private String linkDataKey = "audioLinkData";
    RecordTrans recordTrans;
    String linkUrl;
    /**
     * A snapshot of the cached array, reloaded on message 1000. saveLink appends to this snapshot
     * rather than rereading storage, so message 1000 must run first.
     */
    String linkJson = "[]";
    String copyText;
    boolean isFailed = false;
    String resultContent;
    /**
     * Message 1000 carries a file path in obj and triggers a cache lookup. Message 2000 shows the
     * resultContent set just before it. Returning false tells Handler the message was not fully
     * handled here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what == 1000) {
                linkUrl = (String) message.obj;
                linkJson = (String) SPUtils.getLink(linkDataKey, "[]");
                try {
                    LogUtils2.log("linkJsonData", "content: " + linkJson);

                    JSONArray jsonArray = new JSONArray(linkJson);
                    JSONObject jsonObject;
                    String link;
                    jsonObject = null;
                    // A linear search on trimmed strings where the first match wins, so " /a.mp4"
                    // in the cache matches "/a.mp4" from the event.
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject item = jsonArray.getJSONObject(index);
                        link = item.getString("link");
                        if (linkUrl.trim().equals(link.trim())) {
                            jsonObject = item;
                            break;
                        }
                    }

                    // A cache hit shows the stored text without starting a new transcription or
                    // counting another use. A miss goes through extractFile.
                    if (jsonObject != null) {
                        String content = jsonObject.getString("content");
                        // VIP users get the panel hidden and non-VIP users see it over the result
                        // text. The same rule is repeated for message 2000.
                        if (ChargeManager.getInstance().isVip()) {
                            mResultLl.setVisibility(View.GONE);
                        } else {
                            mResultLl.setVisibility(View.VISIBLE);
                        }
                        mResultEt.setText(content);
                    } else {
                        extractFile(linkUrl);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (message.what == 2000) {
                if (ChargeManager.getInstance().isVip()) {
                    mResultLl.setVisibility(View.GONE);
                } else {
                    mResultLl.setVisibility(View.VISIBLE);
                }
                mResultEt.setText(resultContent);
            }
            return false;
        }
    });

    /**
     * Appends the new entry at the end and drops the oldest entries from index 0 until the size
     * fits the limit. For example, with a limit of 3, a fourth entry gives length 4, then index 0
     * is removed to leave 3.
     */
    private void saveLink(String link, String content) {

        // The limit is read from config on every save. A limit of 0 or less would make the loop
        // below empty the stored array.
        maxLinkCount = ConfigManager.getInstance().getRecognizerNumbers();

        try {
            JSONArray jsonArray = new JSONArray(linkJson);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("link", link);
            jsonObject.put("content", content);
            jsonArray.put(jsonObject);

            while (jsonArray.length() > maxLinkCount) {
                jsonArray.remove(0);
            }
            SPUtils.putLink(linkDataKey, jsonArray.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViews() {
        // The callback's pos is a status code: 2 delivers the transcript, 3 is a message toast and
        // 4 marks failure. The loading dialog is dismissed for every code.
        recordTrans = new RecordTrans(getActivity(), new ItemCallback() {
            @Override
            public void onItemSelected(int pos, String content) {
                dismissLoading();

                if (pos == 3) {
                    showToast(content);
                } else if (pos == 2) {

                    if (!TextUtils.isEmpty(content))
                        content = content.replaceAll("\\[[^\\]]+\\]", "");
                    // Bumps the stored usage counter, defaulting to 0. The cast is needed because
                    // SPUtils.get returns a general value.
                    SPUtils.put("RemoveCopyExtraction", (int) SPUtils.get("RemoveCopyExtraction", 0) + 1);
                    UserInfoManager.getInstance().setCopyExtractUsed(true);
                    // The cache is keyed by linkUrl, the path set when message 1000 was handled.
                    saveLink(linkUrl, content);
                    resultContent = content;
                    // The UI update is sent through the handler instead of touching the views
                    // directly inside the callback.
                    handler.sendEmptyMessage(2000);
                } else if (pos == 4) {
                    isFailed = true;
                    showToast(content);
                }
            }
        });

        // An empty listener makes the panel swallow taps so they do not reach the views beneath
        // it.
        mResultLl.setOnClickListener(view -> {
            // 消费点击事件，不向下层传递
        });

        // Converts bytes to MB and milliseconds to minutes using integer division, which
        // truncates. For example, 52428800 bytes becomes 50 and 330000 ms becomes 5.
        long videoSize = ConfigManager.getInstance().getExtractCopyFileSize() / (1024 * 1024);
        long videoTime = ConfigManager.getInstance().getExtractCopyFileTime() / (1000 * 60);

        String tipText = "1.本工具均可用于短视频链接/音视频等文件，提取解说旁白\n" +
                "2.提取文案的音视频大小需小于"+ videoSize + "M,时长需小于"+ videoTime + "分钟";
        mTipTv.setText(tipText);
    }

    private void extractFile(String path) {
        // A missing file is rejected before the usage limit is checked or the loading dialog
        // appears.
        if (!FileUtil.isExist(path)) {
            showToast("文件不存在，或不支持");
            return;
        }

        // When this returns true the usage limit applies, and the fragment stops without starting
        // transcription.
        if (Utils.limitToRemoveCopyExtraction(ExtractCopyVideoFragment.this)) {
            return;
        }

        showLoading("解析中...");
        recordTrans.startRecordTrans(path, true);

    }

    @OnClick({R.id.m_choice_ll, R.id.m_add_ll, R.id.m_clear_txt_ll, R.id.m_vip_ll, R.id.m_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_choice_ll:
            case R.id.m_add_ll: {
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(requireContext(), "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(requireActivity());
                            }
                        }
                    });
                    return;
                }

                // Without this permission, a dialog explaining storage access is shown and nothing
                // else happens.
                if (!PermissionUtils.checkPermission(getActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> gLabels = new ArrayList<>();
                    gLabels.add("存储权限用于获取SD卡中的文件、视频等!");
                    ArrayList<String> pLabels = new ArrayList<>();
                    pLabels.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(getActivity(), gLabels, pLabels);
                    return;
                }

                // Non-VIP users with zero or fewer remaining uses get the upgrade prompt instead
                // of the picker. isFastDoubleClick(500) throttles repeated prompts.
                if (!ChargeManager.getInstance().isVip() &&
                        UserInfoManager.getInstance().getRemainCount() <= 0) {
                    if (!Utils.isFastDoubleClick(500)) {
                        Utils.showTip(getActivity(), "使用此功能需要开通VIP会员!", "取消", "开通", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int position) {
                                if (position == 1) {
                                    startActivity(new Intent(getActivity(), ChargeActivity.class));
                                }
                            }
                        });
                    }
                    break;
                }

                Intent intent = new Intent(getActivity(), AddMediaActivity.class);
                // onRefresh ignores media events whose label is not "video", so this extra must
                // match that label.
                intent.putExtra("type", "video");
                startActivity(intent);
                break;
            }
            case R.id.m_vip_ll:
                showToast("请开通会员再使用");
                startActivity(new Intent(getActivity(), ChargeActivity.class));
                UmengUtil.useEvent("", "文案提取,本地音视频-开通会员");
                break;

            case R.id.m_sure_tv:
                // Only VIP users may copy. Others are sent to the charge screen.
                if (!ChargeManager.getInstance().isVip()) {
                    ToastUtils.show(getActivity(), "请开通会员再使用!");
                    startActivity(new Intent(getActivity(), ChargeActivity.class));
                    return;
                }

                copyText = mResultEt.getText().toString();
                if (StringUtil.isEmpty(copyText)) {
                    ToastUtils.show(getActivity(), "无效文案");
                    return;
                }

                UmengUtil.useEvent("", "文案提取,本地音视频-复制文案");

                // Copying goes through ClipboardHelper's permission check rather than writing the
                // clipboard directly.
                ClipboardHelper.getInstance(getActivity())
                        .copyIfPermitted(getActivity(), copyText);

                break;
            case R.id.m_clear_txt_ll:
                mResultEt.setText("");
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters from XML are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_extract_copy_video, null);
        // Registration is paired with the unregister in onDestroy. Binding must come before
        // setupViews, which uses the bound views.
        RxBus.get().register(this);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlayerData event) {

        String action = event.key;

        if (action.equals("update_audio")) {
            Mp3Info mp3Info = event.getMp3Info();
            // Events from other pickers share the "refresh" tag and are filtered out here by
            // label.
            if(!event.getLabel().equals("video"))
                return;
            mNameTv.setText(mp3Info.getTitle());
            mTimeTv.setText("时长：" + LocalMusic.formatTime((int) mp3Info.getDuration()));

            mChoiceLl.setVisibility(View.VISIBLE);
            mAddLl.setVisibility(View.GONE);

            // Logs the duration divided by 1000 with an "s" suffix, so 95000 becomes "95s".
            UmengUtil.extractEvent("本地短视频-" + mp3Info.getDuration() / 1000 + "s");

            // The cache lookup is deferred to the handler, which keeps the lookup and
            // transcription start on one path.
            Message message = new Message();
            message.what = 1000;
            message.obj = mp3Info.getUrl();
            handler.sendMessage(message);
        } else if (action.equals("pay_vip_success")) {
            // After a successful payment the panel is hidden so the result is no longer covered.
            mResultLl.setVisibility(View.GONE);
        }
    }
}
