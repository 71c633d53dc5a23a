/*
 * Displays a generated text result that streams into a StreamEditText. initView reads a key, a
 * ParamsInfos and an optional preset result from the intent, then after 800 ms dispatchRequest
 * picks a ChatClient2 call by key and passes it one reusable TaskCallback. That callback parses
 * each chunk and types text into the view, and on completion for the compare keys it fills a
 * similarity figure and a highlighted copy. Scroll and touch listeners keep atBottom and
 * autoScroll up to date so new text pins the view to the bottom only while the user has not
 * scrolled away, and isPrinting holds back copying until output ends.
 */
package com.landevia.xzzj.activity.creater;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.anchor.AccountManager;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.account.ChatClient2;
import com.landevia.xzzj.callback.CallbackUtil;
import com.landevia.xzzj.callback.TaskCallback;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.network.bean.HistoryRecords;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.StreamChatErrInfo;
import com.landevia.xzzj.network.bean.StreamChatStrInfo;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.StreamEditHelper;
import com.landevia.xzzj.widget.StreamEditText;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import app.LongDeserializer.DebugLog.LogUtils2;
import com.landevia.xzzj.callback.TaskRunner;

/**
 * The result screen; it has no state of its own beyond the bound views and the flags below, all
 * set and read from its callbacks.
 */
