/*
 * Runs the login screen: a phone number plus either an SMS code or a password, or a WeChat
 * authorization, all gated by an agreement checkbox. Clicks go through onClick, which validates
 * input and then calls submitData for phone logins or starts a platform authorization whose
 * callback reaches thirdLoginComplete. Both network paths end in loginSuccess, which stores the
 * user, registers a push alias, posts "login_success" on EventBus and finishes. A third-party user
 * without a bound phone is first sent to PhoneBindingActivity, and the login completes in
 * onActivityResult. mIsPhoneCodeLogin switches the second field between code and password mode and
 * is read by submitData and the text watcher.
 */
package com.eltevik.spring.activities.account;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import cn.jpush.android.api.JPushInterface;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.livedetail.FullScreenActivity;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.base.BaseWebActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.SmsResponseBean;
import com.eltevik.spring.events.EventString;
import com.eltevik.spring.interfaces.JNTV;
import com.eltevik.spring.jpush.JPushManager;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.nets.ServiceGenerator;
import com.eltevik.spring.strategy.ThirdLoginStrategy;
import com.eltevik.spring.strategy.WeichatLoginStrategy;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.KeyboardUtils;
import com.eltevik.spring.utils.blankj.RegexUtils;
import com.eltevik.spring.utils.blankj.SPUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.utils.tool.TextUtils;
import com.eltevik.spring.utils.tool.TimeCount;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own TextWatcher for both input fields and its own click listener for the views wired
 * in initView, so afterTextChanged dispatches by focus and onClick by view id.
 */
