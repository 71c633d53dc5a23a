/*
 * Single callback carrying a boolean expand flag.
 */
package com.landevia.xzzj.callback;

public interface ToggleListener {
    void onToggle(boolean expand);
}
