/*
 * Wraps one TopicCommentEntity in a public field set at construction, readable by receivers.
 */
package com.eltevik.spring.events;

import com.eltevik.spring.bean.TopicCommentEntity;

public class NoSendCommentEvent {
    public TopicCommentEntity commentBean;

    public NoSendCommentEvent(TopicCommentEntity commentBean) {
        this.commentBean = commentBean;
    }
}
