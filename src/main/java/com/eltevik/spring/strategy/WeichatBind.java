/*
 * WeChat bind helper: init stores the activity, creates a WeichatLoginStrategy with type "3", and
 * caches the UMShareAPI instance. bind depends on init having run, because mUmShareAPI and context
 * are null before it. onComplete loads the profile map into the strategy, sets type "3" again and
 * submits it. The one-argument unBind fixes the type code to "3".
 */
package com.eltevik.spring.strategy;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WeichatBind extends AbstractLoginBind {

    private UMShareAPI             mUmShareAPI;
    private Activity context;
    private WeichatLoginStrategy loginStrategy;

    @Override
    public void init(Activity activity) {
        context = activity;
        loginStrategy = new WeichatLoginStrategy();
        loginStrategy.setLoginType("3");
        mUmShareAPI = UMShareAPI.get(context);
    }



    @Override
    public void bind() {
        showProgress();
        mUmShareAPI.getPlatformInfo(context, SHARE_MEDIA.WEIXIN, this);
    }

    public void unBind(String thirdpartyId) {
        super.unBind(thirdpartyId, "3");
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        loginStrategy.setParams(share_media, i, map);
        loginStrategy.setLoginType("3");
        submitData(loginStrategy);
    }
}
