/*
 * Carries three values together: an id, a praise flag and a like count, all set through the
 * constructor and changeable later through setters.
 */
package com.eltevik.spring.bean;

public class VideoPraiseEventBean {
    private int fId;
    private boolean isPraise;
    private int fLikeNum;

    /**
     * Takes its arguments in the order id, flag, count; there is no no-arg constructor, so each
     * instance starts with all three values supplied.
     */
    public VideoPraiseEventBean(int fId, boolean isPraise,int fLikeNum) {
        this.fId = fId;
        this.isPraise = isPraise;
        this.fLikeNum = fLikeNum;
    }

    public int getfId() {
        return fId;
    }

    public void setfId(int fId) {
        this.fId = fId;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        this.isPraise = praise;
    }

    public int getfLikeNum() {
        return fLikeNum;
    }

    public void setfLikeNum(int fLikeNum) {
        this.fLikeNum = fLikeNum;
    }
}
