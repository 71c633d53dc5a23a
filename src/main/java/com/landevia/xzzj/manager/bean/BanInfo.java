/*
 * Holds three public string fields, userid, state and number, and has no behavior.
 */
package com.landevia.xzzj.manager.bean;

public class BanInfo {
    public String userid;//--用户id
    public String state;
    public String number;
}
