/*
 * Hosts a live-room web page in a full-screen window with swipe-back turned off. The static
 * starters put the page address and a window title into a bundle that onCreate reads back under
 * the same keys before the page loads; once a page finishes loading, the login state is passed to
 * it as "yes" or "no". A video that the page sends full screen is moved into a separate container
 * in landscape, and hideCustomView undoes this whether the page or the back key asks. Pause,
 * resume and destroy are passed on to the web view.
 */
package com.eltevik.spring.activities.livedetail;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.interfaces.JNTV;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.NewsUtils;
import com.eltevik.spring.views.X5WebView;
import com.eltevik.spring.web.AndroidWebInterface;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A live room: its web page fills the screen with no title bar. The page gets the logged-in user
 * when it has loaded, and a video in it can go full screen in landscape.
 */
public class FullScreenActivity extends BaseActivity {

    /**
     * Extra keys shared by goToX5WebView, which writes them, and onCreate, which reads them;
     * renaming one side alone loses the address or title.
     */
    private static final String URL = "url";
    private static final String TITLE = "title";

    private X5WebView mWebView;
    private FrameLayout mVideoFull;
    private View mCustomView;
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window so the page gets the whole screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_screen);
        setSwipeBackEnable(false);
        mWebView = findViewById(R.id.x5_web_view);
        mVideoFull = findViewById(R.id.fl_video_full);
        mWebView.hideView(this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Runs after every finished load, including pages reached by links inside the web
                // view, so each page gets "no" when the stored user still needs to log in and
                // "yes" otherwise.
                NewsUtils.exaluateJS(mWebView, LoginUserUtil.getLoginUser().isNeedLogin() ? "no" : "yes");
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // Only one full-screen view is kept at a time: a second request is declined at
                // once through its own callback, and the first stays in place.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mWebView.setVisibility(View.GONE);
                mVideoFull.setVisibility(View.VISIBLE);
                // The web view is only hidden, not removed, so its page stays loaded while the
                // video plays in the container.
                mVideoFull.addView(view);
                mCustomView = view;
                // Kept so hideCustomView can later remove the view and tell the page that the
                // video left full screen.
                mCustomViewCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
        // Page scripts reach the AndroidWebInterface object under the name Mobile.
        mWebView.addJavascriptInterface(new AndroidWebInterface(this), "Mobile");
        String title = getIntent().getStringExtra(TITLE);
        // An empty title, which the live-room starter always passes, leaves the window title
        // unchanged.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        mWebView.loadUrl(getIntent().getStringExtra(URL));
    }

    private void hideCustomView() {
        // Returns at once when no video is full screen, so both the page's request and the back
        // key can call it.
        if (mCustomView == null) {
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mVideoFull.removeView(mCustomView);
        mVideoFull.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        mCustomView = null;
        // The callback is cleared after use, so the page is told only once per full-screen
        // session.
        if (mCustomViewCallback != null) {
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }
    }

    @Override
    protected void setStatusView() {
    }

    @Override
    protected void loadData(boolean isRefresh) {
    }

    @Override
    public void onBackPressed() {
        // Back leaves full-screen video first, then goes back in the page, then closes the room.
        if (mCustomView != null) {
            hideCustomView();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown runs.
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Opens the live room of liveId for user.
     */
    public static void goToX5WebView(String liveId, LoginUserEntity user) {
        // A null user id gives an empty userId parameter: for liveId 12 the query ends in
        // liveId=12&userId=.
        String url = JNTV.WEB_PREFIX + "/wx/liveRoomIndex?liveId=" + liveId + "&userId=" + (user.getUser_id() == null ? "" : user.getUser_id());
        goToX5WebView(url, user, "");
    }

    /**
     * Opens the live page at url; title names the window.
     */
    public static void goToX5WebView(String url, LoginUserEntity user, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putString(TITLE, title);
        ActivityUtils.startActivity(bundle, FullScreenActivity.class);
    }
}
