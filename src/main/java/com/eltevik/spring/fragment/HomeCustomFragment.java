/*
 * Web page fragment that loads the fixed address in loadUrl into the inherited webView after the
 * base initData runs.
 */
package com.eltevik.spring.fragment;

import com.eltevik.spring.fragment.core.BaseWebFragment;

public class HomeCustomFragment extends BaseWebFragment {
    private  String loadUrl ="https://www.media.example/web/wx/specialWebIndex?specialId=95b333644c7f41e494af89316dcdc427";

    @Override
    protected void initData() {
        super.initData();
        webView.loadUrl(loadUrl);
    }

}
