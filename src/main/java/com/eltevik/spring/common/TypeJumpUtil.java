/*
 * Turns an object type code plus an ID or URL into opening the matching screen, usually through a
 * static open method on that screen's activity. There are three entry points. jumpType(int,
 * String, String) packs its arguments into a fresh BannerBean and hands it to
 * jumpType(BannerBean). jumpType(Context, BannerBean) passes the caller's context to the screens
 * that accept one. jumpTypeUseID works from a bare ID and covers fewer types. In each entry point
 * most branches return without opening anything when the ID is empty, and any type without a case
 * falls to default and opens nothing.
 */
package com.eltevik.spring.common;

import android.content.Context;

import com.eltevik.spring.activities.AlbumDetailActivity;
import com.eltevik.spring.activities.ChannelActivity;
import com.eltevik.spring.activities.ChildCommentListActivity;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.NewDetailActivity;
import com.eltevik.spring.activities.PlayProgramActivity;
import com.eltevik.spring.activities.TopicDetailActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.commnunity.CommunityDetailActivity;
import com.eltevik.spring.activities.help.FeedBackListActivity;
import com.eltevik.spring.activities.inquiries.InquiryDetailActivity;
import com.eltevik.spring.activities.inquiries.InquiryReplyDetailActivity;
import com.eltevik.spring.activities.livedetail.FullScreenActivity;
import com.eltevik.spring.activities.subject.SpecialActivity;
import com.eltevik.spring.activities.subject.SubjectDetailActivity;
import com.eltevik.spring.activities.tv.TvColumnActivity;
import com.eltevik.spring.activities.tv.TvLiveActivity;
import com.eltevik.spring.activities.wonderful.VoteDetailBaseActivity;
import com.eltevik.spring.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.spring.base.BaseWebActivity;
import com.eltevik.spring.bean.BannerBean;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.utils.tool.TextUtils;

/**
 * 类描述：详细页面跳转
 */
public class TypeJumpUtil {
    /**
     * 跳转页面说明
     *   "FObjType":1                       专题型(传递ID)
     *   "FObjType":2                       音频直播(传递ID)
     *   "FObjType":3                       阅读新闻(传递链接)
     *   "FObjType":4                       重新收听(传递ID)
     *   "FObjType":5                       原活动界面
     *   "FObjType":6                       两会投票（传递ID）
     *   "FObjType":7                       评论（传递ID）
     *   "FObjType":8                       视频直播或者轮询（传递ID）
     *   "FObjType":9                       用户主页（）
     *   "FObjType":10                      专辑列表（传递ID）
     *   "FObjType":11                      专栏节目（传递ID）
     *   "FObjType":13                      互-动时评（传递ID）[圈子]
     *   "FObjType":14                      采听回复详情
     *   "FObjType":15                      记者采访
     *   "FObjType":16                      广电直播
     *   "FObjType":17                      广播直播
     *   "FObjType":18                      广电栏目
     *   "FObjType":19                      广播栏目
     *   "FObjType":20                      专题
     */


    public static final int Type_Topic = 1;       // 1    专题型
    /**
     * The values match the FObjType codes read from BannerBean. A code only opens something in a
     * method whose switch has a case for it, so a new constant does nothing until the switches
     * that should handle it get a case.
     */
    public static final int Type_Audio = 2;       // 2    音频直播
    public static final int Type_New = 3;         // 3 阅读新闻
    public static final int Type_Relisten = 4;    // 4    重新收听
    public static final int Type_Activity = 5;       // 5  原活动界面
    public static final int Type_Works = 6;          // 6    两会投票
    public static final int Type_Comment = 7;        // 7    评论
    public static final int Type_ActivityLive  = 8;  // 8    视频直播或轮询
    public static final int Type_User          = 9;  // 9    用户主页
    public static final int Type_Album         = 10; // 10   专辑列表
    public static final int Type_Subject       = 11; // 11   专栏节目

    /**
     * There is no constant for 12, so a bean with FObjType 12 reaches the default branch of every
     * switch and opens nothing.
     */
    public static final int Type_Community = 13;      // 13   互-动时评（传递ID）[圈子]
    public static final int Type_Inquiry_Item = 14;   // 14   采听回复详情
    public static final int Type_Inquiry = 15;        // 15   记者采访
    public static final int Type_Channel_TV = 16;     // 16   广电直播
    public static final int Type_Channel_BT = 17;     // 17   广播直播
    public static final int Type_Column_TV = 18;      // 18   广电栏目
    public static final int Type_Column_BT = 19;      // 19   广播栏目
    public static final int Type_New_Special = 20;      // 20   新闻专题列表
    /**
     * Codes 41 and 42 have cases only in jumpType(BannerBean); the Context overload and
     * jumpTypeUseID ignore them.
     */
    public static final int Type_Tv_Comment = 41;      // 41   广电评论
    public static final int Type_Radio_Comment = 42;      // 42   广播评论

