/*
 * Shows the activity_radio_host layout. It binds no views and loads no data, and onStart and
 * onDestroy add nothing beyond the superclass. open starts it through ActivityUtils with no
 * extras.
 */
package com.eltevik.spring.activities;

import android.os.Bundle;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.utils.blankj.ActivityUtils;

public class RadioHostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_host);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void loadData(boolean isRefresh) {

    }

    public static void open() {
        ActivityUtils.startActivity(RadioHostActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
