/*
 * Streams a PPT outline from the chat client, shows it as typed Markdown, then turns it into an
 * editable chapter list. requestOutline resets the screen and sends a generateOutline request with
 * the idea and key, and one shared TaskCallback receives each chunk, appends its text, records the
 * outline id and handles errors. When the stream completes, the Markdown is parsed into a tree
 * once typing has finished. The next button saves the list back as Markdown when it was edited or
 * has no id, then opens template selection. isCreating gates regenerate, next, scrolling and the
 * cancel on teardown.
 */
package com.landevia.xzzj.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.account.ChatClient2;
import com.landevia.xzzj.account.TemplateApi;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.adapter.PptOutlineAdapter;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.callback.CallbackUtil;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.callback.TaskCallback;
import com.landevia.xzzj.callback.TaskRunner;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.PptOutlineItemBean;
import com.landevia.xzzj.network.bean.StreamChatStrInfo;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.StreamEditHelper;
import com.landevia.xzzj.widget.StreamEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.LongDeserializer.DebugLog.LogUtils2;

/**
 * PPT大纲：按主题（MainIdea）或上传的文档（key）流式生成 Markdown 大纲，生成完后转成可编辑的章节列表，
 * 下一步带着大纲 id 去选模板。
 */
public class PPTOutlineStreamActivity extends BaseActivity {
    LinearLayout mRootLl;
    RecyclerView mRecyclerView;
    LinearLayout mLoadingLl;
    TextView mLoadingTv;
    LinearLayout mResultLl;
    TextView mNextTv;
    LinearLayout mResultMarkdownLl;
    StreamEditText mResultTv;
    NestedScrollView mNestedScrollView;
    TextView mToastTv;

