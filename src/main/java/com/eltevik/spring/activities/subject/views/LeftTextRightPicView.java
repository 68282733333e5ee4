/*
 * Shows one special-topic article as a row with title and time on the left, one picture on the
 * right, and the ad, video and voice markers. The layout is inflated once in the constructor, and
 * bindData refills it for each article, leaving formatting, colouring and image loading to
 * SpecialUtils.
 */
package com.eltevik.spring.activities.subject.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.subject.SpecialUtils;
import com.eltevik.spring.activities.subject.beans.InfosBean;

/**
 * 左边文字，右边图片类型
 */
public class LeftTextRightPicView extends LinearLayout {

    private final Context mContext;
    private final TextView mTvTitle;
    private final TextView mTvTime;
    private final ImageView mIvPic;
    private final ImageView mIvVideo;
    private final ImageView mIvVoice;
    private final TextView tvAdTag;
    private String textColor;

    public LeftTextRightPicView(Context context, String backgroundImg, String textColor) {
        // Chains to the inflating constructor, so the views exist before textColor is stored; the
        // colour only takes effect at the next bindData.
        this(context, null);
        this.textColor = textColor;
    }

    public LeftTextRightPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.item_left_text_right_pic, this, true);
        mTvTitle = findViewById(R.id.tv_left_text_right_pic_title);
        mTvTime = findViewById(R.id.tv_left_text_right_pic_time);
        mIvPic = findViewById(R.id.iv_left_text_right_pic);
        mIvVideo = findViewById(R.id.iv_left_text_right_video);
        mIvVoice = findViewById(R.id.iv_left_text_right_voice);
        tvAdTag = findViewById(R.id.tv_left_text_right_ad);
    }

    public void bindData(InfosBean data) {
        // A null article leaves whatever the row showed before.
        if (data == null) {
            return;
        }
        // The colour is applied on every bind, before the title and time are filled in.
        SpecialUtils.setTextColor(mTvTitle, textColor);
        SpecialUtils.setTextColor(mTvTime, textColor);
        SpecialUtils.showModuleTitleTime(data, mTvTitle, mTvTime);
        SpecialUtils.loadModuleImg(mContext, data.getfPic(), mIvPic);
        // fIconType and fIconShow decide which of the ad tag, video icon and voice icon appear.
        SpecialUtils.showIcon(tvAdTag, mIvVideo, mIvVoice, data.getfIconType(), data.getfIconShow());
    }
}
