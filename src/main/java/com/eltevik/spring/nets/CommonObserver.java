/*
 * Base RxJava observer for network calls that settles the optional UI pieces it was given (loading
 * dialog, refresh layout, multi-state view) before passing results to subclasses. onNext reads the
 * result code of a CommonResonseBean and shows messages. For one code it clears the login and
 * opens MainActivity, and it then calls onSuccess unless that logout branch returned. onError maps
 * HTTP status codes and common network exceptions to a tip text and wraps the tip as a new
 * Throwable for onFailure. It shows the error view and a toast only when onFailure returns false.
 * Subclasses must implement onSuccess and may override onFailure.
 */
package com.eltevik.spring.nets;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.exception.TokenErrorException;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.NetworkUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.RequestMsgUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 这里对重复对onError 和OnNext的重复方法做处理
 */
public abstract class CommonObserver<T> implements Observer<T> {

    /**
     * Each UI field is optional and every use is null-checked, so the constructor chosen decides
     * which widgets react.
     */
    private Dialog loadingDialog;

    SmartRefreshLayout layout;
    MultipleStatusView statusView;

    /**
     * Set only when an emitted item is a CommonResonseBean; showToast reads it.
     */
    private CommonResonseBean commonResonseBean;

    public CommonObserver(){

    }

    public CommonObserver(Dialog dialog){
        this.loadingDialog = dialog;
    }

    public CommonObserver(SmartRefreshLayout layout, MultipleStatusView statusView){
        this.layout = layout;
        this.statusView = statusView;
    }

    public CommonObserver(MultipleStatusView statusView){
        this.statusView = statusView;
    }

    public CommonObserver(SmartRefreshLayout layout, Dialog dialog){
        this.layout = layout;
        this.loadingDialog = dialog;
    }


    public CommonObserver(SmartRefreshLayout layout){
        this.layout = layout;
    }


    /**
     * The Disposable is not kept, so this observer cannot cancel its own request.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }


    @Override
    public void onNext(T t) {

        if(t instanceof CommonResonseBean){
            commonResonseBean = (CommonResonseBean) t;
        }

        // The UI is reset before the result code is examined, so even error codes leave content
        // shown, the dialog dismissed and refresh and load-more finished.
        if(statusView != null) {
            statusView.showContent();
        }

        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }

        if(layout != null){
            layout.finishRefresh();
            layout.finishLoadMore();
        }

        if(commonResonseBean!=null){
            // Code 099033 never stops onSuccess: it shows a login prompt while the user still
            // needs to log in, and otherwise the server message through RequestMsgUtils.
            if("099033".equals(commonResonseBean.getResultcode())){
                //accessToken失效
                if(LoginUserUtil.getLoginUser().isNeedLogin()){
                    ToastUtils.showCustomeShortToast(Utils.getApp().getString(R.string.please_login));
                }else{
                    showToast();
                }
            }else if(!"0".equals(commonResonseBean.getResultcode())){
                // Only code 000018 returns early. It clears the local login data, opens
                // MainActivity with an empty Bundle, shows the message and posts "login_out" on
                // EventBus, and onSuccess is skipped.
                if("000018".equals(commonResonseBean.getResultcode())){
                    //refreshToken失效
                    LoginUserUtil.clearLocal();
                    ActivityUtils.startActivity(new Bundle(),MainActivity.class);
                    showToast();
                    EventBus.getDefault().post("login_out");
                    return;
                }else{
                    // Every other non-zero code only shows the server message; these two also
                    // switch the status view to empty, with the code appended to its message text.
                    if("099042".equals(commonResonseBean.getResultcode()) || "099999".equals(commonResonseBean.getResultcode())){
                        if(statusView != null){
                            statusView.showEmpty("\u6570\u636e\u5f02\u5e38","\u6570\u636e\u5f02\u5e38,\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\n("+commonResonseBean.getResultcode()+")");
                            statusView.showEmpty();
                        }
                    }
                    showToast();
                }
            }
        }

        // This check runs for every item whatever its code, so an offline device gets a toast even
        // on success.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(Utils.getApp().getString(R.string.bad_net));
        }

        // onSuccess receives items with code 0 and every non-zero code except 000018, so
        // subclasses must check the code themselves where it matters.
        onSuccess(t);
    }

    /**
     * Called only from branches where commonResonseBean is non-null.
     */
    private void showToast(){
        RequestMsgUtils.getRequestCodeMsg(commonResonseBean.getResultcode(),commonResonseBean.getMessage());
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();

        // tip collects the user-facing text; resultCode is filled only from a 401 error body.
        String tip = "";

        String resultCode = "";

        // Unlike onNext, the status view is not reset here; it changes only in the 5xx branch and
        // in the fallback below.
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }

