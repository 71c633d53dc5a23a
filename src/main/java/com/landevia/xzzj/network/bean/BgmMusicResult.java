/*
 * BaseResult that carries the background music groups in items.
 */
package com.landevia.xzzj.network.bean;

import java.util.ArrayList;

public class BgmMusicResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public ArrayList<BgMusicItems> items;
}
