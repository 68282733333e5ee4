/*
 * Holds an inquiry detail: its title, whether the user has collected it, the detail records and
 * whether the user may post, each read and written through a getter and setter pair.
 */
package com.eltevik.spring.activities.inquiries;

import com.eltevik.spring.bean.InquiryFirstRecordBean;

import java.util.List;

/**
 * Description: 问政详细类
 */
public class InquiryDetailBean {

    private String fTitle;
    private boolean isCollect;
    /**
     * Records of the same type that InquiryDetailAdapter renders, where item 0 is the original
     * inquiry.
     */
    private List<InquiryFirstRecordBean> details;
    private boolean canParticipate;     //可以发表问政内容

    public String getFTitle() {
        return fTitle;
    }

    public void setFTitle(String fTitle) {
        this.fTitle = fTitle;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public List<InquiryFirstRecordBean> getDetails() {
        return details;
    }

    public void setDetails(List<InquiryFirstRecordBean> details) {
        this.details = details;
    }

    public boolean isCanParticipate() {
        return canParticipate;
    }

    public void setCanParticipate(boolean canParticipate) {
        this.canParticipate = canParticipate;
    }
}
