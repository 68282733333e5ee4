/*
 * Plain data holder for a TV program payload: one program, its community, and a list of huikan
 * entries. Each nested type is only fields with getters and setters and holds no logic. HuikanBean
 * is the item type bound by SelectEpisodeAdapter, which reads its replay URL, present time and
 * isPlaying flag. Object fields default to null and booleans to false until a setter or whatever
 * fills the object assigns them.
 */
package com.eltevik.spring.activities.tv;

import com.eltevik.spring.bean.UserHostBean;

import java.util.List;

/**
 * Setters store the given reference as-is and getters return it. A caller that changes the huikan
 * list after setHuikan therefore changes what this object holds.
 */
public class TvProgramBean {

    private ProgramBean program;
    private CommunityBean community;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<HuikanBean> huikan;

    public ProgramBean getProgram() {
        return program;
    }

    public void setProgram(ProgramBean program) {
        this.program = program;
    }

    public CommunityBean getCommunity() {
        return community;
    }

    public void setCommunity(CommunityBean community) {
        this.community = community;
    }

    public List<HuikanBean> getHuikan() {
        return huikan;
    }

    public void setHuikan(List<HuikanBean> huikan) {
        this.huikan = huikan;
    }

    /**
     * Details of a single program. Ids and counts are ints, while times, pictures and stream URLs
     * are strings whose format is not checked here.
     */
    public static class ProgramBean {

        private int fProgramId;
        private int fColumnId;
        private String fName;
        private String fBriefIntroduction;
        private String fPicture;
        private String fRectanglePicture;
        /**
         * The present, start and end times are kept as strings; any parsing is left to the code
         * that reads them.
         */
        private String fPresentTime;
        private String fStartTime;
        private String fEndTime;
        /**
         * Replay address of the program, alongside the live stream URLs below; nothing here
         * decides which one applies.
         */
        private String fReplayUrl;
        private int fMediaId;
        private String fMediaName;
        /**
         * Two live stream URLs are kept side by side. Nothing in this class chooses between them.
         */
        private String fIosVideoLiveUrl;
        private String fVideoLiveUrl;
        private int fPlayNum;
        private int fCommentNum;
        /**
         * These flags are false when never set, the same value as an explicit false.
         */
        private boolean isCollect;
        private boolean isLive;
        private boolean isManager;
        /**
         * Its accessors are spelled getfPhone and setfPhone, with a lowercase f, unlike the getF…
         * pattern of the other fields. A search for getFPhone will not find them.
         */
        private String fPhone;
        private boolean fIsVideoLive;
        /**
         * Hosts here are UserHostBean objects, while HuikanBean holds its hosts as the nested
         * HostsBean type. The two lists are not interchangeable.
         */
        private List<UserHostBean> hosts;

        public int getFProgramId() {
            return fProgramId;
        }

        public void setFProgramId(int fProgramId) {
            this.fProgramId = fProgramId;
        }

        public int getFColumnId() {
            return fColumnId;
        }

        public void setFColumnId(int fColumnId) {
            this.fColumnId = fColumnId;
        }

        public String getFName() {
            return fName;
        }

        public void setFName(String fName) {
            this.fName = fName;
        }

        public String getFBriefIntroduction() {
            return fBriefIntroduction;
        }

        public void setFBriefIntroduction(String fBriefIntroduction) {
            this.fBriefIntroduction = fBriefIntroduction;
        }

        public String getFPicture() {
            return fPicture;
        }

        public void setFPicture(String fPicture) {
            this.fPicture = fPicture;
        }

        public String getFRectanglePicture() {
            return fRectanglePicture;
        }

        public void setFRectanglePicture(String fRectanglePicture) {
            this.fRectanglePicture = fRectanglePicture;
        }

        public String getFPresentTime() {
            return fPresentTime;
        }

        public void setFPresentTime(String fPresentTime) {
            this.fPresentTime = fPresentTime;
        }

        public String getFStartTime() {
            return fStartTime;
        }

        public void setFStartTime(String fStartTime) {
            this.fStartTime = fStartTime;
        }

        public String getFEndTime() {
            return fEndTime;
        }

