/*
 * Reacts to a 401 by calling the refresh-token endpoint synchronously through RequestDataManager,
 * up to three times, 500 ms apart. When the result code is "0", it saves the refreshed login and
 * returns the failed request rebuilt with the new bearer token and a fresh signature, and OkHttp
 * sends that. For codes 099015 or 199999 it replaces the stored login with an empty one and,
 * depending on user type and whether an activity is in the foreground, opens the login screen or
 * finishes all activities and exits the process. Other outcomes return null, so the 401 reaches
 * the caller.
 */
package com.eltevik.spring.nets.interceptor;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.eltevik.spring.activities.WelcomeActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.nets.RequestDataManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.AppUtils;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DeviceUtil;
import com.eltevik.spring.utils.tool.HmacSHA256Utils;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Authenticator;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当访问网络过程中，遇到401错误就是Http Status:401，系统就会调用authenticate()方法，
 * 在这个方法里，我们就可以同步去请求接口重新获取token
 * Authenticator 在这里实现重新请求获取新的token
 */
public class TokenAuthenticator implements Authenticator {
    private static final String TAG = "TokenAuthenticator";

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        ResponseBody body = null;

        int i = 0;
        // Stops as soon as a body arrives or after three attempts (i = 0, 1, 2). Attempts 1 and 2
        // are each preceded by a toast and a 500 ms pause.
        while (body == null && i < 3) {
            LogUtils.e("请求刷新token,当前尝试刷新连接次数:" + i);
            if (i > 0) {
                ToastUtils.showShort("请等待,正在重试");
                try {
                    // Blocks the thread running this call, since authenticate runs synchronously
                    // inside it; an interrupt is printed and the loop continues.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            body = getResponseBody();
            i++;
        }
        // No body after three tries: the 401 is passed on without a retry.
        if (body == null) {
            ToastUtils.showLong("无法获取服务器数据");
            return null;
        }
        Log.d(TAG, "authenticate: *******************************");
        BufferedSource source = body.source();
        // Requesting Long.MAX_VALUE bytes makes the source buffer the whole body before the buffer
        // is read.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = StandardCharsets.UTF_8;
        MediaType mediaType = body.contentType();
        if (mediaType != null) {
            // charset(UTF_8) falls back to UTF-8 when the Content-Type names no charset.
            charset = mediaType.charset(StandardCharsets.UTF_8);
        }
        // Reads a copy of the buffered bytes; the body is closed right after, once its text has
        // been copied into responseString.
        Buffer clone = buffer.clone();
        String responseString = clone.readString(charset);
        body.close();

        JSONObject jsonObject = null;
        String resultCode = null;
        String message = null;
        try {
            // An empty refresh response ends here with null, passing the original 401 on.
            if (responseString.equals("")) {
                return null;
            }
            jsonObject = new JSONObject(responseString);
            // optString returns "" for a missing key, so a response without resultcode falls into
            // the last else branch and just logs message.
            resultCode = jsonObject.optString("resultcode");
            message = jsonObject.optString("message");


        } catch (JSONException e) {
            e.printStackTrace();
            // After malformed JSON, resultCode stays null, no code branch matches, and only the
            // empty message is logged.
            message = "";
        }
        if ("0".equals(resultCode)) {//直接获取token数据
            // This branch decodes the refreshed login from the JSON text of the response's "data"
            // field.
            LoginUserEntity loginUserEntity = new Gson().fromJson(jsonObject.opt("data").toString(), LoginUserEntity.class);
            if (SpringApplication.isDebug()) {
                Log.e("token过期", "authenticate: token过期");
            }
            return rebuildRequest(response, loginUserEntity);
        } else

            if ("099015".equals(resultCode) || "199999".equals(resultCode)) {// 接口code判断
                // A user_type that is null, empty or "0" takes the first branch; any other value
                // takes the second.
                String user_type = LoginUserUtil.getLoginUser().getUser_type();
                if (user_type == null || user_type.equals("0") || user_type.equals("")) {
                    // clearLoginData always returns null, so this path goes on to pass the 401
                    // on after clearing the login.
                    Request request1 = clearLoginData(response);
                    if (request1 != null) return request1;
                } else if (!user_type.equals("") && !user_type.equals("0")) {
                    LogUtils.e(TAG, "游客");
                    // In the foreground, the user is told, the stored login is replaced with an
                    // empty one, and the login screen opens. In the background, all activities are
                    // finished and System.exit(0) ends the process.
                    if (SpringApplication.mIsActivityInForegroud) {
                        LogUtils.e(TAG, "跳转登录页面");
                        ToastUtils.showCustomeShortToast("登录信息过期，请重新登录");
                        LoginUserUtil.saveToLocal(new LoginUserEntity());
                        goToLogin();
                        return null;
                    } else {
                        ActivityUtils.finishAllActivities();
                        LogUtils.e(TAG, "杀死App");
                        System.exit(0);

                    }
                }
            } else {
                LogUtils.e(TAG, message);
            }
        return null;
    }

    /**
     * Overwrites the saved login with a new, empty LoginUserEntity.
     */
    private Request clearLoginData(Response response) throws IOException {
        LoginUserUtil.saveToLocal(new LoginUserEntity());
        return null;
    }

    /**
     * Opens LoginActivity only when there is a top activity and the first entry of ActivityUtils's
     * list is not WelcomeActivity. The name built from package, ".", and simple name matches
     * getClass().getName() for a top-level class.
     */
    private void goToLogin() {
        if (ActivityUtils.getTopActivity() != null) {
            String topActivityName = null;
            if (ActivityUtils.getActivityList() != null && ActivityUtils.getActivityList().size() > 0) {
                topActivityName = ActivityUtils.getActivityList().get(0).getClass().getName();
            }
            String packageName = WelcomeActivity.class.getPackage().getName();
            String className = WelcomeActivity.class.getSimpleName();
            String welcome = packageName + "." + className;
            if (topActivityName != null && !topActivityName.equals(welcome)) {
                LoginActivity.open();
            }
        }
    }

    /**
     * Copies the previous loginType onto the refreshed entity before saving, so a token refresh
     * keeps how the user logged in. It then signs the request that got the 401, using the same
     * rules as AddHeaderTokenInterceptor.
     */
    private Request rebuildRequest(Response response, LoginUserEntity data) {
        data.setLoginType(LoginUserUtil.getLoginUser().getLoginType());
        LoginUserUtil.saveToLocal(SpringApplication.getAppContext(), data);
        String mAuthToken = "bearer " + data.getAccess_token();
        String mTimestampsStr = "" + System.currentTimeMillis();
        Log.d(TAG, "intercept: 调用了");
        String mNonceStr = UUIDUtils.getUUID();
        String method = response.request().method();
        Request request = response.request();
        StringBuilder buffer = new StringBuilder();
        if ("GET".equals(method)) {
            getKeyValueFromHttpUrl(request, buffer);

        } else if ("POST".equals(method)) {
            if (request.body() instanceof FormBody) {

                FormBody body = (FormBody) request.body();
                TreeMap<String, String> keyValuePairs = new TreeMap<>();
                for (int i = 0; i < body.size(); i++) {
                    keyValuePairs.put(body.encodedName(i), body.value(i));
                }
                spliceTreeMapKeyValue(buffer, keyValuePairs);
            } else if (request.body() instanceof RequestBody) {
                RequestBody body = request.body();
                Buffer buffer1 = new Buffer();
                // A failure while reading the body is printed, and signing goes on with whatever
                // bytes were written.
                try {
                    body.writeTo(buffer1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String requestBodyStr = buffer1.readUtf8();
                if (requestBodyStr != null && !requestBodyStr.equals("")) {
                    Log.d(TAG, "intercept: " + requestBodyStr);
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    try {
                        TreeMap<String, String> keyValuePairs = gson.fromJson(requestBodyStr, new TypeToken<TreeMap<String, String>>() {
                        }.getType());


                        spliceTreeMapKeyValue(buffer, keyValuePairs);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                // As in the interceptors, query fields follow the JSON body fields in the signed
                // text.
                getKeyValueFromHttpUrl(request, buffer);
            }
        }

        String Deviceid = DeviceUtil.getUniqueId(SpringApplication.getAppContext());
        String Osversion = DeviceUtil.getOS();
        String Appversion = AppUtils.getAppVersionName();
        // A new timestamp and nonce give the retried request a fresh signature instead of reusing
        // the rejected one.
        String sha256_str = HmacSHA256Utils.sha256_HMAC(buffer.append("Dingdong-Timestamp=" + mTimestampsStr + "#" + "Dingdong-Nonce=" + mNonceStr).toString(), "HMAC_KEY_PLACEHOLDER");
        // OkHttp's retry step runs after the application interceptors, so these headers are the
        // ones sent, not stamped again by AddHeaderTokenInterceptor. header() replaces the old
        // values carried by the failed request.
        return response.request().newBuilder()
                .header("Authorization", mAuthToken)
                .header("Dingdong-Sign", sha256_str)
                .header("Dingdong-Timestamp", mTimestampsStr)
                .header("Dingdong-Nonce", mNonceStr)
                .header("Dingdong-Deviceid", Deviceid)
                .header("Dingdong-Devicetype", "android")
                .header("Dindong-Osversion", Osversion)
                .header("Dingdong-Appversion", Appversion)
                .build();


    }

    /**
     * Makes the refresh call synchronously and, for a non-2xx status, falls back to the error
     * body. A body can therefore come back for an error status, and its resultcode then decides
     * the outcome; null results only when both bodies are null.
     */
    private ResponseBody getResponseBody() throws IOException {
        retrofit2.Response<ResponseBody> responseBodyResponse = RequestDataManager.getInstance().refreshToken();
        ResponseBody body = responseBodyResponse.body();
        if (body != null) {
            return body;
        } else {
            return responseBodyResponse.errorBody();
        }
    }

    /**
     * 从url中获取参数并组成query
     */
    private void getKeyValueFromHttpUrl(Request request, StringBuilder buffer) {
        HttpUrl url = request.url();
        TreeMap<String, String> keyValuePairs = new TreeMap<>();
        for (int i = 0; i < url.querySize(); i++) {
            keyValuePairs.put(url.queryParameterName(i), url.queryParameterValue(i));
        }
        spliceTreeMapKeyValue(buffer, keyValuePairs);
    }

    /**
     * Appends key=value# for each entry in ascending key order; an empty map appends nothing.
     */
    private void spliceTreeMapKeyValue(StringBuilder buffer, TreeMap<String, String> keyValuePairs) {

        Set<Map.Entry<String, String>> entries = keyValuePairs.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            buffer.append(entry.getKey() + "=" + entry.getValue() + "#");
        }
    }
}
