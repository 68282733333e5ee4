/*
 * Holds the top-level id, name and picture plus an optional nested FOBJBean. The class stores both
 * sets as given and does no fallback itself, so choosing between fObjName/fObjPic and fTitle/fIcon
 * is left to the caller, who must allow fOBJ to be null.
 */
package com.eltevik.spring.bean;

import java.io.Serializable;

/**
 * A recommended special topic on the home page; the nested object gives title and icon when the top
 * level lacks them.
 */
public class ProjectBean implements Serializable {

    private String fObjId;
    private String fObjName;
    private String fObjPic;
    private FOBJBean fOBJ;

    public String getFObjId() {
        return fObjId;
    }

    public void setFObjId(String fObjId) {
        this.fObjId = fObjId;
    }

    public String getFObjName() {
        return fObjName;
    }

    public void setFObjName(String fObjName) {
        this.fObjName = fObjName;
    }

    public String getFObjPic() {
        return fObjPic;
    }

    public void setFObjPic(String fObjPic) {
        this.fObjPic = fObjPic;
    }

    public FOBJBean getFOBJ() {
        return fOBJ;
    }

    public void setFOBJ(FOBJBean fOBJ) {
        this.fOBJ = fOBJ;
    }

    /**
     * Serializable like its outer class, which Java serialization of ProjectBean needs because
     * fOBJ is an ordinary field of it.
     */
    public static class FOBJBean implements Serializable {

        private String fTitle;
        private String fIcon;

        public String getFTitle() {
            return fTitle;
        }

        public void setFTitle(String fTitle) {
            this.fTitle = fTitle;
        }

        public String getFIcon() {
            return fIcon;
        }

        public void setFIcon(String fIcon) {
            this.fIcon = fIcon;
        }
    }
}