    private String mainIdea;
    private String key;
    /**
     * Holds the last non-empty id seen in the stream and is cleared on each new request. It is
     * replaced by the saved id after editOutline succeeds and copied onto each parsed item.
     */
    private String outlineId;
    /**
     * Set by requestOutline and cleared by showFailure or showOutline. complete and cancel check
     * it, so once a failure or the list has been shown they do nothing.
     */
    private boolean isCreating = false;
    private PptOutlineAdapter outlineAdapter;
    /**
     * Created once and reused for every regenerate request, so all requests report to the same
     * object.
     */
    private TaskCallback streamCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ppt_outline_stream;
    }

    @Override
    protected void initView() {
        setNavigationBar(mRootLl, true, true);
        // Registered here and unregistered in onDestroy; this registration is what delivers the
        // SCROLL_BOTTOM events to onRefresh.
        RxBus.get().register(this);
        mainIdea = getIntent().getStringExtra("MainIdea");
        key = getIntent().getStringExtra("key");

        outlineAdapter = new PptOutlineAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(outlineAdapter);
        requestOutline();
    }

    private void requestOutline() {
        isCreating = true;
        // Clearing the id means a regenerated outline never keeps the previous one's id if the new
        // stream sends none.
        outlineId = null;
        mLoadingLl.setVisibility(View.VISIBLE);
        mLoadingTv.setText("大纲生成中...");
        mResultLl.setVisibility(View.VISIBLE);
        mResultMarkdownLl.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mToastTv.setVisibility(View.GONE);
        // Next stays disabled until showOutline succeeds.
        mNextTv.setEnabled(false);
        // Clears the old streamed text so that the empty-text checks in complete and cancel judge
        // only this request.
        mResultTv.reset();

        ParamsInfos params = new ParamsInfos();
        params.cmd = "generateOutline";
        params.mainIdea = mainIdea;
        // 上传文档生成时，key 是文档上传后服务器返回的标识
        params.outlineText = key;
        ChatClient2.getInstance().sendMagicChat(params, getStreamCallback());
    }

    private TaskCallback getStreamCallback() {
        if (streamCallback == null) {
            streamCallback = new TaskCallback() {
                @Override
                public void runTask(TaskRunner.TaskItem.TaskListener listener, String packEncode, String code, String result) {
                    postRunnable(() -> {
                        if (mResultTv == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(result);
                            // The code is read from the raw JSON before mapping; 406 stops the
                            // stream and shows the default failure text. A chunk with no code
                            // field throws here and ends in the catch below.
                            if ("406".equals(object.getString("code"))) {
                                listener.cancel();
                                showFailure(null);
                                return;
                            }
                            StreamChatStrInfo info = GsonUtils.jsonToBean(result, StreamChatStrInfo.class);
                            if (info == null) {
                                return;
                            }
                            // Only code 200 chunks add text to the view, and the first of them
                            // hides the loading panel.
                            if (info.code == 200) {
                                mLoadingLl.setVisibility(View.GONE);
                                // 每段都带着大纲 id
                                if (StringUtil.isNotEmpty(info.id)) {
                                    outlineId = info.id;
                                }
                                mResultTv.appendText(info.getChatInfo(), true);
                            } else if (info.code == 400) {
                                listener.cancel();
                                if (StringUtil.isEmpty(info.message)) {
                                    info.message = "服务器错误，请修改后重试!";
                                }
                                showFailure(info.message);
                                // The used-up message opens the charge screen, but only for users
                                // who are not VIP.
                                if ("次数已用完".equals(info.message) && !ChargeManager.getInstance().isVip()) {
                                    showToast("试用次数已用尽!");
                                    startActivity(new Intent(PPTOutlineStreamActivity.this, ChargeActivity.class));
                                }
                            } else if ("用户id不存在".equals(info.message)) {
                                listener.cancel();
                                showFailure(info.message);
                                Utils.goLogin(PPTOutlineStreamActivity.this);
                            } else {
                                showToast(info.message);
                            }
                        } catch (Exception e) {
                            LogUtils2.log(e.getMessage());
                            listener.cancel();
                            showFailure("大纲生成失败，请重新生成");
                        }
                    });
                }

                @Override
                public void cancel() {
                    postRunnable(() -> {
                        // A cancel reports failure only when nothing has been streamed for the
                        // current request.
                        if (isCreating && StringUtil.isEmpty(mResultTv.getMarkDownText())) {
                            showFailure("大纲生成失败，请重新生成");
                        }
                    });
                }

                @Override
                public void reportProgress(String packEncode, List<String> data, String str) {
                    postRunnable(() -> showFailure(str));
                }

                @Override
                public void reportFailure(String packEncode, String code, String message) {
                    CallbackUtil.reportError(this, packEncode, code, message);
                    postRunnable(() -> showFailure(message));
                }

                @Override
                public void complete() {
                    postRunnable(() -> {
                        // Ignored once the screen is finishing, or after a failure or showOutline
                        // has already cleared isCreating.
                        if (mResultTv == null || isFinishing() || !isCreating) {
                            return;
                        }
                        if (StringUtil.isEmpty(mResultTv.getMarkDownText())) {
                            showFailure("大纲生成失败，请重新生成");
                        } else if (mResultTv.isTyping()) {
                            // 打字显示完再转成列表
                            mResultTv.setOnStreamListener(new StreamEditText.OnStreamListener() {
                                @Override
                                public void onStart() {
                                    StreamEditHelper.attach(this);
                                }

                                @Override
                                public void onFinish() {
                                    // Parsing waits until the typing effect finishes; showOutline
                                    // re-checks isCreating, so a failure in between stops the
                                    // conversion.
                                    postRunnable(() -> showOutline());
                                }
                            });
                        } else {
                            showOutline();
                        }
                    });
                }
            };
        }
        return streamCallback;
    }

    private void showFailure(String message) {
        // Clearing the flag unlocks regenerate and makes later complete and cancel calls do
        // nothing. The loading panel is reused to show the message, with a default when the
        // message is null or empty.
        isCreating = false;
        mLoadingLl.setVisibility(View.VISIBLE);
        mLoadingTv.setText(StringUtil.isEmpty(message) ? "大纲生成失败，请重新生成" : message);
    }

    /**
     * Markdown 大纲转成列表：第一项是封面（# 标题），其余是章节（##），### 和 #### 是章节下的小节和页面小标题
     */
    private void showOutline() {
        // isCreating is cleared before parsing, so the conversion runs at most once per request.
        if (!isCreating || mResultTv == null) {
            return;
        }
        isCreating = false;
        List<PptOutlineItemBean> items = parseOutline(mResultTv.getMarkDownText());
        // An outline with no usable headings counts as a failure and leaves the Markdown view
        // showing.
        if (items.isEmpty()) {
            showFailure("大纲生成失败，请重新生成");
            return;
        }
        outlineAdapter.setNewData(items);
        // Marked unchanged so the next button can skip saving when an id exists.
        outlineAdapter.setChanged(false);
        mLoadingLl.setVisibility(View.GONE);
        mResultMarkdownLl.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mToastTv.setVisibility(View.VISIBLE);
        mNextTv.setEnabled(true);
    }

    private List<PptOutlineItemBean> parseOutline(String markdown) {
        List<PptOutlineItemBean> items = new ArrayList<>();
        // last[n] is the most recent item at level n; index 0 is unused and levels run from 1 to
        // 4.
        PptOutlineItemBean[] last = new PptOutlineItemBean[5];
        // 没有 # 标题的纯文本：第一行是封面，其余每行一个章节
        boolean plain = !markdown.contains("#");
        for (String line : markdown.split("\n")) {
            String text = line.trim();
            int level = 0;
            String title;
            if (plain) {
                // In plain mode each non-blank line becomes an item, the first as a level 1 cover
                // and the rest as level 2 chapters: "Title\nIntro\nEnd" gives one cover and two
                // chapters.
                level = items.isEmpty() ? 1 : 2;
                title = text;
            } else if (text.startsWith("- ") || text.startsWith("* ")) {
                // 列表项是上一个章节下的小节
                level = 3;
                // Bullets become level 3 whatever their indentation, because the line was trimmed
                // first.
                title = text.substring(2).trim();
            } else {
                while (level < text.length() && text.charAt(level) == '#') {
                    level++;
                }
                // Counts the leading '#' characters: "## Intro" gives level 2 and the title
                // "Intro", while a line with no '#' stays at level 0 and is dropped.
                title = text.substring(level).trim();
            }
            if (level == 0 || level > 4 || StringUtil.isEmpty(title)) {
                continue;
            }
            PptOutlineItemBean item = new PptOutlineItemBean();
            item.setLevel(level);
            item.setTitle(title);
            item.setOutLineId(outlineId);
            // Levels 1 and 2 are top-level entries, so the cover and its chapters are siblings in
            // the list.
            if (level <= 2) {
                items.add(item);
            } else if (last[level - 1] != null) {
                PptOutlineItemBean parent = last[level - 1];
                if (parent.getChildren() == null) {
                    parent.setChildren(new ArrayList<>());
                }
                parent.getChildren().add(item);
            } else {
                continue;
            }
            last[level] = item;
            // Clearing the deeper slots stops a new chapter's subsections from attaching to the
            // previous chapter's items.
            for (int i = level + 1; i < last.length; i++) {
                last[i] = null;
            }
        }
        return items;
    }

    private String toMarkdown(List<PptOutlineItemBean> items) {
        StringBuilder builder = new StringBuilder();
        for (PptOutlineItemBean item : items) {
            appendMarkdown(builder, item);
        }
        return builder.toString();
    }

    /**
     * Writes the tree back depth-first as '#' headings, one per line. Bullet subsections come back
     * as "### title", and a level below 1 is written as "#". Items with an empty title are
     * skipped, but their children are still written.
     */
    private void appendMarkdown(StringBuilder builder, PptOutlineItemBean item) {
        if (StringUtil.isNotEmpty(item.getTitle())) {
            int level = Math.max(item.getLevel(), 1);
            for (int i = 0; i < level; i++) {
                builder.append('#');
            }
            builder.append(' ').append(item.getTitle()).append('\n');
        }
        if (item.getChildren() != null) {
            for (PptOutlineItemBean child : item.getChildren()) {
                appendMarkdown(builder, child);
            }
        }
    }

    private void goSelectTemplate() {
        Intent intent = new Intent(this, SelectTemplateActivity.class);
        intent.putExtra("MainIdea", mainIdea);
        intent.putExtra("OutlineId", outlineId);
        startActivity(intent);
    }

    /**
     * 改过的大纲（或还没有大纲 id 的）先保存到服务器，再带着大纲 id 去选模板
     */
    private void submitOutline() {
        // Saving is skipped only when the list is unedited and an id exists; an edited list or a
        // missing id is posted to editOutline first.
        if (!outlineAdapter.isChanged() && StringUtil.isNotEmpty(outlineId)) {
            goSelectTemplate();
            return;
        }
        showLoading("保存中...");
        HashMap<String, Object> param = new HashMap<>();
        param.put("outlineId", outlineId);
        param.put("mainIdea", mainIdea);
        param.put("outlineText", toMarkdown(outlineAdapter.getData()));
        new TemplateApi(this).editOutline(param, new LoadListener() {
            @Override
            public void onSuccess(String result) {
                String savedId = null;
                try {
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    if (data != null) {
                        // A parse error or a missing data object leaves savedId null, and the
                        // current id is then kept.
                        savedId = data.optString("outlineId");
                    }
                } catch (Exception e) {
                    LogUtils2.log(e.getMessage());
                }
                String id = savedId;
                postRunnable(() -> {
                    hideLoading();
                    if (StringUtil.isNotEmpty(id)) {
                        outlineId = id;
                    }
                    outlineAdapter.setChanged(false);
                    // Navigation goes ahead even if no new id came back, using whatever outlineId
                    // already holds.
                    goSelectTemplate();
                });
            }

            @Override
            public void onFailed(String msg) {
                postRunnable(() -> {
                    hideLoading();
                    showToast(msg);
                });
            }

            @Override
            public void onComplete(String code, String msg) {
                postRunnable(() -> {
                    hideLoading();
                    showToast(msg);
                });
            }

            @Override
            public void onLoaded(String code, List<String> illegalTexts) {
                postRunnable(() -> {
                    hideLoading();
                    showToast("大纲含有违规内容，请修改后重试!");
                });
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.tv_regenerate:
                // Regenerate is refused while a request is in progress.
                if (isCreating) {
                    showToast("大纲生成中，请稍候！");
                    return;
                }
                requestOutline();
                break;
            case R.id.tv_next:
                // Next also needs a non-empty list, and both cases show the same wait message.
                if (isCreating || outlineAdapter.getData().isEmpty()) {
                    showToast("大纲生成中，请稍候！");
                    return;
                }
                submitOutline();
                break;
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(PlayerData data) {
        // Scrolls only during generation. The scroll is posted to run after layout, and the view
        // is checked again inside the post.
        if ("SCROLL_BOTTOM".equals(data.key) && isCreating && mNestedScrollView != null) {
            mNestedScrollView.post(() -> {
                if (mNestedScrollView != null) {
                    mNestedScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        removeAllCallbacks();
        // Only a running stream is cancelled; once it has finished or failed there is nothing to
        // stop.
        if (isCreating) {
            ChatClient2.getInstance().cancelStream();
        }
    }
}
