/*
 * Renders a list of ModulesBean sections, choosing a dedicated view for each module type: top,
 * graphic, recommendation or banner. Each view is themed with the constructor's background image
 * and text colour. getItemViewType maps a module's fType to one of these types and promotes some
 * graphic modules to banners. onCreateViewHolder then builds the matching view, and
 * onBindViewHolder casts holder.itemView back to it and hands over the module or its infos. Types
 * without a case get the commonlist_item_none row and are left unbound.
 */
package com.eltevik.spring.activities.subject.adapters;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.subject.beans.InfosBean;
import com.eltevik.spring.activities.subject.beans.ModulesBean;
import com.eltevik.spring.activities.subject.views.SpecialAdView;
import com.eltevik.spring.activities.subject.views.SpecialGraphicView;
import com.eltevik.spring.activities.subject.views.SpecialRecommendView;
import com.eltevik.spring.activities.subject.views.SpecialTopView;

import java.util.List;

public class SpecialContextAdapter extends RecyclerView.Adapter<SpecialContextAdapter.ViewHolder> {

    private static final String TAG = "SpecialContextAdapter";

    /**
     * These codes equal the modules' fType values. getItemViewType returns fType unchanged except
     * when it turns a TYPE_COMMON module into TYPE_AD.
     */
    public static final int TYPE_TOP = 1;//顶部
    public static final int TYPE_COMMON = 2;//图文
    public static final int TYPE_RECOMMEND = 3;//专题推荐
    public static final int TYPE_AD = 4;//Banner

    private final List<ModulesBean> mModulesBeans;
    private String backgroundImg;
    private String textColor;

    public SpecialContextAdapter(List<ModulesBean> modulesBeans, String backgroundImg, String textColor) {
        this.mModulesBeans = modulesBeans;
        this.backgroundImg = backgroundImg;
        this.textColor = textColor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_TOP:
                view = new SpecialTopView(parent.getContext(), backgroundImg, textColor);
                break;
            case TYPE_COMMON:
                view = new SpecialGraphicView(parent.getContext(), backgroundImg, textColor);
                break;
            case TYPE_RECOMMEND:
                view = new SpecialRecommendView(parent.getContext(), backgroundImg, textColor);
                break;
            case TYPE_AD:
                view = new SpecialAdView(parent.getContext(), backgroundImg, textColor, 0);
                break;
            // An unmatched type gets the empty-row layout, so a holder is still returned.
            default:
                view = View.inflate(parent.getContext(), R.layout.commonlist_item_none, null);
                break;

        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Marking the holder non-recyclable stops RecyclerView from handing this view to another
        // module's position, so state set by setData or bindData never has to be cleared.
        holder.setIsRecyclable(false);
        final ModulesBean modulesBean = mModulesBeans.get(position);
        switch (holder.getItemViewType()) {
            case TYPE_TOP:
                SpecialTopView topView = (SpecialTopView) holder.itemView;
                // Only the top view checks the module for null, and it receives just the infos
                // list rather than the whole module.
                if (modulesBean != null) {
                    topView.setData(mModulesBeans.get(position).getInfos());
                }
                break;
            case TYPE_COMMON:
                SpecialGraphicView graphicView = (SpecialGraphicView) holder.itemView;
                graphicView.setData(mModulesBeans.get(position));
                break;
            case TYPE_RECOMMEND:
                SpecialRecommendView recommendView = (SpecialRecommendView) holder.itemView;
                recommendView.setData(mModulesBeans.get(position));
                break;
            case TYPE_AD:
                SpecialAdView adView = (SpecialAdView) holder.itemView;
                adView.bindData(mModulesBeans.get(position));
                break;
            default:
                break;

        }
    }

    @Override
    public int getItemCount() {
        return mModulesBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Starts from the module's own fType. Any value that has no case in onCreateViewHolder
        // ends up as the empty row.
        int fType = mModulesBeans.get(position).getfType();
        // A TYPE_COMMON module with neither fName nor fNamePic becomes a banner row when its
        // leading infos have layout TYPE_AD. The loop stops at the first other layout: [4, 1] gives
        // TYPE_AD and [1, 4] stays TYPE_COMMON. An empty list stays TYPE_COMMON.
        if (fType == TYPE_COMMON && mModulesBeans.get(position).getfName() == null && mModulesBeans.get(position).getfNamePic() == null) {
            List<InfosBean> infosBeans = mModulesBeans.get(position).getInfos();
            // A null infos list keeps the module's own type, just as an empty list does.
            if (infosBeans == null) {
                return fType;
            }
            for (int i = 0; i < infosBeans.size(); i++) {
                if (infosBeans.get(i).getfLayout() == TYPE_AD) {
                    fType = TYPE_AD;
                } else {
                    break;
                }
            }
        }
        Log.d(TAG, "getItemViewType: " + fType);
        return fType;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a module's id changes whenever modules are inserted or removed
        // before it.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            // The holder is stored in the view's tag so code holding only the view can reach it.
            itemView.setTag(this);
        }
    }
}
