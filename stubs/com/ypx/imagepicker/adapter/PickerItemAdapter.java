// Stand-in for YImagePicker's com.ypx.imagepicker.adapter.PickerItemAdapter (library not served).
package com.ypx.imagepicker.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.base.PickerItemView;

import java.util.ArrayList;

/**
 * The picker grid: an optional camera tile first, then the media items, each drawn by the
 * provider's item view with its place in the selection.
 */
public class PickerItemAdapter extends RecyclerView.Adapter<PickerItemAdapter.ItemHolder> {

    public interface OnActionListener {
        void onCameraClick();

        void onItemClick(ImageItem item);

        boolean onItemLongClick(ImageItem item);
    }

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_ITEM = 1;

    private final ArrayList<ImageItem> mItems;
    private final ArrayList<ImageItem> mSelected;
    private final BaseSelectConfig mConfig;
    private final IPickerPresenter mPresenter;
    private final PickerUiConfig mUiConfig;
    private final OnActionListener mListener;

    public PickerItemAdapter(ArrayList<ImageItem> items, ArrayList<ImageItem> selected, BaseSelectConfig config,
                             IPickerPresenter presenter, PickerUiConfig uiConfig, OnActionListener listener) {
        mItems = items;
        mSelected = selected;
        mConfig = config;
        mPresenter = presenter;
        mUiConfig = uiConfig;
        mListener = listener;
    }

    private int cameraCount() {
        return mConfig.isShowCamera() ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position < cameraCount() ? TYPE_CAMERA : TYPE_ITEM;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PickerItemView view = mUiConfig.getPickerUiProvider().getItemView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_CAMERA) {
            view.bindCamera();
            view.setOnClickListener(v -> mListener.onCameraClick());
        }
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) return;
        final ImageItem item = mItems.get(position - cameraCount());
        int maxWidth = holder.itemView.getResources().getDisplayMetrics().widthPixels / Math.max(1, mConfig.getColumnCount());
        ((PickerItemView) holder.itemView).bindData(item, mSelected.indexOf(item), maxWidth, mPresenter, mUiConfig);
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(item));
        holder.itemView.setOnLongClickListener(v -> mListener.onItemLongClick(item));
    }

    @Override
    public int getItemCount() {
        return mItems.size() + cameraCount();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(PickerItemView itemView) {
            super(itemView);
        }
    }
}
