/*
 * Hosts the blacklist fragment in its fragment container; open starts it with an empty bundle,
 * since the fragment takes no arguments.
 */
package com.eltevik.spring.activities;

import android.os.Bundle;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.utils.blankj.ActivityUtils;

public class BlackListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blac_klist);
        // replace swaps out any fragment already in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new BlackPersonFragment()).commit();
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }

    public static void open() {
        ActivityUtils.startActivity(new Bundle(), BlackListActivity.class);
    }
}
