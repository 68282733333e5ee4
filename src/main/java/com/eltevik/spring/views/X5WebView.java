package com.eltevik.spring.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view: JavaScript, DOM storage and wide pages are on, and pages fit the screen.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initWebViewSettings();
    }

    private void initWebViewSettings() {
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportZoom(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // http pictures inside https pages are shown as well
        webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * Hides what is not part of the page: the scroll bars and the over-scroll area under the page.
     * The window of activity gets hardware acceleration and a translucent format, so videos in the
     * page play without flicker.
     */
    public void hideView(Activity activity) {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        View view = getView();
        if (view != null) {
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
            view.setVerticalScrollBarEnabled(false);
            view.setHorizontalScrollBarEnabled(false);
        }
        if (activity != null) {
            activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }
}
