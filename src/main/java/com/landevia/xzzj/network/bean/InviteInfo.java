/*
 * Public-field holder whose invitor list has the same type, so one object can carry totals and
 * status together with nested entries.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;

public class InviteInfo {
    public String cash;
    public String userid;
    public String photo;
    public List<InviteInfo> invitor;
    public String inviteNum;
    public String totalCash;
    public String descinfo;
    public String status;
    public String authName;
}
