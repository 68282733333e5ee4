/*
 * Holds the community list response as two lists, own and collect, whose entries carry the same
 * string fields. Only OwnBean also has fRedirectColumnId. CommunityActivity reads only getOwn().
 * It shows fPicture, fName and fBriefIntroduction in each row and passes fId on when a row is
 * tapped. There is no validation: every field starts null and keeps whatever value its setter
 * receives.
 */
package com.eltevik.spring.activities.user_home_page;

import java.util.List;

public class CommunityBean {

   /**
    * Not read by CommunityActivity, which uses only the own list.
    */
   private List<CollectBean> collect;
   /**
    * May be null when not set; CommunityActivity checks for both null and empty before it uses the
    * list.
    */
   private List<OwnBean> own;

    public List<CollectBean> getCollect() {
        return collect;
    }

    public void setCollect(List<CollectBean> collect) {
        this.collect = collect;
    }

    /**
     * Returns the stored list reference itself. CommunityActivity copies the elements into its own
     * list with addAll, so later changes to that list do not touch this one.
     */
    public List<OwnBean> getOwn() {
        return own;
    }

    public void setOwn(List<OwnBean> own) {
        this.own = own;
    }

    /**
     * One community entry shown as a row in CommunityActivity; all fields are strings and stay
     * null until they are set.
     */
    public static class OwnBean {

        private String fBriefIntroduction;
        private String fChdate;
        private String fColumnId;
        private String fCrdate;
        /**
         * CommunityActivity passes this value to CommunityDetailActivity.open when the row is
         * tapped, so a null here reaches that call unchanged.
         */
        private String fId;
        private String fMaintenanceId;
        private String fName;
        private String fPicture;
        /**
         * This is the one field that CollectBean does not have.
         */
        private String fRedirectColumnId;

        public String getFBriefIntroduction() {
            return fBriefIntroduction;
        }

        public void setFBriefIntroduction(String fBriefIntroduction) {
            this.fBriefIntroduction = fBriefIntroduction;
        }

        public String getFChdate() {
            return fChdate;
        }

        public void setFChdate(String fChdate) {
            this.fChdate = fChdate;
        }

        public String getFColumnId() {
            return fColumnId;
        }

        public void setFColumnId(String fColumnId) {
            this.fColumnId = fColumnId;
        }

        public String getFCrdate() {
            return fCrdate;
        }

        public void setFCrdate(String fCrdate) {
            this.fCrdate = fCrdate;
        }

        public String getFId() {
            return fId;
        }

        public void setFId(String fId) {
            this.fId = fId;
        }

        public String getFMaintenanceId() {
            return fMaintenanceId;
        }

        public void setFMaintenanceId(String fMaintenanceId) {
            this.fMaintenanceId = fMaintenanceId;
        }

        public String getFName() {
            return fName;
        }

        public void setFName(String fName) {
            this.fName = fName;
        }

        public String getFPicture() {
            return fPicture;
        }

        public void setFPicture(String fPicture) {
            this.fPicture = fPicture;
        }

        public String getFRedirectColumnId() {
            return fRedirectColumnId;
        }

        public void setFRedirectColumnId(String fRedirectColumnId) {
            this.fRedirectColumnId = fRedirectColumnId;
        }
    }

    /**
     * Has the same fields as OwnBean except fRedirectColumnId. It is a separate class, so the two
     * lists cannot hold each other's entries.
     */
    public static class CollectBean {

        private String fBriefIntroduction;
        private String fChdate;
        private String fColumnId;
        private String fCrdate;
        private String fId;
        private String fMaintenanceId;
        private String fName;
        private String fPicture;

        public String getFBriefIntroduction() {
            return fBriefIntroduction;
        }

        public void setFBriefIntroduction(String fBriefIntroduction) {
            this.fBriefIntroduction = fBriefIntroduction;
        }

        public String getFChdate() {
            return fChdate;
        }

        public void setFChdate(String fChdate) {
            this.fChdate = fChdate;
        }

        public String getFColumnId() {
            return fColumnId;
        }

        public void setFColumnId(String fColumnId) {
            this.fColumnId = fColumnId;
        }

        public String getFCrdate() {
            return fCrdate;
        }

        public void setFCrdate(String fCrdate) {
            this.fCrdate = fCrdate;
        }

        public String getFId() {
            return fId;
        }

        public void setFId(String fId) {
            this.fId = fId;
        }

        public String getFMaintenanceId() {
            return fMaintenanceId;
        }

        public void setFMaintenanceId(String fMaintenanceId) {
            this.fMaintenanceId = fMaintenanceId;
        }

        public String getFName() {
            return fName;
        }

        public void setFName(String fName) {
            this.fName = fName;
        }

        public String getFPicture() {
            return fPicture;
        }

        public void setFPicture(String fPicture) {
            this.fPicture = fPicture;
        }
    }
}
