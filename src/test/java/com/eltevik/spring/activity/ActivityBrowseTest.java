/*
 * Checks the activity list, detail and sign-up screens against the test backend through the
 * Screens helpers, which open screens, wait for rows and return the intents started. detail opens
 * an activity by id and waits until its entity has loaded. button reads the bottom view's label,
 * which the tests poll as the sign-up state changes. Sign-up passes three gates in order: a guest
 * goes to login, a third-party user without a phone goes to phone binding, and a phone user
 * reaches the web form. Posting that form and calling the success callback switch the button.
 */
package com.eltevik.spring.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.activities.SignInfoActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.account.PhoneBindingActivity;
import com.eltevik.spring.activities.wonderful.MyWonderfulActivity;
import com.eltevik.spring.activities.wonderful.WonderfulActivity;
import com.eltevik.spring.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.spring.base.BaseWebActivity;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.community.Screens;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.web.AndroidWebInterface;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browsing activities, my joined activities, viewing an activity, signing up. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBrowseTest {

    @Before
    public void setUp() throws Exception {
        Screens.host();
    }

    static WonderfulDetailActivity detail(String id) throws Exception {
        WonderfulDetailActivity page = Screens.open(() -> WonderfulDetailActivity.open(id));
        // getWonderfulItemEntity stays null until the load finishes, so callers can read the page
        // as soon as detail returns.
        Screens.waitFor("activity loaded", () -> page.getWonderfulItemEntity() != null);
        return page;
    }

    static String button(WonderfulDetailActivity page) {
        return page.getBottomView().getSinupTv().getText().toString();
    }

    @Test
    public void listsActivitiesPinnedFirstAndOpensOneOrMine() throws Exception {
        WonderfulActivity all = Screens.open(WonderfulActivity::open);
        RecyclerView list = all.findViewById(R.id.recyclerView);
        // Waits for at least five rows. Row 0 must hold the name checked next, and tapping row 1
        // must pass id 903 as fid.
        Screens.waitForRows(list, 5);
        assertEquals("城市声音征集", Screens.rowText(list, 0, R.id.activityName));
        Screens.clickRow(list, 1);
        assertEquals("903", Screens.started(WonderfulDetailActivity.class).getStringExtra("fid"));

        // my activities need a login
        ((CommonTitleBar) all.findViewById(R.id.titlebar)).getRightTextView().performClick();
        // The started intent is launched by hand to reach the screen's own guard: a guest gets the
        // login toast, the screen finishes, and LoginActivity is started.
        MyWonderfulActivity gate = (MyWonderfulActivity) AppStart.start(Screens.started(MyWonderfulActivity.class));
        assertEquals("请先登录", AppStart.toastText());
        assertTrue(gate.isFinishing());
        Screens.started(LoginActivity.class);

        // This number's account is expected to have joined the same activity, so the joined list
        // must show it in its first row.
        AppStart.signIn("13800000003");
        MyWonderfulActivity mine = Screens.open(MyWonderfulActivity::open);
        RecyclerView joined = mine.findViewById(R.id.recyclerView);
        Screens.waitForRows(joined, 1);
        assertEquals("城市声音征集", Screens.rowText(joined, 0, R.id.activityName));
    }

    @Test
    public void showsAnActivityWithItsRowsTabsAndMenuAndRefusesAnUnknownOne() throws Exception {
        WonderfulDetailActivity page = detail("901");
        assertEquals("城市声音征集", ((TextView) page.findViewById(R.id.activityName)).getText().toString());
        com.google.android.material.tabs.TabLayout tabs = page.findViewById(R.id.wonderfulTabs);
        assertEquals("参赛作品", tabs.getTabAt(1).getText().toString());
        // the phone row dials the contact
        RecyclerView rows = page.findViewById(R.id.headerRecyclerView);
        // Clicks the row showing this text. The phone row must start an intent whose data is the
        // number as a tel: URI.
        Screens.clickRowShowing(rows, "咨询电话 0531-80000001");
        Intent dial = Screens.lastStarted();
        assertEquals("tel:0531-80000001", dial.getDataString());

        // menu: share, and report (login first)
        ((CommonTitleBar) page.findViewById(R.id.titlebar)).getRightImageButton().performClick();
        // The menu's list lives in a dialog window, so it is found from the page's decor view.
        Screens.clickRowShowing(page.getWindow().getDecorView().findViewById(R.id.dialogRecyclerView), "分享");
        assertEquals("活动|城市声音征集", Screens.started(ShareListActivity.class).getStringExtra("title"));
        ((CommonTitleBar) page.findViewById(R.id.titlebar)).getRightImageButton().performClick();
        // The menu has been opened a second time, so Screens.last takes the newest
        // dialogRecyclerView in the tree.
        Screens.clickRowShowing((RecyclerView) Screens.last(page.getWindow().getDecorView(), R.id.dialogRecyclerView), "举报");
        // Reporting as a guest leads to the login screen first.
        Screens.started(LoginActivity.class);

        // An id the backend does not know makes the page show the not-found toast and finish
        // itself.
        WonderfulDetailActivity unknown = Screens.open(() -> WonderfulDetailActivity.open("999999"));
        Screens.waitFor("refused", unknown::isFinishing);
        assertEquals("没有查找到此活动", AppStart.toastText());
    }

    @Test
    public void signingUpNeedsALoginAndAPhoneThenTheWebFormSignsUp() throws Exception {
        WonderfulDetailActivity page = detail("902");
        // The bottom label offers sign-up only after the page has loaded its state, so the test
        // polls for it.
        Screens.waitFor("sign-up offered", () -> "我要报名".equals(button(page)));
        page.getBottomView().performClick();
        assertEquals("请先登录", AppStart.toastText());
        Screens.started(LoginActivity.class);

        // a WeChat account without a phone is sent to bind one
        LoginUserEntity wechat = Screens.api().thirdPartyLogin(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                "{\"accountType\":\"3\",\"userName\":\"微信用户\"}"), "1", "wx-union-631").blockingFirst().getData();
        // Login type 3 with no phone is the case the sign-up gate sends to phone binding.
        wechat.setLoginType("3");
        LoginUserUtil.saveToLocal(wechat);
        page.getBottomView().performClick();
        assertEquals("请先绑定手机号", AppStart.toastText());
        Screens.started(PhoneBindingActivity.class);

        // A user signed in by phone passes both gates, and this user's id must appear in the form
        // URL.
        LoginUserEntity me = AppStart.signIn("13900000631");
        page.getBottomView().performClick();
        Intent form = Screens.started(BaseWebActivity.class);
        String url = form.getExtras().getString("url");
        // The URL is the failure message, so a mismatch shows the whole address.
        assertTrue(url, url.endsWith("/wx/appActivitySigninfo?activityId=902&userId=" + me.getUser_id()));
        // the form is sent as the page sends it, and the page tells the app it is done
        WebForms.post(url, "activityId=902&userId=" + me.getUser_id() + "&name=%E5%BC%A0%E4%B8%89&phone=13900000631");
        // The web screen is started so AndroidWebInterface has an activity. Its signUpSuccess call
        // is what switches the detail page's button to the view-info label.
        BaseWebActivity web = (BaseWebActivity) AppStart.start(form);
        new AndroidWebInterface(web).signUpSuccess();
        Screens.waitFor("signed up", () -> "查看报名信息".equals(button(page)));
        // After sign-up, the same button opens SignInfoActivity instead of the form.
        page.getBottomView().performClick();
        Screens.started(SignInfoActivity.class);
    }
}
