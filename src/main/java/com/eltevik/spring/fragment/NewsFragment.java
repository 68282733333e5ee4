/*
 * Shows news in a web view. The start URL is read from a JSON argument, or baseurl when that
 * argument has no "url" key. Any other link the page opens is sent to NewDetailActivity instead of
 * loading in place. After each page finishes, NewsUtils runs a script on it.
 */
package com.eltevik.spring.fragment;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.activities.NewDetailActivity;
import com.eltevik.spring.fragment.core.BaseWebFragment;
import com.eltevik.spring.utils.tool.NewsUtils;
import com.eltevik.spring.utils.tool.TextUtils;
import com.tencent.smtt.sdk.WebView;

public class NewsFragment extends BaseWebFragment {
    public static final String NEWS_URL_OBJECT = "NewsUrlObject";
    private final String baseurl = "https://news.example/jinan/index.html?companyId=YOUR_COMPANY_ID&productId=YOUR_PRODUCT_ID";


    /**
     * Packs the JSON string into the arguments, and initData reads it back from there.
     */
    public static NewsFragment newInstance(String newsRegionInfo) {

        Bundle args = new Bundle();
        args.putString(NEWS_URL_OBJECT, newsRegionInfo);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // A JSON object string is required here; a missing "url" key yields null and falls back to
        // baseurl.
        String urlJsonString = getArguments().getString(NEWS_URL_OBJECT);
        JSONObject jsonObject = JSON.parseObject(urlJsonString);

        String url = jsonObject.getString("url");

        if (url == null) {
            url = baseurl;
        }
        webView.loadUrl(url);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(String url) {
        // A non-empty URL that differs from baseurl opens the detail screen on the UI thread, and
        // returning true stops the web view from loading it. Empty or base URLs load in place.
        if (!TextUtils.isEmpty(url))
            if (!baseurl.equals(url)) {
                getActivity().runOnUiThread(() -> {
                    NewDetailActivity.open(url, "新闻详情");
                });

                return true;
            }

        //返回false
        return false;
    }

    @Override
    protected void onPageFinished(WebView webView) {
        super.onPageFinished(webView);
        NewsUtils.exaluateJS(webView, "yes");
    }


}
