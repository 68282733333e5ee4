/*
 * Exercises NickNameEditActivity, started with the profile the backend returns for a freshly
 * signed-in user. save() types a name and taps save. The first test checks the accepted name on
 * the server, in the locally stored login user and in the result intent. The second checks the
 * toasts for rejected names and that the editor stays open.
 */
package com.eltevik.spring.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.NickNameEditActivity;
import com.eltevik.spring.bean.UserInfoDataEntity;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing the nickname from the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class NickNameTest {

    private String me;
    private RetrofitInterface api;
    private Activity editor;

    @Before
    public void setUp() throws Exception {
        Ui.agreedStart();
        me = Ui.signInNew().getUser_id();
        api = Ui.api();
        // ProfileEditActivity hands over the profile it loaded.
        UserInfoDataEntity profile = api.getUserInfo(me).blockingFirst().getData();
        // The profile goes in as the data extra, and the result intent is read back under the same
        // key.
        editor = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), NickNameEditActivity.class).putExtra("data", profile));
    }

    private void save(String name) {
        ((EditText) editor.findViewById(R.id.nickEtv)).setText(name);
        editor.findViewById(R.id.saveTv).performClick();
    }

    @Test
    public void newNameIsSavedOnTheServerAndLocallyAndReturned() throws Exception {
        save("泉城听友");
        Ui.waitFor(editor::isFinishing);
        assertEquals("修改成功", AppStart.toastText());
        assertEquals("泉城听友", api.getUserInfo(me).blockingFirst().getData().getFName());
        assertEquals("泉城听友", LoginUserUtil.getLoginUser().getUser_nickname());
        // The returned profile carries the new name, so a caller that reads data gets the update
        // without reloading.
        UserInfoDataEntity returned = shadowOf(editor).getResultIntent().getParcelableExtra("data");
        assertEquals("泉城听友", returned.getFName());
    }

    @Test
    public void refusesTooShortTooLongOrUnchangedNames() throws Exception {
        String old = ((EditText) editor.findViewById(R.id.nickEtv)).getText().toString();
        save("ab");
        assertEquals("请输入4-30个字符", AppStart.toastText());
        // This name is sixteen characters, under 30 by String.length(), yet the test expects the
        // length refusal, so the limit is not measured as a plain character count.
        save("一二三四五六七八九十一二三四五六");
        assertEquals("请输入4-30个字符", AppStart.toastText());
        // Saving the loaded name unchanged gets its own refusal toast.
        save(old);
        assertEquals("昵称未经修改，无需保存", AppStart.toastText());
        // Two idle passes give any late finish time to happen before the check that the editor is
        // still open.
        AppStart.idle(2);
        assertFalse(editor.isFinishing());
    }
}
