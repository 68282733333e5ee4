/*
 * Signs each outgoing request and stamps it with authorization and device headers. It gathers the
 * request's parameters into key=value# pairs sorted by key, appends the timestamp and nonce, and
 * signs that text with HmacSHA256Utils.sha256_HMAC. The result goes into Dingdong-Sign, sent
 * alongside the same timestamp and nonce, the bearer token and the device, OS and app version
 * values.
 */
package com.eltevik.spring.nets.interceptor;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.utils.blankj.AppUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.DeviceUtil;
import com.eltevik.spring.utils.tool.HmacSHA256Utils;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class AddHeaderTokenInterceptor implements Interceptor {
    private static final String TAG = "AddHeaderTokenIntercept";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request1 = chain.request();
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser();
        // Stays empty when the stored user needs login, so the Authorization header is then sent
        // with an empty value.
        String token = "";
        if (!loginUser.isNeedLogin()) {
            token = "bearer " + LoginUserUtil.getLoginUser(Utils.getApp()).getAccess_token();
        }
        String mAuthToken = token;
        // Milliseconds since the epoch; the same string is used in the signed text and in the
        // header, so both must come from this one value.
        String mTimestampsStr = "" + System.currentTimeMillis();
        String mNonceStr = UUIDUtils.getUUID();
        String method = request1.method();
        StringBuilder buffer = new StringBuilder();
        // GET signs the query parameters. POST signs form fields, or for other bodies the JSON
        // fields followed by the query. Any other method signs only the timestamp and nonce.
        if ("GET".equals(method)) {
            getKeyValueFromHttpUrl(request1, buffer);

        } else if ("POST".equals(method)) {
            if (request1.body() instanceof FormBody) {

                FormBody body = (FormBody) request1.body();
                // TreeMap sorts by name, so the signed text does not depend on field order; a
                // repeated name keeps only its last value. Example: fields b=2, a=1 give
                // "a=1#b=2#".
                TreeMap<String, String> keyValuePairs = new TreeMap<>();
                for (int i = 0; i < body.size(); i++) {
                    keyValuePairs.put(body.encodedName(i), body.value(i));
                }
                spliceTreeMapKeyValue(buffer, keyValuePairs);
            } else if (request1.body() instanceof RequestBody) {
                RequestBody body = request1.body();
                Buffer buffer1 = new Buffer();
                body.writeTo(buffer1);
                // The body is decoded as UTF-8 whatever charset its content type declares.
                String requestBodyStr = buffer1.readUtf8();
                if (requestBodyStr != null && !requestBodyStr.equals("")) {
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    try {
                        // Only a flat JSON object maps onto TreeMap<String, String>. A nested or
                        // non-object body throws JsonSyntaxException, which is printed, and the
                        // signature then covers just the query, timestamp and nonce.
                        TreeMap<String, String> keyValuePairs = gson.fromJson(requestBodyStr, new TypeToken<TreeMap<String, String>>() {
                        }.getType());
                        spliceTreeMapKeyValue(buffer, keyValuePairs);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                getKeyValueFromHttpUrl(request1, buffer);
            }
        }

        String Deviceid = DeviceUtil.getUniqueId(SpringApplication.getAppContext());
        String Osversion = DeviceUtil.getOS();
        String Appversion = AppUtils.getAppVersionName();
        // Example: GET ?b=2&a=1 with timestamp T and nonce N signs
        // "a=1#b=2#Dingdong-Timestamp=T#Dingdong-Nonce=N".
        buffer.append("Dingdong-Timestamp=" + mTimestampsStr + "#" + "Dingdong-Nonce=" + mNonceStr);
        Log.d(TAG, "intercept: " + buffer.toString());
        String sha256_str = HmacSHA256Utils.sha256_HMAC(buffer.toString(), "HMAC_KEY_PLACEHOLDER");
        // Requests to the SMS-code check path go out with an empty Authorization value, while the
        // signature is computed the same way.
        if (String.valueOf(request1.url()).contains("public/api/v1/check-sms-code")){
            mAuthToken = "";
        }
        // header() replaces any header of the same name already on the request instead of adding a
        // second copy.
        Request request = request1.newBuilder()
                .header("Authorization", mAuthToken)
                .header("Dingdong-Sign", sha256_str)
                .header("Dingdong-Timestamp", mTimestampsStr)
                .header("Dingdong-Nonce", mNonceStr)
                .header("Dingdong-Deviceid", Deviceid)
                .header("Dingdong-Devicetype", "android")
                .header("Dindong-Osversion", Osversion)
                .header("Dingdong-Appversion", Appversion)
                .method(request1.method(), request1.body())
                .build();
        return chain.proceed(request);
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
     * Appends each entry as key=value followed by '#', in ascending key order; an empty map
     * appends nothing.
     */
    private void spliceTreeMapKeyValue(StringBuilder buffer, TreeMap<String, String> keyValuePairs) {

        Set<Map.Entry<String, String>> entries = keyValuePairs.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            buffer.append(entry.getKey() + "=" + entry.getValue() + "#");
        }
    }
}
