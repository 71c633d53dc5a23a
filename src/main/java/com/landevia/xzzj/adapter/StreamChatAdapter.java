/*
 * Shows a chat list with one row layout for user messages, one for assistant messages and an
 * animated placeholder for any other role, and types assistant replies into their row one
 * character at a time. Callers queue text with addPendingContent, which scrolls the row into view
 * and hands its TextView to typeText. typeText runs one self-reposting runnable that shares
 * pendingContents, currentIndex and lastTypedContent with the adapter and posts a scroll-to-bottom
 * event after each step. When the queue runs out it saves the typed text into the item and calls
 * the TaskCallback; reset and removeAllCallbacks clear that shared state.
 */
package com.landevia.xzzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.ImageLoader.GlideImageLoader2;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.StreamInfo;
import com.landevia.xzzj.callback.TaskCallback;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.contract.CoinRewardView;
import com.fenvero.common.handler.HandlerHost;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.TextColorSizeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计思路：
 * 1. 使用 List<String> 存储所有需要打字效果的文本内容，currentIndex 标记当前正在处理的文本索引。
 * 2. isTyping 标志避免并发调用 typeText，即一次只执行一个 typeText 任务，流式响应会在上一个打字完成后继续处理下一个文本。
 * 3. typeText 是异步循环任务，每50ms把当前文本的下一个字符追加到显示文本，当前文本完成后如果还有未处理的文本，则继续处理下一个，
 * 直到所有文本都处理完，然后将 isTyping 置为 false 结束流程。
 * 4. 这样可以确保同一时间只有一个 typeText 任务在运行，多条文本会按顺序打字。
 */
public class StreamChatAdapter extends BaseListAdapter<StreamInfo> implements HandlerHost, CoinRewardView {
    private static final int TYPE_UNKNOWN = -1;
    private static final int TYPE_ASSISTANT = 0;
    private static final int TYPE_USER = 1;
    /**
     * At one character per step, a 100-character reply takes about 100 × 50 = 5000 ms to type.
     */
    public static final long TYPING_DELAY_MS = 50;

    // 待打字的文本列表
    private List<String> pendingContents = new ArrayList<>();
    // 当前正在处理的文本索引
    private volatile int currentIndex = 0;
    // 是否正在执行打字任务
    private volatile boolean isTyping = false;
    // 标记整个打字流程是否结束（流式响应完成）
    private volatile boolean finished = false;
    // 上一次打字的内容，用于避免重复打字
    private String lastTypedContent = null;
    private TaskCallback typingListener;  // 打字任务监听器

