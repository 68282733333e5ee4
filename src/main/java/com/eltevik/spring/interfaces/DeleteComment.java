/*
 * Callback handed a list of topic comment entities on deletion.
 */
package com.eltevik.spring.interfaces;

import com.eltevik.spring.bean.TopicCommentEntity;

import java.util.List;

public interface DeleteComment {
    void onDeleteComment(List<TopicCommentEntity> list);
}
