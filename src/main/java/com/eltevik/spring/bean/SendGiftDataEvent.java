/*
 * Carries one SendGiftBean in a public field set by the constructor.
 */
package com.eltevik.spring.bean;

/**
 * 送出礼物事件
 */
public class SendGiftDataEvent {
    public SendGiftBean sendGiftBean;
    public SendGiftDataEvent(SendGiftBean sendGiftBean) {
        this.sendGiftBean=sendGiftBean;
    }
}
