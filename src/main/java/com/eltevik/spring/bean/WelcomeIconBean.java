/*
 * Adds four string values to whatever ADBean holds, with a getter and setter for each, and is
 * marked Serializable so Java serialization can write it. toString reports these four fields only,
 * not any inherited from ADBean.
 */
package com.eltevik.spring.bean;

import java.io.Serializable;

/**
 * Java serialization writes ADBean's fields only if ADBean itself is Serializable; otherwise they
 * are rebuilt on reading by ADBean's no-arg constructor.
 */
public class WelcomeIconBean extends ADBean implements Serializable {

    private String fEndTime;
    private String fStartPage;
    private String fStartPagePro;
    private String fStartTime;

    public String getfStartPagePro() {
        return fStartPagePro;
    }

    public void setfStartPagePro(String fStartPagePro) {
        this.fStartPagePro = fStartPagePro;
    }

    public String getFEndTime() {
        return fEndTime;
    }

    public void setFEndTime(String FEndTime) {
        this.fEndTime = FEndTime;
    }

    public String getFStartPage() {
        return fStartPage;
    }

    public void setFStartPage(String FStartPage) {
        this.fStartPage = FStartPage;
    }

    public String getFStartTime() {
        return fStartTime;
    }

    public void setFStartTime(String FStartTime) {
        this.fStartTime = FStartTime;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, and a null field prints as the text null inside them,
        // e.g. fEndTime='null'.
        return "WelcomeIconBean{" +
                "fEndTime='" + fEndTime + '\'' +
                ", fStartPage='" + fStartPage + '\'' +
                ", fStartPagePro='" + fStartPagePro + '\'' +
                ", fStartTime='" + fStartTime + '\'' +
                '}';
    }
}
