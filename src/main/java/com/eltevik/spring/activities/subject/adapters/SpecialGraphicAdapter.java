/*
 * Feeds a RecyclerView with InfosBean items and picks a different custom item view for each item
 * from its layout code. getItemViewType returns each item's fLayout. onCreateViewHolder turns that
 * code into one of five views, or an empty fallback layout; the views get the shared background
 * image and text color. onBindViewHolder hands the item at that position to the matching view.
 * Every row, whatever its layout, calls TypeJumpUtil on tap with the item's object type, object id
 * and url.
 */
package com.eltevik.spring.activities.subject.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.subject.beans.InfosBean;
import com.eltevik.spring.activities.subject.views.LeftTextRightPicView;
import com.eltevik.spring.activities.subject.views.MorePicView;
import com.eltevik.spring.activities.subject.views.SpecialAdView;
import com.eltevik.spring.activities.subject.views.SpecialRecommendItemView;
import com.eltevik.spring.activities.subject.views.TopTextBottomPicView;
import com.eltevik.spring.common.TypeJumpUtil;

import java.util.List;

public class SpecialGraphicAdapter extends RecyclerView.Adapter<SpecialGraphicAdapter.ViewHolder> {

    /**
     * View-type codes must equal the fLayout values the items carry, because getItemViewType
     * returns fLayout unchanged; code 4 is matched by its literal value in both switches.
     */
    public static final int TYPE_SPECIAL_RECOMMEND=0;//专题推荐
    public static final int TYPE_LEFT_TEXT_RIGHT_PIC = 1;//左文字右图
    public static final int TYPE_MORE_PIC = 2;//多图
    public static final int TYPE_TOP_TEXT_BOTTOM_PIC=3;//上文字下图
    private Context mContext;
    private final List<InfosBean> mInfosBeans;
    /**
     * Every custom item view gets this background image and text color when it is created, so all
     * rows of one adapter share them.
     */
    private String backgroundImg;
    private String textColor;
    private int type= TYPE_MORE_PIC;

    public SpecialGraphicAdapter(List<InfosBean> infosBeans, String backgroundImg,String textColor, int type) {
        mInfosBeans = infosBeans;
        this.backgroundImg = backgroundImg;
        this.textColor = textColor;
        this.type = type;
    }
    /**
     * Delegates to the four-argument constructor with TYPE_MORE_PIC as the type.
     */
    public SpecialGraphicAdapter(List<InfosBean> infosBeans, String backgroundImg,String textColor) {
       this(infosBeans,backgroundImg,textColor,TYPE_MORE_PIC);
    }



    @Override
    public SpecialGraphicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holds the parent's context from the most recent view creation.
        mContext = parent.getContext();
        View view;
        // viewType is the item's fLayout: an item with fLayout 3 gets a TopTextBottomPicView,
        // while an item with fLayout 7 matches no case and gets the commonlist_item_none layout.
        switch (viewType){
            case TYPE_SPECIAL_RECOMMEND:
                view= new SpecialRecommendItemView(parent.getContext(),backgroundImg,textColor);
                break;
            case TYPE_LEFT_TEXT_RIGHT_PIC:
                view=new LeftTextRightPicView(parent.getContext(),backgroundImg,textColor);
                break;
            case TYPE_MORE_PIC:
                view=new MorePicView(parent.getContext(),backgroundImg,textColor);
                break;
            case TYPE_TOP_TEXT_BOTTOM_PIC:
                view=new TopTextBottomPicView(parent.getContext(),backgroundImg,textColor);
                break;
            case 4:
                view=new SpecialAdView(parent.getContext(),2);
                break;
            default:
                // Inflated with a null root, so no layout params from the parent are applied at
                // this point.
                view= View.inflate(parent.getContext(),R.layout.commonlist_item_none,null);
                break;
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpecialGraphicAdapter.ViewHolder viewHolder, int mPosition) {
        // Updated on every bind because a recycled holder moves between positions.
        viewHolder.mPosition = mPosition;
        // Each cast relies on onCreateViewHolder having built that view class for the same code,
        // so both switches must stay in step. With no default branch, rows on the fallback layout
        // get no data, only the click listener.
        switch (viewHolder.getItemViewType()){
            case TYPE_SPECIAL_RECOMMEND:
                ((SpecialRecommendItemView)viewHolder.itemView).bindData(mInfosBeans.get(mPosition));
                break;
            case TYPE_LEFT_TEXT_RIGHT_PIC:
                ((LeftTextRightPicView)viewHolder.itemView).bindData(mInfosBeans.get(mPosition));
                break;
            case TYPE_MORE_PIC:
                ((MorePicView)viewHolder.itemView).bindData(mInfosBeans.get(mPosition));
                break;
            case TYPE_TOP_TEXT_BOTTOM_PIC:
                ((TopTextBottomPicView)viewHolder.itemView).bindData(mInfosBeans.get(mPosition));
                break;
            // Type 4 views take the item through setData instead of bindData.
            case 4:
                ((SpecialAdView)viewHolder.itemView).setData(mInfosBeans.get(mPosition));
                break;
        }
        //点击事件
        viewHolder.itemView.setOnClickListener(v -> TypeJumpUtil.jumpType(mInfosBeans.get(mPosition).getfObjType()
                , mInfosBeans.get(mPosition).getfObjId(),mInfosBeans.get(mPosition).getfUrl()));
    }


    @Override
    public int getItemCount() {
        // One row per item; an empty list shows no rows.
        return mInfosBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unknown codes pass straight through and end up in the fallback layout at creation.
        return mInfosBeans.get(position).getfLayout();
    }

    /**
     * The holder stores itself as the item view's tag, so code holding only the view can reach the
     * holder and its mPosition.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public int mPosition;

        public ViewHolder(View view) {
            super(view);
            view.setTag(this);
        }
    }
}
