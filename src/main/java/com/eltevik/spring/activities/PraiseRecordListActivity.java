/*
 * Shows praise records in two swipeable tabs, received and sent, each backed by a
 * PraiseRecordFragment. The fragment list and the title list are handed to the adapter in matching
 * order. Opening the screen clears the stored praise message count and posts "update_message_num"
 * on EventBus so subscribers can update.
 */
package com.eltevik.spring.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.eltevik.spring.adapter.CommonPagerAdapter;
import com.eltevik.spring.fragment.PraiseRecordFragment;
import com.eltevik.spring.message.ViewPagerActivity;
import com.eltevik.spring.utils.MessageNumUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 收到的和发出的赞
 */
public class PraiseRecordListActivity extends ViewPagerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBar(titlebar, "赞");
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager());
        ArrayList<Fragment> list = new ArrayList<>();
        // Index 0 is received and index 1 is sent, matching the title order below.
        list.add(PraiseRecordFragment.newInstance(PraiseRecordFragment.PRAISE_TYPE_RECEIVED));
        list.add(PraiseRecordFragment.newInstance(PraiseRecordFragment.PRAISE_TYPE_SEND));
        List<String> list1=Arrays.asList("收到的", "发出的");
        adapter.setData(list1,list);
        viewPager.setAdapter(adapter);
        // Runs after setAdapter so the tabs take their titles from the adapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setScroll(true);
        // Cleared before the event is posted, so a subscriber that re-reads the count sees it
        // cleared.
        MessageNumUtils.clearMessageNum("PRAISE_NOTIFICATION");
        EventBus.getDefault().post("update_message_num");

    }

    public static void open() {
        // An empty Bundle; this screen takes no extras.
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, PraiseRecordListActivity.class);
    }

    /**
     * Nothing to load here; the tabs' fragments are created in onCreate.
     */
    @Override
    protected void loadData(boolean isPull) {
    }
}
