/*
 * Passes the logged-in user into a web page by running the page's xyAuth.appAuth function with
 * four string arguments: eval_js, user id, avatar and nickname. An empty user id first clears all
 * QbSdk WebView cache. A missing avatar or nickname is replaced by a default before the call.
 */
package com.eltevik.spring.utils.tool;

import android.os.Build;

import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

public final class NewsUtils {
    public static void exaluateJS(WebView webView,String eval_js){
        StringBuilder sb = new StringBuilder();
        String token = LoginUserUtil.getLoginUser().getUser_id();
        // An empty id is what clearLocal leaves stored, so this branch runs when no one is logged
        // in.
        if (token.isEmpty()){
            QbSdk.clearAllWebViewCache(SpringApplication.getAppContext(),true);
        }
        String userImg = LoginUserUtil.getLoginUser().getUser_img();
        // The avatar falls back when it is null or empty, but the nickname below falls back only
        // when null, so an empty nickname is passed as "".
        if (userImg == null || userImg.isEmpty()){
            userImg = "https://assets.example//default_user_logo.png";
        }
        String userNickname = LoginUserUtil.getLoginUser().getUser_nickname();
        if (userNickname == null){
            userNickname = "泉眼用户";
        }
        // Example: eval_js "x" and id "42" give xyAuth.appAuth("x","42","<img>","<nick>"). The
        // last three arguments pass through escapeJs.
        String evaluateJS = sb
                .append("xyAuth.appAuth(")
                .append( "\"" ).append( eval_js ).append( "\"," )
                .append( "\"" ).append( escapeJs(token) ).append("\",")
                .append( "\"" ).append( escapeJs(userImg) ).append("\",")
                .append( "\"" ).append( escapeJs(userNickname) ).append("\"")
                .append( ")" )
                .toString();

        // From KitKat on, the script runs through evaluateJavascript and its result is logged;
        // below that, the same text goes to loadUrl as a javascript: URL.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(evaluateJS, value -> {
                        LogUtils.e(value);
                    }
            );
        }else {
            webView.loadUrl("javascript:" + evaluateJS);
        }

    }

    // 转义后才能安全地放入双引号包裹的JS字符串中
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added for quotes are not doubled
        // again; a"b becomes a\"b.
        return value.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }
}
