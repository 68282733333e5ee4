package com.eltevik.spring.bean;

import java.util.List;

/**
 * Topics of a column community: those pinned by the managers and the ordinary ones.
 */
public class TopicDataEntity {

    private List<TopicEntity> topTopics;
    private List<TopicEntity> ordinaryTopics;

    public List<TopicEntity> getTopTopics() {
        return topTopics;
    }

    public void setTopTopics(List<TopicEntity> topTopics) {
        this.topTopics = topTopics;
    }

    public List<TopicEntity> getOrdinaryTopics() {
        return ordinaryTopics;
    }

    public void setOrdinaryTopics(List<TopicEntity> ordinaryTopics) {
        this.ordinaryTopics = ordinaryTopics;
    }
}
