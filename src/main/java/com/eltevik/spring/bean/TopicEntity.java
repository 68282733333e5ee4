/*
 * Carries one topic as a Serializable mutable holder. It stores community and redirect-column ids,
 * text, picture, sound and video content, shared-object fields, creator data, review and pin
 * state, counters, per-user flags, and attached objects such as a creator UserHostBean, sound
 * beans, and activity, column and live beans. Most methods get or set a single field. The ones
 * with logic are the first-image width and height getters, which parse fVideoFirstImage as JSON on
 * each call, getFIsOnTop, getFCheckStatusStr, and toPage, which picks a screen from
 * fRedirectColumnId and fCommunityId.
 */
package com.eltevik.spring.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.commnunity.CommunityDetailActivity;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class implements Serializable, every non-static, non-transient instance field is
 * part of its serialized form, including the nested beans and the soundBeans list.
 */
public class TopicEntity implements Serializable {
    private final static String TAG = TopicEntity.class.getSimpleName();
    private String fId;
    /**
     * fCommunityId and fRedirectColumnId are ints here. toPage turns each into a String with + ""
     * before passing it on.
     */
    private int fCommunityId;
    private String fCommunityName;
    private int fRedirectColumnId;
    /**
     * Read only by toPage, which passes it to ColumnActivity.open together with the redirect
     * column id on the redirect branch.
     */
    private int fRedirectColumnType;
    private String fTextContent;
    private String fShareObjectId;
    private int fShareObjectType;
    private String fShareObject;
    private String fShareObjectName;
    private String fShareObjectPicture;
    private String fSoundContent;
    private int fSoundDuration;
    private String fVideoContent;
    private String fVideoFirstImage;
    private String fPictureContent;
    /**
     * Kept as the raw int given to the setter. getFIsOnTop exposes it only as a boolean.
     */
    private int fIsOnTop;
    private String fOnTopTime;
    private String fTopTopicTitle;
    private int fTopicType;
    private String fCreateUserid;
    private String fCreateUserType;
    private String fCreateUserName;
    private String fCreateUserPic;
    private int fReadNum;
    private int fCollectNum;
    private int fCommentNum;
    private int fLikeNum;
    private int fShareNum;
    private int fPopularity;
    //是否审核 0:审核中 1:审核通过 2:审核不通过
    private int fCheckStatus = -1;

    public int getObjNum() {
        return objNum;
    }

    public void setObjNum(int objNum) {
        this.objNum = objNum;
    }

    private int objNum;

    public void parseObj() {
    }

    /**
     * fCheckTime and fOnTopTime are Strings here, while TopicDetailEntity holds fields with the
     * same names as longs.
     */
    private String fCheckTime;
    private int fCreateUserLevel;
    private UserHostBean createrUser;
    //本人是否点赞
    private boolean isPraise;
    //当前用户是否收藏本主题
    private boolean isCollect;
    //是否允许评论
    private boolean fIsAllowComment;

    private String fCollectTime;
    private boolean isLikeCreateUser;
    //是否播放
    private boolean playing = false;

    public UserHostBean getCreaterUser() {
        return createrUser;
    }

    public void setCreaterUser(UserHostBean createrUser) {
        this.createrUser = createrUser;
    }

    public List<SoundBean> getSoundBeans() {
        return soundBeans;
    }

    public void setSoundBeans(List<SoundBean> soundBeans) {
        this.soundBeans = soundBeans;
    }

    /**
     * The soundBeans list and the single soundBean field are independent. Setting one leaves the
     * other untouched.
     */
    private List<SoundBean> soundBeans;

    public int getfRedirectColumnType() {
        return fRedirectColumnType;
    }

    public void setfRedirectColumnType(int fRedirectColumnType) {
        this.fRedirectColumnType = fRedirectColumnType;
    }

    public boolean isManager() {
        return isManager;
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }

    private boolean isManager;

    public int getfRedirectColumnId() {
        return fRedirectColumnId;
    }

    public void setfRedirectColumnId(int fRedirectColumnId) {
        this.fRedirectColumnId = fRedirectColumnId;
    }

    public String getfCommunityName() {
        return fCommunityName;
    }

    public void setfCommunityName(String fCommunityName) {
        this.fCommunityName = fCommunityName;
    }

    public String getfCollectTime() {
        return fCollectTime;
    }

    public void setfCollectTime(String fCollectTime) {
        this.fCollectTime = fCollectTime;
    }

    public boolean isCollect() {
        return isCollect;
    }

    /**
     * The isCollect field is read by isCollect() but written by setIsCollect(). Under JavaBeans
     * naming these give two different property names, collect and isCollect, unlike
     * isPraise/setPraise and isLikeCreateUser/setLikeCreateUser, which each form one pair.
     */
    public void setIsCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean isLikeCreateUser() {
        return isLikeCreateUser;
    }

