package com.eltevik.spring.utils;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.eltevik.spring.R;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.utils.tool.GlideRoundTransform;
import com.eltevik.spring.utils.tool.HuaWeiImageUtil;
import com.eltevik.spring.utils.tool.TextUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

public final class LoadImageUtils {

    public static void showTopicInquiryImg(String imgStr, ImageView imageView) {
        int imgWidth = 224;
        showSquareImg(imgStr, imageView, imgWidth);
    }

    public static void showSquareImg(String imgStr, ImageView imageView, int imgWidth) {
        String imgUrl = HuaWeiImageUtil.getStyleImage(imgStr, imgWidth, imgWidth);
        imageCenterCrop(imageView, imgUrl, R.drawable.placehold_picture);
    }

    public static void showLiveThumbImg(String imgUrl, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            imageCenterCrop(imageView, null, R.drawable.placehold_video_live);
            return;
        }
        imageCenterCrop(imageView, imgUrl, R.drawable.placehold_video_live);
    }

    public static void showVideoThumbImg(String imgUrl, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            imageCenterCrop(imageView, null, R.drawable.placehold_video_live);
            return;
        }
        PictureContentBean imgBean = JSONObject.parseObject(imgUrl, PictureContentBean.class);
        int imgWidth = 388;
        int imgHeight = 690;
        imageCenterCrop(imageView, HuaWeiImageUtil.getVideoFirstImg(imgBean.getUrl(), imgWidth, imgHeight), R.drawable.placehold_video_live);
    }

    public static void imageCenterCrop(ImageView imageView, String imgUrl, int placeId) {
        RequestBuilder<Drawable> request = Glide.with(SpringApplication.getAppContext()).load(getGlideUrl(imgUrl)).placeholder(placeId).error(placeId).centerCrop();
        request.into(imageView);
    }

    public static GlideUrl getGlideUrl(String imgUrl) {
        if (imgUrl == null || "".equals(imgUrl)) {
            return null;
        }
        return new GlideUrl(imgUrl, new LazyHeaders.Builder()
                .addHeader("Referer", "app-host.example")
                .addHeader("User-Agent", "app-host.example")
                .build());
    }

    public static void imageCenterCropDontAni(ImageView imageView, String imgUrl, int placeId) {

        RequestBuilder<Drawable> request =
                Glide.with(SpringApplication.getAppContext())
                        .load(LoadImageUtils.getGlideUrl(imgUrl))
                        .dontAnimate()
                        .placeholder(placeId)
                        .error(placeId)
                        .centerCrop();
        request.into(imageView);
    }

    public static void imageDontAni(ImageView imageView, String imgUrl, int placeId) {

        RequestBuilder<Drawable> request =
                Glide.with(SpringApplication.getAppContext())
                        .load(LoadImageUtils.getGlideUrl(imgUrl))
                        .dontAnimate()
                        .placeholder(placeId)
                        .error(placeId);
        request.into(imageView);
    }

    public static void loadImage(ImageView imageView, String imgUrl, int placeId) {
        RequestBuilder<Drawable> load = Glide.with(SpringApplication.getAppContext()).load(getGlideUrl(imgUrl)).placeholder(placeId).error(placeId);
        load.into(imageView);
    }

    public static void loadImage(ImageView imageView, Uri imgUri, int placeId) {
        String path = null;
        if (imgUri != null) {
            path = imgUri.toString();
        }
        GlideUrl imgUrl = path == null ? null : getGlideUrl(path);
        RequestBuilder<Drawable> load = Glide.with(SpringApplication.getAppContext()).load(imgUrl).placeholder(placeId).error(placeId);
        load.into(imageView);
    }

    public static void loadLocalImage(ImageView imageView, Uri imgUri, int placeId) {
        String path = null;
        if (imgUri != null) {
            path = imgUri.getPath();
        }
        loadImg(imageView, path, placeId);
    }

    public static void loadLocalImage(ImageView imageView, String path, int placeId) {
        loadImg(imageView, path, placeId);
    }

    private static void loadImg(ImageView imageView, String path, int placeId) {
        RequestBuilder<Drawable> load = glideRequestBuilder(path).placeholder(placeId).error(placeId);
        load.into(imageView);
    }

    private static RequestBuilder<Drawable> glideRequestBuilder(String path) {
        return Glide.with(SpringApplication.getAppContext()).load(path);
    }

    public static void loadImageNoPlaceHolder(ImageView imageView, String imgUrl) {
        RequestBuilder<Drawable> load = Glide.with(SpringApplication.getAppContext()).load(LoadImageUtils.getGlideUrl(imgUrl));
        load.into(imageView);
    }

    public static void loadImageDrawable(ImageView imageView, int placeId) {
        RequestBuilder<Drawable> load = Glide.with(SpringApplication.getAppContext()).load(placeId);
        load.into(imageView);
    }

    public static void loadApply(ImageView imageView, String imgUrl, RequestOptions options, int placeHolderImg) {
        RequestBuilder<Drawable> load = Glide.with(SpringApplication.getAppContext()).load(LoadImageUtils.getGlideUrl(imgUrl))
                .placeholder(placeHolderImg)
                .error(placeHolderImg)
                .apply(options);//占位图 错误图
        load.into(imageView);
    }

    public static void loadTransform(ImageView imageView, String imgUrl, BlurTransformation blurTransformation, int placeId) {
        RequestBuilder<Drawable> load = Glide.with(SpringApplication.getAppContext())
                .load(LoadImageUtils.getGlideUrl(imgUrl))
                .placeholder(placeId).transform(blurTransformation);//占位图//高斯模糊效果
        load.into(imageView);
    }

    public static void loadTransform(ImageView imageView, String imgUrl, GlideRoundTransform roundTransform, int placeId) {
        RequestBuilder<Drawable> load = Glide.with(SpringApplication.getAppContext())
                .load(LoadImageUtils.getGlideUrl(imgUrl))
                .placeholder(placeId).transform(roundTransform);
        load.into(imageView);
    }

    public static void loadTransform(ImageView imageView, String imgUrl, GlideCricleTransform circleTransform, int placeId) {
        RequestBuilder<Drawable> load = Glide.with(SpringApplication.getAppContext())
                .load(imgUrl)
                .placeholder(placeId).transform(circleTransform);
        load.into(imageView);
    }

    public static void loadTransform(ImageView imageView, String imgUrl, BlurTransformation blurTransformation) {
        RequestBuilder<Drawable> load = Glide.with(SpringApplication.getAppContext())
                .load(LoadImageUtils.getGlideUrl(imgUrl))
                .transform(blurTransformation);//高斯模糊效果
        load.into(imageView);
    }

    public static void loadOverride(ImageView imageView, String imgUrl, int width, int height, int placeId) {
        Glide.with(SpringApplication.getAppContext())
                .load(LoadImageUtils.getGlideUrl(imgUrl))
                .placeholder(placeId)
                .override(width, height)
                .into(imageView);
    }
}
