/*
 * Edit text that shows a clear icon in the right compound-drawable slot only while the field has
 * focus and holds text. A focus listener and a text watcher keep the icon in step, and releasing a
 * touch over the icon empties the field.
 */
package com.landevia.baseutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.landevia.baseutils.R;

/**
 * 带清除按钮的输入框:获得焦点且有内容时在右侧显示清除图标,点击图标清空内容
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Chaining to editTextStyle keeps the usual EditText look when the view is inflated
        // without a style of its own.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        int iconRes = a.getResourceId(R.styleable.ClearEditText_iconClear, R.mipmap.ic_clear2);
        a.recycle();
        clearDrawable = ContextCompat.getDrawable(context, iconRes);
        if (clearDrawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to the
            // intrinsic size here; with the default empty bounds the icon would not show.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        setClearIconVisible(false);
        // A later setOnFocusChangeListener call by a caller replaces this listener, and the icon
        // then stops following focus.
        setOnFocusChangeListener((v, hasFocus) -> setClearIconVisible(hasFocus && length() > 0));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept, and only the right slot switches between
        // the icon and null.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right slot is non-null only while the icon is shown, so taps there do nothing while
        // it is hidden.
        Drawable right = getCompoundDrawables()[2];
        // The hit zone covers the right drawable plus its drawable padding: width 500, total right
        // padding 80 and plain right padding 20 give x between 420 and 480.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // Clearing fires onTextChanged with an empty string, which hides the icon, and the
            // release is consumed.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
