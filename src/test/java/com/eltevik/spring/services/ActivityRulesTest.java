package com.eltevik.spring.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.SignInfoActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.wonderful.SubmitWorkTextActivity;
import com.eltevik.spring.activities.wonderful.VoteDetailBaseActivity;
import com.eltevik.spring.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.spring.base.BaseWebActivity;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.SignInfoEntity;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.bean.WorkInfoBean;
import com.eltevik.spring.ratify.responsibility.WonderfulResponsibilityClient;
import com.eltevik.spring.ratify.signInfoRatify.WorkCheckFailureRatify;
import com.eltevik.spring.ratify.signInfoRatify.WorkCheckPassRatify;
import com.eltevik.spring.ratify.signInfoRatify.WorkCheckingRatify;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.views.MultiStateTextView;
import com.eltevik.spring.views.WonderfulBottomView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Jobs 20 and 21: the sign-up and work buttons of an activity, chosen by its sign-up rules. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRulesTest {

    private static final long DAY = 86400000L;

    @Before
    public void setUp() throws Exception {
        Sandbox.fresh();
    }

    @After
    public void tearDown() {
        LoginUserUtil.clearLocal();
    }

    /** An open activity offers sign-up: guests are sent to login, a user gets the sign-up form of the activity. */
    @Test
    public void signUpNeedsLoginThenOpensTheForm() throws Exception {
        Activity detail = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), WonderfulDetailActivity.class).putExtra("fid", "902"));
        WonderfulBottomView bottom = detail.findViewById(R.id.bottomView);
        Wait.until(() -> "我要报名".equals(bottom.getSinupTv().getText().toString()));
        bottom.performClick();
        assertEquals("请先登录", AppStart.toastText());
        assertEquals(LoginActivity.class.getName(), AppStart.next(detail).getComponent().getClassName());

        LoginUserEntity me = AppStart.signIn("13700000601");
        EventBus.getDefault().post("login_success");
        Wait.until(() -> "我要报名".equals(bottom.getSinupTv().getText().toString()) && Wait.logged("get-activity-signinfo"));
        AppStart.idle(1);
        bottom.performClick();
        Intent form = AppStart.next(detail);
        assertEquals(BaseWebActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(AppStart.backend().webPrefix() + "/wx/appActivitySigninfo?activityId=902&userId=" + me.getUser_id(),
                form.getStringExtra(BaseWebActivity.WEB_URL));
    }

    /** The first rule that matches sets the button: not begun, ended, full, and each state of a work. */
    @Test
    public void buttonFollowsTheSignUpAndWorkState() throws Exception {
        long now = System.currentTimeMillis();
        WonderfulBottomView bottom = new WonderfulBottomView(Robolectric.buildActivity(Activity.class).setup().get());
        WonderfulResponsibilityClient client = new WonderfulResponsibilityClient(bottom);

        client.execute(item(1, now + DAY, now + 2 * DAY, false, false, null, null));
        assertEquals("我要报名", bottom.getSinupTv().getText().toString());
        bottom.performClick();
        assertEquals("报名未开始", AppStart.toastText());
        client.execute(item(1, now - 2 * DAY, now - DAY, false, false, null, null));
        assertEquals("报名已结束", bottom.getSinupTv().getText().toString());
        bottom.performClick();
        assertEquals("该活动报名已截止谢谢关注", AppStart.toastText());
        client.execute(item(1, now - DAY, now + DAY, true, true, null, null));
        assertEquals("已达到报名人数", bottom.getSinupTv().getText().toString());
        client.execute(item(1, now - DAY, now + DAY, true, false, "signed", null));
        assertEquals("查看报名信息", bottom.getSinupTv().getText().toString());
        client.execute(item(2, now - DAY, now + DAY, true, false, "signed", null));
        assertEquals("提交参赛作品", bottom.getSinupTv().getText().toString());
        client.execute(item(2, now - DAY, now + DAY, true, false, "signed", work("", 0)));
        assertEquals("提交作品信息", bottom.getSinupTv().getText().toString());
        client.execute(item(2, now - DAY, now + DAY, true, false, "signed", work("作品", 2)));
        assertEquals("作品审核未通过", bottom.getSinupTv().getText().toString());
        client.execute(item(2, now - DAY, now + DAY, true, false, "signed", work("作品", 0)));
        assertEquals("作品审核中", bottom.getSinupTv().getText().toString());
        client.execute(item(2, now - DAY, now + DAY, true, false, "signed", work("作品", 1)));
        assertEquals("查看报名信息", bottom.getSinupTv().getText().toString());
    }

    /** Job 21: on the sign-info screen the work button resubmits a rejected work, waits, or opens a passed one. */
    @Test
    public void signInfoWorkButtonFollowsTheReview() throws Exception {
        long now = System.currentTimeMillis();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MultiStateTextView button = new MultiStateTextView(host);
        WonderfulItemEntity rejected = item(2, now - DAY, now + DAY, true, false, "signed", work("作品", 2));
        button.setChainResonsibilityClient(Arrays.asList(new WorkCheckFailureRatify(), new WorkCheckingRatify(), new WorkCheckPassRatify()), rejected);
        assertEquals("重新提交参赛作品", button.getText().toString());
        button.performClick();
        assertEquals("", rejected.getSignInfoEntity().getWorkInfo().getFId());
        assertEquals(SubmitWorkTextActivity.class.getName(), AppStart.next(host).getComponent().getClassName());

        button.setChainResonsibilityClient(Arrays.asList(new WorkCheckFailureRatify(), new WorkCheckingRatify(), new WorkCheckPassRatify()),
                item(2, now - DAY, now + DAY, true, false, "signed", work("作品", 0)));
        assertEquals("作品审核中", button.getText().toString());
        button.setChainResonsibilityClient(Arrays.asList(new WorkCheckFailureRatify(), new WorkCheckingRatify(), new WorkCheckPassRatify()),
                item(2, now - DAY, now + DAY, true, false, "signed", work("作品", 1)));
        assertEquals("查看参赛作品", button.getText().toString());
        button.performClick();
        Intent vote = AppStart.next(host);
        assertEquals(VoteDetailBaseActivity.class.getName(), vote.getComponent().getClassName());
        assertTrue(vote.getExtras().toString().contains("w1"));
    }

    private static WonderfulItemEntity item(int type, long signBegin, long signEnd, boolean enable, boolean full, Object sign, WorkInfoBean work) {
        WonderfulItemEntity item = new WonderfulItemEntity();
        item.setFId("909");
        item.setFActivityType(type);
        item.setFSignBeginTime(signBegin);
        item.setfSignEndTime(signEnd);
        SignInfoEntity info = new SignInfoEntity();
        info.setSignEnable(enable);
        info.setOverNumLimit(full);
        info.setSignInfo(sign);
        info.setWorkInfo(work);
        item.setSignInfoEntity(info);
        return item;
    }

    private static WorkInfoBean work(String name, int status) {
        WorkInfoBean work = new WorkInfoBean();
        work.setFId("w1");
        work.setFName(name);
        work.setFStatus(status);
        return work;
    }
}
