/*
 * Screen for editing one profile text value, a nickname here, that sends the new value to the
 * server and returns the updated entity to the caller. openForResult passes a UserInfoDataEntity
 * as extra "data", and onCreate pre-fills the field with its name. A save button in the title bar
 * checks length and whether the text changed before calling submitData, which posts the JSON from
 * buildUpdateBody. On a "SUCCESS" reply, the field updated on the entity and the login user
 * depends on whether the running instance is a BriefIntroActivity, an EditSignActivity or neither.
 * The result is then returned with RESULT_OK. While alive, the screen receives sticky
 * UserInfoDataEntity events through EventBus.
 */
package com.eltevik.spring.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.UserInfoDataEntity;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.EditTipsUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.KeyboardUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 昵称编辑页面
 */
public class NickNameEditActivity extends BaseActivity {

    private static final String TAG = "NickNameEditActivity";
    /**
     * INPUT_TIPS is shown when a save fails the 4–30 byte check; INPUT_TIPS_2 is handed to
     * EditTipsUtils while typing.
     */
    public static final String INPUT_TIPS = "请输入4-30个字符";
    public static final String INPUT_TIPS_2 = "已输入30个字符";
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.nickEtv)
    EditText nickEtv;
    @BindView(R.id.characterCount)
    TextView characterCount;

    /**
     * The save button from the nickbtn layout, also passed to EditTipsUtils on every edit.
     */
    protected ImageView rightTopBtn;
    /**
     * The name at open time, used to reject a save when nothing changed; null when no data extra
     * was given.
     */
    private String mFName;
    protected UserInfoDataEntity data;

    protected UserInfoDataEntity useInfoEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_edit);
        ButterKnife.bind(this);
        // Registering delivers the last sticky UserInfoDataEntity to onMessageEvent right away; it
        // is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        setTitleBar(titlebar, "编辑昵称");
        // May be null when the screen is started without the extra, so later uses check for null.
        data = getIntent().getParcelableExtra("data");
        View customView = getLayoutInflater().inflate(R.layout.nickbtn, null);
        rightTopBtn = customView.findViewById(R.id.saveTv);
        rightTopBtn.setOnClickListener(v -> {
            String newInput = nickEtv.getText().toString();
            byte[] inputBytes = null;
            try {
                // Length is counted in GBK bytes, where a Chinese character is 2 and ASCII is 1:
                // "张三ab" is 6 bytes and passes, "ab" is 2 bytes and fails.
                inputBytes = newInput.getBytes("gbk");
                if (inputBytes.length > 30 || inputBytes.length < 4) {//不符合长度则不往下执行
                    ToastUtils.showDownloadCustomToast(INPUT_TIPS);
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Exact string comparison, so a change in spacing alone counts as an edit.
            if (newInput.equals(mFName)) {//和原内容对比，无改动则不调用接口
                ToastUtils.showCustomeShortToast("昵称未经修改，无需保存");
                return;
            }
            submitData();
        });

        titlebar.setRightView(customView);
        mFName = data != null ? data.getFName() : null;
        if (data != null && !TextUtils.isEmpty(mFName)) {
            nickEtv.setText(mFName);
        }
        addEditListener();
        // Focus and a cursor at the end let the user keep typing after the pre-filled name.
        nickEtv.requestFocus();
        nickEtv.setSelection(nickEtv.getText().length());

    }

    @Override
    protected void loadData(boolean isRefresh) {

    }

    @OnClick(R.id.delete)
    public void onViewClicked() {
        nickEtv.setText("");
    }

    protected void addEditListener() {
        // The filter caps input at 30 characters, not bytes: 20 Chinese characters pass it but are
        // 40 GBK bytes and are rejected on save.
        nickEtv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

        nickEtv.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Runs after every change with bounds 4 and 30.
                EditTipsUtils.editTips(s.toString(), INPUT_TIPS_2, rightTopBtn, 4, 30);
            }
        });
    }

    //输入框之外的区域点击时键盘隐藏
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, so each gesture hides the keyboard at most once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, event)) {
                KeyboardUtils.hideSoftInput(this);
            }

        }
        // The event is always passed on, so taps outside the field still reach their views.
        return super.dispatchTouchEvent(event);
    }


    /**
     * 判断点击的是否是输入框以外的区域
     *
     * @param v             当前获取焦点的editText控件
     * @param ev             触摸事件
     * @return 点击在输入框以外时返回true
     */
    @Override
    public boolean isShouldHideInput(View v, MotionEvent ev) {
        // Returns false unless the focused view is an EditText.
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: an EditText at (40,200) sized 600×100 gives the rectangle 40–640 by
            // 200–300; a touch at raw (100,250) falls inside, so the method returns false and the
            // keyboard stays.
            RectF r = new RectF(left,top,right,bottom);
            if (r.contains(ev.getRawX(),ev.getRawY())) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public void submitData() {
        // The dialog is shown before the request and dismissed in both callbacks.
        Dialog loadingDailog = DialogUtil.customLoadingDialog(this,"请等待");
        // getUser_id is called on this result, so a logged-in user is required.
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser(this);
        loadingDailog.show();
        // The request runs on the io scheduler and callbacks run on the main thread;
        // bindToLifecycle ties the stream to this activity's lifecycle.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .updateUserInfo(buildUpdateBody(), loginUser.getUser_id()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).subscribe(new CommonObserver<CommonResonseBean>() {
            @Override
            public void onSuccess(CommonResonseBean bean) {
                loadingDailog.dismiss();
                // Only the exact result "SUCCESS" counts; any other result shows the server
                // message and the screen stays open.
                if ("SUCCESS".equals(bean.getResult())) {
                    ToastUtils.showDownloadCustomToast("修改成功");
                    Intent intent = new Intent();
                    // Only the plain nickname branch saves the login user to local storage; the
                    // sign branch changes it in memory only.
                    if (NickNameEditActivity.this instanceof BriefIntroActivity) {
                        if (data != null) data.setfBrief(nickEtv.getText().toString());
                    } else if (NickNameEditActivity.this instanceof EditSignActivity) {
                        if (data != null) data.setFHostDetail(nickEtv.getText().toString());
                        loginUser.setUser_sign(nickEtv.getText().toString());
                    } else {
                        if (data != null) data.setFName(nickEtv.getText().toString());
                        loginUser.setUser_nickname(nickEtv.getText().toString());
                        LoginUserUtil.saveToLocal(Utils.getApp(),loginUser);
                    }
                    // The entity is returned even when it is null.
                    intent.putExtra("data", data);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showDownloadCustomToast(bean.getMessage());
                }
            }

            @Override
            public boolean onFailure(Throwable e) {
                loadingDailog.dismiss();
                return false;
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(UserInfoDataEntity event) {
        this.useInfoEntity = event;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * The body always holds a single key, fName, with the current text; a JSONException is only
     * printed and the body is still built.
     */
    protected RequestBody buildUpdateBody() {

        JSONObject jsonObject = new JSONObject();
        HashMap<String, String> params = new HashMap<>();
        try {
            jsonObject.put("fName", nickEtv.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getParams: " + jsonObject.toString());
        // No charset is given in the media type, so OkHttp encodes the string as UTF-8.
        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }

    public static void openForResult(UserInfoDataEntity data,int code) {
        // The top activity is both the context and the launcher, so the result goes to its
        // onActivityResult with the given code.
        Intent intent = new Intent(ActivityUtils.getTopActivity(), NickNameEditActivity.class);
        intent.putExtra("data", data);
        ActivityUtils.getTopActivity().startActivityForResult(intent,code);
    }
}
