package com.eltevik.spring.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.eltevik.spring.activities.NewDetailActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.events.EventString;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The object the app's web pages call (as window.Mobile and window.objFirsteye). Page scripts run
 * these methods on a background thread, so anything touching the screen goes to the UI thread.
 */
public class AndroidWebInterface {

    private final Activity mActivity;

    public AndroidWebInterface(Activity activity) {
        mActivity = activity;
    }

    /**
     * The page's share data, JSON with title, desc, imgUrl and link; the share button of the page
     * then shares it instead of the page title and address.
     */
    @JavascriptInterface
    public void setShareData(String data) {
        if (mActivity instanceof NewDetailActivity) {
            mActivity.runOnUiThread(() -> ((NewDetailActivity) mActivity).setData(data));
        }
    }

    /**
     * The page needs a logged-in user. After logging in the page gets the user again
     * (BaseWebActivity re-runs the auth script on "login_success").
     */
    @JavascriptInterface
    public void login() {
        if (LoginUserUtil.getLoginUser().isNeedLogin()) {
            mActivity.runOnUiThread(LoginActivity::open);
        }
    }

    /**
     * The activity sign-up form was sent: the activity page reloads its sign-up state and the form
     * closes.
     */
    @JavascriptInterface
    public void signUpSuccess() {
        EventBus.getDefault().post(EventString.RELOAD_BUTTON_STATE);
        mActivity.runOnUiThread(mActivity::finish);
    }

    /**
     * The page asks to go on to submitting a work for the activity it belongs to.
     */
    @JavascriptInterface
    public void submitWork() {
        EventBus.getDefault().post(EventString.JUMP_TO_SUBMIT_WORK);
        mActivity.runOnUiThread(mActivity::finish);
    }
}
