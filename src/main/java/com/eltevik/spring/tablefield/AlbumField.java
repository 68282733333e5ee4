/*
 * Column names of the album table, kept as string constants so that queries and row parsing share
 * one spelling; the isOperated_ constants are the values stored in the IsOperated column.
 */
package com.eltevik.spring.tablefield;

public class AlbumField {
    public static final String tableName = "D_Album";
    public static final String rowKey = "RowKey";
    public static final String id = "Id";
    public static final String albumName = "Name";
    public static final String authorId = "F_CRUser";
    public static final String authorName = "F_CRUserName";
    public static final String authorIcon = "F_CRUserIcon";
    public static final String categoryList = "CategoryList";
    public static final String labelName = "Label";
    /**
     * simpleIntro and brief name the same column, "Brief", so either constant reads the same
     * value.
     */
    public static final String simpleIntro = "Brief";
    public static final String brief = "Brief";
    public static final String isOperated = "IsOperated"; //关于是否是操作数据，1代表是操作数据
    /**
     * 1 操作数据 0非操作数据
     */
    public static final String isOperated_NO = "0";
    public static final String isOperated_YES = "1";
    public static final String albumIcon = "Icon";
    /**
     * createDate and changeDate use the same F_CRDATE and F_CHDATE column names as the audio
     * table.
     */
    public static final String createDate = "F_CRDATE";
    public static final String changeDate = "F_CHDATE";

    public static final String shareTime = "ShareTimes";  //分享次数
    public static final String audioPlayCount = "AudioPlayTimes";
    public static final String count = "Count";
    public static final String audioCount = "AudioCount";
    public static final String del = "Del";
}
