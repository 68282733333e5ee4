/*
 * Stacks a comment layout and a sign-up image layout in one FrameLayout and shows one of them at a
 * time. setUpWithViewPager subscribes to a TabLayout, and each selection, as well as
 * setIsShowImage, runs update, which shows the comment layout on the last tab and the image layout
 * on the others. The image layout is shown only while the isShowImage flag is set. Getters expose
 * inner views so callers can attach their own handlers.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.utils.blankj.LogUtils;

/**
 * 精彩活动详情底部视图
 */
//继承FrameLayout，两个布局叠放在同一层，根据不同情况显示不同的view
public class WonderfulBottomView extends FrameLayout {

    /**
     * While false, the image layout stays hidden even on tabs other than the last.
     */
    private boolean isShowImage = false;
    private View shareView;
    private ImageView praiseView;
    private ImageView sinupIv;
    private TextView sinupTv;
    private View commentView;
    private View signUpFl;

    /**
     * Zero until setUpWithViewPager runs; update treats zero as not linked and logs instead of
     * switching.
     */
    private int tabCount;
    /**
     * Starts at 0 and changes only through tab selection events.
     */
    private int currentPosition = 0;


    public WonderfulBottomView(Context context) {
        super(context);
        initView();
    }

    public WonderfulBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WonderfulBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Both layouts are attached to this frame, the second drawn over the first; the IDs below
        // are looked up across both.
        inflater.inflate(R.layout.bottom_comment, this, true);
        inflater.inflate(R.layout.bottom_image, this, true);
        commentView = findViewById(R.id.rl_topic_detail_bottom);
        signUpFl = findViewById(R.id.signUpFl);
        sinupTv = findViewById(R.id.sinupTv);
        sinupIv = findViewById(R.id.sinupIv);
        praiseView = findViewById(R.id.iv_topic_detail_praise);
        shareView = findViewById(R.id.iv_topic_detail_share);

        praiseView.setImageResource(R.drawable.rt_emotion);
    }

    public View getShareView() {
        return shareView;
    }

    public ImageView getPraiseView() {
        return praiseView;
    }


    public void setIsShowImage(boolean isShowImage) {
        this.isShowImage = isShowImage;
        update();
    }

    public void setImageResource(int resourceId, String content) {
        sinupIv.setImageResource(resourceId);
        sinupTv.setText(content);
    }

    public TextView getSinupTv() {
        return sinupTv;
    }

    //与tablayout关联
    public void setUpWithViewPager(TabLayout tabLayout) {
        // The count is read once here, so tabs added later do not change which position update
        // treats as last.
        tabCount = tabLayout.getTabCount();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentPosition = tab.getPosition();
                update();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void update() {
        //tabCount为0表示未调用setUpWithViewPager函数
        if (tabCount == 0) {
            LogUtils.e("未设置tablayout");
            return;
        }
        //最后一个tab显示评论视图，其余显示图片视图
        if (currentPosition == tabCount - 1) {
            // With 3 tabs, position 2 shows comments while positions 0 and 1 show the image
            // layout.
            showComment();
        } else {
            showImageView();
        }
    }

    public void showComment() {
        commentView.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden layout's space in the frame while switching.
        signUpFl.setVisibility(INVISIBLE);
    }

    public void showImageView() {
        commentView.setVisibility(INVISIBLE);
        signUpFl.setVisibility(isShowImage ? VISIBLE : INVISIBLE);
    }

    public View getImageView() {
        return sinupIv;
    }

    public View getCommentView() {
        return commentView;
    }

    public void reset() {
        sinupTv.setTextColor(getResources().getColor(R.color.white));
    }


}
