// Stand-in for ConvenientBanner 2.x com.bigkoo.convenientbanner.holder.CBViewHolderCreator (library not served).
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Makes the banner's page holders: {@link #getLayoutId()} is inflated for each page and handed to
 * {@link #createHolder(View)}.
 */
public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
