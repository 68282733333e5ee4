/*
 * Models one entry of the user's comment or like notices. objType says what kind of object obj is,
 * comment holds the comment when there is one, user is the other party and fLikeTime the time of
 * the like. The nested CommentBean and UserBean add no members to TopicCommentEntity and
 * UserHostBean. ObjBean is a flat holder whose filled fields depend on the object type.
 * hasDeleteTopicOrComment folds both a missing obj and its fIsDelete flag into one check, so views
 * can test for deletion before reading obj.
 */
package com.eltevik.spring.bean;

import java.io.Serializable;

/**
 * An entry of "comments about me" or "likes about me": the comment or like, the object it is on
 * (objType: 7 comment, 14 inquiry reply, 15 inquiry, others topic or programme) and the other user.
 */
public class CommentListBean implements Serializable {

    /**
     * Decides how obj's fields are read; the value is stored as received and is not checked
     * against the listed codes.
     */
    private int objType;
    private CommentBean comment;
    private ObjBean obj;
    private UserBean user;
    /**
     * Stored as a long, while ObjBean keeps its present time as a String.
     */
    private long fLikeTime;

    /**
     * True when the liked or commented object has been deleted.
     */
    public boolean hasDeleteTopicOrComment() {
        // A missing obj counts as deleted, so callers need not null-check obj first. Only the
        // exact value 1 marks deletion, so 0 or any other number reads as present.
        return obj == null || obj.getfIsDelete() == 1;
    }

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public long getFLikeTime() {
        return fLikeTime;
    }

    public void setFLikeTime(long fLikeTime) {
        this.fLikeTime = fLikeTime;
    }

    /**
     * Adds no members; every field of the comment comes from TopicCommentEntity.
     */
    public static class CommentBean extends TopicCommentEntity {
    }

    /**
     * Adds no members; the other user's fields come from UserHostBean.
     */
    public static class UserBean extends UserHostBean {
    }

    /**
     * The commented object; which fields are set depends on its type.
     */
    public static class ObjBean implements Serializable {

        /**
         * Kept as a String, as are the parent id and the creator's id.
         */
        private String fId;
        private String fParentId;
        /**
         * The object's own type code, separate from the entry's objType.
         */
        private int fType;
        private String fName;
        private String fPresentTime;
        private String fContent;
        private String fTextContent;
        private String fPictureContent;
        private String fVideoContent;
        private String fSoundContent;
        /**
         * Kept as unparsed text; CommenShareObjectBean describes the fName it contains.
         */
        private String fShareObject;
        private int fShareObjectType;
        private String fCreateUserid;
        private String fCreateUserNickname;
        /**
         * 1 when the object has been deleted.
         */
        private int fIsDelete;

        public String getFId() {
            return fId;
        }

        public void setFId(String fId) {
            this.fId = fId;
        }

        public String getfParentId() {
            return fParentId;
        }

        public void setfParentId(String fParentId) {
            this.fParentId = fParentId;
        }

        public int getFType() {
            return fType;
        }

        public void setFType(int fType) {
            this.fType = fType;
        }

        public String getFName() {
            return fName;
        }

        public void setFName(String fName) {
            this.fName = fName;
        }

        public String getFPresentTime() {
            return fPresentTime;
        }

        public void setFPresentTime(String fPresentTime) {
            this.fPresentTime = fPresentTime;
        }

        public String getFContent() {
            return fContent;
        }

        public void setFContent(String fContent) {
            this.fContent = fContent;
        }

        public String getFTextContent() {
            return fTextContent;
        }

        public void setFTextContent(String fTextContent) {
            this.fTextContent = fTextContent;
        }

        public String getFPictureContent() {
            return fPictureContent;
        }

        public void setFPictureContent(String fPictureContent) {
            this.fPictureContent = fPictureContent;
        }

        public String getFVideoContent() {
            return fVideoContent;
        }

        public void setFVideoContent(String fVideoContent) {
            this.fVideoContent = fVideoContent;
        }

        public String getFSoundContent() {
            return fSoundContent;
        }

        public void setFSoundContent(String fSoundContent) {
            this.fSoundContent = fSoundContent;
        }

        public String getFShareObject() {
            return fShareObject;
        }

        public void setFShareObject(String fShareObject) {
            this.fShareObject = fShareObject;
        }

        public int getFShareObjectType() {
            return fShareObjectType;
        }

        public void setFShareObjectType(int fShareObjectType) {
            this.fShareObjectType = fShareObjectType;
        }

        public String getFCreateUserid() {
            return fCreateUserid;
        }

        public void setFCreateUserid(String fCreateUserid) {
            this.fCreateUserid = fCreateUserid;
        }

        public String getFCreateUserNickname() {
            return fCreateUserNickname;
        }

        public void setFCreateUserNickname(String fCreateUserNickname) {
            this.fCreateUserNickname = fCreateUserNickname;
        }

        /**
         * Compared with 1 by hasDeleteTopicOrComment; no other value counts as deleted.
         */
        public int getfIsDelete() {
            return fIsDelete;
        }

        public void setfIsDelete(int fIsDelete) {
            this.fIsDelete = fIsDelete;
        }
    }
}
