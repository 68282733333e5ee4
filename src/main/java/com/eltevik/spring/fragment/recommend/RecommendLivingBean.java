/*
 * Holds one recommended live item as parsed by fastjson, with the nested FOBj carrying the
 * activity's name, icon, start and end times and host name. FOBj works out the activity's state by
 * comparing those times with the current clock, then maps that state to a badge drawable. The
 * outer fObj field keeps the nested object as raw JSON text, and fFOBj holds it as an FOBj when
 * set.
 */
package com.eltevik.spring.fragment.recommend;

import com.eltevik.spring.R;

import java.util.Date;

public class RecommendLivingBean {

    private long fChdate;
    private long fCrdate;
    private String fId;
    private String fNavigationId;
    /**
     * Raw JSON text of the nested object; LivingActivityView parses this string into FOBj itself.
     */
    private String fObj;
    private FOBj fFOBj;
    private String fObjId;
    private String fObjName;
    private String fObjPic;
    private int fObjType;
    private int fOrderNo;

    public FOBj getfFOBj() {
        return fFOBj;
    }

    public void setfFOBj(FOBj fFOBj) {
        this.fFOBj = fFOBj;
    }

    public long getFChdate() {
        return fChdate;
    }

    public void setFChdate(long fChdate) {
        this.fChdate = fChdate;
    }

    public long getFCrdate() {
        return fCrdate;
    }

    public void setFCrdate(long fCrdate) {
        this.fCrdate = fCrdate;
    }

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public String getFNavigationId() {
        return fNavigationId;
    }

    public void setFNavigationId(String fNavigationId) {
        this.fNavigationId = fNavigationId;
    }

    public String getFObj() {
        return fObj;
    }

    public void setFObj(String fObj) {
        this.fObj = fObj;
    }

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

    public int getFObjType() {
        return fObjType;
    }

    public void setFObjType(int fObjType) {
        this.fObjType = fObjType;
    }

    public int getFOrderNo() {
        return fOrderNo;
    }

    public void setFOrderNo(int fOrderNo) {
        this.fOrderNo = fOrderNo;
    }

    @Override
    public String toString() {
        return "RecommendLivingBean{fChdate=" + fChdate + ", fCrdate=" + fCrdate + ", fId='" + fId
                + "', fNavigationId='" + fNavigationId + "', fObj='" + fObj + "', fFOBj=" + fFOBj + ", fObjId='"
                + fObjId + "', fObjName='" + fObjName + "', fObjPic='" + fObjPic + "', fObjType=" + fObjType
                + ", fOrderNo=" + fOrderNo + "}";
    }


    public static class FOBj {

        private String fName;
        private String fIcon;
        /**
         * Treated as epoch milliseconds, because getActivityState compares it with Date.getTime().
         */
        private long fLiveStarttime;
        /**
         * Also compared in milliseconds with the current time.
         */
        private long fLiveEndtime;
        private String fHostName;

        public String getFName() {
            return fName;
        }

        public void setFName(String fName) {
            this.fName = fName;
        }

        public String getFIcon() {
            return fIcon;
        }

        public void setFIcon(String fIcon) {
            this.fIcon = fIcon;
        }

        public long getFLiveStarttime() {
            return fLiveStarttime;
        }

        public void setFLiveStarttime(long fLiveStarttime) {
            this.fLiveStarttime = fLiveStarttime;
        }

        public long getFLiveEndtime() {
            return fLiveEndtime;
        }

        public void setFLiveEndtime(long fLiveEndtime) {
            this.fLiveEndtime = fLiveEndtime;
        }

        public String getFHostName() {
            return fHostName;
        }

        public void setFHostName(String fHostName) {
            this.fHostName = fHostName;
        }

        /**
         * 活动状态
         * 1 未开始 ，2 直播中 ，3 结束
         */
        public int getActivityState() {
            // Both bounds count as live. With start 1000 and end 2000, a current time of 1000 or
            // 2000 gives 2, 999 gives 1 and 2001 gives 3. If end is before start, the start check
            // is evaluated first.
            long startTime = getFLiveStarttime();
            long endTime = getFLiveEndtime();
            // The clock is read on every call, so the same bean can report a different state
            // later.
            Date date = new Date();
            long currentTime = date.getTime();
            if (currentTime < startTime) {//未开始
                return 1;
            } else if (currentTime > endTime) {//结束
                return 3;
            } else {//直播中
                return 2;
            }
        }

        /**
         * Maps the state from getActivityState to one of three badge drawables. -1 is returned
         * only for a state outside 1 to 3, which getActivityState does not produce.
         */
        public int getTipsResource() {
            int activityState = getActivityState();
            switch (activityState) {
                case 1:
                    //未开始
                    return R.drawable.topic_other_live_1;
                case 2:
                    //直播
                    return R.drawable.topic_other_live_2;
                case 3:
                    //结束
                    return R.drawable.topic_other_live_3;
            }
            return -1;
        }
    }

}
