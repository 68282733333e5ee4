/*
 * Checks the share intent that NewDetailActivity sends to ShareListActivity for a news page loaded
 * from the test backend. setUp opens the page with a fixed title, and share() finds the title
 * bar's share button, taps it and returns the captured intent. One test shares with no script
 * data. The other first hands share JSON to the page's JavaScript bridge, so the intent carries
 * the script's description and link instead.
 */
package com.eltevik.spring.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.NewDetailActivity;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.web.AndroidWebInterface;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A news page and its share button, with or without share data from the page's script. */
@RunWith(RobolectricTestRunner.class)
public class NewsPageTest {

    private String url;
    private Activity page;

    @Before
    public void setUp() throws Exception {
        Ui.agreedStart();
        // The page address is built from the running backend's web prefix, so the redirectUrl
        // assertions compare against this same value.
        url = AppStart.backend().webPrefix() + "/app/news";
        page = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), NewDetailActivity.class)
                .putExtra("url", url).putExtra("title", "泉水持续喷涌").putExtra("isUseWebTitleWhenTitleIsEmpty", false));
    }

    /** The share button NewDetailActivity puts at the right of the title bar. */
    private Intent share() {
        CommonTitleBar bar = page.findViewById(R.id.titlebar);
        // The share button is found as the last ImageButton in the bar other than the bar's left
        // button.
        ImageButton button = last(bar, bar.getLeftImageButton());
        button.performClick();
        Intent shared = AppStart.next(page);
        assertEquals(ShareListActivity.class.getName(), shared.getComponent().getClassName());
        // The default 0 makes a missing index extra fail the comparison with 10.
        assertEquals(10, shared.getIntExtra("index", 0));
        return shared;
    }

    /**
     * Depth-first search that returns the last ImageButton in pre-order that isn't except: a later
     * match in any child replaces an earlier one, so buttons A, B and C met in that order give C.
     */
    private static ImageButton last(View root, View except) {
        ImageButton found = root instanceof ImageButton && root != except ? (ImageButton) root : null;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ImageButton inner = last(((ViewGroup) root).getChildAt(i), except);
                if (inner != null) found = inner;
            }
        }
        return found;
    }

    @Test
    public void sharesThePageTitleAndAddress() throws Exception {
        Intent shared = share();
        assertEquals("泉水持续喷涌", shared.getStringExtra("title"));
        // With no script data, the content is expected to be "泉眼", not the title.
        assertEquals("泉眼", shared.getStringExtra("content"));
        assertEquals(url, shared.getStringExtra("redirectUrl"));
    }

    @Test
    public void sharesWhatThePageScriptHandedOver() throws Exception {
        WebView web = Ui.find(page.findViewById(R.id.container), WebView.class);
        // The bridge is the object the WebView registered under the name objFirsteye, taken from
        // the shadow so the test can call it as page script would.
        AndroidWebInterface bridge = (AndroidWebInterface) shadowOf(web).getJavascriptInterface("objFirsteye");
        String desc = "泉城的泉水今年持续喷涌，趵突泉、黑虎泉等名泉水位保持高位，吸引了大批游客前来观赏拍照留念。";
        bridge.setShareData("{\"title\":\"泉水持续喷涌\",\"desc\":\"" + desc + "\",\"imgUrl\":\"\",\"link\":\"" + url + "?id=1301\"}");
        // One idle pass lets the handed-over data take effect before the share tap.
        AppStart.idle(1);
        Intent shared = share();
        // The description is longer than 40 characters, and the shared content is expected to be
        // only its first 40.
        assertEquals(desc.substring(0, 40), shared.getStringExtra("content"));
        assertEquals(url + "?id=1301", shared.getStringExtra("redirectUrl"));
    }
}
