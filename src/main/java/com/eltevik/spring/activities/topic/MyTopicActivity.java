/*
 * Screen for the logged-in user's topics, with two tabs in a pager: the user's own topics and the
 * community list. Users who need to log in get a toast, are sent to the login screen, and this
 * activity finishes before any layout is set. Through the TabLayoutInter callback, fragments can
 * write a subtitle under a tab.
 */
package com.eltevik.spring.activities.topic;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.user_home_page.MyTopicFragment;
import com.eltevik.spring.adapter.CommonPagerAdapter;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.fragment.CommunityFragment;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.views.NoScrollViewPager;
import com.eltevik.spring.views.TabLayoutWithSmallTitle;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的话题
 */
public class MyTopicActivity extends BaseActivity implements TabLayoutWithSmallTitle.TabLayoutInter {

    /**
     * Not bound by ButterKnife; it is looked up by hand after setContentView.
     */
    TabLayoutWithSmallTitle tab;
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;

    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    public static void open() {
        ActivityUtils.startActivity(new Bundle(), MyTopicActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return comes before setContentView and ButterKnife.bind, so on this path no
        // views are bound and the titlebar and viewPager fields stay null.
        if (LoginUserUtil.getLoginUser().isNeedLogin()) {
            ToastUtils.showCustomeShortToast("请先登录");
            LoginActivity.open();
            finish();
            return;
        }
        setContentView(R.layout.activity_my_topic);
        ButterKnife.bind(this);
        tab = findViewById(R.id.tabLayout);
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager());
        ArrayList<Fragment> lists = new ArrayList<>();

        // The fragment order must match the titles list: index 0 is the topic fragment and index 1
        // is the community fragment.
        lists.add(MyTopicFragment.newInstance(LoginUserUtil.getLoginUser().getUser_id()));
        lists.add(CommunityFragment.newInstance("",""));
        adapter.setData(Arrays.asList("话题","社区"), lists);
        viewPager.setAdapter(adapter);
        tab.setupWithViewPager(viewPager);
        viewPager.setScroll(true);
        // The limit of 3 is above the two pages, so both fragments stay alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        setTitleBar(titlebar, "我的话题");
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }

    @Override
    public void setSubTitle(String str, int position) {
        // The position uses the same index as the pager pages, so 0 writes under the topics tab
        // and 1 under the community tab.
        tab.getTabSubTextView(position).setText(str);
    }
}
