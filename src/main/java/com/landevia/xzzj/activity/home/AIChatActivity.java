/*
 * Hosts a chat fragment under a title bar. The title comes from the TITLE extra, with a default
 * when it is empty, and the TEXT extra's TextBean, which may be absent, is handed to
 * ChatFragment.newInstance. Images picked from the album come back through onActivityResult, which
 * sends only the first selected path on to the crop screen.
 */
package com.landevia.xzzj.activity.home;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dmcbig.mediapicker.entity.Media;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tools.CropActivity;
import com.landevia.xzzj.fragment.ChatFragment;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.utils.StringUtil;

import java.util.ArrayList;

/**
 * 智能对话：标题栏下放一个对话页。TITLE 是标题，TEXT（TextBean）带着工具预设的首轮问答。
 */
public class AIChatActivity extends BaseActivity {

    LinearLayout mRootLl;
    TextView mTitleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_chat;
    }

    @Override
    protected void initView() {
        mRootLl = findViewById(R.id.m_root_ll);
        mTitleTv = findViewById(R.id.m_title_tv);
        setNavigationBar(mRootLl, true, true);
        String title = getIntent().getStringExtra("TITLE");
        mTitleTv.setText(StringUtil.isEmpty(title) ? "智能对话" : title);
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());

        TextBean bean = getIntent().getParcelableExtra("TEXT");
        // replace swaps out any fragment already in the container, such as one restored after
        // recreation, so only one chat page is shown.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, ChatFragment.newInstance(bean))
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // 66 是相册选图的请求码，选中的第一张图送去裁剪识别，识别结果经 RxBus 回到对话页的输入框
        if (requestCode == 66 && resultIntent != null) {
            ArrayList<Media> select = resultIntent.getParcelableArrayListExtra("select_result");
            // A missing or empty selection does nothing, and when several images come back only
            // index 0 is sent for cropping.
            if (select != null && select.size() > 0) {
                Intent intent = new Intent(this, CropActivity.class);
                intent.putExtra("imagePath", select.get(0).path);
                startActivity(intent);
            }
        }
    }
}
