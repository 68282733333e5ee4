/*
 * Shows a bottom-anchored input dialog for posting a comment made of text (at most 144 characters)
 * and at most one picture, with emoji and audio panels. One of the two static factories packs the
 * arguments into a Bundle, onCreate reads them, and onCreateView binds the views and calls
 * initInputPanel to pick the first visible panel from mShowType. Text edits and picture-list
 * changes both go to monitorBtnState, which enables or disables send. Send runs submitData, which
 * uploads a chosen picture on a worker thread using the storage token fetched when the photo
 * button was pressed, then createComment posts the JSON body through Retrofit and reports to
 * mCallback. If the view is destroyed without send having been pressed, the typed text is posted
 * as a sticky EventBus event.
 */
package com.eltevik.spring.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.R;
import com.eltevik.spring.adapter.CustomDialogImageAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.HuaweiObsTokenBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.emoji.EmojiView;
import com.eltevik.spring.events.NoCommentMessageEvent;
import com.eltevik.spring.interfaces.ModelCallback;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.photo.presenter.ImagePickerConfig;
import com.eltevik.spring.photo.presenter.WeChatPresenter;
import com.eltevik.spring.upload.UploadHuaweiFile;
import com.eltevik.spring.utils.GetHuaweiObsTokenUtils;
import com.eltevik.spring.utils.ObservableList;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.KeyboardUtils;
import com.eltevik.spring.utils.blankj.ScreenUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.CameraUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.TextUtils;
import com.eltevik.spring.views.NoScrollGridView;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 话题/话题评论的发布输入框DialogFragment，有图片、语音、表情输入按钮
 */
