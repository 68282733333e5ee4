/*
 * Backs a ListView of program names in which the row at inPosition is the current item: it is
 * drawn in the selected colour, and its frame animation runs while isPlaying is true. Rows reuse a
 * ButterKnife-bound holder kept in the view tag. The delete button refuses to remove the current
 * row. Otherwise, after confirmation, it removes the entry, finds the current item again by name
 * in the shorter list, and reports the new index to ItemDelListener. notifyData lets callers move
 * the highlight.
 */
package com.eltevik.spring.adapter;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.utils.tool.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayListAdapter extends BaseAdapter {
    private List<String> mList;
    /**
     * Index of the current item in mList; changed by a confirmed delete and by notifyData.
     */
    private int inPosition;
    private boolean isPlaying;
    private ItemDelListener mDelListener;

    public PlayListAdapter(ArrayList<String> list, int inPosition, boolean isPlaying, ItemDelListener mDelListener) {
        this.mList = list;
        this.inPosition = inPosition;
        this.isPlaying = isPlaying;
        this.mDelListener = mDelListener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind sets text colour and indicator visibility in both branches, so a recycled row
        // never keeps the highlight or animation of the row it last showed.
        holder.tvProgramName.setText(mList.get(position));
        if (position == inPosition) {
            holder.tvProgramName.setTextColor(parent.getContext().getResources().getColor(R.color.text_color_selected));
            // The indicator's background must be an AnimationDrawable in the layout, or this cast
            // throws.
            AnimationDrawable drawable = (AnimationDrawable) holder.ivPlayState.getBackground();
            if (isPlaying) {
                holder.ivPlayState.setVisibility(View.VISIBLE);
                // Checking isRunning first avoids restarting the animation from its first frame on
                // every rebind.
                if (!drawable.isRunning()){
                    drawable.start();
                }
            } else {
                if (drawable.isRunning()) {
                    drawable.stop();
                }
                holder.ivPlayState.setVisibility(View.GONE);
            }
        } else {
            holder.ivPlayState.setVisibility(View.GONE);
            holder.tvProgramName.setTextColor(parent.getContext().getResources().getColor(R.color.main_text_color));
        }

        holder.itemDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current row can't be deleted; an information dialog is shown in its place.
                if (position == inPosition) {
                    DialogUtil.showDialogNoCancel(v.getContext(), null, v.getContext().getString(R.string.program_not_del), v.getContext().getString(R.string.iknow));
                    return;
                }
                DialogUtil.showSureListenerDialog(v.getContext(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The current item's name is read before the removal, because removing a
                        // lower index shifts it down. Example: [A, B, C, D] with inPosition 2 (C);
                        // deleting position 0 leaves [B, C, D], the loop finds C at 1, and both
                        // inPosition and the listener get 1.
                        String currentAudio = mList.get(inPosition);
                        mList.remove(position);
                        // With duplicate names the listener is called once per match, and
                        // inPosition ends at the last one.
                        for (int i = 0; i < mList.size(); i++) {
                            if (currentAudio.equals(mList.get(i))) {
                                inPosition = i;
                                if (mDelListener != null) {
                                    mDelListener.onItemDelListener(i);
                                }
                            }
                        }
                        notifyDataSetChanged();
                    }
                }, v.getContext().getString(R.string.sure_del), v.getContext().getResources().getString(R.string.sure));
            }
        });
        return convertView;
    }

    /**
     * Moves the highlight to a new index and redraws every row.
     */
    public void notifyData(int inPosition) {
        this.inPosition = inPosition;
        notifyDataSetChanged();
    }


    static class ViewHolder {
        @BindView(R.id.tv_program_name)
        TextView tvProgramName;
        @BindView(R.id.iv_play_state)
        ImageView ivPlayState;
        @BindView(R.id.item_del)
        ImageView itemDel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Told the current item's new index after a deletion has shifted the list.
     */
    public interface ItemDelListener{
        void onItemDelListener(int position);
    }
}
