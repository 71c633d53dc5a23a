/*
 * Screen where the user types, pastes or picks a sample text and sends it for rewriting in one of
 * two modes. The request uses a chosen rewrite function, an intensity from the seek bar, and
 * optional conditions returned by AdvancedSetupActivity. initView wires the input, the function
 * list, the seek bar and the samples, then fires three background requests that fill the reader,
 * style and article-type lists later passed to the advanced setup screen. Each rewrite button
 * validates the text, checks login and passes a usage gate, then packs inputText,
 * selectedConditions, the pending function's change type and the intensity into ParamsInfos for
 * ResultShowActivity. The Handler turns result and check messages into dialogs or into the result
 * panel, where calculateOriginality and highlightChanges both read the inputText captured at the
 * last button press.
 */
package com.landevia.xzzj.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.AppConfig2;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.HistoryRecordsActivity;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.adapter.TextListAdapter;
import com.landevia.xzzj.adapter.OriginalExtraFunctionAdapter;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.bean.ArticleTypeBean;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.HistoryRecords;
import com.landevia.xzzj.network.bean.OriginalExtraInfo;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.contract.CoinRewardView;
import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.callback.ResultListener;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.StateConfig;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OriginalActivity extends BaseActivity implements CoinRewardView {

    /**
     * Extra keys for the three lists sent to AdvancedSetupActivity; the receiving screen must read
     * these same strings.
     */
    public static final String KEY_READER = "reader";
    public static final String KEY_STYLE = "styLe";
    public static final String KEY_ARTICLE_TYPE = "articleType";
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_bottom_ll)
    LinearLayout mBottomLl;
    @BindView(R.id.m_originality_tv)
    TextView mOriginalityTv;
    @BindView(R.id.m_result_tv)
    TextView mResultTv;
    @BindView(R.id.m_compare_tv)
    TextView mCompareTv;
    @BindView(R.id.m_ai_original_tv)
    TextView mAiOriginalTv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_example_tv)
    AutoScrollTextView mExampleTv;
    @BindView(R.id.m_hign_original_ll)
    FrameLayout mHignOriginalLl;
    @BindView(R.id.m_high_original_tv)
    TextView mHighOriginalTv;
    @BindView(R.id.original_extra_function)
    RecyclerView originalExtraFunction;
    @BindView(R.id.rewrite_intensity_seek_bar)
    AppCompatSeekBar rewriteIntensitySeekBar;
    @BindView(R.id.show_rewrite_intensity)
    TextView showRewriteIntensity;
    @BindView(R.id.m_right_tv)
    TextView rightTv;
    @BindView(R.id.original_extra_function2)
    RecyclerView originalExtraFunction2;
    /**
     * Created only when the first advanced-setup result carries conditions, and null until then.
     */
    TextListAdapter styleTagAdapter;
    /**
     * Snapshot of the input taken when a rewrite button is pressed. goToAiResult,
     * goToRewriteResult, calculateOriginality and highlightChanges all read it, so it must be set
     * before any of them runs.
     */
    String inputText;
    /**
     * Optional text passed in under the ExtractCopyText extra, used only to prefill the input.
     */
    String extractText;
    OriginalExtraFunctionAdapter extraAdapter;
    /**
     * exampleBeans and exampleTitles are parallel: the title at index i belongs to example i, and
     * the scrolling title's click position relies on that.
     */
    List<ExampleBean> exampleBeans = new ArrayList<>();
    List<String> exampleTitles = new ArrayList<>();
    /**
     * Conditions chosen in advanced setup. The list is cleared and refilled in place, so this one
     * object is what ParamsInfos and the tag adapter are given.
     */
    ArrayList<String> selectedConditions = new ArrayList<>();
    @BindView(R.id.original_extra_del)
    ImageView mOriginalExtraDel;
    /**
     * Both start at 1 to match the item preselected in initView, and every change in this class
     * sets both to the same position. pendingExtraIndex is the one read when building requests and
     * when opening advanced setup.
     */
    private int selectedExtraIndex = 1;
    private int pendingExtraIndex = 1;
    private ArrayList<String> readers = new ArrayList<>();
    private ArrayList<String> styles = new ArrayList<>();
    private ArrayList<ArticleTypeBean> articleTypes = new ArrayList<>();
    private static final int REQUEST_CODE_CONDITIONS = 0X63;
    /**
     * 1-based number of the last sample picked, or -1 when none; it is appended to the recorded
     * events.
     */
    int exampleIndex = -1;
    private static final int INITIAL_INDEX = 1;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("智能改写文案");
        rightTv.setText("历史记录");
        // The tip view stays visible only when AppConfig2.showRewriteTip is set.
        if (!AppConfig2.showRewriteTip)
            mTipTv.setVisibility(View.GONE);
        extractText = getIntent().getStringExtra("ExtractCopyText");
        if (!StringUtil.isEmpty(extractText))
            mInputEt.setText(extractText);
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnLengthChangeListener() {
            @Override
            public void onLengthChanged(int length) {
                // Shows the current length against a cap of 5000; for example, 120 characters
                // displays 120/5000.
                mSizeTv.setText(length + "/5000");
            }
        });
        // Keep the parent from intercepting while the input can still scroll in the drag direction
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
                        float endY = event.getY();
                        float distance = endY - startY;
                        // A negative distance means the finger moves up and the content scrolls
                        // down, so the parent is kept out only while the input can still scroll
                        // down. Moving down checks the top edge instead. At either edge the parent
                        // may take over the drag.
                        if (distance < 0) {
                            v.getParent().requestDisallowInterceptTouchEvent(mInputEt.canScrollVertically(1));
                        } else if (distance > 0) {
                            v.getParent().requestDisallowInterceptTouchEvent(mInputEt.canScrollVertically(-1));
                        }
                        // Resetting startY measures each move from the previous event, so a change
                        // of direction mid-drag takes effect at once.
                        startY = endY;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Returning false leaves the event to the EditText itself, so cursor placement,
                // selection and its own scrolling still work.
                return false;
            }
        });
        originalExtraFunction.setLayoutManager(new LinearLayoutManager(OriginalActivity.this, RecyclerView.HORIZONTAL, false));
        originalExtraFunction.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 5dp gap to the right of every function item.
                outRect.set(0, 0, Utils.dip2px(OriginalActivity.this, 5), 0);
            }
        });
        List<OriginalExtraInfo> extraInfoList = new ArrayList<>();
        // The text and type arrays are paired by index, so the type array needs at least as many
        // entries as the text array. Item 1 starts selected, agreeing with selectedExtraIndex.
        String[] extraText = this.getResources().getStringArray(R.array.original_extra_function_text_list);
        int[] extraType = this.getResources().getIntArray(R.array.original_extra_function_type_list);
        for (int i = 0; i < extraText.length; i++) {
            OriginalExtraInfo extraInfo = new OriginalExtraInfo();
            extraInfo.setExtraText(extraText[i]);
            extraInfo.setChangeType(extraType[i]);
            extraInfo.setSelect(i == 1 ? true : false);
            extraInfoList.add(extraInfo);
        }
        extraAdapter = new OriginalExtraFunctionAdapter();
        extraAdapter.setOnItemClickListener(extraItemClickListener);
        extraAdapter.setData(extraInfoList);
        originalExtraFunction.setAdapter(extraAdapter);

        rewriteIntensitySeekBar.setOnSeekBarChangeListener(seekBarListener);
        // Progress is 0-based but shown 1-based: progress 0 displays 1. The goTo methods parse
        // this text back as the intensity.
        showRewriteIntensity.setText(String.valueOf(rewriteIntensitySeekBar.getProgress() + 1));
        mAiOriginalTv.setText(Utils.getAIPseudoOriginal());
        mHighOriginalTv.setText("高级" + Utils.getAIPseudoOriginal());
        // Samples must be built before the title list, and at least one must exist because the
        // first title is shown immediately.
        initExamples();
        for (int i = 0; i < exampleBeans.size(); i++) {
            ExampleBean exampleBean = exampleBeans.get(i);
            exampleTitles.add(exampleBean.title);
        }
        mExampleTv.setText(exampleTitles.get(0));
        mExampleTv.setList(exampleTitles);
        mExampleTv.setClickLisener(new AutoScrollTextView.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                String contentText = exampleBeans.get(position).content;
                mInputEt.setText(contentText);
                // Stored 1-based, so picking the first sample records 1.
                exampleIndex = position + 1;
            }
        });
        // The three requests run independently. Until each one responds, its list stays empty, and
        // an empty list is what advanced setup receives if opened earlier.
        loadArticleTypes();
        loadReaders();
        loadStyles();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_original;
    }

    /**
     * Uses the same request key as the two loaders below; the three differ only in the content
     * field. The styles list is replaced with the JSON string array in the response.
     */
    private void loadStyles() {
        Map<String, String> map = new HashMap<>();
        map.put("content", "style");
        ApiHelper.sendChatContent(this, "1018", GsonUtils.beanToJson(map), 0, new LoadListener() {
            @Override
            public void onSuccess(String responseBody) {
                styles.clear();
                styles.addAll(GsonUtils.jsonToList(responseBody, String.class));
            }
        });
    }

    /**
     * Replaces articleTypes with ArticleTypeBean objects parsed from the response; the list
     * travels to advanced setup as a parcelable list.
     */
    private void loadArticleTypes() {
        Map<String, String> map = new HashMap<>();
        map.put("content", "articleType");
        ApiHelper.sendChatContent(this, "1018", GsonUtils.beanToJson(map), 0, new LoadListener() {
            @Override
            public void onSuccess(String responseBody) {
                articleTypes.clear();
                articleTypes.addAll(GsonUtils.jsonToList(responseBody, ArticleTypeBean.class));
            }
        });
    }

    /**
     * Replaces readers with the JSON string array from the response.
     */
    private void loadReaders() {
        Map<String, String> map = new HashMap<>();
        map.put("content", "reader");
        ApiHelper.sendChatContent(this, "1018", GsonUtils.beanToJson(map), 0, new LoadListener() {
            @Override
            public void onSuccess(String responseBody) {
                readers.clear();
                readers.addAll(GsonUtils.jsonToList(responseBody, String.class));
            }
        });
    }

    /**
     * Three fixed samples in a fixed order; their 1-based positions are what exampleIndex records.
     */
    private void initExamples() {
        ExampleBean exampleBean1 = new ExampleBean();
        exampleBean1.title = "宝马汽车-广告宣传文案改写";
        exampleBean1.content = "探索世界，畅想未来。宝马汽车正是无限可能的象征。当您坐进她的座舱，深呼吸一口宝马专属的内饰香气，扭动钥匙，启动她的发动机，您将沉浸在一种别样宝马始终给予您以最好的氛围中。无论是在都市的拥堵路段，还是在崎岖的山路上，始终给予您最佳的驾驶体验。每一个细节都体现着我们对极致品质的追求，让驾驶者尽情享受驾驶的乐趣。";

        ExampleBean exampleBean2 = new ExampleBean();
        exampleBean2.title = "经典美文《蹉跎岁月》改写";
        exampleBean2.content = "日映西山，微风吹拂消散往日云烟；月上枝头，碧水流动洗尽世间铅华。朝拾雨露，暮伴云归，蹉跎了岁月，支影看万千灯火，怎能了一声长叹？\n深邃的夜，携带了众多的琐碎徘徊在临溪石径。若说，人生在世，纵然莫过于可悲了。苍天有泪，为何而悲，问星辰，却是那一缕心事，六分深埋，三分寄尘埃，一分薄酒难平心中怆怅！低叹人生长路漫漫，看世间百态，烟花易冷，只有刹那芳华。红尘过往，万载纠结，亦喜、亦悲。\n星依稀，多少心事会在时间里渐渐消磨，欲诉无言，在黑暗里藏匿，流连于文字间，黯然神伤。挥指成字，心中万千感怀。昂首遥望，星月苍穹，山峦起伏。古有李煜挥笔《虞美人》，几千年的风雨飘摇，远去了金戈铁马、鼓角争鸣；淡去了六朝盛世、歌舞升平，一江春水却带不走心中怆怅。\n时光似箭，虚度半世光阴，几多欢乐几多愁。轻触指间，留下那一份份怆怅，在悠长岁月轮回中不断的转换。不若遣一份从容、携一壶淡泊于紫陌纤尘中安之若就？";

        ExampleBean exampleBean3 = new ExampleBean();
        exampleBean3.title = "泰坦尼克号剧情介绍改写";
        exampleBean3.content = "1912年4月15日，载着1316号乘客和891名船员的豪华巨轮“泰坦尼克号”与冰山相撞而沉没，这场海难被认为是20世纪人间十大灾难之一。1985年，“泰坦尼克号”的沉船遗骸在北大西洋两英里半的海底被发现。美国探险家洛维特（比尔·帕克斯顿 饰演）亲自潜入海底，在船舱的墙壁上看见了一幅画，洛维持的发现立刻引起了一位老妇人（格劳瑞亚·斯图尔特 饰演）的注意。已经是101岁高龄的露丝称她就是画中的少女。在潜水舱里，露丝开始叙述当年在船上发生的故事。年轻的贵族少女露丝（凯特·温丝莱特 饰演）与穷画家杰克（莱昂纳多·迪卡普里奥 饰演）不顾世俗的偏见坠入爱河，然而就在1912年4月14日，一个风平浪静的夜晚，泰坦尼克号撞上了冰山，“永不沉没的”泰坦尼克号面临沉船的命运，罗丝和杰克刚萌芽的爱情也将经历生死的考验，最终不得不永世相隔。老态龙钟的罗丝讲完这段哀恸天地的爱情之后，把那串价值连城的项链“海洋之心”沉入海底，让它陪着杰克和这段爱情长眠海底。";

        exampleBeans.add(exampleBean1);
        exampleBeans.add(exampleBean2);
        exampleBeans.add(exampleBean3);
    }

    /**
     * For each input character, finds its first occurrence in the result and colours that single
     * character #333333. Only hits at position 1 or later are coloured, and a character repeated
     * in the input colours the same spot again. For example, input ab against result xab colours a
     * at 1 and b at 2.
     */
    private void highlightChanges(String result) {
        // Concatenation turns a null result into the text null, so the builder is never given
        // null.
        String resultString = result + "";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(resultString);
        for (int i = 0; i < inputText.length(); i++) {
            String s = inputText.substring(i, i + 1);
            int index = resultString.indexOf(s);
            if (index > 0) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mCompareTv.setMovementMethod(LinkMovementMethod.getInstance());
        mCompareTv.setText(spannableString);
    }

    /**
     * Deletes from the result every occurrence of every input character and reports what remains
     * as a percentage of the original result length. For example, input ab against result abcd
     * leaves cd, which is 2 of 4, giving 50. A share under 20 has 40 added, so 15 becomes 55.
     */
    private String calculateOriginality(String result) {
        // An empty result shows a busy toast and reports 0% without reading inputText.
        if (StringUtil.isEmpty(result)) {
            ToastUtils.show(this, "系统繁忙!!");
            return "0%";
        }
        int resultLength = result.length();
        for (int i = 0; i < inputText.length(); i++) {
            result = result.replace(inputText.substring(i, i + 1), "");
        }
        float length = Utils.div(result.length() + "", resultLength + "", 4) * 100;
        if (length < 20) length += 40;
        // Formatted with the #.00 pattern before the percent sign is appended.
        String rateString = Utils.setFormat("#.00", length + "");
        return rateString + "%";
    }

    /**
     * Builds the advanced-mode request under key 1019 and records an event naming the function,
     * any conditions and the sample number. It then opens ResultShowActivity with the ParamsInfos
     * under key_index.
     */
    private void goToRewriteResult() {
        OriginalExtraInfo extraInfo = extraAdapter.getItem(pendingExtraIndex);
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = inputText;
        paramsInfos.conditions = selectedConditions;
        paramsInfos.changeType = String.valueOf(extraInfo.getChangeType());
        paramsInfos.intensity = Integer.parseInt(showRewriteIntensity.getText().toString());
        if (selectedConditions.isEmpty()) {
            // The sample part is left out of the event text when exampleIndex is -1.
            UmengUtil.useEvent("", "伪原创,高级伪原创," + extraInfo.getExtraText() + ((exampleIndex == -1) ? "" : ",示例" + exampleIndex));
        } else {
            UmengUtil.useEvent("", "伪原创,高级伪原创," + extraInfo.getExtraText() + ",高级设置" + selectedConditions.toString() + ((exampleIndex == -1) ? "" : ",示例" + exampleIndex));
        }
        Intent intent = new Intent(this, ResultShowActivity.class);
        intent.putExtra("key", "1019");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("from", "伪原创");
        startActivity(intent);
        // hideLoading runs after startActivity, so the loading state ends once the next screen has
        // been requested.
        hideLoading();
    }

    /**
     * Same as goToRewriteResult except that the key is 1020 and isSecProduce is set to false. The
     * intensity text is only ever set from seek bar progress, so parseInt always receives a
     * number.
     */
    private void goToAiResult() {
        OriginalExtraInfo extraInfo = extraAdapter.getItem(pendingExtraIndex);
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = inputText;
        paramsInfos.conditions = selectedConditions;
        paramsInfos.changeType = String.valueOf(extraInfo.getChangeType());
        paramsInfos.isSecProduce = false;
        paramsInfos.intensity = Integer.parseInt(showRewriteIntensity.getText().toString());
        if (selectedConditions.isEmpty()) {
            UmengUtil.useEvent("", "伪原创,AI伪原创," + extraInfo.getExtraText() + ((exampleIndex == -1) ? "" : ",示例" + exampleIndex));
        } else {
            UmengUtil.useEvent("", "伪原创,AI伪原创," + extraInfo.getExtraText() + ",高级设置" + selectedConditions.toString() + ((exampleIndex == -1) ? "" : ",示例" + exampleIndex));
        }
        Intent intent = new Intent(this, ResultShowActivity.class);
        intent.putExtra("key", "1020");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("from", "伪原创");
        startActivity(intent);
        hideLoading();
    }

    @OnClick({R.id.m_back_iv, R.id.m_delete_ll, R.id.m_right_tv,
            R.id.m_copy_tv, R.id.m_check_tv, R.id.m_ai_original_tv, R.id.m_hign_original_ll,
            R.id.m_save_tv, R.id.advanced_setup_tv,
            R.id.original_extra_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_delete_ll:
                // Choice 1 empties the input, restores the long placeholder, hides the result
                // panel and forgets the sample number. Any other choice changes nothing here.
                Utils.showTip(OriginalActivity.this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int i) {
                        if (i == 1) {
                            mInputEt.setText("");
                            mInputEt.setHint("点击输入或长按粘贴需要改写的文案\n\n\n\n\n\n\n\n\n\n\n\n");
                            mBottomLl.setVisibility(View.GONE);
                            exampleIndex = -1;
                        }
                    }
                });
                break;
            case R.id.m_right_tv:
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
            case R.id.m_copy_tv:
                // Copy and save act on the displayed result, not the input; with no result they
                // only show a toast.
                String resultString = mResultTv.getText().toString();
                if (StringUtil.isEmpty(resultString)) {
                    ToastUtils.show(this, "请先输入文案!");
                    return;
                }
                com.landevia.xzzj.anchor.ClipboardHelper.getInstance(this).copyIfPermitted(this, resultString);
                ToastUtils.show(this, "复制成功!");
                break;
            case R.id.m_check_tv:
                // Opens CheckWordsActivity with the live input text, not the inputText snapshot.
                Intent intent = new Intent(this, CheckWordsActivity.class);
                intent.putExtra("input", mInputEt.getText().toString());
                startActivity(intent);
                break;
            case R.id.m_ai_original_tv:
                // Captures inputText at this point, so the result and its highlighting are
                // compared against the text as it was at this press, even if the user edits it
                // afterwards.
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(this, "请输入文案!");
                    return;
                }
                // Under 50 characters nothing is sent: 49 characters prompts, 50 proceeds. Choice
                // 1 switches to AICreateActivity and closes this screen.
                if (inputText.length() < 50) {
                    Utils.showTip(this, "文案过少，请确定改写还是创作文案!", "改写文案", "创作文案", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int i) {
                            if (i == 1) {
                                startActivity(new Intent(OriginalActivity.this, AICreateActivity.class));
                                finish();
                            }
                        }
                    });
                } else {
                    // Login is checked only after the length test passes. Without a login, the
                    // prompt offers the login flow and no request is made.
                    if (!UserManager.getInstance().isLogin()) {
                        Utils.showTip(OriginalActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int i) {
                                if (i == 1) {
                                    Utils.goLogin(OriginalActivity.this);
                                }
                            }
                        });
                        return;
                    }
                    // Gate mode 2 belongs to this button. setState is the only path that opens the
                    // result; setMode 3 only shows a toast, and mode 5 shows a toast and opens
                    // ChargeActivity.
                    Utils.writeRequestHelp(OriginalActivity.this, 2, new StateConfig() {
                        @Override
                        public void setState(int state) {
                            goToAiResult();
                        }

                        @Override
                        public void setMode(int mode) {
                            if (mode == 3) {
                                ToastUtils.showRes(OriginalActivity.this, R.string.today_trial_procedure);
                            } else if (mode == 5) {
                                ToastUtils.showRes(OriginalActivity.this, R.string.trial_procedure);
                                startActivity(new Intent(OriginalActivity.this, ChargeActivity.class));
                            }
                        }
                    });
                }
                break;
            // Runs the same checks as the AI button, but uses gate mode 3 and goToRewriteResult.
            case R.id.m_hign_original_ll:
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(this, "请输入文案!");
                    return;
                }
                if (inputText.length() < 50) {
                    Utils.showTip(this, "文案过少，请确定改写还是创作文案!", "改写文案", "创作文案", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int i) {
                            if (i == 1) {
                                startActivity(new Intent(OriginalActivity.this, AICreateActivity.class));
                                finish();
                            }
                        }
                    });
                } else {
                    if (!UserManager.getInstance().isLogin()) {
                        Utils.showTip(OriginalActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int i) {
                                if (i == 1) {
                                    Utils.goLogin(OriginalActivity.this);
                                }
                            }
                        });
                        return;
                    }
                    Utils.writeRequestHelp(OriginalActivity.this, 3, new StateConfig() {
                        @Override
                        public void setState(int state) {
                            goToRewriteResult();
                        }

                        @Override
                        public void setMode(int mode) {
                            if (mode == 3) {
                                ToastUtils.showRes(OriginalActivity.this, R.string.today_trial_procedure);
                            } else if (mode == 5) {
                                ToastUtils.showRes(OriginalActivity.this, R.string.trial_procedure);
                                startActivity(new Intent(OriginalActivity.this, ChargeActivity.class));
                            }
                        }
                    });
                }
                break;
            case R.id.m_save_tv:
                String resultString2 = mResultTv.getText().toString();
                if (StringUtil.isEmpty(resultString2)) {
                    ToastUtils.show(this, "请先输入文案!");
                    return;
                }
                HistoryRecords data = new HistoryRecords();
                data.record = resultString2;
                // Stores the displayed result text as a HistoryRecords row through
                // insertOrReplace.
                AppDatabase.getHistoryRecordsDao().insertOrReplace(data);
                showMessage("保存成功!");
                break;
            case R.id.advanced_setup_tv:
                // Sends the three loaded lists and the pending function index. The reply arrives
                // in onActivityResult under REQUEST_CODE_CONDITIONS.
                Intent i = new Intent(this, AdvancedSetupActivity.class);
                i.putParcelableArrayListExtra(KEY_ARTICLE_TYPE, articleTypes);
                i.putStringArrayListExtra(KEY_READER, readers);
                i.putStringArrayListExtra(KEY_STYLE, styles);
                i.putExtra("key_index", pendingExtraIndex);
                startActivityForResult(i, REQUEST_CODE_CONDITIONS);
                break;
            case R.id.original_extra_del:
                // Removes all conditions so the next request carries none, then refreshes the tag
                // adapter.
                mOriginalExtraDel.setVisibility(View.GONE);
                selectedConditions.clear();
                styleTagAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Message codes: 1000 shows a result, 2000 a sensitive-word notice, 2500 the given text, 3000
     * a quoted excerpt of violating input, and 5000 a failure toast. 4000 runs a sensitivity check
     * whose outcome comes back as 1000.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Skips all work once the activity is finishing, so no dialog opens on a closing
            // screen.
            if (isFinishing())
                return false;
            switch (message.what) {
                case 1000:
                    String changeText = (String) message.obj;
                    int size = message.arg1;
                    // An empty text is reported as a violation and leaves the result panel as it
                    // was.
                    if (StringUtil.isEmpty(changeText)) {
                        Utils.showTip(OriginalActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                    } else {
                        mBottomLl.setVisibility(View.VISIBLE);
                        // Originality and the shown result both come from the same changeText.
                        mOriginalityTv.setText(calculateOriginality(changeText));
                        mResultTv.setText(changeText);
                        mInputEt.setHint("点击输入或长按粘贴需要改写的文案");
                    }
                    // highlightChanges reads inputText, so a rewrite button must have been pressed
                    // before this message arrives.
                    highlightChanges(changeText);
                    break;
                case 2000:
                    Utils.showTip(OriginalActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                    break;
                case 2500:
                    String content = (String) message.obj;
                    Utils.showTip(OriginalActivity.this, content, "取消", "知道了", null);
                    break;
                case 3000:
                    String input = (String) message.obj;
                    // Long excerpts keep six characters from each end: a 20-character string shows
                    // characters 0 to 5, then ..., then 14 to 19. Strings of 15 or fewer
                    // characters are quoted whole.
                    if (input.length() > 15) {
                        Utils.showTip(OriginalActivity.this, "'" + input.substring(0, 6) + "..." + input.substring(input.length() - 6, input.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    } else {
                        Utils.showTip(OriginalActivity.this, "'" + input + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    }
                    break;
                case 4000:
                    String content2 = (String) message.obj;
                    int size2 = message.arg1;
                    // The check is asynchronous; its outcome is posted back to this handler as a
                    // 1000 message carrying the original arg1.
                    SensitivityCheckUtils.sensitivityCheck(OriginalActivity.this, content2, new ResultListener() {
                        @Override
                        public void onResult(int result, List<String> list, String text) {
                            // results 1 and 2 clear the text, which is then reported as a violation
                            String content = result == 1 || result == 2 ? "" : content2;
                            Message msg = new Message();
                            msg.what = 1000;
                            msg.obj = content;
                            msg.arg1 = size2;
                            // Posting rather than handling directly routes the result through the
                            // isFinishing guard on the handler's thread.
                            handler.sendMessage(msg);
                        }
                    });
                    break;
                case 5000:
                    ToastUtils.show(OriginalActivity.this, "检测失败,请重试或者联系客服");
                    break;
            }
            return false;
        }
    });

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CONDITIONS:
                switch (resultCode) {
                    case RESULT_OK:
                        if (data != null) {
                            selectedConditions.clear();
                            // Refilled in place rather than replaced, keeping the object already
                            // handed to the tag adapter and to earlier ParamsInfos.
                            selectedConditions.addAll(data.getStringArrayListExtra("key"));
                            // Without a returned index the current pending index is used, which
                            // selectExtraItem treats as no change.
                            selectExtraItem(data.getIntExtra("key_index", pendingExtraIndex));
                            if (selectedConditions != null && !selectedConditions.isEmpty()) {
                                originalExtraFunction2.setVisibility(View.VISIBLE);
                                mOriginalExtraDel.setVisibility(View.VISIBLE);
                                // The adapter and its horizontal layout manager are created when
                                // conditions first arrive; later results only refresh it.
                                if (styleTagAdapter == null) {
                                    styleTagAdapter = new TextListAdapter(this, R.layout.item_text2);
                                    styleTagAdapter.setItems(selectedConditions);
                                    originalExtraFunction2.setAdapter(styleTagAdapter);
                                    originalExtraFunction2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                                } else {
                                    styleTagAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // With no conditions, both the tag row and its delete icon are
                                // hidden.
                                originalExtraFunction2.setVisibility(View.GONE);
                                mOriginalExtraDel.setVisibility(View.GONE);
                                if (styleTagAdapter != null) {
                                    styleTagAdapter.notifyDataSetChanged();
                                }
                            }
                            app.LongDeserializer.DebugLog.LogUtils2.log(GsonUtils.beanToJson(selectedConditions));
                        }
                        break;
                }
                break;
        }
    }

    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Keeps the displayed intensity one above the progress, the same mapping initView
            // uses.
            showRewriteIntensity.setText(String.valueOf(progress + 1));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Moves the selected flag from the previously selected item to the tapped one and refreshes
     * only those two rows. Tapping the current item does nothing.
     */
    OnItemClickListener extraItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            if (position != selectedExtraIndex) {
                pendingExtraIndex = position;
                OriginalExtraInfo newData = (OriginalExtraInfo) adapter.getItem(position);
                OriginalExtraInfo oldData = (OriginalExtraInfo) adapter.getItem(selectedExtraIndex);
                newData.setSelect(true);
                oldData.setSelect(false);
                adapter.notifyItemChanged(position);
                adapter.notifyItemChanged(selectedExtraIndex);
                selectedExtraIndex = position;
            }
        }
    };

    /**
     * Applies the index returned from advanced setup with the same two-row flag swap as the click
     * listener. The position must be a valid adapter index, since getItem is called on it.
     */
    private void selectExtraItem(int position) {
        if (position != selectedExtraIndex) {
            pendingExtraIndex = position;
            OriginalExtraInfo oldData = extraAdapter.getItem(position);
            OriginalExtraInfo newData = extraAdapter.getItem(selectedExtraIndex);
            oldData.setSelect(true);
            newData.setSelect(false);
            extraAdapter.notifyItemChanged(position);
            extraAdapter.notifyItemChanged(selectedExtraIndex);
            selectedExtraIndex = position;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every queued message and callback for this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
