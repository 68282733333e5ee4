/*
 * Pairs the raw IM SDK message with display fields copied from it and from its sender, so list
 * code reads plain getters instead of SDK objects. Every field is filled through setters after
 * construction, and nothing here keeps the copies in step with the message. The only logic is the
 * natural ordering in compareTo, which lets a list of rows be sorted with Collections.sort.
 */
package com.eltevik.spring.bean;

import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;

/**
 * One row of a chat: the IM message and what the chat lists show of it and its sender. type is the
 * IM element type, 2 for a gift and 9 for a system notice.
 */
public class PersonLetter implements Comparable<PersonLetter> {

    /**
     * The SDK message the other fields were read from; this class never reads from it or updates
     * it.
     */
    private V2TIMMessage TIMMessage;
    private String messageID;
    private long seq;
    /**
     * Send time in seconds.
     */
    private long time;
    private int type;
    private String content;
    /**
     * Image sizes taken from a V2TIMImageElem; stays null unless a setter fills it, so non-image
     * rows usually carry null here.
     */
    private ArrayList<V2TIMImageElem.V2TIMImage> imgList;
    private String faceData;
    private int faceIndex;
    /**
     * Parsed gift payload; nothing in this class ties it to type, so readers should check type
     * before relying on it being non-null.
     */
    private TIMCustomMsgBean customMsgBean;
    private boolean self;
    private boolean hasRevoke;
    private String identifier;
    private String fId;
    private String nickName;
    private String imgHead;
    private long userLevel;
    private int userRole;
    private int groupRole;
    private String badge;
    private String channelName;

    /**
     * Newest first, the order of the chat list (index 0 is the latest message).
     */
    @Override
    public int compareTo(PersonLetter other) {
        // The operands are swapped (other before this), which turns Long.compare into a descending
        // order; Long.compare is used instead of subtraction so large values cannot overflow the
        // int result.
        int byTime = Long.compare(other.time, time);
        // time is in whole seconds, so two messages in the same second tie and seq decides, again
        // larger first. Example: both at time 100 with seq 7 and 8, the seq 8 row sorts ahead.
        // Rows equal in both fields return 0 and keep their order under a stable sort.
        return byTime != 0 ? byTime : Long.compare(other.seq, seq);
    }

    public V2TIMMessage getTIMMessage() {
        return TIMMessage;
    }

    public void setTIMMessage(V2TIMMessage TIMMessage) {
        this.TIMMessage = TIMMessage;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<V2TIMImageElem.V2TIMImage> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<V2TIMImageElem.V2TIMImage> imgList) {
        this.imgList = imgList;
    }

    public String getFaceData() {
        return faceData;
    }

    public void setFaceData(String faceData) {
        this.faceData = faceData;
    }

    public int getFaceIndex() {
        return faceIndex;
    }

    public void setFaceIndex(int faceIndex) {
        this.faceIndex = faceIndex;
    }

    public TIMCustomMsgBean getCustomMsgBean() {
        return customMsgBean;
    }

    public void setCustomMsgBean(TIMCustomMsgBean customMsgBean) {
        this.customMsgBean = customMsgBean;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isHasRevoke() {
        return hasRevoke;
    }

    public void setHasRevoke(boolean hasRevoke) {
        this.hasRevoke = hasRevoke;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImgHead() {
        return imgHead;
    }

    public void setImgHead(String imgHead) {
        this.imgHead = imgHead;
    }

    public long getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(long userLevel) {
        this.userLevel = userLevel;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public int getGroupRole() {
        return groupRole;
    }

    public void setGroupRole(int groupRole) {
        this.groupRole = groupRole;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
