/*
 * Shows a web page in the X5 WebView inside the multi-status screen, with a title bar and a
 * loading animation that covers the page until a load finishes. The URL and title come from intent
 * extras written by the static open helpers; if no URL is given, it falls back to getUrl, which
 * subclasses can override. Whenever a page finishes, and again when a login or logout event
 * arrives on the EventBus, onPageFinished sends the user's login state into the page through
 * NewsUtils. The activity registers with EventBus in onCreate, and onDestroy unregisters it and
 * destroys the WebView.
 */
package com.eltevik.spring.base;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eltevik.spring.R;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.NewsUtils;
import com.eltevik.spring.views.X5WebView;
import com.eltevik.spring.web.AndroidWebInterface;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseWebActivity extends MultiStatusActivity {

    /**
     * Extra keys read in onCreate and written by open. Both sides use these constants, so the URL
     * and title reach the screen only if the keys match.
     */
    public static final String WEB_URL = "url";
    public static final String WEB_TITLE = "title";
    // 是否使用网页标题，如果title为空
    public static final String IS_USE_WEB_TITLE_WHEN_TITLE_IS_EMPTY = "isUseWebTitleWhenTitleIsEmpty";




  protected X5WebView mX5WebView;
  public String webUrl, webTitle;//上个页面传来的参数
  protected FrameLayout webBottomView;
  private SmartRefreshLayout mRefreshLayout;


  private AnimationDrawable loadingAnimation;
  private RelativeLayout mRl_loadingView;
  private ImageView mLoadingView;

  /**
   * True only when no title extra was passed and the flag extra was set. In that case
   * onReceivedTitle copies each page title into the title bar.
   */
  private boolean isUseWebTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Paired with the unregister in onDestroy. Without this call, the login events handled by
    // getUserLoginState never arrive.
    EventBus.getDefault().register(this);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      webUrl = bundle.getString(WEB_URL);
      webTitle = bundle.getString(WEB_TITLE);
      // Example: an empty title with the flag set to true gives true. A non-empty title always
      // gives false, so the flag has no effect.
      isUseWebTitle = TextUtils.isEmpty(webTitle) && bundle.getBoolean(IS_USE_WEB_TITLE_WHEN_TITLE_IS_EMPTY, false);
    }

    // A missing extra or an empty string falls back to getUrl. The base version of getUrl returns
    // an empty string.
    if (TextUtils.isEmpty(webUrl)) {
      webUrl = getUrl();
    }

    HashMap<String, Object> map = new HashMap<>();
    map.put("use_speedy_classloader", true);
    map.put("use_dexloader_service", true);
    QbSdk.initTbsSettings(map);

    initView();
    // Only a non-empty title is shown here. Otherwise the bar keeps its layout default unless
    // onReceivedTitle sets a title later.
    if (webTitle != null && !webTitle.isEmpty()) {
      setTitleBar(titleBar, webTitle);
    }

    //提供Java层的方法给web调用
    mX5WebView.addJavascriptInterface(new AndroidWebInterface(BaseWebActivity.this), "Mobile");
    // The same interface is exposed to page scripts under two global names, so pages that use
    // either name reach the Java side.
    mX5WebView.addJavascriptInterface(new AndroidWebInterface(BaseWebActivity.this), "objFirsteye");
      mX5WebView.loadUrl(webUrl);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // onStart runs after onCreate, so initView has already set loadingAnimation. The animation
    // runs until a page finish stops it.
    loadingAnimation.start();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getUserLoginState(String change) {
    // Any other string posted on the EventBus is ignored. Both login changes send the current
    // login state to the loaded page again.
    if ("login_out".equals(change) || "login_success".equals(change)) {
      onPageFinished();
    }
  }

    @Override
    public int getContentView() {
        return R.layout.activity_base_web;
    }

  private void initView() {
    // Overwrites the reference that MultiStatusActivity already took from the same id.
    titleBar = (CommonTitleBar) findViewById(R.id.titlebar);
      titleBar.getLeftImageButton().setOnClickListener(v -> finish());



    mX5WebView = (X5WebView) findViewById(R.id.container);
    mX5WebView.setWebViewClient(webViewClient);
    mX5WebView.setWebChromeClient(webChromeClient);
    webBottomView = (FrameLayout) findViewById(R.id.webBottomView);
    mX5WebView.hideView(this);

    mX5WebView.setLayerType(2, null);

    mLoadingView = findViewById(R.id.iv_loading);
    mRl_loadingView = findViewById(R.id.rl_loading_view);

    mLoadingView.setBackgroundResource(R.drawable.loding);
    // The background is read back and cast, so R.drawable.loding must be an animation drawable or
    // this cast throws.
    loadingAnimation = (AnimationDrawable) mLoadingView.getBackground();
  }

  /**
   * Runs on every finished load, not just the first one. Each time, it sends the login state and
   * hides the loading overlay, which nothing shows again afterwards.
   */
  private WebViewClient webViewClient = new WebViewClient() {
    @Override
    public void onPageFinished(WebView webView, String s) {
      super.onPageFinished(webView, s);
      BaseWebActivity.this.onPageFinished();
      if (loadingAnimation != null) {
          loadingAnimation.stop();
      }
      mRl_loadingView.setVisibility(View.GONE);
    }
  };

  /**
   * Sends "no" when the user still needs to log in and "yes" otherwise. Subclasses can override
   * this to change what pages receive after loads and login changes.
   */
  protected void  onPageFinished(){
    if(LoginUserUtil.getLoginUser().isNeedLogin()){
        NewsUtils.exaluateJS(mX5WebView,"no");
    }else{
        NewsUtils.exaluateJS(mX5WebView,"yes");
    }
  }


  private WebChromeClient webChromeClient = new WebChromeClient() {
    @Override
    public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
      return super.onJsConfirm(webView, s, s1, jsResult);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {//设置标题
      super.onReceivedTitle(webView, title);
      // Page titles replace the bar title only when the flag was set at startup, so each newly
      // loaded page title overwrites the previous one.
      if (isUseWebTitle) {
        webTitle = title;
        setTitleBar(titleBar, webTitle);
      }
    }
  };







  /**
   * This short form never falls back to the page title.
   */
  public static void open(String url, String title) {
    open(url, title, false);
  }

  public static void open(String url, String title, Boolean isUseWebTitleWhenTitleIsEmpty) {
    Bundle bundle = new Bundle();
    // Empty values are left out of the bundle, so onCreate reads null; a missing URL then falls
    // back to getUrl.
    if (!TextUtils.isEmpty(url)) {
      bundle.putString(BaseWebActivity.WEB_URL, url);
    }
    if (!TextUtils.isEmpty(title)) {
      bundle.putString(BaseWebActivity.WEB_TITLE, title);
    }
    // The Boolean is unboxed here, so callers must pass a non-null value.
    bundle.putBoolean(IS_USE_WEB_TITLE_WHEN_TITLE_IS_EMPTY, isUseWebTitleWhenTitleIsEmpty);
    ActivityUtils.startActivity(bundle, BaseWebActivity.class);
  }

  /**
   * web地址
   */
  public String getUrl() {
    return "";
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // These guards let teardown run even if onCreate stopped before initView set the fields.
    if (loadingAnimation != null) {
      loadingAnimation.stop();

    }
    if (mX5WebView != null) {
      mX5WebView.destroy();
    }
    EventBus.getDefault().unregister(this);
  }

}
