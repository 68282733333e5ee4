/*
 * Carries a list of UserHostBean entries in a public field set by the constructor.
 */
package com.eltevik.spring.events;

import com.eltevik.spring.bean.UserHostBean;

import java.util.List;

public class GiftHostEvent {
    public List<UserHostBean> hostBeanList;

    public GiftHostEvent(List<UserHostBean> hostBeanList) {
        this.hostBeanList = hostBeanList;
    }
}
