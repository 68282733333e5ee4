/*
 * QQ bind helper: init stores the activity and creates a QQLoginStrategy with login type "1". bind
 * shows progress and asks Umeng for the QQ profile with this object as the callback. onComplete
 * loads the returned map into the strategy and submits it. The one-argument unBind fixes the type
 * code to "1", the same code used for binding.
 */
package com.eltevik.spring.strategy;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class QQLoginBind extends AbstractLoginBind {

    private ThirdLoginStrategy loginStrategy;
    private Context context;

    @Override
    public void init(Activity activity) {
        context = activity;
        loginStrategy = new QQLoginStrategy();
        loginStrategy.setLoginType("1");
    }

    /**
     * Shows progress and asks Umeng for the QQ profile; the result arrives through onComplete.
     */
    @Override
    public void bind() {
        showProgress();
        UMShareAPI.get(context).getPlatformInfo(context, SHARE_MEDIA.QQ, this);
    }

    public void unBind(String thirdPartyId) {
        super.unBind(thirdPartyId, "1");
    }


    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // setParams replaces the profile map that the strategy's getters read. submitData then
        // sends those values through BindFunction.
        loginStrategy.setParams(share_media, i, map);
        loginStrategy.setLoginType("1");
        submitData(loginStrategy);
    }
}
