/*
 * Wraps one SendGiftBean in a public field for passing as an event.
 */
package com.eltevik.spring.bean;

public class GetGiftDataEvent {

    public SendGiftBean sendGiftBean;

    public GetGiftDataEvent (SendGiftBean sendGiftBean){
        this.sendGiftBean = sendGiftBean;
    }
}
