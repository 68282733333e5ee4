/*
 * Sets a view's width and height. The values -1 and -2 map to MATCH_PARENT and WRAP_CONTENT, and
 * any other value is read as a dimension resource id resolved to pixels.
 */
package com.eltevik.spring.utils.tool;

import android.view.View;
import android.view.ViewGroup;

import com.eltevik.spring.application.SpringApplication;

/**
 * 设置布局的宽和高
 */
public class ViewParamsUtils {
    public static void setViewParams(View view, int width, int height) {
        // The existing params object is edited and then set back, so the view lays out again with
        // the new size.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (height == -1) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (height == -2) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // getDimension returns float pixels and the cast truncates, so 10.5 becomes 10.
            params.height = (int) SpringApplication.getAppContext().getResources().getDimension(height);
        }
        if (width == -1) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (width == -2) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.width = (int) SpringApplication.getAppContext().getResources().getDimension(width);
        }
        view.setLayoutParams(params);
    }
}
