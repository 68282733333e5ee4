/*
 * Maps the Sina Weibo profile map to bind fields using the name, gender, profile_image_url and
 * location keys. buildParams packs them the same way as QQLoginStrategy. getBirthday and
 * getThirdPartyId always return null, so BindFunction receives a null third-party id for Weibo.
 */
package com.eltevik.spring.strategy;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaWeiboLoginStrategy extends ThirdLoginStrategy {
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
    public String getUserName() {
        return safeString(hashMap.get("name"));
    }

    @Override
    public String getSex() {
        // Only an exact "m" gives "0". Any other value or a missing gender gives "1".
        return safeString(hashMap.get("gender")).equals("m") ? "0" : "1";
    }

    @Override
    public String getBirthday() {
        return null;
    }

    @Override
    public String getProfile() {
        return safeString(hashMap.get("profile_image_url"));
    }

    @Override
    public String getUserPlace() {
        return safeString(hashMap.get("location"));
    }

    @Override
    public String getThirdPartyId() {
        return null;
    }
}
