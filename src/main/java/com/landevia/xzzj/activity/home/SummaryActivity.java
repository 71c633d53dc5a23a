/*
 * Screen where the user types or imports text and asks for a summary of it. initView wires a
 * character counter and a scrolling rule for the input, and onViewClicked handles every button:
 * clearing, copying, picking an image to crop, and starting summary generation. Generation checks
 * for input and login first, then generateSummary passes the size and text to ResultShowActivity.
 * Cropped text comes back through the RxBus "refresh" event and is reloaded from SPUtils. A
 * Handler turns message codes into a shown summary or a warning tip, and onGlobalLayout scrolls to
 * the bottom once a summary has been laid out.
 */
package com.landevia.xzzj.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.activity.tools.CropActivity;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.ResultListener;
import com.landevia.xzzj.callback.StateConfig;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnGlobalLayoutListener only for a one-shot scroll: the handler adds this listener
 * after showing a summary, and onGlobalLayout removes it again.
 */
public class SummaryActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {


    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_summary_txt_tv)
    TextView mSummaryTxtTv;
    @BindView(R.id.m_summary_ll)
    LinearLayout mSummaryLl;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.m_size_et)
    EditText mSizeEt;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_summary;
    }

    /**
     * Last summary text shown; set by the 1000 handler branch and emptied when the input is
     * cleared, so copying the summary is refused when it is empty.
     */
    String summaryContent;
    String sizeText;
    /**
     * Read from the input on each copy or summary click; generateSummary does not read the field
     * again but uses this saved value.
     */
    String inputText;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        // Registration is paired with unregister in onDestroy; without it onRefresh never receives
        // crop results.
        RxBus.get().register(this);
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("摘要生成");

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts UTF-16 chars of the whole text after every edit, e.g. typing a fifth
                // character shows "字数 5".
                mSizeTv.setText("字数 " + s.length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // When the input can scroll itself, the parent scroll view is told not to steal
                // the drag until the finger lifts; otherwise the outer view would scroll instead
                // of the text.
                if (Utils.canVerticalScroll(mInputEt)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event to the EditText, so cursor placement and
                // selection still work.
                return false;
            }
        });
    }

    /**
     * Every bound button lands here; the view id picks the action.
     */
    @OnClick({R.id.m_back_iv, R.id.m_delete_ll, R.id.m_copy_tv, R.id.m_summary_tv, R.id.m_copy_summary_tv, R.id.photo_fetch_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.photo_fetch_ll:
                DialogUtils.showSelectImageDialog(SummaryActivity.this);
                break;
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_delete_ll:
                Utils.showTip(SummaryActivity.this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int num) {
                        // Only choice 1 of the tip clears the input, hides the summary block and
                        // empties summaryContent, keeping the three in step.
                        if (num == 1) {
                            mInputEt.setText("");
                            mSummaryLl.setVisibility(View.GONE);
                            summaryContent = "";
                        }
                    }
                });
                break;
            case R.id.m_copy_tv:
                // Empty input shows a prompt and stops before logging the event or touching the
                // clipboard.
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(SummaryActivity.this,  "请输入文案!");
                    return;
                }
                UmengUtil.useEvent("", "摘要生成,复制文本");
                ClipboardHelper.getInstance(SummaryActivity.this).copyIfPermitted(SummaryActivity.this, inputText);
                break;
            case R.id.m_summary_tv:
                // 摘要生成
                inputText = mInputEt.getText().toString();

                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(SummaryActivity.this,  "请输入文案!");
                    return;
                }

                // A logged-out user is sent to login and nothing is generated; the click must be
                // repeated after logging in.
                if(!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(SummaryActivity.this);
                    return;
                }

                // Generation runs from the setState callback, whatever state value is passed.
                Utils.writeRequestHelp(SummaryActivity.this, 1, new StateConfig() {
                    @Override
                    public void setState(int state) {
                        generateSummary();
                    }

                    @Override
                    public void setMode(int mode) {
                        // Mode 3 only updates the page type text; mode 5 also opens
                        // ChargeActivity; any other mode does nothing.
                        switch (mode) {
                            case 3:
                                setPageType(R.string.today_trial_procedure);
                                break;
                            case 5:
                                setPageType(R.string.trial_procedure);
                                Intent intent = new Intent(SummaryActivity.this, ChargeActivity.class);
                                startActivity(intent);
                                break;
                        }
                    }
                });
                break;
            case R.id.m_copy_summary_tv:
                // 复制摘要
                if (StringUtil.isEmpty(summaryContent)) {
                    ToastUtils.show(SummaryActivity.this,  "请输入文案!");
                    return;
                }
                // Empty summaryContent shows the same prompt as empty input and copies nothing.
                ClipboardHelper.getInstance(SummaryActivity.this).copyIfPermitted(SummaryActivity.this, summaryContent);
                break;
        }
    }

    @Override
    public void onGlobalLayout() {
        // Posting defers the scroll until the current layout pass ends, so the new summary height
        // is already measured.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(130);
                // Removing the listener here keeps later layouts, such as typing, from forcing the
                // view back to the bottom.
                mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(SummaryActivity.this);
            }
        });
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(PlayerData event) {
        // Other keys on the "refresh" tag are ignored.
        if (event.key.equals("camera_sysc")) {
            loadCropText();
        }
    }

    /**
     * Callback for message codes; it returns false in every branch, leaving any further Handler
     * handling in place.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Skips messages once the screen is closing, since every branch touches views or shows
            // dialogs.
            if (isFinishing()) {
                return false;
            }
            if (msg.what == 1000) {
                // 获取摘要
                summaryContent = (String) msg.obj;
                // An empty result is treated as a rejected creation and shown as a tip instead of
                // a summary.
                if (StringUtil.isEmpty(summaryContent)) {
                    Utils.showTip(SummaryActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    mSummaryLl.setVisibility(View.VISIBLE);
                    mSummaryTxtTv.setText(summaryContent);
                    // Triggers onGlobalLayout once the summary block is laid out, which scrolls to
                    // the bottom.
                    mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(SummaryActivity.this);
                }
            } else if (msg.what == 2000) {
                Utils.showTip(SummaryActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
            } else if (msg.what == 2500) {
                String msxTxt = (String) msg.obj;
                Utils.showTip(SummaryActivity.this, msxTxt, "取消", "知道了", null);
            } else if (msg.what == 3000) {
                // 审核不通过提示
                String msxTxt = (String) msg.obj;
                // Long flagged text is shortened to its first and last six characters: a 20-char
                // text shows chars 0–5, "...", then chars 14–19; 15 chars or fewer are shown
                // whole.
                if (msxTxt.length() > 15) {
                    Utils.showTip(SummaryActivity.this, "'"+ msxTxt.substring(0,6) + "..." + msxTxt.substring(msxTxt.length()-6, msxTxt.length())  + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(SummaryActivity.this, "'"+ msxTxt+  "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            } else if (msg.what == 4000) {
                // 敏感词检测
                String checkText = (String) msg.obj;
                SensitivityCheckUtils.sensitivityCheck(SummaryActivity.this,
                        checkText,new ResultListener() {
                            @Override
                            public void onResult(int result, List<String> words, String msg) {
                                String txt = checkText;
                                // Results 1 and 2 blank the text, so the 1000 branch shows the
                                // violation tip; any other result shows the checked text as the
                                // summary.
                                if (result==1 || result==2) {
                                    txt = "";
                                }
                                Message message = new Message();
                                message.what = 1000;
                                message.obj = txt;
                                // The result goes back through this handler, so the 1000 branch
                                // runs in the same place as other messages.
                                handler.sendMessage(message);
                            }
                        });
            } else if (msg.what == 5000) {
                // 检测失败提示
                ToastUtils.show(SummaryActivity.this,  "检测失败,请重试或者联系客服");
            }
            return false;
        }
    });

    /**
     * 生成摘要
     */
    private void generateSummary() {
        // An empty size field falls back to "200".
        sizeText = mSizeEt.getText().toString();
        if (StringUtil.isEmpty(sizeText)) {
            sizeText = "200";
        }
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.promptId = "216";
        paramsInfos.content = "";
        paramsInfos.conditions = new ArrayList<>();
        // Conditions hold the size first, then the input text.
        paramsInfos.conditions.add(sizeText);
        paramsInfos.conditions.add(inputText);
        UmengUtil.useEvent("", "摘要生成,生成摘要");
        // Result display happens in ResultShowActivity; this screen only builds the request and
        // starts it.
        Intent intent = new Intent(SummaryActivity.this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("from", "摘要生成");
        startActivity(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0x42 is handled; a null intent shows an error instead of opening the
        // crop screen.
        if (requestCode == 0x42) {
            if (data != null) {
                ArrayList<Media> selectPath = data.getParcelableArrayListExtra("select_result");
                // Only the first selected item's path is used; it is passed to CropActivity as
                // "imagePath".
                if (selectPath.size() > 0) {
                    String videoPath = selectPath.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(SummaryActivity.this, CropActivity.class);
                    intent.putExtra("imagePath", videoPath);
                    startActivity(intent);
                }
            } else {
                showError("视频文件出错，请重新选择文件！");
            }
        }
    }

    /**
     * 裁剪的文本
     */
    private void loadCropText() {
        // The view binding's unbind sets mInputEt to null; this returns early in that case.
        if (mInputEt == null) {
            return;
        }
        String creation_txt = (String) SPUtils.get("crop_txt", "");
        // An empty stored crop text keeps the current input.
        if (StringUtil.isNotEmpty(creation_txt)) {
            mInputEt.setText(creation_txt);
        }
        int length = mInputEt.getText().toString().length();
        if (length < 0) {
            length = 0;
        }
        // Puts the cursor after the last character, e.g. at 12 for a 12-char text.
        mInputEt.setSelection(length);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so none are handled after destroy.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }
}
