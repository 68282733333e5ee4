/*
 * Keeps the module header, 更多 link, colors and background of SpecialGraphicView and swaps only the
 * article list for a SpecialCommonAdapter, so each article is drawn as a text row.
 */
package com.eltevik.spring.activities.subject.views;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.activities.subject.adapters.SpecialCommonAdapter;
import com.eltevik.spring.activities.subject.beans.InfosBean;

import java.util.List;

/**
 * 专题推荐模块
 * A module of recommended articles, each shown as a line of text.
 */
public class SpecialRecommendView extends SpecialGraphicView {

    public SpecialRecommendView(Context context, String backgroundImg, String textColor) {
        super(context, backgroundImg, textColor);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<InfosBean> infos) {
        return new SpecialCommonAdapter(infos, backgroundImg, textColor);
    }
}
