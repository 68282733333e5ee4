/*
 * Holds a response envelope of result, result code, message and a list of DataBean channel
 * records, both classes being Serializable. DataBean keeps a set of stream URLs, a picture, a chat
 * room id and a list of ColumnEntity items. When a column list is assigned, DataBean pushes its
 * own chat room id and other-audio URL into every column. Those two fields must therefore be set
 * before setColumns, or the columns receive whatever values are present at that moment, null by
 * default. clone produces a shallow copy through Object.clone.
 */
package com.eltevik.spring.bean;

import java.io.Serializable;
import java.util.List;

public class RadioEntity implements Serializable {

    private String result;
    /**
     * Exposed as getResultCode/setResultCode even though the field name is all lower case;
     * toString prints it under the name resultcode.
     */
    private String resultcode;
    private String message;
    /**
     * Null until setData is called; the list passed in is stored by reference, not copied.
     */
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultCode() {
        return resultcode;
    }

    public void setResultCode(String resultCode) {
        this.resultcode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RadioEntity{" +
                "result='" + result + '\'' +
                ", resultcode='" + resultcode + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Implementing Cloneable is what lets super.clone in clone succeed instead of throwing
     * CloneNotSupportedException.
     */
    public static class DataBean implements Serializable ,Cloneable {

        private String fId;
        private String fName;
        private String fPicture;
        private String fChatRoomId;
        private String fBriefIntroduction;
        private String fIosAudioLiveUrl;
        private String fOtherAudioLiveUrl;
        private String fIosVideoLiveUrl;
        private String fVideoLiveUrl;
        private String fWebVideoLiveUrl;
        /**
         * Each element carries copies of this bean's chat room id and other-audio URL, written by
         * setColumns at assignment time.
         */
        private List<ColumnEntity> columns;
        /**
         * Primitive, so it reads 0 until set, while the String fields read null.
         */
        private int fLiveSwitch;


        public String getFId() {
            return fId;
        }

        public void setFId(String fId) {
            this.fId = fId;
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

        public String getFChatRoomId() {
            return fChatRoomId;
        }

        public void setFChatRoomId(String fChatRoomId) {
            this.fChatRoomId = fChatRoomId;
        }

        public String getFBriefIntroduction() {
            return fBriefIntroduction;
        }

        public void setFBriefIntroduction(String fBriefIntroduction) {
            this.fBriefIntroduction = fBriefIntroduction;
        }

        public String getFIosAudioLiveUrl() {
            return fIosAudioLiveUrl;
        }

        public void setFIosAudioLiveUrl(String fIosAudioLiveUrl) {
            this.fIosAudioLiveUrl = fIosAudioLiveUrl;
        }

        public String getFOtherAudioLiveUrl() {
            return fOtherAudioLiveUrl;
        }

        public void setFOtherAudioLiveUrl(String fOtherAudioLiveUrl) {
            this.fOtherAudioLiveUrl = fOtherAudioLiveUrl;
        }



        public  List<ColumnEntity> getColumns() {
            return columns;
        }

        /**
         * Precondition: columns is non-null, since size() is called on it before anything is
         * stored. The copy loop runs before the assignment, so with three columns each one gets
         * the values held right now; a later setFChatRoomId does not reach columns already stored.
         */
        public void setColumns( List<ColumnEntity> columns) {
            // each column inherits this channel's chat room and audio stream
            for (int i = 0; i <columns.size() ; i++) {
                columns.get(i).setfChatRoomId(getFChatRoomId());
                columns.get(i).setfOtherAudioLiveUrl(getFOtherAudioLiveUrl());
            }
            this.columns = columns;

        }

        public String getFIosVideoLiveUrl() {
            return fIosVideoLiveUrl;
        }

        public void setFIosVideoLiveUrl(String fIosVideoLiveUrl) {
            this.fIosVideoLiveUrl = fIosVideoLiveUrl;
        }

        public int getFLiveSwitch() {
            return fLiveSwitch;
        }

        public void setFLiveSwitch(int fLiveSwitch) {
            this.fLiveSwitch = fLiveSwitch;
        }

        public String getFVideoLiveUrl() {
            return fVideoLiveUrl;
        }

        public void setFVideoLiveUrl(String fVideoLiveUrl) {
            this.fVideoLiveUrl = fVideoLiveUrl;
        }

        public String getFWebVideoLiveUrl() {
            return fWebVideoLiveUrl;
        }

        public void setFWebVideoLiveUrl(String fWebVideoLiveUrl) {
            this.fWebVideoLiveUrl = fWebVideoLiveUrl;
        }

        @Override
        public DataBean clone() throws CloneNotSupportedException {
            // Object.clone copies field references, so the clone shares the same columns list and
            // ColumnEntity objects with the original; a change made through one shows in the
            // other.
            return (DataBean) super.clone();
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "fId='" + fId + '\'' +
                    ", fName='" + fName + '\'' +
                    ", fPicture='" + fPicture + '\'' +
                    ", fChatRoomId='" + fChatRoomId + '\'' +
                    ", fBriefIntroduction='" + fBriefIntroduction + '\'' +
                    ", fIosAudioLiveUrl='" + fIosAudioLiveUrl + '\'' +
                    ", fOtherAudioLiveUrl='" + fOtherAudioLiveUrl + '\'' +
                    ", columns=" + columns +
                    ", fIosVideoLiveUrl='" + fIosVideoLiveUrl + '\'' +
                    ", fLiveSwitch=" + fLiveSwitch +
                    ", fVideoLiveUrl='" + fVideoLiveUrl + '\'' +
                    ", fWebVideoLiveUrl='" + fWebVideoLiveUrl + '\'' +
                    '}';
        }



    }
}
