/*
 * Shows the page's top recommendations in a single horizontally scrolling RecyclerView. setData
 * hands the list to a new SpecialTopAdapter, together with the background image and text color
 * captured at construction.
 */
package com.eltevik.spring.activities.subject.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.activities.subject.adapters.SpecialTopAdapter;
import com.eltevik.spring.activities.subject.beans.InfosBean;

import java.util.List;

/**
 * 顶部推荐
 * The top of a special page: its recommended articles side by side, scrolled sideways.
 */
public class SpecialTopView extends LinearLayout {

    private final String backgroundImg;
    private final String textColor;
    private final RecyclerView mRecyclerView;

    public SpecialTopView(Context context, String backgroundImg, String textColor) {
        super(context);
        this.backgroundImg = backgroundImg;
        this.textColor = textColor;
        // These are RecyclerView.LayoutParams, so the view can serve as a row of an enclosing
        // RecyclerView.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView = new RecyclerView(context);
        // HORIZONTAL with reverseLayout false lays items out left to right, starting from the
        // first.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(List<InfosBean> infos) {
        // A null list keeps the previous adapter and its items; an empty list replaces them with
        // nothing.
        if (infos == null) {
            return;
        }
        mRecyclerView.setAdapter(new SpecialTopAdapter(infos, backgroundImg, textColor));
    }
}
