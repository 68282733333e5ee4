/*
 * Renders one module of a special page: a header with the module name and a 更多 link, above a
 * vertical list of its articles. The constructor inflates the module layout into this view and
 * applies the page's text color and background image once. setData then fills the header and
 * installs a new adapter on each call. That adapter comes from createAdapter, which a subclass can
 * override to change how articles are drawn while keeping the header logic.
 */
package com.eltevik.spring.activities.subject.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.subject.SpecialMoreActivity;
import com.eltevik.spring.activities.subject.SpecialUtils;
import com.eltevik.spring.activities.subject.adapters.SpecialGraphicAdapter;
import com.eltevik.spring.activities.subject.beans.InfosBean;
import com.eltevik.spring.activities.subject.beans.ModulesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文模块
 * A module of a special page: its name (as text or as a picture), its articles laid out by each
 * article's fLayout, and 更多 when the module holds more articles than it shows.
 */
public class SpecialGraphicView extends LinearLayout {

    protected final String backgroundImg;
    protected final String textColor;
    private final View mModuleLayout;
    private final TextView mTvTitle;
    private final ImageView mIvTitle;
    private final TextView mTvMore;
    private final RecyclerView mRecyclerView;

    public SpecialGraphicView(Context context, String backgroundImg, String textColor) {
        super(context);
        this.backgroundImg = backgroundImg;
        this.textColor = textColor;
        setOrientation(VERTICAL);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_special_module, this, true);
        mModuleLayout = findViewById(R.id.ll_special_module);
        mTvTitle = findViewById(R.id.tv_special_module_title);
        mIvTitle = findViewById(R.id.iv_special_module_title);
        mTvMore = findViewById(R.id.tv_special_module_more);
        mRecyclerView = findViewById(R.id.rv_special_module);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setNestedScrollingEnabled(false);
        SpecialUtils.setTextColor(mTvTitle, textColor);
        SpecialUtils.setTextColor(mTvMore, textColor);
        SpecialUtils.loadBgImg(context, backgroundImg, mModuleLayout);
    }

    public void setData(final ModulesBean module) {
        // A null module leaves the view showing whatever it had before.
        if (module == null) {
            return;
        }
        // A name picture replaces the name text.
        if (!TextUtils.isEmpty(module.getfNamePic())) {
            mIvTitle.setVisibility(VISIBLE);
            mTvTitle.setVisibility(GONE);
            Glide.with(getContext()).load(module.getfNamePic()).into(mIvTitle);
        } else {
            mIvTitle.setVisibility(GONE);
            // Without a picture, an empty name hides the title instead of leaving a blank gap.
            mTvTitle.setVisibility(TextUtils.isEmpty(module.getfName()) ? GONE : VISIBLE);
            mTvTitle.setText(module.getfName());
        }
        // 更多 appears only when the module has more articles than it loads: 12 in total with 6
        // loaded shows it, 6 with 6 hides it.
        boolean hasMore = module.getfInfoNums() > module.getfLoadNums();
        mTvMore.setVisibility(hasMore ? VISIBLE : GONE);
        // The listener is set even while the link is hidden; it opens the full list by module id
        // and name.
        mTvMore.setOnClickListener(v -> SpecialMoreActivity.open(module.getfId(), module.getfName()));
        List<InfosBean> infos = module.getInfos() == null ? new ArrayList<>() : module.getInfos();
        mRecyclerView.setAdapter(createAdapter(infos));
    }

    /**
     * Hook for subclasses; it always receives a non-null list.
     */
    protected RecyclerView.Adapter createAdapter(List<InfosBean> infos) {
        return new SpecialGraphicAdapter(infos, backgroundImg, textColor);
    }
}
