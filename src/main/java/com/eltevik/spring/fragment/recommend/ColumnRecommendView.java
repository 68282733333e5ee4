/*
 * A Tangram cell that renders a column recommendation card from the cell's "LiveData" JSON object.
 * It shows the card's rectangle picture, name, show time and hosts, always in replay state, with
 * an optional font colour. The whole view uses the cell as its click listener, while a click on
 * the inner card opens ColumnActivity. setSize computes RecyclerView layout parameters from an
 * item's position in a row.
 */
package com.eltevik.spring.fragment.recommend;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.bean.ColumnRecommendBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.TextUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class ColumnRecommendView extends LinearLayout implements ITangramViewLifeCycle {

    private static final String TAG = "ColumnRecommendView";

    private ImageView mMImageView, mIvPlayState, mIvPlayPause;
    private TextView mTvTitle, mTvTime, mTvAnchor, mTvPreplay;
    private CardView mCardView;
    private LinearLayout mLlBottomView, mLinearLayoutPlayState;
    /**
     * Cached for the resource lookups in setSize.
     */
    private Context mContext;

    public ColumnRecommendView(Context context) {
        super(context);
        init();
    }

    public ColumnRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColumnRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mContext = getContext();
        inflate(getContext(), R.layout.recommend_live_card, this);
        mCardView = findViewById(R.id.liveCard_item_root);
        mMImageView = findViewById(R.id.liveCard_imageView);
        mIvPlayPause = findViewById(R.id.iv_liveCard_play_btn);
        mTvTitle = findViewById(R.id.liveCard_title);
        mTvTime = findViewById(R.id.liveCard_time);
        mTvAnchor = findViewById(R.id.liveCard_predent);
        mLlBottomView = findViewById(R.id.liveCard_bottomView);
        mIvPlayState = findViewById(R.id.iv_liveCard_play_anim);
        mTvPreplay = findViewById(R.id.tv_liveCard_preplay);
        mLinearLayoutPlayState = findViewById(R.id.ll_play_state);
    }

    @Override
    public void cellInited(BaseCell cell) {
        // The cell handles clicks on the outer view; the inner card gets its own listener on each
        // bind.
        setOnClickListener(cell);
    }


    @Override
    public void postBindView(BaseCell cell) {
        // Expects "LiveData" to hold a single JSON object that fastjson maps onto
        // ColumnRecommendBean.
        ColumnRecommendBean bean = JSONObject.parseObject(cell.optStringParam("LiveData"), ColumnRecommendBean.class);
        LoadImageUtils.loadImage(mMImageView, bean.getFRectanglePicture(), R.drawable.placehold_column_long);
        mTvTitle.setText(bean.getFName());
        mTvTime.setText(bean.getFShowTime());
        mTvAnchor.setText(bean.getHostsStr());

        // Every bind sets the same replay state: the play icon is shown with the non-realtime
        // image and the fixed "回听" label, and the play-state row is hidden, whatever the bean
        // holds.
        mIvPlayPause.setVisibility(View.VISIBLE);
        mIvPlayPause.setImageResource(R.drawable.live_non_realtime);
        mTvPreplay.setText("回听");
        mLinearLayoutPlayState.setVisibility(View.GONE);

        String fontColor = bean.getfFontColor();
        // An empty colour is skipped. Color.parseColor accepts forms like "#FF0000", which turns
        // all three texts red. An unparsable value such as "xyz" throws on the first parse, before
        // any setter runs, so all three views keep their earlier colours.
        if (!TextUtils.isEmpty(fontColor)) {
            try {
                mTvTitle.setTextColor(Color.parseColor(fontColor));
                mTvAnchor.setTextColor(Color.parseColor(fontColor));
                mTvTime.setTextColor(Color.parseColor(fontColor));
            } catch (IllegalArgumentException e) {
            }
        }
        // Rebound on each bind, so a recycled card opens the column of its current bean.
        mCardView.setOnClickListener(v -> {
            // Passes the bean's column id together with the fixed arguments "community" and 19.
            ColumnActivity.open(bean.getFColumnId(), "community", 19);
        });


    }

    /**
     * Sets the left margin to 15dp for viewType 0 and 8dp otherwise, and the right margin to 15dp
     * only when viewType equals itemCount, else 0. With itemCount 4, viewType 0 gets left 15 and
     * right 0, while viewType 4 gets left 8 and right 15. Each dimension is truncated to int.
     */
    protected void setSize(int viewType, RecyclerView.LayoutParams layoutParams, int itemCount) {
        int dimension;
        if (viewType == 0) {
            dimension = (int) mContext.getResources().getDimension(R.dimen.distance_15dp);
            layoutParams.leftMargin = dimension;
        } else {
            dimension = (int) mContext.getResources().getDimension(R.dimen.distance_8dp);
            layoutParams.leftMargin = dimension;
        }
        if (viewType == itemCount) {
            dimension = (int) mContext.getResources().getDimension(R.dimen.distance_15dp);
            layoutParams.rightMargin = dimension;
        } else {
            layoutParams.rightMargin = 0;
        }
        // Width and height come from fixed dimension resources, so every card has the same size
        // whatever its content.
        layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.qb_px_420);
        layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.qb_px_192);
    }


    @Override
    public void postUnBindView(BaseCell cell) {
        //卡片滑出屏幕
    }
}
