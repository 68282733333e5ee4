/*
 * Tangram cell view for one recommended column. On each bind it parses the cell's LiveData JSON
 * into a ColumnRecommendBean. It loads the bean's rectangle picture with the long column
 * placeholder and shows its name. It then makes the inner layout open ColumnActivity for that
 * column.
 */
package com.eltevik.spring.fragment.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.bean.ColumnRecommendBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 * 视频-》预约直播推荐
 */
public class TvColumnRecommendView extends LinearLayout implements ITangramViewLifeCycle {

    public TvColumnRecommendView(Context context) {
        super(context);
        init();
    }

    public TvColumnRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TvColumnRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private RelativeLayout mRelativeLayout;
    private ImageView mIvRecommendImag;
    private TextView mTvTitle;
    private void init() {
        inflate(getContext(),R.layout.tv_recommend_column,this);
        mRelativeLayout  = findViewById(R.id.rl_recommend_column);
        mIvRecommendImag = findViewById(R.id.iv_recommend_tv_img);
        mTvTitle = findViewById(R.id.tv_recommend_tv_name);
    }

    @Override
    public void cellInited(BaseCell cell) {
        // The whole view routes taps through the cell, while the inner layout set up in
        // postBindView opens the column directly.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        // LiveData must hold a JSON object; the bean is used at once for the image, the title and
        // the click target.
        ColumnRecommendBean columnRecommendBean = JSONObject.parseObject(cell.optStringParam("LiveData"), ColumnRecommendBean.class);

        LoadImageUtils.loadImage(mIvRecommendImag, columnRecommendBean.getFRectanglePicture(), R.drawable.placehold_column_long);

        mTvTitle.setText(columnRecommendBean.getFName());

        // The listener is replaced on every bind, so a recycled view opens the latest column. The
        // call passes the id, the string "community" and the number 18.
        mRelativeLayout.setOnClickListener(v -> ColumnActivity.open(columnRecommendBean.getFColumnId(), "community", 18));

    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
