/*
 * Shows a post's picked images in a grid, where a trailing ImageItem with a null path acts as an
 * "add" tile. convert binds each cell: tapping the add tile opens a multi-select picker seeded
 * with the current images, tapping a real image opens a full-screen preview, and the delete badge
 * asks for confirmation before removing the image and restoring the add tile. onItemMove reorders
 * the same list in place for drag handling, and the three public callbacks report an add tap, the
 * list becoming only the add tile, and the add tile coming back.
 */
package com.eltevik.spring.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cc.shinichi.library.ImagePreview;

import com.eltevik.spring.R;
import com.eltevik.spring.fragment.EditDialogFragment;
import com.eltevik.spring.photo.presenter.ImagePickerConfig;
import com.eltevik.spring.photo.presenter.WeChatPresenter;
import com.eltevik.spring.recycleviewutils.RecyclerItemTouchHelperCallBack;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;

public class SendTopicImageAdapter extends CommonAdapter<ImageItem> implements RecyclerItemTouchHelperCallBack.ItemTouchMoveListener {
    private final Context mContext;
    /**
     * The list passed to the constructor; every removal, append, clear and swap below goes through
     * this reference, and at most one null-path item is kept, at the end.
     */
    private final ArrayList<ImageItem> mPhotoModelList;
    private EditDialogFragment.OnDelImgListener mListener;

    public NoImageListener mNoImageListener;
    public LastImageCanDragCallBack mLastImageCanDragCallBack;
    public AddImageListener mAddImageListener;

    public interface LastImageCanDragCallBack {
        void lastImageCanDrag();
    }

    public interface NoImageListener {
        void noImage();
    }

    public interface AddImageListener {
        void addImage();
    }

    public SendTopicImageAdapter(Context context, int layoutId, ArrayList<ImageItem> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
        this.mPhotoModelList = datas;
    }

