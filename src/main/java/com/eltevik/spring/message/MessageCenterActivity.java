/*
 * Hosts MessageCenterFragment in the fl_message_center_content container of its own layout. The
 * inherited loadData hook is left empty, because the activity itself loads nothing.
 */
package com.eltevik.spring.message;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.utils.blankj.ActivityUtils;

public class MessageCenterActivity extends BaseActivity {

    /**
     * Required by BaseActivity; this activity has nothing to load.
     */
    @Override
    protected void loadData(boolean isRefresh) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
        initFragment();
    }


    private void initFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // savedInstanceState is not checked, so on recreation a new fragment replaces the one the
        // FragmentManager restored under the same tag.
        ft.replace(R.id.fl_message_center_content, new MessageCenterFragment(), MessageCenterFragment.class.getSimpleName());
        ft.commit();
    }


    public static void open() {
        // No extras are passed; the activity reads none.
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, MessageCenterActivity.class);
    }

}
