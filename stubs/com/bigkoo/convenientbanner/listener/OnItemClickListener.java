// Stand-in for ConvenientBanner 2.x com.bigkoo.convenientbanner.listener.OnItemClickListener (library not served).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /** Called with the data index of the clicked page. */
    void onItemClick(int position);
}
