/*
 * A lazily loaded fragment that hosts an X5 web view. It forwards URL overrides and page-finished
 * events to hooks that subclasses can override, and it swaps the web view for a full-screen video
 * container when the page asks for one. LazyAndroidXFragment inflates the layout, after which
 * initView finds the web view and the video container and installs both clients. Showing a custom
 * view forces landscape and a translucent status bar, hides the web view and adds the video view
 * to videoFull; hiding reverses each step and restores portrait. The two X5 video-parameter calls
 * bracket this cycle: the small window is off while in full screen and back on afterwards.
 */
package com.eltevik.spring.fragment.core;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.eltevik.spring.R;
import com.eltevik.spring.views.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BaseWebFragment extends LazyAndroidXFragment {

    /**
     * Subclasses can reach it to load pages; it is only set after initView has run.
     */
    protected X5WebView webView;
    /**
     * Holds the video view while it plays full screen; the chrome client assumes initView has
     * already filled this field.
     */
    private FrameLayout videoFull;

    @Override
    protected boolean isLazyLoad() {
        // Lazy mode makes the base class run initData on the first onResume rather than in
        // onViewCreated.
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView() {
        super.initView();
        // mView is the root that the base class inflated; initView runs once per inflation,
        // because the base class keeps and reuses that root.
        webView = mView.findViewById(R.id.web_view_news);
        videoFull = (FrameLayout) mView.findViewById(R.id.video_fullView);
        webSetting();
    }

    private void webSetting() {
        // Both clients are field initializers, so they already exist when this runs during
        // initView.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.hideView(getActivity());


    }

    /**
     * myVideoView and callback track the single video being shown; a non-null myVideoView means
     * full-screen mode is active.
     */
    private final WebChromeClient webChromeClient = new WebChromeClient() {

        View myVideoView;
        IX5WebChromeClient.CustomViewCallback callback;

        @Override
        public boolean onJsConfirm(WebView arg0, String arg1, String arg2,
                                   JsResult arg3) {
            return super.onJsConfirm(arg0, arg1, arg2, arg3);
        }

        // 视频播放相关的方法
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {

            // These run before the duplicate check below, so a repeated show request still
            // re-applies landscape, the translucent status bar and the hidden web view.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            webView.setVisibility(View.GONE);

            // A second custom view that arrives while one is showing is refused: its own callback
            // is told it was hidden, and nothing is added to the container.
            if (myVideoView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }
            webView.setVisibility(View.GONE);
            videoFull.setVisibility(View.VISIBLE);//显示出来
            videoFull.addView(view);

            // Remembered so that onHideCustomView can remove this exact view and notify its
            // callback.
            myVideoView = view;
            callback = customViewCallback;
            enableX5FullscreenFunc();
        }

        @Override
        public void onHideCustomView() {
            // The callback is cleared after notifying, so a repeated hide call does not notify it
            // twice.
            if (callback != null) {
                callback.onCustomViewHidden();//隐藏掉相应的视频view
                callback = null;
            }
            // Layout is only restored when a view was actually shown; a hide with nothing showing
            // leaves orientation and flags untouched.
            if (myVideoView != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                myVideoView.setVisibility(View.GONE);

                videoFull.removeView(myVideoView);
                myVideoView = null;
                webView.setVisibility(View.VISIBLE);
                enableLiteWndFunc();
            }
        }
    };

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
            // Returning null lets the web view load every request itself, with no substitute
            // response.
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
            return super.shouldInterceptRequest(webView, s);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Delegates to the fragment hook; its default of false lets the web view load the URL
            // itself.
            return BaseWebFragment.this.shouldOverrideUrlLoading(url);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // The superclass handling runs first, then the fragment hook receives the web view.
            BaseWebFragment.this.onPageFinished(webView);
        }

    };

    /**
     * Subclasses return true to take over a URL instead of letting the web view load it.
     */
    protected boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    protected void onPageFinished(WebView webView) {
    }

    /**
     * Empty here; subclasses supply the refresh behaviour.
     */
    public void autoRefresh(){

    }

    /**
     * Nothing happens when the X5 extension is null; otherwise the video parameters go through
     * invokeMiscMethod under the name "setVideoParams".
     */
    private void enableX5FullscreenFunc() {

        if (webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);//true表示标准全屏，false表示X5全屏
            data.putBoolean("supportLiteWnd", false);//false：关闭小窗；true：开启小窗
            data.putInt("DefaultVideoScreen", 2);//1：以页面内开始播放，2：以全屏开始播放
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * Same parameters as enableX5FullscreenFunc except that supportLiteWnd is true; it is called
     * after leaving full screen.
     */
    private void enableLiteWndFunc() {
        if (webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);//true表示标准全屏，false表示X5全屏
            data.putBoolean("supportLiteWnd", true);//false：关闭小窗；true：开启小窗
            data.putInt("DefaultVideoScreen", 2);//1：以页面内开始播放，2：以全屏开始播放
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

}
