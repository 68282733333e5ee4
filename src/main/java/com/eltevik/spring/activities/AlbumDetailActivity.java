/*
 * Opens an album detail screen by reading the category and sound id from the launch extras and
 * hosting an album detail fragment built from them. The two static open methods are the entry
 * points that pack those extras and start the activity.
 */
package com.eltevik.spring.activities;

import android.os.Bundle;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.fragment.AlbumDetailFragment;
import com.eltevik.spring.utils.blankj.ActivityUtils;

public class AlbumDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        // The one-argument open never puts "soundId", so Bundle.getString returns null for it and
        // the fragment is created with a null sound id.
        AlbumDetailFragment albumDetailFragment = AlbumDetailFragment.newInstance(getIntent().getExtras().getString("category"), getIntent().getExtras().getString("soundId"));
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, albumDetailFragment).commit();

    }

    @Override
    protected void loadData(boolean isRefresh) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void open(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        ActivityUtils.startActivity(bundle, AlbumDetailActivity.class);
    }

    public static void open(String category, String soundid) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("soundId", soundid);
        ActivityUtils.startActivity(bundle, AlbumDetailActivity.class);
    }
}
