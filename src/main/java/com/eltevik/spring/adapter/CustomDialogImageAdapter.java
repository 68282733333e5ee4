/*
 * Shows picked images in a three-column grid whose last item may be an empty placeholder, an
 * ImageItem with a null path, that opens the image picker. Tapping a real image opens a
 * full-screen preview of every item that has a path. Its delete button asks for confirmation and
 * removes the item; when no delete listener is set, it appends a placeholder again at the end. The
 * list from setData is held by reference and changed in place by deletes and picks. The context
 * must be an Activity, since it is cast for the screen width and for the picker.
 */
package com.eltevik.spring.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.shinichi.library.ImagePreview;

import com.eltevik.spring.R;
import com.eltevik.spring.fragment.EditDialogFragment;
import com.eltevik.spring.photo.presenter.ImagePickerConfig;
import com.eltevik.spring.photo.presenter.WeChatPresenter;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.FileUtil;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.util.ArrayList;
import java.util.List;

public class CustomDialogImageAdapter extends BaseAdapter {

    /**
     * A trailing entry whose path is null is treated as the add placeholder, not as an image.
     */
    private List<ImageItem> mPhotoModel;
    private final LayoutInflater inflater; //视图容器
    /**
     * The number of columns that the usable width is split into.
     */
    private final int horizentalNum = 3;
    private final Context context;
    private int itemWidth;
    private AbsListView.LayoutParams itemLayoutParams;
    /**
     * When null, deletion keeps a trailing placeholder in the list itself; when set, the listener
     * is told after each delete instead.
     */
    private EditDialogFragment.OnDelImgListener mListener;

    public CustomDialogImageAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Throws ClassCastException if the context is not an Activity.
        int windowWidth = FileUtil.getScreenWidth((Activity) context);
        setItemWidth(windowWidth);
    }

    public CustomDialogImageAdapter(Context context, EditDialogFragment.OnDelImgListener onDelImgListener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        int windowWidth = FileUtil.getScreenWidth((Activity) context);
        setItemWidth(windowWidth);
        this.mListener = onDelImgListener;
    }

    public void setData(List<ImageItem> mPhotoModel) {
        this.mPhotoModel = mPhotoModel;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mPhotoModel == null) ? 0 : mPhotoModel.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhotoModel.get(position);
    }

    public void setItemWidth(int width) {
        // This subtracts two 2dp margins and two 14dp paddings from the width. If those come to 6
        // px and 42 px, a 1080 px screen leaves 1080 - 12 - 84 = 984 px, and integer division
        // gives square cells of 328 px.
        width = width - context.getResources().getDimensionPixelSize(R.dimen.distance_2dp) * 2 - (FileUtil.dip2px(context, 14)) * 2;
        itemWidth = (width) / horizentalNum;
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pic_del, parent, false);
            // Each newly inflated cell gets the square params; reused cells keep the ones they
            // already have.
            convertView.setLayoutParams(itemLayoutParams);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.item_grida_image);
            holder.delBtn = convertView.findViewById(R.id.release_del_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.delBtn.setTag(position);
        // The listener is set again on every bind so that a recycled cell captures its current
        // position.
        holder.image.setOnClickListener(
                view -> {
                    if (position == mPhotoModel.size() - 1 && mPhotoModel.get(position).getPath() == null) {
                        selectPhoto();
                    } else {
                        ArrayList<String> imageList = new ArrayList<>();
                        // Only real paths are collected, so the placeholder is never previewed.
                        // Because the placeholder can only be last, setIndex(position) still
                        // points at the tapped image.
                        for (int i = 0; i < mPhotoModel.size(); i++) {
                            if (mPhotoModel.get(i).getPath() != null) {
                                imageList.add(mPhotoModel.get(i).getPath());
                            }
                        }
                        ImagePreview.getInstance()
                                .setContext(context)
                                .setImageList(imageList)
                                .setShowDownButton(false)
                                .setShowCloseButton(false)
                                .setEnableDragClose(true)
                                .setEnableClickClose(true)
                                .setIndex(position)
                                .start();
                    }
                }
        );


        // Only the last item with a null path counts as the placeholder; it shows the add icon and
        // has no delete button.
        if (position == mPhotoModel.size() - 1 && mPhotoModel.get(position).getPath() == null) {
            holder.image.setImageResource(R.drawable.ic_add_grey);
            holder.delBtn.setVisibility(View.GONE);
        } else {
            holder.delBtn.setVisibility(View.VISIBLE);
            holder.delBtn.setOnClickListener(
                    v -> {
                        DialogUtil.showSureListenerDialog(context,
                                (dialog, which) -> {
                                    // Removes by the index captured at bind time. For example, [A,
                                    // B, placeholder] minus B leaves [A, placeholder], and no
                                    // placeholder is added. [A, B] minus A leaves [B], whose last
                                    // path is non-null, so a placeholder is appended.
                                    mPhotoModel.remove(position);
                                    if (mListener == null) {
                                        // 末尾没有添加占位项时补上一个
                                        if (mPhotoModel.isEmpty() || mPhotoModel.get(mPhotoModel.size() - 1).getPath() != null) {
                                            mPhotoModel.add(new ImageItem());
                                        }
                                    }
                                    // The grid is refreshed before the listener runs, so the
                                    // listener sees the already shortened list.
                                    notifyDataSetChanged();
                                    if (null != mListener) {
                                        mListener.onDelImg();
                                    }
                                },
                                "确定要删除选中的图片？", context.getResources().getString(R.string.sure));
                    }
            );
            // The stored path is a local file path, turned into a file Uri for loading.
            Uri path = Uri.parse("file://" + ((ImageItem) getItem(position)).getPath());
            if (context != null) {
                LoadImageUtils.loadLocalImage(holder.image, path, R.mipmap.qy_icon);
            }
        }
        return convertView;
    }

    private void selectPhoto() {
        // The picker allows a single image, with camera and preview enabled.
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(1) // 选择图片的数目
                .setColumnCount(4)
                .mimeTypes(ImagePickerConfig.getMimeTypes())
                .setSelectMode(0)
                .showCamera(true)
                .setPreview(true)
                .pick((Activity) context, new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError error) {
                        // A cancelled pick shows nothing; any other error shows its message.
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            ToastUtils.showShort(error.getMessage());
                        }
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        if (items != null && items.size() > 0) {
                            // A successful pick replaces the whole list, placeholder included,
                            // with the picked items; no placeholder is appended here.
                            mPhotoModel.clear();
                            mPhotoModel.addAll(items);
                            notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Holds a cell's image and delete button, kept in the view tag so reused cells skip
     * findViewById.
     */
    public class ViewHolder {
        public ImageView image;
        public ImageView delBtn;
    }
}
