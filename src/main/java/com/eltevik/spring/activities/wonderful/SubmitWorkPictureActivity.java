/*
 * Lets the user pick a capped number of images, shows them in a three-column grid with an add tile
 * and a delete button on each image, then uploads them and submits them as a picture work. The
 * image list is an observable list shared by the grid adapter, the picker callback and the submit
 * handler. Its listener turns the submit button on or off whenever the list changes. On submit,
 * unless the first image is marked original, every path goes through Luban compression, and the
 * upload starts only after the last compressed file arrives.
 */
package com.eltevik.spring.activities.wonderful;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.QiNiuUploadDataResult;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.nets.RequestDataManager;
import com.eltevik.spring.photo.presenter.ImagePickerConfig;
import com.eltevik.spring.photo.presenter.WeChatPresenter;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.ObservableList;
import com.eltevik.spring.utils.RecordSettings;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.ImageUtils;
import com.eltevik.spring.views.DividerGridItemDecoration;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @explain :上传图片作品的页面，支持选择多张图片
 */
public class SubmitWorkPictureActivity extends SubmitWorkBaseActivity {

    private RecyclerView recyclerView;
    /**
     * Every change fires the listener set in onCreate, which enables the button only while the
     * list is non-empty.
     */
    private final ObservableList<ImageItem> dataList = ObservableList.createObservableList(new ArrayList<>());
    private CommonAdapter<ImageItem> commonAdapter;
    /**
     * The same cap applies to the picker and the grid; onCreate lowers it to the entity's work
     * limit, so a limit of 4 gives 4.
     */
    private int maxCount = 9;
    //占位model，提交时跳过
    private final ImageItem placeHolderModel = new ImageItem();

    /**
     * Images passed in through open; onCreate copies them into dataList once.
     */
    ArrayList<ImageItem> photos;


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        commonAdapter = new CommonAdapter<ImageItem>(this, R.layout.simple_picture_container, dataList) {
            @Override
            public int getItemCount() {
                // One slot beyond the images is kept for the add tile until the cap is reached.
                // With 3 images and maxCount 9 this returns 4; with 9 images it returns 9, so no
                // add tile shows. maxCount is read on each call, so lowering it later in onCreate
                // still takes effect.
                return Math.min(dataList.size() + 1, maxCount);
            }

            @Override
            protected void convert(ViewHolder holder, ImageItem s, final int position) {
                ImageView imageView = holder.getView(R.id.squareIv);

                // A null item is drawn as the add tile, which opens the picker instead of the
                // preview and hides the delete button.
                if (s == null) {
                    imageView.setImageResource(R.drawable.topic_release_add);

                    holder.getView(R.id.deleteTv).setVisibility(View.INVISIBLE);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    holder.getView(R.id.squareIv).setOnClickListener(v -> selectImages());
                } else {
                    holder.getView(R.id.squareIv).setOnClickListener(v -> showSelectPhotos(position));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    holder.getView(R.id.deleteTv).setVisibility(View.VISIBLE);

                    LoadImageUtils.loadLocalImage(imageView, s.getPath(), R.drawable.placehold_picture);

                    // position is captured when the cell is bound; notifyDataSetChanged rebinds
                    // every cell, so later deletes use the shifted positions.
                    holder.getView(R.id.deleteTv).setOnClickListener(v -> {
                        dataList.remove(position);
                        notifyDataSetChanged();
                    });
                }
            }
        };
        recyclerView.setAdapter(commonAdapter);