    @Override
    protected void convert(ViewHolder holder, ImageItem photoModel, int position) {
        ImageView imageView = holder.getView(R.id.item_grida_image);
        ImageView release_del_pic = holder.getView(R.id.release_del_pic);
        imageView.setOnClickListener(v -> {
            // 最后一项为空的“+”号图片时打开选择器，否则预览
            if (position == mPhotoModelList.size() - 1 && mPhotoModelList.get(position).getPath() == null) {
                if (mAddImageListener != null) {
                    mAddImageListener.addImage();
                }
                selectPhoto();
            } else {
                ArrayList<String> imageArrayList = new ArrayList<>();
                // Only non-null paths are collected, so the add tile is skipped; because it can
                // only sit last, earlier positions still match preview indexes, e.g. three photos
                // plus the tile, tapping position 1 previews index 1 of 3.
                for (int i = 0; i < mPhotoModelList.size(); i++) {
                    if (mPhotoModelList.get(i).getPath() != null) {
                        imageArrayList.add(mPhotoModelList.get(i).getPath());
                    }
                }
                ImagePreview.getInstance()
                    // 上下文
                    .setContext(mContext)
                    // 图片地址list
                    .setImageList(imageArrayList)
                    // 是否显示下载按钮
                    .setShowDownButton(false)
                    // 是否显示关闭按钮
                    .setShowCloseButton(false)
                    // 是否开启拖拽退出功能
                    .setEnableDragClose(true)
                    // 是否开启点击退出功能
                    .setEnableClickClose(true)
                    // 设置从第几张开始看（索引从0开始）
                    .setIndex(position)
                    // 开始预览
                    .start();
            }
        });

        // A null path counts as the add tile only in the last position; it shows a fixed icon and
        // hides the delete badge, so the placeholder itself can never be deleted.
        if (position == mPhotoModelList.size() - 1 && photoModel.getPath() == null) {
            imageView.setImageResource(R.drawable.ic_add_grey);
            release_del_pic.setVisibility(View.GONE);
        } else {
            LoadImageUtils.loadLocalImage(imageView, photoModel.getPath(), R.mipmap.qy_icon);
            release_del_pic.setVisibility(View.VISIBLE);
        }
        release_del_pic.setOnClickListener(v -> DialogUtil.showSureListenerDialog(mContext, (dialog, which) -> {
            mPhotoModelList.remove(position);
            // An emptied list returns early, so neither a refresh nor the deletion callback
            // happens.
            if (mPhotoModelList.size() <= 0) {
                return;
            }
            // A real last item after removal means the list was full with no add tile, e.g. 9
            // photos minus one leaves 8, so a placeholder is appended to bring the add tile back.
            String path = mPhotoModelList.get(mPhotoModelList.size() - 1).getPath();
            if (path != null) {
                mPhotoModelList.add(new ImageItem());
                if (mLastImageCanDragCallBack != null) {
                    mLastImageCanDragCallBack.lastImageCanDrag();
                }
            }
            // Only the add tile is left, e.g. one photo plus the tile, then deleting the photo.
            if (mPhotoModelList.size() == 1 && path == null) {
                if (mNoImageListener != null) {
                    mNoImageListener.noImage();
                }
            }
            notifyDataSetChanged();

            // 通知图片已删除
            if (mListener != null) {
                mListener.onDelImg();
            }
        }, "确定要删除选中的图片？", mContext.getResources().getString(R.string.sure)));
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            // Swapping neighbours one step at a time moves the item while keeping the others in
            // order, e.g. moving 0 to 2 turns [A,B,C] into [B,C,A].
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mPhotoModelList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mPhotoModelList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // Rebinding the whole span matters because convert captures position in its click
        // handlers, which would otherwise point at old indexes.
        notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1);
        return true;
    }

    @Override
    public void onItemRemove(int position) {
    }

    public void setNoImageListener(NoImageListener mNoImageListener) {
        this.mNoImageListener = mNoImageListener;
    }

    public void lastCanDragCallBack(LastImageCanDragCallBack lastImageCanDragCallBack) {
        this.mLastImageCanDragCallBack = lastImageCanDragCallBack;
    }


    public void setAddImageListener(AddImageListener addImageListener) {
        this.mAddImageListener = addImageListener;
    }

    private void selectPhoto() {
        // 去掉最后一张“+”号图片，作为已选图片传入
        ArrayList<ImageItem> photoModels = new ArrayList<>(mPhotoModelList);
        photoModels.remove(photoModels.size() - 1);
        ImagePicker.withMulti(new WeChatPresenter())//指定presenter
        .setMaxCount(9)//设置选择的最大数
        .setColumnCount(4)
        .setOriginal(true)
        .mimeTypes(ImagePickerConfig.getMimeTypes())
        .setSelectMode(1)
        .setDefaultOriginal(mPhotoModelList.get(0).isOriginalImage)
        .showCamera(true)
        .setPreview(true)
        .setLastImageList(photoModels)
        .pick((Activity) mContext, new OnImagePickCompleteListener2() {
            @Override
            public void onPickFailed(PickerError e) {
                // A user cancel is silent; any other picker error is shown as a toast.
                if (PickerError.CANCEL.getCode() != e.getCode()) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            /**
             * 照片选择完成后的回调
             * @param imageItems 返回选择到的图片集合
             */
            @Override
            public void onImagePickComplete(ArrayList<ImageItem> imageItems) {
                // An empty or null result leaves the current list untouched.
                if (imageItems != null && imageItems.size() > 0) {
                    // The picker's result already includes the preselected images, so it replaces
                    // the list rather than adding to it.
                    mPhotoModelList.clear();
                    // 照片size未达到上限时，add一张空的照片
                    if (imageItems.size() < 9) {
                        ImageItem empty = new ImageItem();
                        empty.isOriginalImage = false;
                        imageItems.add(empty);
                    }
                    mPhotoModelList.addAll(imageItems);
                    notifyDataSetChanged();
                }
            }
        });
    }
}
