/*
 * Runs a chat screen whose answers arrive as a stream and are typed out a little at a time. It
 * keeps two lists side by side: chatInfos holds the rows the adapter shows, and messages holds the
 * role/content context sent with each question. sendQuestion adds a question row and a loading
 * row, appends the question to messages and opens a stream through ChatClient2 with one reused
 * callback. Each chunk goes through appendAnswer, which turns the loading row into an assistant
 * row and queues the text on the adapter. A turn ends only when both onStreamEnd and the adapter's
 * typing-complete callback have fired; whichever comes last calls finishAnswer, which stores the
 * full answer and clears isSending.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.account.ChatClient2;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.adapter.SendBottomAdapter;
import com.landevia.xzzj.adapter.StreamChatAdapter;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.callback.CallbackUtil;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.TaskCallback;
import com.landevia.xzzj.callback.TaskRunner;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.dialog.ReSetChatDialog;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.SendBottomBean;
import com.landevia.xzzj.network.bean.StreamChatStrInfo;
import com.landevia.xzzj.network.bean.StreamInfo;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.LongDeserializer.DebugLog.LogUtils2;

/**
 * AI对话页：对话列表 + 输入框，回答以流式返回并逐字显示。
 * 参数 TEXT（TextBean）带有预设的首轮问答：firstAsk 作为用户的第一句，firstContent 作为助手的回答，
 * 两者都进入发给服务器的对话上下文，只有回答显示在列表里。
 */
public class ChatFragment extends BaseFragment {

    /**
     * The callbacks below check mRecyclerView, mInputEt and mNestedScrollView for null and drop
     * any work that arrives while they are unset.
     */
    NestedScrollView mNestedScrollView;
    SlideRecyclerView mRecyclerView;
    EditText mInputEt;
    RecyclerView sendBottomRecycler;
    ImageView mSendIv;

    StreamChatAdapter chatAdapter;
    SendBottomAdapter sendBottomAdapter;
    /**
     * Rows handed to chatAdapter through setItems; every add, set or remove on this list is
     * followed by a matching notify call.
     */
    List<StreamInfo> chatInfos = new ArrayList<>();
    // 发给服务器的对话上下文（role + content）
    List<ParamsInfos> messages = new ArrayList<>();
    // 预设的首轮问答，新建对话后保留
    List<ParamsInfos> presetMessages = new ArrayList<>();
    /**
     * Created lazily and reused for every question, so it reads the fields of the current turn
     * instead of holding any per-request state.
     */
    private TaskCallback streamCallback;
    /**
     * Full text of the current reply, built from every chunk. It is cleared at each send and saved
     * into messages by finishAnswer.
     */
    private StringBuilder answer = new StringBuilder();
    // 当前回答所在的列表位置，-1 表示还没有收到回答
    private int answerPosition = -1;
    /**
     * True from a successful sendQuestion until finishAnswer, or until an end with no answer.
     * While true it blocks a second send, and once false appendAnswer ignores late chunks.
     */
    private boolean isSending = false;
    /**
     * Set once per turn by onStreamEnd, so repeated end signals (406, 400, cancel, complete,
     * failure) act only once. The typing listener also reads it to decide whether it may finish
     * the turn.
     */
    private boolean streamFinished = false;

    public ChatFragment() {
        // Required empty public constructor
    }

