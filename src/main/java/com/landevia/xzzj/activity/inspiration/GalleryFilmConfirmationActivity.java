/*
 * Shows AI-generated copy streaming into an editable text box, lets the user edit or regenerate
 * it, then hands the final text on according to the "key_type" extra. initView reads the extras
 * and calls resetInput, which picks a ContentGeneratorService stream method by the "key" action
 * code and passes it the shared callback from createStreamCallback. That callback types incoming
 * text into the StreamEditText, drives the loading animation, and selects the apply and copy
 * buttons once typing completes. Scroll position is tracked in atBottom so that streamed text only
 * pulls the view to the end while the user is already near the bottom.
 */
package com.landevia.xzzj.activity.inspiration;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.common.TrialNotifier;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.api.ContentGeneratorService;
import com.landevia.xzzj.callback.StreamChatCallback;
import com.landevia.xzzj.manager.ChargeLoader;
import com.landevia.xzzj.manager.TaskRegistry;
import com.landevia.xzzj.manager.TextLimitConfig;
import com.landevia.xzzj.manager.VipManager;
import com.landevia.xzzj.manager.WritingRequestManager;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.StreamChatErrInfo;
import com.landevia.xzzj.network.bean.StreamChatStrInfo;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.StreamEditText;

import java.util.List;

import app.LongDeserializer.DebugLog.LogUtils2;

import org.json.JSONObject;

import com.landevia.xzzj.callback.TaskRunner;

public class GalleryFilmConfirmationActivity extends BaseActivity {
    /**
     * These type values are compared with the "key_type" extra, both to label the apply button in
     * initView and to choose what onApplyClick does with the text.
     */
    public static final String TYPE_NEW_YEAR = "新年专题";
    //   表示 AI 写文案
    public static final String TYPE_AI_COPYWRITING = "AI写文案-AI写文案";
    //  表示图文成片
    public static final String TYPE_GALLERY_FILM = "图文成片-AI写文案";
    //  表示 营销推文
    public static final String TYPE_MARKETING = "营销推文-AI写文案";
    //    表示小说漫画
    public static final String TYPE_NOVEL_COMIC = "小说漫画-AI写文案";
    public static final String TYPE_VIDEO_SCRIPT = "视频脚本";

    LottieAnimationView animationView;
    NestedScrollView scrollView;
    private LinearLayout titleLayout;
    private TextView titleTv;
    private TextView copyTv;
    private TextView textNumTv;
    private TextView applyTv;
    private LinearLayout refreshLl;
    /**
     * Built once by createStreamCallback and reused by every later resetInput, so every
     * regeneration reports into the same callback instance.
     */
    private StreamChatCallback streamCallback;
    /**
     * Read from the "key" extra; resetInput switches on it to choose the stream request, and a
     * value matching none of its cases starts no request.
     */
    private String actionCode;
    private ParamsInfos paramsInfos;
    private String type;
    private StreamEditText inputEt;

    /**
     * Written by onScrollChanged and read by adjustCursor; starting as true lets the first
     * streamed text follow to the end before any scroll event arrives.
     */
    private boolean atBottom = true;   // 默认在底部
    private boolean vipFlag = false;

