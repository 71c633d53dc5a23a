/*
 * Turns a typed request into a table through a streamed chat request, lets the user refine it with
 * a follow-up prompt, rename it, and export it as a spreadsheet. Both create and remake end in
 * requestGeneration, which sends a ParamsInfos with the one cached TaskCallback from
 * getStreamCallback. That callback collects streamed chunks into resultText or resultOutline,
 * chosen by isRecreate. On completion it hands the text to the StreamEditText and swaps the input
 * panel for the refine panel. Export posts the name and the active buffer, downloads the returned
 * address into an .xlsx file, registers it with MediaStore, then shows the path or passes it to
 * WorksExporter.
 */
package com.landevia.xzzj.activity.home;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.gyf.immersionbar.ImmersionBar;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.dialog.TableBackDialog;
import com.landevia.xzzj.dialog.TableRenameDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.RecordData;
import com.landevia.xzzj.network.bean.StreamChatErrInfo;
import com.landevia.xzzj.network.bean.StreamChatStrInfo;
import com.landevia.xzzj.account.ChatClient2;
import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.anchor.AccountManager;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.WorksExporter;
import com.landevia.xzzj.callback.CallbackUtil;
import com.landevia.xzzj.callback.TaskCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.callback.LoadListenerHelper;
import com.landevia.xzzj.callback.SimpleCallback;
import com.landevia.xzzj.callback.StateConfig;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.upload.FileDownloader.DownloadListener2;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;
import com.landevia.xzzj.widget.StreamEditHelper;
import com.landevia.xzzj.widget.StreamEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import com.landevia.xzzj.callback.TaskRunner;
import app.LongDeserializer.DebugLog.LogUtils2;

/**
 * The screen starts in create mode, with mCreateLl and mCreateTv shown. After the first table is
 * applied it is in edit mode, with mBottomLl and mSecondBtnLl shown. Nothing in this class
 * switches back to create mode.
 */
public class AITableActivity extends BaseActivity {


