package com.eltevik.spring.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.wonderful.ChoosePickPictureTypeActivity;
import com.eltevik.spring.activities.wonderful.SubmitWorkTextActivity;
import com.eltevik.spring.base.BaseWebActivity;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.community.Screens;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The privacy consent and its agreement pages, the stored session with its login gate and the login passed to web pages. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Before
    public void setUp() throws Exception {
        Sandbox.fresh();
    }

    /** The first-launch consent links to the user agreement and the privacy policy; so do the agreement lines of the submit forms. */
    @Test
    public void consentAndFormsLinkToTheAgreementPages() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = AppStart.start(launch);
        TextView policy = welcome.getWindow().getDecorView().findViewById(R.id.tv_policy_content);
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // both links are coloured
        assertEquals(2, ((Spanned) policy.getText()).getSpans(0, policy.getText().length(), ForegroundColorSpan.class).length);
        links[0].onClick(policy);
        assertEquals(AppStart.backend().webPrefix() + "/app/protocol", AppStart.next(welcome).getStringExtra(BaseWebActivity.WEB_URL));
        links[1].onClick(policy);
        assertEquals(AppStart.backend().webPrefix() + "/app/privacy", AppStart.next(welcome).getStringExtra(BaseWebActivity.WEB_URL));

        // the pick form and the submit form of a contest work, each with its own layout
        for (Runnable opener : new Runnable[]{() -> ChoosePickPictureTypeActivity.open(new WonderfulItemEntity()),
                () -> SubmitWorkTextActivity.open(new WonderfulItemEntity())}) {
            Activity form = Screens.open(opener);
            // the form's agreement line comes after the content the form holds
            ArrayList<View> lines = new ArrayList<>();
            form.getWindow().getDecorView().findViewsWithText(lines, "用户使用协议", View.FIND_VIEWS_WITH_TEXT);
            TextView line = (TextView) lines.get(lines.size() - 1);
            Spanned text = (Spanned) line.getText();
            ClickableSpan[] link = text.getSpans(0, text.length(), ClickableSpan.class);
            assertEquals(1, link.length);
            assertEquals("用户使用协议", text.subSequence(text.getSpanStart(link[0]), text.getSpanEnd(link[0])).toString());
            link[0].onClick(line);
            assertEquals(AppStart.backend().webPrefix() + "/app/protocol", Screens.started(BaseWebActivity.class).getStringExtra(BaseWebActivity.WEB_URL));
        }
    }

    /** A signed-in session is kept in storage for the next start; the login gate passes it and sends everyone else to login. */
    @Test
    public void sessionIsStoredAndGatesActions() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(LoginUtils.loginToDo(screen));
        assertEquals(LoginActivity.class.getName(), AppStart.next(screen).getComponent().getClassName());

        LoginUserEntity user = AppStart.signIn("13700000701");
        // the next start reads the session back from storage
        LoginUserUtil.saveToLocal(RuntimeEnvironment.getApplication(), null);
        LoginUserEntity stored = LoginUserUtil.getLoginUser();
        assertEquals(user.getUser_id(), stored.getUser_id());
        assertEquals(user.getAccess_token(), stored.getAccess_token());
        assertEquals(user.getRefresh_token(), stored.getRefresh_token());
        assertTrue(LoginUtils.loginToDo(screen));
        assertTrue(LoginUserUtil.isSomeoneLogin());

        // a guest session (no login type, user type 0) is sent to login
        stored.setLoginType("2");
        stored.setUser_type("0");
        assertFalse(LoginUserUtil.isSomeoneLogin());
        stored.setUser_type("10");
        assertTrue(LoginUserUtil.isSomeoneLogin());
    }

    /** A web page gets the login when it has loaded, a guest's and, once the user signs in, the user's. */
    @Test
    public void webPagesGetTheLogin() throws Exception {
        Activity page = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity.class)
                .putExtra(BaseWebActivity.WEB_URL, AppStart.backend().webPrefix() + "/app/introduction"));
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.container)).getView();
        // the page has loaded: the web view tells its client
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals("xyAuth.appAuth(\"no\",\"\",\"https://assets.example//default_user_logo.png\",\"泉眼用户\")",
                shadowOf(web).getLastEvaluatedJavascript());

        LoginUserEntity user = AppStart.signIn("13700000702");
        EventBus.getDefault().post("login_success");
        assertEquals("xyAuth.appAuth(\"yes\",\"" + user.getUser_id() + "\",\"" + user.getUser_img() + "\",\"" + user.getUser_nickname() + "\")",
                shadowOf(web).getLastEvaluatedJavascript());
    }
}
