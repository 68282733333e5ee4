/*
 * RecyclerView adapter over PlayListBean items built on CommonAdapter. It shows each name and runs
 * the play animation for any item whose isPlaing() is true. Playing items can't be deleted. For
 * the rest, a confirmation removes the bean from mDatas, notifies the removal, rebinds the rows
 * after it, and passes the removed bean to the listener given to setOnItemDelListener.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.PlayListBean;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PlayListRecyclerAdapter<T extends PlayListBean> extends CommonAdapter<T> {
    private ItemDelListener onItemDelListener;

    public PlayListRecyclerAdapter(Context context, List<T> data) {
        super(context, R.layout.item_play_list, data);
    }

    @Override
    protected void convert(ViewHolder holder, T audio, final int position) {
        holder.setText(R.id.tv_program_name, audio.getfName());

        ImageView imageView = holder.getView(R.id.iv_play_state);

        if (audio.isPlaing()) {
            AnimationDrawable frameAnim = (AnimationDrawable) imageView.getBackground();
            imageView.setVisibility(View.VISIBLE);
            if (!frameAnim.isRunning()) {
                frameAnim.start();
            }
        } else {
            AnimationDrawable frameAnim = (AnimationDrawable) imageView.getBackground();

            if (frameAnim.isRunning()) {
                frameAnim.stop();
            }
            // INVISIBLE, not GONE, so the indicator keeps its space and names stay aligned across
            // rows.
            imageView.setVisibility(View.INVISIBLE);
        }

        holder.setOnClickListener(R.id.item_del, v -> {
            if (audio.isPlaing()) {
                DialogUtil.showDialogNoCancel(v.getContext(), null,v.getContext().getString(R.string.program_not_del),v.getContext().getString(R.string.iknow));
            } else {
                DialogUtil.showSureListenerDialog(v.getContext(), (dialog, which) -> {
                    // position was captured at bind time. Rebinding every later row gives their
                    // delete handlers their new positions. Example: deleting index 1 of 5 leaves 4
                    // items and rebinds indices 1 to 3.
                    mDatas.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, mDatas.size() - position);
                    if (onItemDelListener != null) {
                        onItemDelListener.onItemDelListener(audio);
                    }
                }, v.getContext().getString(R.string.sure_del),v.getContext().getResources().getString(R.string.sure));

            }
        });
    }

    public void setOnItemDelListener(ItemDelListener onItemDelListener) {
        this.onItemDelListener = onItemDelListener;
    }


    public interface ItemDelListener<T> {
        void onItemDelListener(T audio);
    }
}
