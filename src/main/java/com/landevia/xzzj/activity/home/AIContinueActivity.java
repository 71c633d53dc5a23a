/*
 * Screen for continuing a piece of text: the user types or picks a sample passage, can set a word
 * count, and starts generation. The create click checks the input and login, then asks
 * Utils.writeRequestHelp for clearance; its setState callback calls startResultActivity, which
 * reads the inputText and sizeText snapshots taken at that click. The handler receives result and
 * check messages by code and either fills the result area or shows a tip. Code 4000 runs a
 * sensitivity check and re-posts the outcome as code 1000. The examples list, built once in
 * initView, feeds both the sample title text and the example dialog.
 */
package com.landevia.xzzj.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevia.baseutils.BaseUtils.ToastHelper;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.ResultListener;
import com.landevia.xzzj.callback.StateConfig;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.ExampleDialog;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.List;

public class AIContinueActivity extends BaseActivity {

    @BindView(R.id.m_size_et)
    EditText mSizeEt;
    @BindView(R.id.m_example_tv)
    TextView mExampleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_create_ll)
    LinearLayout mCreateLl;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_result_tv)
    TextView mResultTv;


    /**
     * inputText is captured on each create click. resultText is set only by handler message 1000
     * with non-empty content, and the copy button refuses to copy while it is empty.
     */
    String inputText, resultText;
    /**
     * Filled only by initExamples. Indexes from the example dialog and the get(0) in initView both
     * point into this list.
     */
    List<ExampleBean> examples = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_continue;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("段落续写");

        // The trailing newlines give the hint many blank lines. The hint is reset to this same
        // text when the box is cleared, and replaced by the one-line version once a result
        // arrives.
        mInputEt.setHint("请输入需要续写的文案\n\n\n\n\n\n\n\n\n\n\n\n");
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnLengthChangeListener() {
            @Override
            public void onLengthChanged(int length) {
                // Display only: the reported length is shown against 2000, so 150 shows
                // "150/2000".
                mSizeTv.setText(length + "/2000");
            }
        });

        // Lets the multi-line input scroll itself inside a scrolling parent. The parent may take
        // over only once the input cannot scroll further in the drag direction.
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            private float lastY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 记录初始触摸点的Y坐标
                        lastY = event.getY();
                        // 请求禁止父视图拦截触摸事件
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float currentY = event.getY();
                        // Screen y grows downward, so a negative delta means the finger moved up,
                        // which scrolls the content toward its end; that is why that branch checks
                        // canScrollVertically(1).
                        float deltaY = currentY - lastY;
                        if (deltaY < 0) {
                            // 手指往上滑动
                            if (mInputEt.canScrollVertically(1)) {
                                // 如果EditText还能向下滚动，则禁止父视图拦截事件
                                view.getParent().requestDisallowInterceptTouchEvent(true);
                            } else {
                                // 如果EditText已经到最下方，则允许父视图拦截事件
                                view.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        } else if (deltaY > 0) {
                            // 手指往下滑动
                            if (mInputEt.canScrollVertically(-1)) {
                                // 如果EditText还能向上滚动，则禁止父视图拦截事件
                                view.getParent().requestDisallowInterceptTouchEvent(true);
                            } else {
                                // 如果EditText已经到最上方，则允许父视图拦截事件
                                view.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                        // Updating lastY on every move makes each delta relative to the previous
                        // event, so y going 500, 480, 470 gives -20 and then -10.
                        lastY = currentY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // 恢复父视图拦截触摸事件
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false keeps the EditText's own handling (cursor, selection, scrolling)
                // running after this listener.
                return false;
            }
        });
        // Must run before the next line, because get(0) on an empty list would throw.
        initExamples();

        mExampleTv.setText(examples.get(0).title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages and callbacks so none reach the activity after destroy;
        // handleMessage also ignores messages once the activity is finishing.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Snapshot of the word-count field taken at the create click and read later by
     * startResultActivity.
     */
    String sizeText;

    @OnClick({R.id.m_back_iv, R.id.m_copy_tv, R.id.m_create_tv, R.id.m_delete_ll, R.id.m_example_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_copy_tv:
                if (StringUtil.isEmpty(resultText)) {
                    ToastHelper.showToast(AIContinueActivity.this, "请输入您的文章需求!");
                    return;
                }
                ClipboardHelper.getInstance(AIContinueActivity.this).copyIfPermitted(AIContinueActivity.this, resultText);
                ToastHelper.showToast(AIContinueActivity.this, "复制成功!");
                break;
            case R.id.m_create_tv:
                inputText = mInputEt.getText().toString();
                sizeText = mSizeEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastHelper.showToast(AIContinueActivity.this, "请输入您的文本内容!");
                    return;
                }
                // An empty count skips the limit. "650" is rejected and "600" passes.
                if (!StringUtil.isEmpty(sizeText)) {
                    if (Integer.parseInt(sizeText) > 600) {
                        ToastHelper.showToast(AIContinueActivity.this, "续写字数最多600字!");
                        return;
                    }
                }
                // Login is checked only after the input has passed validation, so the login prompt
                // appears only for a request that could be sent.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(AIContinueActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int index) {

                            // Only index 1 acts; any other index leaves the screen as it is.
                            if (index == 1) {
                                Utils.goLogin(AIContinueActivity.this);

                            }
                        }
                    });
                    return;
                }
                // Any setState call goes on to the result screen whatever status it carries. In
                // setMode, mode 5 shows a toast and opens ChargeActivity, mode 3 only shows a
                // toast, and other modes do nothing.
                Utils.writeRequestHelp(this, 1, new StateConfig() {
                    @Override
                    public void setState(int status) {
                        startResultActivity();
                    }

                    @Override
                    public void setMode(int mode) {
                        switch (mode) {
                            case 5:
                                ToastHelper.showToast(AIContinueActivity.this, R.string.trial_procedure);
                                startActivity(new Intent(AIContinueActivity.this, ChargeActivity.class));
                                break;
                            case 3:
                                ToastHelper.showToast(AIContinueActivity.this, R.string.today_trial_procedure);
                                break;
                        }
                    }
                });
                break;
            case R.id.m_delete_ll:
                Utils.showTip(AIContinueActivity.this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int index) {


                        if (index == 1) {
                            mInputEt.setText("");
                            mInputEt.setHint("请输入需要续写的文案\n\n\n\n\n\n\n\n\n\n\n\n");
                        }
                    }
                });
                break;
            case R.id.m_example_follow:
                ExampleDialog exampleDialog = new ExampleDialog(this);
                exampleDialog.setExamples(examples);
                exampleDialog.setListener(new ItemClickListener() {
                    @Override
                    public void onItemsClick(int index) {
                        // Title and content are joined with a newline to form the input. The count
                        // is set to 600, the highest value the create click accepts.
                        String text = examples.get(index).title + "\n" + examples.get(index).content;
                        mInputEt.setText(text);

                        mSizeEt.setText("600");
                    }
                });
                exampleDialog.show();
                break;

        }
    }

    /**
     * Created when the activity object is built, so it uses the looper of the thread that built
     * it. It dispatches on msg.what and always returns false.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (isFinishing()) {
                return false;
            }
            if (msg.what == 1000) {
                String content = (String) msg.obj;
                // An empty string here means the check in the 4000 branch rejected the text.
                if (!StringUtil.isEmpty(content)) {
                    mCreateLl.setVisibility(View.VISIBLE);
                    resultText = content;
                    mResultTv.setText(content);
                    mInputEt.setHint("请输入需要续写的文案");
                } else {
                    Utils.showTip(AIContinueActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                }
            } else if (msg.what == 2000) {
                Utils.showTip(AIContinueActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
            } else if (msg.what == 2500) {
                String content = (String) msg.obj;
                Utils.showTip(AIContinueActivity.this, content, "取消", "知道了", null);
            } else if (msg.what == 3000) {
                String content = (String) msg.obj;
                // Longer text is shortened to its first 6 and last 6 characters. A 20-character
                // string shows characters 0–5, then "...", then 14–19; strings of 15 characters or
                // fewer are shown whole.
                if (content.length() > 15) {
                    Utils.showTip(AIContinueActivity.this, "'" + content.substring(0, 6) + "..." + content.substring(content.length() - 6, content.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(AIContinueActivity.this, "'" + content + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            } else if (msg.what == 4000) {
                String content = (String) msg.obj;
                SensitivityCheckUtils.sensitivityCheck(AIContinueActivity.this, content, new ResultListener() {
                    @Override
                    public void onResult(int i, List<String> senList, String text) {
                        // Results 1 and 2 turn the content into an empty string, which the 1000
                        // branch shows as a violation; any other result passes the content through
                        // unchanged.
                        String result = i == 1 || i == 2 ? "" : content;
                        Message message = new Message();
                        message.what = 1000;
                        message.obj = result;
                        // Re-posting routes the outcome through the 1000 branch, so it gets the
                        // same isFinishing check and UI update as any other result.
                        handler.sendMessage(message);
                    }
                });
            } else if (msg.what == 5000) {
                ToastHelper.showToast(AIContinueActivity.this, "检测失败,请重试或者联系客服");
            }
            return false;
        }
    });

    private void startResultActivity() {
        ParamsInfos paramsInfos = new ParamsInfos();
        // promptId depends on the count. An empty count gives "29" with no conditions. A positive
        // count gives "30" with the count as the only condition, so "300" yields "30" and ["300"].
        // Zero or a negative count, such as "0", falls back to "29".
        if (StringUtil.isEmpty(sizeText)) {
            paramsInfos.content = inputText;
            paramsInfos.promptId = "29";
        } else {
            if (Integer.parseInt(sizeText)>0) {
                paramsInfos.content = inputText;
                paramsInfos.promptId = "30";
                paramsInfos.conditions = new ArrayList<>();
                //续写字数
                paramsInfos.conditions.add(sizeText);
            }else {
                paramsInfos.content = inputText;
                paramsInfos.promptId = "29";
            }

        }
        Intent it = new Intent(AIContinueActivity.this, ResultShowActivity.class);
        // These extra keys are what the result screen receives. Putting the ParamsInfos object
        // into an Intent requires it to be Serializable or Parcelable.
        it.putExtra("key", "1038");
        it.putExtra("key_index", paramsInfos);
        it.putExtra("from", "段落续写");
        startActivity(it);
    }

    /**
     * Builds the three fixed samples. Their order sets the index each one has in the dialog
     * callback and which title initView shows first.
     */
    private void initExamples() {
        ExampleBean exampleBean = new ExampleBean();
        exampleBean.title = "精美短文《缘分》续写";
        exampleBean.content = "相识是偶然，也是缘分。\n" +
        "缘分是个抽象的概念，它摸不着，看不见，猜不透。人与人之间的相知相识，无不是因为他们之间的那一分缘。更或许，同舟共渡的船客能共舟也是一分缘。\n" +
        "刻意追求来的东西是无缘分可言的。追寻的东西，往往没结果。如旅游：在来回途中的乐趣，往往比在目的地收获的要多。";


        ExampleBean exampleBean2 = new ExampleBean();
        exampleBean2.title = "科幻小说《基因A计划》续写";
        exampleBean2.content = "我是一部x3164型全自动激光数码彩屏摄像机，产于3076年的联邦地球，我正在进行一项重大的记录工作。\n" +
         "由于人类的肆意破坏，地球已是千疮百孔，生态环境濒临灭绝，绿色生物早已在自然界中消失了为了挽救地球灾难，联邦地球总署的\"生物基因a计划”已于今年上半年实施，此计划的第一个任务就是利用生物基因技术，人工培养一棵绿色生命。经过大半年的努力，科学家们终于研制出了“希望1号”生命基因，我的任务是观察并记录此次试验的全过程。";

        ExampleBean exampleBean3 = new ExampleBean();
        exampleBean3.title = "言情小说《微微一笑很倾城》续写";
        exampleBean3.content  = "微微，来忘情岛，我们把婚离了。”\n" +
        "贝微微一上游戏，就看见游戏里的“老公”真水无香发过来这样一条消息。微微不由有点傻眼。不是吧，不过是宿舍宽带坏了修了半个月，才这十几天的工夫，就“情变”了？\n" +
        "微微老半天才回过去：“为什么呀？”\n" +
        "真水无香：“微微，抱歉了，原因你别问了，我送你一套仙器装备作为补偿。”\n" +
        "还有赡养费？微微有点发囧，“不用了啦。";
        // Entries are appended on every call; initView is the only caller, so the list holds
        // three.
        examples.add(exampleBean);
        examples.add(exampleBean2);
        examples.add(exampleBean3);
    }

}
