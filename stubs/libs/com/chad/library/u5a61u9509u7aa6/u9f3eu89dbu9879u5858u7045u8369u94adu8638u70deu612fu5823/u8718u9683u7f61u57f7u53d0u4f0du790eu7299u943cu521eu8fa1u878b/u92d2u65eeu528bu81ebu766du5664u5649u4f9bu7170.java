// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves: the load-more
// module interface. An adapter that implements it gets a load-more module (footer row and load-more callback).
package com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170 {
    /** Makes the load-more module for the adapter. */
    u8034u9c55 溌錌婳儷藔堫滷鯺钠繰霐冔(BaseQuickAdapter baseQuickAdapter);
}
