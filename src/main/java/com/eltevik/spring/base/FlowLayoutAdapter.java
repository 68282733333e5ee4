/*
 * Keeps a list of items and builds every item view at once: MyFlowLayout.setAdapter asks getCount,
 * then calls getView for each position in order, and there is no view recycling. getView picks the
 * layout per item, wraps the inflated view in a ViewHolder that caches lookups by id, lets the
 * subclass fill it, and wires the tap. The subclass supplies the layout, the binding and the click
 * handling.
 */
package com.eltevik.spring.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Feeds MyFlowLayout: one view per item, inflated from getItemLayoutID, filled in bindDataToView;
 * a tap on an item reaches onItemClick.
 */
public abstract class FlowLayoutAdapter<T> {

    /**
     * The list is held by reference, but MyFlowLayout builds views from it only inside setAdapter.
     */
    private final List<T> mList;

    public FlowLayoutAdapter(List<T> list) {
        mList = list;
    }

    public int getCount() {
        // A null list counts as empty, so setAdapter adds no views.
        return mList == null ? 0 : mList.size();
    }

    public T getItem(int position) {
        // The position must lie in 0..getCount()-1.
        return mList.get(position);
    }

    public abstract int getItemLayoutID(int position, T t);

    public abstract void bindDataToView(ViewHolder holder, int position, T t);

    public abstract void onItemClick(int position, T t);

    /**
     * Builds the view of one item inside parent.
     */
    View getView(ViewGroup parent, final int position) {
        final T t = getItem(position);
        // The view is inflated against the parent so it gets that parent's layout params, but it
        // is not attached, because MyFlowLayout adds it itself with addView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutID(position, t), parent, false);
        bindDataToView(new ViewHolder(itemView), position, t);
        // The listener keeps the position and item it was built with.
        itemView.setOnClickListener(v -> onItemClick(position, t));
        return itemView;
    }

    public static class ViewHolder {
        private final View mItemView;
        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View itemView) {
            mItemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            // The first lookup of an id runs findViewById and stores the result, so later calls
            // for the same id skip the search.
            View view = mViews.get(viewId);
            if (view == null) {
                view = mItemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            // The cast is unchecked; asking for the wrong view type fails with a
            // ClassCastException in the caller.
            return (V) view;
        }

        public ViewHolder setText(int viewId, CharSequence text) {
            // viewId must name a TextView or a subclass of it; returning this lets calls be
            // chained.
            TextView tv = getView(viewId);
            tv.setText(text);
            return this;
        }

        public View getItemView() {
            return mItemView;
        }
    }
}