    @BindView(R.id.animation_view)
    LottieAnimationView mLottieAnimationView;

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_table_name)
    TextView mTableNameTv;
    @BindView(R.id.m_result_tv)
    StreamEditText mResultTv;

    @BindView(R.id.m_create_ll)
    LinearLayout mCreateLl;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_example_tv)
    AutoScrollTextView mExampleTv;
    @BindView(R.id.m_create_tv)
    TextView mCreateTv;

    @BindView(R.id.m_bottom_ll)
    LinearLayout mBottomLl;
    @BindView(R.id.m_modify_et)
    ChineseNumberEditText mModifyEt;
    @BindView(R.id.m_count_tv)
    TextView mCountTv;

    @BindView(R.id.m_second_btn)
    LinearLayout mSecondBtnLl;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    /**
     * Holds the refine text read at click time. The request callback reads it later, after
     * writeRequestHelp calls back.
     */
    String reCreatePrompt;
    /**
     * Holds the name shown before a remake starts. applyResult puts it back on the name view when
     * the rebuilt table arrives.
     */
    String tableName;
    /**
     * Set from the text between 《 and 》 in a created result. It is empty or null when the model
     * gave no such marks.
     */
    private String extractedTableName;
    String inputText;
    /**
     * Selects which buffer streamed chunks go to: false means resultText, true means
     * resultOutline. It also picks the prompt id in requestGeneration and the buffer sent by
     * requestTableExport.
     */
    private boolean isRecreate = false;
    private String resultOutline = "";
    private String resultText = "";
    /**
     * Cleared and refilled on each request. The same map object is set as conditionsMap, so a
     * later request changes what an earlier ParamsInfos points to.
     */
    HashMap<String, String> requestParams = new HashMap<>();
    List<ExampleBean> examples = new ArrayList<>();
    /**
     * Filled in the same order as examples, so a click position from the scrolling label indexes
     * examples directly.
     */
    List<String> exampleTitles = new ArrayList<>();
    /**
     * Created once and reused for every request. Its handlers read isRecreate and the buffers at
     * the time each event runs, not when the request started.
     */
    private TaskCallback streamCallback;

    /**
     * Queues hideAnimation through postRunnable instead of running it on the calling thread.
     */
    private void hideAnimationAsync() {
        postRunnable(() -> {
            hideAnimation();
        });
    }

    /**
     * Clears the result view on every call, even when the cached callback is returned. Each new
     * request therefore starts with an empty view.
     */
    private TaskCallback getStreamCallback() {
        mResultTv.reset();
        if (null == streamCallback) {
            streamCallback = new TaskCallback() {
                @Override
                public void runTask(TaskRunner.TaskItem.TaskListener checker, String url, String paheId, String json) {
                    // Each chunk is parsed inside postRunnable because the handlers below change
                    // views and fields shared with the click handlers.
                    postRunnable(new Runnable() {//解析
                        @Override
                        public void run() {
                            // Drops the chunk when the bound view field is null.
                            if (mResultTv == null) {
                                return;
                            }
                            try {
                                JSONObject obj = new JSONObject(json);
                                // getString throws when "code" is missing or the text is not JSON.
                                // That sends the chunk to the catch block, which tries the error
                                // shape instead.
                                String code = obj.getString("code");
                                // A "406" code stops the stream without showing anything.
                                if ("406".equals(code)) {
                                    checker.cancel();
                                    return;
                                }
                                StreamChatStrInfo info = GsonUtils.jsonToBean(json, StreamChatStrInfo.class);
                                if (info != null) {
                                    // A 200 chunk is only added to a buffer. The view gets the
                                    // whole text in applyResult once the stream completes.
                                    if (info.code == 200) {
                                        appendChatInfo(info);
                                    } else if (info.code == 400) {//关键错误
                                        // A 400 chunk stops the stream. Its message, or a default
                                        // when empty, is appended to the view 50 ms later.
                                        checker.cancel();
                                        if (StringUtil.isEmpty(info.message)) {
                                            info.message = "服务器错误，请修改后重试!";
                                        }
                                        postRunnableDelayed(() -> {
                                            appendMessage(info);
                                        }, 50);
                                        // Only non-VIP users are sent to ChargeActivity for this
                                        // message. VIP users see just the appended message.
                                        if ("次数已用完".equals(info.message) && !ChargeManager.getInstance().isVip()) {
                                            ToastUtils.showMessage(AITableActivity.this, "试用次数已用尽!");
                                            startActivity(new Intent(AITableActivity.this, ChargeActivity.class));
                                        }
                                    } else if ("用户id不存在".equals(info.message)) {
                                        checker.cancel();
                                        Utils.goLogin(AITableActivity.this);
                                    } else {
                                        // Any other code only shows the message. The stream is not
                                        // cancelled, so later chunks are still handled.
                                        showError(info.message);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils2.log(e.getMessage());
                                checker.cancel();
                                StreamChatErrInfo errInfo = GsonUtils.jsonToBean(json, StreamChatErrInfo.class);
                                if (errInfo != null && errInfo.getCode() == 200) {
                                    if (mResultTv != null) {
                                        try {
                                            mResultTv.appendText((String) errInfo.getData().getResults().get(0), true);
                                        } catch (Exception exception) {
                                            mResultTv.appendText(errInfo.getMessage(), true);
                                        }
                                    }
                                }
                            }
                        }

                        // Adds the chunk to the buffer selected by isRecreate at the moment the
                        // chunk is handled.
                        private void appendChatInfo(StreamChatStrInfo info) {
                            if (mResultTv != null) {
                                if (isRecreate) {
                                    resultOutline = resultOutline + info.getChatInfo();
                                } else {
                                    resultText = resultText + info.getChatInfo();
                                }
                            }
                        }

                        //插入字符
                        private void appendMessage(StreamChatStrInfo info) {
                            if (mResultTv != null) {
                                mResultTv.appendText(info.message, true);
                            }
                        }

                    });
                }


                @Override
                public void complete() {
                    // Does nothing once the screen is finishing. Otherwise applyResult is queued
                    // so the views change through postRunnable.
                    if (mResultTv == null || isFinishing()) {
                        return;
                    }
                    postRunnable(() -> applyResult());
                }


                // For a remake, the whole resultOutline replaces the view text and the saved
                // tableName is shown again. For a create, only the part from the first "|" is
                // shown and the panels switch.
                private void applyResult() {
                    if (isRecreate) {
                        hideLoading();
                        if (!StringUtil.isEmpty(resultOutline)) {
                            // Changes each ":--:" cell into ":---:". For example, "|:--:|:--:|"
                            // becomes "|:---:|:---:|".
                            resultOutline = resultOutline.replace(":--:", ":---:");
                            mResultTv.reset();
                            mTableNameTv.setText(tableName);
                            mResultTv.setResult(resultOutline);
                            mModifyEt.setText("");
                        }
                    } else {
                        hideLoading();
                        if (!StringUtil.isEmpty(resultText)) {
                            resultText = resultText.replace(":--:", ":---:");
                            // Text before the first "|" is dropped from the view. For example,
                            // "《排班表》\n|a|b|" shows from "|a|b|". With no "|", indexOf gives -1,
                            // Math.max turns it into 0, and the whole text is kept.
                            int startPosition = resultText.indexOf("|");
                            mResultTv.setResult(resultText.substring(Math.max(startPosition, 0)));
                            // The name is taken from the full text, so a title line before the
                            // table still fills the name view even though it is cut from the
                            // display.
                            extractedTableName = StringUtil.extractString(resultText, "\\《", "\\》");
                            mTableNameTv.setText(extractedTableName);
                            mCreateLl.setVisibility(View.GONE);
                            mBottomLl.setVisibility(View.VISIBLE);
                            mCreateTv.setVisibility(View.GONE);
                            mSecondBtnLl.setVisibility(View.VISIBLE);
                        }
                    }
                    // The stream listener is set only while the view still reports sending.
                    // onFinish then reads the name again from the shown text and switches the
                    // panels.
                    if (mResultTv.isSending()) {
                        mResultTv.setSend(false);
                        mResultTv.setOnStreamListener(new StreamEditText.OnStreamListener() {
                            @Override
                            public void onStart() {
                                StreamEditHelper.attach(this);
                            }

                            @Override
                            public void onFinish() {
                                hideLoading();
                                mTableNameTv.setText(StringUtil.extractString(mResultTv.getText().toString(), "\\《", "\\》"));
                                mCreateLl.setVisibility(View.GONE);
                                mBottomLl.setVisibility(View.VISIBLE);
                                mCreateTv.setVisibility(View.GONE);
                                mSecondBtnLl.setVisibility(View.VISIBLE);
                                // Only non-VIP users have a use consumed, and only after the text
                                // has finished streaming into the view.
                                if (!ChargeManager.getInstance().isVip())
                                    AccountManager.getInstance(BaseApplication.getInstance()).consume("", null);
                            }
                        });
                    }
                }

                @Override
                public void cancel() {
                    // hideLoading runs before the null and finishing check, so the loading state
                    // is cleared even when the screen is closing.
                    hideLoading();
                    if (mResultTv == null || isFinishing()) {
                        return;
                    }
                    mResultTv.setSend(false);
                }

                @Override
                public void reportProgress(String paheId, List<String> data, String tip) {
                    hideLoading();
                    mResultTv.setSend(false);
                    mResultTv.appendText(tip, true);
                    if (data != null) {
                        for (String str : data) {
                            mResultTv.appendText(str, true);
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
                        }
                    });
                }

                @Override
                public void reportFailure(String paheId, String code, String msg) {
                    // Passes failures to CallbackUtil.reportError together with this callback.
                    CallbackUtil.reportError(this, paheId, code, msg);
                }
            };
        }
        return streamCallback;
    }

    /**
     * Each example has a short title for the scrolling label and a full prompt. The full prompt is
     * put into the input field when its title is clicked.
     */
    private void initExamples() {
        ExampleBean exampleBean = new ExampleBean();
        exampleBean.title = "设计一份医生门诊排班表";
        exampleBean.content = "设计一份医生门诊排班表，包含医生姓名、科室、排班日期、上午出诊时间、下午出诊时间、备注等字段，其中排班日期格式为“YYYY-MM-DD”，上午出诊时间与下午出诊时间格式为“HH:MM - HH:MM”";
        ExampleBean exampleBean1 = new ExampleBean();
        exampleBean1.title = "制作一张教师课程教学进度表";
        exampleBean1.content = "制作一张教师课程教学进度表，需涵盖课程名称、授课教师、班级、教学周次、教学内容、教学目标、作业布置等列，且教学周次格式为“第X周”";
        ExampleBean exampleBean2 = new ExampleBean();
        exampleBean2.title = "创建一个公务人员会议记录表";
        exampleBean2.content = "创建一个公务人员会议记录表，包括会议主题、会议时间、会议地点、参会人员、会议议程、会议决议、会议纪要等信息，其中会议时间格式为“YYYY年MM月DD日 HH:MM - HH:MM”";
        examples.add(exampleBean);
        examples.add(exampleBean1);
        examples.add(exampleBean2);
    }

    /**
     * Cancels only a running animation but always hides the view, so calling it again is harmless.
     */
    private void hideAnimation() {
        if (mLottieAnimationView != null) {
            if (mLottieAnimationView.isAnimating()) {
                LogUtils2.log("currentThread = " + Thread.currentThread().getName());
                mLottieAnimationView.cancelAnimation();
            }
            mLottieAnimationView.setVisibility(View.GONE);
        }
    }

    /**
     * Restarts from progress 0 only when not already playing, so repeated calls don't reset a
     * running animation.
     */
    private void showAnimation() {
        if (mLottieAnimationView != null) {
            mLottieAnimationView.setVisibility(View.VISIBLE);
            if (!mLottieAnimationView.isAnimating()) {
                mLottieAnimationView.setProgress(0.0f);
                mLottieAnimationView.playAnimation();
            }
        }
    }

    private void showAnimationAsync() {
        postRunnable(() -> {
            showAnimation();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_table;
    }

    @Override
    protected void initView() {
        // keyboardMode 16 is the value of WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, so
        // the layout resizes when the keyboard opens.
        ImmersionBar.with(this)
                .statusBarView(mRootLl)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();
        mTitleTv.setText("AI表格");
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnLengthChangeListener() {
            @Override
            public void onLengthChanged(int length) {
                // Shows the current length against 200. For example, 35 characters give "35/200".
                mSizeTv.setText(length + "/200");
            }
        });
        // On touch down, the field takes the gesture from its scrolling parent. On each move it
        // keeps the gesture only while it can still scroll that way. For example, lastY 300 and y
        // 280 give dy -20, so canScrollVertically(1) decides. At the bottom that returns false and
        // the parent scrolls. Returning false lets the field handle the touch too.
        mInputEt.setOnTouchListener(new View.OnTouchListener() { //滑动
            private float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getY();
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getY();
                        float dy = y - lastY;
                        if (dy < 0) {
                            v.getParent().requestDisallowInterceptTouchEvent(mInputEt.canScrollVertically(1));
                        } else if (dy > 0) {
                            v.getParent().requestDisallowInterceptTouchEvent(mInputEt.canScrollVertically(-1));
                        }
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        mModifyEt.setOnEditListener(new ChineseNumberEditText.OnLengthChangeListener() {
            @Override
            public void onLengthChanged(int length) {
                mCountTv.setText(length + "/200");
            }
        });
        // Uses the same gesture rules as the input field, here for the refine field inside the
        // bottom panel.
        mModifyEt.setOnTouchListener(new View.OnTouchListener() { //滑动
            private float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getY();
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getY();
                        float dy = y - lastY;
                        if (dy < 0) {
                            v.getParent().requestDisallowInterceptTouchEvent(mModifyEt.canScrollVertically(1));
                        } else if (dy > 0) {
                            v.getParent().requestDisallowInterceptTouchEvent(mModifyEt.canScrollVertically(-1));
                        }
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        initExamples();

        for (int i = 0; i < examples.size(); i++) {
            exampleTitles.add(examples.get(i).title);
        }
        // get(0) needs at least one title. initExamples always adds three.
        mExampleTv.setText(exampleTitles.get(0));
        mExampleTv.setList(exampleTitles);
        mExampleTv.startScroll();
        mExampleTv.setClickLisener(new AutoScrollTextView.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // position comes from the scrolling label's list, which has the same order and
                // size as examples.
                String content = examples.get(position).content;
                mInputEt.setText(content);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // While the create panel shows, back closes the screen at once. Once a table has replaced
        // the panel, back asks for confirmation first.
        if (mCreateLl.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            showBackDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.m_back_iv, R.id.m_back_tv, R.id.m_create_tv, R.id.m_delete_tv, R.id.m_clear_tv, R.id.m_reCreate_tv, R.id.m_rewrite_name, R.id.m_export_table})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
            case R.id.m_back_tv:
                // Both back views go through onBackPressed, so they follow the same confirmation
                // rule.
                onBackPressed();
                break;
            case R.id.m_create_tv:  //创建
                // The mode and the buffer are set after the empty check, so a rejected attempt
                // keeps the table made before for its export and remake.
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    showError("请输入需求内容！");
                    return;
                }
                isRecreate = false;
                resultText = "";
                // A user who is not logged in is offered login. Position 1 is the second button,
                // "登录". No request is sent.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(AITableActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(AITableActivity.this);
                            }
                        }
                    });
                    return;
                }
                // Loading is shown first. The request starts only when writeRequestHelp calls
                // setState. Mode 5 also opens ChargeActivity, and mode 3 only shows a message.
                showLoading("表格正在生成中...");
                Utils.writeRequestHelp(this, 1, new StateConfig() {
                    @Override
                    public void setMode(int mode) {
                        if (mode == 5) {
                            ToastUtils.showResMessage(AITableActivity.this, R.string.trial_procedure);
                            startActivity(new Intent(AITableActivity.this, ChargeActivity.class));
                        } else if (mode == 3) {
                            ToastUtils.showResMessage(AITableActivity.this, R.string.today_trial_procedure);
                        }
                    }

                    @Override
                    public void setState(int state) {
                        // Reads the inputText field when the callback runs, not a copy taken at
                        // click time.
                        requestGeneration(inputText);
                    }
                });
                break;

            case R.id.m_delete_tv: //删除
                // Clears only the input field of the create panel, and only after the second
                // button is chosen.
                Utils.showTip(AITableActivity.this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            mInputEt.setText("");
                        }
                    }
                });
                break;
            case R.id.m_clear_tv: //清空
                // Clears only the refine field in the bottom panel, behind the same confirmation.
                Utils.showTip(AITableActivity.this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            mModifyEt.setText("");
                        }
                    }
                });
                break;
            case R.id.m_reCreate_tv:  //重新生成
                // Here isRecreate and the cleared resultOutline are set after the empty check
                // too. The current displayed name is saved for use when the rebuilt table is
                // applied.
                reCreatePrompt = mModifyEt.getText().toString();
                if (StringUtil.isEmpty(mModifyEt.getText().toString())) {
                    showError("请输入内容");
                    return;
                }
                resultOutline = "";
                tableName = mTableNameTv.getText().toString();
                isRecreate = true;
                showLoading("表格正在生成中...");
                // Uses the same request gate as create. The only difference is which prompt
                // reaches requestGeneration.
                Utils.writeRequestHelp(this, 1, new StateConfig() {
                    @Override
                    public void setMode(int mode) {
                        if (mode == 5) {
                            ToastUtils.showResMessage(AITableActivity.this, R.string.trial_procedure);
                            startActivity(new Intent(AITableActivity.this, ChargeActivity.class));
                        } else if (mode == 3) {
                            ToastUtils.showResMessage(AITableActivity.this, R.string.today_trial_procedure);
                        }
                    }

                    @Override
                    public void setState(int state) {
                        requestGeneration(reCreatePrompt);
                    }
                });
                break;
            case R.id.m_rewrite_name: //重命名
                // Changes only the shown name. Export reads that view, so the new name becomes
                // both the themeName and part of the file name.
                TableRenameDialog renameDialog = new TableRenameDialog(this);
                renameDialog.setConfirmListener(new TableRenameDialog.OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String content) {//确认重命名
                        mTableNameTv.setText(content);
                    }
                });
                renameDialog.show();
                break;
            case R.id.m_export_table: //导出
                // Export needs text in the result view. It does not check which buffer is filled.
                if (StringUtil.isEmpty(mResultTv.getText().toString())) {
                    showError("请输入内容");
                    return;
                }
                // Without MANAGE_EXTERNAL_STORAGE, the user is sent to the permission screen and
                // nothing is exported. Export must be tapped again after permission is granted.
                if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> permissionTips = new ArrayList<>();
                    permissionTips.add("存储权限用于获取SD卡中的文件、视频等!");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(AITableActivity.this, permissionTips, permissions);
                    return;
                }
                requestTableExport();
                break;
        }
    }

    /**
     * Sends the shown name and the buffer chosen by isRecreate. After a remake that buffer is
     * resultOutline; otherwise it is resultText. A success address goes to exportExcel.
     */
    public void requestTableExport() { //发起ai导出请求
        HashMap<String, String> map = new HashMap<>();
        map.put("themeName", mTableNameTv.getText().toString());
        if (isRecreate) {
            map.put("outLine", resultOutline);
        } else {
            map.put("outLine", resultText);
        }
        ApiHelper.sendChatContent(this, "1109", GsonUtils.beanToJson(map), 0, new LoadListener() {

            @Override
            public void onLoaded(String id, List details) {
                // Progress, completion and failure replies go to LoadListenerHelper. Only
                // onSuccess starts a download.
                LoadListenerHelper.showResult(this, id, details);
            }

            @Override
            public void onComplete(String url, String text) {
                LoadListenerHelper.showComplete(this, url, text);
            }

            @Override
            public void onSuccess(String url) {
                // The reply comes on the request thread; the export chooser is a dialog.
                runOnUiThread(() -> exportExcel(url));
            }

            @Override
            public void onFailed(String text) {
                LoadListenerHelper.showFailed(this, text);
            }
        });
    }

    /**
     * Picks the prompt id from isRecreate. A create sends the prompt as parameter1. A remake sends
     * resultText as parameter1 and the refine text as parameter2. Remakes fill only resultOutline,
     * so each remake builds on the last created table.
     */
    public void requestGeneration(String content) {  //生成表格
        requestParams.clear();
        ParamsInfos paramsInfos = new ParamsInfos();
        // content and conditions are left empty. The prompt data travels only in conditionsMap.
        paramsInfos.content = "";
        paramsInfos.conditions = new ArrayList<>();
        if (isRecreate) {
            paramsInfos.promptId = "11440";
            requestParams.put("parameter1", resultText);
            requestParams.put("parameter2", content);
        } else {
            paramsInfos.promptId = "11429";
            requestParams.put("parameter1", content);
        }
        paramsInfos.conditionsMap = requestParams;
        // getStreamCallback clears the result view before the request is sent, so old text
        // disappears as soon as the request starts.
        ChatClient2.getInstance().sendMagicChat(paramsInfos, getStreamCallback());
    }

    public void showBackDialog() {
        // Closes the screen only when the dialog confirms. Dismissing it leaves the table in
        // place.
        TableBackDialog dialog = new TableBackDialog(this);
        dialog.setConfirmListener(new SimpleCallback() {
            @Override
            public void onDone() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * outline holds the address returned by the export request. The chooser from
     * FileUtil.exportPPT reports which item was picked, and that decides what happens after the
     * download.
     */
    public void exportExcel(String outline) {
        FileUtil.exportPPT(this, new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // The millisecond timestamp in front of the table name keeps repeated exports of
                // the same name from replacing each other. downloadFile puts the file in the works
                // folder, so only the name is passed.
                String exportPath = (System.currentTimeMillis()) + mTableNameTv.getText().toString() + ".xlsx";
                DialogUtils.downloadFile(AITableActivity.this, outline, exportPath, new DownloadListener2() {
                    @Override
                    public void onStart(String error) {
                        showError("导出失败：" + error);
                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onComplete(File file) {
                        // Registers the finished file with MediaStore under its path, name and the
                        // spreadsheet MIME type. DATE_ADDED is divided by 1000 to give seconds.
                        // Insert errors are only printed, so the scan and the result message still
                        // happen.
                        String filePath = file.getAbsolutePath();
                        try {
                            ContentResolver contentResolver = AITableActivity.this.getContentResolver();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.MediaColumns.DATA, filePath);
                            contentValues.put(MediaStore.MediaColumns.TITLE, file.getName());
                            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"); // 指定文件类型为Excel文件
                            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                            contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis());
                            contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Asks the media scanner to scan the works folder, not just this one file.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File fld = new File(CommonConfig.getWorksPath());
                        Uri uri = Uri.fromFile(fld);
                        intent.setData(uri);
                        sendBroadcast(intent);
                        // Item 2 passes the file name to WorksExporter with
                        // ExportTarget.ExportToWX on the UI thread. Any other item shows the saved
                        // path instead.
                        if (position == 2) {
                            RecordData data = new RecordData();
                            data.setTxtFileName(FileUtil.getFileNameAndEx(filePath));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    WorksExporter.getInstance(AITableActivity.this).export(WorksExporter.ExportTarget.ExportToWX, data);
                                }
                            });
                        } else {
                            // Shows the absolute path of the downloaded file.
                            showToast("保存成功，路径：" + filePath);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
            }
        });
    }


}
