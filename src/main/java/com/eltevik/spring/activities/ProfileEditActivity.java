/*
 * Loads the signed-in user's profile, shows its fields in rows, and lets each row be changed.
 * Nickname, signature and brief intro open other screens for result with request code 200; the
 * profile each returns replaces the held one and all rows are rebound. Sex, birthday and place are
 * picked on this screen and sent one key at a time through uploadUserInfoToServer, which updates a
 * row only after the server accepts the change. The avatar goes through a picker, a square crop, a
 * file upload on a worker thread, and a handler message carrying the stored URL, and ends in the
 * same one-key update. The loading dialog is created on the first row tap, and every path that
 * shows it starts from such a tap.
 */
package com.eltevik.spring.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.UserInfoDataEntity;
import com.eltevik.spring.mediaplayer.WeakHandler;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.photo.presenter.ImagePickerConfig;
import com.eltevik.spring.photo.presenter.WeChatPresenter;
import com.eltevik.spring.upload.UploadHuaweiFile;
import com.eltevik.spring.utils.AddressUtils;
import com.eltevik.spring.utils.GetHuaweiObsTokenUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.SubStringByBytesUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ImageUtils;
import com.eltevik.spring.utils.blankj.SPUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.UriUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.TIMUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileEditActivity extends BaseActivity implements View.OnClickListener {


    /**
     * F_SEX, F_PLACE, F_BIRTHDAY and IMG_ICON serve as JSON keys in getParams and as case labels
     * in the success switch of uploadUserInfoToServer. Changing one changes both the request and
     * which row gets updated.
     */
    public static final String F_SEX = "fSex";
    public static final String F_PLACE = "fPlace";
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.headerBgContainer)
    LinearLayout headerBgContainer;
    @BindView(R.id.multiple_status_view_small)
    MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.nickNameStv)
    SuperTextView nickNameStv;
    @BindView(R.id.sexStv)
    SuperTextView sexStv;
    @BindView(R.id.brithdayStv)
    SuperTextView brithdayStv;
    @BindView(R.id.addressStv)
    SuperTextView addressStv;
    @BindView(R.id.signStv)
    SuperTextView signStv;
    @BindView(R.id.briefIntroStv)
    SuperTextView briefIntroStv;
    @BindView(R.id.imageHeader)
    ImageView imageHeader;
    /**
     * Read once in onCreate from the stored login user and sent with the fetch and with every
     * update.
     */
    private String mUserID;
    /**
     * Created on the first row tap in onViewClicked. changeSex and the picker callbacks call
     * show() on it, so they depend on that tap having happened first.
     */
    private Dialog loadingDialog;
    public static final String F_BIRTHDAY = "fBirthday";
    /**
     * Last profile from the server or from a child screen's result. It is handed to the edit
     * screens and read by bindView, which needs it non-null.
     */
    private UserInfoDataEntity data;
    /**
     * The upload handler passes this key's value without the fixed prefix; getParams and the
     * success branch each prepend it.
     */
    public static final String IMG_ICON = "imgIcon";
    /**
     * Key under which uploadFileToServer stores the local cropped file path in SPUtils before the
     * upload starts.
     */
    public static final String IMAGE_HEADER_URL = "imageHeaderUrl";

    /**
     * Latest sex dialog. It is replaced on each tap of the sex row and dismissed by onClick before
     * any choice is sent.
     */
    private DialogPlus dialogPlus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        ButterKnife.bind(this);
        setTitleBar(titlebar, "编辑资料");
        // Stays in loading until the CommonObserver in loadData, which is given this view, settles
        // it.
        multipleStatusViewSmall.showLoading();
        mUserID = LoginUserUtil.getLoginUser().getUser_id();
        loadData(true);
    }

    @Override
    protected void loadData(boolean isShowLoadingDialog) {
        // The flag is ignored. Network work runs on the io scheduler and the reply is handled on
        // the main thread, where views may be touched.
        RetrofitManager.getInstance().create(RetrofitInterface.class).getUserInfo(mUserID).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver<CommonResonseBean<UserInfoDataEntity>>(multipleStatusViewSmall) {
            @Override
            public void onSuccess(CommonResonseBean<UserInfoDataEntity> o) {
                // Only result code "0" fills data and rebinds. Any other code leaves the rows as
                // they are, and on the first load data stays null.
                if (o.getResultcode().equals("0")) {
                    data = o.getData();
                    bindView();
                }
            }
        });
    }

    /**
     * Writes each non-empty field into its row and skips empty ones, so a row keeps its previous
     * text when a value comes back empty.
     */
    private void bindView() {
        String place = data.getfPlace();
        String fName = data.getFName();
        String birthday = data.getfBirthday();
        String sex = data.getfSex();
        String brief = data.getfBrief();
        String fHostDetail = data.getFHostDetail();
        String imgIcon = data.getImgIcon();
        if (!TextUtils.isEmpty(fName)) {
            // Nickname gets limit 37 and signature and intro get 32, each with the gbk charset
            // name passed to SubStringByBytesUtils. Only the shortened text is shown; data keeps
            // the full value.
            String showString = SubStringByBytesUtils.subStrEndEllipsis(fName, 37, "gbk");
            nickNameStv.setRightString(showString);
        }
        if (!TextUtils.isEmpty(sex)) {
            setSex(sex);
        }
        if (!TextUtils.isEmpty(birthday)) {
            brithdayStv.setRightString(birthday);
        }
        if (!TextUtils.isEmpty(place)) {
            addressStv.setRightString(place);
        }
        if (!TextUtils.isEmpty(fHostDetail)) {
            String showString = SubStringByBytesUtils.subStrEndEllipsis(fHostDetail, 32, "gbk");
            signStv.setRightString(showString);
        }
        if (!TextUtils.isEmpty(brief)) {
            String showString = SubStringByBytesUtils.subStrEndEllipsis(brief, 32, "gbk");
            briefIntroStv.setRightString(showString);
        }
        if (!TextUtils.isEmpty(imgIcon)) {
            LoadImageUtils.loadImageNoPlaceHolder(imageHeader, imgIcon);
        }
        // Called unconditionally, so TIMUtils receives the name even when it is empty or null.
        TIMUtils.setNickName(fName);
    }

    /**
     * Routes taps on the seven editable rows. Some rows open a screen and some open a picker whose
     * callback posts the change.
     */
    @OnClick({R.id.nickNameStv, R.id.sexStv, R.id.brithdayStv, R.id.addressStv, R.id.signStv, R.id.briefIntroStv, R.id.imageHeader})
    public void onViewClicked(View view) {
        // Built once and reused; every later path that shows the dialog assumes this step ran.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.customLoadingDialog(this, "请等待");
        }
        switch (view.getId()) {
            case R.id.nickNameStv:
                // Child screens receive the current data and answer with request code 200, which
                // onActivityResult handles.
                NickNameEditActivity.openForResult(data, 200);
                break;
            case R.id.sexStv:
                // A new bottom dialog is built on each tap. Its four buttons report to onClick in
                // this class, which is why the activity implements View.OnClickListener.
                DialogPlus dialogPlus = DialogPlus.newDialog(this).setGravity(Gravity.BOTTOM).setContentHolder(new ViewHolder(R.layout.show_person_sex)).create();
                this.dialogPlus = dialogPlus;
                dialogPlus.getHolderView().findViewById(R.id.male).setOnClickListener(this);
                dialogPlus.getHolderView().findViewById(R.id.close).setOnClickListener(this);
                dialogPlus.getHolderView().findViewById(R.id.famale).setOnClickListener(this);
                dialogPlus.getHolderView().findViewById(R.id.secert).setOnClickListener(this);
                dialogPlus.show();
                break;

            case R.id.brithdayStv:
                // setType enables only the year, month and day columns. The chosen date is sent as
                // yyyy-MM-dd, so 7 March 1990 goes out as "1990-03-07".
                TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
//选中事件回调
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String time = sdf.format(date);
                    loadingDialog.show();
                    uploadUserInfoToServer(F_BIRTHDAY, time);
                }).setType(new boolean[]{true, true, true, false, false, false}).isCenterLabel(false).build();
                pvTime.show();
                break;
            case R.id.addressStv:
                AddressUtils addressUtils = new AddressUtils(this);
                // County is dropped: province "浙江省" and city "杭州市" are sent as "浙江省 杭州市".
                addressUtils.show((province, city, county) -> {
                    loadingDialog.show();
                    uploadUserInfoToServer(F_PLACE, province + " " + city);
                });
                break;
            case R.id.signStv:
                EditSignActivity.openForResult(data, 200);
                break;
            case R.id.briefIntroStv:
                BriefIntroActivity.openForResult(data, 200);
                break;
            case R.id.imageHeader:

                // The picker allows one image and shows the camera, so onImagePickComplete reads
                // only index 0.
                ImagePicker.withMulti(new WeChatPresenter()).setMaxCount(1).setColumnCount(4).setOriginal(false).mimeTypes(ImagePickerConfig.getMimeTypes()).setSelectMode(0).setDefaultOriginal(false).showCamera(true).setPreview(true).pick(this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError pickerError) {
                        // A user cancel is silent; any other picker error is shown as a toast.
                        if (PickerError.CANCEL.getCode() != pickerError.getCode()) {
                            ToastUtils.showShort(pickerError.getMessage());
                        }
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        String path = items.get(0).getPath();
                        String packageName = Utils.getApp().getPackageName();
                        // The package name is used as the FileProvider authority. It must match a
                        // provider declared for the app, or getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(Utils.getApp(), packageName, new File(path));
                        startCrop(uri);

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Returns input unchanged up to maxLength chars. Longer text keeps its first
     * ellipsizeStartLength chars plus "...", so ("abcdefgh", 5, 3) gives "abc...".
     */
    private String ellipsizeEnd(String input, int maxLength, int ellipsizeStartLength) {
        if (input.length() > maxLength) {
            return input.substring(0, ellipsizeStartLength) + "...";
        }
        return input;
    }

    /**
     * Any value other than "0" or "1", such as "2" or "3", shows the 保密 label.
     */
    private void setSex(String sex) {
//        "fSex": 0男 1女 2保密
        if ("0".equals(sex)) {
            sexStv.setRightString("男");
        } else if ("1".equals(sex)) {
            sexStv.setRightString("女");
        } else {
            sexStv.setRightString("保密");
        }
    }

    @Override
    public void onClick(View v) {
        // male, famale and secert dismiss the dialog and then send codes "0", "1" and "2"; close
        // only dismisses it.
        int id = v.getId();
        if (id == R.id.male) {
            if (dialogPlus != null) {
                dialogPlus.dismiss();
            }
            changeSex("0");
        } else if (id == R.id.famale) {
            if (dialogPlus != null) {
                dialogPlus.dismiss();
            }
            changeSex("1");
        } else if (id == R.id.secert) {
            if (dialogPlus != null) {
                dialogPlus.dismiss();
            }
            changeSex("2");
        } else if (id == R.id.close) {
            if (dialogPlus != null) {
                dialogPlus.dismiss();
            }
        }
    }

    /**
     * Needs loadingDialog already built. That holds because the sex dialog opens only from
     * onViewClicked.
     */
    private void changeSex(String sex) {
        loadingDialog.show();
        uploadUserInfoToServer(F_SEX, sex);
    }

    private void uploadUserInfoToServer(String key, String value) {
        // Sends one key through getParams. Rows change only when o.isSuccess(), so a failed call
        // leaves the old text and shows a retry toast. key and value are captured for the success
        // switch, and CommonObserver receives the loading dialog.
        RetrofitManager.getInstance().create(RetrofitInterface.class).updateUserInfo(getParams(key, value), mUserID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver<CommonResonseBean>(loadingDialog) {
            @Override
            public void onSuccess(CommonResonseBean o) {
                if (o.isSuccess()) {
                    switch (key) {
                        case F_PLACE:
                            addressStv.setRightString(value);
                            break;
                        case F_SEX:
                            setSex(value);
                            break;
                        case F_BIRTHDAY:
                            brithdayStv.setRightString(value);
                            break;
                        case IMG_ICON:
                            // The stored avatar URL is the fixed prefix plus the value, the same
                            // string getParams sent.
                            String url = "https://store.example/" + value;
                            // The held profile, handed to the other edit screens, takes the new avatar.
                            if (data != null) data.setImgIcon(url);
                            setTimFaceUrl(url);
                            LoadImageUtils.loadImageNoPlaceHolder(imageHeader, url);
                            // The saved login user also takes the new URL, so later reads of the
                            // stored user see it.
                            LoginUserEntity loginUser = LoginUserUtil.getLoginUser();
                            loginUser.setUser_img(url);
                            LoginUserUtil.saveToLocal(ProfileEditActivity.this, loginUser);
                            break;
                        default:
                            break;
                    }
                    ToastUtils.showCustomeShortToast("修改成功");
                } else {
                    ToastUtils.showCustomeShortToast("提交失败,请重试");
                }
            }
        });
    }

    /**
     * Builds a one-field JSON body, so (F_SEX, "1") gives {"fSex":"1"}. For IMG_ICON the value
     * gets the fixed prefix first. If put throws, the body is "{}".
     */
    public RequestBody getParams(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (IMG_ICON.equals(key)) {
                value = "https://store.example/" + value;
            }
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }

    /**
     * Starts the screen with no extras. The user ID comes from the stored login user, not from the
     * intent.
     */
    public static void open() {
        ActivityUtils.startActivity(ProfileEditActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the plain string "update_user_info" on the default EventBus as the screen closes,
        // so subscribers to String events can refresh after edits.
        EventBus.getDefault().post("update_user_info");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data1) {
        super.onActivityResult(requestCode, resultCode, data1);
        // A result from any of the three edit screens replaces data with the returned profile, and
        // all rows are rebound from it.
        if (requestCode == 200 && resultCode == RESULT_OK && data1 != null) {
            data = data1.getParcelableExtra("data");
            if (data != null) {
                bindView();
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            // The crop output is turned into a file path, because the uploader takes a path rather
            // than a Uri.
            Uri resultUri = UCrop.getOutput(data1);
            String realFilePath = UriUtils.getRealFilePath(this, resultUri);
            uploadFileToServer(realFilePath);
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            ToastUtils.showCustomeShortToast("图片设置失败,请重试");
        }
    }

    /**
     * Crops the picked image to a 1:1 square written to uCrop.jpg in the external cache dir,
     * replacing any earlier result. The result returns to onActivityResult with
     * UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getExternalCacheDir(), "uCrop.jpg")));
        uCrop.withAspectRatio(1, 1);
        int defSize = (int) getResources().getDimension(R.dimen.distance_100dp);
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);// 设置手势

        options.setToolbarTitle("移动和缩放");// 控制标题
        options.setCropGridStrokeWidth((2));
        options.setCropFrameStrokeWidth(10);
        options.setMaxScaleMultiplier(3);
        // 隐藏底部工具
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        options.setShowCropFrame(false);
        // Output is capped at the distance_100dp dimension in pixels per side. If that resource is
        // 100dp, a screen with 3 pixels per dp gives at most 300 px.
        options.withMaxResultSize(defSize, defSize);
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));
        options.setToolbarColor(Color.parseColor("#000000"));
        options.setStatusBarColor(Color.parseColor("#000000"));
        options.setCropGridColor(Color.parseColor("#ffffff"));
        options.setCropFrameColor(Color.parseColor("#ffffff"));
        uCrop.withOptions(options);
        uCrop.start(this);

    }

    /**
     * Passed to each upload task so it can report back; its handleMessage starts the avatar
     * update.
     */
    private final Handler mHandler = new UploadServiceHandler(this);

    private void uploadFileToServer(String realFilePath) {
        // The upload starts only after the token callback fires. The local path is saved under
        // IMAGE_HEADER_URL before that.
        GetHuaweiObsTokenUtils.getToken(huaweiObsTokenBean -> {
            SPUtils.getInstance().put(ProfileEditActivity.IMAGE_HEADER_URL, realFilePath);
            // One single-thread executor per upload. shutdown after execute lets the submitted
            // task finish while refusing new ones, so the thread ends when the upload does.
            ExecutorService threadPool = Executors.newSingleThreadExecutor();
            threadPool.execute(new UploadHuaweiFile(realFilePath, "userImg", huaweiObsTokenBean, mHandler));
            threadPool.shutdown();
        });
    }

    private void setTimFaceUrl(String url) {
        TIMUtils.setFaceUrl(url);
    }

    /**
     * Turns the upload result message into the avatar update.
     */
    private class UploadServiceHandler extends WeakHandler<ProfileEditActivity> {

        public UploadServiceHandler(ProfileEditActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Drops the message once the owner is gone, so no view or request is touched for a
            // closed screen.
            if (getOwner() == null) {
                return;
            }
            Bundle bundle = msg.getData();
            String url = "";
            switch (msg.what) {
                // Only what 0 is acted on, and only when the bundle's "url" passes
                // ImageUtils.isImage. Other codes are ignored without any message to the user.
                case 0:// success
                    url = bundle.getString("url");
                    if (ImageUtils.isImage(url)) {
                        uploadUserInfoToServer(IMG_ICON, url);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
