/*
 * Shared base for the search result sections. It inflates a layout with a title, a vertical
 * RecyclerView and a "see more" footer, and gives subclasses access to them. Every constructor
 * calls initView, so a subclass override of initView runs inside the base constructor, before the
 * subclass constructor body. Fields that a constructor sets, such as the divider height or the
 * decoration flag, must therefore be assigned before that call. Subclasses call showTitleAndBottom
 * on each bind and lookMoreClick to post their section type.
 */
package com.eltevik.spring.activities.search.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.events.SearchModuleEvent;
import com.eltevik.spring.views.DividerGridItemDecoration;

import org.greenrobot.eventbus.EventBus;

/**
 * Function: 搜索基础View
 */

public class SearchBaseView extends LinearLayout {
    protected TextView mTvTitle;
    protected TextView mTvLookMore;
    protected RecyclerView mRecyclerView;
    /**
     * Read only in initView; when false, no divider decoration is added.
     */
    private boolean mShowItemDecoration = true;
    /**
     * The int constructor overwrites it before initView runs.
     */
    private int dividerHeightRes = R.dimen.qb_px_2;

    public SearchBaseView(Context context) {
        super(context);
        initView();
    }


    /**
     * divider is a dimension resource id such as R.dimen.qb_px_15.
     */
    public SearchBaseView(Context context, int divider) {
        super(context);
        dividerHeightRes = divider;
        initView();
    }

    public SearchBaseView(Context context, boolean showItemDecoration) {
        super(context);
        mShowItemDecoration = showItemDecoration;
        initView();
    }

    public SearchBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        inflate(getContext(), R.layout.search_anchor_view, this);
        mTvTitle = findViewById(R.id.tv_search_item_title);
        mRecyclerView = findViewById(R.id.recyclerViewSearchAnchor);
        mTvLookMore = findViewById(R.id.tv_search_all_look_more);

        Drawable jianTouIcon = getResources().getDrawable(R.drawable.icon_search_item_more);
        // setCompoundDrawablesRelative draws a drawable at the bounds it already has, so the arrow
        // gets its own minimum size here.
        jianTouIcon.setBounds(0, 0, jianTouIcon.getMinimumWidth(), jianTouIcon.getMinimumHeight());
        mTvLookMore.setCompoundDrawablesRelative(null, null, jianTouIcon, null);

        mRecyclerView = findViewById(R.id.recyclerViewSearchAnchor);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (mShowItemDecoration) {
            // getDimension returns pixels as a float, and the cast to int drops the fraction.
            mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext(),
                    (int) getContext().getResources().getDimension(dividerHeightRes), getContext().getResources().getColor(R.color.item_bottom_line)));
        }
    }

    //查看更多
    protected void lookMoreClick(int type) {
        // Posted sticky, so a subscriber that registers later still gets the latest event; the
        // subclasses pass 1 to 4.
        EventBus.getDefault().postSticky(new SearchModuleEvent(type));
    }


    //设置底部"查看更多相关"
    protected void showTitleAndBottom(int size, boolean canDraw) {
        // With canDraw true, a size of 3 shows the title and footer, while a size of 2 shows the
        // title and leaves the footer's visibility as it was. With canDraw false, both are hidden
        // whatever the size.
        if (canDraw) {
            mTvTitle.setVisibility(View.VISIBLE);
            if (size >= 3) {
                mTvLookMore.setVisibility(View.VISIBLE);
            }
        } else {
            mTvTitle.setVisibility(View.GONE);
            mTvLookMore.setVisibility(View.GONE);
        }
    }

    protected void showItemDecoration(boolean isShow) {
        // The flag is read only in initView, which runs during construction, so changing it later
        // adds or removes no decoration.
        mShowItemDecoration = isShow;
    }

}