        if(layout != null){
            layout.finishRefresh();
            layout.finishLoadMore();
        }

        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            int code = exception.code();
            switch (code) {
                case 401:
                    // The error body is parsed as JSON three times. resultcode is stored first, so
                    // if messagetitle or message is missing, the exception is swallowed, tip stays
                    // empty and resultCode keeps its value.
                    try {
                        String msg = exception.response().errorBody().string();
                        resultCode = new JSONObject(msg).getString("resultcode");
                        new JSONObject(msg).getString("messagetitle");
                        tip = new JSONObject(msg).getString("message");
                    } catch (Exception err) {
                    }
                    break;
                case 403:
                    // 403 chooses a login prompt or a no-permission text, depending on whether the
                    // user still needs to log in.
                    tip = LoginUserUtil.getLoginUser().isNeedLogin()?Utils.getApp().getString(R.string.please_login):Utils.getApp().getString(R.string.no_permission);
                    break;

                case 500:
                case 503:
                case 504:
                    // For 500, 503 and 504, connectivity decides between timeout text with the
                    // error view and no-connection text with the no-network view.
                    if(NetworkUtils.isConnected()) {
                        tip = Utils.getApp().getString(R.string.str_net_timeout);
                        if(statusView != null){
                            statusView.showError();
                        }
                    }else{
                        tip = Utils.getApp().getString(R.string.str_net_no_connect);
                        if(statusView != null){
                            statusView.showNoNetwork();
                        }
                    }
                    break;
                // Other HTTP codes leave tip empty, so the toast later falls back to the
                // exception's own message.
                default:
                    break;
            }
        } else if (e instanceof TokenErrorException) {
            tip = Utils.getApp().getString(R.string.get_token_error);
        } else if (e instanceof UnknownHostException) {
            tip = Utils.getApp().getString(R.string.bad_net);
        } else if (e.getMessage() != null && e.getMessage().contains("failed to connect to")) {
            tip = Utils.getApp().getString(R.string.bad_net);
        } else if (e instanceof ConnectException) {
            tip = Utils.getApp().getString(R.string.bad_net);
        } else if (e instanceof SocketTimeoutException) {
            LogUtils.e(e.getMessage());
            tip = Utils.getApp().getString(R.string.str_net_timeout);
        } else if (e instanceof ProtocolException) {
            LogUtils.e(e.getMessage());
            tip = Utils.getApp().getString(R.string.str_net_timeout);
        }

        if (!TextUtils.isEmpty(tip)) {
            // After this, onFailure and the toast see the tip text instead of the original
            // exception, whose stack trace was printed above.
            e = new Throwable(tip);
        }

        if (!onFailure(e)) {
            String message = e.getMessage();
            if(statusView != null){
                // This replaces whatever view the 5xx branch chose; for example, no-network
                // becomes error.
                statusView.showError();
            }

            // For result code 099032 from a 401 body, one fixed text replaces both tip and
            // message.
            if("099032".equals(resultCode)) {
                tip = "\u767b\u5f55\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\u540e\u5237\u65b0\u91cd\u8bd5\uff01";
                message = "\u767b\u5f55\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\u540e\u5237\u65b0\u91cd\u8bd5\uff01";
            }

            // The toast prefers tip. With tip empty it uses the message, for example Retrofit's
            // "HTTP 404 ..." text for an unmapped HttpException. If both are empty, the empty tip
            // is shown.
            if (TextUtils.isEmpty(tip) && !TextUtils.isEmpty(message)) {
                ToastUtils.showCustomeShortToast(message);
            } else {
                ToastUtils.showCustomeShortToast(tip);
            }

        }

    }

    @Override
    public void onComplete() {
    }

    /**
     * 成功后的回调方法
     */
    public abstract void onSuccess(T data);


    /**
     * 失败后的回调方法
     *
     * @return true表示拦截以下操作，false则继续抛出错误
     */
    public boolean onFailure(Throwable error) {
        // Returning true suppresses the error view and toast; the dialog and refresh layout were
        // already settled before this call.
        return false;
    }

}
