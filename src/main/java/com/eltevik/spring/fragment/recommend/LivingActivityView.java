/*
 * Renders one recommended live activity as a Tangram card. The constructors inflate a fixed item
 * layout into this LinearLayout and cache its child views, and postBindView fills them from the
 * cell's "items" JSON. Name, cover, start time and a state badge come from the first item's "fObj"
 * object, while the id used on click comes from that same first item parsed as a
 * RecommendLivingBean. Tapping the card goes through goToLive, which opens the live room only when
 * the login check passes.
 */
package com.eltevik.spring.fragment.recommend;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.livedetail.FullScreenActivity;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.utils.tool.SimpleDataFormateUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.Date;
import java.util.List;

/**
 * 推荐页精彩活动
 */
public class LivingActivityView extends LinearLayout implements ITangramViewLifeCycle {
    private static final String TAG = "LivingActivityView";
    private View mInflate;
    private ImageView mCoverIv;
    private ImageView mIvTips;
    private TextView mTvName;
    private TextView mTvTime;
    private TextView mTvAddress;

    public LivingActivityView(Context context) {
        super(context);
        initView();
    }

    public LivingActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LivingActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        // Because the root passed to inflate is this view, the layout is attached here and the
        // returned view is this view itself, so the click listener set on it later covers the
        // whole card.
        this.mInflate = inflate(getContext(), R.layout.wonderful_recycler_item, this);
        mCoverIv = (ImageView) findViewById(R.id.coverIv);
        mIvTips = (ImageView) findViewById(R.id.tips);
        mTvName = (TextView) findViewById(R.id.activityName);
        mTvTime = (TextView) findViewById(R.id.tv_column_time);
        // The address field is looked up here but is hidden in postBindView after a successful
        // bind.
        mTvAddress = (TextView) findViewById(R.id.tv_collect_num);
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
        // The "items" parameter is expected to be a JSON array, and only its first element is
        // used; its "fObj" field is itself a JSON string that is parsed a second time into FOBj.
        JSONArray jsonArray = JSONObject.parseArray(cell.optStringParam("items"));
        RecommendLivingBean.FOBj fOBj = null;
        if (jsonArray != null && jsonArray.size() > 0) {
            JSONObject json = jsonArray.getJSONObject(0);
            String fObjJson = json.getString("fObj");
            fOBj = JSONObject.parseObject(fObjJson, RecommendLivingBean.FOBj.class);
        }

        List<RecommendLivingBean> wonderfuls = JSONObject.parseArray(cell.optStringParam("items"), RecommendLivingBean.class);
        // If the array is empty or has no usable "fObj", nothing is bound and any values from a
        // previous bind stay on screen.
        if (wonderfuls == null || fOBj == null || wonderfuls.size() <= 0) {
            return;
        }
        RecommendLivingBean livingBean = wonderfuls.get(0);
        mTvName.setText(fOBj.getFName());
        String image = fOBj.getFIcon();
        LoadImageUtils.loadImage(mCoverIv, image, R.drawable.placehold_video_live);
        // fLiveStarttime is taken as epoch milliseconds, and the pattern yields two-digit month
        // and day, then hour and minute on a 24-hour clock.
        String format = SimpleDataFormateUtils.getDateByFormate(new Date(fOBj.getFLiveStarttime()), "MM.dd HH:mm");
        mTvTime.setText(format);
        mTvAddress.setVisibility(GONE);//不显示地址
        // The badge is chosen by comparing the clock with the start and end times at bind time, so
        // it is not refreshed while the card stays on screen.
        mIvTips.setImageResource(fOBj.getTipsResource());
        mInflate.setOnClickListener(v -> {
            // The id is read at tap time from the bean captured by the listener of the most recent
            // bind.
            String fObjId = livingBean.getFObjId();
            //跳转到直播页面
            goToLive(fObjId);
        });
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    /**
     * Opens the live room for activityId through FullScreenActivity with the current login user
     * when LoginUtils.loginToDo accepts the top activity; otherwise it shows a short toast asking
     * the user to log in.
     */
    public void goToLive(String activityId) {
        //如果登陆了跳到直播间，否则提示登录
        if (LoginUtils.loginToDo(ActivityUtils.getTopActivity())) {
            //直播间X5什么的跳转页面
            FullScreenActivity.goToX5WebView(activityId, LoginUserUtil.getLoginUser());
        } else {
            ToastUtils.showCustomeShortToast("请先登录");
        }
    }
}
