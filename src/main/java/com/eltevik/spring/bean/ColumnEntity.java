/*
 * Carries one column or one broadcast of it between the backend and the lists, with a getter and
 * setter per field. isLiving is the only method that computes anything: it compares the device
 * clock with the slot's fStartTime and fEndTime. Media.fromColumnBean reads many of these fields
 * to build a player item, so renaming or retyping one here changes what the player receives. The
 * class is Serializable but dataBean is transient, so a copy restored by Java serialization comes
 * back with dataBean null.
 */
package com.eltevik.spring.bean;

import com.eltevik.spring.utils.tool.DateUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A column (a programme slot of a channel) or one broadcast of it: the day's schedule, replays,
 * collections and search results all use this shape.
 */
public class ColumnEntity implements Serializable {

    /**
     * Stored as an int; Media.fromColumnBean turns it into a String for both mediaId and
     * currentColumnId.
     */
    private int fColumnId;
    private String fName;
    /**
     * Media.fromColumnBean uses this picture and falls back to fRectanglePicture only when this
     * one is null or empty.
     */
    private String fPicture;
    private String fRectanglePicture;
    private String fBriefIntroduction;
    private String fShowTime;
    private String fFontColor;
    private int fCollectNum;
    private String fCollectTime;
    private List<UserHostBean> hosts;
    /**
     * A single display string; Media.fromColumnBean takes the artist from here, not from the hosts
     * list above.
     */
    private String fHostName;
    /**
     * Media.fromColumnBean copies this into the player item's albumId, and fMediaName into its
     * mediaFM.
     */
    private String fMediaId;
    private String fMediaName;
    private String fPhone;
    /**
     * Copied into Media.ADYVideoId, and fVideoLiveUrl below is copied into Media.ADYVideoIsLive.
     */
    private String fChatRoomId;
    /**
     * Copied into the player item by Media.fromColumnBean; a type 2 Media plays this URL.
     */
    private String fOtherAudioLiveUrl;
    private String fVideoLiveUrl;
    private boolean fIsVideoLive;
    /**
     * Start and end of the slot as HH:mm or HH:mm:ss of the current day.
     */
    private String fStartTime;
    /**
     * May be earlier than or equal to fStartTime, which isLiving reads as a slot crossing
     * midnight.
     */
    private String fEndTime;
    /**
     * Becomes Media.currentProgramId when a broadcast is turned into a player item.
     */
    private String fProgramId;
    private String fPresentTime;
    /**
     * The URL a type 3 Media plays; Media.fromColumnBean copies it unchanged.
     */
    private String fReplayUrl;
    /**
     * Replay length in seconds.
     */
    private int fDuration;
    private int fPlayNum;
    /**
     * End of the broadcast; the next page of replays starts before it.
     */
    private int fEndTimeStamp;
    private boolean isCollect;
    /**
     * Set by the lists while this broadcast is the one playing.
     */
    private boolean onPlaying;
    /**
     * The channel this column belongs to, set when the home page picks the live column. Transient,
     * as the channel lists this column again.
     */
    private transient RadioEntity.DataBean dataBean;

    /**
     * True while the current time lies within this column's slot, which may run past midnight.
     */
    public boolean isLiving() {
        // Without both bounds there is no slot to test, so the column counts as not live.
        if (fStartTime == null || fEndTime == null) {
            return false;
        }
        // Both times are anchored to the same date string, so a slot ending after midnight first
        // parses with its end before its start.
        String day = DateUtil.getSpecifiedDayBefore(0);
        // Only hours and minutes are read. DateFormat.parse ignores text left after the pattern,
        // so a time such as 08:30:45 parses as 08:30 and the seconds are dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            Date start = sdf.parse(day + " " + fStartTime);
            Date end = sdf.parse(day + " " + fEndTime);
            long now = System.currentTimeMillis();
            long startMs = start.getTime();
            long endMs = end.getTime();
            // Handles a wrapped slot, e.g. 22:00 to 02:00. At 01:00, now is before today's 02:00,
            // so the start moves back to yesterday 22:00 and the result is true. At 23:00, the end
            // moves to tomorrow 02:00, giving true. At 12:00, the end also moves to tomorrow, but
            // 12:00 is before today's 22:00 start, giving false. Equal bounds such as 08:00 to
            // 08:00 land here too and become a 24-hour window that is live at any time.
            if (endMs <= startMs) {
                long dayMs = 24L * 60 * 60 * 1000;
                if (now < endMs) {
                    startMs -= dayMs;
                } else {
                    endMs += dayMs;
                }
            }
            // Start is inclusive and end exclusive: a slot from 08:00 to 09:00 is live at 08:00
            // but not at 09:00.
            return startMs <= now && now < endMs;
        } catch (ParseException e) {
            // A malformed time makes the column not live instead of letting the exception reach
            // the caller.
            return false;
        }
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