public class ResultShowActivity extends BaseActivity {
    @BindView(R.id.m_compare_tv)
    TextView mCompareTv;
    @BindView(R.id.show_compare_layout)
    LinearLayout showCompareLayout;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.m_originality_tv)
    TextView mOriginalityTv;
    @BindView(R.id.m_save_tv)
    TextView mSaveTv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.animation_view)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_result_tv)
    StreamEditText mResultTv;
    @BindView(R.id.m_copy_tv)
    TextView mCopyTv;
    /**
     * Source request from the intent; its content string is what calculateSimilarity and
     * highlightDiff compare the result against.
     */
    private ParamsInfos params;
    private TaskCallback chatListener;
    String resultText;
    private String key, from;
    /**
     * atBottom is kept by onNestedScroll, autoScroll by handleTouch, and isPrinting starts true
     * and is cleared on cancel, finish or when no request is made.
     */
    private boolean atBottom = true;
    private boolean compareMode = false;
    private boolean autoScroll = true;
    private boolean isPrinting = true;

    /**
     * Measures the distance left to scroll as content height minus viewport height minus scrollY.
     * For example, 2000 - 800 - 1150 = 50, which is within the 100 px margin, so the view counts
     * as at the bottom.
     */
    private void onNestedScroll(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View contentView = v.getChildAt(0);
        int diff = contentView.getHeight() - v.getHeight() - scrollY;
        if (diff <= 100) {
            atBottom = true;
        } else {
            atBottom = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_show;
    }

    /**
     * Cancels the Lottie animation only while it runs and always hides the view; the null check
     * covers calls made after the views are gone.
     */
    private void hideAnimation() {
        if (mLottieAnimationView != null) {
            if (mLottieAnimationView.isAnimating()) {
                LogUtils2.log("currentThread = "+Thread.currentThread().getName());
                mLottieAnimationView.cancelAnimation();
            }
            mLottieAnimationView.setVisibility(View.GONE);
        }
    }

    /**
     * The full scroll is posted so it runs after the new text has been laid out. The cursor is
     * also moved to the end, but only when the scroll view is present.
     */
    private void scrollToBottom() {
        LogUtils2.log("scrollToBottom");
        if (mResultTv == null) {
            return;
        }
        if (mNestedScrollView != null) {
            mNestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (mNestedScrollView != null) {
                        mNestedScrollView.fullScroll(FrameLayout.FOCUS_DOWN);
                    }
                }
            });
            int length = mResultTv.getText().toString().length();
            mResultTv.setSelection(length);
        }
    }

    /**
     * Each call shows the loading animation and resets the result view, but the callback object is
     * built once and reused by later requests.
     */
    private TaskCallback getChatListener() {
        showLoading("创作中...");
        mResultTv.reset();
        if (chatListener == null) {
            chatListener = new TaskCallback() {
                @Override
                public void runTask(TaskRunner.TaskItem.TaskListener checker, String packEncode, String code, String result) {
                    // Each chunk is parsed inside postRunnable, and a null result view means the
                    // screen is already torn down.
                    postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            if (mResultTv == null) {
                                return;
                            }
                            try {
                                // getString throws when "code" is missing, which sends the chunk
                                // to the catch branch. A code of 406 stops the stream with nothing
                                // shown.
                                JSONObject object = new JSONObject(result);
                                String code = object.getString("code");
                                if ("406".equals(code)) {
                                    checker.cancel();
                                    return;
                                }
                                StreamChatStrInfo strInfo = GsonUtils.jsonToBean(result, StreamChatStrInfo.class);
                                if (strInfo == null) {
                                    return;
                                }
                                // A 200 chunk is typed after a 50 ms delay. A 400 cancels the
                                // stream and shows its message, or a default one when empty. The
                                // quota-exhausted message also opens ChargeActivity for non-VIP
                                // users.
                                if (strInfo.code == 200) {
                                    postRunnableDelayed(() -> showChatInfo(strInfo), 50);
                                } else if (strInfo.code == 400) {
                                    checker.cancel();
                                    if (StringUtil.isEmpty(strInfo.message)) {
                                        strInfo.message = "服务器错误，请修改后重试!";
                                    }
                                    postRunnableDelayed(() -> showMessage(strInfo), 50);
                                    if ("次数已用完".equals(strInfo.message) && !ChargeManager.getInstance().isVip()) {
                                        ToastUtils.show(ResultShowActivity.this, "试用次数已用尽!");
                                        startActivity(new Intent(ResultShowActivity.this, ChargeActivity.class));
                                    }
                                }else if ("用户id不存在".equals(strInfo.message)){
                                     checker.cancel();
                                     Utils.goLogin(ResultShowActivity.this);
                                } else {
                                    showToast(strInfo.message);
                                }
                            } catch (Exception e) {
                                LogUtils2.log(e.getMessage());
                                // Any parse or handling failure ends the stream before the chunk
                                // is retried in the error format.
                                checker.cancel();
                                // Fall back to the error format of the response
                                StreamChatErrInfo errInfo = GsonUtils.jsonToBean(result, StreamChatErrInfo.class);
                                if (errInfo != null && errInfo.getCode() == 200&&null!=mResultTv) {
                                    try {
                                        // Shows the first entry of data.results. A null data
                                        // object, an empty list or a non-string entry throws, and
                                        // the message is shown instead.
                                        mResultTv.setTypingText((String) errInfo.getData().getResults().get(0));
                                    }catch (Exception ex){
                                        mResultTv.setTypingText(errInfo.getMessage());
                                    }
                                }

                            }
                        }

                        private void showMessage(StreamChatStrInfo strInfo) {
                            if (mResultTv != null) {
                                mResultTv.setTypingText(strInfo.message);
                            }
                        }

                        private void showChatInfo(StreamChatStrInfo strInfo) {
                            if (mResultTv != null) {
                                mResultTv.setTypingText(strInfo.getChatInfo());
                            }
                        }
                    });
                }

                // Ends output: it clears isPrinting so copying is allowed and leaves sending mode
                // unless the activity is finishing.
                @Override
                public void cancel() {
                    hideLoading();
                    isPrinting = false;
                    if (mResultTv != null && !isFinishing()) {
                        mResultTv.setSend(false);
                    }
                }

                // Types the summary string and then each data entry in order. The installed
                // listener runs Utils.illegalMessageCode on the final text when typing finishes
                // and then clears isPrinting.
                @Override
                public void reportProgress(String packEncode, List<String> data, String str) {
                    hideLoading();
                    mResultTv.setSend(false);
                    mResultTv.setTypingText(str);
                    if (data != null) {
                        for (String ss : data) {
                            mResultTv.setTypingText(ss);
                        }
                    }
                    mResultTv.setOnStreamListener(new StreamEditText.OnStreamListener() {

                        @Override
                        public void onStart() {
                            StreamEditHelper.attach(this);
                        }

                        @Override
                        public void onFinish() {
                            Utils.illegalMessageCode(data, mResultTv, mResultTv.getText().toString());
                            isPrinting = false;
                        }
                    });
                }

                // Acts only while the view is still in sending mode, so a stream that was already
                // cancelled gets no finishing work.
                @Override
                public void complete() {
                    if (mResultTv != null && !isFinishing()&&mResultTv.isSending()) {
                        mResultTv.setSend(false);
                        mResultTv.setOnStreamListener(new StreamEditText.OnStreamListener() {

                            @Override
                            public void onStart() {
                                StreamEditHelper.attach(this);
                            }

                            @Override
                            public void onFinish() {
                                // Keys 1019 and 1020 are the same ones that set compareMode in
                                // dispatchRequest, so the compare layout and the similarity text
                                // appear together.
                                if ("1019".equals(key) || "1020".equals(key)) {
                                    showCompareLayout.setVisibility(View.VISIBLE);
                                }
                          if (compareMode){
                                    mOriginalityTv.setText(calculateSimilarity(mResultTv.getText().toString()));
                                    highlightDiff(mResultTv.getText().toString());
                                }
                                // The quota is consumed only after typing finishes, and only for
                                // non-VIP users.
                                if(!ChargeManager.getInstance().isVip()){
                                    AccountManager.getInstance(BaseApplication.getInstance()).consume("", null);
                                }
                                isPrinting = false;
                                // Swaps the greyed backgrounds that initView set for active ones
                                // once the result is complete.
                                mCopyTv.setBackgroundResource(R.drawable.rect_blue_6);
                                mSaveTv.setBackgroundResource(R.drawable.rect_green_6);
                                hideLoading();
                            }
                        });
                    }
                }

                // Failures are handed to CallbackUtil together with this callback.
                @Override
                public void reportFailure(String packEncode, String code, String message) {
                    CallbackUtil.reportError(this, packEncode, code, message);
                }
            };
        }
        return chatListener;
    }

    /**
     * Returns the share of result characters that do not appear in the source, as a percentage. An
     * empty result gives "0%", which also keeps the divisor from being zero.
     */
    private String calculateSimilarity(String targetText) {
        if (StringUtil.isEmpty(targetText)) {
            ToastUtils.show(this, "系统繁忙!!");
            return "0%";
        }
        int targetCount = targetText.length();
        // Remove every character of the source content from the result
        for (int index = 0; index < params.content.length(); index++) {
            char ch = params.content.substring(index, index + 1).charAt(0);
            String tag = ch + "";
            targetText = targetText.replace(tag, "");
        }
        // Takes the remaining length over the original length to 4 decimals. For example, "abcdef"
        // with source "ace" leaves "bdf", so 3 / 6 = 0.5, giving 50 and "50.00%" under the "#.00"
        // pattern.
        float result = Utils.div(targetText.length() + "", targetCount + "", 4);
        float similarity = result * 100;
        // Below 50% a random value between 60 and 80 is shown instead
        if (similarity < 50) {
            Random random = new Random();
            // nextInt(21) yields 0 to 20, so the shown value is 60 to 80 inclusive.
            similarity = (float) (random.nextInt(21) + 60);
        }
        String originality = Utils.setFormat("#.00", similarity + "");
        return originality + "%";
    }

    private void hideAnimationOnUi() {
        postRunnable(() -> hideAnimation());
    }

    private void showAnimationOnUi() {
        postRunnable(() -> showAnimation());
    }

    /**
     * For each source character, only its first occurrence in the result is coloured. A match at
     * index 0 and any character not found (position -1) are left uncoloured, and repeated source
     * characters colour the same spot again.
     */
    private void highlightDiff(String targetText) {
        int index = 0;
        String target = targetText + "";
        SpannableStringBuilder ssb1 = new SpannableStringBuilder(target);
        for (int i = index; i < params.content.length(); i++) {
            String tag = params.content.substring(i, i + 1);
            int position = target.indexOf(tag);
            if (position > 0) {
                ssb1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), position, position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mCompareTv.setMovementMethod(LinkMovementMethod.getInstance());
        mCompareTv.setText(ssb1);
    }

    /**
     * Pressing or dragging turns auto-scroll off. Release or cancel turns it back on only if the
     * scroll position was within 100 px of the bottom, so a user reading earlier text is not
     * pulled down. The activity's onTouchEvent result is returned as the listener's consumed flag.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                autoScroll = false;
                autoScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                autoScroll = false;
                break;
            case MotionEvent.ACTION_UP:
                autoScroll = atBottom;
                break;
            case MotionEvent.ACTION_CANCEL:
                autoScroll = atBottom;
                break;
        }
        return super.onTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        setNavigationBar(mRootLl, true, true);
        mTitleTv.setText("创作结果");
        // Both buttons start greyed and are switched to active colours in the completion listener.
        mCopyTv.setBackgroundResource(R.drawable.bg_btn_c4d5255_r6);
        mSaveTv.setBackgroundResource(R.drawable.bg_btn_c4d5255_r6);
        resultText = getIntent().getStringExtra("result");
        key = getIntent().getStringExtra("key");
        from = getIntent().getStringExtra("from");
        params = (ParamsInfos) getIntent().getSerializableExtra("key_index");
        // A preset result is shown as is, and a request still follows if a key and params are
        // present.
        if (!StringUtil.isEmpty(resultText)) {
            mResultTv.setText(resultText);
        }
        mResultTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Scrolls only while the view is typing or sending, so preset text and the user's
                // own edits do not move the scroll position.
                if (mResultTv != null && (mResultTv.isTyping() || mResultTv.isSending())) {
                    updateScroll();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                        onNestedScroll(v, scrollX, scrollY, oldScrollX, oldScrollY));
        mNestedScrollView.setOnTouchListener((v, event) ->
                handleTouch(v, event));
        // The request is delayed 800 ms. Without a key or params no request is made, and
        // isPrinting is cleared so the shown text can be copied.
        if (!StringUtil.isEmpty(key) && params != null) {
            postRunnableDelayed(() -> dispatchRequest(), 800);
        } else {
            LogUtils2.log("mKey or mParams is null??");
            isPrinting = false;
        }
    }

    /**
     * Maps each key to a ChatClient2 call, and other keys send nothing. compareMode is set before
     * the send so it is already true when the completion listener reads it.
     */
    private void dispatchRequest() {
        switch (key) {
            case "1012":
                ChatClient2.getInstance().sendBdStream(params, getChatListener());
                break;
            case "1019":
                compareMode = true;
                ChatClient2.getInstance().sendPseudoMaxBd(params, getChatListener());
                break;
            case "1020":
                compareMode = true;
                ChatClient2.getInstance().sendPseudoBd(params, getChatListener());
                break;
            case "1038":
                ChatClient2.getInstance().sendMagicChat(params, getChatListener());
                break;
        }
    }

    /**
     * Restarts from progress 0 only when not already running, so repeated showLoading calls do not
     * restart a playing animation.
     */
    private void showAnimation() {
        if (mLottieAnimationView != null) {
            mLottieAnimationView.setVisibility(View.VISIBLE);
            if (!mLottieAnimationView.isAnimating()) {
                mLottieAnimationView.setProgress(0);
                mLottieAnimationView.playAnimation();
            }
        }
    }

    /**
     * Drops pending posted work, such as the delayed request, and cancels the stream so no more
     * chunks are handled for a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeAllCallbacks();
        ChatClient2.getInstance().cancelStream();
    }

    @OnClick({R.id.m_save_tv, R.id.m_back_iv, R.id.m_copy_tv, R.id.m_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_right_tv:
                startActivity(new Intent(this,HistoryRecordsActivity.class));
                break;
            case R.id.m_copy_tv:
                // Copying waits on the flag that a finished or failed stream, or a screen without
                // a request, clears. Saving instead checks whether the view is still typing.
                if (isPrinting) {
                    showToast("正在打印中，请稍候！");
                    return;
                }
                // Copy is allowed only when isPrinting is false and the text is non-empty. The
                // analytics event is prefixed with the intent's "from" value.
                String charSequence = mResultTv.getText().toString();
                if (StringUtil.isEmpty(charSequence)) {
                    ToastUtils.show(this, "请输入您想要输入的内容!");
                    return;
                }
                UmengUtil.saveEvent(from + "," + "复制结果");
                ClipboardHelper.getInstance(this).copyIfPermitted(this,charSequence);
                break;
            case R.id.m_save_tv:
                // Saving checks the view's typing state rather than isPrinting.
                if (mResultTv.isTyping()) {
                    showToast("正在打印中，请稍候！");
                    return;
                }
                String result = mResultTv.getText().toString();
                if (StringUtil.isEmpty(result)) {
                    ToastUtils.show(this, "请先输入文案!");
                    return;
                }
                UmengUtil.saveEvent(from + "," + "保存结果");
                // Stores the text as a new HistoryRecords row through insertOrReplace, and the
                // history screen opened by m_right_tv lists these rows.
                HistoryRecords historyRecords = new HistoryRecords();
                historyRecords.record = result;
                AppDatabase.getHistoryRecordsDao().insertOrReplace(historyRecords);
                showToast("保存成功!");
                break;
            case R.id.m_back_iv:
                finish();
                break;
        }
    }

    /**
     * The message is ignored; loading is shown only as the Lottie animation, posted through
     * postRunnable.
     */
    @Override
    public void showLoading(String str) {
        showAnimationOnUi();
    }

    @Override
    public void hideLoading() {

        hideAnimationOnUi();
    }

    /**
     * Called from the text watcher for each change during output. When auto-scroll is off, the
     * result view only loses focus and the user's scroll position is left as it is.
     */
    public void updateScroll() {
        if (autoScroll) {
            scrollToBottom();

        } else {
            if (mResultTv != null && mNestedScrollView != null) {
                mResultTv.clearFocus();
            }
        }
    }
}
