/*
 * Strategy for an account keyed on the device: the DeviceUtil unique id serves as both the
 * third-party id and the userName in buildParams, with accountType "4". Every other profile getter
 * returns null, and setParams data is never read.
 */
package com.eltevik.spring.strategy;

import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GuesterLoginStrategy extends ThirdLoginStrategy {

    /**
     * Computed once when the instance is created, so getThirdPartyId and buildParams always return
     * the same id.
     */
    private final String uniqueId = DeviceUtil.getUniqueId(Utils.getApp());

    @Override
    public JSONObject buildParams() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("accountType", "4");
        object.put("userName", uniqueId);
        return object;
    }

    @Override
    public String getUserPlace() {
        return null;
    }

    @Override
    public String getThirdPartyId() {
        return uniqueId;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getSex() {
        return null;
    }

    @Override
    public String getBirthday() {
        return null;
    }

    @Override
    public String getProfile() {
        return null;
    }
}
