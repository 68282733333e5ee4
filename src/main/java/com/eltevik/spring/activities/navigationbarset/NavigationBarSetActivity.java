/*
 * Shows the navigation bar settings layout and loads no data, since loadData is empty; open()
 * starts it through ActivityUtils with an empty Bundle, so it takes no extras.
 */
package com.eltevik.spring.activities.navigationbarset;

import android.os.Bundle;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.utils.blankj.ActivityUtils;

public class NavigationBarSetActivity extends BaseActivity {

    @Override
    protected void loadData(boolean isShowDialog) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_bar_set);
    }

    public static void open(){
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, NavigationBarSetActivity.class);
    }


}
