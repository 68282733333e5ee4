// Stand-in for com.zhy.adapter.recyclerview.base.ItemViewDelegate (base-rvadapter, not served): one item type of a
// MultiItemTypeAdapter, with its layout, the test for which items it shows, and its binding.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    /** Layout inflated for the rows of this type. */
    int getItemViewLayoutId();

    /** Whether this delegate shows the given item. */
    boolean isForViewType(T item, int position);

    /** Binds the item to the row's views. */
    void convert(ViewHolder holder, T t, int position);
}
