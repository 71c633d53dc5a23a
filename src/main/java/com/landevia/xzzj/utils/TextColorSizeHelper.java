/*
 * Builds styled text by finding each SpanInfo's text in the whole string and applying its size,
 * colour, optional bold and optional click handler to every match. Entries are applied in list
 * order; where matches of different entries overlap, the spans from both apply.
 */
package com.landevia.xzzj.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 给文本中的指定片段设置字号、颜色、粗体、下划线与点击事件
 */
public class TextColorSizeHelper {

    /**
     * Holds the styling for one fragment; its package-private fields are read by getTextSpan.
     */
    public static class SpanInfo {
        String text;
        float textSize;
        int color;
        ClickableSpan clickableSpan;
        boolean bold;
        boolean underline;

        /**
         * @param textSize 字号,像素
         * @param clickableSpan 点击事件,可为 null
         */
        public SpanInfo(String text, float textSize, int color, ClickableSpan clickableSpan, boolean bold, boolean underline) {
            this.text = text;
            this.textSize = textSize;
            this.color = color;
            this.clickableSpan = clickableSpan;
            this.bold = bold;
            this.underline = underline;
        }
    }

    /**
     * 每个 SpanInfo 作用于其文字在全文中的每一处出现
     */
    public static SpannableStringBuilder getTextSpan(Context context, CharSequence text, List<SpanInfo> spanInfos) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        String content = text.toString();
        for (final SpanInfo info : spanInfos) {
            // An empty string would match at every index without ever advancing the search, so
            // such entries are skipped.
            if (info.text == null || info.text.isEmpty()) {
                continue;
            }
            int start = content.indexOf(info.text);
            while (start >= 0) {
                int end = start + info.text.length();
                // The single-argument AbsoluteSizeSpan takes pixels, so the float textSize is
                // truncated, e.g. 15.8 becomes 15. EXCLUSIVE_EXCLUSIVE keeps the style from
                // spreading to text inserted at either edge.
                builder.setSpan(new AbsoluteSizeSpan((int) info.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(info.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (info.bold) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (info.clickableSpan != null) {
                    // Wrapping forwards the click while drawing the link in the SpanInfo colour
                    // with its underline flag instead of the default link look. Clicks work only
                    // when the TextView has a movement method such as LinkMovementMethod.
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            info.clickableSpan.onClick(widget);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(info.color);
                            ds.setUnderlineText(info.underline);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The search resumes at end, so matches never overlap: "aaa" in "aaaaa" is styled
                // once, from 0 to 3.
                start = content.indexOf(info.text, end);
            }
        }
        return builder;
    }
}
