/*
 * Checks editing the home tab bar in CustomChannelActivity. The test starts it with five tabs
 * ordered 1 to 5 and, in edit mode, taps "推荐" and "小视频" before finishing the edit. Only "小视频" may
 * disappear, because "推荐" is among the first three tabs, which stay fixed. The result is checked
 * both in the "home_tab_list" entry of "common_sp" and in the list returned with RESULT_OK. names
 * turns a tab list into the string of its names, so both lists can be compared with a single
 * string.
 */
package com.eltevik.spring.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.CustomChannelActivity;
import com.eltevik.spring.bean.HomeTabItem;
import com.eltevik.spring.utils.tool.SharedPreferenceUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Editing the home tab bar (first three tabs fixed), stored and returned to the home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabEditTest {

    @Test
    public void removedTabIsStoredAndReturnedWhileFixedTabsStay() throws Exception {
        AppStart.host();
        ArrayList<HomeTabItem> tabs = new ArrayList<>();
        String[] names = {"关注", "推荐", "新闻", "小视频", "活动"};
        for (int i = 0; i < names.length; i++) {
            // Each tab gets i + 1, from 1 to 5, in three of its int fields, along with its name;
            // the other arguments are the same for all five.
            tabs.add(new HomeTabItem(0, "", "", i + 1, 1, names[i], i + 1, i + 1));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomChannelActivity.class)
                .putParcelableArrayListExtra("tab_list", tabs);
        Activity activity = AppStart.start(intent);

        // The order of taps matters: edit mode comes first, then the two removal taps, and "完成"
        // last, after which the stored list is read.
        Ui.tap(activity, "编辑");
        Ui.tap(activity, "推荐");
        Ui.tap(activity, "小视频");
        Ui.tap(activity, "完成");
        List<HomeTabItem> stored = SharedPreferenceUtils.getListData(RuntimeEnvironment.getApplication()
                .getSharedPreferences("common_sp", Context.MODE_PRIVATE), "home_tab_list", HomeTabItem.class);
        // Removing "小视频", the fourth of five tabs, leaves four. "推荐", in second place, stays
        // because it is fixed.
        assertEquals("[关注, 推荐, 新闻, 活动]", names(stored));

        ((CommonTitleBar) activity.findViewById(R.id.title_bar)).getRightImageButton().performClick();
        // The title bar's right image button ends the screen, and it must hand back the same four
        // tabs that were stored.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<HomeTabItem> returned = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("tab_list");
        assertEquals("[关注, 推荐, 新闻, 活动]", names(returned));
    }

    private static String names(List<HomeTabItem> tabs) {
        List<String> names = new ArrayList<>();
        for (HomeTabItem tab : tabs) names.add(tab.getfName());
        return names.toString();
    }
}
