/*
 * Logs the current user into the Tencent IM SDK, updates their IM profile and turns IM error codes
 * into Chinese messages for the user. Login picks the user id, a device id for guests, and uses
 * the stored signature, or first fetches one through AuthenManager.getSig when it is empty; the
 * SDK reports the result to the caller's callback. setFaceUrl and setNickName push a profile
 * change when a session exists, and otherwise log in and call themselves again.
 * getSendLetterErrorMsg also sets a static flag, so isIsFinish must be called after it to read the
 * flag for that code.
 */
package com.eltevik.spring.utils.tool;

import android.content.Context;
import android.util.Log;

import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.tencent.AuthenManager;
import com.eltevik.spring.utils.blankj.Utils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

public class TIMUtils {
    private static final String TAG = "TIMUtils";
    /**
     * Id picked by the last timLogin(callback) call; the getSig lambda reads this static field
     * when the signature arrives, not a copy taken at call time.
     */
    private static String user_id;
    /**
     * Set only as a side effect of getSendLetterErrorMsg. It is false for codes that do not
     * assign it.
     */
    private static boolean isFinish;

    public static void timLogin(final V2TIMCallback callback) {
        LoginUserEntity loginUserEntity = LoginUserUtil.getLoginUser();
        // Guests use the device's unique id from the application context as their IM user id,
        // while the signature still comes from the login entity.
        if (loginUserEntity.isGuest()) {
            Context context = Utils.getApp();
            user_id = DeviceUtil.getUniqueId(context);
        } else {
            user_id = loginUserEntity.getUser_id();
        }
        String tecentSig = loginUserEntity.getTecentSig();
        // An empty signature is fetched asynchronously first and login happens in getSig's
        // callback; otherwise login starts at once. In both paths callback receives the SDK's
        // success or error.
        if (android.text.TextUtils.isEmpty(tecentSig)) {
            AuthenManager.getSig(sig -> timLogin(sig, user_id, callback));
        } else {
            timLogin(tecentSig, user_id, callback);
        }
    }

    private static void timLogin(String sig, String userId, final V2TIMCallback callback) {
        V2TIMManager.getInstance().login(userId, sig, callback);
    }

    public static void timLogin(LoginUserEntity entity, final V2TIMCallback callback) {
        String tecentSig = entity.getTecentSig();
        // Uses the entity's own user id even for a guest, held in a local variable, so the static
        // user_id field is left untouched.
        String user_id = entity.getUser_id();
        if (android.text.TextUtils.isEmpty(tecentSig)) {
            AuthenManager.getSig(sig -> timLogin(sig, user_id, callback));
        } else {
            timLogin(tecentSig, user_id, callback);
        }
    }

