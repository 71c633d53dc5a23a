/*
 * Accepts every edit unchanged, since returning null from an InputFilter keeps the proposed text
 * as is.
 */
package com.landevia.xzzj.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class TxtInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
        return null;
    }
}
