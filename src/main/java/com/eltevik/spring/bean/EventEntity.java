/*
 * Groups the pieces of one event item: a type and a count, a topic, the creating user and their
 * id, a creation time, a list of SoundBean entries and a manager flag. It is a plain mutable
 * holder with no serialization and no logic beyond getters and setters.
 */
package com.eltevik.spring.bean;

import java.util.List;

public class EventEntity {
    private int objNum;
    private int objType;
    private TopicEntity topicItemBean;
    private UserHostBean createUser;
    private int createUserId;
    /**
     * Unlike the String dates in the other beans, the creation time here is a long, so it cannot
     * be copied across from them without conversion.
     */
    private long fCrdate;
    private List<SoundBean> soundBeans;
    private boolean isManager;

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public TopicEntity getTopicItemBean() {
        return topicItemBean;
    }

    public void setTopicItemBean(TopicEntity topicItemBean) {
        this.topicItemBean = topicItemBean;
    }

    public int getObjNum() {
        return objNum;
    }

    public void setObjNum(int objNum) {
        this.objNum = objNum;
    }

    public UserHostBean getCreateUser() {
        return createUser;
    }

    public void setCreateUser(UserHostBean createUser) {
        this.createUser = createUser;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public long getFCrdate() {
        return fCrdate;
    }

    public void setFCrdate(long fCrdate) {
        this.fCrdate = fCrdate;
    }

    public List<SoundBean> getSoundBeans() {
        return soundBeans;
    }

    public void setSoundBeans(List<SoundBean> soundBeans) {
        this.soundBeans = soundBeans;
    }

    public boolean isManager() {
        return isManager;
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }
}
