/*
 * Shows which accounts the user has bound and lets the user manage those bindings. loadData
 * fetches bind info and picks one of four strategy classes by the current login type. The strategy
 * receives the four rows and the data, draws them with updateUI, and reports back through the
 * LoginListener methods this activity implements. A success report calls loadData again, so each
 * change redraws from fresh server data.
 */
package com.eltevik.spring.activities.account;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.eltevik.spring.R;
import com.eltevik.spring.base.MultiStatusActivity;
import com.eltevik.spring.bean.BindInfoBean;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.interfaces.JNTV;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.strategy.AbstractAccountSettingUI;
import com.eltevik.spring.strategy.AbstractLoginBind;
import com.eltevik.spring.strategy.PhoneAccountUI;
import com.eltevik.spring.strategy.QQAccountUI;
import com.eltevik.spring.strategy.SinaAccountUI;
import com.eltevik.spring.strategy.WechatAccountUI;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AccountSettingActivity extends MultiStatusActivity implements AbstractLoginBind.LoginListener {

    /**
     * The four rows are handed to whichever strategy is chosen, and that strategy decides what
     * each row shows.
     */
    @BindView(R.id.stv1)
    SuperTextView stv1;
    @BindView(R.id.stv2)
    SuperTextView stv2;
    @BindView(R.id.stv3)
    SuperTextView stv3;
    @BindView(R.id.stv4)
    SuperTextView stv4;


    /**
     * Kept across reloads; a login type with no matching case keeps the previous strategy, or null
     * on the first load.
     */
    AbstractAccountSettingUI accounSettingUI = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills stv1 to stv4 before loadData passes them on.
        ButterKnife.bind(this);
        setTitleBar(titleBar, "账号和绑定设置");
        loadData(true);
    }


    public static void open() {
        ActivityUtils.startActivity(new Bundle(), AccountSettingActivity.class);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // A new loading dialog is made for each call and dismissed on success, failure, error or a
        // missing user id.
        Dialog loadingDialog = DialogUtil.createLoadingDialog(AccountSettingActivity.this);
        loadingDialog.show();

        // Without a user id nothing is requested and the rows stay as they were.
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        if(user_id == null ){
            loadingDialog.dismiss();
            return;
        }

        Observable<CommonResonseBean<BindInfoBean>> bindInfo = RetrofitManager.getInstance()
                .create(RetrofitInterface.class)
                .getBindInfo(user_id);

        // Runs on an IO thread, bound to the activity's lifecycle, with results on the main
        // thread.
        bindInfo.subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<BindInfoBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<BindInfoBean> bindInfoCommonResonseBean) {
                        loadingDialog.dismiss();
                        // An unsuccessful reply leaves the rows and the current strategy as they
                        // were.
                        if ( !bindInfoCommonResonseBean.isSuccess())
                            return;
                         BindInfoBean mBindInfoBean = bindInfoCommonResonseBean.getData();
                        // The login type comes from the stored login user, not from the reply.
                        String loginType = LoginUserUtil.getLoginUser().getLoginType();

                        switch (loginType){
                            //            微信 3
                            //            QQ 1
                            //            新浪 0
                            //            手机号 4
                            case JNTV.ACCOUNT_TYPE_SINA:
                                accounSettingUI = new SinaAccountUI(mBindInfoBean,stv1,
                                        stv2,stv3,stv4);
                                break;
                            case JNTV.ACCOUNT_TYPE_QQ:
                                accounSettingUI = new QQAccountUI(mBindInfoBean,stv1,
                                        stv2,stv3,stv4);

                                break;
                            case JNTV.ACCOUNT_TYPE_WECHAT:
                                accounSettingUI = new WechatAccountUI(mBindInfoBean,stv1,
                                        stv2,stv3,stv4);

                                break;
                            case JNTV.ACCOUNT_TYPE_PHONE:
                                accounSettingUI = new PhoneAccountUI(mBindInfoBean,stv1,
                                        stv2,stv3,stv4);

                                break;
                            default:

                                break;

                        }

                        // Each load sets this activity as the listener again and redraws the rows
                        // from the new data.
                        if( accounSettingUI != null ){
                            accounSettingUI.setOnListener(AccountSettingActivity.this);
                            accounSettingUI.updateUI();

                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        loadingDialog.dismiss();
                        Log.d(TAG, "onFailure: ");
                        return super.onFailure(e);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        super.onError(e);

                    }
                });


    }

    @Override
    public void success() {
        // Called by the strategy after a change; reloads so the rows show the new binding state.
        loadData(true);

    }


    @Override
    public void faile(String msg) {

    }

    @Override
    public int getContentView() {
        // Supplies the layout to MultiStatusActivity.
        return R.layout.activity_account_setting;
    }
}
