/*
 * Carries the parameters of a share operation and moves them between Android components as a
 * Parcelable. writeToParcel writes objectid, objecttype, opertype, id and os in that order, and
 * the Parcel constructor reads them back in the same order. Changing one order without the other
 * shifts every value.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltevik.spring.utils.tool.LoginUserUtil;

//分享参数
public class ShareParam implements Parcelable {
    public String objectid;//对象id
    public String objecttype;//分享对象类型
    public String opertype;//操作类型
    /**
     * Field initializers run in both constructors, so even unparceling calls
     * LoginUserUtil.getLoginUser() before readString replaces id.
     */
    public String id = LoginUserUtil.getLoginUser().getUser_id();
    public String os = "1";




    protected ShareParam(Parcel in) {
        objectid = in.readString();
        objecttype = in.readString();
        opertype = in.readString();
        id = in.readString();
        os = in.readString();
    }

    public static final Creator<ShareParam> CREATOR = new Creator<ShareParam>() {
        @Override
        public ShareParam createFromParcel(Parcel in) {
            return new ShareParam(in);
        }

        @Override
        public ShareParam[] newArray(int size) {
            return new ShareParam[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectid);
        dest.writeString(objecttype);
        dest.writeString(opertype);
        dest.writeString(id);
        dest.writeString(os);
    }

    public ShareParam() {
    }

}
