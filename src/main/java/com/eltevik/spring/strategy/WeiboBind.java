/*
 * Weibo bind helper: init only creates the strategy and ignores its activity argument. bind looks
 * up the current top activity for both the UMShareAPI instance and the request. The login type "0"
 * is set in onComplete rather than in init. The one-argument unBind fixes the type code to "0".
 */
package com.eltevik.spring.strategy;

import android.app.Activity;

import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WeiboBind extends AbstractLoginBind {
    private SinaWeiboLoginStrategy loginStrategy;


    @Override
    public void init(Activity activity) {
        loginStrategy = new SinaWeiboLoginStrategy();
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        loginStrategy.setParams(share_media, i, map);
        loginStrategy.setLoginType("0");
        submitData(loginStrategy);
    }

    @Override
    public void bind() {
        showProgress();
        UMShareAPI.get(ActivityUtils.getTopActivity()).getPlatformInfo(ActivityUtils.getTopActivity(), SHARE_MEDIA.SINA, this);
    }

    public void unBind(String thirdPartyId) {
        super.unBind(thirdPartyId, "0");
    }

}
