/*
 * Renders one recommended activity card in a Tangram layout. The constructors inflate the layout
 * and cache its child views. postBindView then reads the cell's "items" JSON twice: once as raw
 * JSON to pull the nested "fObj" of the first entry into an OBJ bean for display, and once as a
 * list of ActivityRecommendBean to get the first entry's object id for the click target. Tapping
 * the root opens the detail screen for that id. cellInited and postUnBindView do nothing.
 */
package com.eltevik.spring.fragment.recommend;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.spring.bean.ActivityRecommendBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HotActivityView extends LinearLayout implements ITangramViewLifeCycle {

    private static final String TAG = "HotActivityView";
    private FrameLayout mFrameLayout;
    private ImageView mCoverIv;
    private ImageView mIvTips;
    private TextView mTvName;
    private TextView mTvTime;
    private TextView mTvAddress;
    private LinearLayout mLlRoot;

    public HotActivityView(Context context) {
        this(context, null);
    }

    public HotActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);

        inflate(getContext(), R.layout.recommend_activity, this);

        mLlRoot = findViewById(R.id.rootLl);
        mFrameLayout = findViewById(R.id.pictureContainer);
        mCoverIv = findViewById(R.id.coverIv);
        mIvTips = findViewById(R.id.tips);
        mTvName = findViewById(R.id.activityNameTv);
        mTvTime = findViewById(R.id.timesTv);
        mTvAddress = findViewById(R.id.addressTv);
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
        String items = cell.optStringParam("items");
        JSONArray jsonArray = JSONObject.parseArray(items);
        ActivityRecommendBean.OBJ objBean = null;
        if (jsonArray != null && jsonArray.size() > 0) {
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // "fObj" is read as a string and parsed on its own, so objBean stays null when the
            // array is missing or empty.
            String fObj = jsonObject.getString("fObj");
            objBean = JSONObject.parseObject(fObj, ActivityRecommendBean.OBJ.class);
        }
        List<ActivityRecommendBean> recommendBeans = JSONObject.parseArray(cell.optStringParam("items"), ActivityRecommendBean.class);
        // Any failed or empty parse returns early without touching the views, so a recycled view
        // keeps the content of its previous bind.
        if (recommendBeans == null || objBean == null || recommendBeans.size() <= 0) {
            return;
        }
        final ActivityRecommendBean activityRecommendBean = recommendBeans.get(0);
        long fBeginTime = objBean.getFBeginTime();
        long fEndTime = objBean.getFEndTime();
        //判断当前时间
        long currentTimeMillis = new Date().getTime();
        // Times are epoch milliseconds compared with the device clock. For example, with begin
        // 1000, end 2000 and now 1500, neither branch matches and the in-progress badge is shown.
        // Exactly equal times also count as in progress.
        if (currentTimeMillis < fBeginTime) {
            //未开始
            mIvTips.setImageResource(R.drawable.topic_other_activity_1);
        } else if (currentTimeMillis > fEndTime) {
            //已结束
            mIvTips.setImageResource(R.drawable.topic_other_activity_3);
        } else {
            //正在进行中
            mIvTips.setImageResource(R.drawable.topic_other_activity_2);
        }
        // Only the start time is shown, as month.day hour:minute on a 24-hour clock, using the
        // default time zone and locale.
        String time = new SimpleDateFormat("MM.dd HH:mm").format(fBeginTime);
        LoadImageUtils.loadImage(mCoverIv, objBean.getFCover(), R.drawable.placehold_activity);
        mTvName.setText(objBean.getFName());
        mTvTime.setText(time);
        mTvAddress.setText(objBean.getFActivityPosition());

        // The lambda captures the bean of this bind. A later bind replaces the listener, so taps
        // always open the most recently bound item.
        mLlRoot.setOnClickListener(v -> {
            WonderfulDetailActivity.open(activityRecommendBean.getfObjId());
        });
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
