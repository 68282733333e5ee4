/*
 * Decides when the bottom bar offers sign-up: with no sign info yet, sign-up enabled and the limit
 * not reached, it shows the sign-up label and a click handler; otherwise the item goes down the
 * chain. The click checks login first and then phone binding, each opening its screen with a toast
 * and returning, and only then opens the web sign-up form for this activity and user. getParams
 * builds a JSON request body and is separate from execute.
 */
package com.eltevik.spring.ratify.wonderfulRatify;

import android.view.View;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.account.PhoneBindingActivity;
import com.eltevik.spring.base.BaseWebActivity;
import com.eltevik.spring.bean.SignInfoEntity;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.interfaces.JNTV;
import com.eltevik.spring.ratify.Ratify;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.views.WonderfulBottomView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GoSignUpRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Ratify.Chain<WonderfulItemEntity> chain, WonderfulBottomView bottomView) {
        WonderfulItemEntity request = chain.request();
        SignInfoEntity signInfoEntity = request.getSignInfoEntity();
        if (signInfoEntity.getSignInfo() == null
                && signInfoEntity.isSignEnable()
                && !signInfoEntity.isOverNumLimit()) {
            bottomView.setImageResource(R.drawable.activity_bottom_bar_1, "我要报名");
            bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked before phone binding, so a logged-out user sees only the
                    // login prompt.
                    if (LoginUserUtil.getLoginUser().isNeedLogin()) {
                        ToastUtils.showCustomeShortToast("请先登录");
                        LoginActivity.open();
                        return;
                    }
                    if(LoginUserUtil.getLoginUser().isNeedBindPhoneNum()){
                        PhoneBindingActivity.open();
                        ToastUtils.showCustomeShortToast("请先绑定手机号");
                        return;
                    }
                    // The user id is read at click time, after both checks pass, so it belongs to
                    // whoever is logged in then.
                    BaseWebActivity.open(JNTV.WEB_PREFIX + "/wx/appActivitySigninfo?activityId=" + request.getFId() + "&userId=" + LoginUserUtil.getLoginUser().getUser_id(), "填写报名信息");
                }
            });
        } else {
            chain.proceed(request);
        }
    }

    public RequestBody getParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fExt1", "abc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If put throws, the stack trace is printed and the body holds an empty JSON object.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }
}
