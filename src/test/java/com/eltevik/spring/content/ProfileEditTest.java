/*
 * Tests editing the signed-in user's profile and brief in Robolectric, against the backend. setUp
 * signs in and opens the profile screen, and waits until its own user-info request has been
 * answered, so every test starts with the screen filled. Changes are checked on the server through
 * serverInfo and, where a screen hands data back, in the result intent. The avatar test picks and
 * crops a picture through DeviceMedia, then checks what the next edit screen receives.
 */
package com.eltevik.spring.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.BriefIntroActivity;
import com.eltevik.spring.activities.ProfileEditActivity;
import com.eltevik.spring.activity.DeviceMedia;
import com.eltevik.spring.bean.UserInfoDataEntity;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing the signed-in user's profile and brief. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    /**
     * The profile screen each test starts from; setUp assigns it again before every test.
     */
    private Activity profile;

    @Before
    public void setUp() throws Exception {
        Fresh.host();
        AppStart.signIn("13900002201");
        // The call count is read before the screen starts, so the wait below returns only for a
        // new answer to this screen's request and not for an earlier one.
        int before = Wait.calls("GET api/v1/get-user-info");
        profile = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), ProfileEditActivity.class));
        Wait.answered("GET api/v1/get-user-info", before);
    }

    private static UserInfoDataEntity serverInfo() throws Exception {
        return RetrofitManager.getInstance().create(RetrofitInterface.class).getUserInfo("").blockingFirst().getData();
    }

    @Test
    public void changesSexAndBriefOnTheServer() throws Exception {
        profile.findViewById(R.id.sexStv).performClick();
        AppStart.idle(1);
        // The sex choice is shown in a dialog attached to the window, so it is found through the
        // decor view after one idle step.
        profile.getWindow().getDecorView().findViewById(R.id.famale).performClick();
        Wait.until(() -> "修改成功".equals(AppStart.toastText()));
        // The server must hold sex "1" after choosing the famale option.
        assertEquals("1", serverInfo().getfSex());

        profile.findViewById(R.id.briefIntroStv).performClick();
        Intent open = AppStart.next(profile);
        Activity brief = AppStart.start(open);
        ((EditText) brief.findViewById(R.id.nickEtv)).setText("热爱广播的听众");
        brief.findViewById(R.id.saveTv).performClick();
        Wait.until(brief::isFinishing);
        assertEquals("热爱广播的听众", serverInfo().getfBrief());
        // Besides the server, the brief screen returns the updated profile under "data" in its
        // result intent.
        UserInfoDataEntity back = shadowOf(brief).getResultIntent().getParcelableExtra("data");
        assertEquals("热爱广播的听众", back.getfBrief());
    }

    @Test
    public void briefRefusesShortOrUnchangedText() throws Exception {
        // The brief is set only on the local copy, so the screen opens with text that the server
        // does not have.
        UserInfoDataEntity info = serverInfo();
        info.setfBrief("原来的简介");
        Activity brief = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), BriefIntroActivity.class)
                .putExtra("data", info));
        EditText box = brief.findViewById(R.id.nickEtv);
        assertEquals("原来的简介", box.getText().toString());
        brief.findViewById(R.id.saveTv).performClick();
        // Saving unchanged text is refused with a toast before any request is made.
        assertEquals("简介未经修改，无需保存", AppStart.toastText());
        box.setText("太短");
        brief.findViewById(R.id.saveTv).performClick();
        // Text that is too short is refused with BriefIntroActivity.INPUT_TIPS.
        assertEquals(BriefIntroActivity.INPUT_TIPS, AppStart.toastText());
        AppStart.idle(2);
        // Two idle steps pass and the screen is still open, so neither refusal closes it.
        assertFalse(brief.isFinishing());
    }

    @Test
    public void aNewAvatarIsHandedOnToTheNextEdit() throws Exception {
        // Both the newer media permissions and the older storage one are granted, so the picker
        // opens whatever the emulated API level.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        // One device picture is installed, and the picker selects it before the crop at 300
        // returns.
        DeviceMedia.install(new String[]{DeviceMedia.picture("avatar.png").getAbsolutePath()}, new String[0]);
        profile.findViewById(R.id.imageHeader).performClick();
        DeviceMedia.pick(1);
        DeviceMedia.crop(profile, 300);
        Wait.until(() -> "修改成功".equals(AppStart.toastText()));
        // the nickname screen gets the profile with the avatar the screen now shows
        profile.findViewById(R.id.nickNameStv).performClick();
        UserInfoDataEntity handed = AppStart.next(profile).getParcelableExtra("data");
        // The nickname screen must receive the profile with the avatar now held by the signed-in
        // user, not the one loaded when the screen opened.
        assertEquals(LoginUserUtil.getLoginUser().getUser_img(), handed.getImgIcon());
    }
}
