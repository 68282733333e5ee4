/*
 * Banner page holder that binds a BannerBean to a rounded image. initView finds the iv_banner
 * image in the item view, and updateUI loads the bean's recommend icon into it through
 * LoadImageUtils.
 */
package com.eltevik.spring.views;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.BannerBean;
import com.eltevik.spring.utils.LoadImageUtils;

public class LocalImageHolderView extends Holder<BannerBean> {
    /**
     * Set in initView; updateUI relies on it already being found.
     */
    private ImageView imageView;

    public LocalImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.iv_banner);
    }

    // -------------- 这个方法中更新数据   用于局部更新--------------
    private static final String TAG = "LocalImageHolderView";
    @Override
    public void updateUI(BannerBean data) {
      // Rounded corners with a radius of 20 px, built anew for each bind.
      RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(20));

      // Passes the icon URL, the rounding options and placehold_banner_other to the shared loader
      // in one call.
      LoadImageUtils.loadApply(imageView, data.getFRecommendIcon(), requestOptions, R.drawable.placehold_banner_other);
    }
}