    /**
     * initChat reads the bean back from the "TEXT" argument to build the preset question and
     * answer.
     */
    public static ChatFragment newInstance(TextBean bean) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putParcelable("TEXT", bean);
        fragment.setArguments(args);
        return fragment;
    }

    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, root);
        // Matched by the unregister call in onDestroyView, so onRefresh only gets "refresh" events
        // while the view exists.
        RxBus.get().register(this);
        initChat(root);
        return root;
    }

    protected void initChat(View root) {
        chatAdapter = new StreamChatAdapter(requireContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(chatAdapter);
        chatAdapter.setItems(chatInfos);
        // Only complete() does anything; the adapter calls it when its typing has caught up.
        chatAdapter.setTypingListener(new TaskCallback() {
            @Override
            public void runTask(TaskRunner.TaskItem.TaskListener listener, String taskName, String taskDescription, String taskParams) {
            }

            @Override
            public void cancel() {
            }

            @Override
            public void reportProgress(String progressName, List<String> progressList, String progressInfo) {
            }

            @Override
            public void reportFailure(String errorName, String errorDescription, String errorInfo) {
            }

            @Override
            public void complete() {
                // 打字追上了已收到的内容；只有流也结束了，这一轮回答才算完成
                post(() -> {
                    // If the stream is still open here, onStreamEnd will later find isTyping()
                    // false and call finishAnswer itself.
                    if (streamFinished) {
                        finishAnswer();
                    }
                });
            }
        });

        // The order is fixed: index 0 is new chat and index 1 is photo text recognition.
        // onSendBottomClick depends on this order.
        List<SendBottomBean> bottomBeans = new ArrayList<>();
        SendBottomBean newChat = new SendBottomBean();
        newChat.setSendBottomPic(R.mipmap.icon_new_chat);
        newChat.setSendBottomTitle("新建对话");
        bottomBeans.add(newChat);
        SendBottomBean photo = new SendBottomBean();
        photo.setSendBottomPic(R.mipmap.icon_photo_fetch);
        photo.setSendBottomTitle("拍照识字");
        bottomBeans.add(photo);
        sendBottomAdapter = new SendBottomAdapter();
        sendBottomAdapter.setNewData(bottomBeans);
        sendBottomAdapter.setOnItemClickListener((adapter, view, position) -> onSendBottomClick(position));
        sendBottomRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        sendBottomRecycler.setAdapter(sendBottomAdapter);

        // Cleared before rebuilding so that running initChat again does not add the preset pair
        // twice.
        presetMessages.clear();
        TextBean bean = getArguments() == null ? null : getArguments().getParcelable("TEXT");
        // The preset is added only when firstAsk is non-empty, and always as a user then assistant
        // pair. So presetMessages holds 0 or 2 entries, which the get(1) in startNewChat relies
        // on.
        if (bean != null && StringUtil.isNotEmpty(bean.firstAsk)) {
            presetMessages.add(buildMessage(StreamInfo.USER, bean.firstAsk));
            presetMessages.add(buildMessage(StreamInfo.ASSISTANT, bean.firstContent));
        }
        startNewChat();
    }

    private ParamsInfos buildMessage(String role, String content) {
        ParamsInfos message = new ParamsInfos();
        message.role = role;
        message.content = content;
        return message;
    }

    /**
     * 清空对话，只留下预设的首轮问答
     */
    void startNewChat() {
        // Any stream still running is cancelled first. Once isSending is false, its late chunks
        // are dropped by appendAnswer and its end signals by onStreamEnd.
        if (isSending) {
            ChatClient2.getInstance().cancelStream();
        }
        chatAdapter.reset();
        isSending = false;
        answerPosition = -1;
        messages.clear();
        // The context restarts from the preset pair, so the server still gets the first exchange
        // after a reset.
        messages.addAll(presetMessages);
        chatInfos.clear();
        // Only the preset answer (index 1) becomes a visible row; the preset question stays
        // hidden.
        if (!presetMessages.isEmpty()) {
            StreamInfo greeting = new StreamInfo(StreamInfo.ASSISTANT);
            greeting.setContent(presetMessages.get(1).content);
            chatInfos.add(greeting);
        }
        chatAdapter.notifyDataSetChanged();
    }

    private void onSendBottomClick(int position) {
        // Index 0 starts a new chat only after the user confirms in the dialog. Any other index
        // opens the image picker dialog.
        if (position == 0) {
            ReSetChatDialog dialog = new ReSetChatDialog(requireActivity());
            dialog.setListener(() -> startNewChat());
            dialog.show();
        } else {
            DialogUtils.showSelectImageDialog(requireActivity());
        }
    }

    /**
     * The send icon submits the input text, and the photo icon opens the same image dialog as
     * bottom item 1.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_send_iv:
                sendQuestion(mInputEt.getText().toString());
                break;
            case R.id.photo_fetch_iv:
                DialogUtils.showSelectImageDialog(requireActivity());
                break;
        }
    }

    /**
     * Three checks run before any state changes: a turn already in progress, a question that is
     * empty after trimming (so "   " is rejected), and a user who is not logged in.
     */
    void sendQuestion(String question) {
        if (isSending) {
            showToast("正在回答中，请稍候！");
            return;
        }
        if (StringUtil.isEmpty(question.trim())) {
            showToast("请输入您的问题!");
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.showTip(requireActivity(), "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        Utils.goLogin(requireActivity());
                    }
                }
            });
            return;
        }
        // Per-turn state is reset before the rows are added, so appendAnswer treats the first
        // chunk as the start of a new answer.
        isSending = true;
        streamFinished = false;
        answer.setLength(0);
        answerPosition = -1;
        mInputEt.setText("");

        StreamInfo ask = new StreamInfo(StreamInfo.USER);
        ask.setContent(question);
        chatInfos.add(ask);
        // 回答到来之前显示等待动画
        chatInfos.add(new StreamInfo(StreamInfo.load));
        // The range starts at size − 2 so it covers both new rows. For example, with 3 rows
        // before, positions 3 and 4 are inserted.
        chatAdapter.notifyItemRangeInserted(chatInfos.size() - 2, 2);
        scrollToBottom();

        // The question joins messages before the copy is made, so the request carries the whole
        // history ending in this question. If no answer arrives, onStreamEnd takes it out again.
        messages.add(buildMessage(StreamInfo.USER, question));
        ParamsInfos params = new ParamsInfos();
        params.content = question;
        // A new ArrayList is made here, so later changes to messages do not change this request's
        // list.
        params.message = new ArrayList<>(messages);
        chatAdapter.reset();
        ChatClient2.getInstance().sendBdStream(params, getStreamCallback());
    }

    private TaskCallback getStreamCallback() {
        if (streamCallback == null) {
            streamCallback = new TaskCallback() {
                @Override
                public void runTask(TaskRunner.TaskItem.TaskListener listener, String packEncode, String code, String result) {
                    // A chunk that arrives while mRecyclerView is null is dropped.
                    post(() -> {
                        if (mRecyclerView == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(result);
                            // The "406" code is read as a string before the Gson parse and ends
                            // the turn with no text added. A bean that parses to null is ignored.
                            if ("406".equals(object.getString("code"))) {
                                listener.cancel();
                                onStreamEnd();
                                return;
                            }
                            StreamChatStrInfo strInfo = GsonUtils.jsonToBean(result, StreamChatStrInfo.class);
                            if (strInfo == null) {
                                return;
                            }
                            // A 200 chunk adds text. A 400 cancels the stream, shows the message
                            // (or a default) as the answer and ends the turn; because appendAnswer
                            // runs before onStreamEnd, the question stays in the context with the
                            // error as its answer.
                            if (strInfo.code == 200) {
                                appendAnswer(strInfo.getChatInfo());
                            } else if (strInfo.code == 400) {
                                listener.cancel();
                                if (StringUtil.isEmpty(strInfo.message)) {
                                    strInfo.message = "服务器错误，请修改后重试!";
                                }
                                appendAnswer(strInfo.message);
                                onStreamEnd();
                                // Only the exact used-up message, for a user who is not VIP, opens
                                // ChargeActivity.
                                if ("次数已用完".equals(strInfo.message) && !ChargeManager.getInstance().isVip()) {
                                    showToast("试用次数已用尽!");
                                    startActivity(new Intent(requireActivity(), ChargeActivity.class));
                                }
                            } else if ("用户id不存在".equals(strInfo.message)) {
                                listener.cancel();
                                onStreamEnd();
                                Utils.goLogin(requireActivity());
                            } else {
                                showToast(strInfo.message);
                            }
                        } catch (Exception e) {
                            LogUtils2.log(e.getMessage());
                            listener.cancel();
                            onStreamEnd();
                        }
                    });
                }

                @Override
                public void cancel() {
                    post(() -> onStreamEnd());
                }

                @Override
                public void reportProgress(String packEncode, List<String> data, String str) {
                    post(() -> {
                        appendAnswer(str);
                        onStreamEnd();
                    });
                }

                @Override
                public void reportFailure(String packEncode, String code, String message) {
                    // The error is reported through CallbackUtil first, then the turn ends on the
                    // main thread.
                    CallbackUtil.reportError(this, packEncode, code, message);
                    post(() -> onStreamEnd());
                }

                @Override
                public void complete() {
                    post(() -> onStreamEnd());
                }
            };
        }
        return streamCallback;
    }

    /**
     * Empty text is ignored, and so is any text after the turn has ended or been reset.
     */
    private void appendAnswer(String text) {
        if (StringUtil.isEmpty(text) || !isSending) {
            return;
        }
        if (answerPosition < 0) {
            // 第一段回答替换掉等待动画那一行
            answerPosition = chatInfos.size() - 1;
            StreamInfo info = new StreamInfo(StreamInfo.ASSISTANT);
            info.setContent("");
            chatInfos.set(answerPosition, info);
            chatAdapter.notifyItemChanged(answerPosition);
        }
        // answer gets the chunk at once, while the adapter types it out at answerPosition.
        answer.append(text);
        chatAdapter.addPendingContent(text, answerPosition);
    }

    private void onStreamEnd() {
        // The guard makes this run once per turn and skips it when no turn is active.
        if (mRecyclerView == null || !isSending || streamFinished) {
            return;
        }
        streamFinished = true;
        if (answerPosition < 0) {
            // 没有收到任何回答：去掉等待动画，这一问不进上下文
            chatInfos.remove(chatInfos.size() - 1);
            chatAdapter.notifyItemRemoved(chatInfos.size());
            // Removes the question that sendQuestion added to the context. Its visible row stays
            // on screen.
            messages.remove(messages.size() - 1);
            isSending = false;
        } else if (!chatAdapter.isTyping()) {
            finishAnswer();
        }
    }

    private void finishAnswer() {
        // The guard stops the answer from being added twice when both end paths reach here.
        if (!isSending) {
            return;
        }
        messages.add(buildMessage(StreamInfo.ASSISTANT, answer.toString()));
        isSending = false;
    }

    private void scrollToBottom() {
        if (mNestedScrollView != null) {
            // Posted to the scroll view so the scroll runs after the new rows are laid out. The
            // null check is repeated because the view may be gone by then.
            mNestedScrollView.post(() -> {
                if (mNestedScrollView != null) {
                    mNestedScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(PlayerData data) {
        if (mInputEt == null) {
            return;
        }
        // Only the keys "SCROLL_BOTTOM" and "camera_sysc" are handled; any other key is ignored.
        switch (data.key) {
            case "SCROLL_BOTTOM":
                scrollToBottom();
                break;
            case "camera_sysc":
                // 拍照识别出的文字放进输入框
                String text = (String) SPUtils.get("crop_txt", "");
                if (StringUtil.isNotEmpty(text)) {
                    mInputEt.setText(text);
                    // Puts the cursor after the inserted text.
                    mInputEt.setSelection(text.length());
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
        // Cancels the stream only when a turn is running; then the adapter's pending typing
        // callbacks are removed.
        if (isSending) {
            ChatClient2.getInstance().cancelStream();
        }
        chatAdapter.removeAllCallbacks();
    }
}
