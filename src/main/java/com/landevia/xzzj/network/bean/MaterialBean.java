/*
 * Carries one material record as thirteen public string fields with no logic. Implementing
 * Serializable lets the whole record go through Java serialization.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

public class MaterialBean implements Serializable {
    public String id;
    public String type;
    public String cover_url;
    public String template_url;
    public String appid;
    public String name;
    public String note;
    public String video_num;
    public String sort_no;
    public String valid;
    public String specs;
    public String video_size;
    public String work_path;
}
