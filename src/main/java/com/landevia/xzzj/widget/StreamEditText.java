/*
 * Types streamed text into an editable view a few characters at a time on the main thread. Callers
 * feed chunks through setTypingText or appendText. These queue the chunk, keep a running copy of
 * everything received, and start the typing loop when it is idle. The loop's Runnable reveals
 * charsPerTick characters per tick from the head chunk, drops finished chunks, posts a scroll
 * event each tick, and calls the listener's onFinish when the queue runs dry. resetState clears
 * the shared buffers and the Runnable before a new stream.
 */
package com.landevia.xzzj.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.contract.CoinRewardView;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.TextColorSizeHelper;

import app.LongDeserializer.DebugLog.LogUtils2;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.image.glide.GlideImagesPlugin;
import io.noties.markwon.utils.ColorUtils;
import io.noties.markwon.utils.Dip;

import java.util.ArrayList;
import java.util.List;

public class StreamEditText extends AppCompatEditText implements CoinRewardView {
    // 数据存储
    private final List<String> chunks = new ArrayList<>();
    /**
     * Only ever 0 in this class, so the head chunk is the one always read and removed, and the
     * index == 0 test in the feeders is always true.
     */
    private volatile int index = 0;              // 当前处理的数据块
    private volatile boolean typing = false;     // 是否正在打字
    private volatile boolean sending = false;    // 是否在发送中
    public static final long TYPING_DELAY_MS = 50; // 打字延迟
    private Markwon markwon = null;
    //已输出的文本
    private StringBuilder pendingText = new StringBuilder();
    /**
     * Holds every chunk received since the last reset, in order, even after it has been typed out;
     * getMarkDownText returns it.
     */
    private StringBuilder markdownText = new StringBuilder();
    /**
     * At 30 per 50 ms tick, a 70-character chunk shows in three ticks (0–30, 30–60, 60–70); a
     * fourth tick sees currentIndex 90, past the end, and moves on.
     */
    private int charsPerTick = 30; // 每次递增的字符数
    private String finalText = null;           // 最后一个输出完毕的数据块

    // 异步调度
    private Runnable typingRunnable = null;
    /**
     * Bound to the main looper, so every tick and every startTyping touches the view on the UI
     * thread even when chunks arrive from other threads.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public interface OnStreamListener {
        void onStart();

        void onFinish();
    }

    /**
     * Listener that only needs the end of typing: onStreamComplete runs when onFinish does.
     */
    public interface StreamEditListener extends OnStreamListener {
        void onStreamComplete();

        @Override
        default void onStart() {
        }

        @Override
        default void onFinish() {
            onStreamComplete();
        }
    }

    private OnStreamListener listener;

    public StreamEditText(@NonNull Context context) {
        super(context);
        initMarkwon();
    }

