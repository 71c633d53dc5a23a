/*
 * Reports a count, a list of selected keys and custom text.
 */
package com.landevia.xzzj.callback;

import java.util.List;

public interface ResultListener {
    void onResult(int positiveCount, List<String> selectedKeys, String customText);
}
