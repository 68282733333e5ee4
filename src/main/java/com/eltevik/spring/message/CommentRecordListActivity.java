/*
 * Shows the comment screen as two tabs, received and sent comments, each a CommentRecordFragment
 * with the matching type. It uses the titlebar, viewPager and tabLayout fields of
 * ViewPagerActivity. Opening the screen clears the comment notification count and announces the
 * change on EventBus.
 */
package com.eltevik.spring.message;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.eltevik.spring.adapter.CommonPagerAdapter;
import com.eltevik.spring.utils.MessageNumUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class CommentRecordListActivity extends ViewPagerActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "评论");
        // 包含两个fragment
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager());
        //对应的也要获取到fragment的数据
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(CommentRecordFragment.newInstance(CommentRecordFragment.TYPE_RECEIVED));
        list.add(CommentRecordFragment.newInstance(CommentRecordFragment.TYPE_SEND));
        // Titles are matched to fragments by index, so their order must follow the list above.
        adapter.setData(Arrays.asList("收到的","发出的"), list);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        viewPager.setScroll(true);
        //清除评论的消息数量
        MessageNumUtils.clearMessageNum("COMMENT_NOTIFICATION");
        // The count is cleared before this post, so it is already zero when subscribers receive
        // the string event.
        EventBus.getDefault().post("update_message_num");
    }

    public static void open() {
        // Starts the screen with an empty Bundle; the activity reads no extras.
        ActivityUtils.startActivity(new Bundle(), CommentRecordListActivity.class);
    }
}
