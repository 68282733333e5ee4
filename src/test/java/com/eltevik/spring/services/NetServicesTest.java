/*
 * Exercises the app's Retrofit and OkHttp stack end to end under Robolectric against the test
 * backend that AppStart exposes. Each test starts from Sandbox.fresh() and, where it needs an
 * account, signs a test phone number in through AppStart.signIn, so tokens, signatures and collect
 * state belong to that user. Requests go through the RetrofitInterface proxy built in setUp,
 * through RequestDataManager helpers, or through a copy of the shared OkHttpClient that has a spy
 * interceptor. Asynchronous results are awaited with Wait.until or Wait.first, which keep the main
 * looper running while backend work lands. Uploaded objects are read back over plain HTTP from the
 * backend's object-store endpoint.
 */
package com.eltevik.spring.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.QiNiuUploadDataResult;
import com.eltevik.spring.message.BlackNameListActivity;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RequestDataManager;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observable;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The network services every screen goes through: signing, token refresh, offline cache, result handling, uploads, collect. */
@RunWith(RobolectricTestRunner.class)
public class NetServicesTest {

    /**
     * Proxy over RetrofitInterface taken from the shared RetrofitManager; it is rebuilt in every
     * setUp after the sandbox reset.
     */
    private RetrofitInterface api;

    @Before
    public void setUp() throws Exception {
        // Runs first so that no login or IM session from an earlier test is still in place when
        // the proxy is built.
        Sandbox.fresh();
        api = RetrofitManager.getInstance().create(RetrofitInterface.class);
    }

    /** Each request carries the bearer token and an HMAC of its sorted parameters, timestamp and nonce. */
    @Test
    public void signsEveryRequestAndSendsTheToken() throws Exception {
        LoginUserEntity user = AppStart.signIn("13700000101");
        AtomicReference<Request> sent = new AtomicReference<>();
        // newBuilder keeps the shared client's interceptors and configuration. The spy is added
        // last as a network interceptor, and OkHttp runs network interceptors after application
        // interceptors. sent therefore holds the request as it goes on the wire, with the token
        // and signature headers already added.
        OkHttpClient client = ((OkHttpClient) RetrofitManager.getInstance().callFactory()).newBuilder()
                .addNetworkInterceptor(chain -> {
                    sent.set(chain.request());
                    return chain.proceed(chain.request());
                }).build();
        String base = AppStart.backend().baseUrl();

        // The query is deliberately given out of order (b=2&a=1). This checks that the signed
        // string sorts parameters by name rather than keeping URL order.
        client.newCall(new Request.Builder().url(base + "public/api/v1/get-search-keywords?b=2&a=1").build()).execute().close();
        Request get = sent.get();
        assertEquals("bearer " + user.getAccess_token(), get.header("Authorization"));
        // The expected message joins the sorted name=value pairs with '#', then appends the
        // timestamp and nonce headers in that order. Here it reads a=1#b=2#<timestamp
        // header>=<ts>#<nonce header>=<nonce>, using the values the request actually carried.
        assertEquals(hmac("a=1#b=2#Dingdong-Timestamp=" + get.header("Dingdong-Timestamp") + "#Dingdong-Nonce="
                + get.header("Dingdong-Nonce")), get.header("Dingdong-Sign"));
        assertEquals("android", get.header("Dingdong-Devicetype"));

        // form fields are signed sorted by name; the SMS check goes out without the token
        client.newCall(new Request.Builder().url(base + "public/api/v1/check-sms-code")
                .post(new FormBody.Builder().add("smscode", "1").add("mobile", "13700000101").build()).build()).execute().close();
        // The interceptor overwrites sent on every call, so this now holds the POST rather than
        // the earlier GET.
        Request post = sent.get();
        // The header must be present with an empty value, not missing: header() would return null
        // if it were absent and the assertion would fail.
        assertEquals("", post.header("Authorization"));
        // Form fields are added as smscode then mobile but are signed as mobile then smscode,
        // which shows that body fields are sorted by name just like query parameters.
        assertEquals(hmac("mobile=13700000101#smscode=1#Dingdong-Timestamp=" + post.header("Dingdong-Timestamp")
                + "#Dingdong-Nonce=" + post.header("Dingdong-Nonce")), post.header("Dingdong-Sign"));
        // Two requests in a row must not reuse a nonce, even if their timestamps match.
        assertNotEquals(get.header("Dingdong-Nonce"), post.header("Dingdong-Nonce"));
    }

