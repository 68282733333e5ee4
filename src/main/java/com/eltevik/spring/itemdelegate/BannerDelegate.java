/*
 * Wraps a ConvenientBanner as an auto-scrolling, looping image carousel whose pages come from a
 * list of BannerBean. The two-argument constructor wires the banner to this class's own list once.
 * setViewPagerData later refills that same list and asks the banner to redraw, so the banner reads
 * the list by reference. Tapping a page passes its BannerBean to TypeJumpUtil.jumpType, and page
 * changes can be posted on EventBus as HomeBackgroundBean.
 */
package com.eltevik.spring.itemdelegate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.BannerBean;
import com.eltevik.spring.bean.HomeBackgroundBean;
import com.eltevik.spring.common.TypeJumpUtil;
import com.eltevik.spring.views.LocalImageHolderView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description banner 代理类
 */
public class BannerDelegate {

    /**
     * Handed to setPages as the banner's backing list, so it is only cleared and refilled in
     * place; the click listener also indexes into it by page position.
     */
    private final List<BannerBean> data = new ArrayList<>();
    private ConvenientBanner convenientBanner;

    public BannerDelegate(){}

    /**
     * isSendEvent decides whether each selected page position is posted on the default EventBus;
     * the banner flips pages every 5000 ms and loops.
     */
    public BannerDelegate(ConvenientBanner c,final boolean isSendEvent){
        this.convenientBanner = c;

        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public LocalImageHolderView createHolder(View itemView) {
                return new LocalImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, data)
                    .setPageIndicator(new int[]{R.drawable.home_banner_state_1,R.drawable.home_banner_state_2})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                    .setCanLoop(true)
                    .setFirstItemPos(0)
                    .startTurning(5000)
                    .setOnItemClickListener((index)-> TypeJumpUtil.jumpType(data.get(index)))
                    .setOnPageChangeListener(new OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            if (isSendEvent)
                                EventBus.getDefault().post(new HomeBackgroundBean(position));
                        }

                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}
                    });

    }

    public void setViewPagerData(List<BannerBean> mData) {
        // A null list hides the banner and leaves the previous pages untouched; an empty list
        // still shows it, with no pages.
        if(mData == null) {
            convenientBanner.setVisibility(View.GONE);
            return;
        }
        convenientBanner.setVisibility(View.VISIBLE);
        data.clear();
        data.addAll(mData);
        convenientBanner.notifyDataSetChanged();
    }
}
