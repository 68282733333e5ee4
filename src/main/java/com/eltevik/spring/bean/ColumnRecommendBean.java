/*
 * Holds one recommended column for the home page; besides plain accessors, getHostsStr flattens
 * the hosts list into one display string.
 */
package com.eltevik.spring.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A column recommended on the home page.
 */
public class ColumnRecommendBean implements Serializable {

    /**
     * Kept as a String here, unlike the int column id in ColumnEntity.
     */
    private String fColumnId;
    private String fName;
    private String fRectanglePicture;
    private String fShowTime;
    private String fFontColor;
    private List<UserHostBean> hosts;

    /**
     * Host names joined with spaces, or "" without hosts.
     */
    public String getHostsStr() {
        StringBuilder builder = new StringBuilder();
        // A null list yields "" rather than an exception.
        if (hosts != null) {
            for (UserHostBean host : hosts) {
                // A separator goes before every name but the first, so hosts A and B give "A B"
                // with no leading or trailing space.
                if (builder.length() > 0) {
                    builder.append(" ");
                }
                // A host whose name is null appends the text "null", as StringBuilder.append does
                // for a null String.
                builder.append(host.getFHostName());
            }
        }
        return builder.toString();
    }

    public String getFColumnId() {
        return fColumnId;
    }

    public void setFColumnId(String fColumnId) {
        this.fColumnId = fColumnId;
    }

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public String getFRectanglePicture() {
        return fRectanglePicture;
    }

    public void setFRectanglePicture(String fRectanglePicture) {
        this.fRectanglePicture = fRectanglePicture;
    }

    public String getFShowTime() {
        return fShowTime;
    }

    public void setFShowTime(String fShowTime) {
        this.fShowTime = fShowTime;
    }

    public String getfFontColor() {
        return fFontColor;
    }

    public void setfFontColor(String fFontColor) {
        this.fFontColor = fFontColor;
    }

    public List<UserHostBean> getHosts() {
        return hosts;
    }

    public void setHosts(List<UserHostBean> hosts) {
        this.hosts = hosts;
    }
}
