/*
 * Public-field holder: task id, total frame count, server URI list and four URL strings.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;

public class SynInfos {
    public int totalFrames;
    public String taskId;
    public List<String> serverUri;
    public String ossMp3Url;
    public String rawMp3Url;
    public String intactRawUrl;
    public String intactOssUrl;
}
