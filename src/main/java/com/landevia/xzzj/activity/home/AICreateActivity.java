/*
 * Runs a writing-request screen where the user types a prompt or picks one of three built-in
 * examples from a scrolling ticker, then sets a target length that is capped by a configured
 * maximum. Tapping create needs a non-empty prompt and a logged-in user. It then goes through
 * Utils.writeRequestHelp, whose setState callback calls submitCreate to pack the prompt and length
 * into a ParamsInfos and open ResultShowActivity. A main-thread Handler turns message codes into
 * tip dialogs or toasts, and it chains a sensitivity check whose result is posted back as a new
 * message.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.AppConfig2;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.HistoryRecordsActivity;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.callback.StateConfig;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.ResultListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.List;

public class AICreateActivity extends BaseActivity {


    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.m_example_tv)
    AutoScrollTextView mExampleTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_size_et)
    EditText mSizeEt;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    String pendingText;
    /**
     * Captured from the input field on each create click, before the login check, so submitCreate
     * later sends the text exactly as it was when tapped.
     */
    String inputText;
    @BindView(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Filled once by loadExamples; exampleTitles is kept parallel, so ticker position i maps back
     * to examples.get(i).
     */
    List<ExampleBean> examples = new ArrayList<>();
    List<String> exampleTitles = new ArrayList<>();

    /**
     * Holds -1 when no example is chosen, otherwise the ticker position plus one (picking the
     * second example gives 2); clearing the text resets it to -1.
     */
    int selectedExample = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_create;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {


        // Pads the root layout under the status bar, uses dark bar icons and enables keyboard
        // handling so the input stays reachable while typing.
        ImmersionBar.with(this)
                .statusBarView(mRootLl)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(0x10)
                .init();


        mTitleTv.setText("智能写作");
        mRightTv.setText("历史记录");

        // The tip is shown only when appChannel equals "oppo"; every other value hides it.
        if (AppConfig2.appChannel.equals("oppo")) {

            mTipTv.setVisibility(View.VISIBLE);
        } else {
            mTipTv.setVisibility(View.GONE);

        }

        // Shows the length the field reports against a fixed 500; for example, 120 characters
        // displays "120/500".
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnLengthChangeListener() {
            @Override
            public void onLengthChanged(int textLength) {
                mSizeTv.setText(textLength + "/500");
            }
        });

        // Lets the multi-line input scroll inside the outer ScrollView. On down the parent is
        // blocked from taking the gesture; on each move it stays blocked only while the field can
        // still scroll in the finger's direction, so at the field's top or bottom the page scrolls
        // instead. Returning false keeps normal cursor and selection handling.
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            private float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getY();
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float currentY = event.getY();
                        // A negative delta means the finger moved up, which scrolls content toward
                        // the end, hence canScrollVertically(1); for example, lastY 300 and
                        // currentY 280 give -20.
                        float deltaY = currentY - lastY;
                        if (deltaY < 0) {  // 向上滑动
                            v.getParent().requestDisallowInterceptTouchEvent(mInputEt.canScrollVertically(1));
                        } else if (deltaY > 0) {  // 向下滑动
                            v.getParent().requestDisallowInterceptTouchEvent(mInputEt.canScrollVertically(-1));
                        }
                        // Updating lastY on every move makes the direction follow the latest
                        // segment rather than the whole drag.
                        lastY = currentY;
                        break;

                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });


        // Must run before the loop, because the titles and the first ticker text come from
        // examples, which loadExamples fills with three entries.
        loadExamples();
        //加载例子
        for (int i = 0; i < examples.size(); i++) {
            exampleTitles.add(examples.get(i).title);
        }
        mExampleTv.setText(exampleTitles.get(0));
        mExampleTv.setList(exampleTitles);
        mExampleTv.startScroll();

        // The position is zero-based and indexes examples directly. The field ends up holding
        // bean.content, since that is set after the combined string, and the size field gets the
        // example's size, e.g. "500".
        mExampleTv.setClickLisener(new AutoScrollTextView.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                selectedExample = (position + 1);
                String infos = examples.get(position).title + "。" + examples.get(position).content + "生成字数：500";
                mInputEt.setText(infos);
                ExampleBean bean = examples.get(position);
                mInputEt.setText(bean.content);
                mSizeEt.setText(bean.size + "");
            }
        });


        // 最大字数
        int maxLength = ConfigManager.getInstance().getFruitReferenceNumber();
        // 字数输入控制
        mSizeEt.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A value above maxLength is replaced by maxLength and the cursor moves to the
                // end; with a max of 2000, typing 2500 yields "2000". That setText fires the
                // watcher again, but the new value equals the max, so nothing changes. Empty or
                // non-numeric text throws, is caught and stays as typed.
                try {
                    if (Integer.parseInt(s.toString()) > maxLength) {
                        mSizeEt.setText(maxLength + "");
                        mSizeEt.setSelection(mSizeEt.getText().length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }


    @Override
    protected void onDestroy() {
        // Dropping queued messages stops dialogs from posting after destroy; handleMessage also
        // checks isFinishing for a message already being handled.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Created in a field initializer, so it binds to the thread that builds the activity, the main
     * thread. Codes: 2000 shows a generic tip, 2500 shows msg.obj, 3000 quotes the flagged text,
     * 4000 runs the check, 5000 shows a toast, and 1000 takes no action. Returning false lets
     * normal dispatch continue.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (isFinishing()) {
                return false;
            }
            if (msg.what == 1000) {
                //文本审核返回，不做处理
            } else if (msg.what == 2000) {
                Utils.showTip(AICreateActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
            } else if (msg.what == 2500) {
                String text = (String) msg.obj;
                Utils.showTip(AICreateActivity.this, text, "取消", "知道了", null);
            } else if (msg.what == 3000) {
                String text = (String) msg.obj;
                // Long text is shortened to its first 6 and last 6 characters; a 20-character
                // string shows characters 0–5, "..." and then 14–19.
                if (text.length() > 15) {
                    Utils.showTip(AICreateActivity.this, "'" + text.substring(0, 6) + "..." + text.substring(text.length() - 6, text.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(AICreateActivity.this, "'" + text + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            } else if (msg.what == 4000) {
                String text = (String) msg.obj;
                SensitivityCheckUtils.sensitivityCheck(AICreateActivity.this, text, new ResultListener() {
                    @Override
                    public void onResult(int resultType, List<String> results, String hintMsg) {
                        // This local shadows the field; the posted text is empty when resultType
                        // is 1 or 2 and otherwise the original text.
                        String pendingText = (resultType == 1 || resultType == 2) ? "" : text;
                        Message message = new Message();
                        message.what = 1000;
                        message.obj = pendingText;
                        handler.sendMessage(message);
                    }
                });
            } else if (msg.what == 5000) {
                ToastUtils.showToast(AICreateActivity.this, "检测失败,请重试或者联系客服");
            }
            return false;
        }
    });

    /**
     * ButterKnife routes the four bound clicks here by view id.
     */
    @OnClick({R.id.m_back_iv, R.id.m_create_tv, R.id.m_delete_ll, R.id.m_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_create_tv:
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.showToast(this, "请输入您的文章需求!");
                    return;
                }
                ///判断login
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(AICreateActivity.this);
                            }
                        }
                    });
                    return;
                }
                // setState calls submitCreate whatever state is passed. In setMode, mode 3 shows
                // the daily-trial toast, mode 5 shows a toast and opens ChargeActivity, and any
                // other mode does nothing.
                Utils.writeRequestHelp(this, 1, new StateConfig() {
                    @Override
                    public void setState(int state) {
                        submitCreate();
                    }

                    @Override
                    public void setMode(int mode) {
                        if (mode == 3) {
                            ToastUtils.showToastRes(AICreateActivity.this, R.string.today_trial_procedure);
                        } else if (mode == 5) {
                            ToastUtils.showToastRes(AICreateActivity.this, R.string.trial_procedure);
                            startActivity(new Intent(AICreateActivity.this, ChargeActivity.class));
                        }
                    }
                });

                break;
            case R.id.m_delete_ll:
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            // Only the prompt and example choice are cleared; the size field keeps
                            // its value.
                            mInputEt.setText("");
                            selectedExample = -1;
                        }
                    }
                });
                break;
            case R.id.m_right_tv:
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
        }
    }

    /**
     * create
     */
    private void submitCreate() {
        // Read at submit time and passed as typed, so it may be empty.
        String num = mSizeEt.getText().toString();

        // conditions always has five slots: the prompt at 0, three empty strings, and the length
        // at 4; content is left empty.
        ParamsInfos paramsInfo = new ParamsInfos();
        paramsInfo.content = "";
        paramsInfo.promptId = "11001";
        paramsInfo.conditions = new ArrayList<>();
        paramsInfo.conditions.add(inputText);
        paramsInfo.conditions.add("");
        paramsInfo.conditions.add("");
        paramsInfo.conditions.add("");
        paramsInfo.conditions.add(num);

        String title = selectedExample == -1 ? "" : "示例" + selectedExample;
        // With selectedExample 2 and num "500" the label is "万能创作,创作,示例2,字数500"; with no example
        // and an empty num it becomes "万能创作,创作,".
        UmengUtil.useEvent("", "万能创作,创作" + (StringUtil.isEmpty(title) ? "" : "," + title) + "," + (StringUtil.isEmpty(num) ? "" : "字数" + num));
        // ResultShowActivity receives the fixed key, the ParamsInfos under "key_index" and a
        // source label under "from".
        Intent intent = new Intent(AICreateActivity.this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramsInfo);
        intent.putExtra("from", "一键创作");
        startActivity(intent);
    }


    /**
     * 加载例子
     */
    private void loadExamples() {
        // The insertion order sets ticker positions 0–2 and selectedExample values 1–3, and each
        // example suggests a size of "500".
        ExampleBean bean = new ExampleBean();
        bean.title = "以《我们的未来不是梦》为主题写一作文";
        bean.content = "以《我们的未来不是梦》为主题写一作文。要求：从学生的视角写作，以幻想未来的经济、文化、科学方面出发，必须积极正面。";
        bean.size = "500";

        ExampleBean bean2 = new ExampleBean();
        bean2.title = "写一篇「食品与健康」的新闻稿";
        bean2.content = "写一篇「食品与健康」的新闻稿。要求：阐述食品对人们的重要性，对下一代的健康影响，呼吁人们都提高对食品健康的关注。";
        bean2.size = "500";

        ExampleBean bean3 = new ExampleBean();
        bean3.title = "以「飞天茅台」写一篇推广文案";
        bean3.content = "以「飞天茅台」写一篇推广文案。要求：突出酱香、幽雅细腻、酒体醇厚、回味悠长、空怀留香持久的特点。以独特的传统工艺精心酿制、国酒为宣传点。";
        bean3.size = "500";

        examples.add(bean);
        examples.add(bean2);
        examples.add(bean3);
    }

}