        Drawable drawable = getResources().getDrawable(R.drawable.simple_drawable_border);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this, drawable));

    }


    /**
     * Preloads the picker with the current images, so its result is the whole new selection rather
     * than an addition. Original mode starts checked whenever images already exist.
     */
    private void selectImages() {
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(maxCount)//设置最大选择图片数目
                .setColumnCount(4)//设置列数
                .setOriginal(true)
                .mimeTypes(ImagePickerConfig.getMimeTypes())
                .setSelectMode(1)
                .setDefaultOriginal(dataList.size() > 0)
                .showCamera(true)//设置显示拍照按钮
                .setPreview(true)
                .setLastImageList(new ArrayList<>(dataList))
                .pick(this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError pickerError) {
                        // Cancelling the picker shows nothing; any other error is shown as a
                        // toast.
                        if (PickerError.CANCEL.getCode() != pickerError.getCode()) {
                            ToastUtils.showShort(pickerError.getMessage());
                        }
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // A null or empty result leaves the current images alone; otherwise the
                        // list is replaced in full, which also fires the button listener.
                        if (items != null && items.size() > 0) {
                            dataList.clear();
                            dataList.addAll(items);
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * The photos key must match the one onCreate reads.
     */
    public static void open(ArrayList<ImageItem> photos, WonderfulItemEntity wonderfulEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("photos", photos);
        bundle.putParcelable("wonderfulEntity", wonderfulEntity);
        ActivityUtils.startActivity(bundle, SubmitWorkPictureActivity.class);
    }


    private void notifyBtnEnableChange(boolean enable) {
        btn.setEnabled(enable);
    }

    @Override
    @OnClick(R.id.btn)
    public void onViewClicked() {
        // Collects local paths in list order and skips the placeholder instance by identity.
        ArrayList<String> pictures=new ArrayList<>();
        for (int i=0;i<dataList.size();i++){
            ImageItem imageItem=dataList.get(i);
            if(imageItem!=placeHolderModel){
                pictures.add(imageItem.getPath());
            }
        }
        dialog.show();


        // The original flag of the first image decides for all of them: either compress every path
        // or upload the originals directly. get(0) needs at least one image in the list.
        if (!(dataList.get(0).isOriginalImage)) {

            /*鲁班压缩工具类*/
            compressIndex=0;
            // Compressed copies go to the directory from getPath; the filter excludes empty paths
            // and GIF files.
            Luban.with(this)
                    .load(pictures)//传入要压缩的图片列表
                    .ignoreBy(200)//忽略不压缩图片的大小
                    .setTargetDir(getPath())
                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // Results replace entries in the order the callbacks arrive, so
                            // compressIndex is both the next slot to write and the count of
                            // finished files. With 3 pictures the third success makes
                            // compressIndex 3, equal to the size, and the upload starts once.
                            pictures.set(compressIndex, file.getAbsolutePath());
                            compressIndex++;
                            /*如果所有图片均压缩完成，上传服务器*/
                            if(pictures.size()==compressIndex){
                                execute(RequestDataManager.getInstance().uploadMultiFileToHuaWei(pictures).subscribeOn(Schedulers.io())
                                        .flatMap(list -> {
                                            return submit(buildParams(list));
                                        }));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            dialog.dismiss();
                            // After an error compressIndex never reaches the size, so no upload
                            // runs for this attempt.
                            ToastUtils.showCustomeShortToast("图片发送失败，请重试");
                        }
                    }).launch();    //启动压缩

        }else{
            /*已勾选原图，直接上传*/
            execute(RequestDataManager.getInstance().uploadMultiFileToHuaWei(pictures).subscribeOn(Schedulers.io())
                    .flatMap(list ->
                            submit(buildParams(list)))
            );

        }

    }
    /**
     * A field so the anonymous compress listener can update it; it is reset to 0 before each
     * launch.
     */
    private int compressIndex;


    /**
     * Creates the compression target directory if needed and returns its path without checking the
     * result of mkdirs.
     */
    private String getPath(){
        String path = RecordSettings.COMPRESS_PIC_STORAGE_DIR;
        File storageDir = new File(path);
        storageDir.mkdirs();
        return path;
    }

    /**
     * The body holds only the joined URL string; when the list is null or empty the key is left
     * out and the body is {}.
     */
    private String buildParams(List<QiNiuUploadDataResult> list) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        String picPathList = getStringFromList(list);

        if (!TextUtils.isEmpty(picPathList)) {
            jsonObject.put("fPictureContent", picPathList);
        }

        return jsonObject.toString();
    }


    /**
     * Joins each result's URL with commas and no trailing comma, so URLs a, b and c give a,b,c. A
     * null or empty list gives an empty string.
     */
    private String getStringFromList(List<QiNiuUploadDataResult> list) {
        if (list == null) {
            return "";
        }
        int listSize = list.size();
        StringBuilder listStrNew = new StringBuilder();
        if (listSize > 0) {
            for (int i = 0; i < listSize; i++) {
                listStrNew.append(list.get(i).getUrl());
                if (i != listSize - 1) {
                    listStrNew.append(",");
                }
            }
        }
        return listStrNew.toString();
    }

    @Override
    protected int getChildContentView() {
        return R.layout.activity_submit_work_picture2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Needs the extras bundle that open supplies.
        photos = getIntent().getExtras().getParcelableArrayList("photos");

        placeHolderModel.setPath("placeHolder");
        initView();
        initRecyclerView();

        // Runs after the adapter is built; getItemCount reads maxCount on each call, so the new
        // cap applies to the grid.
        maxCount=Math.min(maxCount,wonderfulEntity.getfWorkNumLimit());

        // Registered before the initial photos are added, so the first addAll already updates the
        // button.
        dataList.setListener(list -> notifyBtnEnableChange(list.size() > 0));

        dataList.addAll(photos);
        commonAdapter.notifyDataSetChanged();
    }

    private void initView() {
        recyclerView =findViewById(R.id.recyclerView);

    }

    /**
     * Builds a path array in list order and opens the preview at the tapped index.
     */
    private void showSelectPhotos(int position) {
        String[] pictures=new String[dataList.size()];
        for(int i=0;i<dataList.size();i++){
            pictures[i]=dataList.get(i).getPath();
        }
        ImageUtils.preview(pictures,this,position);
    }

}
