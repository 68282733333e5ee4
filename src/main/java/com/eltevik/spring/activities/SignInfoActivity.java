/*
 * Shows a WebView page with a user's sign-up details for one activity and lets the user cancel the
 * sign-up while it is still open. onCreate reads the activity entity from the launch bundle,
 * builds the page URL from its id and the logged-in user's id, and adds a cancel action to the
 * title bar only before the sign-up end time. It then configures and loads the WebView, and for
 * activity type 2 shows a state text view driven by three Ratify handlers. The WebView lives until
 * onDestroy, which tears it down before the base class finishes.
 */
package com.eltevik.spring.activities;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.base.MultiStatusActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.SignInfoEntity;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.bean.WorkInfoBean;
import com.eltevik.spring.events.EventString;
import com.eltevik.spring.interfaces.JNTV;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.ratify.Ratify;
import com.eltevik.spring.ratify.responsibility.WonderfulResponsibilityClient;
import com.eltevik.spring.ratify.signInfoRatify.WorkCheckFailureRatify;
import com.eltevik.spring.ratify.signInfoRatify.WorkCheckPassRatify;
import com.eltevik.spring.ratify.signInfoRatify.WorkCheckingRatify;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.views.MultiStateTextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SignInfoActivity extends MultiStatusActivity {

	/**
	 * Base page address; onCreate replaces it with the full address including query parameters.
	 */
	protected String url = JNTV.WEB_PREFIX + "/wx/appActivitySigninfo";
	@BindView(R.id.webView)
	WebView webView;
	@BindView(R.id.tv)
	MultiStateTextView tv;
	/**
	 * Comes from the "itemEntity" parcelable extra that both open methods put in the bundle;
	 * onCreate, unSignActivity and loadData all read it, so a launch without it fails in onCreate.
	 */
	private WonderfulItemEntity itemEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		// getExtras() is dereferenced directly, so the activity must be started with a bundle, as
		// both open methods do.
		itemEntity = getIntent().getExtras().getParcelable("itemEntity");
		// With activity id 5 and user id 7 the result is the base address followed by
		// "?activityId=5&userId=7".
		url = new StringBuilder(url).append("?activityId=").append(itemEntity.getFId()).append("&userId=").append(LoginUserUtil.getLoginUser().getUser_id()).toString();
		// getTime() is epoch milliseconds, so getfSignEndTime must use the same unit; once now is
		// past it, the title bar gets no cancel action.
		if (new Date().getTime() > itemEntity.getfSignEndTime()) {
			// 如果此活动报名已截止，则不让取消报名
			setTitleBar(titleBar, "报名信息");
		} else {
			setTitleBar(titleBar, "报名信息", "取消报名", view -> unSignActivity());
		}

		initFindView();

		addWebView(url);

		// Only type 2 activities show the state text view; for other types it keeps its layout
		// visibility.
		if (itemEntity.getFActivityType() == 2) {
			tv.setVisibility(View.VISIBLE);

			// The three handlers are passed in this fixed order together with the entity.
			List<Ratify<WonderfulItemEntity, MultiStateTextView>> list = Arrays.asList(new WorkCheckFailureRatify(), new WorkCheckingRatify(), new WorkCheckPassRatify());
			tv.setChainResonsibilityClient(list, itemEntity);
		}
	}

	/**
	 * 取消报名
	 */
	private void unSignActivity() {
		// Sends the cancel request on the IO scheduler and handles the reply on the main thread.
		RetrofitManager.getInstance().create(RetrofitInterface.class)
			.unSignActivity(LoginUserUtil.getLoginUser().getUser_id(), itemEntity.getFId())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.compose(bindToLifecycle())
			.subscribe(new CommonObserver<CommonResonseBean>() {
				@Override
				public void onSuccess(CommonResonseBean commonResonseBean) {
					// A reply that is not a success leaves the screen open with no message.
					if (commonResonseBean.isSuccess()) {
						// 取消活动成功
						ToastUtils.showCustomeShortToast("您已取消报名");
						// The reload event is posted before finish() so subscribers can refresh
						// their state while this screen closes.
						EventBus.getDefault().post(EventString.RELOAD_BUTTON_STATE);
						SignInfoActivity.this.finish();
					}
				}
			});
	}

	@Override
	protected void loadData(boolean isRefresh) {
		// Requests the sign-up info for the same user and activity; the observer gets
		// multipleStatusView.
		RetrofitManager.getInstance().create(RetrofitInterface.class)
			.getActivitySignInfo(LoginUserUtil.getLoginUser().getUser_id(), itemEntity.getFId())
			.compose(bindToLifecycle())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new CommonObserver<CommonResonseBean<SignInfoEntity>>(multipleStatusView) {
				private WorkInfoBean workInfo;
				private WonderfulResponsibilityClient client;
				@Override
				public void onSuccess(CommonResonseBean<SignInfoEntity> commonResonseBean) {
					boolean isSuccess = "SUCCESS".equals(commonResonseBean.getResult());

				}
			});
	}

	/**
	 * 即将过时的跳转方式
	 */
	@Deprecated
	public static void open(WonderfulItemEntity itemEntity, SignInfoEntity signInfo) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("itemEntity", itemEntity);
		ActivityUtils.startActivity(bundle, SignInfoActivity.class);
	}

	/**
	 * Puts the entity under the "itemEntity" key that onCreate reads.
	 */
	public static void open(WonderfulItemEntity itemEntity) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("itemEntity", itemEntity);
		ActivityUtils.startActivity(bundle, SignInfoActivity.class);
	}

	@Override
	public int getContentView() {
		return R.layout.activity_sign_info;
	}

	/**
	 * Looks up the WebView by id after ButterKnife.bind has run in onCreate.
	 */
	private void initFindView() {
		webView = findViewById(R.id.webView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
		// resumeTimers acts on every WebView in the process, not just this one.
		webView.resumeTimers();
	}

	/**
	 * The client keeps link navigation inside this WebView and switches the status view to content
	 * when a page finishes. On an SSL error it cancels the load.
	 */
	private void addWebView(String url) {
		WebSettings settings = webView.getSettings();
		// 允许加载混合内容
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().
				setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webView.loadUrl(url);
				// Returning true tells the WebView the load was handled here, after loading the
				// link in this same view.
				return true;
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				return super.shouldInterceptRequest(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				multipleStatusView.showContent();
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});
		// The page load starts before the settings below are applied.
		webView.loadUrl(url);
		webView.setHorizontalFadingEdgeEnabled(false);
		webView.setVerticalFadingEdgeEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(false);             //不支持缩放
		settings.setBuiltInZoomControls(false);     //设置内置的缩放控件。若为false，则该WebView不可缩放
		settings.setDisplayZoomControls(false);     //隐藏原生的缩放控件
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
		settings.setAllowFileAccess(true);          //设置可以访问文件
		settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
		settings.setLoadsImagesAutomatically(true);        //支持自动加载图片
		settings.setDefaultTextEncodingName("utf-8");//设置编码格式
	}

	@Override
	protected void onDestroy() {
		// The WebView is cleared, detached from its parent, destroyed and then nulled, and the
		// base class's onDestroy runs last. Because the field is nulled, a second call skips this
		// block.
		if (webView != null) {
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();

			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

}
