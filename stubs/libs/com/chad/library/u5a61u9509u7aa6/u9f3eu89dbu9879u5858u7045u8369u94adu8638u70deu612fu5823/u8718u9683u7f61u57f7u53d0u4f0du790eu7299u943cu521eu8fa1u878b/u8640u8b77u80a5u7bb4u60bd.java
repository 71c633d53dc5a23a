// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves: the default
// body of the load-more module interface, which the app's adapters call from their implementation.
package com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class u8640u8b77u80a5u7bb4u60bd {
    private u8640u8b77u80a5u7bb4u60bd() {
    }

    /** A new load-more module working on the given adapter. */
    public static u8034u9c55 鼾觛项塘灅荩钭蘸烞愯堣(u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170 module,
                                          BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new u8034u9c55(baseQuickAdapter);
    }
}
