/*
 * Member-free marker class; only its type carries meaning to receivers.
 */
package com.eltevik.spring.events;

public class VideoTrimFinishEvent {

}
