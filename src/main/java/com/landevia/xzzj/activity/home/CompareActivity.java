/*
 * Screen that takes two texts, runs a sensitivity check on each, and then shows a similarity
 * percentage plus the second text with the characters also found in the first text highlighted. A
 * tap on compare stores both inputs in text1 and text2, requires a logged-in user, and checks
 * text1 first and text2 only after text1 passes. Each check result is turned into a message code
 * (1000, 3000 or 4000) and posted to messageHandler. The handler reads the stored texts and
 * checkStage to render the result or an error. Two edit-distance helpers, one table-based and one
 * recursive, compute the same distance.
 */
package com.landevia.xzzj.activity.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.ResultListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.SimilarityUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 文本比较
 */
public class CompareActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_input1_et)
    ChineseNumberEditText mInput1Et;
    @BindView(R.id.m_size1_tv)
    TextView mSize1Tv;
    @BindView(R.id.m_input2_et)
    ChineseNumberEditText mInput2Et;
    @BindView(R.id.m_size2_tv)
    TextView mSize2Tv;
    @BindView(R.id.m_compare_ll)
    LinearLayout mCompareLl;
    @BindView(R.id.m_txt_tv)
    TextView mTxtTv;

    @BindView(R.id.m_similarity_tv)
    TextView mSimilarityTv;
    /**
     * Snapshots of both inputs taken when compare is tapped; the handler and highlightMatches read
     * these fields rather than the edit texts, and the clear dialogs overwrite them.
     */
    String text1, text2;
    /**
     * 1 while text1 is being checked and 2 while text2 is, so the 3000 and 4000 handler branches
     * can name which text failed.
     */
    int checkStage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compare;
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        //设置状态栏颜色
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("文本比较");
        mInput1Et.setOnEditListener(new ChineseNumberEditText.OnLengthChangeListener() {
            @Override
            public void onLengthChanged(int length) {
                mSize1Tv.setText("字数 " + length);
            }
        });
        mInput2Et.setOnEditListener(new ChineseNumberEditText.OnLengthChangeListener() {
            @Override
            public void onLengthChanged(int length) {
                mSize2Tv.setText("字数 " + length);
            }
        });
        //避免滑动冲突
        mInput1Et.setOnTouchListener((view, motionEvent) -> {
            if (Utils.canVerticalScroll(mInput1Et)) {
                //请求父控件不要拦截触摸事件
                view.getParent().requestDisallowInterceptTouchEvent(true);
                //手指抬起时恢复父控件的拦截
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
        //避免滑动冲突
        mInput2Et.setOnTouchListener((view, motionEvent) -> {
            if (Utils.canVerticalScroll(mInput2Et)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending check-result messages so none are handled after the screen is gone.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv, R.id.m_retry_tv, R.id.m_delete1_ll, R.id.m_delete2_ll, R.id.m_compare_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_retry_tv:
                clearAll();
                break;
            case R.id.m_delete1_ll:
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        // Position 1 is the second button, "清空"; the other button just closes the
                        // dialog.
                        if (position == 1) {
                            mInput1Et.setText("");
                            text1 = "";
                            text2 = mInput2Et.getText().toString();
                            // When both texts are now empty, clearAll also hides the old result
                            // panel.
                            if (StringUtil.isEmpty(text1) && StringUtil.isEmpty(text2)) {
                                clearAll();
                            }
                        }
                    }
                });
                break;
            case R.id.m_delete2_ll:
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            mInput2Et.setText("");
                            text2 = "";
                            text1 = mInput1Et.getText().toString();
                            if (StringUtil.isEmpty(text1) && StringUtil.isEmpty(text2)) {
                                clearAll();
                            }
                        }
                    }
                });
                break;
            case R.id.m_compare_tv:
                // Both texts are read before the login check, so the fields change even when the
                // comparison stops at the login prompt.
                text1 = mInput1Et.getText().toString();
                text2 = mInput2Et.getText().toString();
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(CompareActivity.this);
                            }
                        }
                    });
                    return;
                }
                // text1 is validated before text2, so if both are empty only the "请输入原文本" toast
                // shows.
                if (StringUtil.isEmpty(text1)) {
                    ToastUtils.showToast(this, "请输入原文本");
                } else if (StringUtil.isEmpty(text2)) {
                    ToastUtils.showToast(this, "请输入要比较文本");
                } else {
                    // Reset to 1 so a failure from an earlier run that reached stage 2 cannot
                    // mislabel this one.
                    checkStage = 1;
                    UmengUtil.useEvent("", "文本比较,文本比较");
                    SensitivityCheckUtils.sensitivityCheck(this, text1, new ResultListener() {
                        @Override
                        public void onResult(int code, List<String> msg, String data) {
                            // Code 0 means text1 passed; only then is text2 checked, so one
                            // sensitive text stops the flow before the second request.
                            if (code == 0) {
                                // Set before the second check starts, so a 3000 or 4000 from text2
                                // is reported as the compare text.
                                checkStage = 2;
                                SensitivityCheckUtils.sensitivityCheck(CompareActivity.this, text2, new ResultListener() {
                                    @Override
                                    public void onResult(int code2, List<String> msg, String data) {
                                        // Codes map the same way for both checks: 0 gives 1000
                                        // (show result), 1 gives 3000 (sensitive words), 2 gives
                                        // 4000 (check failed); any other code posts nothing.
                                        if (code2 == 0) {
                                            messageHandler.sendEmptyMessage(1000);
                                        } else if (code2== 1) {
                                            messageHandler.sendEmptyMessage(3000);
                                        } else if (code2== 2) {
                                            messageHandler.sendEmptyMessage(4000);
                                        }
                                    }
                                });
                            } else if (code== 1) {
                                messageHandler.sendEmptyMessage(3000);
                            } else if (code == 2) {
                                messageHandler.sendEmptyMessage(4000);
                            }
                        }
                    });
                }
                break;
            default:
        }
    }


    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Ignores results that arrive while the activity is finishing, since they would update
            // views that are going away.
            if (CompareActivity.this.isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case 1000:
                    mCompareLl.setVisibility(View.VISIBLE);
                    SimilarityUtils similarityUtils = new SimilarityUtils();
                    // The percentage comes from SimilarityUtils on the stored text1 and text2.
                    mSimilarityTv.setText("相似度：" + similarityUtils.getSimilarity(text1, text2) + "%");
                    highlightMatches();
                    break;
                case 4000:
                    if (checkStage == 1) {
                        ToastUtils.showToast(CompareActivity.this, "原文本检测失败,请重试或者联系客服");
                    } else {
                        ToastUtils.showToast(CompareActivity.this, "比较文本检测失败,请重试或者联系客服");
                    }
                    break;
                case 3000:
                    // checkStage tells which text the result came from: 1 for text1, otherwise
                    // text2.
                    if (checkStage == 1) {
                        Utils.showTip(CompareActivity.this, "原文本检测到敏感词，请重新输入!", "取消", "知道了", null);
                    } else {
                        Utils.showTip(CompareActivity.this, "比较文本检测到敏感词，请重新输入!", "取消", "知道了", null);
                    }
                    hideLoading();
                    break;
                default:
            }
            return false;
        }
    });


    /**
     * 清空文本
     */
    private void clearAll() {
        // Setting empty text also fires the length listeners, which reset the word counts.
        mInput1Et.setText("");
        mInput2Et.setText("");
        mCompareLl.setVisibility(View.GONE);
        UmengUtil.useEvent("", "文本比较,重新输入");

    }


    /**
     * 比较文字并高亮显示
     */
    private void highlightMatches() {
        // maxIndexMap keeps, for each character, the last text1 position matched to it. map takes
        // each text2 position to its matched text1 position, or -1 if there is none.
        Map<String, Integer> maxIndexMap = new HashMap<>();
        Map<Integer, Integer> map = new HashMap<>();
        List<String> list1 = new ArrayList<>();
        List<String> list2 = new ArrayList<>();
        List<Integer> list3 = new ArrayList<>();
        // Splits both texts into one-character strings so equals can compare them.
        for (int i = 0; i < text1.length(); i++) {
            list1.add(text1.charAt(i) + "");
        }

        for (int i = 0; i < text2.length(); i++) {
            list2.add(text2.charAt(i) + "");
            // Every text2 position starts as -1 (unmatched).
            map.put(i, -1);
        }

        // 为list2中的每个字符查找其在list1中的匹配位置，未匹配的保持为-1
        // 假设 list1 中有 n 个元素，list2 中有 m 个元素。则遍历和比较的复杂度为 O(n*m)
        for (int i = 0; i < list2.size(); i++) {
            for (int j = 0; j < list1.size(); j++) {
                if (list2.get(i).equals(list1.get(j))) {
                    if (maxIndexMap.get(list2.get(i)) == null) {
                        maxIndexMap.put(list2.get(i), j);
                        map.put(i, j);
                        break;
                    }
                    // A position at or before the last match is skipped and the search goes on, so
                    // one text1 character is never matched twice for the same letter.
                    if (maxIndexMap.get(list2.get(i)) < j) {
                        maxIndexMap.put(list2.get(i), j);
                        map.put(i, j);
                        break;
                    }
                }
            }
        }

        // 判断比较结果
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            // list3 is then read by index in the loop below as the match for text2 position i.
            list3.add(entry.getValue());
        }

        //设置高亮
        SpannableStringBuilder builder2 = new SpannableStringBuilder(text2.toString());
        for (int i = 0; i < text2.length(); i++) {
            // Matched characters get the dark #333333 color. Unmatched ones keep the TextView's
            // default color, which is what marks them as differing.
            if (list3.get(i) != -1) {
                builder2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mTxtTv.setMovementMethod(LinkMovementMethod.getInstance());
        mTxtTv.setText(builder2);
    }


    /**
     * 计算两个字符串的编辑距离
     */
    private static int editDistance(String str1, String str2) {
        // Classic dynamic programming: dp[i][j] is the fewest single-character inserts, deletes or
        // replacements that turn the first i chars of str1 into the first j chars of str2.
        char[] s1 = str1.toCharArray();
        char[] s2 = str2.toCharArray();
        int M = str1.length();
        int N = str2.length();

        // 创建一个二维数组，其维度为 M+1 x N+1
        int[][] dp = new int[M + 1][N + 1];

        // 初始化第一行和第一列
        for (int i = 0; i <= M; i++) {
            // Turning a prefix into the empty string costs one delete per character, and the
            // reverse costs one insert per character.
            dp[i][0] = i;
        }

        for (int j = 0; j <= N; j++) {
            dp[0][j] = j;
        }

        // 计算编辑距离
        for (int i = 1; i <= M; i++) {
            for (int j = 1; j <= N; j++) {
                // Example "ab" vs "cb": dp[1][1]=1 (replace a with c), dp[1][2]=2, dp[2][1]=2, and
                // dp[2][2]=dp[1][1]=1 because the last chars match.
                if (s1[i - 1] == s2[j - 1]) {
                    // 如果两个字符相同，编辑距离与前一个字符的编辑距离相同
                    dp[i][j] = dp[i - 1][j - 1];
                } else {
                    // 否则，选择插入、删除和替换三种操作中的最小值
                    dp[i][j] = Math.min(dp[i][j - 1] + 1, Math.min(dp[i - 1][j] + 1, dp[i - 1][j - 1] + 1));
                }
            }
        }

        // 返回最终结果，即dp[M][N]就是两个字符串的编辑距离
        return dp[M][N];
    }

    /**
     * Same distance as editDistance, found by peeling off first characters. Shared subproblems are
     * recomputed, so the number of calls grows exponentially with the input lengths.
     */
    private static int recursiveEditDistance(String str1, String str2) {
        // Base cases: two empty strings cost 0, and if only one is empty each remaining character
        // costs 1.
        if (str1.length() == 0 && str2.length() == 0) {
            return 0;
        } else if (str1.length() == 0) {
            return recursiveEditDistance(str1, str2.substring(1)) + 1;
        } else if (str2.length() == 0) {
            // 删除 str1 第一个字符
            return recursiveEditDistance(str1.substring(1), str2) + 1;
        } else if (str1.charAt(0) == str2.charAt(0)) {
            // 如果第一个字符相同，递归比较后面的子串
            return recursiveEditDistance(str1.substring(1), str2.substring(1));
        } else {
            // 考虑插入、删除和替换操作
            int insert = recursiveEditDistance(str1.substring(1), str2)+1;
            int delete = recursiveEditDistance(str1, str2.substring(1))+1;
            int replace = recursiveEditDistance(str1.substring(1), str2.substring(1))+1;
            // Picks the smaller of min(insert, delete) and min(delete, replace), which is the
            // minimum of all three. Example: 3, 2, 1 gives min(3,2)=2 > min(2,1)=1, so the result
            // is 1.
            return Math.min(insert, delete) > Math.min(delete, replace) ? Math.min(delete, replace) : Math.min(insert, delete);
        }
    }


}
