/*
 * Shows a web page in an SDK `WebView`, taking the URL from the fragment arguments. `onCreateView`
 * reads the URL and sets up the view, and `onActivityCreated` loads it. Pages can call into the
 * app through a JavaScript object named "Mobile". Each new page title is stored and the host is
 * told through `FragmentInteraction`, so it can read the title with `getTitle`. `onBackPressed`
 * moves back through the page history before leaving the back press to the host.
 */
package com.eltevik.spring.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.eltevik.spring.R;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.views.ScrollableHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends Fragment implements ScrollableHelper.ScrollableContainer {

    private WebView mWebView;
    private String mTitle;
    private String mUrl;
    /**
     * Argument key for the URL, set by `newInstance` and read in `onCreateView`.
     */
    public static final String html_location = "html_location";
    public WebViewFragment() {
    }

    /**
     * Set only when the host context implements `FragmentInteraction`; otherwise it stays null and
     * title changes are not reported.
     */
    private FragmentInteraction listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof FragmentInteraction){
            listener= (FragmentInteraction) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fra_web, container, false);
        mWebView = (WebView) rootView.findViewById(R.id.webview);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Scripts reach the `OpenMedia` methods marked with `@JavascriptInterface` as methods of
        // `window.Mobile`.
        mWebView.addJavascriptInterface(new OpenMedia(), "Mobile");

        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);

        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // 2: compatibility mode for mixed content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(2);
        }
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The title is stored before the host is notified, so a host that calls `getTitle`
                // from `sendTitle` gets the new value.
                mTitle=s;
                if(listener!=null)
                listener.sendTitle();
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself; making the view visible
                // undoes the hiding done in `onReceivedError`.
                mWebView.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // `INVISIBLE` hides the failed page but keeps its space in the layout.
                mWebView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);


            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
                // Every SSL error cancels the load; the handler is never told to proceed.
                handler.cancel();
            }
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }


        });

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // Requires arguments holding the URL, as `newInstance` supplies; loading waits until
        // `onActivityCreated`.
        mUrl=getArguments().getString(html_location);
        return rootView;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mWebView.loadUrl(mUrl);
    }

    private class OpenMedia {
        @JavascriptInterface
        public void openMedia(String type, String id) {
            // While the flag is true, calls from the page are ignored.
            if (isQuerying) {
                return;
            }
            // The type is recorded before the empty check, so an empty type still replaces the
            // previous value.
            mObjectName = type;
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(id)) {
                Toast.makeText(getActivity(), "type和id不能为空", Toast.LENGTH_SHORT).show();
            } else {
                getMediaData(id);
            }

        }

        @JavascriptInterface
        public void openVideo(String path) {
        }
        /**
         * Parses `paras` as a JSON object and joins its entries as "key=value" pairs separated by
         * commas; for example, {"a":"1"} first builds "a=1," and trimming the last character
         * leaves "a=1". Empty `paras` shows a toast and returns, and text that is not valid JSON
         * only prints a stack trace.
         */
        @JavascriptInterface
        public void signUpActivity(String paras, String extra) {
            DialogUtil.customLoadingDialog(getContext(),"请等待");
            if(TextUtils.isEmpty(paras)){
                ToastUtils.showCustomeShortToast("参数不可为空");
                return;
            }
            StringBuffer sb = new StringBuffer();
            try {
                JSONObject jsonObject = new JSONObject(paras);
                //获取所有的key
                Iterator iterator = jsonObject.keys();
                String key = null;
                String value = null;

                //遍历jsonObject数据，拼接为key=value
                while (iterator.hasNext()) {
                    key = (String) iterator.next();
                    value = jsonObject.getString(key);
                    sb.append(key+"="+value+",");
                }

                // An empty object such as {} leaves the buffer empty, and returning here keeps
                // `deleteCharAt` from being called with index -1.
                if(sb.length()<=0)return;
                sb.deleteCharAt(sb.length() - 1);//去掉最后一个逗号
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    public void getMediaData(String id) {
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        // Restarts JavaScript timers along with the view when the fragment resumes.
        mWebView.resumeTimers();
    }

    @Override
    public View getScrollableView() {
        return mWebView;
    }

    public static WebViewFragment newInstance(String html_location,String title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WebViewFragment.html_location, html_location);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Returns false after stepping back within the page history, which means the press was used;
     * returns true when there is no history, leaving the back press to the caller.
     */
    public boolean onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return false;
        } else {
            return true;
        }
    }
    private boolean isQuerying = false;
    private String mObjectName="";
    /**
     * Implemented by the host context so it is told whenever the page title changes.
     */
    public interface FragmentInteraction{
        void sendTitle();
    }
}
