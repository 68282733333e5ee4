package com.eltevik.spring.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.events.UserSigExpiredEvent;
import com.eltevik.spring.message.MessageCenterActivity;
import com.eltevik.spring.utils.InitUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.TIMUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Tencent IM plumbing: login with the server's signature, profile sync, an expired signature. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {

    @Before
    public void setUp() throws Exception {
        Sandbox.fresh();
        InitUtils.initAppSDK(RuntimeEnvironment.getApplication());
        V2TIMManager.getInstance().logout(null);
    }

    @After
    public void tearDown() {
        LoginUserUtil.clearLocal();
        V2TIMManager.getInstance().logout(null);
    }

    /** Jobs 22 and 23: the user logs in to IM under their id with a fetched signature, kept for later; name and avatar reach IM. */
    @Test
    public void logsInWithTheServersSignatureAndSyncsTheProfile() throws Exception {
        LoginUserEntity me = AppStart.signIn("13700000301");
        AtomicReference<String> result = new AtomicReference<>();
        TIMUtils.timLogin(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onError(int code, String desc) {
                result.set(desc);
            }
        });
        Wait.until(() -> result.get() != null);
        assertEquals("ok", result.get());
        assertEquals(me.getUser_id(), V2TIMManager.getInstance().getLoginUser());
        assertFalse(LoginUserUtil.getLoginUser().getTecentSig().isEmpty());

        TIMUtils.setNickName("新昵称");
        TIMUtils.setFaceUrl("http://127.0.0.1/static/face.png");
        AppStart.idle(1);
        AtomicReference<V2TIMUserFullInfo> self = new AtomicReference<>();
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(me.getUser_id()), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                self.set(infos.get(0));
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        AppStart.idle(1);
        assertEquals("新昵称", self.get().getNickName());
        assertEquals("http://127.0.0.1/static/face.png", self.get().getFaceUrl());
    }

    /** Job 24: when IM reports the signature expired, the message centre says so and closes on OK. */
    @Test
    public void expiredSignatureClosesTheMessageCentre() throws Exception {
        AppStart.signIn("13700000302");
        Activity centre = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
        EventBus.getDefault().post(new UserSigExpiredEvent());
        AppStart.idle(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录超时,请重新登录", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.idle(1);
        assertTrue(centre.isFinishing());
    }
}