    public StreamChatAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        StreamInfo item = getItem(position);
        // The role check is case-sensitive and null-tolerant, so "User" or a null role falls
        // through to TYPE_UNKNOWN.
        if ("user".equals(item.getRole())) {
            return TYPE_USER;
        } else if ("assistant".equals(item.getRole())) {
            return TYPE_ASSISTANT;
        }
        return TYPE_UNKNOWN;
    }

    /**
     * 统一管理：添加新的打字任务到待处理列表
     * 如果当前没有打字任务，则启动新的打字流程
     */
    public synchronized void addPendingContent(String content,final int position) {
        pendingContents.add(content);
        // A new typing loop starts only when none is running. Otherwise the running loop reaches
        // the new text through advance().
        if (!isTyping) {
            // 启动打字循环（typeText 内部会自动处理连续性）
            getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    getRecyclerView().scrollToPosition(position);
                    getRecyclerView().post(new Runnable() {
                        @Override
                        public void run() {

                            // If the row is still not laid out, no loop starts and isTyping stays
                            // false, so the next addPendingContent call tries again.
                            RecyclerView.ViewHolder viewHolder = getRecyclerView().findViewHolderForAdapterPosition(position);
                            if (viewHolder instanceof LeftTextViewHolder) {
                                typeText(position,((LeftTextViewHolder) viewHolder).contentText);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 返回结束标记
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * 打字效果：逐字显示文本（统一管理，不会出现多个打字任务并发）
     */
    final synchronized void typeText(final int position, final TextView textView) {
        if (isTyping) {
            return;
        }
        // isTyping is cleared only when advance drains the queue, or by reset and setTyping.
        isTyping = true;
        // 启动延迟任务
        Runnable typingRunnable = new Runnable() {
            int charIndex = 0;
            // currentIndex is kept between loops, so a new loop first re-reads the last text it
            // typed. Example: after typing A, adding B gives [A,B] at index 0; A equals
            // lastTypedContent, advance moves to index 1 and types B.
            String current = pendingContents.get(currentIndex);

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // A null or empty entry is skipped without updating lastTypedContent.
                if (!StringUtil.isEmpty(current)) {
                    // 避免重复打字同一内容
                    if (current.equals(lastTypedContent)) {
                        // 已打过，直接处理下一个
                        advance();
                        postScrollToBottomEvent();
                        return;
                    }
                    if (charIndex < current.length()) {
                        // The step appends to whatever the TextView already shows, so any text
                        // already bound into the row stays in front of the typed characters.
                        String tempStr = textView.getText().toString();
                        tempStr += current.charAt(charIndex);
                        // A fence at index 0 is not styled. The block runs from the first fence up
                        // to the last one, or to the end while only one fence has arrived, so an
                        // open block is styled as it grows. Example: "ab```x" gives start 2, end
                        // 6, block "```x", fences kept.
                        int start = tempStr.indexOf("```");
                        if (start > 0) {
                            int end = tempStr.lastIndexOf("```");
                            if (start == end) {
                                end = tempStr.length();
                            }
                            final String codeBlock = tempStr.substring(start, end);
                            List<TextColorSizeHelper.SpanInfo> spannableList = new ArrayList<>();
                            spannableList.add(new TextColorSizeHelper.SpanInfo(codeBlock, ScreenUtils.dp2px(getContext(), 16.0F), Color.parseColor("#43B478"), new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View v) {
                                    ClipboardHelper.getInstance(getContext()).copyIfPermitted(getContext(), codeBlock);
                                    //复制到剪切板
                                    showToast("复制成功");
                                }
                            }, false, false));
                            textView.setText(TextColorSizeHelper.getTextSpan(getContext(), tempStr, spannableList));
                        }else {
                            textView.setText(tempStr);
                        }
                        charIndex++;
                        // Each character costs one post; the runnable keeps reposting itself until
                        // advance stops.
                        postDelayed(this, TYPING_DELAY_MS);
                        postScrollToBottomEvent();
                    } else {
                        // 当前文本打字完毕，记住该内容，处理下一条
                        lastTypedContent = current;
                        advance();
                        postScrollToBottomEvent();
                    }
                } else {
                    // 空文本也算处理，继续下一条
                    advance();
                    postScrollToBottomEvent();
                }
            }

            /**
             * 处理下一条文本：如果还有则继续打字，否则结束打字流程
             */
            private void advance() {
                // More queued text exists only while currentIndex is below the last index;
                // charIndex and current are reset for the next entry.
                if (currentIndex < pendingContents.size() - 1) {
                    currentIndex++;
                    charIndex = 0;
                    current = pendingContents.get(currentIndex);
                    // 延迟后继续打字（间隔50ms）
                    postDelayed(this, TYPING_DELAY_MS);
                } else {
                    // 所有文本都打完了，结束打字流程
                    isTyping = false;
                    // The position is checked against the item count before the item is written.
                    if (position<getItemCount()) {
                        //保存数据
                        getItem(position).setContent(textView.getText().toString());
                    }
                    if(typingListener!=null) {
                        typingListener.complete();
                    }
                }
            }
        };

        // 首次启动
        postDelayed(typingRunnable, TYPING_DELAY_MS);
    }

    private void postScrollToBottomEvent(){
        // Sent under the "refresh" tag after every character and every advance, so listeners get
        // many events per reply.
        RxBus.get().post("refresh", new PlayerData("SCROLL_BOTTOM"));
    }

    /**
     * 重置适配器状态
     * 清空待打字列表，重置所有状态标志
     */
    public void reset() {
        // reset does not remove posted runnables; removeAllCallbacks calls the HandlerHost default
        // first and then resets.
        pendingContents.clear();
        currentIndex = 0;
        isTyping = false;
        // After a reset, finished reads true until setFinished changes it; no typing step changes
        // it.
        finished = true;  // 标记上一次流程已结束，准备接收新流程
        lastTypedContent = null;
    }

    /**
     * Setting true by hand stops addPendingContent from starting a loop, and typeText returns
     * early while it is true.
     */
    public void setTyping(boolean typing) {
        isTyping = typing;
    }

    public void setFinished(boolean finish) {
        finished = finish;
    }

    /**
     * 是否正在执行打字任务
     */
    public boolean isTyping() {
        return isTyping;
    }

    public void setTypingListener(TaskCallback listener) {
        this.typingListener = listener;
    }

    @Override
    public void removeAllCallbacks() {
        HandlerHost.super.removeAllCallbacks();
        reset();
    }

    @Override
    @NonNull
    public BaseRecyclerAdapter<?>.BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
        // Assistant maps to the typing row, user to the right-hand row, and TYPE_UNKNOWN or any
        // other value to the animated row.
        if (viewType != TYPE_ASSISTANT) {
            if (viewType != TYPE_USER) {
                return new LeftAnimViewHolder();
            }
            return new RightViewHolder();
        }
        return new LeftTextViewHolder();
    }

    //------------------------------------------------------------------------------------------------
    final class RightViewHolder extends BaseViewHolder2 {
        /**
         * Field initializers run after the super constructor, so the layout is already inflated
         * when findViewById runs.
         */
        private final TextView contentText = findViewById(R.id.content_tv);
        private final ImageView headImage = findViewById(R.id.head_iv);

        private RightViewHolder() {
            super(R.layout.item_chat_right);
        }

        @Override
        public void bind(int position) {
            StreamInfo info = getItem(position);
            contentText.setText(info.getContent());
            // The avatar always shows the logged-in user's photo, with a gray placeholder while it
            // loads.
            GlideImageLoader2.with(getContext()).placeholder(R.mipmap.icon_head_gray).load(UserManager.getUserInfo().photo).into(headImage);
        }
    }

    //------------------------------------------------------------------------------------------------
    final class LeftAnimViewHolder extends BaseViewHolder2 {
        private final ImageView animImage = findViewById(R.id.anim_iv);

        /**
         * The cast needs the layout's image to carry an AnimationDrawable.
         */
        private final AnimationDrawable animDrawable = (AnimationDrawable) animImage.getDrawable();

        private LeftAnimViewHolder() {
            super(R.layout.item_chat_letf_anim);
        }

        @Override
        public void bind(int position) {
            // Stopping and going back to frame 0 before start makes a recycled holder replay the
            // animation from the beginning.
            animDrawable.stop();
            animDrawable.selectDrawable(0);
            animDrawable.start();
        }
    }

    //---------------------------------------------------------------------------------------------------
    final class LeftTextViewHolder extends BaseViewHolder2 {
        /**
         * Not private, so addPendingContent can pass this view to typeText.
         */
        final TextView contentText = findViewById(R.id.content_tv);

        private LeftTextViewHolder() {
            super(R.layout.item_chat_letf);
        }

        @Override
        public void bind(int position) {
            final StreamInfo info = getItem(position);
            int start = info.getContent().indexOf("```");
            //支持显示代码块和剪切板复制
            if (start > 0) {
                int end = info.getContent().lastIndexOf("```");
                if (start == end) {
                    //只有一个标签
                    end = info.getContent().length();
                }
                // Here the fences are stripped from both the block and the full text. Example:
                // "ab```x```" gives start 2, end 6, block "x", text "abx".
                final String codeBlock = info.getContent().substring(start, end).replaceAll("```", "");
                List<TextColorSizeHelper.SpanInfo> spannableList = new ArrayList<>();
                spannableList.add(new TextColorSizeHelper.SpanInfo(codeBlock, ScreenUtils.dp2px(getContext(), 16.0F), Color.parseColor("#43B478"), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View v) {
                        ClipboardHelper.getInstance(getContext()).copyIfPermitted(getContext(), codeBlock);
                        //复制到剪切板
                        showToast("复制成功");
                    }
                }, false, false));
                contentText.setText(TextColorSizeHelper.getTextSpan(getContext(),
                        info.getContent().replaceAll("```", ""), spannableList));
                // Without LinkMovementMethod the ClickableSpan would not receive taps, so
                // copy-on-tap would not work.
                contentText.setMovementMethod(LinkMovementMethod.getInstance()); // 使可点击的代码块响应点击
            } else {
                contentText.setText(info.getContent());
            }
        }
    }
}
