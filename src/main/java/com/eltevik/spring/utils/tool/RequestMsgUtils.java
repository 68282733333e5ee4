package com.eltevik.spring.utils.tool;

import com.eltevik.spring.utils.blankj.ToastUtils;

public final class RequestMsgUtils {
    /**
     * 根据错误码提示信息
     */
    public static void getRequestCodeMsg(String code, String message) {

        if (code == null) return;

        boolean containsMsg = false;
        // A toast appears only for codes starting with "1", which show a fixed server message in
        // place of message, or "0", which show message. Other codes and null show nothing.
        if (code.startsWith("1")) {//服务器错误
            containsMsg = true;
            message = "服务器开小差";
        } else if (code.startsWith("0")) {
            containsMsg = true;
        }
        if (containsMsg) {
            ToastUtils.showCustomeShortToast(message);
        }
    }
}
