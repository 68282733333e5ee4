/*
 * Carries a peer string from open() through the intent extras to a C2cSetFragment hosted in the
 * container view. open() stores the string under the key "peer", and onCreate reads it back into
 * the peer field. swichToFragment then copies it into the fragment's arguments, so the field must
 * be filled before that call.
 */
package com.eltevik.spring.message;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.message.C2cSetFragment;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.utils.blankj.ActivityUtils;

public class C2cSetActivity extends BaseActivity {

    private String peer;//接收方

    public static void open(String peer){
        Bundle bundle = new Bundle();
        bundle.putString("peer", peer);
        ActivityUtils.startActivity(bundle,C2cSetActivity.class);
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_black_list);

        // If the activity is started without extras, peer stays null and the fragment receives a
        // null "peer" argument.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            peer = b.getString("peer");//接收方
        }
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing fragment and its arguments.
        if (savedInstanceState == null) {
            swichToFragment();
        }
    }

    public void swichToFragment() {
        C2cSetFragment fragment = new C2cSetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("peer", peer);
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.container_fragment, fragment);
        transaction.commit();
    }
}
