/*
 * Bundles what a community page shows: the community itself, whether the current user manages it,
 * and its topics split into topTopics and ordinaryTopics. Each list stays null until its setter is
 * called.
 */
package com.eltevik.spring.bean;

import java.util.List;

/**
 * A community with one page of its topics, and whether the user manages it.
 */
public class CommunityDetailBridgeBean {

    private CommunityInfoBean communityInfoBean;
    /**
     * Read through isManager() and written through setManager(), so JavaBeans-style tools see this
     * boolean property as manager, not isManager.
     */
    private boolean isManager;
    private List<TopicEntity> topTopics;
    private List<TopicEntity> ordinaryTopics;

    public CommunityInfoBean getCommunityInfoBean() {
        return communityInfoBean;
    }

    public void setCommunityInfoBean(CommunityInfoBean communityInfoBean) {
        this.communityInfoBean = communityInfoBean;
    }

    public boolean isManager() {
        return isManager;
    }

    public void setManager(boolean isManager) {
        this.isManager = isManager;
    }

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
