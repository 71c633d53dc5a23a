// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: makes the page holder
// for a banner page inflated from its layout.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
