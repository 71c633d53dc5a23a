/*
 * Serves fixed input limits through one lazily created instance; each getter returns a constant,
 * so the instance holds no state and every caller sees the same numbers.
 */
package com.landevia.xzzj.manager;

/**
 * 图文成片的输入限制
 */
public class TextLimitConfig {

    // 输入文案的最大字数
    private static final int MAX_TEXT_LENGTH = 1000;
    // AI 文案主题的最大字数
    private static final int AI_MAX_TEXT_LENGTH = 200;
    // 文案编辑框的最大字数
    private static final int MAX_LENGTH = 1000;
    // 最多选择的图片数
    private static final int MAX_SELECT_COUNT = 9;

    private static TextLimitConfig instance;

    public static synchronized TextLimitConfig getInstance() {
        if (instance == null) {
            instance = new TextLimitConfig();
        }
        return instance;
    }

    public int getMaxTextLength() {
        return MAX_TEXT_LENGTH;
    }

    public int getAiMaxTextLength() {
        return AI_MAX_TEXT_LENGTH;
    }

    /**
     * Reads its own constant, so it can change independently of getMaxTextLength even though both
     * are 1000.
     */
    public int getMaxLength() {
        return MAX_LENGTH;
    }

    public int getMaxSelectCount() {
        return MAX_SELECT_COUNT;
    }
}