    public String getFRectanglePicture() {
        return fRectanglePicture;
    }

    public void setFRectanglePicture(String fRectanglePicture) {
        this.fRectanglePicture = fRectanglePicture;
    }

    public String getFBriefIntroduction() {
        return fBriefIntroduction;
    }

    public void setFBriefIntroduction(String fBriefIntroduction) {
        this.fBriefIntroduction = fBriefIntroduction;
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

    public int getFCollectNum() {
        return fCollectNum;
    }

    public void setFCollectNum(int fCollectNum) {
        this.fCollectNum = fCollectNum;
    }

    public String getfCollectTime() {
        return fCollectTime;
    }

    public void setfCollectTime(String fCollectTime) {
        this.fCollectTime = fCollectTime;
    }

    public List<UserHostBean> getHosts() {
        return hosts;
    }

    public void setHosts(List<UserHostBean> hosts) {
        this.hosts = hosts;
    }

    public String getfHostName() {
        return fHostName;
    }

    public void setfHostName(String fHostName) {
        this.fHostName = fHostName;
    }

    public String getfMediaId() {
        return fMediaId;
    }

    public void setfMediaId(String fMediaId) {
        this.fMediaId = fMediaId;
    }

    public String getfMediaName() {
        return fMediaName;
    }

    public void setfMediaName(String fMediaName) {
        this.fMediaName = fMediaName;
    }

    public String getfPhone() {
        return fPhone;
    }

    public void setfPhone(String fPhone) {
        this.fPhone = fPhone;
    }

    public String getfChatRoomId() {
        return fChatRoomId;
    }

    public void setfChatRoomId(String fChatRoomId) {
        this.fChatRoomId = fChatRoomId;
    }

    public String getfOtherAudioLiveUrl() {
        return fOtherAudioLiveUrl;
    }

    public void setfOtherAudioLiveUrl(String fOtherAudioLiveUrl) {
        this.fOtherAudioLiveUrl = fOtherAudioLiveUrl;
    }

    public String getfVideoLiveUrl() {
        return fVideoLiveUrl;
    }

    public void setfVideoLiveUrl(String fVideoLiveUrl) {
        this.fVideoLiveUrl = fVideoLiveUrl;
    }

    public boolean isfIsVideoLive() {
        return fIsVideoLive;
    }

    public void setfIsVideoLive(boolean fIsVideoLive) {
        this.fIsVideoLive = fIsVideoLive;
    }

    public String getfStartTime() {
        return fStartTime;
    }

    public void setfStartTime(String fStartTime) {
        this.fStartTime = fStartTime;
    }

    public String getfEndTime() {
        return fEndTime;
    }

    public void setfEndTime(String fEndTime) {
        this.fEndTime = fEndTime;
    }

    public String getfProgramId() {
        return fProgramId;
    }

    public void setfProgramId(String fProgramId) {
        this.fProgramId = fProgramId;
    }

    public String getfPresentTime() {
        return fPresentTime;
    }

    public void setfPresentTime(String fPresentTime) {
        this.fPresentTime = fPresentTime;
    }

    public String getfReplayUrl() {
        return fReplayUrl;
    }

    public void setfReplayUrl(String fReplayUrl) {
        this.fReplayUrl = fReplayUrl;
    }

    public int getfDuration() {
        return fDuration;
    }

    public void setfDuration(int fDuration) {
        this.fDuration = fDuration;
    }

    public int getfPlayNum() {
        return fPlayNum;
    }

    public void setfPlayNum(int fPlayNum) {
        this.fPlayNum = fPlayNum;
    }

    public int getfEndTimeStamp() {
        return fEndTimeStamp;
    }

    public void setfEndTimeStamp(int fEndTimeStamp) {
        this.fEndTimeStamp = fEndTimeStamp;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isOnPlaying() {
        return onPlaying;
    }

    public void setOnPlaying(boolean onPlaying) {
        this.onPlaying = onPlaying;
    }

    public void setDataBean(RadioEntity.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
