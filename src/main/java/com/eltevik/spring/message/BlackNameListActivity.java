/*
 * Opens a screen that shows one BlackPersonFragment inside the container view of its layout.
 * open() starts it with an empty bundle, and onCreate adds the fragment only when the activity is
 * first created.
 */
package com.eltevik.spring.message;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.BlackPersonFragment;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.utils.blankj.ActivityUtils;

public class BlackNameListActivity extends BaseActivity {

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, BlackNameListActivity.class);
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        // On recreation the fragment manager restores the fragment it already holds, so adding a
        // new one here as well would stack a second copy in the container.
        if (savedInstanceState == null) {
            swichToFragment(new BlackPersonFragment());
        }
    }


    public void swichToFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // This uses add rather than replace, so each call puts one more fragment on top of
        // whatever the container already holds.
        transaction.add(R.id.container_fragment, fragment);
        transaction.commit();
    }
}
