/*
 * Drives the contest-work flow end to end under Robolectric: a signed-in user signs up for an
 * activity through its web form, opens the activity's detail screen and submits a text, picture,
 * sound or video work. In the text case it then fills in the work's name, intro and cover. Each
 * test reads the stored work back through the API, using the work id carried by the intent that
 * starts ActivitySubmitActivity, and compares the saved text or the loaded media bytes with what
 * the device held. setUp must run first so that screens are hosted and media permissions are
 * granted before any picker opens. Each test uses its own phone number and activity id.
 */
package com.eltevik.spring.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.PickLocalSoundActivity;
import com.eltevik.spring.activities.video.VideoTrimActivity;
import com.eltevik.spring.activities.wonderful.ActivitySubmitActivity;
import com.eltevik.spring.activities.wonderful.ChoosePickPictureTypeActivity;
import com.eltevik.spring.activities.wonderful.ChoosePickSoundTypeActivity;
import com.eltevik.spring.activities.wonderful.ChoosePickVideoTypeActivity;
import com.eltevik.spring.activities.wonderful.SubmitWorkPictureActivity;
import com.eltevik.spring.activities.wonderful.SubmitWorkSoundActivity;
import com.eltevik.spring.activities.wonderful.SubmitWorkTextActivity;
import com.eltevik.spring.activities.wonderful.SubmitWorkVideoActivity;
import com.eltevik.spring.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.WorkInfoBean;
import com.eltevik.spring.community.Screens;
import com.yanzhenjie.permission.AndPermission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/** Text, picture, sound and video works, and a work's name, intro and cover; stored media load back. */
@RunWith(RobolectricTestRunner.class)
public class WorkSubmitTest {

