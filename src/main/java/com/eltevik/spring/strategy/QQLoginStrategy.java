/*
 * Maps the QQ profile map returned by Umeng to bind fields. Missing keys become "" through
 * safeString. buildParams packs the fields with accountType taken from the login type and a fixed
 * os of "1".
 */
package com.eltevik.spring.strategy;

import com.eltevik.spring.interfaces.JNTV;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginStrategy extends ThirdLoginStrategy {
    @Override
    public JSONObject buildParams() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("userPlace", getUserPlace());
        object.put("userName", getUserName());
        object.put("sex", getSex());
        object.put("birthday", getBirthday());
        object.put("profile", getProfile());
        object.put("accountType", getLoginType());
        object.put("os", "1");

        return object;
    }

    @Override
    public String getUserPlace() {
        // Province and city are joined with no separator. For example, "A" and "B" give "AB", and
        // both missing give "".
        return safeString(hashMap.get("province")) + safeString(hashMap.get("city"));
    }

    @Override
    public String getThirdPartyId() {
        // The id is not taken from the profile map. It comes from a synchronous JNTV POST, reading
        // the unionid field, and optString yields "" when that field is absent.
        String url = "https://graph.qq.com/oauth2.0/me";
        JSONObject resultJson = JNTV.doPost(url, new HashMap<>());
        return resultJson.optString("unionid");
    }

    @Override
    public String getUserName() {
        return safeString(hashMap.get("nickname"));
    }

    @Override
    public String getSex() {
        // Only an exact match of the literal gender value gives "0". Any other value, including a
        // missing one (""), gives "1".
        return safeString(hashMap.get("gender")).equals("男") ? "0" : "1";
    }

    @Override
    public String getBirthday() {
        // Only the year value is used, so the birthday is "" when that key is missing.
        return safeString(hashMap.get("year"));
    }

    @Override
    public String getProfile() {
        return safeString(hashMap.get("figureurl_qq_2"));
    }
}
