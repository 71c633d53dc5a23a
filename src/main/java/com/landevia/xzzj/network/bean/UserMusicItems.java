/*
 * Holds a result, based on BaseResult, that lists background music items.
 */
package com.landevia.xzzj.network.bean;

import java.util.ArrayList;

public class UserMusicItems extends BaseResult {
	private static final long serialVersionUID = 1L;
    /**
     * Starts as an empty list rather than null, so callers can iterate it without a null check.
     */
    public ArrayList<BgMusicItem> items = new ArrayList<BgMusicItem>();
}
