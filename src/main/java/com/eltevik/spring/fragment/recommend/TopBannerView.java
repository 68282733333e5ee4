/*
 * Tangram cell view for the top carousel. On each bind it parses the cell's items JSON into banner
 * beans and hands them to a BannerDelegate wrapping the ConvenientBanner. The delegate is created
 * once and reused on later binds. Each bind also posts a background event with the value 0. Window
 * visibility changes are broadcast on EventBus as true or false.
 */
package com.eltevik.spring.fragment.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.BannerBean;
import com.eltevik.spring.bean.HomeBackgroundBean;
import com.eltevik.spring.bean.HomeBannerViewVisibleBean;
import com.eltevik.spring.itemdelegate.BannerDelegate;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 轮播图
 */
public class TopBannerView extends LinearLayout implements ITangramViewLifeCycle {

    /**
     * Built lazily on the first bind and kept for the life of the view, so rebinding only replaces
     * the page data.
     */
    private BannerDelegate bannerDelegate;

    public TopBannerView(Context context) {
        super(context);
        init();
    }

    public TopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private ConvenientBanner mConvenientBanner;

    private void init() {
        inflate(getContext(), R.layout.recommend_top_banner, this);
        mConvenientBanner = findViewById(R.id.convenientBanner);
    }

    @Override
    public void cellInited(BaseCell cell) {
        // Taps on the container are routed through the cell's click handling.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {

        // The items parameter is read as a JSON array of banner objects.
        List<BannerBean> bannerBeans = JSONObject.parseArray(cell.optStringParam("items"), BannerBean.class);

        if(bannerDelegate == null){
            bannerDelegate = new BannerDelegate(mConvenientBanner, true);
        }

        bannerDelegate.setViewPagerData(bannerBeans);

        // Posted on every bind, each time with the value 0.
        EventBus.getDefault().post(new HomeBackgroundBean(0));

    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any state other than VISIBLE, whether INVISIBLE or GONE, posts false.
        if(visibility == VISIBLE){
            EventBus.getDefault().post(new HomeBannerViewVisibleBean(true));
            return;
        }
        EventBus.getDefault().post(new HomeBannerViewVisibleBean(false));

    }
}
