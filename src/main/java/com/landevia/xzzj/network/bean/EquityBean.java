/*
 * Serializable holder of three strings and an examples list of the same type, so entries can nest.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

public class EquityBean implements Serializable {
    public String title;
    public String nonCharge;
    public String chargeMember;
    public List<EquityBean> examples;
}
