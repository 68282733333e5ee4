/*
 * Provides a labelled action with the drawable share_video_12 that, on click, goes back to
 * MainActivity.
 */
package com.eltevik.spring.bean;

import android.view.View;

import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.utils.blankj.ActivityUtils;

/**
 * 返回首页
 * */
public class IndexResourceTextHolderImpl extends AbstractResourceHolder {

    public IndexResourceTextHolderImpl() {
        super("返回首页",R.drawable.share_video_12);
    }

    @Override
    public void onClick(View v) {
        // Only the activity stack is changed; no data is handed to MainActivity.
        ActivityUtils.finishToActivity(MainActivity.class,false);
    }

}