public class LoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    public static final String FROM_AGENTWEB = "FROM_AGENTWEB";
    public static final String FIRST_LOGIN_APP = "First_Login_App";
    private static final String TAG = "LoginActivity";
    /**
     * Request code for PhoneBindingActivity; onActivityResult only completes the login when both
     * this code and RESULT_OK come back.
     */
    public static final int REQUEAT_CODE = 10;
    public static final int FROM_DUI_BA = 1;
    public static final int FROM_WEN_ZHENG = 2;
    /**
     * Filled in onCreate from the int extra set by open(Context, int); 0 when the intent carries
     * no such extra.
     */
    public int fromAgentWeb;
    private UMShareAPI mUmShareAPI;
    /**
     * Account type stamped on third-party users; set to the WeChat type before authorization and
     * switched to the email type in thirdLoginComplete when the phone field holds an email
     * address.
     */
    private String loginType = JNTV.ACCOUNT_TYPE_PHONE;
    private AppCompatButton mBtGetPhoneCode;//获取验证码按钮
    private AppCompatButton mBtLoginPhoneCode;//手机验证码登录
    private View mViewLoginPhoneCode;//手机验证码分割线
    private AppCompatButton mBtLoginPassword;//密码登录
    private View mViewLoginPassword;//密码登录分割线
    private ImageView ivBack;//返回键
    private ImageView ivLoginLogo;//登录Logo
    private EditText etUsernameOfPhone;//手机号码
    private ImageView ivPhoneDel;//手机号码删除
    private EditText etPasswordOfPhone;//手机验证码/密码
    private CheckBox cbPasswordSwitch;//显示密码开关
    private TextView tvLogin;//登录按钮
    private ImageButton tvWechatLogin;//微信登录入口
    private ImageButton tvQqLogin;//QQ登录入口
    private ImageButton tvWeiboLogin;//微博登录入口
    private CheckBox mCheckBoxLogin;//是否同意协议
    private ImageView mIvCodeDel;//验证码/密码框删除图标
    private TextView mFindPasswordTv;//找回密码
    /**
     * Starts true, matching initView showing the field in plain text for a code; the two mode
     * buttons in onClick flip it, and submitData picks the SMS or password request by it.
     */
    private boolean mIsPhoneCodeLogin = true;//是否是手机验证码登录
    /**
     * Created in onCreate and closed at the start of thirdLoginComplete; separate from
     * mLoginingDialog, which shows the login progress.
     */
    private ProgressDialog dialog;
    /**
     * Read from the package's shared preferences in onCreate and true until loginSuccess calls
     * markNotFirstLogin; when false, initView pre-ticks the agreement box.
     */
    private boolean mIsFirstLogin;
    /**
     * Chosen per platform before authorization; thirdLoginComplete feeds it the callback data and
     * gets the request JSON and third-party id from it.
     */
    private ThirdLoginStrategy loginStrategy;
    private String mLoginTypeStr;

    /**
     * Comes from the "FObjId" extra set by open(String); when present, a successful login opens
     * FullScreenActivity with it.
     */
    private String fObjId;
    private boolean mIsFromTokenAuthenticator;

    /**
     * Callback for getPlatformInfo: only completion continues the login, and cancellation closes
     * the progress dialog with a toast.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            thirdLoginComplete(platform, action, data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideProgress();
            ToastUtils.showCustomeShortToast("用户取消授权");
        }
    };
    /**
     * Replaced by each showProgress call and handed to the request observers; hideProgress sets it
     * back to null.
     */
    private Dialog mLoginingDialog;
    private TextView tvLoginProtocol;
    private TextView mPrivacy;
    /**
     * Countdown on the get-code button, kept so onDestroy can cancel it; null until a code request
     * succeeds.
     */
    private TimeCount mTimeCount;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * @param objId 需要跳转的视频对象
     */
    public static void open(String objId) {
        // Stores the id under "FObjId", the key onCreate reads, so the login can take the user
        // back to that video.
        Bundle bundle = new Bundle();
        bundle.putString("FObjId", objId);
        ActivityUtils.startActivity(bundle, LoginActivity.class);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }

    /**
     * Binds every view and registers this activity as the click listener and as the watcher on
     * both fields. It must run after mIsFirstLogin is read, since that flag decides whether the
     * agreement box starts ticked. It ends in code mode with plain text, matching the initial
     * mIsPhoneCodeLogin value.
     */
    protected void initView() {
        mBtGetPhoneCode = findViewById(R.id.bt_get_phoneCode);
        mBtGetPhoneCode.setOnClickListener(this);
        mBtLoginPhoneCode = findViewById(R.id.bt_login_phoneCode);
        mBtLoginPhoneCode.setOnClickListener(this);
        mViewLoginPhoneCode = findViewById(R.id.view_login_phoneCode);//手机分割线
        mBtLoginPassword = findViewById(R.id.bt_login_password);//密码登录
        mBtLoginPassword.setOnClickListener(this);
        mViewLoginPassword = findViewById(R.id.view_login_password);//密码登录分割线
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        ivLoginLogo = findViewById(R.id.iv_login_logo);
        etUsernameOfPhone = findViewById(R.id.et_usernameOfPhone);
        ivPhoneDel = findViewById(R.id.iv_phone_del);
        ivPhoneDel.setOnClickListener(this);
        etPasswordOfPhone = findViewById(R.id.et_passwordOfPhone);
        cbPasswordSwitch = findViewById(R.id.cb_password_switch);
        cbPasswordSwitch.setOnClickListener(this);
        tvLogin = findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
        tvWechatLogin = findViewById(R.id.tv_wechat_login);
        tvWechatLogin.setOnClickListener(this);
        tvQqLogin = findViewById(R.id.tv_qq_login);
        tvQqLogin.setOnClickListener(this);
        tvWeiboLogin = findViewById(R.id.tv_weibo_login);
        tvWeiboLogin.setOnClickListener(this);//微博登录入口
        tvLoginProtocol = findViewById(R.id.tv_login_protocol);
        tvLoginProtocol.setOnClickListener(this);
        mPrivacy = findViewById(R.id.tv_privacy);
        mPrivacy.setOnClickListener(this);
        mIvCodeDel = findViewById(R.id.iv_code_del);
        mIvCodeDel.setOnClickListener(this);
        mFindPasswordTv = findViewById(R.id.findPasswordTv);
        mFindPasswordTv.setOnClickListener(this);
        mCheckBoxLogin = findViewById(R.id.checkbox_login);
        if (!mIsFirstLogin) {
            mCheckBoxLogin.setChecked(true);
        }
        etUsernameOfPhone.addTextChangedListener(this);
        etPasswordOfPhone.addTextChangedListener(this);
        showCodePassword();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        // Extras are read before initView runs. When no extras carry these keys, fromAgentWeb is 0
        // and fObjId is null.
        fromAgentWeb = getIntent().getIntExtra(FROM_AGENTWEB, 0);
        fObjId = getIntent().getStringExtra("FObjId");
        mUmShareAPI = UMShareAPI.get(this);
        // Defaults to true, so a fresh install counts as a first login until loginSuccess writes
        // false under the same key.
        mIsFirstLogin = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean(FIRST_LOGIN_APP, true);
        initView();
        dialog = new ProgressDialog(this);
    }

    /**
     * 隐藏明文密码
     */
    private void hidePassword() {
        etPasswordOfPhone.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * 设置显示明文密码
     */
    private void showCodePassword() {
        // Displays the characters as typed; used for SMS codes and when the user asks to see the
        // password.
        etPasswordOfPhone.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the event tells listeners the login was
        // abandoned; the back icon routes here too, so both exits post it.
        super.onBackPressed();
        //取消登录，则取消所有跳转
        EventBus.getDefault().post(EventString.LOGIN_BACK_PRESSED_OR_FAIL);
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // showProgress must come before the request, because the observer below receives the
        // mLoginingDialog it creates.
        showProgress();
        String username = etUsernameOfPhone.getText().toString();
        String password = etPasswordOfPhone.getText().toString();
        // The SMS path sends the fields as typed and accepts bean.isSuccess(); the password path
        // trims both fields and accepts result code "0".
        if (mIsPhoneCodeLogin) {
            ServiceGenerator.createService(RetrofitInterface.class).smsMessageLogin(username, password, "1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver<CommonResonseBean<LoginUserEntity>>(mLoginingDialog) {
                @Override
                public void onSuccess(CommonResonseBean<LoginUserEntity> bean) {
                    if (bean.isSuccess()) {
                        LoginUserEntity loginUserEntity = bean.getData();
                        // Both phone paths record the phone account type before loginSuccess
                        // stores the user.
                        loginUserEntity.setLoginType(JNTV.ACCOUNT_TYPE_PHONE);
                        loginSuccess(loginUserEntity);
                    }
                }
            });
        } else {
            ServiceGenerator.createService(RetrofitInterface.class).login(etUsernameOfPhone.getText().toString().trim(), etPasswordOfPhone.getText().toString().trim()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver<CommonResonseBean<LoginUserEntity>>(mLoginingDialog) {
                @Override
                public void onSuccess(CommonResonseBean<LoginUserEntity> bean) {
                    String resultCode = bean.getResultcode();
                    if ("0".equals(resultCode)) {
                        LoginUserEntity loginUserEntity = bean.getData();
                        loginUserEntity.setLoginType(JNTV.ACCOUNT_TYPE_PHONE);
                        loginSuccess(loginUserEntity);
                    }
                }

                // Only the password path reports a failed request as LOGIN_BACK_PRESSED_OR_FAIL,
                // the same event that backing out posts.
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    EventBus.getDefault().post(EventString.LOGIN_BACK_PRESSED_OR_FAIL);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 自动填充陌生人评论输入的账号
        String strangerUserName = SPUtils.getInstance().getString("strangerUserName");
        // Restores the number saved by onStop, but only into an empty field, so text the user
        // already typed is kept; the cursor then moves to the end.
        if (!TextUtils.isEmpty(strangerUserName) && TextUtils.isEmpty(etUsernameOfPhone.getText())) {
            etUsernameOfPhone.setText(strangerUserName);
            etUsernameOfPhone.setSelection(etUsernameOfPhone.getText().length());
        }

        // 监听软键盘
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            /**
             * 软键盘状态监听
             * @param height 软键盘高度
             */
            @Override
            public void onSoftInputChanged(int height) {
                if (KeyboardUtils.isSoftInputVisible(LoginActivity.this)) {// 若软键盘可见,就缩小图标
                    // With the keyboard up, the logo shrinks to 0.2 scale and becomes fully
                    // transparent over 200 ms; it returns to full size and opacity when the
                    // keyboard closes.
                    ivLoginLogo.animate().scaleY(0.2f).scaleX(0.2f).alpha(0f).setDuration(200).start();
                } else {// 软键盘不可见,就显示原来图标大小
                    ivLoginLogo.animate().scaleX(1).scaleY(1).alpha(1f).setDuration(200).start();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached after PhoneBindingActivity, which thirdLoginComplete opens for users without a
        // bound phone. The user was already saved there, so this path only posts the success
        // event, reopens the pending video and finishes.
        if (requestCode == REQUEAT_CODE && resultCode == BaseActivity.RESULT_OK) {
            EventBus.getDefault().post("login_success");
            if (!TextUtils.isEmpty(fObjId) && LoginUtils.isSomeoneLogin()) {
                FullScreenActivity.goToX5WebView(fObjId, LoginUserUtil.getLoginUser());
            }
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the onResume registration and closes a visible keyboard before the screen leaves
        // the front.
        KeyboardUtils.unregisterSoftInputChangedListener(this);
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves whatever is in the phone field, even an empty string, so onResume can restore it
        // next time.
        SPUtils.getInstance().put("strangerUserName", etUsernameOfPhone.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button after the activity is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    /**
     * 改变输入手机号时的登录按钮的颜色
     */
    private void changeLoginBtnStatus() {
        // The phone delete icon shows only while that field has text. The login button needs both
        // fields non-empty, so a number with an empty code leaves it disabled.
        ivPhoneDel.setVisibility(TextUtils.isEmpty(etUsernameOfPhone.getText()) ? View.GONE : View.VISIBLE);
        tvLogin.setEnabled(!TextUtils.isEmpty(etUsernameOfPhone.getText()) && !TextUtils.isEmpty(etPasswordOfPhone.getText()));
    }

    /**
     * 改变密码/验证码时的登录按钮的颜色
     */
    private void changeCodeDelLoginBtnStatus() {
        // In code mode the field's delete icon follows the text; in password mode the show/hide
        // switch follows it instead.
        if (mIsPhoneCodeLogin) {
            mIvCodeDel.setVisibility(TextUtils.isEmpty(etPasswordOfPhone.getText()) ? View.GONE : View.VISIBLE);
        } else {
            cbPasswordSwitch.setVisibility(TextUtils.isEmpty(etPasswordOfPhone.getText()) ? View.GONE : View.VISIBLE);
        }
        tvLogin.setEnabled(!TextUtils.isEmpty(etUsernameOfPhone.getText()) && !TextUtils.isEmpty(etPasswordOfPhone.getText()));
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields share this watcher, so the focused field decides which update runs; text set
        // while neither field has focus updates neither.
        if (etUsernameOfPhone.isFocused()) {
            changeLoginBtnStatus();
        } else if (etPasswordOfPhone.isFocused()) {
            changeCodeDelLoginBtnStatus();
        }
    }

    /**
     * 根据手机号获取验证码
     */
    private void sendMessageCode(String phone, String codeType) {
        // On success the resend countdown starts from the server's effective time; any other
        // result code changes nothing here.
        ServiceGenerator.createService(RetrofitInterface.class).sendMessageCode(phone, "0").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).subscribe(new CommonObserver<CommonResonseBean<SmsResponseBean>>() {
            @Override
            public void onSuccess(CommonResonseBean<SmsResponseBean> bean) {
                String resultCode = bean.getResultcode();
                if ("0".equals(resultCode)) {
                    int effectiveTime = bean.getData().getEffectiveTime();
                    if (mBtGetPhoneCode != null) {
                        // The effective time is scaled by 1000 with a 1000 tick, so a value of 60
                        // gives a 60000 total, counted down in 60 steps on mBtGetPhoneCode.
                        mTimeCount = new TimeCount(effectiveTime * 1000, 1000, mBtGetPhoneCode, getString(R.string.str_again_get_smsCode), "重新发送");
                        mTimeCount.start();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        String username;
        switch (v.getId()) {
            // The number must be non-empty and pass Utils.isMobileNO before a code is requested.
            case R.id.bt_get_phoneCode:
                username = etUsernameOfPhone.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.showCustomeShortToast("请输入手机号");
                } else if (!Utils.isMobileNO(username)) {
                    ToastUtils.showCustomeShortToast("请输入正确的手机号码");
                } else {
                    sendMessageCode(etUsernameOfPhone.getText().toString(), "0");
                }
                break;
            // Switches to password mode: masks the field, hides the code button and clears the
            // field. The flag changes before the field is cleared, so the afterTextChanged that
            // setText can trigger already updates the password-mode views.
            case R.id.bt_login_password:
                mViewLoginPhoneCode.setVisibility(View.INVISIBLE);
                mViewLoginPassword.setVisibility(View.VISIBLE);
                mFindPasswordTv.setVisibility(View.VISIBLE);
                //验证码清空，强制隐藏明文/密文开关按钮
                mIvCodeDel.setVisibility(View.GONE);
                cbPasswordSwitch.setVisibility(View.INVISIBLE);
                //取消明文显示
                hidePassword();
                etPasswordOfPhone.setHint("请输入密码");
                //获取验证码隐藏
                mBtGetPhoneCode.setVisibility(View.GONE);
                mIsPhoneCodeLogin = false;
                //开关变更之后、清空密码框；
                etPasswordOfPhone.setText("");
                break;
            // Switches back to code mode. Here the field is cleared while the flag is still false,
            // and cbPasswordSwitch is then hidden explicitly either way; codes are shown in plain
            // form.
            case R.id.bt_login_phoneCode:
                mViewLoginPassword.setVisibility(View.INVISIBLE);
                mViewLoginPhoneCode.setVisibility(View.VISIBLE);
                mFindPasswordTv.setVisibility(View.GONE);
                //验证码清空，强制隐藏明文/密文开关图标；
                mIvCodeDel.setVisibility(View.INVISIBLE);
                etPasswordOfPhone.setText("");
                cbPasswordSwitch.setVisibility(View.GONE);
                showCodePassword();
                etPasswordOfPhone.setHint("请输入验证码");
                mBtGetPhoneCode.setVisibility(View.VISIBLE);
                mIsPhoneCodeLogin = true;
                break;
            // The checkbox state is read after the click has toggled it, so checked means show the
            // password in plain text.
            case R.id.cb_password_switch:
                if (cbPasswordSwitch.isChecked()) {
                    //显示明文
                    cbPasswordSwitch.setButtonDrawable(R.drawable.login_password_invisible_1);
                    showCodePassword();
                } else {
                    cbPasswordSwitch.setButtonDrawable(R.drawable.login_password_invisible_3);
                    hidePassword();
                }

                // Moves the cursor to the end of the text after the display mode changes.
                etPasswordOfPhone.setSelection(etPasswordOfPhone.length());
                break;
            case R.id.findPasswordTv:
                FindPasswordActivity.open("找回密码");
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_code_del:
                etPasswordOfPhone.setText("");
                break;
            case R.id.iv_phone_del:
                etUsernameOfPhone.setText("");
                break;
            // Checks run in order: empty number, invalid number, empty second field, then the
            // agreement. The first failure shows a toast and stops.
            case R.id.tv_login:
                mLoginTypeStr = "密码登录";
                username = etUsernameOfPhone.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.showCustomeShortToast("请输入手机号");
                } else if (!Utils.isMobileNO(username)) {
                    ToastUtils.showCustomeShortToast("请输入正确的手机号码");
                } else if (TextUtils.isEmpty(etPasswordOfPhone.getText().toString())) {
                    ToastUtils.showCustomeShortToast("验证码不能为空");
                } else if (checkAgreePrivacy()) {
                    return;
                } else {
                    submitData();
                }
                break;
            case R.id.tv_login_protocol:
                BaseWebActivity.open(JNTV.ANCHOR_PROTOCOL, "用户使用协议");
                break;
            case R.id.tv_privacy:
                BaseWebActivity.open(JNTV.ANCHOR_PRIVACY, "隐私政策");
                break;
            case R.id.tv_wechat_login:
                //直接监听终端是否安装微信
                if (!mUmShareAPI.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showCustomeShortToast("请安装微信客户端");
                    return;
                }
                if (checkAgreePrivacy()) {
                    return;
                }
                // The strategy must be set before getPlatformInfo, because thirdLoginComplete
                // throws when loginStrategy is null.
                loginType = JNTV.ACCOUNT_TYPE_WECHAT;
                mLoginTypeStr = "微信";
                loginStrategy = new WeichatLoginStrategy();
                loginStrategy.setLoginType(loginType);
                showProgress();
                // The result arrives in authListener, whose onComplete hands it to
                // thirdLoginComplete.
                UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true and shows a toast when the agreement box is unticked, so callers stop on true;
     * false lets them go on.
     */
    private boolean checkAgreePrivacy() {
        if (!mCheckBoxLogin.isChecked()) {
            ToastUtils.showCustomeShortToast(getString(R.string.str_agree_user_privacy));
            return true;
        }
        return false;
    }

    /**
     * Needs the user that loginSuccess saves, since it reads the user id from LoginUserUtil. It
     * sets the push alias to that id and then, when a registration id exists, requests the tags
     * for it; the reply is only logged.
     */
    private void setJPushSetting() {
        Log.d(TAG, "setJPushSetting: 走了这里");
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        String registrationID = JPushInterface.getRegistrationID(this);
        JPushManager.getInstance().setAlias(this, user_id);
        Log.d(TAG, "setJPushSetting: " + user_id + "\n" + registrationID);
        Log.d(TAG, "setJPushSetting: " + JPushInterface.getRegistrationID(this));
        // No tag request is sent without a registration id.
        if (registrationID == null) return;
        RetrofitManager.getInstance().create(RetrofitInterface.class).getJPushTags(user_id, registrationID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver<CommonResonseBean<String>>() {
            @Override
            public void onSuccess(CommonResonseBean<String> msg) {
                String string = msg.getData();
                Log.d(TAG, "onSuccess:JPUSH: " + string);
            }
        });
    }

    /**
     * 显示正在登录的加载框
     */
    public void showProgress() {
        // Each call builds a fresh dialog and drops the reference to any earlier one.
        mLoginingDialog = DialogUtil.customLoadingDialogWhiteInfo(this, "正在登录中...");
        mLoginingDialog.show();
    }

    private void hideProgress() {
        // Dismisses only a dialog that is showing, and clears the field only in that case.
        if (mLoginingDialog != null && mLoginingDialog.isShowing()) {
            mLoginingDialog.dismiss();
            mLoginingDialog = null;
        }
    }

    /**
     * 处理三方登录流程
     */
    private void thirdLoginComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Closes the ProgressDialog made in onCreate before any branch, including the failures
        // below.
        SocializeUtils.safeCloseDialog(dialog);
        if (loginStrategy == null) {
            hideProgress();
            throw new RuntimeException("loginStrategy 变量不可为空");
        }
        //设置参数之后才能去构建参数
        loginStrategy.setParams(platform, action, data);
        JSONObject obj;
        try {
            // A JSONException while building the params aborts the login with a toast and sends no
            // request.
            obj = loginStrategy.buildParams();
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtils.showCustomeShortToast("参数构建不正确,请选择其他方式登录");
            return;
        }

        //这个openid值是根据平台来传的，所以就需要在第三方登录策略中获取；
        String thirdPartyId = loginStrategy.getThirdPartyId();
        //这里用BODY的方式提交；所以需要转化
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        ServiceGenerator.createService(RetrofitInterface.class).thirdPartyLogin(body, "1", thirdPartyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver<CommonResonseBean<LoginUserEntity>>(mLoginingDialog) {
            @Override
            public void onSuccess(CommonResonseBean<LoginUserEntity> bean) {
                String resultCode = bean.getResultcode();
                if ("0".equals(resultCode)) {
                    LoginUserEntity loginUserEntity = bean.getData();
                    // 邮箱登录
                    if (RegexUtils.isEmail(etUsernameOfPhone.getText())) {
                        loginType = JNTV.ACCESS_TYPE_EMAIL;
                    }
                    loginUserEntity.setThirdpartyid(thirdPartyId);
                    loginUserEntity.setLoginType(loginType);
                    // The user is saved here already, so a user sent to phone binding stays stored
                    // while binding.
                    LoginUserUtil.saveToLocal(SpringApplication.getAppContext(), loginUserEntity);
                    // An empty authorized phone means binding is still needed, and
                    // onActivityResult finishes the login once binding returns OK; otherwise
                    // loginSuccess saves the user again and completes.
                    if (TextUtils.isEmpty(loginUserEntity.getUser_authphone())) {
                        PhoneBindingActivity.openForResult(LoginActivity.this, REQUEAT_CODE);
                    } else {
                        loginSuccess(loginUserEntity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 标记已不是第一次登录
     */
    private void markNotFirstLogin() {
        // Writes false under FIRST_LOGIN_APP in the same preferences that onCreate reads, so later
        // launches pre-tick the agreement box.
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(FIRST_LOGIN_APP, false).apply();
    }

    /**
     * 登录成功
     */
    private void loginSuccess(LoginUserEntity loginUserEntity) {
        // The user must be saved before setJPushSetting and the video jump, since both read
        // LoginUserUtil.getLoginUser().
        markNotFirstLogin();
        LoginUserUtil.saveToLocal(SpringApplication.getAppContext(), loginUserEntity);
        ToastUtils.showCustomeShortToast("登录成功");
        setJPushSetting();
        EventBus.getDefault().post("login_success");
        //如果是从视频页面跳转来的，登录后回到该视频页面
        if (!TextUtils.isEmpty(fObjId) && LoginUtils.isSomeoneLogin()) {
            FullScreenActivity.goToX5WebView(fObjId, LoginUserUtil.getLoginUser());
        }
        finish();
    }

    /**
     * 打开登录页面
     */
    public static void open() {
        // Opens with an empty bundle: no video to return to, and fromAgentWeb stays 0.
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, LoginActivity.class);
    }

    /**
     * @param from 进入登录的来源
     */
    public static void open(Context context, int from) {
        // Puts the source as an int extra, which onCreate reads into fromAgentWeb.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(FROM_AGENTWEB, from);
        context.startActivity(intent);

    }

    /**
     * @param from 进入登录的来源
     */
    public static void open(boolean from) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(FROM_AGENTWEB, from);
        ActivityUtils.startActivity(bundle, LoginActivity.class);
    }

}
