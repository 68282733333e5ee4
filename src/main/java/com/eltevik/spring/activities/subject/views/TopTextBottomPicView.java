/*
 * A vertical item view with a title and time on top and an image below, filled from an InfosBean.
 * The constructors inflate the layout into this view and look up its children. bindData then
 * pushes the bean's title, time, image and icon settings through SpecialUtils helpers, applying
 * the stored text colour to both text views each time.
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
 * 顶部标题，底部图片类型
 */
public class TopTextBottomPicView extends LinearLayout {

    private TextView mTvTopTextBottomPicTitle;
    private TextView mTvTopTextBottomPicTime;
    private ImageView mIvTopTextBottomPic;
    private ImageView mIvTopTextBottomVideo;
    private ImageView mIvTopTextBottomVoice;

    private Context mContext;

    private TextView tvAdTag;

    private String backgroundImg;
    private String textColor;
    /**
     * Java runs this(context, null) before the two field assignments below, so while the
     * two-argument constructor runs, backgroundImg and textColor are still unset.
     */
    public TopTextBottomPicView(Context context, String backgroundImg, String textColor) {
        this(context, null);
        this.backgroundImg= backgroundImg;
        this.textColor = textColor;
    }

    public TopTextBottomPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Fills the parent's width and wraps its content in height, so the row height follows the
        // inflated layout.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.item_top_text_bottom_pic, this, true);

        mTvTopTextBottomPicTitle = findViewById(R.id.tv_top_text_bottom_pic_title);
        mTvTopTextBottomPicTime = findViewById(R.id.tv_top_text_bottom_pic_time);
        mIvTopTextBottomPic = findViewById(R.id.iv_top_text_bottom_pic);
        mIvTopTextBottomVideo = findViewById(R.id.iv_top_text_bottom_video);
        mIvTopTextBottomVoice = findViewById(R.id.iv_top_text_bottom_voice);
        tvAdTag = findViewById(R.id.tv_top_text_bottom_ad);

        // When reached through the three-argument constructor, textColor is still unset here,
        // which is why bindData applies the colour again.
        SpecialUtils.setTextColor(mTvTopTextBottomPicTitle, textColor);
        SpecialUtils.setTextColor(mTvTopTextBottomPicTime, textColor);
    }

    public void bindData(InfosBean data) {
        // A null bean leaves whatever was bound before on screen.
        if (data == null) {
            return;
        }
        SpecialUtils.setTextColor(mTvTopTextBottomPicTime, textColor);
        SpecialUtils.setTextColor(mTvTopTextBottomPicTitle, textColor);
        mTvTopTextBottomPicTitle.setText(data.getfTitle());
        // Runs after setText, so the helper receives the title view with the bean's title already
        // in it.
        SpecialUtils.showModuleTitleTime(data, mTvTopTextBottomPicTitle, mTvTopTextBottomPicTime);
        SpecialUtils.loadModuleImg(mContext, data.getfPic(), mIvTopTextBottomPic);
        int showIcon = data.getfIconShow();
        int fIconType = data.getfIconType();
        // The ad tag and the video and voice icons are all passed together, so the helper decides
        // which of them is visible from the icon type and the show flag.
        SpecialUtils.showIcon(tvAdTag, mIvTopTextBottomVideo, mIvTopTextBottomVoice, fIconType, showIcon);
    }
}
