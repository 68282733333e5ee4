package com.eltevik.spring.media;

import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Test data made as the signed-in user, through the app's signed API client (the backend is shared by all tests). */
final class Backend {

    private Backend() {
    }

    static RetrofitInterface api() {
        return RetrofitManager.getInstance().create(RetrofitInterface.class);
    }

    /** Posts a top-level comment and returns its id. */
    static String comment(int objType, String objId, String text) throws Exception {
        JSONObject body = new JSONObject();
        body.put("fCommentObjId", objId);
        body.put("fCommentObjType", objType);
        body.put("fContent", text);
        body.put("source", 1);
        Map<String, String> q = new HashMap<>();
        q.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        CommonResonseBean<?> r = api().releaseComment(RequestBody.create(MediaType.parse("application/json"), body.toString()), q).blockingFirst();
        return String.valueOf(((Map<?, ?>) r.getData()).get("fId"));
    }

    static void praise(int objType, String objId) {
        api().updatePraise(objId, objType, LoginUserUtil.getLoginUser().getUser_id(), "1").blockingFirst();
    }
}
