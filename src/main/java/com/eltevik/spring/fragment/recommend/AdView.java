/*
 * A Tangram cell view that shows the first ad from the cell's "items" JSON array. It displays the
 * ad's icon and name, and a click on the card hands that ad to TypeJumpUtil. The layout is
 * inflated once in each constructor, and the views are filled again on every postBindView.
 */
package com.eltevik.spring.fragment.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.ADBean;
import com.eltevik.spring.common.TypeJumpUtil;
import com.eltevik.spring.utils.LoadImageUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.List;

public class AdView extends LinearLayout implements ITangramViewLifeCycle {

    private static final String TAG = "AdView";

    private ImageView mAdImageView;
    private TextView mAdTitle;
    private View mInflate;

    public AdView(Context context) {
        super(context);
        initView();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout to it and returns the root itself,
        // so the click listener below covers the whole card.
        mInflate = inflate(getContext(), R.layout.ad_item_delegate, this);
        mAdImageView = ((ImageView) findViewById(R.id.adImageView));
        mAdTitle = ((TextView) findViewById(R.id.adTitle));
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
        List<ADBean> adBeans = JSONObject.parseArray(cell.optStringParam("items"), ADBean.class);
        // A null or empty array leaves the previous bind's image, text and listener in place; for
        // a non-empty array only the first entry is shown, so with three ads only ads[0] appears.
        if (adBeans != null && adBeans.size() > 0) {
            ADBean adBean = adBeans.get(0);
            String fRecommendIcon = adBean.getFRecommendIcon();
            LoadImageUtils.loadImage(mAdImageView, fRecommendIcon, R.drawable.placehold_special);
            mAdTitle.setText(adBean.getfObjName());
            // The lambda captures this bind's adBean; each bind replaces the listener so that a
            // recycled view jumps to its current ad.
            mInflate.setOnClickListener(view -> TypeJumpUtil.jumpType(adBean));
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {
        //卡片滑出屏幕
    }
}
