/*
 * Holds one parent-topic record as eleven String fields, filled from JSON by Gson through the
 * @SerializedName keys and carried either as a Java Externalizable stream or as an Android Parcel.
 * Both paths write and read the fields in one fixed order, from id through changeDate, so adding
 * or moving a field means changing writeExternal, readExternal, writeToParcel and the Parcel
 * constructor together. The stream path turns a null field into an empty string, so null comes
 * back as "" after a round trip, while the Parcel path keeps nulls. Equality and hashing rest on
 * id alone.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * 父级话题
 */
public class TopicParentBean implements Externalizable, Parcelable {

    /**
     * Stream version stamp checked when an Externalizable stream is read back; changing it makes
     * streams written with the old value fail with InvalidClassException.
     */
    protected static final long serialVersionUID = 4L;

    //ID
    @SerializedName("RowKey")
    protected String id;
    //名称
    @SerializedName("Name")
    protected String name;
    //图标
    @SerializedName("Icon")
    protected String icon;
    //简介
    @SerializedName("Brief")
    protected String simpleIntro;
    //创建者
    @SerializedName("F_CRUser")
    protected String userId;
    //创建者名称
    @SerializedName("F_CRUserName")
    protected String authorName;
    //创建者图标
    @SerializedName("F_CRUserIcon")
    protected String authorIcon;
    //频道ID
    @SerializedName("ChannelID")
    protected String channelID;
    /**
     * Held as the raw String from JSON; no parsing to a boolean happens in this class.
     */
    @SerializedName("IsOperated")
    protected String isOperated;
    //创建时间
    @SerializedName("F_CRDATE")
    protected String createDate;
    //更新时间
    @SerializedName("F_CHDATE")
    protected String changeDate;


    /**
     * Reads the strings back in exactly the order writeExternal wrote them; after this no field is
     * null, since nulls were written as empty strings.
     */
    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        id = input.readUTF();
        name = input.readUTF();
        icon = input.readUTF();
        simpleIntro = input.readUTF();
        userId = input.readUTF();
        authorName = input.readUTF();
        authorIcon = input.readUTF();
        channelID = input.readUTF();
        isOperated = input.readUTF();
        createDate = input.readUTF();
        changeDate = input.readUTF();
    }

    /**
     * Each field goes through a null check because writeUTF throws NullPointerException on null;
     * writeUTF also throws UTFDataFormatException when a string encodes to more than 65535 bytes,
     * which matters most for long text such as simpleIntro.
     */
    @Override
    public void writeExternal(ObjectOutput output) throws IOException {

        if(id == null){
            output.writeUTF("");
        }else{
            output.writeUTF(id);
        }

        if(name == null){
            output.writeUTF("");
        }else{
            output.writeUTF(name);
        }

        if(icon == null){
            output.writeUTF("");
        }else{
            output.writeUTF(icon);
        }

        if(simpleIntro == null){
            output.writeUTF("");
        }else{
            output.writeUTF(simpleIntro);
        }

        if(userId == null){
            output.writeUTF("");
        }else{
            output.writeUTF(userId);
        }


        if(authorName == null){
            output.writeUTF("");
        }else{
            output.writeUTF(authorName);
        }


        if(authorIcon == null){
            output.writeUTF("");
        }else{
            output.writeUTF(authorIcon);
        }

        if(channelID == null){
            output.writeUTF("");
        }else{
            output.writeUTF(channelID);
        }


        if(isOperated == null){
            output.writeUTF("");
        }else{
            output.writeUTF(isOperated);
        }


        if(createDate == null){
            output.writeUTF("");
        }else{
            output.writeUTF(createDate);
        }


        if(changeDate == null){
            output.writeUTF("");
        }else{
            output.writeUTF(changeDate);
        }

    }

    /**
     * Zero because the Parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor below; writeString accepts null, so nulls
     * survive this path.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(simpleIntro);
        dest.writeString(userId);
        dest.writeString(authorName);
        dest.writeString(authorIcon);
        dest.writeString(channelID);
        dest.writeString(isOperated);
        dest.writeString(createDate);
        dest.writeString(changeDate);
    }

    /**
     * Returns false whenever this bean's id is null or empty, even when obj is this same instance;
     * otherwise ids are compared, so two beans with id "a" are equal and a bean with id "a"
     * against one with a null id is not. Subclass instances pass the instanceof check.
     */
    @Override
    public boolean equals(Object obj) {
        return null != obj && obj instanceof TopicParentBean && !TextUtils.isEmpty(id) && id.equals(((TopicParentBean) obj).getId());
    }

    /**
     * A null id and an empty id both hash to 0, since "".hashCode() is 0.
     */
    @Override
    public int hashCode() {
        // Consistent with equals, which compares by id only.
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Externalizable reading creates the object through this public no-arg constructor and only
     * then calls readExternal, so it must stay public and parameterless.
     */
    public TopicParentBean() {
    }

    /**
     * Android looks up this static field, which must be named CREATOR, to rebuild instances; it
     * delegates to the Parcel constructor.
     */
    public static final Creator<TopicParentBean> CREATOR = new Creator<TopicParentBean>() {
        @Override
        public TopicParentBean createFromParcel(Parcel source) {
            return new TopicParentBean(source);
        }

        @Override
        public TopicParentBean[] newArray(int size) {
            return new TopicParentBean[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes; a mismatch would shift values into the wrong
     * fields without any error.
     */
    public TopicParentBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.simpleIntro = in.readString();
        this.userId = in.readString();
        this.authorName = in.readString();
        this.authorIcon = in.readString();
        this.channelID = in.readString();
        this.isOperated = in.readString();
        this.createDate = in.readString();
        this.changeDate = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSimpleIntro() {
        return simpleIntro;
    }

    public void setSimpleIntro(String simpleIntro) {
        this.simpleIntro = simpleIntro;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorIcon() {
        return authorIcon;
    }

    public void setAuthorIcon(String authorIcon) {
        this.authorIcon = authorIcon;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getIsOperated() {
        return isOperated;
    }

    public void setIsOperated(String isOperated) {
        this.isOperated = isOperated;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(String changeDate) {
        this.changeDate = changeDate;
    }
}
