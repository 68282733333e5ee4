package com.eltevik.spring.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.eltevik.spring.bean.GiftsListBean;

import java.util.List;

/**
 * One page of the gift popup: four gifts in a row, taken from the whole gift list by the page
 * index. The first gift of page 0 starts selected, as the popup's default gift. A tap selects
 * a gift and reports it; the popup then clears the selection of the other pages.
 */
public class CustomGrideView {

    private static final int PAGE_SIZE = 4;

    private final int pageIndex;
    private final GiftsGridView gridView;
    private final CustomGridViewAdapter adapter;
    private final List<GiftsListBean.GiftsBean> pageGifts;
    private EffectGiftCallBack callBack;

    public interface EffectGiftCallBack {
        void effectGiftId(String giftId, String giftName, String giftImgUrl, int point, int gvType);
    }

    public CustomGrideView(Context context, List<GiftsListBean.GiftsBean> gifts, int pageIndex) {
        this.pageIndex = pageIndex;
        int from = Math.min(pageIndex * PAGE_SIZE, gifts.size());
        int to = Math.min(from + PAGE_SIZE, gifts.size());
        pageGifts = gifts.subList(from, to);
        gridView = new GiftsGridView(context);
        gridView.setNumColumns(PAGE_SIZE);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter = new CustomGridViewAdapter(context, pageGifts, pageIndex == 0 ? 0 : -1, true);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setIndex(position, false);
            adapter.notifyDataSetChanged();
            GiftsListBean.GiftsBean gift = pageGifts.get(position);
            if (callBack != null) {
                callBack.effectGiftId(gift.getFId() + "", gift.getFName(), gift.getFIcon(), gift.getFPoint(), pageIndex);
            }
        });
    }

    public void setOnGiftSelectCallBack(EffectGiftCallBack callBack) {
        this.callBack = callBack;
    }

    public View getViews() {
        return gridView;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Clears the selection of this page.
     */
    public void clearAdapter() {
        adapter.setIndex(-1, true);
        adapter.notifyDataSetChanged();
    }
}
