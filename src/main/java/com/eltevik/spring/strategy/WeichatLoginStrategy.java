/*
 * Maps the third-party login data held in the inherited hashMap onto the fields of a WeChat login.
 * Each getter reads one key from that map through safeString. buildParams then gathers those
 * results, the login type and a fixed os value of "1" into one JSONObject.
 */
package com.eltevik.spring.strategy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 微信第三方登录实现类
 */
public class WeichatLoginStrategy extends ThirdLoginStrategy {

    @Override
    public JSONObject buildParams() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userPlace", getUserPlace());
        jsonObject.put("userName", getUserName());
        jsonObject.put("sex", getSex());
        // getBirthday returns null here, and org.json's put removes the key for a null value, so
        // the built object has no birthday entry.
        jsonObject.put("birthday", getBirthday());
        jsonObject.put("profile", getProfile());
        jsonObject.put("accountType", getLoginType());
        jsonObject.put("os", "1");
        return jsonObject;
    }

    @Override
    public String getThirdPartyId() {
        String val = "unionid";
        return safeString(hashMap.get(val));

    }

    @Override
    public String getUserName() {
        return safeString(hashMap.get("name"));
    }

    @Override
    public String getSex() {

        // Flips the sex code: "1" becomes "0", and any other value, such as "2", becomes "1".
        return safeString(hashMap.get("sex")).equals("1") ?"0":"1";
    }

    @Override
    public String getProfile() {
        return safeString(hashMap.get("iconurl"));
    }

    @Override
    public String getUserPlace() {
        String province = "province";
        String city = "city";
        // Province and city are joined with no separator, so "Guangdong" and "Shenzhen" give
        // "GuangdongShenzhen".
        return safeString(hashMap.get(province)) + safeString(hashMap.get(city));
    }

    @Override
    public String getBirthday() {
        //hashMap属性无该字段，不处理
        return null;
    }
}