    /**
     * Refuses while a stream is still sending or the editor is empty, then branches on type.
     */
    private void onApplyClick() {
        if (inputEt.isSending()) {
            showToast("思考中，请稍后尝试");
            return;
        }
        if (StringUtil.isEmpty(inputEt.getText().toString())) {
            showToast("请先输入文案!");
            return;
        }

        // These four types return the edited text to the caller under "key" with RESULT_OK and
        // close this screen.
        if (TYPE_MARKETING.equals(type) || TYPE_NOVEL_COMIC.equals(type) || TYPE_NEW_YEAR.equals(type) || TYPE_GALLERY_FILM.equals(type)) {
            Intent intent = new Intent();
            intent.putExtra("key", inputEt.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        } else if (TYPE_AI_COPYWRITING.equals(type)) {
            // Stays on this screen and passes the current text to WritingRequestManager.
            WritingRequestManager.getInstance().generate(this, inputEt.getText().toString());
        } else if (TYPE_VIDEO_SCRIPT.equals(type)) {
            // 跳转到 GalleryFilmActivity2 并携带文案
            Intent intent = new Intent(this, GalleryFilmActivity2.class);
            intent.putExtra("key", inputEt.getText().toString());
            startActivity(intent);
        } else {
            if (TaskRegistry.getInstance().hasRunningTask()) {
                Toaster.show("已有正在执行的任务");
                return;
            }
        }
    }

    /**
     * Each call also queues the loading animation, clears the editor and marks it as sending;
     * because resetInput evaluates this as an argument, the editor is already in the sending state
     * before the request starts.
     */
    private StreamChatCallback createStreamCallback() {
        postShowAnimation();
        inputEt.reset();
        inputEt.setSend(true);
        if (streamCallback == null) {
            streamCallback = new StreamChatCallback() {
                @Override
                public void onStreamStop() {
                    postHideAnimation();
                    if (inputEt == null) return;
                    if (isFinishing()) return;
                    // Only a stream that is still marked as sending gets the completion listener,
                    // so the buttons become selected after the typed text finishes rather than at
                    // the moment the stream stops.
                    if (inputEt != null && inputEt.isSending()) {
                        inputEt.setSend(false);
                        inputEt.setOnStreamListener(new StreamEditText.StreamEditListener() {
                            @Override
                            public void onStreamComplete() {
                                boolean vip = VipManager.getInstance().isVip();
                                // The charge load runs only when both vipFlag and VipManager
                                // report a non-VIP user.
                                if (!vipFlag && !vip) {
                                    ChargeLoader chargeLoader = ChargeLoader.getInstance(BaseApplication.getInstance());
                                    chargeLoader.load("", null);
                                }
                                if (isFinishing()) return;
                                applyTv.setSelected(true);
                                copyTv.setSelected(true);
                            }
                        });
                    }
                }

                @Override
                public void onStreamData(TaskRunner.TaskItem.TaskListener call, String dataKey, String dataValue, String json) {
                    // The whole payload is handled inside a posted Runnable, so the isFinishing
                    // and inputEt checks run at execution time, not when the data arrived.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            postHideAnimation();
                            if (inputEt == null) return;
                            if (isFinishing()) return;
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // The raw "code" is read before the Gson parse; a "406" cancels
                                // the call without typing anything.
                                String code = jsonObject.getString("code");
                                if ("406".equals(code)) {
                                    call.cancel();
                                    return;
                                }
                                StreamChatStrInfo info = GsonUtils.jsonToBean(json, StreamChatStrInfo.class);
                                if (info != null && info.code == 200) {
                                    // A 200 payload is typed after a 50 ms delay via showChatInfo.
                                    postDelayed(() -> showChatInfo(info), 50L);
                                } else {
                                    // 400
                                    if (info.code == 400) {
                                        call.cancel();
                                        if (StringUtil.isEmpty(info.message)) {
                                            info.message = "服务器错误，请修改后重试!";
                                        }
                                        postDelayed(() -> showMessage(info), 50L);
                                        if ("次数已用完".equals(info.message)) {
                                            if (!VipManager.getInstance().isVip()) {
                                                TrialNotifier.show(GalleryFilmConfirmationActivity.this, R.string.trial_procedure);
                                                Utils.goVipCenter(GalleryFilmConfirmationActivity.this, 0);
                                            }
                                        }
                                    } else if ("用户id不存在".equals(info.message)) {
                                        call.cancel();
                                        Utils.goLogin(GalleryFilmConfirmationActivity.this);
                                    } else {
                                        showToast(info.message);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils2.print(e.getMessage());
                                call.cancel();
                                StreamChatErrInfo errInfo = GsonUtils.jsonToBean(json, StreamChatErrInfo.class);
                                // With code 200 the first result is typed; if results are missing,
                                // empty or not a String, the inner catch falls back to the
                                // message.
                                if (errInfo != null && errInfo.getCode() == 200) {
                                    try {
                                        inputEt.setTypingText((String) errInfo.getData().getResults().get(0));
                                    } catch (Exception e1) {
                                        inputEt.setTypingText(errInfo.getMessage());
                                    }
                                }
                            }

                        }

                        private void showMessage(StreamChatStrInfo info) {
                            inputEt.setTypingText(info.message);
                        }

                        private void showChatInfo(StreamChatStrInfo info) {
                            inputEt.setTypingText(info.getChatInfo());
                        }

                    });
                }


                @Override
                public void onError(String requestId, List<String> messages, String errorMsg) {
                    postHideAnimation();
                    if (inputEt == null) return;
                    if (isFinishing()) return;
                    inputEt.setSend(false);
                    inputEt.setTypingText(errorMsg);
                    if (null != messages) {
                        for (String s : messages) {
                            inputEt.setTypingText(s);
                        }
                    }
                    inputEt.setOnStreamListener(new StreamEditText.StreamEditListener() {
                        @Override
                        public void onStreamComplete() {
                            Utils.illegalMessageCode(messages, inputEt, inputEt.getText().toString());
                            if (isFinishing()) return;
                            applyTv.setSelected(true);
                            copyTv.setSelected(true);
                        }
                    });
                }

                @Override
                public void onFinish() {
                    postHideAnimation();
                    if (inputEt == null) return;
                    if (isFinishing()) return;
                    inputEt.setSend(false);
                }
            };
        }
        return streamCallback;
    }

    /**
     * Looks up every view used later, so it must run before any other method touches these fields.
     */
    private void bindViews(View contentView) {
        titleLayout = (LinearLayout) contentView.findViewById(R.id.include_title);
        titleTv = (TextView) contentView.findViewById(R.id.m_title_tv);
        animationView = (LottieAnimationView) contentView.findViewById(R.id.animation_view);
        scrollView = (NestedScrollView) contentView.findViewById(R.id.nested_scrollview);
        inputEt = (StreamEditText) contentView.findViewById(R.id.et);
        textNumTv = (TextView) contentView.findViewById(R.id.tv_text_num);
        copyTv = (TextView) contentView.findViewById(R.id.tv_copy);
        applyTv = (TextView) contentView.findViewById(R.id.tv_apply);
        refreshLl = (LinearLayout) contentView.findViewById(R.id.refresh_ll);
        contentView.findViewById(R.id.m_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        setNavigationBar(titleLayout, true, true);
        titleTv.setText("确认文案");
        RxBus.get().register(this);
        Intent intent = getIntent();
        actionCode = intent.getStringExtra("key");
        paramsInfos = (ParamsInfos) intent.getSerializableExtra("key_index");
        type = intent.getStringExtra("key_type");

        // maxLength is read once; the LengthFilter truncates longer input, and the counter shows
        // length over this limit, e.g. 37 characters with a limit of 500 reads "37/500".
        int maxLength = TextLimitConfig.getInstance().getMaxLength();
        inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)}); // 设置最大长度
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isPageDestroyed() || isFinishing() || inputEt == null) return;
                int textLength = inputEt.getText().toString().length();
                textNumTv.setText(textLength + "/" + maxLength);
                // The cursor is only adjusted while text is being typed or sent, so manual edits
                // by the user do not move the view.
                if (inputEt.isTyping() || inputEt.isSending()) {
                    adjustCursor();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sets the counter once up front, since the watcher only fires on later changes.
        textNumTv.setText(inputEt.getText().length() + "/" + maxLength);
        copyTv.setOnClickListener(this::onCopyClick);
        applyTv.setOnClickListener(this::onApplyViewClick);
        refreshLl.setOnClickListener(this::onResetClick);

        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY)
                -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        // The gallery-film and marketing types, and the AI-copywriting type, only relabel the
        // apply button; the video-script type instead shows the copy button.
        if (TYPE_GALLERY_FILM.equals(type) || TYPE_MARKETING.equals(type)) {
            applyTv.setText("使用文案");
        } else if (TYPE_AI_COPYWRITING.equals(type)) {
            applyTv.setText("全文复制");
        } else if (TYPE_VIDEO_SCRIPT.equals(type)) {
            copyTv.setVisibility(View.VISIBLE);
        }
        resetInput();

    }

    /**
     * Measures the distance between the bottom of the content and the bottom of the viewport; with
     * content 2000 px tall, a 800 px view and scrollY 1150 the gap is 50, so atBottom is true,
     * while at scrollY 1000 the gap of 200 makes it false.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int contentHeight = v.getChildAt(0).getHeight();

        // 判断是否到达底部（允许一点误差）
        atBottom = (contentHeight - v.getHeight() - scrollY) <= 100;
    }

    private void scrollDown() {
        if (scrollView != null) {
            // 130 is the value of View.FOCUS_DOWN, so this scrolls to the bottom of the content.
            scrollView.fullScroll(130);
        }
    }

    private void moveCursorToEnd() {
        if (null == inputEt) return;
        if (null == scrollView) return;
        // The scroll is posted so it runs after the view has laid out the newly typed text,
        // whereas the selection is moved right away.
        scrollView.post(() -> scrollDown());
        int textLength = inputEt.getText().toString().length();
        inputEt.setSelection(textLength); // 移动光标到末尾
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery_film_confirmation;
    }

    /**
     * Blocked while sending; otherwise it sends the current text to WritingRequestManager, the
     * same call the AI-copywriting apply path makes.
     */
    private void onCopyClick(View v) {
        if (inputEt.isSending()) {
            showToast("思考中，请稍后尝试");
            return;
        }
        WritingRequestManager.getInstance().generate(this, inputEt.getText().toString());
    }

    private void showAnimation() {
        if (null != animationView) {
            animationView.setVisibility(View.VISIBLE);
            // Restarts from progress 0 only when not already playing, so repeated show calls
            // during one stream do not restart the animation.
            if (!animationView.isAnimating()) {
                animationView.setProgress(0);
                animationView.playAnimation();
            }
        }
    }

    /**
     * Show and hide go through post so that stream callbacks can call them off the main thread.
     */
    private void postShowAnimation() {
        post(this::showAnimation);
    }

    private void onApplyViewClick(View v) {
        onApplyClick();
    }

    private void onResetClick(View v) {
        if (inputEt.isSending()) {
            showToast("思考中，请稍后尝试");
            return;
        }
        resetInput();
    }

    private void postHideAnimation() {
        post(this::hideAnimation);
    }

    private void hideAnimation() {
        if (null != animationView) {
            // Cancels only a running animation, but hides the view in every case.
            if (animationView.isAnimating()) {
                LogUtils2.print("currentThread = " + Thread.currentThread().getName());
                animationView.cancelAnimation();
            }
            animationView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the text and deselects both buttons before a new request, so they stay unselected
     * until the new stream completes; createStreamCallback runs only inside a matching case.
     */
    private void resetInput() {
        inputEt.setText("");
        applyTv.setSelected(false);
        copyTv.setSelected(false);
        switch (actionCode) {
            case "1012":
                ContentGeneratorService.getInstance().generateStream(paramsInfos, createStreamCallback());
                break;
            case "1019":
                ContentGeneratorService.getInstance().refineStream(paramsInfos, createStreamCallback());
                break;
            case "1020":
                ContentGeneratorService.getInstance().continueStream(paramsInfos, createStreamCallback());
                break;
            case "1038":
                ContentGeneratorService.getInstance().rewriteStream(paramsInfos, createStreamCallback());
                break;
        }
    }

    /**
     * After cancelAll, callbacks that are still queued are dropped by removeAllCallbacks, and the
     * stream callbacks also check isFinishing before touching views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        removeAllCallbacks();
        ContentGeneratorService.getInstance().cancelAll();
    }

    /**
     * Near the bottom the view follows the new text; when the user has scrolled up, the editor
     * only loses focus and the user's scroll position stays where it is.
     */
    public void adjustCursor() {
        if (atBottom) {
            moveCursorToEnd();
        } else {
            if (null != inputEt && null != scrollView)
                inputEt.clearFocus();
        }
    }


}