    public static void setFaceUrl(final String originalPath) {
        // An empty SDK login user means no session. The method then logs in and calls itself again
        // from onSuccess; a login error is ignored, so the face URL is then not set and the caller
        // is not told.
        if (!android.text.TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
            final V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
            v2TIMUserFullInfo.setFaceUrl(originalPath);
            timModifySelfProfile(v2TIMUserFullInfo);
        } else {
            timLogin(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    setFaceUrl(originalPath);
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        }
    }

    private static void timModifySelfProfile(V2TIMUserFullInfo

                                                     v2TIMUserFullInfo) {
        // The outcome is only logged; callers of setFaceUrl and setNickName get no result.
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "onError: " + code + "  " + desc);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: 修改用户信息成功！");
            }
        });
    }

    public static void setNickName(final String name) {
        // Same flow as setFaceUrl, applied to the nickname.
        if (!android.text.TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
            final V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
            v2TIMUserFullInfo.setNickname(name);
            timModifySelfProfile(v2TIMUserFullInfo);
        } else {
            timLogin(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    setNickName(name);
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        }
    }

    /**
     * Starts from the timeout text, so a matching case that never assigns errMsg, such as 6012,
     * returns that text.
     */
    public static String getSendLetterErrorMsg(int code) {
        String errMsg = "请求超时，请等网络恢复后重试！";
        // Reset on every call so the flag never carries over from an earlier code. After the
        // switch it is true only for 10002, 10010, 6004, 6011, 6012, 6013, 6014, 6023, 6028, 6206,
        // 6207, 6208 and 91101.
        isFinish = false;
        switch (code) {
            // Example: 6200 returns the message for no network at request time, with isFinish
            // false.
            case 6200:
                errMsg = "请求时没有网络，请等网络恢复后重试!";
                isFinish = false;
                break;
            case 6201:
                errMsg = "响应时没有网络，请等网络恢复后重试!";
                isFinish = false;
                break;
            case 10001:
                errMsg = "调用时所携带的签名校验失败，请检查签名是否正确!";
                isFinish = false;
                break;
            case 10002:
                errMsg = "后台内部错误，请重试!";
                isFinish = true;
                break;
            case 10003:
                errMsg = "命令字非法!";
                isFinish = false;
                break;
            case 10004:
                errMsg = "参数非法，请根据错误描述检查请求是否正确!";
                isFinish = false;
                break;
            case 10006:
                errMsg = "操作频率限制!";
                isFinish = false;
                break;
            case 10007:
                errMsg = "操作权限不足!";
                isFinish = false;
                break;
            case 10008:
                errMsg = "请求非法!";
                isFinish = false;
                break;
            case 80001:
                errMsg = "聊天内容违规，不允许发送!";
                isFinish = false;
                break;
            case 10010:
                errMsg = "群组不存在!";
                isFinish = true;
                break;
            case 20003:
                errMsg = "未知用户";
                break;
            case 10014:
                errMsg = "群已满员!";
                isFinish = false;
                break;
            case 10017:
                errMsg = "你已被禁言，暂时无法互动";
                isFinish = false;
                break;
            // Keeps the timeout text and leaves isFinish false.
            case 9519:
            case 9520:
                break;
            case 6011:
                errMsg = "消息接收方无效，对方用户不存在！";
                isFinish = true;
                break;
            case 6013:
                errMsg = "SDK未初始化或者用户未登录成功！";
                isFinish = true;
                break;
            case 6023:
                errMsg = "在登录操作没有完成前进行了退出操作，或者被踢下线！";
                isFinish = true;
                break;
            case 6028:
                errMsg = "其他终端登录帐号被踢！";
                isFinish = true;
                break;
            case 6014:
                errMsg = "SDK未登录或被踢下线！";
                isFinish = true;
                break;
            case 6004:
                errMsg = "会话无效！";
                isFinish = true;
                break;
            case 10023:
                errMsg = "发消息的频率超限！";
                isFinish = false;
                break;
            case 10033:
                errMsg = "群组类型不支持消息撤回操作！";
                isFinish = false;
                break;
            case 10034:
                errMsg = "该消息类型不支持撤回操作！";
                isFinish = false;
                break;
            case 10035:
                errMsg = "不支持删除消息！";
                isFinish = false;
                break;
            case 10036:
                errMsg = "该请求超过预付费规格限制!";
                isFinish = false;
                break;
            case 10030:
                errMsg = "请求撤回的消息不存在！";
                isFinish = false;
                break;
            case 10031:
                errMsg = "请求撤回的消息超出时间限制！";
                isFinish = false;
                break;
            case 10032:
                errMsg = "请求撤回的消息不支持撤回操作！";
                isFinish = false;
                break;
            // Returns the default timeout text, yet isIsFinish() then reports true.
            case 6012:
                isFinish = true;
                break;
            case 90992:
            case 91000:
                errMsg = "服务内部错误，请重试!";
                isFinish = false;
                break;
            case 6207:
                errMsg = "登录校验权限失败!";
                isFinish = true;
                break;
            case 6206:
                errMsg = "票据过期!";
                isFinish = true;
                break;
            case 6208:
                errMsg = "其他终端登录帐号被踢，需重新登录!";
                isFinish = true;
                break;
            case 7000:
                errMsg = "未知错误，内部错误!";
                isFinish = false;
                break;
            case 91101:
                errMsg = "轮询被踢!";
                isFinish = true;
                break;

            case 6223:
                errMsg = "不能撤回2分钟之前的消息!";
                isFinish = false;
                break;
            default:
                // Unknown codes return "" and leave isFinish false. 20003 also leaves isFinish
                // false.
                errMsg = "";
                break;
        }
        return errMsg;
    }

    /**
     * Returns the flag from the most recent getSendLetterErrorMsg call, or false before any call;
     * being static, it is shared by all callers.
     */
    public static boolean isIsFinish() {
        return isFinish;
    }
}
