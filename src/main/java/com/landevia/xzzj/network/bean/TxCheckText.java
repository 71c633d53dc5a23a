/*
 * Holds a text-check reply. Response has the same type, so an outer object can wrap an inner one,
 * and the same fields can be read at either level.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;

public class TxCheckText {
    public TxCheckText Response;
    public String RequestId;
    public String DataId;
    public String BizType;
    public int Score;
    public String Label;
    public String Suggestion;
    public String SubLabel;
    public List<String> Keywords;
    public String retmsg;
    public int retcode;
}
