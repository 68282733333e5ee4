/*
 * Follows or unfollows a host over the network and reports the outcome through toasts, an optional
 * focus button and an optional callback. All three public onFocus overloads funnel into focus.
 * That method checks the host id, login state and self-follow, then picks the unfollow or follow
 * request from the current isLike flag. The request runs on the io scheduler and the response is
 * handled on the main thread. There a success flips the bean's isLike and swaps the button icon,
 * but only when both were passed in.
 */
package com.eltevik.spring.utils;

import android.widget.ImageButton;

import com.eltevik.spring.R;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * @Description: 关注/取关工具类
 */
public final class FocusUtils {


    /**
     * Id-only entry with no bean or button, so only toasts and the callback report the result.
     * isLike is the current state, so true sends an unfollow.
     */
    public static void onFocus(String hostId, boolean isLike, FocusCallBack callBack) {
        focus(null, null, callBack, hostId, isLike);
    }

    public static void onFocus(final UserHostBean hostBean, final ImageButton focusButton) {
        onFocus(hostBean, focusButton, null);
    }

    /**
     * Unlike the id-only overload, this checks login through LoginUtils first and shows a login
     * prompt on failure. hostBean must be non-null because its id and isLike are read directly.
     */
    public static void onFocus(final UserHostBean hostBean, final ImageButton focusButton, final FocusCallBack callBack) {
        // 判断是否已经登录
        if (!LoginUtils.loginToDo(Utils.getApp(), false)) {
            ToastUtils.showCustomeShortToast("请先登录");
            return;
        }
        focus(hostBean, focusButton, callBack, hostBean.getFHostId(), hostBean.isIsLike());
    }

    private static void  focus(final UserHostBean hostBean, final ImageButton focusButton, final FocusCallBack callBack, String hostId, final boolean isLike){
        // A null id ends silently, with no toast and no request.
        if (hostId == null) {
            return;
        }

        // 判断是否已经登录
        if (!LoginUserUtil.loginToDo()) {
            return;
        }
        String mineId = LoginUserUtil.getLoginUser(SpringApplication.getAppContext()).getUser_id();

        // Example: mineId "42" and hostId "42" stop here with a toast and no request.
        if (mineId != null && mineId.equals(hostId)) {
            ToastUtils.showCustomeShortToast("自己不能关注自己哦！");
            return;
        }

        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
        // isLike true means the host is already followed, so updateUnLike is sent; otherwise
        // updateLike is sent with the fixed third argument "1".
        Observable<CommonResonseBean> observable = isLike ? retrofitInterface.updateUnLike(hostId, mineId) : retrofitInterface.updateLike(hostId, mineId, "1");
        // The network call runs on io and the result is delivered on the main thread, so toasts
        // and the button can be touched in onSuccess.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean response) {
                        if (response.isSuccess()) {
                            if (isLike) {
                                ToastUtils.showCustomeShortToast("取消关注成功");
                            } else {
                                ToastUtils.showCustomeShortToast("关注成功");
                            }
                            // The bean flag and the button icon change together so the next tap
                            // sends the opposite request and the icon matches it.
                            if(hostBean != null && focusButton != null){
                                int iconRes = -1;
                                if (isLike) {
                                    iconRes = R.drawable.ic_unfocused_whitefont;
                                    hostBean.setIsLike(false);
                                } else {
                                    iconRes = R.drawable.ic_focused_whitefont;
                                    hostBean.setIsLike(true);
                                }
                                focusButton.setBackgroundResource(iconRes);
                            }
                            // The callback runs only on a successful response; failures reach the
                            // caller only as toasts.
                            if(callBack != null){
                                callBack.onResult(response);
                            }
                        } else {
                            // 返回码为“005007”时直接提示服务端返回的信息
                            if (response.getResultcode().equals("005007")) {
                                // Result code 005007 shows the server's own message; any other
                                // failure shows the generic toast chosen by isLike.
                                ToastUtils.showCustomeShortToast(response.getMessage());
                            } else {
                                showFocusTips(isLike);

                            }
                        }
                    }
                });
    }

    /**
     * Picks the failure toast by the direction that was attempted: unfollow when isLike is true,
     * follow otherwise.
     */
    private static void showFocusTips(boolean isLike){
        if (isLike) {
            ToastUtils.showCustomeShortToast("取消关注失败");
        } else {
            ToastUtils.showCustomeShortToast("关注失败");
        }
    }

    public interface FocusCallBack{
        void onResult(CommonResonseBean response);
    }

}
