package com.landevia.xzzj.network.bean;

/**
 * 工具一级分类（"1018" firstCategory）；selected 沿用 TextBean 的字段
 */
public class ToolsTypeBean extends TextBean {
    /**
     * name is declared here, and the remaining fields come from TextBean.
     */
    private String name;

    public String getName() {
        return name;
    }
}
