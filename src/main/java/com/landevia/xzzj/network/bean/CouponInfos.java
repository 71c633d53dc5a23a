/*
 * Public-field holder whose coupo list has the same type, so one object can carry status and
 * descinfo together with nested entries; endtime and end_time are two separate fields.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;

public class CouponInfos {
    public String appid;
    public String descinfo;
    public String status;
    public String endtime;
    public String valid;
    public List<CouponInfos> coupo;
    public String id;
    public String end_time;
    public String price;
    public String product_name;
    public String start_time;
    public String desc;
}
