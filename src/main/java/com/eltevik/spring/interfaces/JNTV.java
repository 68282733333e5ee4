/*
 * Holds the request parameter names, account and platform codes and page addresses used across the
 * app, plus two network helpers. A static block reads the web prefix and service base address from
 * the build configuration by reflection, and the page address fields built from that prefix are
 * initialized after it. doPost sends a URL-encoded form with HttpURLConnection and returns the
 * reply as a JSONObject, or null on any failure. setBlackUserOpt adds or removes a blacklist entry
 * through the Retrofit client with RxJava, one request at a time.
 */
package com.eltevik.spring.interfaces;

import android.text.TextUtils;

import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JNTV {

    /**
     * Set by the static block; stays null if reading the build configuration fails.
     */
    public static String SERVICE_BASE_IP;
    public static String AODIANYUN_IP = "http://openapi.guangdianyun.tv/v1/";

    public static final String COMMENT_ID = "commentid";
    //话题id
    public static final String TOPIC_ID = "topicid";
    public static final String REALEASE = "0";
    public static final String ERROR_CODE = "NetCode";
    public static final String ERROR_STRING = "ErrorString";
    public static final String ID = "Id";
    public static final String USER_ID = "UserId";
    public static final String ROWKEY = "RowKey";
    public static final String OBJ_ID = "objectid";
    public static final String OBJ_TYPE = "objecttype";
    public static final String OBJ_NAME = "ObjectName";
    public static final String OBJ_TYPE_ = "objtype";
    public static final String LOGIN_ID = "userid";
    public static final String THIRD_ID = "thirdpartyid";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String ACCOUNT_TYPE_SINA = "0";
    public static final String ACCOUNT_TYPE_QQ = "1";
    public static final String ACCOUNT_TYPE_WECHAT = "3";
    public static final String ACCOUNT_TYPE_PHONE = "4";
    public static final String PLATFORM = "1";
    public static final String ACCESS_TYPE_EMAIL = "6";
    public static final int METHOD_INCREASE_BY_ONE = 15;
    //离线数据保存文件夹名称
    public static final String OFFLINE_DATA_SAVE_FILE = "offline";
    //视频直播地址
    public static String VIDEO_LIVE_URL = "rtmp://29817.hlsplay.aodianyun.com/lms_29817/id4ds5es";
    public static final String SMS_CODE = "smscode";
    //不同的客户端区分代码
    public static final String TAG_OS = "OS";
    public static final String PROGRAM_ID = "programid";
    public static final String SOUND_ID = "soundid";
    public static final String COLUMN_ID = "columnid";

    public static final String FOCUSE_ID = "starid";
    public static final String USER_NAME = "userName";
    public static final String USER_PLACE = "userPlace";
    public static final String SEX = "sex";
    public static final String ACOUNT_TYPE = "accountType";
    public static final String MOBILE = "mobile";
    public static final String PROFILE = "profile";
    public static final String IS_COMMENT = "isComment";
    public static final String IS_ATTENTION = "isAttention";
    public static final String IS_COLLECT = "isCollect";
    public static final String LOGIN_PASSWORD = "password";
    public static final String OS = "os";
    public static final String MODEL = "model";
    public static final String SEND_TYPE = "type";
    public static final String TIME_STAMP = "checktimestamp";
    public static final String INQUIRY_TYPE = "inquiry_type";
    public static final String INQUIRY_HAD_DELETE = "inquiry_had_delete";
    public static final String CHECK_STATUS = "check_status";
    public static final String OTHER_ID = "id";
    public static final String COLUMN = "Column";
    public static final String BIRTHDAY = "birthday";

    public static final String CLIEN_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";//与client_id配套使用
    public static final String OBJECT_ID = "objid";
    public static final String TABLE_MEDIA = "D_Media";
    public static final String TABLE_AUDIO = "D_Audio";

    public static final String OS_PLATFORM = "ANDROID";

    /**
     * Filled in by the static block below; stays null if that fails.
     */
    public static String WEB_PREFIX;

    static {
        try {
            // The class and fields are looked up by name, so a missing class or field lands in the
            // catch and leaves both fields null. A null field value throws in toString and is
            // caught the same way.
            Class<?> aClass = Class.forName("com.eltevik.spring.BuildConfig");
            Field web_prefix = aClass.getDeclaredField("WEB_PREFIX");
            Field service_base_ip = aClass.getDeclaredField("SERVICE_BASE_IP");
            Object web_prefix1 = web_prefix.get(null);
            Object service_base_ip1 = service_base_ip.get(null);
            WEB_PREFIX = web_prefix1.toString();
            SERVICE_BASE_IP = service_base_ip1.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking POST. Android rejects network calls on the main thread, so callers must run it on a
     * worker thread. Returns the parsed JSON body for status 200, or null for any other status, an
     * unparseable body or an I/O error.
     */
    public static JSONObject doPost(String urlstr, final Map<String, String> map) {
        StringBuilder sb = new StringBuilder();

        // Builds key=value& pairs, with each part URL-encoded as UTF-8. A null or empty value
        // leaves just key=, and a trailing & remains. Example: key a with value x y gives a=x+y&.
        if (map != null && map.size() > 0) {
            Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> params = entries.next();
                try {
                    sb.append(URLEncoder.encode(params.getKey(), "utf-8")).append("=");
                    if (!TextUtils.isEmpty(params.getValue())) {
                        sb.append(URLEncoder.encode(params.getValue(), "utf-8"));
                    }
                    sb.append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            connection = (HttpURLConnection) new URL(urlstr).openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("POST");
            String formBody = sb.toString();
            // A null or empty map sends the POST without writing a body.
            if (!TextUtils.isEmpty(formBody)) {
                DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                writer.write(formBody);
                writer.close();
                outputStream.close();
            }
            // getInputStream throws IOException for an error status, and the catch below turns
            // that into a null result.
            inputStream = connection.getInputStream();
            LogUtils.e(connection.getResponseCode() + "");
            if (connection != null && connection.getResponseCode() == 200) {
                byte[] data = new byte[8192];
                ByteArrayOutputStream outputStream1 = new ByteArrayOutputStream();
                int len;
                // Reads in 8192-byte chunks until read returns -1 at end of stream, then decodes
                // the whole body as UTF-8.
                while ((len = inputStream.read(data)) > 0) {
                    outputStream1.write(data, 0, len);
                }
                byte[] result = outputStream1.toByteArray();
                String s = new String(result, StandardCharsets.UTF_8);
                LogUtils.v(s + "");
                // A bare object is parsed directly. If parsing fails, the error is printed and the
                // method falls through to return null.
                if (s.startsWith("{")) {
                    try {
                        return new JSONObject(s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (s.startsWith("callback( {")) {
                    // strip the JSONP wrapper
                    int first = s.indexOf("{");
                    // Keeps the text from the first { to the last } inclusive. Example: callback(
                    // {"a":1}) gives first 10 and last 16, so substring(10, 17) yields {"a":1}.
                    int last = s.lastIndexOf("}");
                    s = s.substring(first, last + 1);
                    return new JSONObject(s);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed and the connection dropped whether the method returned a result
            // or failed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    public final static String EXTENSIONS = ".m3u8";

    /**
     * These are initialized after the static block in textual order, so they see the prefix it
     * loaded. If loading failed, string concatenation starts them with the text null.
     */
    public static String ANCHOR_RESIDENT_URL = WEB_PREFIX + "/app/anchorAgreement";
    public static String ANCHOR_RESIDENT_TITLE = "主播入驻";
    public static String ANCHOR_PROTOCOL = WEB_PREFIX + "/app/protocol";
    public static String ANCHOR_PRIVACY = WEB_PREFIX + "/app/privacy";

    /**
     * Shared by all setBlackUserOpt calls. It is false from sending a request until that request's
     * success or error callback runs on the main thread.
     */
    private static boolean taskOver = true;

    /**
     * isBlacklisted removes toUserId from the login user's blacklist, false adds it. A call while
     * one is pending only shows a toast. The listener runs only when the server reports success.
     */
    public static void setBlackUserOpt(String toUserId, boolean isBlacklisted, final OptListener listener) {
        if (!taskOver) {
            ToastUtils.showShort("操作过于频繁，请稍后再试");
            return;
        }
        taskOver = false;
        // Requires a logged-in user, since getUser_id is called on the result.
        LoginUserEntity loginUserEntity = LoginUserUtil.getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", toUserId);
        map.put("userid", loginUserEntity.getUser_id());
        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
        Observable<CommonResonseBean<String>> observable;
        if (isBlacklisted) {
            observable = retrofitInterface.delBlack(loginUserEntity.getUser_id(), toUserId);
        } else {
            observable = retrofitInterface.addBlack(loginUserEntity.getUser_id(), toUserId);
        }
        // The request runs on the IO scheduler and the callbacks run on the main thread, where the
        // toasts and the listener may touch the UI.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<String>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<String> bean) {
                        // Reset before the result is checked, so a rejected request also frees the
                        // next call.
                        taskOver = true;
                        if (bean.isSuccess()) {
                            if (isBlacklisted) {
                                ToastUtils.showShort("取消黑名单成功");
                            } else {
                                ToastUtils.showShort("添加黑名单成功");
                            }
                            if (listener != null) {
                                listener.onOptListener();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Frees the guard after a failure too; the listener is not called.
                        taskOver = true;
                    }
                });
    }


    public interface OptListener {
        void onOptListener();
    }
}
