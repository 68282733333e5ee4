/*
 * Checks ColumnActivity for column 102. The header must show the column name, its hosts and its
 * channel. The collect button must flip the collected state that the backend reports through
 * queryColumnInfo, with the matching toast. A guest tap must give the login toast, and a start
 * without columnId must report a data error. column always passes COMMUNITY and column type 19,
 * and adds columnId only when it is non-null.
 */
package com.eltevik.spring.screens;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** A column's header and its collect button (the two tabs are media/ChannelColumnTest's). */
@RunWith(RobolectricTestRunner.class)
public class ColumnTest {

    @Before
    public void setUp() throws Exception {
        Ui.agreedStart();
    }

    private static Activity column(String columnId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnActivity.class)
                .putExtra("type", ColumnActivity.COMMUNITY).putExtra(ColumnActivity.COLUMN_TYPE, 19);
        if (columnId != null) intent.putExtra("columnId", columnId);
        return AppStart.start(intent);
    }

    /**
     * Reads the collect flag straight from the backend for column 102 and the given user, without
     * going through the screen.
     */
    private static boolean collected(String userId) {
        Map<String, String> query = new HashMap<>();
        query.put("columnid", "102");
        query.put("userid", userId);
        return Ui.api().queryColumnInfo(query).blockingFirst().getData().isIsCollect();
    }

    @Test
    public void headerShowsTheColumnAndCollectFlipsItsState() throws Exception {
        String me = Ui.signIn().getUser_id();
        // The signed-in account is not fresh, so either starting state is possible. The test only
        // expects a flip, and it picks the expected toast from before.
        boolean before = collected(me);
        Activity activity = column("102");
        TextView name = activity.findViewById(R.id.tv_column_name);
        Ui.waitFor(() -> "午间热线".equals(name.getText().toString()));
        assertEquals("主播：主播小林 主播阿杰", ((TextView) activity.findViewById(R.id.tv_column_host)).getText().toString());
        assertEquals("新闻广播 FM90.9", ((TextView) activity.findViewById(R.id.iv_column_channel)).getText().toString());

        activity.findViewById(R.id.iv_column_collect).performClick();
        Ui.waitFor(() -> collected(me) != before);
        // the backend stores the collect before the app has its answer
        AppStart.settle();
        // before true means the tap removed the collect and shows the cancel toast; before false
        // means it collected.
        assertEquals(before ? "取消收藏成功" : "收藏成功", AppStart.toastText());
    }

    @Test
    public void guestCannotCollectAndAMissingColumnIdIsReported() throws Exception {
        Activity activity = column("102");
        Ui.waitFor(() -> "午间热线".equals(((TextView) activity.findViewById(R.id.tv_column_name)).getText().toString()));
        activity.findViewById(R.id.iv_column_collect).performClick();
        assertEquals("请先登录", AppStart.toastText());

        // Without a columnId extra the screen reports the data error toast instead of loading a
        // column.
        column(null);
        assertEquals("数据传递错误，请稍后再试~", AppStart.toastText());
    }
}
