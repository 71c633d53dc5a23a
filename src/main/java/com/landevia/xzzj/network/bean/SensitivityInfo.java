/*
 * One self-nesting type: data, hits and wordHitPositions are lists of SensitivityInfo, so every
 * level shares all fields.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;

public class SensitivityInfo {
    public String keyword;
    public List<SensitivityInfo> wordHitPositions;
    public int conclusionType;
    public List<SensitivityInfo> hits;

    public List<SensitivityInfo> data;
    public String error_msg;
    public int error_code;
}
