/*
 * Splits the hot search list into three horizontally paged cards of ten entries each. Each card
 * holds a vertical list driven by SearchHotListAdapter.
 */
package com.eltevik.spring.activities.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.HotSearchBean;

import java.util.List;

public class SearchHotPageAdapter extends RecyclerView.Adapter<SearchHotPageAdapter.ViewHolder> {

    private List<HotSearchBean> mList;
    private Context mContext;

    public SearchHotPageAdapter(Context mContext,List<HotSearchBean> list) {
        this.mList=list;
        this.mContext=mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_search_listhot,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // A new layout manager and adapter are set on each bind, so a recycled card shows the rows
        // of the page it is now bound to.
        viewHolder.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        int num =10;
        int start=i*num;
        int end =(i+1)*num;
        // Page i is shown only when the list holds at least (i+1)*10 entries. With 25 entries,
        // page 0 gets items 0-9 and page 1 gets items 10-19; page 2 is hidden because 25 is below
        // 30.
        if((i==0&&mList.size()>end-1)||(i==1&&mList.size()>end-1)||(i==2&&mList.size()>end-1)){
            // subList is a view backed by mList, not a copy.
            List<HotSearchBean> list = mList.subList(start,end);
            SearchHotListAdapter adapter = new SearchHotListAdapter(list);
            viewHolder.rvList.setAdapter(adapter);
            viewHolder.clList.setVisibility(View.VISIBLE);
        }else{
            viewHolder.clList.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // There are always three cards; onBindViewHolder hides any card without a full page.
        return 3;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        RecyclerView rvList;
        ConstraintLayout clList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            clList=itemView.findViewById(R.id.cl_list);
            rvList=itemView.findViewById(R.id.rv_list);
        }
    }
}
