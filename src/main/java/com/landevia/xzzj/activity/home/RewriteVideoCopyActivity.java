/*
 * Turns a pasted video link into rewritten copy: the link is parsed, the resulting video URL goes
 * to RecordTrans, and the text it returns is sent off to be rewritten and streamed into the result
 * view. The create button checks login and remaining uses, then either reuses text kept in a
 * link-keyed JSON cache in preferences or parses the link again. Both paths end in requestRewrite,
 * which sends the text through ChatClient2 with one shared TaskCallback; that callback types the
 * streamed chunks, handles error codes, and on completion saves a history record and, for non-VIP
 * users, consumes a use. The scroll fields let the result view follow new text unless the user has
 * moved away from the bottom. showLoading and hideLoading choose between an inline animation and a
 * dialog, depending on isCreating.
 */
package com.landevia.xzzj.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.HistoryVideoRecordsActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.anchor.AccountManager;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.anchor.UserInfoManager;
import com.landevia.xzzj.callback.CallbackUtil;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.ItemCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.callback.StateConfig;
import com.landevia.xzzj.callback.TaskCallback;
import com.landevia.xzzj.account.LinkParseApi;
import com.landevia.xzzj.account.ChatClient2;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.RewriteVideoCopyDialog;
import com.landevia.xzzj.dialog.ProcessingDialog;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.HistoryRecords;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.StreamChatErrInfo;
import com.landevia.xzzj.network.bean.StreamChatStrInfo;
import com.landevia.xzzj.network.bean.VideoParseInfo;
import com.landevia.xzzj.callback.TaskRunner;
import app.LongDeserializer.DebugLog.LogUtils2;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.RecordTrans;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.StreamEditHelper;
import com.landevia.xzzj.widget.StreamEditText;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewriteVideoCopyActivity extends BaseActivity {

    @BindView(R.id.m_right_iv)
    ImageView mRightIv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_rewrite_result_et)
    StreamEditText mRewriteResultTv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_bottom_ll)
    LinearLayout mBottomLl;
    @BindView(R.id.animation_view)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.m_share_iv)
    ImageView mShareIv;
    @BindView(R.id.m_video_copy_et)
    TextView mVideoCopyEt;
    @BindView(R.id.m_original_txt)
    LinearLayout mOriginalTxt;
    @BindView(R.id.m_video_txt)
    LinearLayout mVideoTxt;
    @BindView(R.id.m_example_tv)
    TextView mExampleTv;

    /**
     * Set by the example button and passed to resetState each time the input text changes.
     */
    boolean exampleClicked;
    /**
     * Both this and inputLink take the raw input text when create is pressed; inputLink is the key
     * later stored with the fetched text in the link cache.
     */
    String inputText;
    String inputLink;
    String cachedText;
    /**
     * Text currently shown as the source copy, from either the cache or the RecordTrans callback;
     * it is the text handed to requestRewrite.
     */
    String videoCopyContent;
    private QCloudFileRecognizer recognizer;
    RecordTrans recordTrans;
    private boolean isReady = false;
    /**
     * True while the scroll view is within 100 px of the bottom of its content; updated on every
     * scroll by onScrollChanged.
     */
    private boolean nearBottom = true; // 保持是否在底部
    /**
     * Whether new result text should pull the view to the bottom. A touch turns it off, and
     * lifting the finger sets it to nearBottom.
     */
    private boolean autoScroll = true;
    /**
     * Decides where showLoading and hideLoading send their work: true uses the Lottie animation,
     * false uses the dialog. getTaskCallback sets it and complete clears it.
     */
    boolean isCreating = false;
    List<ExampleBean> exampleBeans = new ArrayList<>();
    List<String> pendingLinks = new ArrayList<>();
    /**
     * Snapshot of the cached link list, read from preferences each time create is pressed. Both
     * the cache lookup and saveVideoCopyHistory start from this string.
     */
    String linkCacheJson = "[]";
    private String linkCacheKey = "linkData";
    /**
     * Static, so it is shared by all instances; saveVideoCopyHistory overwrites it from
     * ConfigManager before every trim, so 10 is only the starting value.
     */
    private static int maxLinkHistory = 10; // 最多缓存的数据数量
    private int exampleIndex = -1;
    /**
     * Set only when RecordTrans reports position 4.
     */
    boolean hasError = false;
    /**
     * True once the current input has either matched a cache entry or started a link parse. While
     * it is true, the next create press reuses videoCopyContent without looking up the cache
     * again. Any edit of the input clears it, and so do a parse result and the extraction limit.
     */
    boolean fromCache = false;

    /**
     * Created during construction, so it runs on the looper of the thread that builds the
     * activity. Any message, whatever its what value, shows videoCopyContent and starts the
     * rewrite.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            mVideoCopyEt.setText(videoCopyContent);
            mVideoTxt.setVisibility(View.VISIBLE);
            requestRewrite(videoCopyContent);
            mOriginalTxt.setVisibility(View.VISIBLE);
            return false;
        }
    });


    /**
     * The animation is restarted from progress 0 only if it is not already playing, so repeated
     * calls while a stream runs do not make it jump back.
     */
    private void showLottieAnimation() {
        if (mLottieAnimationView != null) {
            mLottieAnimationView.setVisibility(View.VISIBLE);
            if (!mLottieAnimationView.isAnimating()) {
                mLottieAnimationView.setProgress(0f);  // 重置进度
                mLottieAnimationView.playAnimation();
            }
        }
    }

    /**
     * The animation is cancelled only if it is running, but it is hidden in every case.
     */
    private void hideLottieAnimation() {
        if (mLottieAnimationView != null) {
            if (mLottieAnimationView.isAnimating()) {
                LogUtils2.log("currentThread = " + Thread.currentThread().getName());
                mLottieAnimationView.cancelAnimation();
            }
            mLottieAnimationView.setVisibility(View.GONE);
        }
    }


    /**
     * The getTaskCallback() argument is evaluated before sendPseudoBd runs. Its side effects
     * therefore all happen before the request goes out: isCreating becomes true, loading is shown
     * and the result view is reset.
     */
    private void requestRewrite(String s) {
        ParamsInfos paramsinfos = new ParamsInfos();
        paramsinfos.content = s;
        paramsinfos.changeType = "2";
        paramsinfos.intensity = 3;
        ChatClient2.getInstance().sendPseudoBd(paramsinfos, getTaskCallback());
    }


    /**
     * Called from refreshScroll on every change to the result text while autoScroll is on.
     */
    private void scrollToBottom() {
        LogUtils2.log("scrollToBottom");
        if (mRewriteResultTv == null || mNestedScrollView == null) return;

        // Posted so the scroll runs after the new text has been laid out. Without this, the
        // content height would still be the old one.
        mNestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (mNestedScrollView != null) {
                    // 130 is the value of View.FOCUS_DOWN, so fullScroll moves to the bottom of
                    // the content.
                    int direction = 130;
                    mNestedScrollView.fullScroll(direction);
                }
            }
        });

        // Putting the cursor at the end keeps the edit text's own caret at the newest output.
        int textLength = mRewriteResultTv.getText().toString().length();
        mRewriteResultTv.setSelection(textLength); // 将光标设置到末尾
    }


    private void postHideLottieAnimation() {
        postRunnable(() -> {
            hideLottieAnimation();
        });
    }

    private TaskCallback taskCallback;

    /**
     * Each call marks a creation as running and clears the result view. The callback object is
     * built on the first call only and reused for every later request, so its handlers must depend
     * only on activity fields, not on per-request values.
     */
    private TaskCallback getTaskCallback() {
        isCreating = true;
        showLoading("创作中...");
        mRewriteResultTv.reset();
        if (taskCallback == null) {
            taskCallback = (new TaskCallback() {
                @Override
                public void runTask(TaskRunner.TaskItem.TaskListener checker, final String offset, final String taskId, final String res) {
                    // The task may call back off the main thread, so all view work is posted to
                    // it.
                    postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            if (mRewriteResultTv == null) return;
                            try {
                                // A reply without a string "code" throws here and is handled by
                                // the catch block as a StreamChatErrInfo reply instead.
                                org.json.JSONObject jSONObject = new org.json.JSONObject(res);
                                if ("406".equals(jSONObject.getString("code"))) {
                                    checker.cancel();
                                    return;
                                }
                                StreamChatStrInfo streamChatInfo = GsonUtils.jsonToBean(res, StreamChatStrInfo.class);
                                if (streamChatInfo != null) {
                                    // Code 200 is a normal chunk; it is typed 50 ms later through
                                    // appendChatInfo.
                                    if (streamChatInfo.code == 200) {
                                        postRunnableDelayed(() -> appendChatInfo(streamChatInfo), 50);
                                    } else if (streamChatInfo.code == 400) {
                                        checker.cancel();
                                        if (StringUtil.isEmpty(streamChatInfo.message)) {
                                            streamChatInfo.message = "服务器错误，请修改后重试!";
                                        }
                                        postRunnableDelayed(() -> appendErrorMessage(streamChatInfo), 50);
                                        if ("次数已用完".equals(streamChatInfo.message) && !ChargeManager.getInstance().isVip()) {
                                            ToastUtils.show(RewriteVideoCopyActivity.this, "试用次数已用尽!");
                                            startActivity(new Intent(RewriteVideoCopyActivity.this, ChargeActivity.class));
                                        }
                                    } else if ("用户id不存在".equals(streamChatInfo.message)) {
                                        checker.cancel();
                                        Utils.goLogin(RewriteVideoCopyActivity.this);
                                    } else {
                                        showToast(streamChatInfo.message);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils2.log(e.getMessage());
                                hideLoading();
                                checker.cancel();
                                StreamChatErrInfo errInfo = GsonUtils.jsonToBean(res, StreamChatErrInfo.class);
                                if (errInfo != null && errInfo.getCode() == 200) {
                                    if (mRewriteResultTv != null) {
                                        try {
                                            mRewriteResultTv.setTypingText((String) errInfo.getData().getResults().get(0));
                                        } catch (Exception e1) {
                                            mRewriteResultTv.setTypingText(errInfo.getMessage());
                                        }
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void cancel() {
                    if (mRewriteResultTv != null && !isFinishing()) {
                        mRewriteResultTv.setSend(false);
                        hideLoading();
                    }
                }

                private void appendErrorMessage(StreamChatStrInfo streamChatInfo) {
                    if (mRewriteResultTv != null) {
                        mRewriteResultTv.setTypingText(streamChatInfo.message);
                    }
                }

                private void appendChatInfo(StreamChatStrInfo chatInfo) {
                    if (mRewriteResultTv != null) {
                        mRewriteResultTv.setTypingText(chatInfo.getChatInfo());
                    }
                }

                @Override
                public void reportProgress(String text, List<String> ids, String result) {
                    if (mRewriteResultTv == null || isFinishing()) return;
                    hideLoading();
                    mRewriteResultTv.setSend(false);
                    mRewriteResultTv.setTypingText(result);
                    if (ids != null) {
                        for (String id : ids) {
                            mRewriteResultTv.setTypingText(id);
                        }
                    }
                    mRewriteResultTv.setOnStreamListener(new StreamEditText.OnStreamListener() {
                        @Override
                        public void onStart() {
                            StreamEditHelper.attach(this);
                        }

                        @Override
                        public void onFinish() {
                            Utils.illegalMessageCode(ids, mRewriteResultTv, mRewriteResultTv.getText().toString());
                        }
                    });
                }

                @Override
                public void complete() {
                    if (mRewriteResultTv != null && !isFinishing()) {
                        if (mRewriteResultTv.isSending()) {
                            mRewriteResultTv.setSend(false);
                            mRewriteResultTv.setOnStreamListener(new StreamEditText.OnStreamListener() {
                                @Override
                                public void onStart() {
                                    StreamEditHelper.attach(this);
                                }

                                @Override
                                public void onFinish() {
                                    // A history record is the source copy and the rewrite joined
                                    // by the separator "@$#", for example "abc@$#xyz", stored with
                                    // insertOrReplace.
                                    String s = mVideoCopyEt.getText().toString() + "@$#" + mRewriteResultTv.getText().toString();
                                    HistoryRecords records = new HistoryRecords();
                                    records.record = s;
                                    AppDatabase.getHistoryRecordsDao().insertOrReplace(records);
                                    // Non-VIP users use up one try per finished rewrite.
                                    if (!ChargeManager.getInstance().isVip()) {
                                        AccountManager.getInstance(BaseApplication.getInstance()).consume("", null);
                                    }
                                }
                            });
                        }
                        // isCreating is cleared before hideLoading, so this call takes the dialog
                        // branch of hideLoading.
                        isCreating = false;
                        hideLoading();
                    }
                }

                @Override
                public void reportFailure(String id, String msg, String e) {
                    CallbackUtil.reportError(this, id, msg, e);
                }
            });
        }
        return taskCallback;
    }


    /**
     * Reached from the create flow only when the input matched no cache entry. When the extraction
     * limit is hit it clears fromCache and stops, so the next press can try again.
     */
    private void parseVideoLink() {
        UmengUtil.useEvent("", "文案提取,短视频链接-提取文案");
        if (Utils.limitToRemoveCopyExtraction(this)) {
            fromCache = false;
            hideLoading();
            return;
        }

        new LinkParseApi(this).parseUrl(mInputEt.getText().toString(), new LoadListener() {
            @Override
            public void onLoaded(String url, List data) {
                DialogUtils.notifyLoaded(this, url, data);
            }

            @Override
            public void onSuccess(String record) {
                fromCache = false;
                VideoParseInfo videoParseInfo = null;
                try {
                    videoParseInfo = new Gson().fromJson(record, VideoParseInfo.class);
                    if (videoParseInfo != null) {
                        recordTrans.startRecordTrans(videoParseInfo.getData().getUrl(), false);
                        LogUtils2.log(videoParseInfo.getData().getUrl());
                    }
                } catch (Exception e) {
                    hideLoading();
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String url, String json) {
                DialogUtils.notifyComplete(this, url, json);
            }

            @Override
            public void onFailed(String result) {
                // Cleared as on success, so the next create press parses the link again.
                fromCache = false;
                hideLoading();
                showToast(result);
            }
        });
    }


    private void postShowLottieAnimation() {
        postRunnable(() -> {
            showLottieAnimation();
        });
    }

    /**
     * Exactly two examples are added; the example button picks one with nextInt(2), so that bound
     * must match this list's size.
     */
    private void initExamples() {
        ExampleBean example1 = new ExampleBean();
        example1.title = "《致命之旅》10钟完整解说一剪到底";
        example1.content = "1.25 复制打开抖音，看看【晚风看片的作品】《致命之旅》10分钟完整解说版，一剪到底！ # 影... https://v.douyin.com/iYctauCg/ 04/16 usr:/ g@B.tr ";

        ExampleBean example2 = new ExampleBean();
        example2.title = "为数不多的高分科幻灾难片《后天》解说";
        example2.content = "0.05 复制打开抖音，看看【青柚说剧的作品】这是一部至今为止为数不多的高分科幻灾难大片 # 科... https://v.douyin.com/iYcGv2Xo/ 08/02 VLW:/ m@q.Eh ";

        exampleBeans.add(example1);
        exampleBeans.add(example2);
    }

    /**
     * Any press or drag turns auto-follow off. On release or cancel it turns back on only if the
     * view rests within 100 px of the bottom. The return value is the activity's own onTouchEvent;
     * false lets the scroll view go on handling the gesture.
     */
    private boolean handleScrollViewTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                autoScroll = false;  // 检测到手动滚动，暂时禁用自动滚动
                autoScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                autoScroll = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                autoScroll = nearBottom;  // 根据是否接近底部决定是否启用自动滚动
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Adds {link, content} to the end of the cached list, then drops entries from the front until
     * the size fits. For example, with a limit of 10 and 10 stored entries, adding one makes 11,
     * so index 0, the oldest entry, is removed. A limit of 0 or less empties the list. The list
     * starts from the linkCacheJson snapshot, and JSON errors are logged and the save skipped.
     */
    private void saveVideoCopyHistory(String link, String result) {
        maxLinkHistory = ConfigManager.getInstance().getRecognizerNumbers();
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(linkCacheJson);
            org.json.JSONObject newItem = new org.json.JSONObject();
            newItem.put("link", link);
            newItem.put("content", result);
            // 将新链接添加到数组末尾
            jsonArray.put(newItem);
            // 如果超过最大限制，删除最早的链接
            while (jsonArray.length() > maxLinkHistory) {
                jsonArray.remove(0); // 删除数组的第一个元素
            }
            SPUtils.putLink(linkCacheKey, jsonArray.toString()); // 保存更新后的数组
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remaining distance is child height minus view height minus scrollY. For example, 2000 − 800
     * − 1150 = 50, which is ≤ 100, so nearBottom is true. It assumes the scroll view has a child
     * at index 0.
     */
    private void onScrollChanged(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 检查是否在底部
        nearBottom = (scrollView.getChildAt(0).getHeight() - scrollView.getHeight() - scrollY) <= 100;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);

        mTitleTv.setText("视频文案翻新");
        mShareIv.setImageResource(R.mipmap.icon_video_copy_question);
        mRightIv.setImageResource(R.mipmap.icon_video_copy_history);
        // RecordTrans reports by position: 3 is a message to toast, 2 delivers the fetched text,
        // and 4 is a message after which hasError is set. loading is hidden first in every case.
        recordTrans = new RecordTrans(this, new ItemCallback() {
            @Override
            public void onItemSelected(int position, String obj) {
                hideLoading();
                if (position == 3) {
                    showToast(obj);
                } else if (position == 2) {
                    // Raises the stored RemoveCopyExtraction count by one, starting from 0 when
                    // absent. The text is then cached under inputLink and handed to the handler so
                    // the rewrite starts from there.
                    SPUtils.put("RemoveCopyExtraction", (int) SPUtils.get("RemoveCopyExtraction", 0) + 1);
                    UserInfoManager.getInstance().setUsed(true);
                    saveVideoCopyHistory(inputLink, obj);
                    videoCopyContent = obj;
                    handler.sendEmptyMessage(1000);
                } else if (position == 4) {
                    hasError = true;
                    showToast(obj);
                }
            }
        });

        // 设置支持滚动
        mVideoCopyEt.setMovementMethod(new ScrollingMovementMethod());
        // While a finger is on the source text it asks the parent not to intercept, so the text
        // scrolls itself; the hold is released on ACTION_UP. Returning false leaves normal
        // handling in place.
        mVideoCopyEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.m_video_copy_et) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        // The input keeps the gesture only while it can still scroll the way the finger moves. For
        // example, moving from y=300 to y=280 gives dy=−20, and the parent is blocked only if
        // canScrollVertically(1) is true. Otherwise the outer scroll view takes over.
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            private float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float currentY = event.getY();
                        float dy = currentY - startY;
                        if (dy < 0) {
                            // 向下滚动
                            v.getParent().requestDisallowInterceptTouchEvent(mInputEt.canScrollVertically(1));
                        } else if (dy > 0) {
                            // 向上滚动
                            v.getParent().requestDisallowInterceptTouchEvent(mInputEt.canScrollVertically(-1));
                        }
                        // startY is moved each step, so the direction is judged per move event
                        // rather than from the first touch.
                        startY = currentY;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any change to the input, whether typed, pasted, from an example or cleared,
                // makes the next create press look up the cache again.
                fromCache = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Changing the input always clears the old rewrite result.
                mRewriteResultTv.resetState(exampleClicked);
                mRewriteResultTv.setText("");
            }
        });

        mRewriteResultTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 当文本变化时，检查是否在底部并更新滚动状态
                if (mRewriteResultTv != null) {
                    // Runs on every chunk typed into the result, which is how the view keeps
                    // following the stream.
                    refreshScroll();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });



        // 监听 NestedScrollView 的滚动事件
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });

        // 监听触摸事件，防止冲突
        mNestedScrollView.setOnTouchListener((v, event) -> {
            return handleScrollViewTouch(v, event);
        });
        // Must run before the example listener below can be used, because that listener indexes
        // exampleBeans.
        initExamples();
        mExampleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exampleClicked = true;
                // New input is refused while a result is still being sent or typed. Setting the
                // text here fires the input watcher, which clears the result and fromCache.
                if (mRewriteResultTv.isSending() || mRewriteResultTv.isTyping()) {
                    showToast("正在打印中，请稍候！");
                } else {
                    Random random = new Random();
                    exampleIndex = random.nextInt(2);
                    String content = exampleBeans.get(exampleIndex).content;
                    mInputEt.setText(content);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked while a result is sending or typing; the back icon in onViewClicked
        // applies the same rule.
        if (mRewriteResultTv.isSending() || mRewriteResultTv.isTyping()) {
            showToast("正在打印中，请稍候！");
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending handler message, so a late text result does not update views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv, R.id.m_copy_text, R.id.m_copy_result, R.id.m_paste_ll, R.id.m_delete_ll, R.id.m_create_tv, R.id.m_right_iv, R.id.m_share_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                if (mRewriteResultTv.isSending() || mRewriteResultTv.isTyping()) {
                    showToast("正在打印中，请稍候！");
                } else {
                    finish();
                }
                break;
            case R.id.m_copy_text:
                // Copies the source text, not the rewrite. An empty text only shows a toast.
                String text = mVideoCopyEt.getText().toString();
                if (StringUtil.isEmpty(text)) {
                    ToastUtils.show(RewriteVideoCopyActivity.this, "请输入您想要输入的内容!");
                    return;
                }
                ClipboardHelper.getInstance(RewriteVideoCopyActivity.this).copyIfPermitted(RewriteVideoCopyActivity.this, text);
                ToastUtils.show(RewriteVideoCopyActivity.this, "复制成功!");
                break;
            case R.id.m_copy_result:
                // The rewrite cannot be copied while it is still being typed, so a partial text is
                // never copied.
                if (mRewriteResultTv.isTyping()) {
                    showToast("正在打印中，请稍候！");
                    return;
                }
                String result = mRewriteResultTv.getText().toString();
                if (StringUtil.isEmpty(result)) {
                    ToastUtils.show(RewriteVideoCopyActivity.this, "请输入您想要输入的内容!");
                    return;
                }
                ClipboardHelper.getInstance(RewriteVideoCopyActivity.this).copyIfPermitted(RewriteVideoCopyActivity.this, result);
                ToastUtils.show(RewriteVideoCopyActivity.this, "复制成功!");
                break;
            case R.id.m_paste_ll:
                String clipboardText = ClipboardHelper.getDefaultInstance().getClipboardText();
                mInputEt.setText(clipboardText);
                break;
            case R.id.m_delete_ll:
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        // Position 1 is the second button, the clear button. fromCache is also
                        // cleared by the input watcher when the text changes.
                        if (position == 1) {
                            fromCache = false;
                            mInputEt.setText("");
                        }
                    }
                });
                break;
            case R.id.m_create_tv:
                // Both text panels are hidden up front; each successful path shows them again
                // together with the rewrite request.
                mVideoTxt.setVisibility(View.GONE);
                mOriginalTxt.setVisibility(View.GONE);
                inputLink = inputText = mInputEt.getText().toString();
                // The cache snapshot is reloaded on each press so that entries saved by earlier
                // runs are seen.
                linkCacheJson = (String) SPUtils.getLink(linkCacheKey, "[]");
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(RewriteVideoCopyActivity.this, "请输入您的文章需求!");
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(RewriteVideoCopyActivity.this);
                            }
                        }
                    });
                    return;
                }
                // Non-VIP users with no remaining uses get a VIP prompt. A second press within 500
                // ms of the last is ignored, so only one prompt opens.
                if (!ChargeManager.getInstance().isVip()) {
                    if (UserInfoManager.getInstance().getRemainTimes() <= 0) {
                        if (Utils.isFastDoubleClick(500)) return;
                        Utils.showTip(this, "使用此功能需要开通VIP会员!", "取消", "开通", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int position) {
                                if (position == 1) {
                                    startActivity(new Intent(RewriteVideoCopyActivity.this, ChargeActivity.class));
                                }
                            }
                        });
                        return;
                    }
                }

                showLoading("创作中...");
                UmengUtil.useEvent("", "视频文案翻新");

                Utils.writeRequestHelp(this, 1, new StateConfig() {
                    @Override
                    public void setState(int state) {
                        // On a fresh lookup, the trimmed input is compared with each cached link's
                        // trimmed value, and the first match in stored order wins. For example,
                        // the input " a " matches a stored "a" and yields its content. Only
                        // non-empty cached content goes straight to the rewrite; a miss starts
                        // parseVideoLink.
                        if (!fromCache) {
                            try {
                                LogUtils2.log("linkJsonData", "content: " + linkCacheJson);
                                // 检查缓存中是否已经存在该链接
                                org.json.JSONArray linksArray = new org.json.JSONArray(linkCacheJson);
                                org.json.JSONObject existingItem = null;
                                for (int i = 0; i < linksArray.length(); i++) {
                                    org.json.JSONObject obj = linksArray.getJSONObject(i);
                                    String cachedLink = obj.getString("link");
                                    if (mInputEt.getText().toString().trim().equals(cachedLink.trim())) {
                                        existingItem = obj; // 找到匹配的链接
                                        break;
                                    }
                                }
                                if (existingItem != null) { // 如果找到了
                                    fromCache = true;
                                    videoCopyContent = existingItem.getString("content");
                                    if (!StringUtil.isEmpty(videoCopyContent)) {
                                        hideLoading();
                                        mVideoCopyEt.setText(videoCopyContent);
                                        mVideoTxt.setVisibility(View.VISIBLE);
                                        requestRewrite(videoCopyContent);
                                        mOriginalTxt.setVisibility(View.VISIBLE);
                                    }
                                } else { // 如果没有缓存，去创作
                                    if (!fromCache) {
                                        fromCache = true;
                                        parseVideoLink();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            hideLoading();
                            mVideoCopyEt.setText(videoCopyContent);
                            mVideoTxt.setVisibility(View.VISIBLE);
                            requestRewrite(videoCopyContent);
                            mOriginalTxt.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void setMode(int mode) {
                        hideLoading();
                        if (mode == 3) {
                            ToastUtils.showRes(RewriteVideoCopyActivity.this, R.string.today_trial_procedure);
                        } else if (mode == 5) {
                            ToastUtils.showRes(RewriteVideoCopyActivity.this, R.string.trial_procedure);//引导开通
                            startActivity(new Intent(RewriteVideoCopyActivity.this, ChargeActivity.class));
                        }
                    }
                });
                break;
            case R.id.m_right_iv:
                startActivity(new Intent(this, HistoryVideoRecordsActivity.class));
                break;
            case R.id.m_share_iv:
                RewriteVideoCopyDialog rewriteVideoCopyDialog = new RewriteVideoCopyDialog(this);
                rewriteVideoCopyDialog.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        LogUtils2.log("顺利弹出");
                    }
                });
                rewriteVideoCopyDialog.show();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rewrite_videocopy;
    }

    /**
     * While the user holds the view away from the bottom, focus is cleared instead of scrolling,
     * and the cursor is left where it is.
     */
    public void refreshScroll() {
        if (autoScroll) {
            scrollToBottom();  // 仅在允许自动滚动时才滚动
        } else {
            if (mRewriteResultTv != null && mNestedScrollView != null) {
                mRewriteResultTv.clearFocus(); // 清除焦点
            }
        }
    }

    @Override
    public void showLoading(String tips) {
        if (isCreating) {
            postShowLottieAnimation();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog == null) {
                        loadingDialog = new ProcessingDialog(RewriteVideoCopyActivity.this, tips, new ProcessingDialog.Callback() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                    loadingDialog.show();
                }
            });
        }
    }

    @Override
    public void hideLoading() {
        if (isCreating) {
            postHideLottieAnimation();
        } else {
            if (loadingDialog == null) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.onCancelClicked();
                }
            });
        }
    }
}
