/*
 * Reads back the font name and code that FontService stores in SPUtils.
 */
package com.landevia.xzzj.manager;

import com.landevia.xzzj.utils.SPUtils;

/**
 * 读取在字幕设置中选中的字体（由 FontService 保存）
 */
public class FontManager {

    private static FontManager instance;

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public String getFontName() {
        // Falls back to the default passed to SPUtils.get when no font name has been saved;
        // getFontCode does the same for the code.
        return (String) SPUtils.get(FontService.KEY_FONT_NAME, "");
    }

    public String getFontCode() {
        return (String) SPUtils.get(FontService.KEY_FONT_CODE, "");
    }
}
