/*
 * The fragment turns a pasted share link into either transcribed text or a set of downloadable
 * pictures. An extract tap checks login, VIP status and remaining uses, then reuses a result found
 * in the locally stored history or sends the link to LinkParseApi. A type 1 response gives a play
 * address that RecordTrans transcribes; its success callback saves history and posts a message to
 * handler, which reveals the result. A type 2 response fills a three-column picture grid, and the
 * picked pictures live in preferences under "EXTRACT_PIC_SELECT", shared by the grid clicks, the
 * select-all toggle and the save button. The hasCachedResult flag links these steps: edits,
 * clearing and every parse outcome reset it.
 */
package com.landevia.xzzj.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.OriginalActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.adapter.BaseRecyclerAdapter;
import com.landevia.xzzj.adapter.ExtractPicAdapter;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.ExtractCopyDataInfo;
import com.landevia.xzzj.account.LinkParseApi;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.anchor.UserInfoManager;
import com.landevia.xzzj.callback.ItemCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.upload.FileDownloader;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.LogUtils;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.RecordTrans;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.AutoScrollTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.LongDeserializer.DebugLog.LogUtils2;

public class ExtractCopyLinkFragment extends BaseFragment {

    @BindView(R.id.m_example_tv)
    AutoScrollTextView mExampleTv;
    @BindView(R.id.m_link_et)
    EditText mLinkEt;
    @BindView(R.id.m_extract_tv)
    GradientView mExtractTv;
    @BindView(R.id.m_select_pic)
    ImageView mSelectPic;
    /**
     * Panel for text results; handleInfo and the clear-link button switch it against mPicLl
     * depending on the response type.
     */
    @BindView(R.id.m_bottom_ll)
    LinearLayout mBottomLl;
    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.m_pic_ll)
    LinearLayout mPicLl;
    @BindView(R.id.m_create_bottom_ll)
    LinearLayout mCreateBottomLl;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.m_result_et)
    EditText mResultEt;
    @BindView(R.id.m_rewrite_tv)
    TextView mRewriteTv;
    @BindView(R.id.m_vip_ll)
    LinearLayout mVipLl;
    /**
     * Shown over the result only to non-VIP users, and hidden when a "pay_vip_success" refresh
     * event arrives.
     */
    @BindView(R.id.m_result_ll)
    LinearLayout mResultLl;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_create_tv)
    TextView mCreateTv;

    private boolean parsing = false;
    String copyText;
    String linkText;
    /**
     * When true, an extract tap shows resultContent again without reading history or calling
     * parseLink.
     */
    boolean hasCachedResult = false;

    /**
     * Filled by initExamples; exampleTitles is kept in the same order, so a position from the
     * scrolling title maps straight to examples.
     */
    List<ExampleBean> examples = new ArrayList<>();
    List<String> exampleTitles = new ArrayList<>();

    RecordTrans recordTrans;

    /**
     * Overwritten from ConfigManager on each saveHistory call before the history is trimmed.
     */
    private static int maxHistoryCount = 10;
    /**
     * JSON array text of {link, content} objects, read again from preferences on each extract tap;
     * saveHistory appends to this copy and writes the result back.
     */
    String historyJson = "[]";
    private String linkDataKey = "linkData";

    /**
     * Picture URLs from the latest type 2 response; the select-all toggle copies them into the
     * stored selection.
     */
    private List<String> pics = new ArrayList<>();
    ExtractPicAdapter picAdapter;
    /**
     * State of the select-all toggle only; single grid taps change the stored list but not this
     * flag.
     */
    boolean isPicSelected = false;

    /**
     * Text last placed in mResultEt, coming from a transcription or from a history entry.
     */
    String resultContent;
    /**
     * Number of downloads finished in the current save, compared with the selection size to know
     * when to end the loading state.
     */
    private int savedCount = 0;

    boolean isFailed = false;

    /**
     * While the result box can scroll vertically, the parent is told not to intercept touches
     * until the finger lifts, so a drag scrolls the text instead of the page. Otherwise the parent
     * keeps control. Returning false lets the EditText still handle the event itself.
     */
    private boolean onResultTouch(View v, MotionEvent event) {
        boolean b = Utils.canVerticalScroll(mResultEt);
        LogUtils2.logLog(b);
        if (b) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    /**
     * Clears the list first, so repeated calls never duplicate the two fixed examples.
     */
    private void initExamples() {
        examples.clear();
        ExampleBean example1 = new ExampleBean();
        example1.title = "《致命之旅》10钟完整解说一剪到底";
        example1.content = "1.25 复制打开抖音，看看【剧场小记的作品】《致命之旅》10分钟完整解说版，一剪到底！ # 影... https://v.douyin.com/iYctauCg/ 04/16 usr:/ g@B.tr ";

        ExampleBean example2 = new ExampleBean();
        example2.title = "为数不多的高分科幻灾难片《后天》解说";
        example2.content = "0.05 复制打开抖音，看看【夜读片单的作品】这是一部至今为止为数不多的高分科幻灾难大片 # 科... https://v.douyin.com/iYcGv2Xo/ 08/02 VLW:/ m@q.Eh ";

        examples.add(example1);
        examples.add(example2);
    }

    /**
     * Uses the bound views, so it must run after ButterKnife.bind in onCreateView.
     */
    private void initViews() {
        // Every callback id dismisses loading. Id 2 is a finished transcription: it increments the
        // "RemoveCopyExtraction" counter, marks the user as having used the feature, records
        // history and posts message 1000 so the result is shown through handler. Ids 3 and 4 show
        // the message, and 4 also sets isFailed.
        recordTrans = new RecordTrans(getActivity(), new ItemCallback() {

            @Override
            public void onItemSelected(int itemId, String item) {
                dismissLoading();
                if (itemId == 3) {
                    showToast(item);
                } else if (itemId == 2) {
                    // The stored counter defaults to 0, so the first success writes 1.
                    SPUtils.put("RemoveCopyExtraction", (int) SPUtils.get("RemoveCopyExtraction", 0) + 1);
                    UserInfoManager.getInstance().setUsed(true);
                    saveHistory(linkText, item);
                    resultContent = item;
                    handler.sendEmptyMessage(1000);
                } else if (itemId == 4) {
                    isFailed = true;
                    showToast(item);
                }
            }
        });

        // Focus follows the scroll position against the link box height. With a height of 200,
        // scrollY 150 clears focus from the result box, 250 clears it from the link box, and
        // exactly 200 leaves both alone.
        scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = scrollview.getScrollY();
                if (scrollY < mLinkEt.getHeight()) {
                    mResultEt.clearFocus();

                } else if (scrollY > mLinkEt.getHeight()) {
                    mLinkEt.clearFocus();
                }
            }
        });

        mLinkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the link invalidates the cached result, so the next extract tap
                // checks history or parses the new text.
                hasCachedResult = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mResultEt.setOnTouchListener(((v, event) -> {

            return onResultTouch(v, event);
        }));

        // An empty listener makes the layout clickable, so taps on it are consumed by it.
        mResultLl.setOnClickListener(view -> {
        });

        initExamples();
        exampleTitles.clear();
        for (int i = 0; i < examples.size(); i++) {
            exampleTitles.add(examples.get(i).title);
        }

        // index 0 is safe because initExamples always adds two entries.
        mExampleTv.setText(exampleTitles.get(0));
        mExampleTv.setList(exampleTitles);
        mExampleTv.startScroll();
        mExampleTv.setClickLisener(new AutoScrollTextView.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Setting the text fires the TextWatcher, which clears hasCachedResult for the
                // example link.
                String example = examples.get(position).content;
                mLinkEt.setText(example);
            }
        });


        // Integer division truncates: a size of 52,428,800 gives 50 and 10,000,000 gives 9; a time
        // of 600,000 gives 10 minutes.
        long size = ConfigManager.getInstance().getExtractCopyFileSize() / (1024 * 1024);
        long timeLength = ConfigManager.getInstance().getExtractCopyFileTime() / (1000 * 60);
        mTipTv.setText("1.本工具均可用于短视频链接/音视频等文件，提取解说旁白；或者提取图文链接中的图片\n2.提取文案的音视频大小需小于" + size + "M,时长需小于" + timeLength + "分钟");

        // The adapter is only attached to mRecyclerView when the first type 2 response arrives.
        picAdapter = new ExtractPicAdapter(requireContext());
        // Starting state is the extract button showing and the rewrite button hidden; showing a
        // result swaps them.
        mRewriteTv.setVisibility(View.GONE);
        mExtractTv.setVisibility(View.VISIBLE);
    }

    /**
     * Appends the pair and drops entries from the front until the array fits. With a limit of 10
     * and 10 stored, the 11th append removes index 0, leaving the newest 10. A limit of 0 or less
     * empties the array. Any exception is only logged and the stored history stays unchanged.
     */
    private void saveHistory(String link, String content) {
        maxHistoryCount = ConfigManager.getInstance().getRecognizerNumbers();
        try {
            JSONArray list = new JSONArray(historyJson);

            JSONObject linkData = new JSONObject();
            linkData.put("link", link);
            linkData.put("content", content);
            list.put(linkData);
            while (list.length() > maxHistoryCount) {
                list.remove(0);
            }
            SPUtils.putLink(linkDataKey, list.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseLink() {
        // When the usage limit stops the parse, the flag the caller just set is cleared so a later
        // tap can try again.
        if (Utils.limitToRemoveCopyExtraction(this)) {
            hasCachedResult = false;
            return;
        }
        showLoading("解析中...");
        LinkParseApi linkParseApi = new LinkParseApi(getActivity());
        String s = mLinkEt.getText().toString();
        linkParseApi.parseUrl(s, new LoadListener() {
            @Override
            public void onSuccess(String content) {
                // handleInfo is run through post rather than directly in the callback.
                post(() -> handleInfo(content));
            }

            private void handleInfo(String content) {
                // Cleared after every parse, so the next tap on the same link goes on to the
                // history lookup, where a saved transcription is found.
                hasCachedResult = false;
                try {
                    ExtractCopyDataInfo dataInfo = new Gson().fromJson(content, ExtractCopyDataInfo.class);
                    if (dataInfo != null) {
                        // For type 1 the loading indicator stays up until the RecordTrans callback
                        // dismisses it.
                        if (dataInfo.getType() == 1) {
                            mBottomLl.setVisibility(View.VISIBLE);
                            mPicLl.setVisibility(View.GONE);
                            recordTrans.startRecordTrans(dataInfo.getPlayAddr(), false);
                        } else if (dataInfo.getType() == 2) {
                            mBottomLl.setVisibility(View.GONE);
                            mPicLl.setVisibility(View.VISIBLE);
                            mCreateBottomLl.setVisibility(View.GONE);
                            mCreateTv.setVisibility(View.VISIBLE);
                            dismissLoading();
                            pics = dataInfo.getPics();
                            // Resets the stored selection so picks from an earlier response do not
                            // carry over to the new pictures.
                            SPUtils.put("EXTRACT_PIC_SELECT", GsonUtils.beanToJson(new ArrayList<String>()));
                            picAdapter.setItems(pics);
                            picAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(RecyclerView parent, View view, int position) {
                                    String item = picAdapter.getItem(position);
                                    List<String> s = GsonUtils.jsonToList((String) SPUtils.get("EXTRACT_PIC_SELECT", "[]"), String.class);
                                    if (s.contains(item)) {
                                        s.remove(item);
                                    } else {
                                        s.add(item);
                                    }
                                    picAdapter.notifyDataSetChanged();
                                    SPUtils.put("EXTRACT_PIC_SELECT", GsonUtils.beanToJson(s));
                                }
                            });
                            mRecyclerView.setAdapter(picAdapter);
                            // Adapter and layout manager are set again on each type 2 response.
                            mRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));

                            // A picture extraction counts against the same counter as a finished
                            // transcription.
                            SPUtils.put("RemoveCopyExtraction", (int) SPUtils.get("RemoveCopyExtraction", 0) + 1);
                            UserInfoManager.getInstance().setUsed(true);
                        }
                    }
                } catch (Exception e) {
                    // A JSON error ends the loading state; hasCachedResult was already cleared
                    // above.
                    dismissLoading();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String message) {
                // Clears the flag set before parsing, so the same link can be retried.
                hasCachedResult = false;
                dismissLoading();
                showToast(message);
            }
        });

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extract_copy_link, null);
        // Registration here is paired with unregistering in onDestroy.
        RxBus.get().register(this);
        ButterKnife.bind(this, view);

        initViews();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending result message before the fragment goes away.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    /**
     * Runs on the main thread for "refresh" events; only the "pay_vip_success" key hides the
     * overlay.
     */
    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlayerData data) {
        if (data.key.equals("pay_vip_success")) {
            mResultLl.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.m_sure_tv, R.id.m_vip_ll, R.id.m_clear_txt_ll, R.id.m_extract_tv, R.id.m_clear_link_ll, R.id.m_rewrite_tv, R.id.m_select_ll, R.id.m_create_tv})
    public void onClick(View view) {

        switch (view.getId()) {

            // Copying needs VIP and a non-empty result box; the text copied is what is in the box
            // now, including user edits.
            case R.id.m_sure_tv:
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
                UmengUtil.useEvent("", "文案提取,短视频链接-复制文案");
                ClipboardHelper.getInstance(getActivity()).copyIfPermitted(getActivity(), copyText);
                break;
            // Restores the starting layout: text panel shown, picture panel hidden, toggle
            // unchecked and cached result dropped.
            case R.id.m_clear_link_ll:
                hasCachedResult = false;
                mLinkEt.setText("");
                mRewriteTv.setVisibility(View.GONE);
                mExtractTv.setVisibility(View.VISIBLE);
                mBottomLl.setVisibility(View.VISIBLE);
                mPicLl.setVisibility(View.GONE);
                mCreateBottomLl.setVisibility(View.VISIBLE);
                mCreateTv.setVisibility(View.GONE);
                isPicSelected = false;
                mSelectPic.setImageResource(R.mipmap.icon_extract_pic_unselected);
                break;
            // Checks run in this order: empty link, login, VIP or remaining uses, cached flag,
            // history lookup, and only then a network parse.
            case R.id.m_extract_tv:
                linkText = mLinkEt.getText().toString();
                historyJson = (String) SPUtils.getLink(linkDataKey, "[]");
                if (StringUtil.isEmpty(linkText)) {
                    ToastUtils.show(getActivity(), "请粘贴短视频平台的视频分享链接");
                    return;
                }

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

                if (!ChargeManager.getInstance().isVip() && UserInfoManager.getInstance().getRemainCount() <= 0) {
                    // The dialog is skipped when Utils.isFastDoubleClick(500) reports a repeat
                    // tap, but the tap still returns.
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
                    return;
                }

                // The same display steps as handler, without a new parse or a new count against
                // usage.
                if (hasCachedResult) { // 此链接已提取过，直接显示结果
                    if (ChargeManager.getInstance().isVip())
                        mResultLl.setVisibility(View.GONE);
                    else
                        mResultLl.setVisibility(View.VISIBLE);
                    mRewriteTv.setVisibility(View.VISIBLE);
                    mExtractTv.setVisibility(View.GONE);
                    mResultEt.setText(resultContent);
                    return;
                }

                try {
                    LogUtils2.logLogWithTag("linkJsonData", "content: " + historyJson);
                    JSONArray jsonArray = new JSONArray(historyJson);
                    JSONObject jsonObject = null;
                    // Scans from the oldest entry and stops at the first whose link equals the box
                    // text, both trimmed, so "abc  " matches a stored " abc".
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject data = jsonArray.getJSONObject(i);
                        String link = data.getString("link");
                        if (mLinkEt.getText().toString().trim().equals(link.trim())) {
                            jsonObject = data;
                            break;
                        }
                    }
                    // A history hit shows the saved text without parsing or incrementing the usage
                    // counter.
                    if (jsonObject != null) {
                        hasCachedResult = true;
                        resultContent = jsonObject.getString("content");

                        if (ChargeManager.getInstance().isVip())
                            mResultLl.setVisibility(View.GONE);
                        else
                            mResultLl.setVisibility(View.VISIBLE);
                        mRewriteTv.setVisibility(View.VISIBLE);
                        mExtractTv.setVisibility(View.GONE);
                        mResultEt.setText(resultContent);
                        return;
                    }

                    // hasCachedResult is still false here, since the branches above return.
                    // Setting it before the parse makes repeat taps during the parse take the
                    // cached branch.
                    if (!hasCachedResult) {
                        hasCachedResult = true;
                        UmengUtil.useEvent("", "文案提取,短视频链接-提取文案");
                        parseLink(); // 解析短视频链接
                    }
                } catch (Exception e) {
                    // Malformed history JSON or an entry without "link" ends the tap here, and no
                    // parse starts.
                    e.printStackTrace();
                }
                break;
            // Passes the current result box text, edits included, to OriginalActivity under
            // "ExtractCopyText".
            case R.id.m_rewrite_tv:
                if (!ChargeManager.getInstance().isVip()) {
                    ToastUtils.show(getActivity(), "请开通会员再使用!");
                    startActivity(new Intent(getActivity(), ChargeActivity.class));
                    return;
                }
                Intent intent = new Intent(getActivity(), OriginalActivity.class);
                intent.putExtra("ExtractCopyText", mResultEt.getText().toString());
                startActivity(intent);
                UmengUtil.useEvent("", "文案提取,短视频链接-改写文案");
                break;
            case R.id.m_clear_txt_ll:
                mResultEt.setText("");
                break;
            case R.id.m_vip_ll:
                showToast("请开通会员再使用");
                startActivity(new Intent(getActivity(), ChargeActivity.class));
                UmengUtil.useEvent("","文案提取,短视频链接-开通会员");
                break;
            case R.id.m_select_ll:
                // Selecting copies every picture URL into the stored selection, but only when
                // there are pictures. Deselecting writes an empty list, which also drops single
                // picks.
                if (!isPicSelected) {
                    isPicSelected = true;
                    if (pics.size() > 0) {
                        SPUtils.put("EXTRACT_PIC_SELECT", GsonUtils.beanToJson(pics));
                    }
                    mSelectPic.setImageResource(R.mipmap.icon_extract_pic_selected);
                } else {
                    isPicSelected = false;
                    SPUtils.put("EXTRACT_PIC_SELECT", GsonUtils.beanToJson(new ArrayList<String>()));
                    mSelectPic.setImageResource(R.mipmap.icon_extract_pic_unselected);
                }
                picAdapter.notifyDataSetChanged();
                break;
            // Saving needs VIP, the MANAGE_EXTERNAL_STORAGE permission and at least one selected
            // picture, checked in that order.
            case R.id.m_create_tv:
                if (!ChargeManager.getInstance().isVip()) {
                    startActivity(new Intent(getActivity(), ChargeActivity.class));
                    showToast("请开通会员再使用");
                    return;
                }
                if (!PermissionUtils.checkPermission(getContext(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> desList = new ArrayList<>();
                    desList.add("存储权限用于保存无水印图片到本地sd卡");
                    ArrayList<String> permissionList = new ArrayList<>();
                    permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(getContext(), desList, permissionList);
                    return;
                }

                List<String> s = GsonUtils.jsonToList((String) SPUtils.get("EXTRACT_PIC_SELECT", "[]"), String.class);

                if (s.isEmpty()){
                    showToast("请选择要保存的图片");
                    return;
                }
                showLoading("保存图片中...");
                // count only the images of this save
                savedCount = 0;

                // Each selected URL is downloaded to the temp directory. A malformed URL ends the
                // loading state and the loop goes on with the remaining URLs.
                for (int i = 0; i < s.size(); i++) {
                    try {
                        // The name is taken from the clock and the loop index, so each pass gets
                        // its own name, and onComplete deletes by this name after saving.
                        String fileName = System.currentTimeMillis() + "_" + i + "play.png";
                        FileDownloader.getInstance().download(new URL(s.get(i)), CommonConfig.getTmpPath(), fileName, new FileDownloader.DownloadListener2() {
                            @Override
                            public void onStart(String realFileName) {
                            }

                            @Override
                            public void onProgress(int fraction) {
                                LogUtils2.logLog("progress = " + fraction);
                            }

                            @Override
                            public void onError(Exception e) {
                                // A failed download ends the loading state and shows the failure
                                // message.
                                dismissLoading();
                                LogUtils.saveLogFile("eeee " + e.getMessage());
                                showMessage(R.string.download_failed);
                            }

                            @Override
                            public void onComplete(File file) {
                                //保存到相册
                                if (Build.VERSION.SDK_INT > 29) {
                                    //版本大于Android 10.0
                                    FileUtil.saveImageToGallery2(getContext(), BitmapFactory.decodeFile(file.getPath()));
                                } else {
                                    //版本不高于Android 10.0
                                    try {
                                        // Inserts the downloaded file into the image store with
                                        // fileName as its title. A FileNotFoundException is only
                                        // logged, and the scan broadcast below is still sent.
                                        MediaStore.Images.Media.insertImage(BaseApplication.getInstance().getContentResolver(), file.getAbsolutePath(), fileName, null);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }

                                    BaseApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.parse("file://" + file.getAbsolutePath())));
                                }
                                // The temp copy is deleted once the image has been handed to the
                                // gallery.
                                FileUtil.delFile(CommonConfig.getTmpPath() + fileName);
                                savedCount += 1;
                                // With 3 pictures selected, the third onComplete reaches 3 and
                                // closes the loading state.
                                if (savedCount >= s.size()) {
                                    dismissLoading();
                                    showToast("文件已添加到相册！");
                                }
                            }
                        });

                    } catch (MalformedURLException e) {
                        dismissLoading();
                        e.printStackTrace();
                    }
                }

                UmengUtil.useEvent("", "文案提取,短视频链接-保存图片");
                break;
        }
    }

    /**
     * Any message shows the result, but only message 1000 is ever sent. Without a Looper argument
     * the Handler binds to the looper of the thread that builds the fragment.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (ChargeManager.getInstance().isVip())
                mResultLl.setVisibility(View.GONE);
            else
                mResultLl.setVisibility(View.VISIBLE);
            mRewriteTv.setVisibility(View.VISIBLE);
            mExtractTv.setVisibility(View.GONE);
            mResultEt.setText(resultContent);
            return false;
        }
    });

}
