// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: told which banner item
// was tapped.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
