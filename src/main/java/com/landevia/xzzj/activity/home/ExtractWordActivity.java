/*
 * Lets a signed-in user enter text, extract its keywords into a list, and copy them to the
 * clipboard as one comma-separated string. The extract button checks, in order, for non-empty
 * input, a login, and VIP status or remaining free uses. It then runs a sensitive-word check, a
 * token fetch and a keyword request. Each async step reports back by posting a numbered message to
 * the handler, which updates the UI. The compareInfos list is shared by the request callback that
 * fills it, the handler that hands it to the adapter, and the copy and clear buttons that read it
 * or null it.
 */
package com.landevia.xzzj.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.baseutils.widget.ListViewForScrollView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.adapter.CompareAdapter;
import com.landevia.xzzj.account.BaiduNlpClient;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.callback.ResultListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.network.bean.CompareInfos;
import com.landevia.xzzj.network.bean.Data;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键词提取
 */
public class ExtractWordActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_compare_lv)
    ListViewForScrollView mCompareLv;
    @BindView(R.id.m_compare_ll)
    LinearLayout mCompareLl;

    /**
     * Created in initView; the handler's 1000 branch gives it the current compareInfos.
     */
    CompareAdapter compareAdapter;

    /**
     * Keywords from the latest successful extraction. The clear dialog sets this to null, so any
     * reader must check for null, as the copy branch does.
     */
    List<CompareInfos> compareInfos = new ArrayList<>();
    /**
     * Captured when extract is tapped; requestExtract reads this field later, so edits made while
     * the request runs are not sent.
     */
    String inputText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_word;
    }

    @Override
    protected void initView() {

        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("关键词提取");

        compareAdapter = new CompareAdapter(this);
        mCompareLv.setAdapter(compareAdapter);
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnLengthChangeListener() {
            @Override
            public void onLengthChanged(int length) {
                // The label counts the whole current text rather than using the listener's length
                // argument; for "你好ab" it shows "字数 4".
                mSizeTv.setText("字数 " + mInputEt.getText().toString().length());
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued result messages so a response that arrives after the screen closes leaves
        // nothing to handle.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv, R.id.m_extract_tv, R.id.m_copy_tv, R.id.m_delete_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                this.finish();
                break;
            case R.id.m_extract_tv:
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(this, "请输入文案!");
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int i) {
                            if (i == 1) {
                                Utils.goLogin(ExtractWordActivity.this);
                            }
                        }
                    });
                    return;
                }

                // Number of extractions already used, kept in CommonSetting and raised by
                // requestExtract on each successful response.
                int useExtractNum = CommonSetting.instance().getExtractNums();

                int AiCreateNum = ConfigManager.getInstance().getAiCreateNum();
                // Non-VIP users pass while the used count is below the configured limit. With a
                // limit of 3, uses 0, 1 and 2 pass, and the fourth tap opens the VIP prompt. VIP
                // users skip this gate.
                if (!ChargeManager.getInstance().isVip() && useExtractNum >= AiCreateNum) { //判断权限
                    Utils.showTip(this, "使用此功能需要开通VIP会员!", "取消", "开通", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int i) {
                            if (i == 1) {
                                startActivity(new Intent(ExtractWordActivity.this, ChargeActivity.class));
                            }
                        }
                    });
                    return;
                }
                // The loading dialog stays up until the handler hides it on code 1000, 2000, 3000
                // or 4000.
                showLoading("加载中");
                UmengUtil.useEvent("", "关键词提取");
                //先进行是否含有敏感词
                SensitivityCheckUtils.sensitivityCheck(this, inputText, new ResultListener() {
                    @Override
                    public void onResult(int code, List<String> list, String msg) {
                        // Code 0 continues to the token fetch and extraction. Code 1 leads to the
                        // "sensitive words detected" tip, and code 2 to the "check failed" toast.
                        if (code == 0) {
                            requestSensitiveCheck();
                        } else if (code == 1) {
                            handler.sendEmptyMessage(3000);
                        } else if (code == 2) {
                            handler.sendEmptyMessage(4000);
                        }
                    }
                });
                break;
            case R.id.m_copy_tv:
                if (null == compareInfos || compareInfos.size() == 0) {
                    ToastUtils.show(this, "请先提取关键词!");
                    return;
                }

                // Joins the words with commas and no trailing separator: words a, b, c give
                // "a,b,c".
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < compareInfos.size(); i++) {
                    if (i == compareInfos.size() - 1) {
                        stringBuilder.append((compareInfos.get(i).word));
                    } else {
                        stringBuilder.append((compareInfos.get(i).word + ","));
                    }
                }
                UmengUtil.useEvent("","关键词提取,复制关键词");
                ClipboardHelper.getInstance(this).copyIfPermitted(ExtractWordActivity.this, stringBuilder.toString());
                break;
            case R.id.m_delete_ll:
                Utils.showTip(ExtractWordActivity.this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int i) {
                        if (i == 1) {
                            mInputEt.setText("");
                            // The list is nulled rather than emptied, which is why the copy branch
                            // tests for null before size.
                            compareInfos = null;
                            mCompareLl.setVisibility(View.GONE);
                        }
                    }
                });

                break;
        }
    }

    /**
     * Built without a Looper, so it runs on the thread that created the activity; callbacks post
     * codes here so the UI work happens there. Messages are ignored once the activity is
     * finishing.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (isFinishing()) {
                return false;
            }
            switch (msg.what) {
                // Success: shows the result area and gives the adapter the list that
                // requestExtract stored just before posting.
                case 1000:
                    hideLoading();
                    UmengUtil.useEvent("","关键词提取,开始提取");
                    mCompareLl.setVisibility(View.VISIBLE);
                    compareAdapter.setCompareInfos(compareInfos);
                    compareAdapter.notifyDataSetChanged();
                    break;
                // Posted when the token fetch or the extraction fails, or when a response has no
                // results.
                case 2000:
                    hideLoading();
                    break;
                case 3000:

                    Utils.showTip(ExtractWordActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                    hideLoading();
                    break;
                // This branch also hides the loading dialog shown by the extract click, like
                // 2000 and 3000.
                case 4000:
                    ToastUtils.show(ExtractWordActivity.this,"检测失败,请重试或者联系客服");
                    hideLoading();
                    break;
            }
            return false;
        }
    });


    /**
     * Runs after a passing sensitive-word check. It fetches an access token and, on success,
     * passes it to requestExtract as the access argument; on failure it ends the chain with code
     * 2000.
     */
    private void requestSensitiveCheck() {
        //获取token
        BaiduNlpClient client = new BaiduNlpClient();
        client.fetchBackupAccessToken(new LoadListener() {

            @Override
            public void onLoaded(String tag, List urls) {
                DialogUtils.showLoaded(this, tag, urls);
            }

            @Override
            public void onSuccess(String tag) {

                requestExtract(tag);

            }

            @Override
            public void onFailed(String error) {
                DialogUtils.showError(this, error);
                handler.sendEmptyMessage(2000);
            }

            @Override
            public void onComplete(String tag, String message) {
                DialogUtils.showComplete(this, tag, message);
            }
        });
    }

    private void requestExtract(String access) {
        BaiduNlpClient client = new BaiduNlpClient();
        client.extractKeywords(access, inputText, new LoadListener() {

            @Override
            public void onSuccess(String res) {
                Data data = new Gson().fromJson(res, Data.class);
                // The usage count goes up before the results are checked, so a response that
                // parses but has null results still uses one free extraction.
                int useExtractNum = CommonSetting.instance().getExtractNums();
                CommonSetting.instance().setExtractNums(++useExtractNum);
                if (data.results != null) {
                    // Stored before posting 1000 so that the handler reads the new list.
                    compareInfos = data.results;
                    handler.sendEmptyMessage(1000);
                } else {
                    handler.sendEmptyMessage(2000);
                }
            }

            @Override
            public void onFailed(String error) {
                DialogUtils.showError(this, error);
                handler.sendEmptyMessage(2000);
            }

            @Override
            public void onLoaded(String tag, List urls) {
                DialogUtils.showLoaded(this, tag, urls);
            }

            @Override
            public void onComplete(String tag, String message) {
                DialogUtils.showComplete(this, tag, message);
            }
        });
    }
}