    /**
     * Grants both the split media permissions and READ_EXTERNAL_STORAGE, so the gallery and album
     * pickers find access granted whichever of them the app checks.
     */
    @Before
    public void setUp() throws Exception {
        Screens.host();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Signs up on the activity's web form, then opens the activity, whose button now offers to submit a work. */
    private static WonderfulDetailActivity signedUp(String activityId, LoginUserEntity me) throws Exception {
        // The page URL and the POST body are built from the same activityId and userId; the body
        // also adds a name and the user's auth phone.
        String page = AppStart.backend().webPrefix() + "/wx/appActivitySigninfo?activityId=" + activityId + "&userId=" + me.getUser_id();
        WebForms.post(page, "activityId=" + activityId + "&userId=" + me.getUser_id() + "&name=tester&phone=" + me.getUser_authphone());
        WonderfulDetailActivity detail = ActivityBrowseTest.detail(activityId);
        // The bottom button's label switching to the submission text shows that the sign-up took
        // effect; callers then click that button to start submitting.
        Screens.waitFor("submission offered", () -> "提交参赛作品".equals(ActivityBrowseTest.button(detail)));
        return detail;
    }

    /** The device's media store lists these pictures. */
    private static void galleryHas(File... pictures) {
        // The second array passed to install is left empty, so only these pictures are listed; the
        // sound test fills that second array instead.
        String[] paths = new String[pictures.length];
        for (int i = 0; i < pictures.length; i++) {
            paths[i] = pictures[i].getAbsolutePath();
        }
        DeviceMedia.install(paths, new String[0]);
    }

    /**
     * A submission counts only if both hold: the screen is finishing and the latest toast is the
     * success text, so a screen that closes for any other reason fails here.
     */
    private static <T extends Activity> T submitted(T screen) throws Exception {
        Screens.waitFor("submitted", screen::isFinishing);
        assertEquals("提交参赛作品成功", AppStart.toastText());
        return screen;
    }

    private static WorkInfoBean work(Intent infoPage) {
        // Blocks on the first emission, so the check sees the server's copy of the work, looked up
        // by the ACTIVITY_WORK_ID extra of the given intent.
        return Screens.api().getWorkInfo(infoPage.getStringExtra(ActivitySubmitActivity.ACTIVITY_WORK_ID)).blockingFirst().getData();
    }

    @Test
    public void submitsATextWorkThenItsNameIntroAndCover() throws Exception {
        LoginUserEntity me = AppStart.signIn("13900000641");
        WonderfulDetailActivity detail = signedUp("903", me);
        detail.getBottomView().performClick();
        // Clicking the bottom button started the text screen; Screens.started returns that intent
        // and AppStart.start launches it so its views can be driven.
        SubmitWorkTextActivity text = (SubmitWorkTextActivity) AppStart.start(Screens.started(SubmitWorkTextActivity.class));
        Button send = text.findViewById(R.id.btn);
        // The send button stays disabled while the content is empty; typing content enables it,
        // and this pair of assertions pins that rule.
        assertFalse(send.isEnabled());
        ((EditText) text.findViewById(R.id.workContentEt)).setText("清晨的大明湖，荷叶上滚着露水。");
        assertTrue(send.isEnabled());
        send.performClick();
        submitted(text);
        // This intent is the one started after a successful submit; its work id serves both the
        // API check here and opening the info screen later.
        Intent infoPage = Screens.started(ActivitySubmitActivity.class);
        assertEquals("清晨的大明湖，荷叶上滚着露水。", work(infoPage).getFTextContent());
        // the activity now asks for the work's information
        Screens.waitFor("info asked", () -> "提交作品信息".equals(ActivityBrowseTest.button(detail)));

        // The info screen is launched from the same intent, so it edits the work just created.
        ActivitySubmitActivity info = (ActivitySubmitActivity) AppStart.start(infoPage);
        Button save = info.findViewById(R.id.btn);
        ((EditText) info.findViewById(R.id.workNameEt)).setText("大明湖的早晨");
        ((EditText) info.findViewById(R.id.workContentEt)).setText("一篇写湖的小文");
        // A name and an intro are not enough to enable saving: a cover is also required.
        assertFalse("a cover is needed", save.isEnabled());
        // the cover: one picture from the gallery, cropped square by the crop screen
        galleryHas(DeviceMedia.picture("cover.png"));
        // Tapping the cover image opens the picker, pick(1) takes the single gallery picture, and
        // crop(info, 400) runs the crop step and returns the cropped file that becomes the cover.
        info.findViewById(R.id.workSkinIv).performClick();
        DeviceMedia.pick(1);
        File cover = DeviceMedia.crop(info, 400);
        assertTrue(save.isEnabled());
        save.performClick();
        submitted(info);
        WorkInfoBean saved = work(infoPage);
        assertEquals("大明湖的早晨", saved.getFName());
        assertEquals("一篇写湖的小文", saved.getFBriefIntroduction());
        // The bytes served at the saved picture URL must equal the cropped file's bytes, so the
        // upload has to be exact, not merely present.
        assertArrayEquals(Files.readAllBytes(cover.toPath()), Screens.load(saved.getFPicture()));
    }

    @Test
    public void submitsPicturesPickedFromTheGallery() throws Exception {
        LoginUserEntity me = AppStart.signIn("13900000651");
        signedUp("904", me).getBottomView().performClick();
        ChoosePickPictureTypeActivity choose = (ChoosePickPictureTypeActivity) AppStart.start(Screens.started(ChoosePickPictureTypeActivity.class));
        // Both pictures must be listed before the local option is tapped, so that pick(2) has two
        // to choose.
        galleryHas(DeviceMedia.picture("fountain1.png"), DeviceMedia.picture("fountain2.png"));
        choose.findViewById(R.id.localPictureTv).performClick();
        DeviceMedia.pick(2);
        SubmitWorkPictureActivity pictures = (SubmitWorkPictureActivity) AppStart.start(Screens.started(SubmitWorkPictureActivity.class));
        pictures.findViewById(R.id.btn).performClick();
        submitted(pictures);
        // The stored picture field is a comma-separated URL list, so two picks must give exactly
        // two entries, and each must load with a non-empty body.
        String[] stored = work(Screens.started(ActivitySubmitActivity.class)).getFPictureContent().split(",");
        assertEquals(2, stored.length);
        for (String url : stored) {
            assertTrue(url, Screens.load(url).length > 0);
        }
    }

    @Test
    public void submitsASoundChosenFromTheDevice() throws Exception {
        LoginUserEntity me = AppStart.signIn("13900000661");
        signedUp("905", me).getBottomView().performClick();
        ChoosePickSoundTypeActivity choose = (ChoosePickSoundTypeActivity) AppStart.start(Screens.started(ChoosePickSoundTypeActivity.class));
        // the device's music: one recording
        File wav = new File(RuntimeEnvironment.getApplication().getFilesDir(), "morning.wav");
        // The file holds only the RIFF and WAVE tags around a zero size field; its bytes are what
        // the uploaded sound must load back as.
        try (OutputStream out = new FileOutputStream(wav)) {
            out.write(new byte[]{'R', 'I', 'F', 'F', 0, 0, 0, 0, 'W', 'A', 'V', 'E'});
        }
        // The recording is installed as the only sound, with no pictures.
        DeviceMedia.install(new String[0], new String[]{wav.getAbsolutePath()});

        // On the sound chooser, the view with the localPictureTv id is the option for local files.
        choose.findViewById(R.id.localPictureTv).performClick();
        Intent listRequest = Screens.started(PickLocalSoundActivity.class);
        PickLocalSoundActivity list = (PickLocalSoundActivity) AppStart.start(listRequest);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Screens.waitForRows(rows, 1);
        Screens.clickRow(rows, 0);
        // The list's result reaches the chooser only through receiveResult, which passes it the
        // list's own result code and intent.
        shadowOf(choose).receiveResult(listRequest, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        SubmitWorkSoundActivity sound = (SubmitWorkSoundActivity) AppStart.start(Screens.started(SubmitWorkSoundActivity.class));
        // The submit screen shows the chosen file's name exactly.
        assertEquals("morning.wav", ((TextView) sound.findViewById(R.id.fileNameTv)).getText().toString());
        sound.findViewById(R.id.btn).performClick();
        submitted(sound);
        assertArrayEquals(Files.readAllBytes(wav.toPath()), Screens.load(work(Screens.started(ActivitySubmitActivity.class)).getFSoundContent()));

        // coming back from the list without a sound
        shadowOf(choose).receiveResult(listRequest, Activity.RESULT_OK, new Intent());
        assertEquals("未选择声音文件", AppStart.toastText());
    }

    @Test
    public void submitsAVideoPickedFromTheAlbum() throws Exception {
        LoginUserEntity me = AppStart.signIn("13900000681");
        signedUp("909", me).getBottomView().performClick();
        ChoosePickVideoTypeActivity choose = (ChoosePickVideoTypeActivity) AppStart.start(Screens.started(ChoosePickVideoTypeActivity.class));
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "spring.mp4");
        // These bytes are what the submitted video must load back as, byte for byte.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        DeviceMedia.install(new String[]{clip.getAbsolutePath()}, "video/mp4", 5000, new String[0]);
        // the media decoder's first frame of the clip, the work's cover (Robolectric reads getFrameAtTime() at 1 us)
        ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(),
                AndPermission.getFileUri(RuntimeEnvironment.getApplication(), clip), 1, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));

        choose.findViewById(R.id.localPictureTv).performClick();
        DeviceMedia.pick(1);
        Intent trimRequest = Screens.started(VideoTrimActivity.class);
        VideoTrimActivity trim = (VideoTrimActivity) AppStart.start(trimRequest);
        trim.findViewById(R.id.tv_trim_done).performClick();
        shadowOf(choose).receiveResult(trimRequest, shadowOf(trim).getResultCode(), shadowOf(trim).getResultIntent());
        SubmitWorkVideoActivity video = (SubmitWorkVideoActivity) AppStart.start(Screens.started(SubmitWorkVideoActivity.class));
        Button send = video.findViewById(R.id.btn);
        // Send is enabled only once the cover frame has been read, so the test waits for that
        // before clicking.
        Screens.waitFor("cover read", send::isEnabled);
        send.performClick();
        submitted(video);
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Screens.load(work(Screens.started(ActivitySubmitActivity.class)).getFVideoContent()));
    }
}
