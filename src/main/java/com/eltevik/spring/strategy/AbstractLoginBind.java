/*
 * Base for the platform bind helpers: it serves as the Umeng authorization callback, holds one
 * LoginListener, owns a loading dialog and implements the server unbind request. Subclasses start
 * authorization in bind(). In their onComplete they fill a ThirdLoginStrategy and call submitData,
 * which runs BindFunction on an io thread, returns to the main thread, and hides the dialog before
 * notifying the listener. registerListener must come before bind or unBind, since results go only
 * to the listener set when they arrive.
 */
package com.eltevik.spring.strategy;

import android.app.Dialog;

import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

public abstract class AbstractLoginBind implements InterBind, UMAuthListener {

    protected LoginListener loginListener;

    private Dialog        mLoginingDialog;

    public void registerListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * The dialog is built lazily on the current top activity and reused while it exists.
     * hideProgress nulls it, so the next call builds one on whatever activity is then on top.
     */
    public void showProgress() {

        if (mLoginingDialog == null)
            mLoginingDialog = DialogUtil.customLoadingDialogWhiteInfo(ActivityUtils.getTopActivity(), "请稍候...");

        if (!mLoginingDialog.isShowing()) mLoginingDialog.show();
    }

    public void hideProgress() {
        if (mLoginingDialog != null && mLoginingDialog.isShowing()) {
            mLoginingDialog.dismiss();
            mLoginingDialog = null;
        }
    }

    @Override
    public void unBind(String thirdpartyid, String thirdpartytype) {
        // The request sends the current user's id plus the id and type code from the caller.
        // Unlike submitData, no progress dialog is shown or hidden here.
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        map.put("thirdpartyid", thirdpartyid);
        map.put("thirdpartytype", thirdpartytype);
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .unBindAccount(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean commonResonseBean) {
                        // A resultcode of "0" counts as success. Any other code passes the
                        // server's message to faile.
                        if ("0".equals(commonResonseBean.getResultcode())) {
//                            解绑成功
                            if (loginListener != null)
                                loginListener.success();
                        } else {
//                            解绑失败
                            if (loginListener != null)
                                loginListener.faile(commonResonseBean.getMessage());
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        if (loginListener != null)
                            loginListener.faile(e.getMessage());
                        return true;
                    }
                });
    }


    /**
     * The strategy's getters, including QQ's network lookup of the third-party id, run inside
     * BindFunction.apply on the io thread because of subscribeOn. The listener's success fires on
     * each emitted item.
     */
    public final void submitData(ThirdLoginStrategy loginStrategy) {
        Observable.just(loginStrategy)
                .flatMap(new BindFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        hideProgress();
                        if (loginListener != null)
                            loginListener.success();
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        hideProgress();
                        if (loginListener != null)
                            loginListener.faile(e.getMessage());
                        return true;
                    }
                });
    }


    /**
     * faile may receive a null message, since it is given Throwable.getMessage() as it is.
     */
    public interface LoginListener {
        void success();

        void faile(String msg);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    /**
     * The error message is both toasted here and handed to the listener.
     */
    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        ToastUtils.showCustomeShortToast( throwable.getMessage());
        hideProgress();
        String message = throwable.getMessage();
        if (loginListener != null) loginListener.faile(message);
    }

    /**
     * A cancelled authorization is reported to the listener as a failure with a fixed message.
     */
    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        hideProgress();
        ToastUtils.showCustomeShortToast("用户取消授权");
        loginListener.faile("用户取消授权");
    }

}
