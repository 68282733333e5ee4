/*
 * Fills one grid page with up to eight gifts, showing each gift's icon, name and price, and
 * highlights the chosen cell. The highlighted position comes from index and isSelectOne, which are
 * set in the constructor or through setIndex. When isSelectOne is false, that cell's icon also
 * plays a zoom animation. A gift's own choose flag can highlight its cell as well. setIndex only
 * stores the values, so the grid redraws only after the adapter is notified of a change.
 */
package com.eltevik.spring.gift;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.GiftsListBean;
import com.eltevik.spring.utils.LoadImageUtils;

import java.util.List;

public class CustomGridViewAdapter extends BaseAdapter {

    private static final String TAG = CustomGridViewAdapter.class.getSimpleName();
    private final List<GiftsListBean.GiftsBean> gifts;
    private final Context context;
    /**
     * Position within this page's list; a value outside 0 to 7 highlights no cell.
     */
    private int index;
    private boolean isSelectOne;

    public CustomGridViewAdapter(Context context,List<GiftsListBean.GiftsBean> gifts,int index,boolean isSelectOne){
        this.context=context;
        this.gifts=gifts;
        this.index=index;
        this.isSelectOne = isSelectOne;
    }

    public void setIndex(int index, boolean isSelectOne){
        this.index = index;
        this.isSelectOne = isSelectOne;
    }



    @Override
    public int getCount() {
        // A null list gives an empty grid. Eleven gifts still give eight cells, so the last three
        // are never shown by this adapter.
        if(gifts == null){
            return 0;
        }else {
            if(gifts.size() > 8){
                return 8;
            }else {
                return gifts.size();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell gifts apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;


        // Inflates a layout only when there is no view to recycle, and caches the child lookups in
        // the view's tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_gift, null);
            holder.iv_gift_gift = convertView.findViewById(R.id.iv_gift_gift);
            holder.tv_gift_name = convertView.findViewById(R.id.tv_gift_name);
            holder.tv_gift_price = convertView.findViewById(R.id.tv_gift_price);
            holder.linearLayout = convertView.findViewById(R.id.ll_item_gift);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        GiftsListBean.GiftsBean gift = gifts.get(position);
        holder.tv_gift_name.setText(gift.getFName());
        holder.tv_gift_price.setText(gift.getFPoint() + "");
        ImageView iv_gift_gift = holder.iv_gift_gift;
        String fIcon = gift.getFIcon();
        LoadImageUtils.loadImageNoPlaceHolder(holder.iv_gift_gift, fIcon);
         // The choose flag sets or clears the background first. Clearing it to 0 removes a
         // highlight left on a recycled view; the index check below can still turn it on.
         boolean choose = gift.isChoose();
         if(choose){
             Log.i("info", "giftType="+choose);
             holder.linearLayout.setBackgroundResource(R.drawable.radio_gift_select_bg);
         }else{
             holder.linearLayout.setBackgroundResource(0);
         }
        // The selected position is highlighted either way. Only a selection with isSelectOne false
        // restarts the zoom animation, and it does so each time this cell is bound.
        if (index == position && isSelectOne){

            iv_gift_gift.setSelected(true);
            holder.linearLayout.setBackgroundResource(R.drawable.radio_gift_select_bg);

        }else if (index == position && !isSelectOne){
            iv_gift_gift.setSelected(true);
            holder.linearLayout.setBackgroundResource(R.drawable.radio_gift_select_bg);
            iv_gift_gift.startAnimation((ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_zoom_in_out));
        }else{
            // The background is left as the choose flag set it; only the icon's selected state is
            // cleared.
            iv_gift_gift.setSelected(false);
        }



        return convertView;
    }



    class ViewHolder{
        ImageView iv_gift_gift;
        TextView tv_gift_name;
        TextView tv_gift_price;
        LinearLayout linearLayout;
    }
}
