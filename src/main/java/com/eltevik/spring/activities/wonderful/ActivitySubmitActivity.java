/*
 * Lets the user submit an entry for an activity: a cover image picked from the gallery or camera
 * and cropped square to at most 400x400 pixels, plus a name and an introduction. The picked image
 * goes from the picker callback into cropRawPhoto, and the crop result comes back through
 * onActivityResult and is kept in resultUri. changeBtnEnable runs after each name edit and after
 * each successful crop. It enables the inherited submit button only while an image, a non-blank
 * name of up to 26 characters and an introduction of up to 200 characters are all present.
 * Submitting uploads the cropped file first, then posts the form using the key the upload returns.
 */
package com.eltevik.spring.activities.wonderful;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.nets.RequestDataManager;
import com.eltevik.spring.photo.presenter.ImagePickerConfig;
import com.eltevik.spring.photo.presenter.WeChatPresenter;
import com.eltevik.spring.utils.AndroidBug5497Workaround;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.FileUtils;
import com.eltevik.spring.utils.blankj.KeyboardUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.ColorUtils;
import com.eltevik.spring.utils.tool.TextWatchDog;
import com.yalantis.ucrop.UCrop;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class ActivitySubmitActivity extends SubmitWorkBaseActivity implements View.OnClickListener {
    /**
     * Extras key under which open() passes the activity id; onCreate copies that value into the
     * inherited activityworkid field.
     */
    public static final String ACTIVITY_WORK_ID = "activityworkid";

    private TextView workSkinTv;
    private ImageView workSkinIv;
    private TextView workNameTv;
    private TextView workIntroductTv;
    private EditText workContentEt;
    private EditText workNameEt;

    /**
     * Path of the picked image before cropping; the crop reads from a file URI built from it.
     */
    private String originalPath;

    private ImmersionBar mImmersionBar;
    /**
     * URI of the cropped JPEG. It is null until a crop succeeds, and the submit button stays
     * disabled while it is null.
     */
    private Uri resultUri;

    @Override
    protected void onCreate(Bundle savedInstanceStaute) {
        super.onCreate(savedInstanceStaute);
        setTitleBar(titleBar, "提交作品信息");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, activityworkid keeps whatever value the base class gave it.
            activityworkid = extras.getString(ACTIVITY_WORK_ID);
        }
        // initView must run before the listeners below, because they attach to fields that it
        // fills.
        initView();
        ColorUtils.setNecessaryTextColor(workNameTv);
        ColorUtils.setNecessaryTextColor(workSkinTv);
        AndroidBug5497Workaround.assistActivity(this);

        // Only the name field re-checks the button on each edit; the introduction's length is
        // checked only when some other event calls changeBtnEnable.
        workNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeBtnEnable();
            }
        });

        // The watchers get the same limits, 26 and 200, that changeBtnEnable checks.
        new TextWatchDog(26).beginWatch(workNameEt);
        new TextWatchDog(200).beginWatch(workContentEt);
    }

    //点击输入框以外的区域时隐藏软键盘
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                KeyboardUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the raw touch point falls outside its rectangle.
     * For example, a field at (20, 300) sized 400x80 spans 20..420 by 300..380, so a tap at (100,
     * 500) returns true. A null or non-EditText focus returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !new RectF(left, top, right, bottom).contains(event.getRawX(), event.getRawY());
        }
        return false;
    }

    private void initView() {
        workSkinTv = findViewById(R.id.workSkinTv);
        workSkinIv = findViewById(R.id.workSkinIv);
        workNameTv = findViewById(R.id.workNameTv);
        workNameEt = findViewById(R.id.workNameEt);
        workIntroductTv = findViewById(R.id.workIntroductTv);
        workContentEt = findViewById(R.id.workContentEt);
        workSkinIv.setOnClickListener(this);
        btn.setText("提交");

    }

    /**
     * Starts this screen with the entity under "wonderfulEntity" and the activity id under
     * ACTIVITY_WORK_ID.
     */
    public static void open(WonderfulItemEntity wonderfulEntity,String activityId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("wonderfulEntity", wonderfulEntity);
        bundle.putString(ACTIVITY_WORK_ID,activityId);
        ActivityUtils.startActivity(bundle, ActivitySubmitActivity.class);
    }

    @Override
    public void onClick(View v) {
        // Tapping the cover image opens a single-choice picker with camera and preview; the picked
        // image goes straight to cropping.
        switch (v.getId()) {
            case R.id.workSkinIv://作品皮肤
                ImagePicker.withMulti(new WeChatPresenter()).setMaxCount(1).setColumnCount(4).setOriginal(false)
                        .mimeTypes(ImagePickerConfig.getMimeTypes()).setSelectMode(0).setDefaultOriginal(false)
                        .showCamera(true).setPreview(true).pick(this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError error) {
                        // A user cancel stays silent; any other picker error is shown as a toast.
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            ToastUtils.showShort(error.getMessage());
                        }
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // Only the first item is read, since the picker allows one.
                        originalPath = items.get(0).getPath();
                        cropRawPhoto(Uri.fromFile(new File(originalPath)));
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 69 is treated as crop output. An error result
        // from the cropper shows a toast whatever the request code.
        if (resultCode == RESULT_OK && requestCode == 69) {
            resultUri = UCrop.getOutput(data);
            LoadImageUtils.loadLocalImage(workSkinIv, resultUri, R.drawable.placehold_picture);
            changeBtnEnable();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            ToastUtils.showCustomeShortToast("图片设置失败,请重试");
        }
    }


    /**
     * Works out submit readiness from the current state. The name is trimmed first, so "  ab  "
     * counts as 2 characters and a name made only of spaces keeps the button off. The
     * introduction's length is taken untrimmed.
     */
    public void changeBtnEnable() {
        String name = workNameEt.getText().toString().trim();
        btn.setEnabled(resultUri != null && !TextUtils.isEmpty(name) && name.length() > 0 && name.length() <= 26 && workContentEt.getText().length() <= 200);
    }

    /**
     * Sets up the cropper: white toolbar, no bottom controls, JPEG at quality 100, grid shown.
     * Output goes to a new file under Constants.SAVE_REAL_PATH, named by the current time in
     * milliseconds; the directory is created first if missing.
     */
    public void cropRawPhoto(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.white));
        options.setToolbarWidgetColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.white));
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setShowCropGrid(true);
        FileUtils.createOrExistsDir(Constants.SAVE_REAL_PATH);

        File file = new File(Constants.SAVE_REAL_PATH, System.currentTimeMillis() + ".jpg");
        UCrop.of(uri, Uri.fromFile(file))
                .withAspectRatio(1, 1)
                .withMaxResultSize(400, 400)
                .withOptions(options)
                .start(this);
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        submitData();
    }

    /**
     * Shows the progress dialog and uploads the cropped file on the IO scheduler. It then chains
     * submit with parameters built from the key the upload emits; execute, result handling and the
     * dialog belong to the base class.
     */
    private void submitData() {
        dialog.show();
        execute(RequestDataManager.getInstance().uploadSingleFileToHuaWei(resultUri.getPath())
                        .subscribeOn(Schedulers.io()).flatMap(key -> submit(buildParams(key).toString())));
    }

    /**
     * Builds the request body from the trimmed introduction, the untrimmed name, and a picture
     * address made by appending the upload key to a fixed prefix.
     */
    private JSONObject buildParams(String key) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("fBriefIntroduction", workContentEt.getText().toString().trim());
        json.put("fName", workNameEt.getText().toString());
        json.put("fPicture", "https://files.example/" + key);
        return json;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getChildContentView() {
        return R.layout.activity_submit;
    }
}
