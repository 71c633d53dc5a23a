package com.landevia.xzzj.adapter;

/**
 * 充值页的标签(会员选择、加油包)，样式与证件照页的标签相同
 */
public class ChargeTitleAdapter extends TitleNavigatorAdapter {
}
