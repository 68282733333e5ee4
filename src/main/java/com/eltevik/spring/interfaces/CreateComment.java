package com.eltevik.spring.interfaces;

import com.eltevik.spring.bean.TopicCommentEntity;

/**
 * Delivers the newly created comment and its reward count.
 */
public interface CreateComment {
    void onCreateComment(TopicCommentEntity entity, int reward_count);
}
