/*
 * Shows the account and security menu and sends each row to its screen. onCreate wires the rows
 * first and then asks the server for the user's bind info. The reply decides whether the password
 * row offers to set or to change the password and is kept in mBindInfoBean for the click handler.
 * A set-password screen started for result reports back through onActivityResult, which switches
 * the row to change mode without reloading.
 */
package com.eltevik.spring.activities.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allen.library.SuperTextView;
import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.BindInfoBean;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AccountSafeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the set-password screen, matched in onActivityResult.
     */
    public static final int REQUEST_CODE = 1;
    private SuperTextView mSTvSetPassword;
    private String mUserId;
    /**
     * Null until the bind-info reply arrives; while null, the password row opens the set-password
     * screen.
     */
    private BindInfoBean mBindInfoBean;

    @Override
    protected void loadData(boolean isRefresh) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        // Views come first so the reply can write into mSTvSetPassword.
        initViews();
        initDatas();
    }

    private void initDatas() {
        mUserId = LoginUserUtil.getLoginUser().getUser_id();
        // With no user id, no request is made. mBindInfoBean stays null, and tapping the password
        // row opens nothing because there is no valid id to pass.
        if(mUserId == null ){
            return;
        }
        RetrofitManager.getInstance()
                .create(RetrofitInterface.class)
                .getBindInfo(mUserId)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<BindInfoBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<BindInfoBean> bindInfoBeanCommonResonseBean) {
                        // An unsuccessful reply leaves the default label and a null mBindInfoBean.
                        if (!bindInfoBeanCommonResonseBean.isSuccess()) return;
                        mBindInfoBean = bindInfoBeanCommonResonseBean.getData();
                        // A password already set makes the row a change-password entry; otherwise
                        // it offers to set one.
                        if(mBindInfoBean.isfPass()){
                            mSTvSetPassword.getLeftTextView().setText("修改密码");
                        }else{
                            mSTvSetPassword.getLeftTextView().setText("设置密码");
                        }
                    }
                });
    }

    private void initViews() {
        CommonTitleBar titlebar = findViewById(R.id.titlebar);
        // The left title button closes this screen.
        titlebar.getLeftImageButton().setOnClickListener(v -> finish());
        titlebar.getCenterTextView().setText("账号与安全");

        SuperTextView mSTvAccountBindSet = findViewById(R.id.accountBindSet);
        mSTvAccountBindSet.setOnClickListener(this);

        mSTvSetPassword = findViewById(R.id.supTvSetterPassword);
        mSTvSetPassword.setOnClickListener(this);

        SuperTextView mStvUnLoginDevice = findViewById(R.id.sTvLoginDevice);
        mStvUnLoginDevice.setOnClickListener(this);

        SuperTextView mStvLogout = findViewById(R.id.sTvLogout);
        mStvLogout.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accountBindSet://账号绑定跟设置
                AccountSettingActivity.open();
                break;
            case R.id.supTvSetterPassword://设置密码
                // Only a known, already set password opens the change screen; an unknown state
                // falls through to setting one.
                if( mBindInfoBean != null && mBindInfoBean.isfPass()){
                    ModifyPasswordActivity.open();
                }else{
                    try {
                        // The string user id is parsed to an int, so "123" is passed as 123, along
                        // with the literal "1" and REQUEST_CODE.
                        SetPasswordActivity.openForResult(this, "设置密码",
                                "1", Integer.parseInt(mUserId), REQUEST_CODE);
                    } catch (NumberFormatException e) {
                        // No valid numeric user id, so there is nothing to open.
                    }
                }

                break;
            case R.id.sTvLoginDevice://登录设备
                LoginDeviceActivity.open();
                break;
            case R.id.sTvLogout://注销
                LogoutActivity.open();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the set-password request counts; a cancelled screen leaves
        // the row unchanged.
        if(requestCode == REQUEST_CODE && resultCode == RESULT_OK){
            // Records the new state so the next tap opens the change screen instead.
            if (mBindInfoBean != null) {
                mBindInfoBean.setfPass(true);
            }
            // The label changes even when no bind info has loaded.
            mSTvSetPassword.getLeftTextView().setText("修改密码");
        }
    }

    public static void open() {
        ActivityUtils.startActivity(new Bundle(), AccountSafeActivity.class);
    }
}
