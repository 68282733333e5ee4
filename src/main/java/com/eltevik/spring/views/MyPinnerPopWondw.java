/*
 * Drop-down pop-up that lists PinnerItemBean titles in a RecyclerView and marks one as selected.
 * The constructor builds the whole pop-up once around the caller's list; the adapter colors each
 * row from the item's select flag. A click rewrites those flags so only the clicked row is set,
 * refreshes the list and reports the position to one listener. Callers show it under an anchor
 * with show and close it through the PopupWindow from getPopWindowWrapper.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.PinnerItemBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import java8.util.Objects;

/**
 *
 * 下拉列表选择弹窗
 *
 * */
public class MyPinnerPopWondw {
    private final View popVeiw;
    private final PopupWindow popWindowWrapper;
    private Context context;

    private TextView mItemTitle;

    public MyPinnerPopWondw(Context context, List<PinnerItemBean> items) {
        // Both arguments are checked first, so a null fails here with NullPointerException rather
        // than later during inflation or binding.
        Objects.requireNonNull(context);
        Objects.requireNonNull(items);
        this.context = context;

        // With a null parent the root's layout params are not applied; the PopupWindow size below
        // sets full width and content height instead.
        popVeiw = LayoutInflater.from(context).inflate(R.layout.my_pop_window, null);
        popWindowWrapper = new PopupWindow(popVeiw,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popWindowWrapper.update();
        popWindowWrapper.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindowWrapper.setTouchable(true);
        // Outside touches plus focus let a tap outside or the back key dismiss the window, which
        // fires any dismiss listener set through getPopWindowWrapper.
        popWindowWrapper.setOutsideTouchable(true);
        popWindowWrapper.setFocusable(true);

        RecyclerView recyclerView = popVeiw.findViewById(R.id.recyclerViewPinnerPop);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerGridItemDecoration mDecoration = new DividerGridItemDecoration(context,
                (int)context.getResources().getDimension(R.dimen.qb_px_2),
                context.getResources().getColor(R.color.item_bottom_line));
        recyclerView.addItemDecoration(mDecoration);

        CommonAdapter<PinnerItemBean> commonAdapter = new CommonAdapter<PinnerItemBean>(context, R.layout.item_pinner_pop_window, items) {
            @Override
            protected void convert(ViewHolder holder, PinnerItemBean item, int pos) {
                // mItemTitle is overwritten on every bind, so it only refers to the row bound
                // last; text and color come from items at pos.
                mItemTitle = holder.getView(R.id.tv_pinner_pop);
                mItemTitle.setText(items.get(pos).getTitle());
                // The color is set in both branches so a reused row never keeps the blue of a
                // previously selected item.
                if (items.get(pos).isSelect()) {
                    mItemTitle.setTextColor(context.getResources().getColor(R.color.bg_blue));
                }else {
                    mItemTitle.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
        };
        recyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Without a listener a click changes nothing, including the selection flags.
                if (mOnPinnerPopItemClickListener != null) {
                    // The loop clears every other flag, so exactly one item is selected
                    // afterwards; clicking position 2 of 4 leaves only item 2 true.
                    for (int i = 0; i < items.size(); i++) {
                        if (position == i) {
                            items.get(i).setSelect(true);
                        }else {
                            items.get(i).setSelect(false);
                        }
                    }
                    // The listener runs only after the list has been refreshed with the new
                    // selection.
                    commonAdapter.notifyDataSetChanged(items);
                    mOnPinnerPopItemClickListener.onItemClick(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public PopupWindow getPopWindowWrapper() {
        return popWindowWrapper;
    }

    /**
     * @param anchor 锚点视图，弹窗显示在其下方
     */
    public void show(View anchor) {
        // Shows below the anchor with no offset; Gravity.BOTTOM is the alignment passed for the
        // drop-down.
        PopupWindowCompat.showAsDropDown(popWindowWrapper, anchor, 0, 0, Gravity.BOTTOM);
    }


    public interface OnPinnerPopItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Single listener slot; setting a new one replaces the old.
     */
    public OnPinnerPopItemClickListener mOnPinnerPopItemClickListener;

    public void setOnPinnerPopItemClickListener(OnPinnerPopItemClickListener listener) {
        this.mOnPinnerPopItemClickListener = listener;
    }
}
