package com.eltevik.spring.common;

import android.app.Activity;
import android.text.TextUtils;

import com.eltevik.spring.bean.ADBean;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.utils.tool.DialogUtils;

/**
 * Shows the pop-up ad of a screen.
 */
public final class AdUtil {

    private AdUtil() {
    }

    /**
     * Shows the ad picture in a dialog; tapping it opens the ad's object. Nothing is shown when the
     * answer failed or the ad has no picture.
     */
    public static void showAD(CommonResonseBean<ADBean> response, Activity activity) {
        if (response == null || !response.isSuccess() || response.getData() == null) {
            return;
        }
        ADBean adBean = response.getData();
        if (TextUtils.isEmpty(adBean.getFRecommendIcon())) {
            return;
        }
        DialogUtils.showImageDialog(activity, adBean.getFRecommendIcon(),
                v -> TypeJumpUtil.jumpType(activity, adBean));
    }
}
