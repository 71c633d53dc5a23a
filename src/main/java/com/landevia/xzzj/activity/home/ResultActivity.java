/*
 * Shows a question beside its generated answer, lets the user copy the answer, and offers two
 * sharing routes chosen from a share dialog. The poster route reveals a hidden panel filled with
 * the question and answer. It then fetches a token, then a QR code bitmap, puts the bitmap in the
 * panel, and renders and saves the share layout. The other route sends a mini program card to
 * WeChat through the Umeng share API. shareType remembers the dialog choice so the save callback
 * knows whether to stop at a toast, and back presses close the poster panel before they close the
 * screen.
 */
package com.landevia.xzzj.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.account.ImageUtils;
import com.landevia.xzzj.account.WeChatLinkClient;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.dialog.ShareDialog;
import com.landevia.xzzj.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.util.List;

public class ResultActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_input_tv)
    TextView mInputTv;
    @BindView(R.id.m_result_et)
    EditText mResultEt;
    @BindView(R.id.m_pic_ll)
    LinearLayout mPicLl;
    @BindView(R.id.m_share_ll)
    LinearLayout mShareLl;
    @BindView(R.id.m_question_tv)
    TextView mQuestionTv;
    @BindView(R.id.m_size2_tv)
    TextView mSize2Tv;
    @BindView(R.id.m_answer_tv)
    TextView mAnswerTv;
    @BindView(R.id.m_qr_iv)
    ImageView mQrIv;

    /**
     * Filled from the launch extras in initView. The copy button uses resultText as received, not
     * any edits the user made in mResultEt.
     */
    String inputText;
    String resultText;
    String resultType;
    /**
     * Index picked in the share dialog, where 1 selects the poster route.
     */
    int shareType;

    /**
     * Puts question, answer and type into extras that initView reads back under the same keys. A
     * null answer throws at toString; the catch prints it, so no screen opens.
     */
    public static void launch(Activity activity, String question, String answer, String anchorIdStr) {
        try {
            Intent it = new Intent(activity, ResultActivity.class);
            it.putExtra("input", question);
            it.putExtra("result", answer.toString());
            it.putExtra("type", anchorIdStr);
            activity.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chains two requests through callbacks. The string delivered to fetchAccessToken's onSuccess
     * is passed to getUnlimitedQrCode, and only a bitmap from that call lets saveAndShareImage
     * run. Every failure hides the loading indicator shown by the share click.
     */
    private void generateQrCode() {
        WeChatLinkClient wcc = new WeChatLinkClient(this);
        wcc.fetchAccessToken(new LoadListener() {
            @Override
            public void onSuccess(String url) {
                wcc.getUnlimitedQrCode(url, new WeChatLinkClient.BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        hideLoading();
                        // The bitmap must be in mQrIv before the layout is captured, so setting it
                        // and saving are queued in one UI-thread task, in that order.
                        runOnUiThread(() -> {
                            mQrIv.setImageBitmap(bitmap);
                            saveAndShareImage();
                        });
                    }

                    @Override
                    public void onFailed(String error) {
                        ImageUtils.saveText(this, error);
                        hideLoading();
                        runOnUiThread(() -> ToastUtils.showToast(ResultActivity.this, "海报生成失败"));
                    }
                });
            }

            @Override
            public void onComplete(String code, String result) {
                DialogUtils.showResult(this, code, result);
            }

            @Override
            public void onLoaded(String url, List files) {
                DialogUtils.showList(this, url, files);
            }

            // A token failure hides the loading shown by the share path and tells the user.
            @Override
            public void onFailed(String error) {
                hideLoading();
                runOnUiThread(() -> ToastUtils.showToast(ResultActivity.this, "海报生成失败"));
            }
        });
    }

    /**
     * 小程序分享
     */
    private void shareMiniProgram() {
        // Builds the card from a thumbnail decoded from app resources and a mini program user name
        // from ConfigManager, then sends it to WeChat. shareListener ignores every outcome.
        UMMin umMin = new UMMin("http://www.baidu.com");
        umMin.setThumb(new UMImage(ResultActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.small_face)));
        umMin.setTitle("AI写作神器,一键改写变原创");
        umMin.setDescription("AI写作神器,一键改写变原创。");
        umMin.setUserName(ConfigManager.getInstance().getTtsSmallIdBackup());
        new ShareAction(ResultActivity.this)
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener).share();
    }

    /**
     * Renders mShareLl, which holds the question, answer and QR code, to a bitmap and passes it to
     * Utils.onSaveBitmap. Its callback either confirms the save on the poster route or goes on to
     * the mini program share. Exceptions are only printed, so the user sees no message.
     */
    private void saveAndShareImage() {
        //创建图片对象
        try {
            Bitmap drawingCache = Utils.getViewBitmapNoBg(mShareLl);
            Utils.onSaveBitmap(drawingCache, ResultActivity.this, new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (shareType == 1) {
                        ToastUtils.showToast(ResultActivity.this, "保存图片成功,请到相册查看");
                        return;
                    }
                    shareMiniProgram();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the back arrow and the system back key. Both first dismiss a visible poster panel,
     * and the activity finishes only when the panel is already hidden.
     */
    private void handleBackPress() {
        if (mPicLl.getVisibility() == View.VISIBLE) {
            mPicLl.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        setNavigationBar(mRootLl, true, true);
        mTitleTv.setText("创作结果");
        inputText = getIntent().getStringExtra("input");
        resultText = getIntent().getStringExtra("result");
        resultType = getIntent().getStringExtra("type");
        mInputTv.setText(inputText);
        mResultEt.setText(resultText);
        // Lets the answer box scroll inside a scrolling parent. The parent is kept from taking the
        // gesture while the text can still scroll in the finger's direction.
        mResultEt.setOnTouchListener(new View.OnTouchListener() {
            private float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getY();
                        // Claims the gesture on touch-down so the first moves reach the EditText.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float currentY = event.getY();
                        // For example, when the finger moves from y=300 to y=280, deltaY is -20
                        // and the text scrolls toward its end. The parent stays blocked only while
                        // canScrollVertically(1) is true, then takes over at the bottom. A deltaY
                        // of 0 leaves the earlier request in place.
                        float deltaY = currentY - lastY;
                        if (deltaY < 0) {
                            v.getParent().requestDisallowInterceptTouchEvent(
                                    mResultEt.canScrollVertically(1));
                        } else if (deltaY > 0) {
                            v.getParent().requestDisallowInterceptTouchEvent(
                                    mResultEt.canScrollVertically(-1));
                        }
                        lastY = currentY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Releases the parent when the finger lifts, so the next gesture starts
                        // unblocked.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false keeps the EditText's own touch handling running.
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_result;
    }


    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @OnClick({R.id.m_back_iv, R.id.m_copy_tv, R.id.m_share_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                handleBackPress();
                break;
            case R.id.m_copy_tv:
                ClipboardHelper.getInstance(this).copyIfPermitted(this, resultText);
                break;
            case R.id.m_share_tv:
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.setType(1);
                shareDialog.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        // Stored before branching so that saveAndShareImage's callback can read
                        // the choice later.
                        shareType = position;
                        if (position == 1) {
                            // The panel and its texts are filled before the QR request, so the
                            // later capture contains them.
                            mPicLl.setVisibility(View.VISIBLE);
                            mQuestionTv.setText(inputText);
                            mAnswerTv.setText(resultText);
                            showLoading("海报生成中...");
                            generateQrCode();
                        } else {
                            shareMiniProgram();
                        }
                    }
                });
                shareDialog.show();
                break;
        }
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

}
