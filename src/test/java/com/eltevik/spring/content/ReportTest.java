/*
 * Drives the report screen for topic 402 through Robolectric. A guest is turned away to
 * LoginActivity and the screen finishes. A signed-in user who sends with no reason checked gets a
 * toast and the screen stays open. After two reasons are checked and padded text is entered, the
 * screen finishes, and the user's feedback list on the server holds exactly one entry with the
 * joined reasons and the trimmed text. open() and send() reproduce how a caller launches the
 * screen and how its title-bar send button is pressed.
 */
package com.eltevik.spring.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.bean.FeedBackBean;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Reporting a topic. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Before
    public void setUp() throws Exception {
        Fresh.host();
    }

    private static Activity open() throws Exception {
        // The object id and the topic type go in as extras, the same two values a caller of
        // ReportActivity supplies.
        return AppStart.start(new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("objid", "402").putExtra("objecttype", ReportActivity.TYPE_TOPIC));
    }

    private static void send(Activity report) {
        ((CommonTitleBar) report.findViewById(R.id.titlebar)).getRightCustomView().findViewById(R.id.sendBtn).performClick();
    }

    @Test
    public void needsASignedInUserAndAReasonThenSendsTheCheckedReasonsAndText() throws Exception {
        Activity guest = open();
        assertEquals("请先登录", AppStart.toastText());
        assertEquals(LoginActivity.class.getName(), AppStart.next(guest).getComponent().getClassName());
        assertTrue(guest.isFinishing());

        AppStart.signIn("13900003001");
        Activity report = open();
        ListView reasons = report.findViewById(R.id.lv_report_reasons);
        // The reasons arrive asynchronously, so the test waits for all four before it reads them.
        // The last reason, at index 3, is expected to be the catch-all entry.
        Wait.until(() -> reasons.getAdapter().getCount() == 4);
        assertEquals("其他", reasons.getAdapter().getItem(3));
        ((EditText) report.findViewById(R.id.et_report_content)).setText("   ");
        send(report);
        assertEquals("请选择举报的原因", AppStart.toastText());
        // The clock is idled so that a delayed finish would have time to happen before the
        // open-state check.
        AppStart.idle(2);
        assertTrue(!report.isFinishing());

        // A ListView creates no child rows until it is measured and laid out, and getChildAt would
        // return null without this.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1080, 1920);
        // Rows 0 and 2 are checked. The stored description joins the checked reasons with a comma
        // after each one, so two reasons end with a trailing comma, as the assertion below
        // expects.
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        reasons.performItemClick(reasons.getChildAt(2), 2, 0);
        ((EditText) report.findViewById(R.id.et_report_content)).setText("  刷屏  ");
        send(report);
        Wait.until(report::isFinishing);
        assertEquals("谢谢您的反馈！", AppStart.toastText());
        // The user's feedback is read back through the same Retrofit client the app uses, and
        // exactly one entry must be there.
        List<FeedBackBean> mine = RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getFeedBackList("", "0", "20").blockingFirst().getData();
        assertEquals(1, mine.size());
        assertEquals("垃圾广告,人身攻击,", mine.get(0).getFReportDesc());
        assertEquals("刷屏", mine.get(0).getFReportOwnDesc());
    }
}
