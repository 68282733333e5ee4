package com.eltevik.spring.interfaces;

import com.eltevik.spring.bean.TopicCommentEntity;

/**
 * Delivers the newly created comment and its position in the list.
 */
public interface CreateComment {
    void onCreateComment(TopicCommentEntity entity, int position);
}
