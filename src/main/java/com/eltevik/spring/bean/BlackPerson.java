package com.eltevik.spring.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's blacklist and the total number of blocked users.
 */
public class BlackPerson implements Serializable {

    private int total;
    private List<BlackusersBean> blackusers;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BlackusersBean> getBlackusers() {
        return blackusers;
    }

    public void setBlackusers(List<BlackusersBean> blackusers) {
        this.blackusers = blackusers;
    }

    /**
     * A blocked user; blackUserTime is when they were blocked, in milliseconds.
     */
    public static class BlackusersBean extends UserHostBean {

        private String blackUserTime;

        public String getBlackUserTime() {
            return blackUserTime;
        }

        public void setBlackUserTime(String blackUserTime) {
            this.blackUserTime = blackUserTime;
        }
    }
}
