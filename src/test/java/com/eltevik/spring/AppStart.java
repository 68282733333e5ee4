package com.eltevik.spring;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.eltevik.spring.activities.GuideActivity;
import com.eltevik.spring.activities.WelcomeActivity;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.manager.DataManager;
import com.eltevik.spring.mediaplayer.SpringAudioService;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.utils.blankj.SPUtils;
import com.eltevik.spring.utils.tool.Util;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.nets.ServiceGenerator;
import com.eltevik.spring.upload.UploadHuaweiFile;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.stub.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Does the host's part of a start: runs the stand-in backend on 127.0.0.1, points the app's settings at it,
 * and walks a new user from the launcher through first-run consent and the guide into MainActivity.
 */
public final class AppStart {

    private static BackendServer sBackend;

    private AppStart() {
    }

    /** The backend of this sandbox, started once; the app's settings point at it before the app reads them. */
    public static synchronized BackendServer backend() throws Exception {
        if (sBackend == null) {
            sBackend = BackendServer.start(0);
            System.setProperty("app.service.base.ip", sBackend.baseUrl());
            System.setProperty("app.web.prefix", sBackend.webPrefix());
            RetrofitManager.server_address = sBackend.baseUrl();
            UploadHuaweiFile.endPoint = sBackend.obsEndpoint();
        }
        return sBackend;
    }

    /** Per test, the host's part of a new process: the backend, the app's statics afresh, its audio service bound. */
    public static void host() throws Exception {
        backend();
        Application app = RuntimeEnvironment.getApplication();
        // Each test is a new process with a new application, but the app's statics live on in this JVM:
        // start them afresh as a new process would (signed-in user, click debounces whose re-enabling post
        // an ended test never ran, the event bus with the screens of earlier tests, singletons on the old application,
        // the columns an earlier test opened).
        LoginUserUtil.clearLocal();
        DataManager.columnMap.clear();
        DataManager.managerMap.clear();
        DataManager.isTvMap.clear();
        setStatic(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        setStatic(Util.class, "sLastClickTime", -1000L);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(SpringAudioServiceController.class, "mInstance", null);
        Field files = SPUtils.class.getDeclaredField("INSTANCES");
        files.setAccessible(true);
        ((Map<?, ?>) files.get(null)).clear();
        // the device's media decoder: every stream of the backend plays for 5 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Android binds the app's audio service; Robolectric starts no service on bindService by itself
        Intent intent = new Intent(app, SpringAudioService.class);
        SpringAudioService service = Robolectric.buildService(SpringAudioService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SpringAudioService.class), service.onBind(intent));
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public interface Check {
        boolean ok() throws Exception;
    }

    /** Lets the main looper run until the check holds (background requests to the backend finish in real time). */
    public static void waitFor(Check check) throws Exception {
        for (int i = 0; i < 40 && !check.ok(); i++) {
            Thread.sleep(250);
            idle(1);
        }
        assertTrue("condition not reached", check.ok());
    }

    /** Whether a request of the app runs on an Rx io thread (its answer not yet posted to the main looper). */
    public static boolean ioBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("RxCachedThreadScheduler") && t.getState() == Thread.State.RUNNABLE) return true;
        }
        return false;
    }

    /**
     * Lets the main looper run until the requests a screen has started have landed: the backend logs a
     * request before its answer reaches the app, so a screen may still get an answer after its first rows show.
     * Settled means no Rx io thread runs at two checks in a row, each after the looper ran what had arrived.
     */
    public static void settle() throws Exception {
        int quiet = 0;
        for (int i = 0; i < 40 && quiet < 2; i++) {
            idle(1);
            Thread.sleep(100);
            quiet = ioBusy() ? 0 : quiet + 1;
        }
        assertTrue("requests still running", quiet == 2);
        idle(1);
    }

    /** Starts the activity an intent names and lets it settle. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(3);
        return activity;
    }

    /** The launcher activity, then consent, then the guide; returns the MainActivity it ends in. */
    public static MainActivity launchAsNewUser() throws Exception {
        host();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = start(launch);
        if (!(welcome instanceof WelcomeActivity)) throw new AssertionError("launcher is " + welcome);
        welcome.getWindow().getDecorView().findViewById(R.id.bt_4g_dialog_yes).performClick();
        idle(5);
        Activity guide = start(next(welcome));
        if (!(guide instanceof GuideActivity)) throw new AssertionError("after consent: " + guide);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle(1);
        View enter = guide.findViewById(R.id.tv_guide_enter);
        enter.performClick();
        return (MainActivity) start(next(guide));
    }

    /** The last SMS code the backend sent to a phone, read from its log as a user reads the SMS. */
    public static String smsCode(String phone) throws Exception {
        List<String> log = backend().log();
        Pattern sms = Pattern.compile("SMS to " + phone + ": code (\\d+)");
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher m = sms.matcher(log.get(i));
            if (m.find()) return m.group(1);
        }
        throw new AssertionError("no SMS to " + phone);
    }

    /** Signs a phone in by SMS code through the app's own network code and stores the user as LoginActivity does. */
    public static LoginUserEntity signIn(String phone) throws Exception {
        RetrofitInterface api = ServiceGenerator.createService(RetrofitInterface.class);
        api.sendMessageCode(phone, "0").blockingFirst();
        LoginUserEntity user = api.smsMessageLogin(phone, smsCode(phone), "1").blockingFirst().getData();
        user.setLoginType("4");
        LoginUserUtil.saveToLocal(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** The text of the latest toast, plain or with the app's own text view (ToastUtils.showCustomeShortToast). */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof TextView) return ((TextView) toast.getView()).getText().toString();
        return ShadowToast.getTextOfLatestToast();
    }

    public static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
        return intent;
    }
}
