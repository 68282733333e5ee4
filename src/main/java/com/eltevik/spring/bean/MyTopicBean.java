/*
 * Holds a list of topic entities with three totals beside it. All four values are set
 * independently, and nothing here computes or checks one from another.
 */
package com.eltevik.spring.bean;

import java.util.List;

public class MyTopicBean {
    private List<TopicEntity> ordinaryTopics;
    private int totalNonOriginalTopicNum;
    private int totalOriginalTopicNum;
    /**
     * Not derived from the other two totals or from the list size, so a reader gets only what was
     * last set, 0 by default.
     */
    private int totalTopicNum;

    public List<TopicEntity> getOrdinaryTopics() {
        return ordinaryTopics;
    }

    public void setOrdinaryTopics(List<TopicEntity> ordinaryTopics) {
        this.ordinaryTopics = ordinaryTopics;
    }

    public int getTotalTopicNum() {
        return totalTopicNum;
    }

    public void setTotalTopicNum(int totalTopicNum) {
        this.totalTopicNum = totalTopicNum;
    }

    public int getTotalOriginalTopicNum() {
        return totalOriginalTopicNum;
    }

    public void setTotalOriginalTopicNum(int totalOriginalTopicNum) {
        this.totalOriginalTopicNum = totalOriginalTopicNum;
    }

    public int getTotalNonOriginalTopicNum() {
        return totalNonOriginalTopicNum;
    }

    public void setTotalNonOriginalTopicNum(int totalNonOriginalTopicNum) {
        this.totalNonOriginalTopicNum = totalNonOriginalTopicNum;
    }
}
