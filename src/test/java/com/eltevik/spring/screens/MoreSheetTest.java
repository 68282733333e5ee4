package com.eltevik.spring.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.MoreList2Activity;
import com.eltevik.spring.interfaces.JNTV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Job 19: the share/"more" sheet v2, here as the column page and the topic and inquiry pages open it. */
@RunWith(RobolectricTestRunner.class)
public class MoreSheetTest {

    @Before
    public void setUp() throws Exception {
        Ui.agreedStart();
    }

    /** Lays both rows out and taps the item with this name. */
    private static void tapItem(Activity sheet, String name) {
        Ui.laidOut(sheet.findViewById(R.id.recyclerViewShare));
        Ui.laidOut(sheet.findViewById(R.id.recyclerViewMenu));
        Ui.tap(sheet, name);
    }

    private static boolean collected(String me) {
        Map<String, String> query = new HashMap<>();
        query.put("columnid", "101");
        query.put("userid", me);
        return Ui.api().queryColumnInfo(query).blockingFirst().getData().isIsCollect();
    }

    @Test
    public void columnSheetCopiesTheColumnLinkAndCollectsTheColumn() throws Exception {
        String me = Ui.signInNew().getUser_id();
        Activity column = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), ColumnActivity.class)
                .putExtra("columnId", "101").putExtra("type", ColumnActivity.COMMUNITY).putExtra(ColumnActivity.COLUMN_TYPE, 19));
        TextView name = column.findViewById(R.id.tv_column_name);
        Ui.waitFor(() -> "早间新闻".equals(name.getText().toString()));
        column.findViewById(R.id.iv_column_more).performClick();
        Intent more = AppStart.next(column);
        assertEquals("ColumnMore", more.getStringExtra(MoreList2Activity.MORE_MENU_CLASS_NAME));

        Activity copy = AppStart.start(more);
        tapItem(copy, "复制链接");
        assertEquals("文本已复制", AppStart.toastText());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(JNTV.WEB_PREFIX + "/wx/columnIndex?columnId=101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Activity collect = AppStart.start(more);
        tapItem(collect, "收藏");
        Ui.waitFor(collect::isFinishing);
        assertEquals(MoreList2Activity.FUNCTION_COLLECT, shadowOf(collect).getResultIntent().getIntExtra("FUNCTION_TYPE", 0));
        assertEquals(true, collected(me));
    }

    private static Intent topicSheet(int creatorId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreList2Activity.class)
                .putExtra(MoreList2Activity.MORE_MENU_CLASS_NAME, "TopicDetailMore").putExtra(MoreList2Activity.SHARE_OBJECT_ID, 402)
                .putExtra(MoreList2Activity.SHARE_URL_INDEX, 3).putExtra(MoreList2Activity.SHARE_TYPE, 1)
                .putExtra("UserId", creatorId).putExtra("check_status", 1).putExtra(MoreList2Activity.F_REDIRECT_COLUMN_ID, 0);
        return intent;
    }

    @Test
    public void deleteIsOfferedOnlyToTheCreatorAndUncheckedItemsAreBlocked() throws Exception {
        String me = Ui.signInNew().getUser_id();
        Activity others = AppStart.start(topicSheet(3));
        Ui.laidOut(others.findViewById(R.id.recyclerViewMenu));
        assertNull(Ui.text(others, "删除"));

        Activity own = AppStart.start(topicSheet(Integer.parseInt(me)));
        tapItem(own, "删除");
        assertEquals(MoreList2Activity.FUNCTION_DELETE, shadowOf(own).getResultIntent().getIntExtra("FUNCTION_TYPE", 0));

        Activity pending = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), MoreList2Activity.class)
                .putExtra(MoreList2Activity.MORE_MENU_CLASS_NAME, "inquiryDetailMenu").putExtra(MoreList2Activity.SHARE_OBJECT_ID, 701)
                .putExtra(MoreList2Activity.SHARE_URL_INDEX, 21).putExtra(MoreList2Activity.SHARE_TYPE, 15).putExtra("check_status", 0));
        tapItem(pending, "收藏");
        assertEquals("审核中暂不允许操作", AppStart.toastText());
        assertFalse(pending.isFinishing());
    }
}
