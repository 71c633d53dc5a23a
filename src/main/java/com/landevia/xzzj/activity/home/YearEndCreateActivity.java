/*
 * Screen that collects a free-text writing request and an optional word count, then opens
 * ResultShowActivity with them packed into a ParamsInfos. initView fills the input from the
 * launching intent and shows three built-in examples in a scrolling ticker; tapping an example
 * fills both fields. It also caps the word count at a configured maximum. The create button runs a
 * chain of checks: the input must be non-empty, the user must be logged in, and then
 * Utils.writeRequestHelp must call back setState, which runs startCreate. The click handler writes
 * inputContent before startCreate reads it, and selectedExample only affects the analytics label.
 */
package com.landevia.xzzj.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.StateConfig;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.List;

public class YearEndCreateActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    /**
     * Snapshot of the input text taken by the create click; startCreate reads this field rather
     * than the view.
     */
    String inputContent;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.m_example_tv)
    AutoScrollTextView mExampleTv;
    @BindView(R.id.m_size_et)
    EditText mSizeEt;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    /**
     * Text passed in by the caller under the "inputStr" extra, used once to pre-fill the input.
     */
    String inputText;

    /**
     * Filled by initExamples; exampleTitles mirrors it index for index, so a ticker index picks
     * the matching example.
     */
    List<ExampleBean> examples = new ArrayList<>();
    List<String> exampleTitles = new ArrayList<>();
    /**
     * One-based number of the last tapped example, or -1 when none is chosen or the text was
     * cleared.
     */
    int selectedExample = -1;


    /**
     * Builds the request from the stored input and the size field as typed, logs an analytics
     * event, and starts the result screen; it does not validate its inputs itself.
     */
    private void startCreate() {
        String size = mSizeEt.getText().toString();

        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = "";
        paramsInfos.promptId = "11001";
        // The position of each condition matters: the input goes first, three empty slots follow,
        // and the size goes last at index 4.
        paramsInfos.conditions = new ArrayList<>();
        paramsInfos.conditions.add(inputContent);
        paramsInfos.conditions.add("");
        paramsInfos.conditions.add("");
        paramsInfos.conditions.add("");
        paramsInfos.conditions.add(size);

        // For example, with selectedExample 2 and size "500" the label is "万能创作,创作,示例2,字数500";
        // with no example and an empty size the middle and end parts are empty strings.
        UmengUtil.useEvent("", "万能创作," + "创作" + (selectedExample == -1 ? "" : (",示例" + selectedExample)) + "," + (StringUtil.isEmpty(size) ? "" : ("字数" + size)));

        Intent intent = new Intent(this, ResultShowActivity.class);

        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("from", "一键创作");
        startActivity(intent);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {

        ImmersionBar.with(this)
                .statusBarView(mRootLl)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();

        mTitleTv.setText("一键创作");


        mRightTv.setText("历史记录");
        // The tip row is shown only for one specific build channel and hidden for all others.
        if (AppConfig2.appChannel.equals("oppo")) {
            mTipTv.setVisibility(View.VISIBLE);
        } else {
            mTipTv.setVisibility(View.GONE);
        }
        inputText = getIntent().getStringExtra("inputStr");
        mInputEt.setText(inputText);

        // let the input scroll by itself inside the ScrollView while it still can
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            // Y of the previous touch event, so each move is compared with the last one rather
            // than with the first touch.
            private float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On down the parent ScrollView is blocked from stealing the gesture. On each move
                // it is allowed back only when the input can no longer scroll in the finger's
                // direction. On up the block is lifted.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getY();
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dy = event.getY() - lastY;
                        // A negative dy means the finger moves up, so the question is whether the
                        // text can scroll further down (direction 1); a positive dy checks upward
                        // (direction -1).
                        if (dy < 0) { // 上滑
                            v.getParent().requestDisallowInterceptTouchEvent(mInputEt.canScrollVertically(1));
                        } else if (dy > 0) { // 下滑
                            v.getParent().requestDisallowInterceptTouchEvent(mInputEt.canScrollVertically(-1));
                        }
                        lastY = event.getY();
                        break;
                }
                // Returning false keeps the EditText's own touch handling (cursor, selection,
                // scrolling) working.
                return false;
            }
        });

        // The examples must exist before the titles are copied and before get(0) below, which
        // would fail on an empty list.
        initExamples();

        for (int i = 0; i < examples.size(); i++) {
            exampleTitles.add(examples.get(i).title);
        }


        mExampleTv.setText(exampleTitles.get(0));
        mExampleTv.setList(exampleTitles);
        mExampleTv.startScroll();
        mExampleTv.setClickLisener(new AutoScrollTextView.OnItemClickListener() {
            @Override
            public void onClick(int i) {
                // The ticker index is zero-based, so tapping the first example stores 1.
                selectedExample = i + 1;
                String s = examples.get(i).title + "。" + examples.get(i).content + "生成字数：500";
                mInputEt.setText(s);

                // This second setText replaces the combined title and content just set, leaving
                // only the example content, and the size field gets the example's size.
                ExampleBean exampleBean = examples.get(i);
                mInputEt.setText(exampleBean.content);
                mSizeEt.setText(exampleBean.size+"");
            }
        });

        //设置监听
        int maxSize = ConfigManager.getInstance().getFruitReferenceNumber();
        // maxSize is read once when the view is built, and the watcher captures it. For example,
        // if maxSize were 1000, typing 1500 resets the field to 1000 and moves the cursor to the
        // end.
        mSizeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    int curValue;
                    curValue = Integer.parseInt(s.toString());
                    if (curValue > maxSize) {
                        // This setText fires the watcher again, but the new value equals maxSize
                        // and is not greater, so the loop stops after one pass.
                        mSizeEt.setText(maxSize + "");
                        mSizeEt.setSelection(mSizeEt.getText().length());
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_year_end_create;
    }


    @OnClick({R.id.m_back_iv, R.id.m_right_tv, R.id.m_delete_ll, R.id.m_create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
            case R.id.m_delete_ll:
                // Position 1 is the second button ("清空"). It empties the input and resets
                // selectedExample, but the size field keeps its value.
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            mInputEt.setText("");
                            selectedExample = -1;
                        }

                    }
                });

                break;
            case R.id.m_create_tv:
                // The text is copied into the field here because startCreate reads inputContent
                // later through the callback.
                inputContent = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputContent)) {
                    ToastUtils.showText(this, "请输入您的文章需求!");
                    return;
                }

                // Without a login only a prompt is shown; choosing its second button opens the
                // login flow, and nothing is created.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(YearEndCreateActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(YearEndCreateActivity.this);
                            }
                        }
                    });
                } else {
                    Utils.writeRequestHelp(YearEndCreateActivity.this, 1, new StateConfig() {
                        @Override
                        public void setState(int state) {
                            // Any state value starts creation; the argument is ignored.
                            startCreate();
                        }

                        @Override
                        public void setMode(int mode) {
                            // Mode 5 shows a toast and opens ChargeActivity, mode 3 only shows a
                            // toast, and any other mode does nothing.
                            switch (mode) {
                                case 5:
                                    ToastUtils.showRes(YearEndCreateActivity.this, R.string.trial_procedure);
                                    startActivity(new Intent(YearEndCreateActivity.this, ChargeActivity.class));
                                    break;
                                case 3:
                                    ToastUtils.showRes(YearEndCreateActivity.this, R.string.today_trial_procedure);
                                    break;
                            }
                        }
                    });
                }

                break;
        }
    }

    /**
     * Adds three fixed examples in display order, each with a title for the ticker, full request
     * text and a size of "500".
     */
    private void initExamples() {
        ExampleBean exampleBean1 = new ExampleBean();
        exampleBean1.title = "以《我们的未来不是梦》为主题写一作文";
        exampleBean1.content = "以《我们的未来不是梦》为主题写一作文。要求：从学生的视角写作，以幻想未来的经济、文化、科学方面出发，必须积极正面。";
        exampleBean1.size = "500";

        ExampleBean exampleBean2 = new ExampleBean();
        exampleBean2.title = "写一篇「食品与健康」的新闻稿";
        exampleBean2.content = "写一篇「食品与健康」的新闻稿。要求：阐述食品对人们的重要性，对下一代的健康影响，呼吁人们都提高对食品健康的关注。";
        exampleBean2.size = "500";

        ExampleBean exampleBean3 = new ExampleBean();
        exampleBean3.title = "以「飞天茅台」写一篇推广文案";
        exampleBean3.content = "以「飞天茅台」写一篇推广文案。要求：突出酱香、幽雅细腻、酒体醇厚、回味悠长、空怀留香持久的特点。以独特的传统工艺精心酿制、国酒为宣传点。";
        exampleBean3.size = "500";

        examples.add(exampleBean1);
        examples.add(exampleBean2);
        examples.add(exampleBean3);
    }
}
