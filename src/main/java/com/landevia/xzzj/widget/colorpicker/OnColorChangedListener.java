/*
 * Callbacks for a ColorPicker: a changed color, a color while moving, and done, which passes no
 * color.
 */
package com.landevia.xzzj.widget.colorpicker;

import com.landevia.xzzj.view.ColorPicker;

/**
 * 取色回调:拖动中、颜色确定变化时与结束取色时
 */
public interface OnColorChangedListener {
    void onColorChanged(ColorPicker picker, int color);

    void onColorMoving(ColorPicker picker, int color);

    void onColorDone(ColorPicker picker);
}
