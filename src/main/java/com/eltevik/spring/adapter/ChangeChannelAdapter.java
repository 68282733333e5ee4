/*
 * Backs a RecyclerView that shows channel name strings and lets the user reorder them by dragging.
 * A touch-helper callback reports each move through onItemMove. That method reorders the adapter's
 * list, tells the RecyclerView about the move and then calls the optional drag listener. The list
 * is the same object the caller passed in, so the caller and getChannelNames both see the new
 * order.
 */
package com.eltevik.spring.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.recycleviewutils.RecyclerItemTouchHelperCallBack;

import java.util.ArrayList;
import java.util.Collections;

/** 组件排序适配器 */
public class ChangeChannelAdapter extends RecyclerView.Adapter<ChangeChannelAdapter.ViewHolder>
                                implements RecyclerItemTouchHelperCallBack.ItemTouchMoveListener{

    /**
     * Kept by reference rather than copied, so every drag reorders the caller's list in place.
     */
    private final ArrayList<String> channelNames;
    public OnItemDragListener mOnItemDragListener;


    public ChangeChannelAdapter(ArrayList<String> channelNames, OnItemDragListener onItemDragListener) {
        this.channelNames = channelNames;
        this.mOnItemDragListener = onItemDragListener;
    }

    /**
     * The data is swapped before notifying, so the RecyclerView reads the new order when it
     * animates the move. Collections.swap exchanges only the two given entries. Returning true
     * reports the move as handled.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        //交换数据位置
        Collections.swap(channelNames, fromPosition, toPosition);
        //刷新位置交换
        notifyItemMoved(fromPosition, toPosition);

        // The listener may be null. When present, it is called once for every onItemMove call,
        // after the list and the view already agree.
        if (mOnItemDragListener != null) {
            mOnItemDragListener.itemDrag();
        }

        return true;
    }


    @Override
    public void onItemRemove(int position) {

    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item is inflated with no parent, so layout_width and layout_height declared on the
        // item's root are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_channel, null, false);
        ChangeChannelAdapter.ViewHolder viewHolder = new ChangeChannelAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes channelNames directly, so the view always shows the order produced
        // by the swaps.
        holder.mChannelName.setText(channelNames.get(position));
    }

    @Override
    public int getItemCount() {
        return channelNames.size();
    }

    public ArrayList<String> getChannelNames() {
        return channelNames;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mChannelName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mChannelName = itemView.findViewById(R.id.tv_channel_name);
        }
    }

    /**
     * Notifies an outside party after each reorder step.
     */
    public interface OnItemDragListener {
        void itemDrag();
    }
}
