/*
 * Declares the app's HTTP API: each method describes one request (verb, path, query parameters and
 * an optional body), and Retrofit generates the code that builds, sends and decodes it. Most
 * methods return an RxJava Observable of CommonResonseBean around a typed payload, so nothing is
 * sent until a caller subscribes, and then the decoded envelope is emitted. A few return Call for
 * synchronous or callback use, and download emits the raw body. Parameters mostly travel in the
 * query string, either named one by one or as a map the caller builds, while posts with content
 * carry a RequestBody the caller prepares. Several paths are declared more than once with
 * different payload types, so the method a caller picks decides how the same response is decoded.
 */
package com.eltevik.spring.nets;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.activities.inquiries.InquiryDetailBean;
import com.eltevik.spring.activities.search.bean.KeyWordSearchBean;
import com.eltevik.spring.activities.subject.beans.ZhuanTiBean;
import com.eltevik.spring.activities.subject.beans.ZhuanTiModuleBean;
import com.eltevik.spring.activities.tv.TvProgramBean;
import com.eltevik.spring.activities.user_home_page.CommunityBean;
import com.eltevik.spring.bean.ADBean;
import com.eltevik.spring.bean.ActivityWorkEntity;
import com.eltevik.spring.bean.AlbumCataGory;
import com.eltevik.spring.bean.AlbumDetailBean;
import com.eltevik.spring.bean.AlbumTypeBean;
import com.eltevik.spring.bean.BadgeBean;
import com.eltevik.spring.bean.BindInfoBean;
import com.eltevik.spring.bean.BlackPerson;
import com.eltevik.spring.bean.ChannelDataEntity;
import com.eltevik.spring.bean.CheckPhoneBean;
import com.eltevik.spring.bean.ColumnDataEntity;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.CommentListBean;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.CommunityBridgeBean;
import com.eltevik.spring.bean.CommunityDetailBridgeBean;
import com.eltevik.spring.bean.EventEntity;
import com.eltevik.spring.bean.FeedBackBean;
import com.eltevik.spring.bean.GiftsListBean;
import com.eltevik.spring.bean.HotSearchBean;
import com.eltevik.spring.bean.HuaweiObsTokenBean;
import com.eltevik.spring.bean.InquiryBean;
import com.eltevik.spring.bean.InquiryFirstRecordBean;
import com.eltevik.spring.bean.InquiryHomeBean;
import com.eltevik.spring.bean.LikeUserEntity;
import com.eltevik.spring.bean.LiveBean;
import com.eltevik.spring.bean.LiveBridgeBean;
import com.eltevik.spring.bean.LiveTvBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.MediaDataEntity;
import com.eltevik.spring.bean.MessageCenterBean;
import com.eltevik.spring.bean.MyTopicBean;
import com.eltevik.spring.bean.NotificationBean;
import com.eltevik.spring.bean.OtherUserInfoEntity;
import com.eltevik.spring.bean.PostResultBean;
import com.eltevik.spring.bean.ProgramInfoDataEntity;
import com.eltevik.spring.bean.RadioEntity;
import com.eltevik.spring.bean.ReportDataEntity;
import com.eltevik.spring.bean.ShareBean;
import com.eltevik.spring.bean.SignInfoEntity;
import com.eltevik.spring.bean.SmsResponseBean;
import com.eltevik.spring.bean.SoundBookBean;
import com.eltevik.spring.bean.SubjectBean;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.bean.TopicDataEntity;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.bean.TopicSearch;
import com.eltevik.spring.bean.UpdateBean;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.bean.UserInfoDataEntity;
import com.eltevik.spring.bean.VideoInfoBean;
import com.eltevik.spring.bean.WelcomeIconBean;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.bean.WonderfulListEntity;
import com.eltevik.spring.bean.WorkInfoBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitInterface {
    /**
     * 登陆接口
     *
     * @param mobile   手机号
     * @param password 密码
     * @return 用户基本信息
     */
    @POST("authentication/login")
    Observable<CommonResonseBean<LoginUserEntity>> login(@Query("username") String mobile, @Query("password") String password);

    /**
     * 短信验证码登录
     */
    @POST("authentication/mobile")
    Observable<CommonResonseBean<LoginUserEntity>> smsMessageLogin(@Query("mobile") String mobile, @Query("smscode") String smscode, @Query("os") String os);

    /**
     * @Title QueryHostList
     * @Description 获取主播列表
     */
    @GET("public/api/v1/host-list")
    Observable<CommonResonseBean<List<UserHostBean>>> QueryHostList(@QueryMap Map<String, String> map);

    /**
     * 获取 节目单接口 7天内的节目列表
     */
    @GET("public/api/v1/oneday-programs")
    Observable<CommonResonseBean<List<ColumnEntity>>> queryPrograms(@QueryMap Map<String, String> map);

    /**
     * @Description 全部电台列表
     */
    @GET("public/api/v1/all-medias")
    Observable<CommonResonseBean<List<ChannelDataEntity>>> QueryRadioMedia();

    /**
     * 获取其他用户信息
     *
     * @param map 查询参数
     */
    @GET("public/api/v1/get-other-user-info")
    Observable<CommonResonseBean<OtherUserInfoEntity>> queryOtherUserInfo(@QueryMap Map<String, String> map);

    //最新回顾

    /**
     * 栏目某天内的节目列表（回顾）
     * 说明:
     * 该接口是为了获取栏目最新回顾的具体信息
     */
    @GET("public/api/v1/column-programs")
    Observable<CommonResonseBean<List<ColumnEntity>>> queryReviewList(@QueryMap Map<String, String> map);

    /**
     * 节目的详细信息接口
     */
    @GET("public/api/v1/program-info")
    Observable<CommonResonseBean<ProgramInfoDataEntity>> queryProgramInfo(@QueryMap Map<String, String> map);

    /**
     * public/api/v1/sound
     *
     * @param map id 音频id userid
     */
    @GET("public/api/v1/sound")
    Observable<CommonResonseBean<ProgramInfoDataEntity>> querySoundInfo(@QueryMap Map<String, String> map);


    /**
     * 点赞和反馈
     */


    /**
     * 栏目点赞接口
     */
    @POST("api/v1/praise")
    Observable<CommonResonseBean> updatePraise(@Query("objectid") String objectid, @Query("objecttype") int objecttype, @Query("userid") String userid, @Query("os") String os);

    /**
     * 取消点赞
     */
    @POST("api/v1/unpraise")
    Observable<CommonResonseBean> updateUnPraise(@Query("objectid") String objectid, @Query("objecttype") int objecttype, @Query("userid") String userid);

    /**
     * 关注
     *
     * @param map id 媒体id userid 用户id
     */
    @POST("api/v1/like")
    Observable<CommonResonseBean> updateLike(@QueryMap Map<String, String> map);

    /**
     * 关注
     *
     * @param id 媒体id userid 用户id
     */
    @POST("api/v1/like")
    Observable<CommonResonseBean> updateLike(@Query("starid") String id, @Query("userid") String userid, @Query("os") String os);

    /**
     * 取消关注
     *
     * @param id
     * @param userid
     */
    @POST("api/v1/unlike")
    Observable<CommonResonseBean> updateUnLike(@Query("starid") String id, @Query("userid") String userid);

    /**
     * 获取点赞用户列表
     *
     * @param map id 媒体id
     */
    @GET("public/api/v1/like-user-list")
    Observable<CommonResonseBean<List<LikeUserEntity>>> queryLikeList(@QueryMap Map<String, String> map);

    /**
     * 获取举报信息
     */
    @GET("api/v1/get-report-info")
    Observable<CommonResonseBean<List<ReportDataEntity>>> queryReportInfo(@QueryMap Map<String, String> map);

    /**
     * 评论的子评论列表
     */
    @GET("public/api/v1/child-comments")
    Observable<CommonResonseBean<TopicCommentEntity>> queryChildComment(@QueryMap Map<String, String> map);

    /**
     * 评论
     */
    @POST("api/v1/comment")
    Observable<CommonResonseBean> releaseComment(@Body RequestBody body, @QueryMap Map<String, String> map);

    /**
     * 获取评论列表
     *
     * @param map 查询参数
     */
    @GET("public/api/v1/obj-comments")
    Observable<CommonResonseBean<List<TopicCommentEntity>>> queryComment(@QueryMap Map<String, String> map);

    /**
     * Because num and needtotalnum are boxed Integers, a caller can pass null to leave either one
     * out of the query string. The payload is a single BlackPerson wrapper rather than a list, so
     * any paging or total count has to be read from that object.
     */
    @GET("api/v1/black-list")
    Observable<CommonResonseBean<BlackPerson>> getBlackList(@Query("userid") String userid, @Query("timestamp") String timestamp, @Query("num") Integer num, @Query("needtotalnum") Integer needtotalnum);

    /**
     * Sends a POST with no body: userid and id go only in the query string, for example
     * "api/v1/del-black?userid=7&id=42". The payload is decoded as a plain String, so the caller
     * gets no structured data back.
     */
    @POST("api/v1/del-black")
    Observable<CommonResonseBean<String>> delBlack(@Query("userid") String userid, @Query("id") String id);

    /**
     * Mirror of delBlack, with the same two query keys and the same String payload. The id here is
     * the user being added, so a later delBlack with the same pair undoes the call.
     */
    @POST("api/v1/add-black")
    Observable<CommonResonseBean<String>> addBlack(@Query("userid") String userid, @Query("id") String id);

    //举报
    @POST("api/v1/report-record")
    Observable<CommonResonseBean> reportInfo(@QueryMap Map<String, String> map);


    /**
     * 删除视频动态
     */
    @POST("api/v1/topic/del")
    Observable<CommonResonseBean> delTopic(@QueryMap Map<String, String> map);

    /**
     * 删除评论
     */
    @POST("api/v1/comment/del")
    Observable<CommonResonseBean> delComment(@QueryMap Map<String, String> map);

    /**
     * 屏蔽视频动态评论
     */
    @POST("api/v1/comment-off-topic")
    Observable<CommonResonseBean> closeTopicComment(@QueryMap Map<String, String> map);

    /**
     * 屏蔽问询评论
     */
    @POST("api/v1/comment-off-inquiryitem")
    Observable<CommonResonseBean> closeInquiryComment(@QueryMap Map<String, String> map);

    /**
     * 开启视频动态评论
     */
    @POST("api/v1/comment-on-topic")
    Observable<CommonResonseBean> openTopicComment(@QueryMap Map<String, String> map);

    /**
     * 开启问询评论
     */
    @POST("api/v1/comment-on-inquiryitem")
    Observable<CommonResonseBean> openInquiryComment(@QueryMap Map<String, String> map);


    /**
     * 置顶
     */
    @POST("api/v1/top-topic")
    Observable<CommonResonseBean> setTopTopic(@QueryMap Map<String, String> map);


    /**
     * 取消置顶
     */
    @POST("api/v1/un-top-topic")
    Observable<CommonResonseBean> cancelTopTopic(@QueryMap Map<String, String> map);

    /**
     * 同步直播
     */
    @POST("api/v1/live-topic")
    Observable<CommonResonseBean> bindLiveTopic(@QueryMap Map<String, String> map);

    @POST("api/v1/un-live-topic")
    Observable<CommonResonseBean> cancelLiveTopic(@QueryMap Map<String, String> map);

    /**
     * 收藏
     */
    @POST
    Observable<CommonResonseBean> collection(@Url String path, @Query("objectid") String id, @Query("objecttype") String objecttype, @Query("userid") String userid, @Query("os") String os);

    /**
     * 取消收藏
     */
    @POST("public/api/v1/uncollect")
    Observable<CommonResonseBean> updateUnCollect(@QueryMap Map<String, String> map);

    @POST("public/api/v1/collect")
    Observable<CommonResonseBean> updateCollect(@QueryMap Map<String, String> map);

    /**
     * 添加观看任务完成记录
     */
    @POST("v1/add-task-log")
    Observable<CommonResonseBean> addTaskLog(@Query("userid") String userid, @Query("type") String objecttype);

    /**
     * 播放数 -- 阅读数
     */
    @POST("public/api/v1/plus-num")
    Observable<CommonResonseBean> plusNum(@Query("objectid") String id, @Query("objecttype") String objecttype, @Query("id") String userId, @Query("os") String os, @Query("opertype") String operType);

    /**
     * Fetches one column's details into ColumnDataEntity. Every query key comes from the caller's
     * map, so the method itself enforces no parameter names.
     */
    @GET("public/api/v1/column-info")
    Observable<CommonResonseBean<ColumnDataEntity>> queryColumnInfo(@QueryMap Map<String, String> map);

    /**
     * Returns the column's topics wrapped in a single TopicDataEntity rather than a bare list. Any
     * paging information therefore arrives inside that object.
     */
    @GET("public/api/v1/column-topics")
    Observable<CommonResonseBean<TopicDataEntity>> queryColumnTopic(@QueryMap Map<String, String> map);

    /**
     * Decodes a single TopicEntity for the live topic linked to a program. The caller has to
     * handle an envelope whose data is absent when no topic exists.
     */
    @GET("public/api/v1/program-live-topic")
    Observable<CommonResonseBean<TopicEntity>> queryLiveTopic(@QueryMap Map<String, String> map);

    /**
     * Loads the first page of a media account into MediaDataEntity, with the identifying
     * parameters supplied in the caller's map.
     */
    @GET("public/api/v1/media-firstpage")
    Observable<CommonResonseBean<MediaDataEntity>> queryMediaInfo(@QueryMap Map<String, String> map);


    //==========================奥点云Api及所需要的数据========================================//
    //获取token
    @GET("/openapi/v1/user/access_token")
    Call<Object> aodianyun(@Query("accessId") String accessId,
                           @Query("accessKey") String accessKey);

    //获取频道列表
    @GET("/openapi/v1/channel")
    Call<Object> aodianyunChannel(@Header("token") String token,
                                  @Query("id") Integer id,
                                  @Query("type") String type);

    //登录
    @POST("/openapi/v1/client/user/login")
    Call<Object> aodianyunLogin(@Header("token") String token,
                                @Header("Content-Type") String Type,
                                @Body RequestBody body);

    //==========================奥点云Api及所需要的数据========================================//


    /**
     * 获取华为OBS上传token（同步）
     */
    @GET("api/v1/get-huawei-obs-token")
    Call<ResponseBody> synGetQiNiuToken();

    /**
     * 获取华为OBS上传token
     */
    @GET("api/v1/get-huawei-obs-token")
    Observable<CommonResonseBean<HuaweiObsTokenBean>> getHuaweiObsToken();

    /**
     * 获取七牛云上传token
     */
    @GET("api/v1/get-qiniu-token")
    Observable<CommonResonseBean> getQiNiuToken();


    /**
     * The Java name pdatetimestamp is sent under the key "checktimestamp". type and num are
     * primitives, so they are always present in the URL. For example, userId "7", type 1, num 20
     * and timestamp "0" produce "?userid=7&type=1&num=20&checktimestamp=0".
     */
    @GET("api/v1/comments-about-me")
    Observable<CommonResonseBean<List<CommentListBean>>> commentRecordList(@Query("userid") String userId, @Query("type") int type, @Query("num") int num, @Query("checktimestamp") String pdatetimestamp);


    /**
     * Same parameters and result type as commentRecordList, but the timestamp goes out as
     * "liketimestamp". A cursor taken from one list must therefore not be passed to the other
     * method under the wrong key.
     */
    @GET("api/v1/likes-about-me")
    Observable<CommonResonseBean<List<CommentListBean>>> praiseRecordList(@Query("userid") String userId, @Query("type") int type, @Query("num") int num, @Query("liketimestamp") String pdatetimestamp);


    /**
     * Lists the activities the user has signed up for, using "signtimestamp" as the cursor key.
     * num is primitive, so a size is always sent.
     */
    @GET("public/api/v1/get-sign-activity-list")
    Observable<CommonResonseBean<List<WonderfulItemEntity>>> getMyActivityList(@Query("userid") String userid, @Query("signtimestamp") String timestamp, @Query("num") int num);


    /**
     * Unlike getMyActivityList, the result is a single WonderfulListEntity wrapper rather than a
     * List, and the cursor key is "endtimestamp". Code that handles both lists cannot share the
     * decoding.
     */
    @GET("public/api/v1/get-activity-list")
    Observable<CommonResonseBean<WonderfulListEntity>> getActivityList(@Query("userid") String userid, @Query("endtimestamp") String endtimestamp, @Query("num") int num);

    /**
     * 精彩装活动详情
     *
     * @param activityId
     */
    @GET("public/api/v1/get-activity-info")
    Observable<CommonResonseBean<WonderfulItemEntity>> getActivityDetail(@Query("id") String activityId);

    /**
     * 活动签到
     *
     */
    @POST("api/v1/sign-activity")
    Observable<CommonResonseBean> signActivity(@Query("userid") String userid, @Body RequestBody body, @Query("activityid") String activityId);

    /**
     * 活动取消签到
     *
     */
    @POST("api/v1/unsign-activity")
    Observable<CommonResonseBean> unSignActivity(@Query("userid") String userid, @Query("activityid") String activityId);

    /**
     * 查询用户签到信息
     *
     * @param userid
     * @param activityId
     */
    @GET("public/api/v1/get-activity-signinfo")
    Observable<CommonResonseBean<SignInfoEntity>> getActivitySignInfo(@Query("userid") String userid, @Query("activityid") String activityId);

    /**
     * 发布作品
     *
     * @param userId
     * @param body
     * @param activityId
     * @param activityWorkId
     */
    @POST("api/v1/activity-work")
    Observable<CommonResonseBean> activityWork(@Query("userid") String userId, @Body RequestBody body, @Query("activityid") String activityId, @Query("activityworkid") String activityWorkId);

    /**
     * 作品投票
     *
     */
    @POST("api/v1/vote-activity-work")
    Observable<CommonResonseBean> voteActivityWork(@Query("userid") String userId, @Query("activityid") String activityId, @Query("workid") String workId);



    /**
     * 获取作品列表
     *
     * @param id
     * @param pageNum
     * @param type
     */
    @GET("public/api/v1/works-of-activity")
    Observable<CommonResonseBean<ActivityWorkEntity>> getActivityWorks(@Query("id") String id, @Query("pagenum") int pageNum, @Query("type") int type, @Query("pagesize") int pageSize);

    /**
     * 获取作品信息
     */
    @GET("public/api/v1/get-activity-work-info")
    Observable<CommonResonseBean<WorkInfoBean>> getWorkInfo(@Query("id") String userId);

    /**
     * 用户社群列表
     */
    @GET("public/api/v1/user-community")
    Observable<CommonResonseBean<CommunityBean>> getCommunityList(@Query("userid") String userId, @Query("id") String page);

    /**
     * 社群话题
     */
    @GET("public/api/v1/community-topics")
    Observable<CommonResonseBean<CommunityDetailBridgeBean>> getCommunityTopicDetail(@Query("userid") String userId, @Query("communityid") String communityId, @Query("checktimestamp") String checkTimestamp, @Query("needcommunityinfo") String needCommunityInfo);

    /**
     * 获取社群评论列表（被评过)
     */
    @GET("public/api/v1/community-about-me")
    Observable<CommonResonseBean<CommunityBridgeBean>> getCommunityAboutMe(@Query("userid") String userid);

    /**
     * 搜索
     */
    @GET("public/api/v1/search")
    Observable<CommonResonseBean<TopicSearch>> searchTopic(@Query("keyword") String keyword, @Query("type") Integer type, @Query("from") Integer from, @Query("size") Integer size);

    /**
     * Shares its path and all four parameters with searchTopic and search. Only the declared
     * payload type differs, so here the response is decoded into CommunityBridgeBean. The caller
     * has to pair this method with the type value whose results fit that shape. from and size are
     * boxed, so null omits them.
     */
    @GET("public/api/v1/search")
    Observable<CommonResonseBean<CommunityBridgeBean>> searchCommunity(@Query("keyword") String keyword, @Query("type") Integer type, @Query("from") Integer from, @Query("size") Integer size);

    /**
     * Generic form of the search call. Each result item stays an untyped fastjson JSONArray inside
     * KeyWordSearchBean, so the caller decides how to read rows whose shape depends on the type it
     * sent.
     */
    @GET("public/api/v1/search")
    Observable<CommonResonseBean<KeyWordSearchBean<JSONArray>>> search(@Query("keyword") String keyword, @Query("type") Integer type, @Query("from") Integer from, @Query("size") Integer size);

    /**
     * Takes only a keyword, sending no type, from or size. The whole payload is left as an untyped
     * JSONArray for the caller to take apart.
     */
    @GET("public/api/v1/searchall")
    Observable<CommonResonseBean<JSONArray>> searchAll(@Query("keyword") String keyword);

    /**
     * 增加打赏次数
     *
     * @param touserid
     * @param mediaid
     * @param giftid
     * @param num
     */
    @POST("api/v1/send-gift")
    Observable<CommonResonseBean> sendGift(@Query("userid") String userid, @Query("touserid") String touserid, @Query("mediaid") String mediaid, @Query("giftid") String giftid, @Query("num") int num);

    /**
     * 发送文字资讯
     *
     */
    @POST("api/v1/inquiry")
    Observable<CommonResonseBean> postInquiryIssue(@Body RequestBody Body, @Query("userid") String userid);

    /**
     * 发布话题
     */
    @POST("api/v1/topic")
    Observable<CommonResonseBean<PostResultBean>> postTopic(@Body RequestBody body, @QueryMap Map<String, String> map);

    /**
     * 删除资讯
     *
     * @param userId
     * @param objtype
     * @param id
     */
    @POST("api/v1/inquiry/del")
    Observable<CommonResonseBean> deleteInquiry(@Query("userid") String userId, @Query("objtype") Integer objtype, @Query("id") Integer id);

    /**
     * 注销账号
     *
     * @param userid
     * @param name
     */
    @POST("api/v1/cancel-account")
    Observable<CommonResonseBean> logoutAccount(@Query("userid") String userid, @Query("name") String name);

    /**
     * 更换手机或绑定手机
     *
     * @param value
     */
    @GET("authentication/check-phone")
    Observable<CommonResonseBean<CheckPhoneBean>> checkPhone(@Query("mobile") String value);

    /**
     * 验证用户验证码是否正确
     */
    @POST("public/api/v1/check-sms-code")
    Observable<CommonResonseBean> checkSmsCode(@Query("mobile") String tel, @Query("smscode") String code);

    /**
     * 修改密码
     */
    @POST("authentication/change-password")
    Observable<CommonResonseBean> setChangePassword(@Query("userid") int userId, @Query("type") String type, @Query("password") String password, @Query("confirmpassword") String confirmpassword, @Query("oldpassword") String oldPasswrod);

    /**
     * Sends all eight values in the query string and decodes a LoginUserEntity, so a successful
     * bind returns user data just as the login calls do. forced is a primitive int and is
     * therefore always sent. String arguments left null (for example, the third-party fields when
     * binding a phone) are dropped from the URL.
     */
    @POST("api/v1/bind-account")
    Observable<CommonResonseBean<LoginUserEntity>> bindAccount(@Query("userid") String userid, @Query("type") String type, @Query("mobile") String mobile, @Query("smscode") String smscode, @Query("forced") int forced, @Query("thirdpartyid") String thirdpartyId, @Query("thirdpartytype") String thirdpartytype, @Query("thirdpartyname") String thirdpartyname);

    /**
     * 解绑账号
     */
    @POST("api/v1/unbind-account")
    Observable<CommonResonseBean> unBindAccount(@QueryMap Map<String, String> map);

    /**
     * 第三方登录接口
     */
    @POST("authentication/thirdpartyid")
    Observable<CommonResonseBean<LoginUserEntity>> thirdPartyLogin(@Body RequestBody Body, @Query("os") String os, @Query("thirdpartyid") String thirdpartyid);

    /**
     * 发送验证码
     *
     * @param mobile
     * @param type
     */
    @POST("authentication/smscode")
    Observable<CommonResonseBean<SmsResponseBean>> sendMessageCode(@Query("mobile") String mobile, @Query("type") String type);

    /**
     * 上报弹窗点击状态
     */
    @POST("public/api/v1/update-popup-clickstatus")
    Observable<CommonResonseBean> uploadClickEvent(@Query("userid") String userid, @Query("logid") String logid);

    /**
     * 获取粉丝列表
     *
     * @param id
     * @param timestamp
     */
    @GET("public/api/v1/get-user-stars-or-fans")
    Observable<CommonResonseBean<List<UserHostBean>>> getUserFocuseOrFans(@Query("id") String id, @Query("userid") String userId, @Query("timestamp") String timestamp, @Query("querytype") String queryType);

    /**
     * 获取用户更多信息
     */
    @GET("public/api/v1/get-user-more-info")
    Observable<CommonResonseBean> getMoreInfo(@Query("userid") String userid, @Query("id") String mediaid, @Query("timestamp") String timestamp, @Query("querytype") String querytype);

    /**
     * 获取直播管理列表
     */
    @GET("public/api/v1/get-user-more-info")
    Observable<CommonResonseBean<List<TopicEntity>>> getUserTopicInfo(@Query("userid") String userid, @Query("id") String mediaid, @Query("timestamp") String timestamp, @Query("querytype") String querytype);

    /**
     * 栏目列表
     */
    @GET("public/api/v1/get-user-more-info")
    Observable<CommonResonseBean<List<ColumnEntity>>> getUserColumnInfo(@Query("userid") String userid, @Query("id") String mediaid, @Query("timestamp") String timestamp, @Query("querytype") String querytype);

    /**
     * 获取资讯列表
     */
    @GET("public/api/v1/get-user-more-info")
    Observable<CommonResonseBean<List<InquiryBean>>> getUserInquiryInfo(@Query("userid") String userid, @Query("id") String mediaid, @Query("timestamp") String timestamp, @Query("querytype") String querytype);

    /**
     * 获取资讯回复列表
     */
    @GET("public/api/v1/get-user-more-info")
    Observable<CommonResonseBean<List<InquiryFirstRecordBean>>> getUserInquiryReplyInfo(@Query("userid") String userid, @Query("id") String mediaid, @Query("timestamp") String timestamp, @Query("querytype") String querytype);

    /**
     * 获取主播更多回顾音频列表
     */
    @GET("public/api/v1/get-user-more-info")
    Observable<CommonResonseBean<List<AlbumTypeBean>>> getUserAlbumInfo(@Query("userid") String userId, @Query("id") String mediaid, @Query("timestamp") String timestamp, @Query("querytype") String querytype);

    /**
     * 获取主播列表信息
     */
    @GET("public/api/v1/get-user-more-info")
    Observable<CommonResonseBean<List<UserHostBean>>> getUserHostInfo(@Query("userid") String userid, @Query("id") String mediaid, @Query("timestamp") String timestamp, @Query("querytype") String querytype);

    /**
     * 获取主播更多奖章
     */
    @GET("public/v1/get-user-medals")
    Observable<CommonResonseBean<BadgeBean>> getUserMedals(@Query("id") String userId);

    /**
     * 获取话题列表
     */
    @GET("api/v1/own-topics")
    Observable<CommonResonseBean<MyTopicBean>> getUserTopic(@Query("userid") String userid, @Query("timestamp") String timestamp, @Query("querytype") String querytype, @Query("num") int num, @Query("needcount") int needCount);

    /**
     * Hits the same endpoint as getUserTopic but sends needcount as a String and sends no num at
     * all. Any page size therefore comes only from server defaults. Both methods decode into
     * MyTopicBean, so callers can share the result handling.
     */
    @GET("api/v1/own-topics")
    Observable<CommonResonseBean<MyTopicBean>> getMyTopicList(@Query("userid") String userid, @Query("timestamp") String timestamp, @Query("needcount") String needCount, @Query("querytype") String queryType);

    /**
     * 视频话题列表
     */
    @GET("public/api/v1/video-topics")
    Observable<CommonResonseBean<List<VideoInfoBean>>> getVideoTopicList(@Query("userid") String userid, @Query("checktimestamp") String checktimestamp, @Query("num") int num);

    /**
     * 更新用户信息
     *
     * @param userid
     */

    @POST("api/v1/update-user-info")
    Observable<CommonResonseBean> updateUserInfo(@Body RequestBody Body, @Query("userid") String userid);

    /**
     * Lives under "api/v1" rather than the "public/api/v1" prefix used by the public lookups such
     * as queryOtherUserInfo. Only userid is passed.
     */
    @GET("api/v1/get-user-info")
    Observable<CommonResonseBean<UserInfoDataEntity>> getUserInfo(@Query("userid") String userId);

    /**
     * 更新极光推送标签
     *
     */
    @POST("api/v1/update-jiguang-tags")
    Observable<CommonResonseBean<String>> updateJPushTags(@Query("userid") String userid, @Query("registrationid") String registrationid, @Query("tagsToAdd") String tagsToAdd, @Query("tagsToRemove") String tagsToRemove, @Query("os") String os);

    /**
     * 获取极光推送标签
     */
    @GET("api/v1/get-jiguang-tags")
    Observable<CommonResonseBean<String>> getJPushTags(@Query("userid") String userid, @Query("registrationid") String registrationid);

    /**
     * 检验版本更新
     */
    @GET("public/api/v1/get-app-version-info")
    Observable<CommonResonseBean<UpdateBean>> checkAppVersion(@Query("type") String type, @Query("lasttimestamp") String lasttimestamp);

    /**
     * 下载文件
     */
    @GET
    @Streaming
        //Stream：下载
    Observable<ResponseBody> download(@Url String url);


    /**
     * The recommendation page is decoded only as far as a fastjson JSONObject. The caller reads
     * each section by key, and a change in the response shape shows up there rather than in the
     * decoder.
     */
    @GET("public/api/v1/recommend-first-page")
    Observable<CommonResonseBean<JSONObject>> getRecommendData(@Query("userid") String userid);

    //获取启动页数据信息
    @GET("public/api/v1/get-start-pages")
    Observable<CommonResonseBean<List<WelcomeIconBean>>> getSplashDataInfo();

    /**
     * Two overloads share this path and differ only in arity. The two-argument form never sends
     * mediaid, so it suits popups that are not tied to a media account.
     */
    @GET("public/api/v1/get-popup-window")
    Observable<CommonResonseBean<ADBean>> getAdPopupWindowData(@Query("userid") String userid, @Query("position") String position);

    /**
     * The three-argument overload adds mediaid between userid and position. All three are Strings,
     * so swapping arguments compiles without error; the order here decides which query key each
     * value lands in.
     */
    @GET("public/api/v1/get-popup-window")
    Observable<CommonResonseBean<ADBean>> getAdPopupWindowData(@Query("userid") String userid, @Query("mediaid") String mediaid, @Query("position") String position);

    /**
     * 获取媒体、个人的资讯列表
     *
     * @param userid    媒体id
     * @param timestamp
     * @param num
     */
    @GET("public/api/v1/inquirys")
    Observable<CommonResonseBean<InquiryHomeBean>> getInquiry(@Query("userid") String userid, @Query("timestamp") String timestamp, @Query("querytype") int queryType, @Query("needotherinfo") int needOtherInfo,
                                                              @Query("num") int num);

    /**
     * 获取最热资讯列表
     */
    @GET("public/api/v1/popular-inquirys")
    Observable<CommonResonseBean<InquiryHomeBean>> getHottestInquiry(@Query("userid") String userid, @Query("popularity") String popularity, @Query("num") int num);

    /**
     * Shares its path with getTvLiveList but sends no type parameter and decodes each item as
     * RadioEntity.DataBean. The two methods can therefore receive differently filtered results
     * from the same endpoint.
     */
    @GET("public/api/v1/radiostation-firstpage")
    Observable<CommonResonseBean<List<RadioEntity.DataBean>>> queryRadioStation();

    /**
     * 获取主播列表
     */


    @GET("public/api/v1/host-new-list")
    Observable<CommonResonseBean<List<UserHostBean>>> getHostList(@Query("userid") String userId);

    /**
     * 获取话题详情
     */
    @GET("public/api/v1/topic")
    Observable<CommonResonseBean<TopicEntity>> getTopicDetail(@Query("userid") String userid, @Query("topicid") String topicId, @Query("os") String os);


    /**
     * Fetches custom share content for the given type and decodes a single ShareBean.
     */
    @GET("public/api/v1/get-share-custom-content")
    Observable<CommonResonseBean<ShareBean>> getShareDingDongFMAppData(@Query("type") String type);


    /**
     * 关注爱听列表
     */
    @GET("public/api/v1/gz-event-list")
    Observable<CommonResonseBean<List<EventEntity>>> getFocusList(@Query("userid") String userId, @Query("timestamp") String timestamp, @Query("num") String num);

    /**
     * 添加关注列表
     */
    @GET("public/api/v1/gz-recommend-host-list")
    @Headers("Cache-Control: no-store")
    Observable<CommonResonseBean<List<UserHostBean>>> getAttentionHostList(@Query("userid") String userId);


    /**
     * endTimestamp is the only parameter, so no page size is sent. A null value drops the key
     * entirely, which asks the server for the first page.
     */
    @GET("public/api/v1/get-live-list")
    Observable<CommonResonseBean<LiveBridgeBean>> getLiveList(@Query("endtimestamp") String endTimestamp);


    /**
     * Loads one live item by id into LiveBean. This is the single-item counterpart of
     * getLiveList's wrapper.
     */
    @GET("public/api/v1/get-live")
    Observable<CommonResonseBean<LiveBean>> getLiveDetail(@Query("id") String id);

    /**
     * 获取主播发布的话题列表
     */
    @GET("public/api/v1/host-topics")
    Observable<CommonResonseBean<List<TopicEntity>>> getAnchorTopic(@Query("userid") String userId, @Query("checktimestamp") String checkTimestamp, @Query("num") String num);


    /**
     * The path is plural, "get-notify-messages", and returns a list paged by timestamp. It differs
     * by one letter from getNotificationData's path, so edits to either string need care.
     */
    @GET("public/api/v1/get-notify-messages")
    Observable<CommonResonseBean<List<NotificationBean>>> getNotificationsData(@Query("userid") String userId, @Query("timestamp") String timestamp);


    /**
     * The path is singular, "get-notify-message", and takes only an id. It decodes one
     * NotificationBean rather than a list.
     */
    @GET("public/api/v1/get-notify-message")
    Observable<CommonResonseBean<NotificationBean>> getNotificationData(@Query("id") String id);


    //全网搜热词
    @GET("public/api/v1/get-search-keywords")
    Observable<CommonResonseBean<List<HotSearchBean>>> getSearchKeywords(@Query("num") String num);


    /**
     * 消息中心统计
     *
     */
    @GET("public/api/v1/get-newest-notify-messages")
    Observable<CommonResonseBean<MessageCenterBean>> getNewestNotifyMessages(@Query("userid") String userId);


    /**
     * 获取主播新话题数量
     *
     */
    @GET("public/api/v1/get-host-topics-num")
    Observable<CommonResonseBean<Integer>> getNewTopicNumber(@Query("checktimestamp") String checkTimestamp);


    /**
     * 配置腾讯SIG信息
     *
     */
    @GET("public/api/v1/get-tecent-usersig")
    Observable<CommonResonseBean<String>> getTencentSig(@QueryMap Map<String, String> params);


    /**
     * Same path and parameters as getTvColumnData. Here the payload is decoded as
     * ColumnDataEntity, while the other method reads it as TvProgramBean. programId is a primitive
     * int and is always sent.
     */
    @GET("public/api/v1/tv-programinfo")
    Observable<CommonResonseBean<ColumnDataEntity>> getTvProgramInfo(@Query("userid") String userId, @Query("programid") int programId);

    /**
     * Reads the same tv-programinfo response as getTvProgramInfo, decoded into TvProgramBean
     * instead. The two methods differ only in which fields of that response end up populated.
     */
    @GET("public/api/v1/tv-programinfo")
    Observable<CommonResonseBean<TvProgramBean>> getTvColumnData(@Query("userid") String userId, @Query("programid") int programId);


    //获取专题信息
    @GET("public/v1/get-zhuanti")
    Observable<CommonResonseBean<SubjectBean>> getZhuanti(@Query("id") String id);

    //获取专题列表
    @GET("public/api/v1/get-new-zhuanti-list")
    Observable<CommonResonseBean<List<SubjectBean>>> getSubjectListData(@Query("createtimestamp") String createtimestamp);


    /**
     * 获取精选节目归宿
     *
     */

    @GET("public/api/v1/get-new-zhuanti")
    Observable<CommonResonseBean<ZhuanTiBean>> getZhuanTiBasic(@Query("id") String id);

    /**
     * 获取精选节目列表
     *
     */

    @GET("public/api/v1/get-new-zhuanti-module")
    Observable<CommonResonseBean<ZhuanTiModuleBean>> getZhuanTiModule(@Query("id") String id, @Query("needbasicinfo") String needbasicinfo, @Query("pagenum") int pagenum, @Query("pagesize") String pagesize);

    /**
     * 攒友回顾模块
     */

    @GET("public/api/v1/sounds-of-album")
    Observable<CommonResonseBean<AlbumDetailBean>> getAlbumListByCategory(@Query("id") String id, @Query("sort") int sort,
                                                                          @Query("needalbuminfo") String needAlbumInfo, @Query("pagenum") int pageNum);

    /**
     * Its path uses the "public/v1" prefix, without "api", as getUserMedals and getZhuanti do. num
     * and include are Strings while position is a primitive int, so position is always sent and
     * the String values can be null to omit them.
     */
    @GET("public/v1/sounds-near")
    Observable<CommonResonseBean<AlbumDetailBean>> getAlbumSoundNearListByCategory(@Query("id") String id, @Query("position") int position,
                                                                                   @Query("needalbuminfo") String needAlbumInfo, @Query("num") String num,
                                                                                   @Query("include") String include);

    /**
     * Takes no parameters and returns the full category list, whose entries supply the category
     * value for getAlbumOfCatagory and getAlbumType.
     */
    @GET("public/api/v1/album-catagory")
    Observable<CommonResonseBean<List<AlbumCataGory>>> getAlbumCatagory();

    /**
     * Same endpoint as getAlbumType, with a boxed num added. Passing null for num makes the
     * request identical to getAlbumType's; only the decoded item type, SoundBookBean, still
     * differs.
     */
    @GET("public/api/v1/albums-of-category")
    Observable<CommonResonseBean<List<SoundBookBean>>> getAlbumOfCatagory(@Query("category") String category, @Query("timestamp") String timestamp, @Query("num") Integer num);

    /**
     * Sends only category and timestamp to the albums-of-category path. Each item is decoded as
     * AlbumTypeBean rather than SoundBookBean.
     */
    @GET("public/api/v1/albums-of-category")
    Observable<CommonResonseBean<List<AlbumTypeBean>>> getAlbumType(@Query("category") String category, @Query("timestamp") String timestamp);

    /**
     * Same path as queryRadioStation, with a primitive int type that is always sent. Items are
     * decoded as LiveTvBean.
     */
    @GET("public/api/v1/radiostation-firstpage")
    Observable<CommonResonseBean<List<LiveTvBean>>> getTvLiveList(@Query("type") int type);


    /**
     * id and num are primitive ints, so both are always sent, and timestamp pages the nested
     * entries. For example, id 5, num 10 and timestamp "0" give "id=5&num=10&timestamp=0"
     * alongside userid and os.
     */
    @GET("public/api/v1/inquiry-details")
    Observable<CommonResonseBean<InquiryDetailBean>> getInquiryDetails(@Query("userid") String userid, @Query("timestamp") String timestamp, @Query("id") int id, @Query("num") int num, @Query("os") String os);


    /**
     * Fetches one inquiry item by its int id. The result is decoded with the same
     * InquiryFirstRecordBean type that getUserInquiryReplyInfo and getLookBackInquiry use for
     * their list entries.
     */
    @GET("public/api/v1/inquiryitem-details")
    Observable<CommonResonseBean<InquiryFirstRecordBean>> getInquiryItemDetail(@Query("userid") String userid, @Query("id") int id, @Query("os") String os);


    //获取回顾
    @GET("public/api/v1/inquiryitem-videos")
    Observable<CommonResonseBean<List<InquiryFirstRecordBean>>> getLookBackInquiry(@Query("userid") String userid, @Query("num") int num, @Query("timestamp") String timestamp);


    /**
     * 获取用户的绑定信息
     *
     * @param userid
     */
    @GET("api/v1/get-bindinfo")
    Observable<CommonResonseBean<BindInfoBean>> getBindInfo(@Query("userid") String userid);

    /**
     * 获取礼物列表
     */
    @GET("api/v1/get-gifts")
    Observable<CommonResonseBean<GiftsListBean>> getGiftsList(@Query("userid") String userid);

    /**
     * num is declared as a String here, unlike the int counts elsewhere, so a null num leaves the
     * page size out of the query string.
     */
    @GET("api/v1/get-feedback-list")
    Observable<CommonResonseBean<List<FeedBackBean>>> getFeedBackList(@Query("userid") String userid, @Query("timestamp") String timestamp, @Query("num") String num);


    //刷新访问 token
    @POST("oauth/token")
    Call<ResponseBody> refreshAccessToken(@Query("grant_type") String grantType, @Query("client_id") String clientId, @Query("refresh_token") String refreshToken, @Query("scope") String scope);
}
