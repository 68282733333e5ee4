/*
 * Same click action as IndexResourceTextHolderImpl, but as a text-only holder without a drawable.
 */
package com.eltevik.spring.bean;

import android.view.View;

import com.eltevik.spring.MainActivity;
import com.eltevik.spring.utils.blankj.ActivityUtils;

/**
 * 返回首页
 * */
public class IndexTextHolderImpl extends AbstractTextHolder {

    public IndexTextHolderImpl() {
        super("返回首页");
    }

    @Override
    public void onClick(View v) {
        // Passes false as the second argument, exactly as the resource variant does.
        ActivityUtils.finishToActivity(MainActivity.class,false);
    }

}
