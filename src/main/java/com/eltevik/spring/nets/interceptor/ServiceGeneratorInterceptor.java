/*
 * Signs requests the same way as AddHeaderTokenInterceptor, but authenticates with HTTP Basic
 * credentials instead of a bearer token and also sends Accept-Language zh-CN. It builds a sorted
 * key=value# string from the request's parameters, appends the timestamp and nonce, signs it, and
 * attaches the signature, timestamp, nonce and device details as headers. getKeyValueFromHttpUrl
 * is public and static, so the query-flattening step can be called from outside this class.
 */
package com.eltevik.spring.nets.interceptor;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.utils.blankj.AppUtils;
import com.eltevik.spring.utils.tool.DeviceUtil;
import com.eltevik.spring.utils.tool.HmacSHA256Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 拦截器统一添加Token
 */
public class ServiceGeneratorInterceptor implements Interceptor {

    private static final String TAG = "ServiceGeneratorInterce";

    @Override
    public Response intercept(Chain chain) throws IOException {
        String credentials = "USERNAME_PLACEHOLDER"+":" + "PASSWORD_PLACEHOLDER";
        // The value is "Basic " plus Base64 of "user:password". NO_WRAP keeps the encoded text on
        // one line, since a line break would break the header. getBytes() uses the platform
        // default charset.
        String auth = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        Request request = chain.request();
        String method = request.method();
        String mTimestampsStr = "" + System.currentTimeMillis();
        String mNonceStr = UUID.randomUUID() + "";
        // The nonce comes from UUIDUtils: a random UUID with a call counter appended.
        mNonceStr = UUIDUtils.getUUID();
        HashMap<String, String> mQueryMap = new HashMap<>();
        StringBuilder buffer = new StringBuilder();
        if ("GET".equals(method)) {//把参数全部按照key1=value1#key2=value2的顺序拼接起来进行签名,然后放在header中，key为Dingdong-Sign
            getKeyValueFromHttpUrl(request, buffer);

        } else if ("POST".equals(method)) {
            // 如果是POST请求，就把所有的参数连接起来（无论是application/json还是application/x-www-form-urlencoded）
            if (request.body() instanceof FormBody) {
                // Sorting by name makes the signed text independent of field order; a repeated
                // name keeps its last value. Example: fields c=3, a=1 give "a=1#c=3#".
                TreeMap<String, String> keyValuePairs = new TreeMap<>();
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    keyValuePairs.put(body.encodedName(i), body.value(i));
                }

                spliceTreeMapKeyValue(buffer,keyValuePairs);

            } else if (request.body() instanceof RequestBody) {
                RequestBody body = request.body();
                Buffer buffer1 = new Buffer();
                body.writeTo(buffer1);
                // Decoded as UTF-8 whatever charset the body declares.
                String requestBodyStr = buffer1.readUtf8();
                if (requestBodyStr != null && !requestBodyStr.equals("")) {
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    try {
                        // A body that is not a flat JSON object throws JsonSyntaxException, which
                        // is printed. The signature then falls back to the query, timestamp and
                        // nonce.
                        TreeMap<String, String> keyValuePairs = gson.fromJson(requestBodyStr, new TypeToken<TreeMap<String, String>>() {
                        }.getType());
                        spliceTreeMapKeyValue(buffer,keyValuePairs);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                // JSON body fields come first, then query fields. Example: POST ?x=1 with body
                // {"a":"2"} starts the text with "a=2#x=1#".
                getKeyValueFromHttpUrl(request, buffer);
            }

        }

        String Deviceid= DeviceUtil.getUniqueId(SpringApplication.getAppContext());
        String Osversion= DeviceUtil.getOS();
        String Appversion= AppUtils.getAppVersionName();
        // append changes buffer in place before toString; the signed text ends with
        // "Dingdong-Timestamp=T#Dingdong-Nonce=N".
        String sha256_str=  HmacSHA256Utils.sha256_HMAC(buffer.append("Dingdong-Timestamp="+mTimestampsStr+"#"+"Dingdong-Nonce="+mNonceStr).toString(),"HMAC_KEY_PLACEHOLDER");
        // header() replaces any same-named header already present, so a request that already had
        // Authorization gets the Basic value instead.
        Request request1 = request.newBuilder()
                .header("Authorization", auth)
                .header("Accept-Language", "zh-CN")
                .header("Dingdong-Sign", sha256_str)
                .header("Dingdong-Timestamp", mTimestampsStr)
                .header("Dingdong-Nonce", mNonceStr)
                .header("Dingdong-Deviceid", Deviceid)
                .header("Dingdong-Devicetype", "android")
                .header("Dindong-Osversion", Osversion)
                .header("Dingdong-Appversion", Appversion)
                .build();
        return chain.proceed(request1);
    }

    /**
     * 从url中获取参数并组成query
     */
    public static void getKeyValueFromHttpUrl(Request request, StringBuilder buffer) {
        HttpUrl url = request.url();
        TreeMap<String, String> keyValuePairs = new TreeMap<>();
        for (int i = 0; i < url.querySize(); i++) {
            keyValuePairs.put(url.queryParameterName(i),url.queryParameterValue(i));
        }
        spliceTreeMapKeyValue(buffer,keyValuePairs);
    }

    /**
     * Appends key=value# for each entry in ascending key order; an empty map leaves buffer
     * unchanged.
     */
    private static void spliceTreeMapKeyValue(StringBuilder buffer, TreeMap<String, String> keyValuePairs) {

        Set<Map.Entry<String, String>> entries = keyValuePairs.entrySet();
        for (Map.Entry<String,String> entry : entries){
            buffer.append(entry.getKey() + "=" + entry.getValue() + "#");
        }
    }
}
