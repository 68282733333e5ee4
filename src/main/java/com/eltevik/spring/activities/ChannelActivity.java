/*
 * Hosts a channel fragment built from the media id and column type passed as extras; open packs
 * these into the launch bundle.
 */
package com.eltevik.spring.activities;

import android.os.Bundle;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.fragment.ChannelFragment;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.utils.blankj.ActivityUtils;

public class ChannelActivity extends BaseActivity {

    public static final String COLUMN_TYPE = "ColumnType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        String media_id = getIntent().getStringExtra("media_id");
        // A missing column type defaults to 0.
        int column_type = getIntent().getIntExtra(COLUMN_TYPE, 0);
        ChannelFragment channelFragment = ChannelFragment.open(media_id, column_type);
        // replace swaps out any fragment already in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, channelFragment).commit();
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Queries the audio service controller for the current media each time the activity
        // becomes visible.
        SpringAudioServiceController.getInstance().getCurrentMedia();
    }


    public static void open(String media_id, int column_type) {
        Bundle bundle = new Bundle();
        bundle.putString("media_id", media_id);
        bundle.putInt(COLUMN_TYPE, column_type);
        ActivityUtils.startActivity(bundle, ChannelActivity.class);
    }
}
