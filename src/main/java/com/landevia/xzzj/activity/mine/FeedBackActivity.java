/*
 * Collects a complaint or feedback made of a chosen type, the text, a contact and up to three
 * pictures. Pictures come back from PickerActivity into picPaths, which the grid adapter shows and
 * can remove from, and every change ends in refreshPics. Commit checks the text, locks the button
 * and uploads the pictures one after another, each success starting the next. After the last
 * upload it calls FeedbackApi with the joined URLs. Any failure along the way ends in
 * onCommitFailed, which unlocks the button, while success finishes the screen.
 */
package com.landevia.xzzj.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.upload.UploadManager;
import com.landevia.xzzj.R;
import com.landevia.xzzj.account.FeedbackApi;
import com.landevia.xzzj.adapter.PicAdapter;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 意见反馈 / 我要投诉：选问题类型，填写内容和联系方式，最多附三张图片。图片先逐张上传，再连同文字一起提交。
 */
public class FeedBackActivity extends BaseActivity {
    /**
     * The cap is kept in three places: the count the picker may return, the loop in
     * onActivityResult and the add button's visibility.
     */
    private static final int MAX_PICS = 3;
    private static final int REQUEST_PICK_IMAGE = 66;
    /**
     * Parallel to TYPE_IDS: tag TYPE_IDS[i] shows TYPES[i], and submit sends TYPES[selectedType]
     * as the type.
     */
    private static final String[] TYPES = {"功能异常", "内容问题", "其他"};
    private static final int[] TYPE_IDS = {R.id.first_tag, R.id.second_tag, R.id.third_tag};

    TextView mTitleTv;
    LinearLayout mRootLl;
    EditText mFeedbackEt;
    EditText mMobileEt;
    GridViewForScrollView mPicGv;
    ImageView mPicIv;
    TextView mCommitTv;
    TextView subtitleTv;

    private String title;
    private int selectedType = 0;
    private final List<String> picPaths = new ArrayList<>();
    /**
     * Filled in upload order, so its URLs line up with picPaths; commit clears it so a retry does
     * not keep URLs from a failed attempt.
     */
    private final List<String> picUrls = new ArrayList<>();
    private PicAdapter picAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        setNavigationBar(mRootLl, true, true);
        // The title is also sent as the first field of the feedback, so the default applies there
        // too.
        title = getIntent().getStringExtra("title");
        if (StringUtil.isEmpty(title)) {
            title = "我要投诉";
        }
        mTitleTv.setText(title);
        subtitleTv.setText("问题类型");
        for (int i = 0; i < TYPE_IDS.length; i++) {
            ((TextView) findViewById(TYPE_IDS[i])).setText(TYPES[i]);
        }
        // Starts with the first type selected so one tag is marked before any tap.
        selectType(0);

        picAdapter = new PicAdapter(this);
        picAdapter.setPaths(picPaths);
        // The adapter reports a removed picture by its position; removing it and refreshing brings
        // back the add button once the count drops below the cap.
        picAdapter.setListener(position -> {
            picPaths.remove(position);
            refreshPics();
        });
        mPicGv.setAdapter(picAdapter);
        refreshPics();
    }

    private void selectType(int type) {
        selectedType = type;
        for (int i = 0; i < TYPE_IDS.length; i++) {
            findViewById(TYPE_IDS[i]).setSelected(i == type);
        }
    }

    private void refreshPics() {
        picAdapter.notifyDataSetChanged();
        mPicIv.setVisibility(picPaths.size() < MAX_PICS ? View.VISIBLE : View.GONE);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.first_tag:
                selectType(0);
                break;
            case R.id.second_tag:
                selectType(1);
                break;
            case R.id.third_tag:
                selectType(2);
                break;
            case R.id.m_pic_iv:
                Intent intent = new Intent(this, PickerActivity.class);
                intent.putExtra("select_mode", 100);
                // Only the free slots may be picked: holding one picture, the picker allows two.
                intent.putExtra("max_select_count", MAX_PICS - picPaths.size());
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                break;
            case R.id.m_commit_tv:
                commit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && data != null) {
            ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
            if (select != null) {
                for (Media media : select) {
                    // Pictures past the cap are dropped even if the picker returns more than was
                    // asked.
                    if (picPaths.size() < MAX_PICS) {
                        picPaths.add(media.path);
                    }
                }
                refreshPics();
            }
        }
    }

    private void commit() {
        String advice = mFeedbackEt.getText().toString().trim();
        if (StringUtil.isEmpty(advice)) {
            showToast("请输入您要反馈的内容!");
            return;
        }
        // The button stays disabled until onCommitFailed re-enables it, so a second tap cannot
        // start a parallel upload chain.
        mCommitTv.setEnabled(false);
        showLoading("提交中...");
        picUrls.clear();
        uploadPic(0, advice);
    }

    /**
     * 图片一张接一张上传，全部传完（或没有图片）再提交反馈
     */
    private void uploadPic(int index, String advice) {
        // Ends the chain; with no pictures the first call, index 0, goes straight to submit.
        if (index >= picPaths.size()) {
            submit(advice);
            return;
        }
        UploadManager.getInstance(this).uploadImage(picPaths.get(index), UUID.randomUUID().toString(), new LoadListener() {
            @Override
            public void onSuccess(String url) {
                picUrls.add(url);
                // The next upload starts only here, so uploads run one at a time and a failure
                // stops the chain before submit.
                uploadPic(index + 1, advice);
            }

            @Override
            public void onFailed(String msg) {
                onCommitFailed("图片上传失败，请重试");
            }

            @Override
            public void onComplete(String code, String msg) {
                // onComplete is treated as a failure as well, showing the message it carries.
                onCommitFailed(msg);
            }

            @Override
            public void onLoaded(String code, List<String> paths) {
            }
        });
    }

    private void submit(String advice) {
        String contact = mMobileEt.getText().toString().trim();
        // With no pictures the joined string is empty; with two it is both URLs separated by a
        // comma.
        new FeedbackApi(this).submitFeedback(title, TYPES[selectedType], advice, contact, String.join(",", picUrls), new LoadListener() {
            @Override
            public void onSuccess(String result) {
                postRunnable(() -> {
                    hideLoading();
                    showToast("提交成功，感谢您的反馈!");
                    finish();
                });
            }

            @Override
            public void onFailed(String msg) {
                onCommitFailed(StringUtil.isEmpty(msg) ? "提交失败，请重试" : msg);
            }

            @Override
            public void onComplete(String code, String msg) {
                onCommitFailed(msg);
            }

            @Override
            public void onLoaded(String code, List<String> illegalTexts) {
                // onLoaded reports rejected text; the listed words are not shown, only a general
                // message.
                onCommitFailed("反馈内容含有违规词，请修改后重试!");
            }
        });
    }

    /**
     * Common exit for every failure: hides loading, unlocks commit so the user can retry, and
     * shows the message.
     */
    private void onCommitFailed(String msg) {
        postRunnable(() -> {
            hideLoading();
            mCommitTv.setEnabled(true);
            showToast(msg);
        });
    }
}
