/*
 * Header entry that holds a drawable resource id and a label; getIcon looks up the drawable in the
 * application's resources on every call.
 */
package com.eltevik.spring.activities.search;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.utils.blankj.Utils;

public class WonderfulHeaderBean extends AbstractWonderHeader {

    /**
     * Drawable resource id, resolved only when getIcon runs.
     */
    int res;
    String text;

    public WonderfulHeaderBean(int res, String text) {
        this.res = res;
        this.text = text;
    }

    @Override
    public Drawable getIcon() {
        return Utils.getApp().getResources().getDrawable(res);
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {

    }
}
