/*
 * Column names of the audio table as string constants, with the allowed values of two columns
 * defined beside them: IsOperated takes isOperated_NO or isOperated_YES, and the status column
 * F_SYZT takes the STATUS_ values.
 */
package com.eltevik.spring.tablefield;

public class AudioField {
    public static final String tableName = "D_Audio";
    public static final String rowKey = "RowKey";
    public static final String id = "Id";
    public static final String audioName = "Name";
    public static final String authorId = "F_CRUser";
    public static final String authorName = "F_CRUserName";
    public static final String authorIcon = "F_CRUserIcon";
    public static final String label = "Label";
    /**
     * simpleIntro reads the "Brief" column, the same column name AlbumField uses for its intro.
     */
    public static final String simpleIntro = "Brief";
    public static final String icon = "Icon";   //音频封面
    public static final String codeUrl = "CodedUrl";    //压缩过后的链接
    public static final String isOperated = "IsOperated"; //关于是否是操作数据，1代表是操作数据
    /**
     * 1 操作数据 0非操作数据
     */
    public static final String isOperated_NO = "0";
    public static final String isOperated_YES = "1";

    public static final String length = "Length";  //文件时长
    public static final String timeStamp = "TimeStamp";  //时间戳

    public static final String categoryList = "CategoryList";  //文件分类
    public static final String playTime = "PlayTimes";  //播放次数
    public static final String commentTime = "CommentTimes";  //评论次数
    public static final String goodTime = "PraiseTimes";  //点赞次数
    public static final String isCollected = "AudioIsCollected";  //是否被我收藏
    public static final String count = "Count";
    public static final String size = "Size";

    public static final String audioGUID = "FileGuid";
    public static final String createDate = "F_CRDATE";
    public static final String changeDate = "F_CHDATE";
    /**
     * 数据状态
     */
    public static final String STATUS = "F_SYZT";
    /**
     * Status values run 0, 1, 2 for draft, awaiting audit and released, as the constant names give
     * them; they are strings, so compare them as text, not as numbers.
     */
    public static final String STATUS_DRAFT = "0";
    public static final String STATUS_TO_AUDIT = "1";
    /**
     * 2已发布
     */
    public static final String STATUS_RELEASE = "2";

    public static final String failReason = "RebutReason";

    public static final String del = "Del";

    /**
     * albumId and albumName hold the album an audio belongs to; AlbumField.id and
     * AlbumField.albumName are the matching album-side columns.
     */
    public static final String albumId = "AlbumID";
    public static final String albumName = "AlbumName";
    public static final String codedStatus = "CodedStatus";	    //转码状态
    public static final String uploadOS = "OS";

}