    /**
     * For 99 both jumpType overloads open the page in BaseWebActivity, using the object ID when
     * the URL is empty.
     */
    public static final int Type_URL = 99;        // 99 超链接跳转浏览器播放
    /**
     * 9998 needs neither ID nor URL. Both jumpType overloads open the feedback list whatever the
     * bean holds, and jumpTypeUseID has no case for it.
     */
    public static final int Type_Suggestions = 9998;        // 9998 意见反馈列表


    /**
     * Only URL, type and ID are set on the new bean, so branches of jumpType(BannerBean) that also
     * read the name or the recommend icon (types 11 and 99) get whatever a fresh BannerBean holds
     * there. Example: jumpType(10, "7", null) reaches the album branch and opens
     * AlbumDetailActivity with "7".
     */
    public static void jumpType(int type, String targetObjectID, String URL){
        BannerBean bannerBean = new BannerBean();
        bannerBean.setFUrl(URL);
        bannerBean.setFObjType(type);
        bannerBean.setFObjId(targetObjectID);
        jumpType(bannerBean);
    }

    /**
     * 使用传入的Context跳转
     */
    public static void jumpType(Context context, BannerBean bean){
        // Differs from jumpType(BannerBean) branch by branch. It passes the given context to
        // PlayProgramActivity, ChildCommentListActivity and TopicDetailActivity, and opens video
        // live without a login check. It also sends both channel types to ChannelActivity and
        // checks the ID for the column types.
        String targetObjectID = bean.getFObjId();
        int type = bean.getFObjType();
        switch (type) {
            case Type_Activity:         //原活动界面
                // This TextUtils is the app's own helper from utils.tool, not the
                // android.text.TextUtils the live branch below names in full.
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                WonderfulDetailActivity.open(bean.getFObjId());
                break;
            case Type_ActivityLive:        //视频直播
                // A non-empty URL wins over the ID: with a URL set and ID "5", the URL form opens
                // and the ID is not used. With both empty nothing opens, and no login is checked
                // in this overload.
                if (!android.text.TextUtils.isEmpty(bean.getFUrl())) {//直接传入URL
                    FullScreenActivity.goToX5WebView(bean.getFUrl(), LoginUserUtil.getLoginUser(), "");
                } else if (!android.text.TextUtils.isEmpty(targetObjectID)) {//传入直播ID
                    FullScreenActivity.goToX5WebView(targetObjectID,LoginUserUtil.getLoginUser());
                }
                break;
            case Type_Audio:    //音频直播
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                PlayProgramActivity.open(context,bean.getFObjId());
                break;
            case Type_Relisten: //重听
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                PlayProgramActivity.open(context,bean.getFObjId(),"",0,null);
                break;
            case Type_Works://作品
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                break;
            case Type_Comment://传递评论ID
                if (TextUtils.isEmpty(targetObjectID)) {
                    return;
                }
                ChildCommentListActivity.open(context, bean.getFObjId());
                break;
            case Type_New://阅读新闻
                // Type 3 reads the URL rather than the ID and opens NewDetailActivity without
                // checking it for emptiness.
                NewDetailActivity.open(bean.getFUrl(),"");
                break;
            case Type_Topic://专题
                if (TextUtils.isEmpty(targetObjectID)) {
                    return;
                }
                TopicDetailActivity.open(context,bean.getFObjId(),"",null);
                break;
            case Type_User://个人主页
                // Type 9 has no emptiness check here; the ID goes to UserHomePageActivity as it
                // is.
                UserHomePageActivity.open(targetObjectID);
                break;
            case Type_Album://专辑
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                AlbumDetailActivity.open(bean.getFObjId());
                break;
            case Type_Subject://专栏
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                SubjectDetailActivity.open(targetObjectID,"","","");
                break;
            case Type_Community://圈子详情
                if (TextUtils.isEmpty(targetObjectID)) {
                    return;
                }
                CommunityDetailActivity.open(targetObjectID);
                break;
            case Type_Inquiry_Item://采听回复详情
                // The inquiry ID is parsed as an int. A null, empty or non-numeric ID opens
                // nothing.
                try {
                    InquiryReplyDetailActivity.open(Integer.parseInt(targetObjectID));
                } catch (NumberFormatException e) {
                    return;
                }
                break;
            case Type_Inquiry://采听详情
                try {
                    // Integer.parseInt("12") gives 12 and opens that inquiry. "12a", "" or null
                    // throws NumberFormatException, and the catch returns before anything opens.
                    InquiryDetailActivity.open(Integer.parseInt(targetObjectID));
                } catch (NumberFormatException e) {
                    return;
                }
                break;
            // TV live (16) and radio live (17) both go to ChannelActivity here, with the type
            // passed along and no check on the ID. jumpType(BannerBean) sends 16 to TvLiveActivity
            // instead.
            case Type_Channel_TV:
            case Type_Channel_BT:
                ChannelActivity.open(targetObjectID, type);
                break;
            case Type_Column_TV:
            case Type_Column_BT:
                // Only this overload checks the ID for the column types; jumpType(BannerBean)
                // opens ColumnActivity even with an empty ID.
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                ColumnActivity.open(targetObjectID, "", type);
                break;
            case Type_New_Special://新闻专题列表
                SpecialActivity.open(targetObjectID);
                break;
            case Type_URL:   //超链接跳转浏览器播放
                // The URL falls back to the object ID. With the URL empty and ID "abc", "abc" is
                // opened in the web page with the bean's name. With URL and ID both empty the
                // method returns without opening anything.
                String URL = bean.getFUrl();
                if(TextUtils.isEmpty(URL)){
                    URL = bean.getFObjId(); // 没有URL时使用对象ID
                }
                if(TextUtils.isEmpty(URL)){
                    return;
                }
                BaseWebActivity.open(URL,bean.getfName());
                break;
            case Type_Suggestions:   //意见反馈
                FeedBackListActivity.open();
                break;
            // Unknown codes, and 41 and 42 in this overload, end here and open nothing.
            default:
                break;
        }
    }

