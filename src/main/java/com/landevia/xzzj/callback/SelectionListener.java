/*
 * Checkbox-list callbacks for selecting or deselecting a position, moving entries, and a full
 * position-to-checked map.
 */
package com.landevia.xzzj.callback;

import java.util.HashMap;

/**
 * 复选框列表监听
 */
public interface SelectionListener {

    void onSelect(int pos, int count);
    void onDeselect(int pos, int count);
    void onMove(int fromPos, int toPos);
    void onSelectionChanged(HashMap<Integer, Boolean> selectedPositions);
}
