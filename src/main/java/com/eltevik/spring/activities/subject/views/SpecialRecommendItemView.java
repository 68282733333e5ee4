/*
 * Binds one article as a text row. Its title and time are filled by
 * SpecialUtils.showModuleTitleTime. Its ad tag, video icon or voice icon is chosen by
 * SpecialUtils.showIcon from the article's icon type and show flag. The page's text color is
 * applied again on every bind.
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
 * 专题推荐条目（无图）
 * A recommended article as text only: its title and, below it, its kind and time.
 */
public class SpecialRecommendItemView extends LinearLayout {

    private final TextView mTvTitle;
    private final TextView mTvTime;
    private final ImageView mIvVideo;
    private final ImageView mIvVoice;
    private final TextView tvAdTag;
    /**
     * Not final, because the three-argument constructor sets it only after delegating, and the XML
     * constructor never sets it.
     */
    private String textColor;

    public SpecialRecommendItemView(Context context, String backgroundImg, String textColor) {
        this(context, null);
        // This runs after the layout is built; the color is read only later, in bindData.
        this.textColor = textColor;
    }

    public SpecialRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row takes the full width, and its height wraps the inflated item.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.item_special_recommend, this, true);
        mTvTitle = findViewById(R.id.tv_special_recommend_title);
        mTvTime = findViewById(R.id.tv_special_recommend_time);
        mIvVideo = findViewById(R.id.iv_special_recommend_video);
        mIvVoice = findViewById(R.id.iv_special_recommend_voice);
        tvAdTag = findViewById(R.id.tv_special_recommend_ad);
    }

    public void bindData(InfosBean data) {
        // Null data leaves the row showing its previous content.
        if (data == null) {
            return;
        }
        // Colors are set on each bind, so a recycled row takes the current page color.
        SpecialUtils.setTextColor(mTvTitle, textColor);
        SpecialUtils.setTextColor(mTvTime, textColor);
        SpecialUtils.showModuleTitleTime(data, mTvTitle, mTvTime);
        SpecialUtils.showIcon(tvAdTag, mIvVideo, mIvVoice, data.getfIconType(), data.getfIconShow());
    }
}