        public void setFEndTime(String fEndTime) {
            this.fEndTime = fEndTime;
        }

        public String getFReplayUrl() {
            return fReplayUrl;
        }

        public void setFReplayUrl(String fReplayUrl) {
            this.fReplayUrl = fReplayUrl;
        }

        public int getFMediaId() {
            return fMediaId;
        }

        public void setFMediaId(int fMediaId) {
            this.fMediaId = fMediaId;
        }

        public String getFMediaName() {
            return fMediaName;
        }

        public void setFMediaName(String fMediaName) {
            this.fMediaName = fMediaName;
        }

        public String getFIosVideoLiveUrl() {
            return fIosVideoLiveUrl;
        }

        public void setFIosVideoLiveUrl(String fIosVideoLiveUrl) {
            this.fIosVideoLiveUrl = fIosVideoLiveUrl;
        }

        public String getFVideoLiveUrl() {
            return fVideoLiveUrl;
        }

        public void setFVideoLiveUrl(String fVideoLiveUrl) {
            this.fVideoLiveUrl = fVideoLiveUrl;
        }

        public int getFPlayNum() {
            return fPlayNum;
        }

        public void setFPlayNum(int fPlayNum) {
            this.fPlayNum = fPlayNum;
        }

        public int getFCommentNum() {
            return fCommentNum;
        }

        public void setFCommentNum(int fCommentNum) {
            this.fCommentNum = fCommentNum;
        }

        /**
         * The doubled "Is" comes from naming the accessor after the field isCollect.
         */
        public boolean isIsCollect() {
            return isCollect;
        }

        public void setIsCollect(boolean isCollect) {
            this.isCollect = isCollect;
        }

        public boolean isIsLive() {
            return isLive;
        }

        public void setIsLive(boolean isLive) {
            this.isLive = isLive;
        }

        public boolean isIsManager() {
            return isManager;
        }

        public void setIsManager(boolean isManager) {
            this.isManager = isManager;
        }

        public String getfPhone() {
            return fPhone;
        }

        public void setfPhone(String fPhone) {
            this.fPhone = fPhone;
        }

        public boolean isFIsVideoLive() {
            return fIsVideoLive;
        }

        public void setFIsVideoLive(boolean fIsVideoLive) {
            this.fIsVideoLive = fIsVideoLive;
        }

        public List<UserHostBean> getHosts() {
            return hosts;
        }

        public void setHosts(List<UserHostBean> hosts) {
            this.hosts = hosts;
        }

    }

    /**
     * Community attached to the program, with an id, name, picture and topic count.
     */
    public static class CommunityBean {

        private int fId;
        private String fName;
        private int fMaintenanceId;
        /**
         * Both date fields are longs, while HuikanBean's end timestamp below is an int.
         */
        private long fCrdate;
        private long fChdate;
        private String fPicture;
        private int fTopicNum;

        public int getFId() {
            return fId;
        }

        public void setFId(int fId) {
            this.fId = fId;
        }

        public String getFName() {
            return fName;
        }

        public void setFName(String fName) {
            this.fName = fName;
        }

        public int getFMaintenanceId() {
            return fMaintenanceId;
        }

        public void setFMaintenanceId(int fMaintenanceId) {
            this.fMaintenanceId = fMaintenanceId;
        }

        public long getFCrdate() {
            return fCrdate;
        }

        public void setFCrdate(long fCrdate) {
            this.fCrdate = fCrdate;
        }

        public long getFChdate() {
            return fChdate;
        }

        public void setFChdate(long fChdate) {
            this.fChdate = fChdate;
        }

        public String getFPicture() {
            return fPicture;
        }

        public void setFPicture(String fPicture) {
            this.fPicture = fPicture;
        }

        public int getFTopicNum() {
            return fTopicNum;
        }

        public void setFTopicNum(int fTopicNum) {
            this.fTopicNum = fTopicNum;
        }
    }

    /**
     * One replay entry per row in SelectEpisodeAdapter. Besides the server fields, it carries
     * isPlaying, which the adapter uses to highlight the entry being played.
     */
    public static class HuikanBean {

