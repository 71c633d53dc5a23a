/*
 * Text input that, on each text change, passes the full text length to an optional listener and
 * can have its length capped.
 */
package com.landevia.xzzj.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.landevia.baseutils.BaseUtils.InputCharFilter;

public class ChineseNumberEditText extends AppCompatEditText {
    OnLengthChangeListener listener;
    public ChineseNumberEditText(Context context) {
        super(context);
        addTextWatcher();
    }

    public ChineseNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextWatcher();
    }

    public ChineseNumberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextWatcher();
    }

    private void addTextWatcher() {
        // Each constructor attaches this watcher, so the listener works however the view is
        // created.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    // Reads the length of the whole text rather than the changed count, so the
                    // listener always gets the current total.
                    listener.onLengthChanged(getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * Keeps, in their order, the characters accepted as Chinese, as a letter or digit, or as an
     * allowed character, and drops all others; an empty input returns an empty string.
     */
    private String filterChinese(String str) {
        // 只保留允许输入的字符
        StringBuilder chineseString = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (InputCharFilter.isChineseChar(charAt) || InputCharFilter.isLetterOrDigit(String.valueOf(charAt))
                    || InputCharFilter.isAllowedChar(charAt)) {
                chineseString.append(charAt);
            }
        }
        return chineseString.toString();
    }

    /**
     * 最多可输入的字符数
     */
    public void setMaxLength(int maxLength) {
        // setFilters replaces the existing filter array, so after this call only the length cap
        // applies.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setOnEditListener(OnLengthChangeListener listener) {
        this.listener = listener;
    }

    public interface OnLengthChangeListener{
        public void onLengthChanged(int length);
    }

}
