/*
 * Shows one special-topic article as a title and time above up to three pictures, with the ad,
 * video and voice markers. The constructor inflates the layout and collects the three picture
 * views in left-to-right order. bindData recolours the text, fills the title and time, splits the
 * picture addresses and fills the cells in that order, then sets the markers through SpecialUtils.
 */
package com.eltevik.spring.activities.subject.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.subject.SpecialUtils;
import com.eltevik.spring.activities.subject.beans.InfosBean;

/**
 * 多图类型
 * The title above a row of three pictures; fPic holds the picture addresses separated by commas.
 */
public class MorePicView extends LinearLayout {

    private final Context mContext;
    private final TextView mTvTitle;
    private final TextView mTvTime;
    private final ImageView[] mPics;
    private final ImageView mIvVideo;
    private final ImageView mIvVoice;
    private final TextView tvAdTag;
    private String textColor;

    public MorePicView(Context context, String backgroundImg, String textColor) {
        // Chains to the inflating constructor first; textColor is stored afterwards and only
        // applied by bindData.
        this(context, null);
        this.textColor = textColor;
    }

    public MorePicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.item_more_pic, this, true);
        mTvTitle = findViewById(R.id.tv_more_pic_title);
        mTvTime = findViewById(R.id.tv_more_pic_time);
        // Array order is the order in which addresses from fPic are placed, left to right.
        mPics = new ImageView[]{findViewById(R.id.iv_more_pic_1), findViewById(R.id.iv_more_pic_2), findViewById(R.id.iv_more_pic_3)};
        mIvVideo = findViewById(R.id.iv_more_pic_video);
        mIvVoice = findViewById(R.id.iv_more_pic_voice);
        tvAdTag = findViewById(R.id.tv_more_pic_ad);
    }

    public void bindData(InfosBean data) {
        // A null article leaves the previous pictures and text in place.
        if (data == null) {
            return;
        }
        SpecialUtils.setTextColor(mTvTitle, textColor);
        SpecialUtils.setTextColor(mTvTime, textColor);
        SpecialUtils.showModuleTitleTime(data, mTvTitle, mTvTime);
        // String.split drops trailing empty pieces: "a.jpg, b.jpg," gives two entries, the second
        // still starting with a space, so the third cell is hidden. An empty or null fPic gives no
        // entries and hides all three cells; entries past the third are never shown.
        String[] urls = TextUtils.isEmpty(data.getfPic()) ? new String[0] : data.getfPic().split(",");
        for (int i = 0; i < mPics.length; i++) {
            // A missing picture keeps its place, so the others stay the same size.
            if (i < urls.length) {
                mPics[i].setVisibility(View.VISIBLE);
                // trim removes spaces left around the commas, such as the one before b.jpg above.
                SpecialUtils.loadModuleImg(mContext, urls[i].trim(), mPics[i]);
            } else {
                mPics[i].setVisibility(View.INVISIBLE);
            }
        }
        SpecialUtils.showIcon(tvAdTag, mIvVideo, mIvVoice, data.getfIconType(), data.getfIconShow());
    }
}
