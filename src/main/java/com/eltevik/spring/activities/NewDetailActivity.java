/*
 * Web detail screen built on BaseWebActivity that adds a share button to the title bar and exposes
 * an AndroidWebInterface to page scripts as "objFirsteye". setData stores a JSON string, which is
 * read only when the button is pressed. If that string is set, it is parsed into ShareBean and
 * passed to ShareListActivity.open. Otherwise the page's title and URL are shared instead.
 */
package com.eltevik.spring.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseWebActivity;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.SizeUtils;
import com.eltevik.spring.utils.tool.TextUtils;
import com.eltevik.spring.web.AndroidWebInterface;

import java8.util.Optional;

public class NewDetailActivity extends BaseWebActivity {


    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button is created in code and handed to the title bar as its right-hand view.
        ImageButton mImageBtn = new ImageButton(this);
        mImageBtn.setImageResource(R.drawable.arrow_share_black);
        mImageBtn.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setRightView(mImageBtn);
        // A new view has layout params only after the title bar adds it, so this read must follow
        // setRightView; the cast assumes the title bar hosts it in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageBtn.getLayoutParams();
        params.rightMargin = SizeUtils.dp2px(15);
        mX5WebView.addJavascriptInterface(new AndroidWebInterface(this), "objFirsteye");
        mImageBtn.setOnClickListener(view -> {
            // The JSON is parsed on each click, so the most recent setData value is used;
            // malformed JSON makes fromJson throw inside the click handler.
            Optional.ofNullable(data)
                    .map(data -> new Gson().fromJson(data, ShareBean.class))
                    .ifPresentOrElse(shareBean -> {
                        // The description is cut to its first 40 characters: a 55-character desc
                        // becomes characters 0–39, while null or 40 or fewer characters pass
                        // through unchanged.
                        ShareListActivity.open(this, shareBean.getImgUrl(), shareBean.getTitle(), shareBean.getDesc() == null || shareBean.getDesc().length() <= 40 ? shareBean.getDesc() : shareBean.getDesc().substring(0, 40), 10, shareBean.getLink(), "", false);
                    }, () -> {
                        // Fallback with no data: empty image, webTitle cut to 40 characters or
                        // "泉眼" when empty, "泉眼" as description, and webUrl as the link.
                        ShareListActivity.open(this, "", TextUtils.isEmpty(webTitle) ? "泉眼" : (webTitle.length() <= 40 ? webTitle : webTitle.substring(0, 40)), "泉眼", 10, webUrl, "", false);
                    });
        });
    }

    /**
     * Stores the raw JSON string only; parsing waits until the share button is clicked.
     */
    public void setData(String data) {
        this.data = data;
    }

    public static void open(String url, String title) {
        Bundle bundle = new Bundle();
        // Empty url or title is left out of the bundle, so the screen sees those keys as absent.
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("url", url);
        }
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        // Every launch through open sets this flag to false.
        bundle.putBoolean("isUseWebTitleWhenTitleIsEmpty", false);
        ActivityUtils.startActivity(bundle, NewDetailActivity.class);
    }

    /**
     * Gson fills these fields by matching the JSON keys desc, imgUrl, link and title; any missing
     * key stays null.
     */
    private class ShareBean {
        private String desc;
        private String imgUrl;
        private String link;
        private String title;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