    /** A stale access token is refreshed on the 401 and the request goes through with the new one. */
    @Test
    public void refreshesAStaleTokenAndRetries() throws Exception {
        LoginUserEntity user = AppStart.signIn("13700000102");
        // After this, the backend answers the user's current access token with 401, so the next
        // call has to go through the refresh path.
        AppStart.backend().expireTokens();
        // blockingFirst waits on the test thread. A result code of "0" shows that the 401, the
        // refresh and the retry all happened inside the client, out of the caller's sight.
        CommonResonseBean<?> answer = api.getBlackList(user.getUser_id(), "", 20, 1).blockingFirst();
        assertEquals("0", answer.getResultcode());
        // The refreshed login is read back from storage, so the new token must have been saved,
        // not only used for the retry.
        LoginUserEntity now = LoginUserUtil.getLoginUser();
        assertNotEquals(user.getAccess_token(), now.getAccess_token());
        assertEquals(user.getUser_id(), now.getUser_id());
        assertEquals("4", now.getLoginType());
    }

    /** A refresh the server refuses signs the user out and opens login (the 401 branch). */
    @Test
    public void aRefusedRefreshSignsOutAndOpensLogin() throws Exception {
        LoginUserEntity user = AppStart.signIn("13700000103");
        // A refresh token the backend does not know, so the refresh request itself is refused.
        user.setRefresh_token("no-such-token");
        // The altered user is saved to storage; changing the in-memory object alone would leave
        // the saved login untouched.
        LoginUserUtil.saveToLocal(RuntimeEnvironment.getApplication(), user);
        AppStart.backend().expireTokens();
        // Opening the black-list screen makes it load its list, and that request hits the expired
        // token.
        Activity screen = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), BlackNameListActivity.class));
        // The test waits for both effects, because sign-out and the navigation to login land
        // separately, on background and main threads.
        Wait.until(() -> !LoginUserUtil.isSomeoneLogin() && shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), AppStart.next(screen).getComponent().getClassName());
        Wait.until(() -> "登录过期，请重新登录后刷新重试！".equals(AppStart.toastText()));
    }

    /** Without a network, a page fetched before is answered from the response cache; another fails. */
    @Test
    public void answersFromTheCacheWhenOffline() throws Exception {
        Map<String, String> day = new HashMap<>();
        day.put("mediaid", "1");
        day.put("date", "2024-03-01");
        // The first call is made online. Its response is what the cache must return later.
        String online = RetrofitManager.getInstance().create(RetrofitInterface.class).queryPrograms(day).blockingFirst().getData().get(0).getFName();

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes the client treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The backend log size is recorded before the offline call, so any request that reached
        // the backend would show up as growth.
        int before = AppStart.backend().log().size();
        assertEquals(online, api.queryPrograms(day).blockingFirst().getData().get(0).getFName());
        // The answer matches and the log did not grow, so the page came from the response cache
        // with no network request.
        assertEquals(before, AppStart.backend().log().size());

        // A date that was never fetched has no cached entry, so this request has nothing to fall
        // back on.
        day.put("date", "2024-03-02");
        AtomicReference<String> failed = new AtomicReference<>();
        // onSuccess is left empty because only the failure path is under test. The error message
        // is captured for comparison.
        api.queryPrograms(day).subscribe(new CommonObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public boolean onFailure(Throwable error) {
                failed.set(error.getMessage());
                return true;
            }
        });
        Wait.until(() -> failed.get() != null);
        // The error handed to onFailure carries the app's no-connection string, not a raw OkHttp
        // exception message.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.eltevik.spring.R.string.str_net_no_connect), failed.get());
    }

    /** A non-zero result code is shown from the server's message and still handed to the caller. */
    @Test
    public void showsTheServersMessageForAFailedResult() throws Exception {
        AppStart.signIn("13700000104");
        AtomicReference<CommonResonseBean> got = new AtomicReference<>();
        // The object id is empty, so the backend rejects the request with a non-zero result.
        RequestDataManager.collection(true, "", "2").subscribe(new CommonObserver<CommonResonseBean>() {
            @Override
            public void onSuccess(CommonResonseBean data) {
                got.set(data);
            }
        });
        Wait.until(() -> got.get() != null);
        // The failed result still reaches onSuccess with result "FAIL"; it is not routed to
        // onFailure.
        assertEquals("FAIL", got.get().getResult());
        // The toast text is the server's own message for the missing object id, not a generic
        // client string.
        assertEquals("缺少参数 objectid", AppStart.toastText());
    }

    /** Single and multiple uploads land in the object store; multi keeps order and empty slots. */
    @Test
    public void uploadsFilesToTheObjectStore() throws Exception {
        AppStart.signIn("13700000105");
        File one = file("one.png", "first");
        File two = file("two.png", "second");
        // Wait.first is used because the upload may deliver its key on the main thread, which Wait
        // keeps running.
        String key = Wait.first(RequestDataManager.getInstance().uploadSingleFileToHuaWei(one.getPath()));
        assertTrue(key, key.startsWith("activity_android_") && key.endsWith(".png"));
        // read fetches the stored bytes back. The object's address is the endpoint, then
        // /quanyan/, then the returned key.
        assertEquals("first", read(AppStart.backend().obsEndpoint() + "/quanyan/" + key));

        List<QiNiuUploadDataResult> results = Wait.first(RequestDataManager.getInstance()
                .uploadMultiFileToHuaWei(Arrays.asList(two.getPath(), "", file("three.png", "third").getPath())));
        assertEquals(3, results.size());
        // The empty input gives an entry with an empty URL, so results stay index-aligned with the
        // input: three in, three out.
        assertEquals("", results.get(1).getUrl());
        // Multi-upload results are full URLs, whereas single upload returns a bare key. Stripping
        // this prefix leaves the object key; for example, prefix + "k" becomes "k".
        String prefix = "https://store.app.example/";
        assertTrue(results.get(0).getUrl().startsWith(prefix));
        assertEquals("second", read(AppStart.backend().obsEndpoint() + "/quanyan/" + results.get(0).getUrl().substring(prefix.length())));
        assertEquals("third", read(AppStart.backend().obsEndpoint() + "/quanyan/" + results.get(2).getUrl().substring(prefix.length())));
    }

    /** Two multiple uploads at once (a post tapped again while its pictures upload) each get back their own files in order. */
    @Test
    public void twoMultipleUploadsAtOnceKeepTheirOwnResults() throws Exception {
        AppStart.signIn("13700000107");
        RequestDataManager manager = RequestDataManager.getInstance();
        Observable<List<QiNiuUploadDataResult>> a = manager.uploadMultiFileToHuaWei(
                Arrays.asList(file("a1.png", "a1").getPath(), file("a2.png", "a2").getPath(), file("a3.png", "a3").getPath()));
        Observable<List<QiNiuUploadDataResult>> b = manager.uploadMultiFileToHuaWei(
                Arrays.asList(file("b1.png", "b1").getPath(), file("b2.png", "b2").getPath(), file("b3.png", "b3").getPath()));
        // zip subscribes to both uploads, so they run side by side, and it emits one two-element
        // list once each upload has produced its result list.
        List<List<QiNiuUploadDataResult>> both = Wait.first(Observable.zip(a, b, Arrays::asList));
        String prefix = "https://store.app.example/";
        for (int i = 0; i < 2; i++) {
            assertEquals(3, both.get(i).size());
            for (int j = 0; j < 3; j++) {
                String url = both.get(i).get(j).getUrl();
                // Each stored body must equal its own file's text. For example, i = 1 and j = 2
                // expect "b3", which catches results swapped between the two batches or reordered
                // within one.
                assertEquals((i == 0 ? "a" : "b") + (j + 1), read(AppStart.backend().obsEndpoint() + "/quanyan/" + url.substring(prefix.length())));
            }
        }
    }

    /** Collecting what the player shows (a sound, object type 2) marks it collected for the user; un-collecting clears it. */
    @Test
    public void collectsAndUncollectsASound() throws Exception {
        AppStart.signIn("13700000106");
        Map<String, String> info = new HashMap<>();
        info.put("soundid", "302");

        // true collects and false un-collects. "302" is the sound id and "2" is the object type
        // for a sound.
        assertEquals("SUCCESS", Wait.first(RequestDataManager.collection(true, "302", "2")).getResult());
        // The collect state is read back through the sound-info endpoint rather than trusting the
        // SUCCESS result alone.
        assertTrue(api.querySoundInfo(info).blockingFirst().getData().isIsCollect());
        assertEquals("SUCCESS", Wait.first(RequestDataManager.collection(false, "302", "2")).getResult());
        assertFalse(api.querySoundInfo(info).blockingFirst().getData().isIsCollect());
    }

    /**
     * Recomputes the signature the client should send: HMAC-SHA256 over the UTF-8 message, written
     * as lowercase hex. Its 32 bytes give 64 characters.
     */
    private static String hmac(String message) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("HMAC_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder sb = new StringBuilder();
        for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
            // %02x on a Byte prints the unsigned value in two digits. For example, 0x0a gives "0a"
            // and -1 gives "ff", so every byte contributes exactly two characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Writes the text into the app cache directory, overwriting any file of the same name left by
     * an earlier test.
     */
    private static File file(String name, String text) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return f;
    }

    /**
     * Reads at most 64 bytes in a single read call, which is enough for the few-byte bodies these
     * tests store.
     */
    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            byte[] all = new byte[64];
            int n = in.read(all);
            return new String(all, 0, n, StandardCharsets.UTF_8);
        }
    }
}
