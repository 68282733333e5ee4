/*
 * Shows banners in a vertical RecyclerView that fills this layout's width. Both bindData and
 * setData turn their input into a list of InfosBean. They hand that list, with the type given at
 * construction, to a fresh SpecialAdAdapter. A null input becomes an empty list, so the view shows
 * no rows instead of failing.
 */
package com.eltevik.spring.activities.subject.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.activities.subject.adapters.SpecialAdAdapter;
import com.eltevik.spring.activities.subject.beans.InfosBean;
import com.eltevik.spring.activities.subject.beans.ModulesBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Banner pictures of a special page, one under the other at the width of the screen: the banners
 * of a module (bindData) or a single banner among the articles (setData).
 */
public class SpecialAdView extends LinearLayout {

    private final int type;
    private final RecyclerView mRecyclerView;

    public SpecialAdView(Context context, String backgroundImg, String textColor, int type) {
        this(context, type);
    }

    public SpecialAdView(Context context, int type) {
        super(context);
        this.type = type;
        // These are RecyclerView.LayoutParams, the kind a parent RecyclerView needs on its rows.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, drags scroll the enclosing list rather than this inner one.
        mRecyclerView.setNestedScrollingEnabled(false);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bindData(ModulesBean module) {
        List<InfosBean> infos = module == null || module.getInfos() == null ? new ArrayList<>() : module.getInfos();
        // Each call replaces the adapter, so the previous banners are dropped.
        mRecyclerView.setAdapter(new SpecialAdAdapter(infos, type));
    }

    public void setData(InfosBean info) {
        // A single banner becomes a one-item list, so it goes through the same adapter as a
        // module's banners.
        List<InfosBean> infos = info == null ? new ArrayList<>() : Collections.singletonList(info);
        mRecyclerView.setAdapter(new SpecialAdAdapter(infos, type));
    }
}
