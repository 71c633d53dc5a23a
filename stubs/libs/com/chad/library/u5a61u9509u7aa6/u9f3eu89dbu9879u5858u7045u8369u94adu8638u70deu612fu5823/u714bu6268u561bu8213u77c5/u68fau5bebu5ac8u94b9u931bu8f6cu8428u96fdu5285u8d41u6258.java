// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves: the item-click
// listener under its garbled name, told which row was clicked.
package com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u714bu6268u561bu8213u77c5;

import android.view.View;

import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u863au55bcu5f63u4f6du5ca0_2;

public interface u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258 {
    void 鼾觛项塘灅荩钭蘸烞愯堣(u863au55bcu5f63u4f6du5ca0_2<?, ?> adapter, View view, int position);
}
