/*
 * Wraps one SystemMsgBean in a public field so a receiver can read it.
 */
package com.eltevik.spring.events;

import com.eltevik.spring.bean.SystemMsgBean;

public class ChatRoomGoodsDataEvent {
    public SystemMsgBean mSystemMsgBean;

    public ChatRoomGoodsDataEvent(SystemMsgBean systemMsgBean) {
        mSystemMsgBean=systemMsgBean;
    }
}