    /**
     * Returns at once if a loop is running or nothing is queued, so overlapping posted starts run
     * at most one loop.
     */
    private synchronized void startTyping(TextView editText, boolean finish) {
        if (typing || chunks.isEmpty()) return;
        typing = true;

        // The Runnable is built once and reused, so the finish flag it captures comes from the
        // first startTyping call only. Its text and currentIndex also carry over into later calls,
        // until resetState drops it.
        if (typingRunnable == null) {
            typingRunnable = new Runnable() {
                int currentIndex = 0;
                // Captured when the Runnable is built, so it is the head chunk at that moment;
                // later chunks are reached only through postOrFinish.
                String text = chunks.get(index);

                // With another chunk queued, it drops the head, restarts at its first character
                // and schedules a tick. With one left, it keeps that chunk, so text and its
                // past-the-end currentIndex survive. When a new chunk arrives and typing restarts,
                // the first tick takes the finished branch and advances to it. Clearing typing
                // here lets the next feed restart the loop.
                private void postOrFinish() {
                    if (chunks.size() > 1) {
                        currentIndex = 0;
                        chunks.remove(index);
                        text = chunks.get(index);
                        handler.postDelayed(this, TYPING_DELAY_MS);
                    } else {
                        typing = false;
                        LogUtils2.log("finish");
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    // A chunk that StringUtil reports empty is skipped without output.
                    if (StringUtil.isEmpty(text)) {
                        postOrFinish();
                    } else if (currentIndex < text.length()) {
                        LogUtils2.log("currentIndex = " + currentIndex + ";text = " + text.charAt(currentIndex));
                        int end = Math.min(currentIndex + charsPerTick, text.length());
                        // pendingText grows across chunks until reset, so each tick renders the
                        // whole text so far, not just the new slice.
                        String stringBuilder = pendingText.append(text.substring(currentIndex, end)).toString();
                        if (!finish) {
                            // Plain mode: the text runs from a fence past index 0 to the last
                            // fence, or to the end if only one fence exists yet. That stretch gets
                            // a 16dp span that copies it when clicked. For "Hi ```x``` end" the
                            // stretch is "```x".
                            int start = stringBuilder.indexOf("```");
                            if (start > 0) {
                                int end2 = stringBuilder.lastIndexOf("```");
                                if (start == end2) {
                                    end2 = stringBuilder.length();
                                }
                                List<String> codeTextList = new ArrayList<>();
                                String con = stringBuilder.substring(start, end2);
                                List<TextColorSizeHelper.SpanInfo> spanList = new ArrayList<>();
                                spanList.add(new TextColorSizeHelper.SpanInfo(con, ScreenUtils.dp2px(getContext(), 16.0F), Color.parseColor("#333333"), new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        ClipboardHelper.getDefaultInstance().copyIfPermitted(getContext(), con);
                                        showToast("复制成功");
                                    }
                                }, false, false));
                                editText.setText(TextColorSizeHelper.getTextSpan(getContext(), stringBuilder, spanList));
                            } else {
                                editText.setText(stringBuilder);
                            }
                        } else {
                            markwon.setMarkdown(editText, stringBuilder);
                        }

                        // Advances by a full step even after a shorter final slice, which is how
                        // currentIndex ends up past the text length.
                        currentIndex += charsPerTick;
                        handler.postDelayed(this, TYPING_DELAY_MS);
                    } else {
                        finalText = text;
                        postOrFinish();
                    }
                    // Runs on every tick, including finishing ones, so bus listeners can scroll as
                    // text grows.
                    notifyScrollBottom();
                }
            };
        }
        handler.postDelayed(typingRunnable, TYPING_DELAY_MS);
    }

    private void notifyScrollBottom(){
        RxBus.get().post("refresh", new PlayerData("SCROLL_BOTTOM"));
    }

    /**
     * Builds the renderer for markdown typing and setResult. It adds Glide-backed images, no break
     * under headings, and tables with 2dp borders, 4dp cell padding, a tinted header and
     * alternating row backgrounds.
     */
    private void initMarkwon() {
        markwon = Markwon.builder(BaseApplication.getInstance())
                .usePlugin(GlideImagesPlugin.create(BaseApplication.getInstance()))
                .usePlugin(GlideImagesPlugin.create(Glide.with(this)))
                .usePlugin(new AbstractMarkwonPlugin() {
                    @Override
                    public void configureTheme(@NonNull MarkwonTheme.Builder builder) {
                        builder.headingBreakHeight(0);
                    }
                })
                .usePlugin(TablePlugin.create(builder -> {
                    Dip dip = Dip.create(BaseApplication.getInstance());
                    builder.tableBorderWidth(dip.toPx(2))
                            .tableBorderColor(Color.parseColor("#D7DFFF"))
                            .tableCellPadding(dip.toPx(4))
                            .tableHeaderRowBackgroundColor(ColorUtils.applyAlpha(Color.parseColor("#EEF1FF"), 100))
                            .tableEvenRowBackgroundColor(ColorUtils.applyAlpha(Color.parseColor("#FFFFFF"), 100))
                            .tableOddRowBackgroundColor(ColorUtils.applyAlpha(Color.parseColor("#EEF1FF"), 100));
                }))
                .build();
    }

    public String getMarkDownText() {
        return markdownText.toString();
    }

    public void setOnStreamListener(OnStreamListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the shown text with the full rendered markdown on the main thread. It leaves the
     * queue, pendingText and the typing loop untouched.
     */
    public void setResult(String markdown) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                markwon.setMarkdown(StreamEditText.this, markdown);
            }
        });
    }

    public void setSend(boolean sending) {
        this.sending = sending;
    }

    /**
     * Writes the flag the loop and the feeders check. True stops new chunks from starting a loop.
     * False lets the next feed start one even while a tick is still pending.
     */
    public void setTyping(boolean typing) {
        this.typing = typing;
    }

    /**
     * Queues the chunk and, if no loop runs, posts a start in plain mode. The check runs under
     * this lock, but startTyping runs later on the main thread and checks typing again.
     */
    public synchronized void setTypingText(String text) {
        chunks.add(text);
        markdownText.append(text);
        LogUtils2.log(chunks.size() + "");
        if (!typing && (index == 0 || sending)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startTyping(StreamEditText.this, false);
                }
            });
        }
    }

    /**
     * Same as setTypingText, but the caller picks markdown or plain mode; type takes effect only
     * on the first start after a reset.
     */
    public synchronized void appendText(String text, boolean type) {
        chunks.add(text);
        markdownText.append(text);
        if (!typing && (index == 0 || sending)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startTyping(StreamEditText.this, type);
                }
            });
        }
    }

    public boolean isSending() {
        return this.sending;
    }

    public boolean isTyping() {
        return typing;
    }

    public void reset() {
        resetState(false);
    }

    /**
     * Passing true leaves sending false; reset() passes false, which leaves sending true.
     */
    public void resetState(boolean hasEnd) {
        chunks.clear();
        index = 0;
        typing = false;
        sending = !hasEnd;
        finalText = null;
        pendingText.setLength(0);
        markdownText.setLength(0);
        // Cancels a pending tick and drops the Runnable, so the next stream starts afresh.
        handler.removeCallbacks(typingRunnable);
        typingRunnable = null;
    }

    /**
     * Each constructor builds its own renderer, so one is ready however the view is created.
     */
    public StreamEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initMarkwon();
    }

    public StreamEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMarkwon();
    }
}