    /**
     * @param bean
     */
    public static void jumpType(BannerBean bean){
        // Works without a caller context: the topic branch takes ActivityUtils.getTopActivity(),
        // and the other branches call open methods that take no context. This is the overload
        // reached from jumpType(int, String, String), and the only one with cases for 41 and 42.
        String targetObjectID = bean.getFObjId();
        int type = bean.getFObjType() ;
        switch (type) {
            case Type_Activity:         //原活动界面
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                WonderfulDetailActivity.open(bean.getFObjId());
                break;
            case Type_ActivityLive:        //视频直播
                if(TextUtils.isEmpty(targetObjectID)) {
                    return;
                }
                // Video live needs a logged-in user here. A guest sees a toast, and LoginActivity
                // is opened with the live ID instead of the live screen. The bean's URL is not
                // consulted, unlike the Context overload.
                if (LoginUtils.isSomeoneLogin()) {
                    FullScreenActivity.goToX5WebView(targetObjectID,LoginUserUtil.getLoginUser());
                } else {//未登录时先登录
                    ToastUtils.showCustomeShortToast("请先登录");
                    LoginActivity.open(targetObjectID);
                }
                break;
            case Type_Audio:    //音频直播
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                PlayProgramActivity.open(bean.getFObjId());
                break;
            case Type_Relisten: //重听
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                PlayProgramActivity.open(bean.getFObjId(),"",0,null);
                break;
            case Type_Works://作品
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                VoteDetailBaseActivity.open(bean.getFObjId());
                break;
            case Type_Comment://传递评论ID
                if (TextUtils.isEmpty(targetObjectID)) {
                    return;
                }
                ChildCommentListActivity.open(bean.getFObjId());


                break;
            case Type_New://阅读新闻
                NewDetailActivity.open(bean.getFUrl(),"");

                break;
            case Type_Topic://专题
                if (TextUtils.isEmpty(targetObjectID)) {
                    return;
                }
                // The current top activity serves as the context for the topic screen.
                TopicDetailActivity.open(ActivityUtils.getTopActivity(),bean.getFObjId(),"",null);
                break;
            case Type_User://个人主页
                UserHomePageActivity.open(targetObjectID);
                break;
            case Type_Album://专辑
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                AlbumDetailActivity.open(bean.getFObjId());
                break;
            case Type_Subject://专栏
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                // Besides the ID, the subject screen gets the bean's recommend icon and name,
                // which the Context overload passes as empty strings.
                SubjectDetailActivity.open(targetObjectID,bean.getFRecommendIcon(),bean.getfName(),"");
                break;
            case Type_Community://圈子详情
                if (TextUtils.isEmpty(targetObjectID)) {
                    return;
                }
                CommunityDetailActivity.open(targetObjectID);
                break;
            case Type_Inquiry_Item://采听回复详情
                // Same int parsing as the Context overload; a bad ID opens nothing.
                try {
                    InquiryReplyDetailActivity.open(Integer.parseInt(targetObjectID));
                } catch (NumberFormatException e) {
                    return;
                }
                break;
            case Type_Inquiry://采听详情
                try {
                    InquiryDetailActivity.open(Integer.parseInt(targetObjectID));
                } catch (NumberFormatException e) {
                    return;
                }
                break;
            case Type_Channel_TV:
                // TV live needs a numeric ID; nothing opens when it is null, empty or
                // non-numeric. Radio live keeps the string ID with ChannelActivity.
                try {
                    TvLiveActivity.openTvLiveActivity(Integer.parseInt(targetObjectID));
                } catch (NumberFormatException e) {
                    return;
                }
                break;
            case Type_Channel_BT:
                ChannelActivity.open(targetObjectID, type);
                break;
            case Type_Column_TV:
            case Type_Column_BT:
                // There is no ID check here, so 18 or 19 opens ColumnActivity even when the ID is
                // empty or null.
                ColumnActivity.open(bean.getFObjId(),"",type);
                break;
            case Type_New_Special://新闻专题列表
                SpecialActivity.open(targetObjectID);
                break;
            case Type_Radio_Comment://广播评论
                if (TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                // Radio comments (42) open PlayProgramActivity with the same arguments as the
                // relisten branch above.
                PlayProgramActivity.open(bean.getFObjId(),"",0,null);
                break;
            case Type_URL:   //超链接跳转浏览器播放
                String URL = bean.getFUrl();
                if(TextUtils.isEmpty(URL)){
                    URL = bean.getFObjId(); // 没有URL时使用对象ID
                }
                if(TextUtils.isEmpty(URL)){
                    return;
                }
                BaseWebActivity.open(URL,bean.getfName());
                break;
            case Type_Suggestions:   //意见反馈
                FeedBackListActivity.open();
                break;
            case Type_Tv_Comment:
                // TV comments (41) parse the ID as an int with no emptiness check; a bad ID
                // opens nothing.
                try {
                    TvColumnActivity.openTvColumnActivity(Integer.parseInt(targetObjectID));
                } catch (NumberFormatException e) {
                    return;
                }
                break;
            // Any other code, including 12, opens nothing.
            default:
                break;
        }
    }

    /**
     * Handles a type given only an ID. Types 1 to 11, 13 and 15 have cases; 14, 16 to 20, 41, 42,
     * 99 and 9998 reach default and open nothing. Screens that need a context get the top
     * activity.
     */
    public static void jumpTypeUseID(String targetObjectID, int type){
        switch (type) {
            case Type_Activity:         //原活动界面
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                WonderfulDetailActivity.open(targetObjectID);
                break;
            case Type_ActivityLive:        //视频直播
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                break;
            case Type_Audio:    //音频直播
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }

                PlayProgramActivity.open(targetObjectID);
                break;
            case Type_Relisten: //重听
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }

                PlayProgramActivity.open(targetObjectID,"",0,null);
                break;
            case Type_Works://作品
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                break;
            case Type_Comment://传递评论ID
                if (TextUtils.isEmpty(targetObjectID)) {
                    return;
                }
                ChildCommentListActivity.open(targetObjectID);

                break;
            case Type_New://阅读新闻
                // The ID goes in the first argument, the slot the other overloads fill with the
                // URL, and it is not checked for emptiness.
                NewDetailActivity.open(targetObjectID,"");
                break;
            case Type_Topic://专题
                if (TextUtils.isEmpty(targetObjectID)) {
                    return;
                }
                TopicDetailActivity.open(ActivityUtils.getTopActivity(),targetObjectID,"",null);
                break;
            case Type_User://个人主页
                // Unlike both jumpType overloads, type 9 checks the ID here before opening the
                // user page.
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                UserHomePageActivity.open(targetObjectID);
                break;
            case Type_Album://专辑
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                AlbumDetailActivity.open(targetObjectID);
                break;
            case Type_Subject://专栏
                if(TextUtils.isEmpty(targetObjectID)){
                    return;
                }
                break;
            case Type_Community://圈子详情
                if (TextUtils.isEmpty(targetObjectID)) {
                    return;
                }
                break;
            case Type_Inquiry://采听详情
                InquiryDetailActivity.open(Integer.parseInt(targetObjectID));
                break;
            default:
                break;
        }
    }

}
