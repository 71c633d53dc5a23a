/*
 * Serializable holder of two public strings, status and descinfo.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

public class BaseResult implements Serializable {
    /**
     * A fixed value keeps serialized forms readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
    public String status;
    public String descinfo;
}
