/*
 * Field-free marker type; an instance carries no data beyond its class.
 */
package com.eltevik.spring.events;

public class UserSigExpiredEvent {

    public UserSigExpiredEvent() {
    }
}
