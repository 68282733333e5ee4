/*
 * Lists one page of hot search entries as rows, each with a rank number, the keyword text and a
 * divider. Ranks one to three get their own badge backgrounds with white text; later ranks show
 * dark yellow text on white. Tapping a row copies the entry's ids and object type into a
 * BannerBean and hands it to TypeJumpUtil.jumpType.
 */
package com.eltevik.spring.activities.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.BannerBean;
import com.eltevik.spring.bean.HotSearchBean;
import com.eltevik.spring.common.TypeJumpUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchHotListAdapter extends RecyclerView.Adapter<SearchHotListAdapter.ViewHolder> {

    private Context mContext;
    private List<HotSearchBean> mList =new ArrayList<>();

    /**
     * myList replaces the default empty list and must not be null, since getItemCount reads its
     * size.
     */
    public SearchHotListAdapter(List<HotSearchBean> myList) {
        this.mList = myList;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The context is captured here because onBindViewHolder needs it for drawables and colors,
        // and RecyclerView creates a holder before binding it.
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_hotlist,viewGroup,false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The rank badge follows the layout position: position 0 shows 1 on the first badge, and
        // position 3 shows 4 in the plain white style.
        int position= viewHolder.getLayoutPosition();
        if(position==0){
            viewHolder.tvNum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_search_hotlist_num1));
            viewHolder.tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }else if(position==1){
            viewHolder.tvNum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_search_hotlist_num2));
            viewHolder.tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }else if(position==2){
            viewHolder.tvNum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_search_hotlist_num3));
            viewHolder.tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }else{
            viewHolder.tvNum.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            viewHolder.tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.bg_yellow_dark));
        }
        // Appending the empty string turns the rank into text, so setText is not handed an int,
        // which it would read as a resource id.
        viewHolder.tvNum.setText(position+1+"");
        viewHolder.tvText.setText(mList.get(position).getFKeyWord());
        viewHolder.cl_item.setOnClickListener(view -> {
            // The ids are turned into strings with + "" before going into BannerBean; the object
            // type is passed unchanged.
            HotSearchBean bean = mList.get(i);
            BannerBean myBean = new BannerBean();
            myBean.setFId(bean.getFId()+"");
            myBean.setFObjId(bean.getFObjId()+"");
            myBean.setFObjType(bean.getFObjType());
            TypeJumpUtil.jumpType(myBean);
        });
        // The divider is hidden only under the last row.
        if(i<mList.size()-1){
            viewHolder.vLine.setVisibility(View.VISIBLE);
        }else{
            viewHolder.vLine.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvNum,tvText;
        ConstraintLayout cl_item;
        View vLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNum=itemView.findViewById(R.id.tv_num);
            tvText=itemView.findViewById(R.id.tv_text);
            cl_item=itemView.findViewById(R.id.cl_item);
            vLine=itemView.findViewById(R.id.v_line);
        }
    }
}
