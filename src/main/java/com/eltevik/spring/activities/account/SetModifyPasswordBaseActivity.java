/*
 * Base for password screens that provides setChangePassword, which sends a set or change request
 * and handles the reply. Subclasses supply the set type, user ID, both entries and an optional old
 * password. On result code "0" it toasts success. If the stored user needs a login it then opens
 * the login screen; otherwise it opens account safety, sets RESULT_OK and finishes. Other codes
 * are passed to RequestMsgUtils with the server message.
 */
package com.eltevik.spring.activities.account;

import android.os.Bundle;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.ServiceGenerator;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.RequestMsgUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SetModifyPasswordBaseActivity extends BaseActivity {

    /**
     * These screens have nothing to load on refresh.
     */
    @Override
    protected void loadData(boolean isRefresh) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setChangePassword(String setType, int userID, String passwordOne, String passwordTwo, String oldPassword) {
        // A user ID of zero or less returns silently with no request and no toast, for example the
        // default 0 when the ID extra is missing.
        if (userID <= 0) {
            return;
        }
        // The request runs on the io scheduler, and the reply is handled on the main thread where
        // toasts and navigation happen.
        ServiceGenerator.createService(RetrofitInterface.class)
                .setChangePassword(userID, setType, passwordOne, passwordTwo, oldPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean result) {
                        String resultcode = result.getResultcode();
                        if ("0".equals(resultcode)) {
                            ToastUtils.showCustomeShortToast(getString(R.string.str_set_success));
                            // On the login branch this activity neither sets a result nor
                            // finishes.
                            if (LoginUserUtil.getLoginUser().isNeedLogin()) {
                                LoginActivity.open();
                            } else {
                                AccountSafeActivity.open();
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            RequestMsgUtils.getRequestCodeMsg(resultcode, result.getMessage());
                        }
                    }
                });
    }


}
