/*
 * Labels a text action "撤回" through the AbstractTextHolder constructor and, on click, asks the
 * Tencent IM message manager to revoke the held message, passing itself as the callback. Only
 * onError reacts: three specific codes show a toast, while success and all other codes do nothing.
 */
package com.eltevik.spring.bean;

import android.view.View;

import com.eltevik.spring.utils.blankj.ToastUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

public class RevokeMessageTextHolder extends AbstractTextHolder implements V2TIMCallback {

    private final V2TIMMessage timMessage ;
    public RevokeMessageTextHolder(V2TIMMessage timMessage){
        super("撤回");
        this.timMessage = timMessage;
    }
    @Override
    public void onClick(View v) {
        V2TIMManager.getMessageManager().revokeMessage(timMessage,this);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String desc) {
        if (code == 6223 || code == 10031 || code == 20016) {
            //消息撤回超过了时间限制
            ToastUtils.showCustomeShortToast("撤回失败,发送时间超过两分钟");
        }
    }
}
