/*
 * A screen for the user to type or pick a passage and an optional target length, then start a
 * continuation of that text on ResultShowActivity. Tapping create takes a snapshot of the input
 * and length, checks them and the login, then calls Utils.writeRequestHelp. Its setState callback
 * runs a sensitivity check, and a clean result builds a ParamsInfos and starts the result screen.
 * Callbacks reach the UI through the Handler's numeric message codes. A picked image goes to
 * CropActivity, and a later RxBus "refresh" event with key "camera_sysc" loads saved text from
 * SPUtils into the input; RxBus registration in initView is paired with unregistration in
 * onDestroy.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.entity.Media;
import com.gyf.immersionbar.ImmersionBar;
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
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.ResultListener;
import com.landevia.xzzj.callback.StateConfig;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.List;

public class ContinueActivity extends BaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_create_ll)
    LinearLayout mCreateLl;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_example_tv)
    AutoScrollTextView mExampleTv;
    @BindView(R.id.m_result_tv)
    EditText mResultTv;
    @BindView(R.id.m_size_et)
    EditText mSizeEt;

    /**
     * Filled by initExamples with three entries; exampleTitles holds their titles in the same
     * order, so an index into one list matches the other.
     */
    List<ExampleBean> exampleList = new ArrayList<>();
    List<String> exampleTitles = new ArrayList<>();
    /**
     * Last accepted continuation text; copying is refused while it is empty.
     */
    String resultText;
    /**
     * -1 means no example was chosen; otherwise the 1-based position of the tapped example, used
     * only in the analytics label.
     */
    int selectedExampleIndex = -1;
    /**
     * sizeText and contentText are captured when create is tapped and read later by
     * checkContentSensitive and startResultShow, so edits made while a check is pending do not
     * change the request.
     */
    String sizeText;
    String contentText;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_continue_new;
    }


    /**
     * Dispatches on msg.what: 1000 shows a result (empty means rejected), 2000 flags sensitive
     * input, 2500 shows msg.obj as a dialog, 3000 quotes an offending fragment, 4000 checks text
     * and loops back as 1000, and 5000 reports a failed check.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Drops messages once the activity is finishing, so no dialog is opened on a closing
            // screen.
            if (isFinishing()) {
                return false;
            }

            if (msg.what == 1000) {
                String out = (String) msg.obj;
                // An empty payload comes from the 4000 path when the check returned level 1 or 2,
                // so it is shown as a violation rather than as output.
                if (StringUtil.isEmpty(out)) {
                    Utils.showTip(ContinueActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    mCreateLl.setVisibility(View.VISIBLE);
                    resultText = out;
                    mResultTv.setText(out);

                }
            } else if (msg.what == 2000) {
                Utils.showTip(ContinueActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
            } else if (msg.what == 2500) {
                String title = (String) msg.obj;
                Utils.showTip(ContinueActivity.this, title, "取消", "知道了", null);
            } else if (msg.what == 3000) {
                //包含非法字符
                String item = (String) msg.obj;
                String key = "";
                // Long fragments are shortened to their first and last six characters. For
                // example, a 20-character item becomes 6 + "..." + 6 = 15 characters, and an item
                // of 15 characters or fewer is quoted whole.
                if (item.length() > 15) {
                    key = item.substring(0, 6) + "..." + item.substring(item.length() - 6, item.length());
                    Utils.showTip(ContinueActivity.this, "'" + key + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);

                } else {
                    Utils.showTip(ContinueActivity.this, "'" + item + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            } else if (msg.what == 4000) {
                String text = (String) msg.obj;
                SensitivityCheckUtils.sensitivityCheck(ContinueActivity.this, text, new ResultListener() {
                    @Override
                    public void onResult(int level, List<String> keys, String message) {
                        // Level 1 or 2 blanks the text, which makes the 1000 branch show the
                        // violation dialog; any other level passes the text through as the result.
                        String title = text;
                        if (level == 2 || level == 1) {
                            title = "";
                        }
                        Message obtain = new Message();
                        obtain.what = 1000;
                        obtain.obj = title;
                        handler.sendMessage(obtain);
                    }
                });
            } else if (msg.what == 5000) {
                ToastUtils.show(ContinueActivity.this, "检测失败,请重试或者联系客服");
            }

            return false;
        }
    });


    /**
     * 初始化示例
     */
    private void initExamples() {
        ExampleBean exampleBean1 = new ExampleBean();
        exampleBean1.title = "精美短文《缘分》续写";
        exampleBean1.content = "相识是偶然，也是缘分。\n" +
                "缘分是个抽象的概念，它摸不着，看不见，猜不透。人与人之间的相知相识，无不是因为他们之间的那一分缘。更或许，同舟共渡的船客能共舟也是一分缘。\n" +
                "刻意追求来的东西是无缘分可言的。追寻的东西，往往没结果。如旅游：在来回途中的乐趣，往往比在目的地收获的要多。";

        ExampleBean exampleBean2 = new ExampleBean();
        exampleBean2.title = "科幻小说《基因A计划》续写";
        exampleBean2.content = "我是一部x3164型全自动激光数码彩屏摄像机，产于3076年的联邦地球，我正在进行一项重大的记录工作。\n" +
                "由于人类的肆意破坏，地球已是千疮百孔，生态环境濒临灭绝，绿色生物早已在自然界中消失了为了挽救地球灾难，联邦地球总署的\"生物基因a计划”已于今年上半年实施，此计划的第一个任务就是利用生物基因技术，人工培育一棵绿色生命。经过大半年的努力，科学家们终于研制出了“希望1号”生命基因，我的任务是观察并记录此次试验的全过程。";

        ExampleBean exampleBean3 = new ExampleBean();
        exampleBean3.title = "言情小说《微微一笑很倾城》续写";
        exampleBean3.content = "微微，来忘情岛，我们把婚离了。”\n" +
                "贝微微一上游戏，就看见游戏里的“老公”真水无香发过来这样一条消息。微微不由有点傻眼。不是吧，不过是宿舍宽带坏了修了半个月，才这十几天的工夫，就“情变”了？\n" +
                "微微老半天才回过去：“为什么呀？”\n" +
                "真水无香：“微微，抱歉了，原因你别问了，我送你一套仙器装备作为补偿。”\n" +
                "还有赡养费？微微有点发囧，“不用了啦。";

        exampleList.add(exampleBean1);
        exampleList.add(exampleBean2);
        exampleList.add(exampleBean3);
    }

    @Override
    protected void initView() {
        //沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarView(mRootLl)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();

        // Needed for onRefresh to receive events.
        RxBus.get().register(this);

        mTitleTv.setText("文章续写");
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnLengthChangeListener() {
            @Override
            public void onLengthChanged(int count) {
                // For example, 120 characters show as "120/5000".
                mSizeTv.setText(String.valueOf(count + "/5000"));
            }
        });

        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the input can scroll vertically, the parent is told not to intercept
                // touches so drags scroll the text. The request is released on ACTION_UP, and
                // returning false keeps the EditText's normal touch handling.
                if (v.getId() == R.id.m_input_et && Utils.canVerticalScroll(mInputEt)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });


        initExamples();

        // Titles keep the order of exampleList, so an index reported by the scroller maps to the
        // same example.
        for (int i = 0; i < exampleList.size(); i++) {
            exampleTitles.add(exampleList.get(i).title);
        }
        // get(0) relies on initExamples having added at least one example.
        mExampleTv.setText(exampleTitles.get(0));
        mExampleTv.setList(exampleTitles);
        mExampleTv.startScroll();

        //设置监听
        mExampleTv.setClickLisener(new AutoScrollTextView.OnItemClickListener() {
            @Override
            public void onClick(int index) {
                // Stored 1-based: tapping the first example gives 1.
                selectedExampleIndex = index + 1;
                String text = exampleList.get(index).title + "\n" + exampleList.get(index).content;
                // Loads the title and content separated by a newline, and presets the length to
                // 600.
                mInputEt.setText(text);
                mSizeEt.setText(600 + "");
            }
        });

        mSizeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Caps the length at 999. For example, typing "1200" is replaced by "999" with
                    // the cursor moved to position 3. The setText re-enters this method, but 999
                    // is not greater than 999, so it does not loop. Empty or non-numeric text
                    // throws, and the exception is only printed.
                    if (Integer.parseInt(s.toString()) > 999) {
                        mSizeEt.setText(999 + "");
                        int i = mSizeEt.getText().length();
                        mSizeEt.setSelection(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.photo_fetch_ll, R.id.m_back_iv, R.id.m_create_tv, R.id.m_copy_tv, R.id.m_delete_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.photo_fetch_ll:
                DialogUtils.showSelectImageDialog(this);
                break;
            case R.id.m_create_tv:
                // Checks run in order: empty content, length over 999, then login. Only after all
                // three pass is the request helper called.
                contentText = mInputEt.getText().toString();
                sizeText = mSizeEt.getText().toString();
                if (StringUtil.isEmpty(contentText)) {
                    ToastUtils.show(this, "请输入您的文本内容!");
                    return;
                }

                if (!StringUtil.isEmpty(sizeText) && Integer.parseInt(sizeText) > 999) {
                    ToastUtils.show(this, "续写字数最多999字!");
                    return;
                }

                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.goLogin(this);
                    return;
                }

                Utils.writeRequestHelp(this, 1, new StateConfig() {
                    @Override
                    public void setState(int state) {
                        checkContentSensitive();
                    }

                    @Override
                    public void setMode(int mode) {
                        // Mode 3 sets the today-trial page text; mode 5 sets the trial text and
                        // opens ChargeActivity.
                        if (mode == 3) {
                            setPageType(R.string.today_trial_procedure);
                        } else if (mode == 5) {
                            setPageType(R.string.trial_procedure);
                            startActivity(new Intent(ContinueActivity.this, ChargeActivity.class));
                        }
                    }
                });
                break;
            case R.id.m_copy_tv:

                if (StringUtil.isEmpty(resultText)) {
                    ToastUtils.show(ContinueActivity.this, "请输入您的文章需求!");
                    return;
                }

                ClipboardHelper.getInstance(this).copyIfPermitted(this, resultText);
                ToastUtils.show(ContinueActivity.this, "复制成功!");

                break;

            case R.id.m_delete_ll:
                // Position 1 is the second button, "清空". It clears only the input and the example
                // choice; the length and any previous result stay.
                Utils.showTip(ContinueActivity.this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            mInputEt.setText("");
                            selectedExampleIndex = -1;
                        }
                    }
                });
                break;
        }
    }


    /**
     * Level 0 starts the result screen directly, level 1 sends code 2000, level 2 sends code 5000,
     * and any other level does nothing.
     */
    private void checkContentSensitive() {
        SensitivityCheckUtils.sensitivityCheck(ContinueActivity.this, contentText, new ResultListener() {
            @Override
            public void onResult(int level, List<String> keys, String message) {
                if (level == 0) {
                    startResultShow();
                } else if (level == 1) {
                    handler.sendEmptyMessage(2000);
                } else if (level == 2) {
                    handler.sendEmptyMessage(5000);
                }

            }

        });
    }

    private void startResultShow() {
        ParamsInfos infos = new ParamsInfos();
        // Prompt "29" is used when no positive length was given (empty, or parsed as 0 or less).
        // Prompt "30" carries the length as its only condition. For example, "600" gives promptId
        // "30" with conditions ["600"], while "0" gives "29".
        if (StringUtil.isEmpty(sizeText)) {
            infos.content = contentText;
            infos.promptId = "29";
        } else {
            if (Integer.parseInt(sizeText) > 0) {
                infos.content = contentText;
                infos.promptId = "30";
                infos.conditions = new ArrayList<>();
                infos.conditions.add(sizeText);
            } else {
                infos.content = contentText;
                infos.promptId = "29";
            }
        }

        // For example, second example with length 600 gives "文章续写,开始续写,示例2,字数600"; with neither it
        // gives "文章续写,开始续写,".
        UmengUtil.useEvent("", "文章续写,开始续写" + (selectedExampleIndex == -1 ? "" : ",示例" + selectedExampleIndex) + "," + (StringUtil.isEmpty(sizeText) ? "" : "字数" + sizeText));

        Intent intent1 = new Intent(ContinueActivity.this, ResultShowActivity.class);
        // The result screen receives "1038" under "key", the ParamsInfos under "key_index" and the
        // screen name under "from".
        intent1.putExtra("key", "1038");
        intent1.putExtra("key_index", infos);
        intent1.putExtra("from", "文章续写");
        startActivity(intent1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // For request code 66, the path of the first selected media item is passed as "imagePath"
        // to CropActivity; a null result intent shows an error toast instead.
        if (requestCode == 66) {
            if (resultIntent != null) {
                ArrayList<Media> select = resultIntent.getParcelableArrayListExtra("select_result");
                if (select.size() > 0) {
                    Media media = select.get(0);
                    String videoPath = media.path;

                    Intent sendToIntent = new Intent();
                    sendToIntent.setClass(this, CropActivity.class);
                    sendToIntent.putExtra("imagePath", videoPath);
                    startActivity(sendToIntent);

                }
            } else {
                showToast("视频文件出错，请重新选择文件！");
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending messages so none run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }


    /**
     * Runs on the main thread; only events whose key is "camera_sysc" reload the input.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlayerData msg) {
        if (msg.key.equals("camera_sysc")) {
            restoreCropText();
        }
    }

    private void restoreCropText() {
        // Guards against the event arriving when the input view is not bound.
        if (mInputEt == null) {
            return;
        }

        // Reads "crop_txt" with an empty default; only a non-empty value replaces the current
        // input.
        String json = (String) SPUtils.get("crop_txt", "");

        if (StringUtil.isNotEmpty(json)) {
            mInputEt.setText(json);
        }

        // Moves the cursor to the end of whatever text the input now holds.
        int i = mInputEt.getText().toString().length();
        if (i < 0) {
            i = 0;
        }

        mInputEt.setSelection(i);
    }

}