        private String fPicture;
        /**
         * SelectEpisodeAdapter passes this string to DateUtil.getMonth and getDay for the date
         * cell, so it must be in a format DateUtil accepts.
         */
        private String fPresentTime;
        private String fStartTime;
        private String fEndTime;
        /**
         * A null value on the first list entry makes SelectEpisodeAdapter draw that row as the
         * live broadcast instead of a dated replay.
         */
        private String fReplayUrl;
        private boolean isLive;
        private boolean fIsVideoLive;
        private int fProgramId;
        /**
         * Declared int, so it is limited to int range, unlike the long date fields of
         * CommunityBean.
         */
        private int fEndTimeStamp;
        private String fName;
        private int fMediaId;
        private int fDuration;
        private int fColumnId;
        private int fPlayNum;
        private boolean isCollect;
        private boolean isManager;
        /**
         * False until setPlaying(true) is called, so no row is highlighted by default. The
         * accessors are isPlaying and setPlaying rather than the isIs… form the other flags use.
         */
        private boolean isPlaying;
        private List<HostsBean> hosts;

        public boolean isPlaying() {
            return isPlaying;
        }

        /**
         * Changing this flag does not refresh the list by itself; the row only changes when the
         * adapter rebinds it.
         */
        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }

        public int getFProgramId() {
            return fProgramId;
        }

        public void setFProgramId(int fProgramId) {
            this.fProgramId = fProgramId;
        }

        public int getFColumnId() {
            return fColumnId;
        }

        public void setFColumnId(int fColumnId) {
            this.fColumnId = fColumnId;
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

        public String getFPresentTime() {
            return fPresentTime;
        }

        public void setFPresentTime(String fPresentTime) {
            this.fPresentTime = fPresentTime;
        }

        public String getFStartTime() {
            return fStartTime;
        }

        public void setFStartTime(String fStartTime) {
            this.fStartTime = fStartTime;
        }

        public String getFEndTime() {
            return fEndTime;
        }

        public void setFEndTime(String fEndTime) {
            this.fEndTime = fEndTime;
        }

        public int getFEndTimeStamp() {
            return fEndTimeStamp;
        }

        public void setFEndTimeStamp(int fEndTimeStamp) {
            this.fEndTimeStamp = fEndTimeStamp;
        }

        public String getFReplayUrl() {
            return fReplayUrl;
        }

        public void setFReplayUrl(String fReplayUrl) {
            this.fReplayUrl = fReplayUrl;
        }

        public int getFMediaId() {
            return fMediaId;
        }

        public void setFMediaId(int fMediaId) {
            this.fMediaId = fMediaId;
        }

        public int getFDuration() {
            return fDuration;
        }

        public void setFDuration(int fDuration) {
            this.fDuration = fDuration;
        }

        public int getFPlayNum() {
            return fPlayNum;
        }

        public void setFPlayNum(int fPlayNum) {
            this.fPlayNum = fPlayNum;
        }

        public boolean isIsCollect() {
            return isCollect;
        }

        public void setIsCollect(boolean isCollect) {
            this.isCollect = isCollect;
        }

        public boolean isIsLive() {
            return isLive;
        }

        public void setIsLive(boolean isLive) {
            this.isLive = isLive;
        }

        public boolean isIsManager() {
            return isManager;
        }

        public void setIsManager(boolean isManager) {
            this.isManager = isManager;
        }

        public boolean isFIsVideoLive() {
            return fIsVideoLive;
        }

        public void setFIsVideoLive(boolean fIsVideoLive) {
            this.fIsVideoLive = fIsVideoLive;
        }

        public List<HostsBean> getHosts() {
            return hosts;
        }

        public void setHosts(List<HostsBean> hosts) {
            this.hosts = hosts;
        }

        /**
         * Pairs a host id with a display name.
         */
        public static class HostsBean {

            private int fHostId;
            private String fHostName;

            public int getFHostId() {
                return fHostId;
            }

            public void setFHostId(int fHostId) {
                this.fHostId = fHostId;
            }

            public String getFHostName() {
                return fHostName;
            }

            public void setFHostName(String fHostName) {
                this.fHostName = fHostName;
            }
        }
    }
}
