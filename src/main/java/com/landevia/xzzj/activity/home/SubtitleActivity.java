/*
 * Screen where the user types text, with a live count shown against 3000, and then opens
 * ResultShowActivity with that text packed into a ParamsInfos once the user is logged in and
 * Utils.writeRequestHelp calls back. A Handler turns message codes into UI updates. Code 4000
 * sends content through SensitivityCheckUtils and reposts the verdict as code 1000, which either
 * shows a violation tip or reveals the result panel and stores generatedText for the copy button.
 * The other codes only show tips or a toast, and pending messages are dropped in onDestroy.
 */
package com.landevia.xzzj.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.callback.ResultListener;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.StateConfig;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.TxtInputFilter;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

public class SubtitleActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_create_ll)
    LinearLayout mCreateLl;
    @BindView(R.id.m_result_tv)
    TextView mResultTv;
    /**
     * generatedText is set only by code 1000 with non-empty content and is what the copy button
     * reads; inputText is captured on each create click and later read by openResultPage.
     */
    String generatedText, inputText;
    /**
     * Built during activity construction, so it uses the main thread's looper and its callback may
     * touch views.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Drops messages once finish() has begun, so no dialog is raised on a closing screen.
            if(isFinishing()){
                return false;
            }
            if (msg.what == 1000) {
                String content = (String) msg.obj;
                // An empty string is the marker for flagged content from code 4000, so it yields a
                // violation tip instead of a result.
                if (StringUtil.isEmpty(content)) {
                    Utils.showTip(SubtitleActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    mCreateLl.setVisibility(View.VISIBLE);
                    generatedText = content;
                    mResultTv.setText(generatedText);
                }

            }else if (msg.what == 2000) {
                Utils.showTip(SubtitleActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
            }else if(msg.what == 2500){
                String mReason = (String) msg.obj;
                Utils.showTip(SubtitleActivity.this, mReason, "取消", "知道了", null);
            }else if(msg.what==3000){
                String s = (String) msg.obj;
                // Long text is cut to its first and last six characters: a 20-character string
                // shows characters 0–5, '...', then 14–19, while 15 or fewer characters are shown
                // whole.
                if(s.length()>15){
                    Utils.showTip(SubtitleActivity.this, "'"+s.substring(0,6)+"..."+s.substring(s.length()-6,s.length())+"'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }else{
                    Utils.showTip(SubtitleActivity.this, "'"+s+"'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            }else if(msg.what==4000){
                final String content = (String) msg.obj;
                // The verdict is reposted as code 1000 instead of updating views here, so all
                // result display runs through one branch.
                SensitivityCheckUtils.sensitivityCheck(SubtitleActivity.this, content, new ResultListener() {
                    @Override
                    public void onResult(int sensitiveState, List<String> sensiviteData, String reason) {
                        Message message = new Message();
                        message.what=1000;
                        // States 1 and 2 count as flagged and become the empty-string marker; any
                        // other state passes the content through unchanged.
                        if(sensitiveState==1||sensitiveState==2){
                            message.obj = "";
                        }else{
                            message.obj =content;
                        }
                        messageHandler.sendMessage(message);
                    }
                });
            }else if(msg.what==5000){
                ToastUtils.show(SubtitleActivity.this,"检测失败,请重试或者联系客服");
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subtitle;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("文章标题");
        // setFilters replaces any filters declared in the layout, leaving TxtInputFilter as the
        // only one.
        InputFilter[] filter = new InputFilter[1];
        filter[0] = new TxtInputFilter();
        mInputEt.setFilters(filter);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole field rather than the changed span, so 42 characters in the
                // field shows "42/3000".
                mSizeTv.setText(mInputEt.getText().toString().length() + "/3000");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the field can scroll vertically, the parent is kept from intercepting the
                // drag so the text scrolls instead of the page; interception is handed back on
                // ACTION_UP.
                if (v.getId()==R.id.m_input_et&& Utils.canVerticalScroll(mInputEt)) {
                    //垂直滑动
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP)
                        //抬起时恢复父级对触摸事件的拦截
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event to EditText's own handling, so cursor placement
                // and scrolling still work.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and callback, so no queued check result
        // reaches a destroyed screen.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv, R.id.m_delete_ll, R.id.m_copy_tv, R.id.m_create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_delete_ll:
                Utils.showTip(SubtitleActivity.this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int pos) {
                        // Only position 1 clears the field; any other position leaves the text
                        // unchanged.
                        if (pos == 1) {
                            mInputEt.setText("");
                        }
                    }
                });
                break;
            case R.id.m_create_tv:
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(SubtitleActivity.this, "请输入您的文章需求!");
                } else {
                    // Login is checked before any request, and the click returns early after
                    // offering the login dialog.
                    if(!UserManager.getInstance().isLogin()){
                        Utils.showTip(SubtitleActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int pos) {
                                if(pos==1){
                                    Utils.goLogin(SubtitleActivity.this);
                                }
                            }
                        });
                        return;
                    }
                    // setState opens the result page whatever state value arrives; setMode reacts
                    // only to mode 3 (toast) and mode 5 (toast, then ChargeActivity), ignoring all
                    // others.
                    Utils.writeRequestHelp(SubtitleActivity.this, 1, new StateConfig() {
                        @Override
                        public void setState(int state) {
                            openResultPage();
                        }

                        @Override
                        public void setMode(int mode) {
                            switch (mode) {
                                case 3:
                                    ToastUtils.show(SubtitleActivity.this, R.string.today_trial_procedure);
                                    break;
                                case 5:
                                    ToastUtils.show(SubtitleActivity.this, R.string.trial_procedure);
                                    startActivity(new Intent(SubtitleActivity.this, ChargeActivity.class));
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.m_copy_tv:
                // Copying is refused until a result exists, since generatedText stays null until
                // code 1000 delivers content.
                if (StringUtil.isEmpty(generatedText)) {
                    ToastUtils.show(SubtitleActivity.this, "请输入您的文章需求!");
                } else {
                    ClipboardHelper.getInstance(this).copyIfPermitted(this, generatedText);
                    ToastUtils.show(SubtitleActivity.this, "复制成功!");
                }
                break;
        }
    }

    /**
     * Packs the text captured at the last create click with a fixed prompt id, and passes it to
     * ResultShowActivity along with fixed key and source extras.
     */
    private void openResultPage() {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = inputText;
        paramsInfos.promptId = "26";
        Intent intent = new Intent(SubtitleActivity.this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("from", "文章标题");
        startActivity(intent);

    }
}
