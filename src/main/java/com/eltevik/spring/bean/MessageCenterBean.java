/*
 * Plain holder with one text per section (comment, praise, system); each starts null and is filled
 * only through its setter, since there is no constructor taking values.
 */
package com.eltevik.spring.bean;

/**
 * Latest text of each message centre section.
 */
public class MessageCenterBean {

    private String comment;
    private String praise;
    private String system;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }
}
