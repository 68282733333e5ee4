/*
 * Pairs a Tencent IM SDK conversation with a top-user flag; both start unset (null and false) and
 * change only through the setters.
 */
package com.eltevik.spring.bean;

import com.tencent.imsdk.v2.V2TIMConversation;

public class V2TIMConversationBean {

    private V2TIMConversation mV2TIMConversation;
    private boolean isTopUser;

    public V2TIMConversation getV2TIMConversation() {
        return mV2TIMConversation;
    }

    public void setV2TIMConversation(V2TIMConversation v2TIMConversation) {
        mV2TIMConversation = v2TIMConversation;
    }

    public boolean isTopUser() {
        return isTopUser;
    }

    public void setTopUser(boolean isTopUser) {
        this.isTopUser = isTopUser;
    }
}