    public void setLikeCreateUser(boolean likeCreateUser) {
        isLikeCreateUser = likeCreateUser;
    }

    /**
     * Reads the boolean playing field, which starts false. The String overload of setPlaying
     * writes playState instead, so calling it does not change this result.
     */
    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }


    public String getfTopTopicTitle() {
        return fTopTopicTitle;
    }


    public void setfTopTopicTitle(String fTopTopicTitle) {
        this.fTopTopicTitle = fTopTopicTitle;
    }


    public int getfShareObjectType() {
        return fShareObjectType;
    }

    public void setfShareObjectType(int fShareObjectType) {
        this.fShareObjectType = fShareObjectType;
    }


    public String getfShareObject() {
        return fShareObject;
    }

    public void setfShareObject(String fShareObject) {
        this.fShareObject = fShareObject;
    }


    public boolean isfIsAllowComment() {
        return fIsAllowComment;
    }


    public void setfIsAllowComment(boolean fIsAllowComment) {
        this.fIsAllowComment = fIsAllowComment;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    /**
     * Returns -1 until setFCheckStatus is called, which keeps an unset status apart from the codes
     * 0 to 2.
     */
    public int getFCheckStatus() {
        return fCheckStatus;
    }

    /**
     * Only 0 and 2 get a label. The approved code 1, the default -1 and any other value fall
     * through to the empty string, so an approved topic shows no label.
     */
    public String getFCheckStatusStr() {
        switch (fCheckStatus) {
            case 0:
                return "审核中";
            case 2:
                return "审核未通过";
        }
        return "";
    }

    public void setFCheckStatus(int fCheckStatus) {
        this.fCheckStatus = fCheckStatus;
    }

    public String getFCheckTime() {
        return fCheckTime;
    }

    public void setFCheckTime(String fCheckTime) {
        this.fCheckTime = fCheckTime;
    }

    public int getFCollectNum() {
        return fCollectNum;
    }

    public void setFCollectNum(int fCollectNum) {
        this.fCollectNum = fCollectNum;
    }

    public int getFCommentNum() {
        return fCommentNum;
    }

    public void setFCommentNum(int fCommentNum) {
        this.fCommentNum = fCommentNum;
    }

    public int getFCreateUserLevel() {
        return fCreateUserLevel;
    }

    public void setFCreateUserLevel(int fCreateUserLevel) {
        this.fCreateUserLevel = fCreateUserLevel;
    }

    public String getFCreateUserName() {
        return fCreateUserName;
    }

    public void setFCreateUserName(String fCreateUserName) {
        this.fCreateUserName = fCreateUserName;
    }

    public String getFCreateUserPic() {
        return fCreateUserPic;
    }

    public void setFCreateUserPic(String fCreateUserPic) {
        this.fCreateUserPic = fCreateUserPic;
    }

    /**
     * Returns true only when the stored value is exactly 1, so 0, 2 or a negative value all read
     * as false. The matching setter still takes an int, so the getter and setter types differ.
     */
    public boolean getFIsOnTop() {
        return fIsOnTop == 1;
    }

    public void setFIsOnTop(int fIsOnTop) {
        this.fIsOnTop = fIsOnTop;
    }

    public int getFLikeNum() {
        return fLikeNum;
    }

    public void setFLikeNum(int fLikeNum) {
        this.fLikeNum = fLikeNum;
    }

    public String getFOnTopTime() {
        return fOnTopTime;
    }

    public void setFOnTopTime(String fOnTopTime) {
        this.fOnTopTime = fOnTopTime;
    }

    public String getFPictureContent() {
        return fPictureContent;
    }

    public void setFPictureContent(String fPictureContent) {
        this.fPictureContent = fPictureContent;
    }

    public int getFPopularity() {
        return fPopularity;
    }

    public void setFPopularity(int fPopularity) {
        this.fPopularity = fPopularity;
    }

    public int getFReadNum() {
        return fReadNum;
    }

    public void setFReadNum(int fReadNum) {
        this.fReadNum = fReadNum;
    }

    public int getFShareNum() {
        return fShareNum;
    }

    public void setFShareNum(int fShareNum) {
        this.fShareNum = fShareNum;
    }


    public String getFShareObjectId() {
        return fShareObjectId;
    }

    public void setFShareObjectId(String fShareObjectId) {
        this.fShareObjectId = fShareObjectId;
    }

    public String getFShareObjectName() {
        return fShareObjectName;
    }

    public void setFShareObjectName(String fShareObjectName) {
        this.fShareObjectName = fShareObjectName;
    }

    public String getFShareObjectPicture() {
        return fShareObjectPicture;
    }

    public void setFShareObjectPicture(String fShareObjectPicture) {
        this.fShareObjectPicture = fShareObjectPicture;
    }

    public String getFSoundContent() {
        return fSoundContent;
    }

    public void setFSoundContent(String fSoundContent) {
        this.fSoundContent = fSoundContent;
    }

    public int getFSoundDuration() {
        return fSoundDuration;
    }

    public void setFSoundDuration(int fSoundDuration) {
        this.fSoundDuration = fSoundDuration;
    }

    public String getFTextContent() {
        return fTextContent;
    }

    public void setFTextContent(String fTextContent) {
        this.fTextContent = fTextContent;
    }


    public int getFTopicType() {
        return fTopicType;
    }

    public void setFTopicType(int fTopicType) {
        this.fTopicType = fTopicType;
    }


    public String getFVideoContent() {
        return fVideoContent;
    }

    public void setFVideoContent(String fVideoContent) {
        this.fVideoContent = fVideoContent;
    }

    public String getFVideoFirstImage() {
        return fVideoFirstImage;
    }

    public void setFVideoFirstImage(String fVideoFirstImage) {
        this.fVideoFirstImage = fVideoFirstImage;
    }

    /**
     * Hold the last parsed width and height. They start at 0 and keep their values between calls.
     */
    private int fVideoFirstImageW, fVideoFirstImageH;

    // width and height are read from the JSON stored in fVideoFirstImage
    public int getfVideoFirstImageW() {
        // The JSON is parsed again on every call. fVideoFirstImage must be a JSON object with
        // integer w and h. A missing key reads as 0.
        // For {"w":720,"h":1280} this getter returns 720
        // and the height getter returns 1280.
        if (fVideoFirstImage != null) {
            JSONObject item = JSON.parseObject(fVideoFirstImage);
            fVideoFirstImageW = item.getIntValue("w");
        }
        // When fVideoFirstImage is null the field is not updated, so the result is 0, or the width
        // parsed by an earlier call.
        return fVideoFirstImageW;
    }


    /**
     * Works like the width getter but reads the h key. With fVideoFirstImage null it returns 0, or
     * the last height parsed.
     */
    public int getfVideoFirstImageH() {
        if (fVideoFirstImage != null) {
            JSONObject item = JSON.parseObject(fVideoFirstImage);
            fVideoFirstImageH = item.getIntValue("h");
        }
        return fVideoFirstImageH;
    }

    /**
     * A String play state kept apart from the boolean playing field. Only setPlaying(String) and
     * getPlaying() read or write it.
     */
    private String playState;

    public void setPlaying(String state) {
        playState = state;
    }

    public String getPlaying() {
        return playState;
    }

    private WonderfulItemEntity activityBean;

    public void setActivityBean(WonderfulItemEntity bean) {
        activityBean = bean;
    }

    public WonderfulItemEntity getActivityBean() {
        return activityBean;
    }

    private SoundBean soundBean;

    public void setSoundBean(SoundBean bean) {
        soundBean = bean;
    }

    public SoundBean getSoundBean() {
        return soundBean;
    }

    private ColumnEntity columnBean;

    public void setColumnBean(ColumnEntity columnBean) {
        this.columnBean = columnBean;
    }

    public ColumnEntity getColumnBean() {
        return columnBean;
    }

    private LiveBean liveBean;

    public void setLiveBean(LiveBean liveBean) {
        this.liveBean = liveBean;
    }

    public LiveBean getLiveBean() {
        return liveBean;
    }

    /**
     * Chooses the target from fRedirectColumnId. A value above 0 passes the id and
     * fRedirectColumnType to ColumnActivity.open with the fixed second argument "community". A
     * value of 0 or below passes fCommunityId as a String to CommunityDetailActivity.open instead.
     * For example, id 15 with type 2 calls ColumnActivity.open("15", "community", 2), while id 0
     * with community 8 calls CommunityDetailActivity.open("8"). Both calls are static, so no other
     * object state is needed.
     */
    public void toPage() {

        if (getfRedirectColumnId() > 0) {
            ColumnActivity.open(getfRedirectColumnId() + "", "community", getfRedirectColumnType());
        } else {
            CommunityDetailActivity.open(fCommunityId + "");
        }


    }


    /**
     * A long, unlike the String times fCheckTime, fOnTopTime and fCollectTime in this class.
     */
    private long fCrdate;


    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }


    public int getFCommunityId() {
        return fCommunityId;
    }

    public void setFCommunityId(int fCommunityId) {
        this.fCommunityId = fCommunityId;
    }


    public String getFCreateUserid() {
        return fCreateUserid;
    }

    public void setFCreateUserid(String fCreateUserid) {
        this.fCreateUserid = fCreateUserid;
    }


    /**
     * TopicDetailEntity reaches the same-named field through getfCreateUserType, so the accessor
     * name differs in case between the two classes.
     */
    public String getFCreateUserType() {
        return fCreateUserType;
    }

    public void setFCreateUserType(String fCreateUserType) {
        this.fCreateUserType = fCreateUserType;
    }


    public long getFCrdate() {
        return fCrdate;
    }

    public void setFCrdate(long fCrdate) {
        this.fCrdate = fCrdate;
    }


}