public class EditDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle key for the prefilled text; onCreate reads it through the literal "old_message", so
     * the constant and that literal must keep the same value.
     */
    public static final String OLD_MESSAGE = "old_message";
    public static final int UPLOADPIC_SUCCESSED = 0;
    public static final int UPLOADPIC_ERR = -1;
    /**
     * Used three ways that must agree: as an mOperateType value, as the request code handed to
     * CameraUtil and matched in onActivityResult, and alongside the camera permission request code
     * 1.
     */
    public static final int TAKE_PICTURE = 1;

    /**
     * One picture at most: the photo button refuses to open the picker once the list holds this
     * many, the picker gets it as its max count, and submitData only uploads when the list size is
     * exactly one.
     */
    public final int MAX_IMAGES = 1;

    private static final String TAG = "EditDialogFragment";
    /**
     * Set as mOperateType just before the picker opens; applyPermission has no case for it, so it
     * requests nothing.
     */
    public static final int PICK_PICTURE = 2;
    /**
     * Selects the audio branch of applyPermission, which requests with code 3.
     */
    public static final int TAKE_RECORD = 3;

    private EditText mSendEdt;
    private TextView mTakePhoto;
    private TextView mPhotoAlbum;
    private EmojiView mEmojiPanel;
    private LinearLayout mPhotoLayout;
    private RelativeLayout mAudioLayout;
    private TextView mInputCount;
    private ImageView mAudioP;
    private ImageView mPicP;
    private GridView mGridView;
    private CustomDialogImageAdapter mAdapter;
    private KPSwitchPanelLinearLayout emojiLayout;

    /**
     * Path of the photo the camera app writes to; it is saved in onSaveInstanceState and restored
     * in onCreate so onActivityResult can still find the file if the fragment is recreated while
     * the camera is open.
     */
    private String mCurrentPic;

    private String mObjId;
    private int mObjType;
    private Thread recordThread;

    private ProgressDialog mProgress;

    /**
     * Chooses which permission set applyPermission requests; 0 and PICK_PICTURE request none.
     */
    private int mOperateType = 0;

    private ImageView mAddSwitch;
    private ImageView mAddPhoto;
    private ImageView mAddAudio;
    private ImageView sendBtn;

    private LoginUserEntity mLoginUser;
    private ModelCallback mCallback;
    private TopicEntity mTopicBean;

    private String mOldMessage;

    // 允许选取的图片的最大数量
    private int mCanChoseNum = 0;

    /**
     * Values of mShowType handled by initInputPanel; 0 or any other value falls to its default
     * branch, which hides every panel.
     */
    public static final int SHOW_TYPE_SMALLPICTURE = 1;
    public static final int SHOW_TYPE_PICTURE = 2;
    public static final int SHOW_TYPE_AUDIO = 3;
    public static final int SHOW_TYPE_NONE = 4;

    private String mObjOwnerId;

    /**
     * Chosen pictures; the listener set in onCreateView reruns monitorBtnState on every change, so
     * a picture alone is enough to enable send.
     */
    private ObservableList<ImageItem> mPhotoModel = ObservableList.createObservableList(new ArrayList<>());
    private String mComment;
    /**
     * First panel to show, from the "ShowType" argument; reset to 0 when the text box changes
     * focus outside emoji mode.
     */
    private int mShowType = 0;
    private TopicCommentEntity mCommentBean;
    /**
     * False from the moment createComment sends a request until the error path or a successful
     * response sets it back; while false, the send button only shows a "too frequent" toast.
     */
    private boolean isCommentOver = true;
    /**
     * Read in onCreateView from the application context; createComment reads its id, nickname and
     * picture for the body and header without a null check, so a logged-in user is expected.
     */
    private LoginUserEntity loginUser;
    /**
     * Storage token delivered by the photo button's token request and handed to the upload task; a
     * picture sent without that step goes up with whatever token the field holds.
     */
    private HuaweiObsTokenBean mHuaweiObsTokenBean;

    /**
     * Topic-bound variant: only the show type and the two beans are set, so onCreate leaves mObjId
     * and mObjOwnerId null and mObjType 0, and the body built in createComment carries those
     * values.
     */
    public static EditDialogFragment newInstance(int showType, TopicEntity topicBean, TopicCommentEntity
            commentEntity) {

        EditDialogFragment fragment = new EditDialogFragment();
        Bundle args = new Bundle();
        args.putInt("ShowType", showType);
        args.putSerializable("bean_topic", topicBean);
        args.putSerializable("bean_comment", commentEntity);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Variant carrying the commented object's id, type and owner plus the text to prefill; the
     * "obj_ower_id" key must match the one onCreate reads.
     */
    public static EditDialogFragment newInstance(int showType, String
            objId, int objType, String objOwnerId, String oldMessage) {
        EditDialogFragment fragment = new EditDialogFragment();
        Bundle args = new Bundle();
        args.putInt("ShowType", showType);
        args.putString("obj_id", objId);
        args.putInt("obj_type", objType);
        args.putString("obj_ower_id", objOwnerId);
        args.putString(OLD_MESSAGE, oldMessage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives onGetCorrectResult after a successful response and onFail with the error message;
     * may stay null, since both call sites check it.
     */
    public void setmCallback(ModelCallback callback) {
        this.mCallback = callback;
    }

    public interface OnDelImgListener {
        void onDelImg();
    }

    /**
     * Given to the image adapter so that removing a picture there refreshes the picture dot.
     */
    OnDelImgListener delImgListener = () -> {
        setPicPoint();
    };

    /**
     * setStyle with 0 keeps the normal dialog style and applies the custom theme; mCurrentPic is
     * restored before the arguments are read so a pending camera result still has its path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.style_dialog);
        if (savedInstanceState != null) {
            mCurrentPic = savedInstanceState.getString("mCurrentPic");
        }
        mLoginUser = LoginUserUtil.getLoginUser(getActivity());
        Bundle args = getArguments();
        if (args != null) {
            mShowType = args.getInt("ShowType");
            mObjId = args.getString("obj_id");
            mObjType = args.getInt("obj_type");
            mObjOwnerId = args.getString("obj_ower_id");
            mOldMessage = args.getString("old_message");
            mTopicBean = (TopicEntity) args.getSerializable("bean_topic");
            mCommentBean = (TopicCommentEntity) args.getSerializable("bean_comment");
        }
    }

    /**
     * The soft keyboard can stay open after the dialog goes away, so it is closed here if visible.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        hiddenKeyboard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        loginUser = LoginUserUtil.getLoginUser(SpringApplication.getAppContext());
        // Anchors the dialog to the bottom; onStart later stretches its width to the screen.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        View view = inflater.inflate(
                R.layout.fragment_custom_topic_dialog, container);
        getDialog().setCanceledOnTouchOutside(true);
        mSendEdt = view.findViewById(R.id.et_input);
        // A tap on the text box while the emoji panel is up switches back to the keyboard:
        // reenables the keyboard on focus, shows it, hides the emoji panel and restores the emoji
        // icon on the switch button.
        mSendEdt.setOnClickListener(view1 -> {
            if (smallPicShow) {
                smallPicShow = false;
                enableShowInput(mSendEdt, true);
                KeyboardUtils.showSoftInput(mSendEdt);
                emojiLayout.setVisibility(View.GONE);
                mAddSwitch.setImageResource(R.drawable.rt_emotion);
            }
        });

        mAddSwitch = (ImageView) view.findViewById(R.id.iv_switch);
        mAddPhoto = (ImageView) view.findViewById(R.id.iv_addphoto);
        mAddAudio = (ImageView) view.findViewById(R.id.iv_addaudio);
        mPicP = (ImageView) view.findViewById(R.id.photop);
        mAudioP = (ImageView) view.findViewById(R.id.audiop);
        mAddSwitch.setOnClickListener(this);
        mAddPhoto.setOnClickListener(this);
        mAddAudio.setOnClickListener(this);

        emojiLayout = view.findViewById(R.id.panel_root);
        mAudioLayout = view.findViewById(R.id.audio);
        mPhotoLayout = view.findViewById(R.id.photo);
        mEmojiPanel = view.findViewById(R.id.emotion_pannel);
        mEmojiPanel.setEditext(mSendEdt);
        // All three panels start hidden; initInputPanel at the end of this method decides which
        // one to show.
        emojiLayout.setVisibility(View.GONE);
        mAudioLayout.setVisibility(View.GONE);
        mPhotoLayout.setVisibility(View.GONE);
        view.findViewById(R.id.cancel).setOnClickListener(this);

        sendBtn = (ImageView) view.findViewById(R.id.send);
        sendBtn.setOnClickListener(this);

        mInputCount = (TextView) view.findViewById(R.id.tv_input_count);

        mTakePhoto = (TextView) view.findViewById(R.id.takephoto);
        mPhotoAlbum = (TextView) view.findViewById(R.id.photoalbum);
        mTakePhoto.setOnClickListener(this);
        mPhotoAlbum.setOnClickListener(this);


        // The adapter gets delImgListener so deleting a picture updates the dot.
        mAdapter = new CustomDialogImageAdapter(getActivity(), delImgListener);
        mGridView = (NoScrollGridView) view.findViewById(R.id.gv_img);
        mGridView.setAdapter(mAdapter);

        Log.d(TAG, "onCreateView: " + mOldMessage);
        // The text watcher is attached further down, so setting the text here does not run
        // monitorBtnState: a 10-character draft shows "134" without the suffix, and the send
        // button state is not updated until the first edit.
        if (mOldMessage != null) {
            mSendEdt.setText(mOldMessage);
            mInputCount.setText("" + (144 - mOldMessage.length()));
        }

        mSendEdt.setFocusable(true);
        // Runs on both gaining and losing focus, as the flag b is ignored. In emoji mode it
        // switches to the keyboard; otherwise mShowType becomes 0 and initInputPanel's default
        // branch hides every panel.
        mSendEdt.setOnFocusChangeListener((view1, b) -> {
            if (smallPicShow) {
                smallPicShow = false;
                enableShowInput(mSendEdt, true);
                KeyboardUtils.showSoftInput(mSendEdt);
                emojiLayout.setVisibility(View.GONE);
                mAddSwitch.setImageResource(R.drawable.rt_emotion);
            } else {
                mShowType = 0;
                initInputPanel();
            }
        });

        mSendEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                monitorBtnState(s);
            }
        });

        // Picture additions and removals re-check the send button against the current text.
        mPhotoModel.setListener(list -> {
            monitorBtnState(mSendEdt.getEditableText());
        });

        // Called only after every view above is bound, because each branch touches the panels and
        // icons.
        initInputPanel();

        // Shared by submitData, upload and createComment, which show and dismiss it around the
        // send.
        mProgress = new ProgressDialog(getActivity());
        mProgress.setMessage("发布中，请稍候...");

        // Transparent window background so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        return view;
    }

    /**
     * Shows the remaining characters and gates send. Example: 150 characters gives "-6字" in red
     * and disables send; 0 characters with no picture disables it; 0 characters with one picture
     * enables it. The 144 limit must match the check in createComment.
     */
    private void monitorBtnState(Editable s) {
        mInputCount.setText(144 - s.length() + "字");
        if (s.length() > 144) {
            // 输入框中超过144个字
            mInputCount.setTextColor(getResources().getColor(
                    R.color.bg_red));
            sendBtn.setClickable(false);
            sendBtn.setImageResource(R.drawable.ic_send_unclickable);
        } else {
            if (s.length() > 0 || mPhotoModel.size() > 0) {
                // 输入框中有内容或选择了图片
                sendBtn.setClickable(true);
                sendBtn.setImageResource(R.drawable.ic_send_clickable);
            } else {
                sendBtn.setClickable(false);
                sendBtn.setImageResource(R.drawable.ic_send_unclickable);
            }
            mInputCount.setTextColor(getResources().getColor(
                    R.color.text_color_dialog));
        }
    }

    /**
     * Sets panels and icons from mShowType. The small-picture type shows the emoji panel at a
     * third of the screen height and enters emoji mode; the audio type leaves both icons as they
     * were; every branch ends with the picture dot refreshed.
     */
    public void initInputPanel() {
        switch (mShowType) {
            case SHOW_TYPE_SMALLPICTURE:
                smallPicShow = true;

                emojiLayout.setVisibility(View.VISIBLE);
                emojiLayout.getLayoutParams().height = ScreenUtils.getScreenHeight() / 3;

                mAddSwitch.setImageResource(R.drawable.rt_keyboard);

                mAudioLayout.setVisibility(View.GONE);
                mPhotoLayout.setVisibility(View.GONE);
                mAddPhoto.setImageResource(R.drawable.rt_img);
                break;
            case SHOW_TYPE_PICTURE:
                smallPicShow = false;

                emojiLayout.setVisibility(View.GONE);
                mAudioLayout.setVisibility(View.GONE);
                mPhotoLayout.setVisibility(View.VISIBLE);

                mAddSwitch.setImageResource(R.drawable.rt_emotion);
                mAddPhoto.setImageResource(R.drawable.rt_img);
                break;
            case SHOW_TYPE_AUDIO:
                smallPicShow = false;

                emojiLayout.setVisibility(View.GONE);
                mAudioLayout.setVisibility(View.VISIBLE);
                mPhotoLayout.setVisibility(View.GONE);
                break;
            case SHOW_TYPE_NONE:
                smallPicShow = false;

                emojiLayout.setVisibility(View.GONE);
                mAudioLayout.setVisibility(View.GONE);
                mPhotoLayout.setVisibility(View.GONE);
                mAddSwitch.setImageResource(R.drawable.rt_emotion);
                mAddPhoto.setImageResource(R.drawable.rt_img);
                break;
            default:
                smallPicShow = false;

                mAddSwitch.setImageResource(R.drawable.rt_emotion);

                emojiLayout.setVisibility(View.GONE);
                mAudioLayout.setVisibility(View.GONE);
                mPhotoLayout.setVisibility(View.GONE);
                break;
        }
        setPicPoint();
    }

    /**
     * Sets the window width to the screen width while keeping the height from the window's own
     * attributes.
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 宽度设为全屏，高度保持不变
        getDialog().getWindow().setLayout(metrics.widthPixels,
                getDialog().getWindow().getAttributes().height);
    }

    /**
     * True while the emoji panel stands in for the keyboard; the switch button, text-box click and
     * focus handlers, and initInputPanel all flip it.
     */
    private boolean smallPicShow = false;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            dismiss();

        } else if (v.getId() == R.id.send) {
            // Blocks a second send while a request from createComment is still pending.
            if (!isCommentOver) {
                Toast.makeText(getActivity(), "操作过于频繁,请稍后", Toast.LENGTH_SHORT).show();
                return;
            }
            mProgress.show();
            // Marks that send was pressed so onDestroyView does not post the draft; it stays set
            // even when createComment later rejects empty or overlong text, and only onError
            // clears it.
            mIsSendComment = true;
            submitData();

        } else if (v.getId() == R.id.iv_switch) {
            // Toggles between keyboard and emoji panel; the audio and photo panels are hidden in
            // either direction.
            if (smallPicShow) {
                smallPicShow = false;
                enableShowInput(mSendEdt, true);
                KeyboardUtils.showSoftInput(mSendEdt);
                emojiLayout.setVisibility(View.GONE);
                mAddSwitch.setImageResource(R.drawable.rt_emotion);
            } else {
                smallPicShow = true;
                hideInputWindow();
                // 隐藏软键盘
                enableShowInput(mSendEdt, false);
                // The emoji panel takes a third of the screen height, the same size initInputPanel
                // gives it.
                emojiLayout.setVisibility(View.VISIBLE);
                emojiLayout.getLayoutParams().height = ScreenUtils.getScreenHeight() / 3;
                mAddSwitch.setImageResource(R.drawable.rt_keyboard);
            }
            mAudioLayout.setVisibility(View.GONE);
            mPhotoLayout.setVisibility(View.GONE);

        } else if (v.getId() == R.id.iv_addphoto) {
            //获取华为云存储token
            GetHuaweiObsTokenUtils.getToken(bean -> {
                        // The token is stored before the picker can open, so a picture picked here
                        // has a token for the upload.
                        mHuaweiObsTokenBean = bean;
                        smallPicShow = false;

                        emojiLayout.setVisibility(View.GONE);
                        mAudioLayout.setVisibility(View.GONE);
                        mPhotoLayout.setVisibility(View.GONE);
                        hideInputWindow();
                        mSendEdt.clearFocus();

                        // The limit check runs only after the token arrives; with a picture
                        // already chosen it shows a toast and the picker stays closed.
                        if (mPhotoModel.size() >= MAX_IMAGES) {
                            Toast.makeText(getActivity(), "只能选择一张图片！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mOperateType = PICK_PICTURE;
                        pickPhoto();
                    }
            );

        } else if (v.getId() == R.id.iv_addaudio) {
            // Shows the audio panel and closes the keyboard; no recording starts in this handler.
            smallPicShow = false;

            emojiLayout.setVisibility(View.GONE);
            mAudioLayout.setVisibility(View.VISIBLE);
            mPhotoLayout.setVisibility(View.GONE);

            setPicPoint();
            hideInputWindow();
            mSendEdt.clearFocus();

        }
    }

    /**
     * Toggling would open a hidden keyboard, so it only toggles when the top activity reports the
     * keyboard as visible.
     */
    private void hiddenKeyboard() {
        if (KeyboardUtils.isSoftInputVisible(ActivityUtils.getTopActivity())) {
            KeyboardUtils.toggleSoftInput();
        }
    }

    /**
     * Exactly one picture goes through upload first and then createComment with its key; otherwise
     * the comment is sent with an empty picture string.
     */
    private void submitData() {
        if (mProgress != null) mProgress.show();
        if (mPhotoModel != null && mPhotoModel.size() == 1) {
            upload(mPhotoModel.get(0).getPath());
        } else {
            createComment("");
        }
    }

    /**
     * A new single-thread executor per send runs the upload off the main thread.
     */
    private void upload(String fileName) {
        //上传图片
        ExecutorService singleThread = Executors.newSingleThreadExecutor();
        // A null key means the upload failed: the progress closes and the dialog stays for another
        // try.
        singleThread.execute(new UploadHuaweiFile(fileName, "topic",
                mHuaweiObsTokenBean, key -> {
                    // A non-null key is the stored object's name, which createComment appends to
                    // the media base address.
                    if (key != null) {
                        createComment(key);
                    } else {
                        if (mProgress != null) mProgress.dismiss();
                        ToastUtils.showCustomeShortToast("\u4e0a\u4f20\u5931\u8d25");
                    }
                }));
        // Shutting down right after submitting still lets the queued upload run; the executor
        // accepts no further tasks and its thread ends when the upload finishes.
        singleThread.shutdown();
    }


    /*
     * 申请权限
     */
    public void applyPermission() {
        // Request codes 1 and 3 must match the cases in onRequestPermissionsResult.
        switch (mOperateType) {
            case TAKE_PICTURE:
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                break;
            case TAKE_RECORD:
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        3);
                break;
            default:
                break;
        }
    }

    /*
     * 拍照
     */
    public void takePhoto() {
        // Keeps the returned file path so onActivityResult can add it when TAKE_PICTURE comes
        // back.
        mCurrentPic = CameraUtil.takePictureIntent(getActivity(), TAKE_PICTURE);
    }

    /**
     * Picked items are appended to mPhotoModel, which fires the send-button check, then the
     * adapter and the picture dot are refreshed.
     */
    public void pickPhoto() {
        // setMaxCount(MAX_IMAGES) matches the one-image rule checked before the picker opens.
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(MAX_IMAGES)
                .setColumnCount(4)
                .setOriginal(false)
                .mimeTypes(ImagePickerConfig.getMimeTypes())
                .setSelectMode(0)
                .setDefaultOriginal(false)
                .showCamera(true)
                .setPreview(true)
                .pick(getActivity(), new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError error) {
                        // 用户取消时不提示
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            ToastUtils.showShort(error.getMessage());
                        }
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        mPhotoModel.addAll(items);
                        mAdapter.setData(mPhotoModel);
                        setPicPoint();
                    }
                });
    }


    /**
     * Only the first grant result is checked. A granted camera request goes straight to takePhoto;
     * for audio, only a denial has an effect, a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:// 相机
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    // 用户不同意，向用户展示该权限作用
                    Toast.makeText(getActivity(),
                            "抱歉，没有权限，无法进行拍照~", Toast.LENGTH_LONG).show();
                }
                break;
            case 3:// 录音
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // 用户不同意，向用户展示该权限作用
                    Toast.makeText(getActivity(),
                            "抱歉，没有权限，无法完成录音~", Toast.LENGTH_LONG).show();
                }
                break;

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreate recover the camera file path after the fragment is recreated.
        outState.putString("mCurrentPic", mCurrentPic);
    }

    /**
     * resultCode -1 is Activity.RESULT_OK; on success the saved camera path becomes a new picture,
     * while the dot is refreshed for any request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == -1) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setPath(mCurrentPic);
                    mPhotoModel.add(imageItem);
                }
                break;
        }

        setPicPoint();
    }

    public void hideInputWindow() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the text box's window token, so mSendEdt must already be bound.
        imm.hideSoftInputFromWindow(mSendEdt.getWindowToken(), 0);
    }

    /**
     * Read by onDestroyView to decide whether the draft is posted; set on send, cleared on a
     * failed request.
     */
    private boolean mIsSendComment = false;

    /**
     * 创建数据
     */
    public void createComment(String pictureContent) {
        mComment = mSendEdt.getText().toString();
        if (TextUtils.isEmpty(mComment) && TextUtils.isEmpty(pictureContent)) {
            Toast.makeText(getActivity(), "请录入评论内容~", Toast.LENGTH_SHORT)
                    .show();
            if (mProgress != null)
                mProgress.dismiss();
            return;
        } else if (mComment.length() > 144) {
            Toast.makeText(getActivity(), "录入的评论内容不能超过144个字符~", Toast.LENGTH_SHORT)
                    .show();
            if (mProgress != null)
                mProgress.dismiss();
            return;
        }
        dismiss();
        // From here until the response, the send button refuses new sends.
        isCommentOver = false;
        //发布后立即关闭窗口
        JSONObject obj = new JSONObject();
        try {
            obj.put("fCommentObjId", mObjId);
            // The owner id is only sent when the factory supplied one.
            if (mObjOwnerId != null) {
                obj.put("fCommentObjOwnerId", mObjOwnerId);
            }
            obj.put("fCommentObjType", mObjType);
            obj.put("fContent", mComment);
            // The picture field is only included when an upload returned a key.
            if (!TextUtils.isEmpty(pictureContent)) {
                obj.put("fPictureContent", "https://media-store.example/" + pictureContent);
            }
            obj.put("fCreateUserid", loginUser.getUser_id());
            obj.put("fCreateUserNickname", loginUser.getUser_nickname());
            obj.put("fCreateUserPicture", loginUser.getUser_img());
            obj.put("source", 1);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // The current user's id also travels as the "userid" header.
        Map<String, String> headerMaps = new HashMap<>();
        headerMaps.put("userid", loginUser.getUser_id());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        // The request runs on the IO scheduler and its callbacks on the main thread, so they may
        // update the views and progress dialog.
        RetrofitManager
                .getInstance()
                .create(RetrofitInterface.class)
                .releaseComment(body, headerMaps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean response) {
                        // The progress is closed and dismiss called whatever the response says,
                        // but the result callback fires and isCommentOver resets only when the
                        // response reports success.
                        if (response.isSuccess()) {
                            ToastUtils.showCustomeShortToast("评论发布成功~");
                            if (mCallback != null) {
                                mCallback.onGetCorrectResult(response);
                            }
                            Log.d(TAG, "onSucc: ");
                            isCommentOver = true;
                        }
                        if (mProgress != null)
                            mProgress.dismiss();
                        dismiss();

                    }

                    // Resets both flags so sending works again and reports the message to
                    // mCallback when one is set.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "onError: ");
                        isCommentOver = true;
                        mIsSendComment = false;
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                        if (mCallback != null) {
                            mCallback.onFail(e.getMessage());
                        }
                    }
                });
    }


    /**
     * The dot next to the photo icon is shown while at least one picture is chosen.
     */
    public void setPicPoint() {
        if (mPhotoModel != null && mPhotoModel.size() > 0) {
            mPicP.setVisibility(View.VISIBLE);
        } else {
            mPicP.setVisibility(View.GONE);
        }
    }


    /**
     * 设置获取焦点时是否弹出系统输入框
     */
    public void enableShowInput(EditText et, boolean enable) {
        if (Build.VERSION.SDK_INT <= 10) {
            et.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(et, enable);
            } catch (Exception e) {

            }
            try {

                Method method = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(et, enable);


            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView: " + mIsSendComment);
        // 未发送时保留已输入的内容
        if (!mIsSendComment) {
            mComment = mSendEdt.getText().toString();
            EventBus.getDefault().postSticky(new NoCommentMessageEvent(mComment));
            mComment = null;
        }
    }

}
