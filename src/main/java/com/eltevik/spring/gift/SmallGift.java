/*
 * One banner row for a sent gift: sender avatar and name, gift name, gift image and count.
 * setGiftData fills it from a SendGiftBean and picks one of two size sets based on the
 * BigTextUtils flag. setGiftCount updates the count and replays a zoom animation on it, and
 * setCancelAnim stops that animation.
 */
package com.eltevik.spring.gift;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.SendGiftBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.BigTextUtils;
import com.eltevik.spring.utils.tool.ViewParamsUtils;

public class SmallGift extends RelativeLayout {


    private CircleImageView circleImageView;
    private TextView sendName;
    private TextView giftName;
    private ImageView giftImage;
    private TextView giftCount;
    private View view;
    private SendGiftBean sendGiftBean;
    private final Context context;
    private RelativeLayout mGiftLayout;
    private RelativeLayout mGiftSizeLayout;


    public ScaleAnimation scaleAnimation;


    public SmallGift(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public SmallGift(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout to this view, and inflate then returns that
        // root. So view is this layout, and the lookups below search its children.
        view = LayoutInflater.from(context).inflate(R.layout.small_gift_layout, this);
        mGiftLayout = view.findViewById(R.id.rl_gift_layout);
        mGiftSizeLayout = view.findViewById(R.id.rl_gift);
        circleImageView = view.findViewById(R.id.iv_small_gift_user_img);
        sendName = view.findViewById(R.id.tv_gift_user_id);
        giftName = view.findViewById(R.id.tv_gift_name);
        giftImage = view.findViewById(R.id.iv_gift_image);
        giftCount = view.findViewById(R.id.tv_gift_count);
    }

    /**
     * Each image is loaded only when its URL is non-empty. With an empty URL, the image view keeps
     * whatever it already showed.
     */
    public void setGiftData(SendGiftBean sendGiftBean) {
        final String giftUserImagUrl = sendGiftBean.getGiftUserImagUrl();
        if (!TextUtils.isEmpty(giftUserImagUrl)){
            LoadImageUtils.loadImageNoPlaceHolder(circleImageView, giftUserImagUrl);
        }
        sendName.setText(sendGiftBean.getSendUserName());
        final String giftImageUrl = sendGiftBean.getGiftImageUrl();
        if (!TextUtils.isEmpty(giftImageUrl)){
            LoadImageUtils.loadImageNoPlaceHolder(giftImage, giftImageUrl);
        }
        giftCount.setText("x " + sendGiftBean.getCount());
        giftName.setText("送出 " + sendGiftBean.getGiftName());

        // The flag chooses between two fixed sets of dimensions and text sizes. For example, the
        // count text is 42 in large mode and 36 otherwise.
        if (BigTextUtils.getmTextInstance().getBigText()) {
            ViewParamsUtils.setViewParams(mGiftSizeLayout, R.dimen.qb_px_490, R.dimen.qb_px_110);
            ViewParamsUtils.setViewParams(circleImageView,R.dimen.qb_px_90,R.dimen.qb_px_90);
            giftCount.setTextSize(42);
            sendName.setTextSize(16);
            giftName.setTextSize(16);
            ViewParamsUtils.setViewParams(giftImage,R.dimen.qb_px_130,R.dimen.qb_px_130);
        } else {
            ViewParamsUtils.setViewParams(mGiftSizeLayout, R.dimen.qb_px_311, R.dimen.qb_px_74);
            ViewParamsUtils.setViewParams(circleImageView,R.dimen.qb_px_56,R.dimen.qb_px_56);
            giftCount.setTextSize(36);
            sendName.setTextSize(10);
            giftName.setTextSize(10);
            ViewParamsUtils.setViewParams(giftImage,R.dimen.qb_px_84,R.dimen.qb_px_84);
        }
    }


    /**
     * Each call loads a fresh ScaleAnimation and keeps it in scaleAnimation, so setCancelAnim only
     * stops the most recent one.
     */
    public void setGiftCount(int count) {
        giftCount.setText("x " + count);
        scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_zoom_in_out);
        giftCount.startAnimation(scaleAnimation);

    }

    /**
     * Does nothing if setGiftCount was never called.
     */
    public void setCancelAnim() {
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
    }
}
