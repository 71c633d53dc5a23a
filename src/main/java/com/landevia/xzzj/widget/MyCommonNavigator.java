/*
 * Subclasses the MagicIndicator CommonNavigator and adds no behavior; its one constructor only
 * passes the context on.
 */
package com.landevia.xzzj.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 页面标题导航
 */
public class MyCommonNavigator extends CommonNavigator {

    public MyCommonNavigator(Context context) {
        super(context);
    }
}
