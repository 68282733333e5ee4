/*
 * Shows recommended news headlines as a Tangram card by parsing the cell's "items" JSON into
 * NewsEntity objects and handing them to a NewsViewFlipperView that cycles through them.
 * cellInited registers the cell as this view's click handler. postBindView then rebuilds the
 * flipper pages and starts automatic flipping.
 */
package com.eltevik.spring.fragment.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.NewsEntity;
import com.eltevik.spring.itemdelegate.NewsDelegate;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.List;

/**
 * 推荐页资讯
 */
public class NewsView extends LinearLayout implements ITangramViewLifeCycle {
    //多个新闻推文
    private NewsViewFlipperView mViewFlipper;
    private BaseCell cell;
    private NewsDelegate newsDelegate;

    public NewsView(Context context) {
        super(context);
        init();
    }

    public NewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.recommend_news, this);
        mViewFlipper = (NewsViewFlipperView) findViewById(R.id.newsViewFlipper);
    }


    @Override
    public void cellInited(BaseCell cell) {
        // BaseCell is used as the click listener, so taps anywhere on the card are handled by the
        // cell and not by this view.
        setOnClickListener(cell);
        this.cell = cell;
    }

    @Override
    public void postBindView(BaseCell cell) {
        List<NewsEntity> notices = JSONObject.parseArray(cell.optStringParam("items"), NewsEntity.class);
        // addNotice removes the previous pages first, so rebinding replaces the headlines rather
        // than appending to them.
        mViewFlipper.addNotice(notices);
        mViewFlipper.startFlipping();
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
