/*
 * Serializable holder of titles, text and int indexes, with an examples list of the same type so
 * entries nest; each int starts at 0.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

public class ExampleBean implements Serializable {
    public String title;
    public int type;
    public String subtitle;
    public List<ExampleBean> examples;

    public int promptIndex;

    public int infoIndex;

    public String size;
    public String degree;

    public String content;
}
