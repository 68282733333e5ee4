/*
 * Converts a response of praise records into a response of display-ready simple comments, for use
 * as an RxJava mapping step. apply copies the response without its data and maps each record
 * through getSimpleCommentBean. That method builds a title with praiseContent and a spanned
 * summary, and setPraiseContent adds media and share markers. praiseType, fixed in the
 * constructor, decides whether the title names "我" or the record's host. For sent praise, it also
 * replaces the shown user with the logged-in user. mIsTopic is instance state that is reset for
 * every record.
 */
package com.eltevik.spring.message;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.eltevik.spring.bean.CommenShareObjectBean;
import com.eltevik.spring.bean.CommentListBean;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.bean.SimpleCommentBean;
import com.eltevik.spring.common.TypeJumpUtil;
import com.eltevik.spring.fragment.PraiseRecordFragment;
import com.eltevik.spring.utils.blankj.SpanUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.TextUtils;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import java8.util.Optional;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * 赞记录转换为简单评论
 */
public class Praise2SimpleCommentFunction implements Function<CommonResonseBean<List<CommentListBean>>,
        CommonResonseBean<List<SimpleCommentBean>>> {
    private static final String TAG = "Praise2SimpleCommentFun";

    public boolean mIsTopic = false;

    /**
     * 是发送给我的赞还是我发出的赞
     */
    private int praiseType;

    public Praise2SimpleCommentFunction(int type) {
        praiseType = type;
    }

    @Override
    public CommonResonseBean<List<SimpleCommentBean>> apply(CommonResonseBean<List<CommentListBean>> listCommonResonseBean) {
        CommonResonseBean<List<SimpleCommentBean>> simpleCommentBeanCommonResonseBean = CommonResonseBean.clonePropertyExcludeData(listCommonResonseBean);
        Log.d(TAG, "apply: " + listCommonResonseBean.getData());
        // When the data is null, the Optional yields an empty stream, so the result carries an
        // empty list instead of null.
        List<SimpleCommentBean> simpleCommentBeans = Optional.ofNullable(listCommonResonseBean.getData())
                .stream()
                .flatMap(StreamSupport::stream)
                .map(this::getSimpleCommentBean)
                .collect(Collectors.toList());
        simpleCommentBeanCommonResonseBean.setData(simpleCommentBeans);
        return simpleCommentBeanCommonResonseBean;
    }

    /**
     * 评论列表实体转换成 评论bean
     * @param commentListBean 评论
     * @return SimpleCommentBean
     */
    private SimpleCommentBean getSimpleCommentBean(CommentListBean commentListBean) {
        CommentListBean.UserBean userBean = commentListBean.getUser();
        long time = commentListBean.getFLikeTime();
        StringBuilder stringBuilderTitle = new StringBuilder();
        SpanUtils spanUtils = new SpanUtils();
        int type;
        // Reset for each record so a topic flag from an earlier record does not carry over.
        mIsTopic = false;
        if (!commentListBean.hasDeleteTopicOrComment()) {
            type = commentListBean.getObjType();
            // 7: 评论, 14: 答复, 15: 问事, 其余: 话题
            if (type == TypeJumpUtil.Type_Comment) {
                praiseContent(userBean, stringBuilderTitle, "的评论");
                if (commentListBean.getObj().getFContent() == null) {
                    spanUtils.append("评论:").append("");
                } else {
                    spanUtils.append("评论:").append("" + commentListBean.getObj().getFContent());
                }

                // 图片
                String pic = commentListBean.getObj().getFPictureContent();
                if (!TextUtils.isEmpty(pic)) {
                    String[] split = pic.split(",");
                    for (int i = 0; i < split.length; i++) {
                        spanUtils.append("[图片]");
                    }
                }

            } else if (type == TypeJumpUtil.Type_Inquiry_Item) {
                praiseContent(userBean, stringBuilderTitle, "的答复");

                String fContent = commentListBean.getObj().getFTextContent();
                spanUtils.append("答复:");
                if (fContent != null) {
                    spanUtils.append(fContent);
                }

                setPraiseContent(commentListBean, spanUtils, fContent);
            } else if (type == TypeJumpUtil.Type_Inquiry) {
                praiseContent(userBean, stringBuilderTitle, "的问事");

                String fContent = commentListBean.getObj().getFTextContent();
                spanUtils.append("问事:");
                if (fContent != null) {
                    spanUtils.append(fContent);
                }
                setPraiseContent(commentListBean, spanUtils, fContent);
            } else {
                praiseContent(userBean, stringBuilderTitle, "的话题");

                String fContent = commentListBean.getObj().getFTextContent();
                spanUtils.append("话题:");
                if (fContent != null) {
                    spanUtils.append(fContent);
                    mIsTopic = true;
                }
                setPraiseContent(commentListBean, spanUtils, fContent);
            }
        } else {
            // 返回true表示已被删除

            mIsTopic = false;
            // Deleted records are only split into comment and everything else, so a deleted answer
            // or inquiry is shown as a deleted topic.
            type = commentListBean.getObjType();
            if (type == TypeJumpUtil.Type_Comment) {
                praiseContent(userBean, stringBuilderTitle, "的评论");
                spanUtils.append("评论:该评论已删除");
            } else {
                praiseContent(userBean, stringBuilderTitle, "的话题");
                spanUtils.append("话题:该话题已删除");
            }
        }
        // 我发出的赞，显示当前登录用户
        if (this.praiseType == PraiseRecordFragment.PRAISE_TYPE_SEND) {
            userBean = new CommentListBean.UserBean();
            LoginUserEntity loginUser = LoginUserUtil.getLoginUser();
            userBean.setFHostId(loginUser.getUser_id());
            userBean.setFHostName(loginUser.getUser_nickname());
            userBean.setImgIcon(loginUser.getUser_img());
        }

        return new SimpleCommentBean(userBean, stringBuilderTitle, time, spanUtils.create(), mIsTopic);
    }

    /**
     * 追加图片、视频、声音及分享信息
     * @param commentListBean 赞记录
     * @param spanUtils 构建文本
     * @param fContent 文本内容
     */
    private void setPraiseContent(CommentListBean commentListBean, SpanUtils spanUtils, String fContent) {
        // 图片
        String fPictureContent = commentListBean.getObj().getFPictureContent();
        // A picture string that fails to parse as JSON is logged, and no picture markers are
        // added.
        if (!TextUtils.isEmpty(fPictureContent)) {
            try {
                List<PictureContentBean> pictureContentBeans = JSONArray.parseArray(fPictureContent, PictureContentBean.class);
                for (int i = 0; i < pictureContentBeans.size(); i++) {
                    spanUtils.append("[图片]");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //  视频
        if (!TextUtils.isEmpty(commentListBean.getObj().getFVideoContent())) {
            spanUtils.append("[视频]");
        }
        // 音频
        if (!TextUtils.isEmpty(commentListBean.getObj().getFSoundContent())) {
            spanUtils.append("[声音]");
        }

        // 分享信息
        String shareType = commentListBean.getObj().getFShareObjectType() + "";
        String shareObjectString = commentListBean.getObj().getFShareObject();
        // The share name is shown only when the record has no text, and an empty JSON object "{}"
        // is skipped. For example, type 3 with name "X" adds "X[新闻] ".
        if (fContent == null && !TextUtils.isEmpty(shareObjectString)) {
            if (!shareObjectString.equals("{}")) {
                CommenShareObjectBean commenShareObjectBean = JSON.parseObject(shareObjectString, CommenShareObjectBean.class);
                String shareName = commenShareObjectBean.getFName();
                if (shareType.equals("0")) {
                    spanUtils.append(shareName + "[栏目] ");

                } else if (shareType.equals("2")) {
                    spanUtils.append(shareName + "[声音] ");

                } else if (shareType.equals("3")) {
                    spanUtils.append(shareName + "[新闻] ");

                } else if (shareType.equals("4")) {
                    spanUtils.append(shareName + "[回听] ");

                } else if (shareType.equals("5")) {
                    spanUtils.append(shareName + "[活动] ");

                } else if (shareType.equals("6")) {
                    spanUtils.append(shareName + "[活动作品] ");

                } else if (shareType.equals("8")) {
                    spanUtils.append(shareName + "[直播] ");

                } else if (shareType.equals("11")) {
                    spanUtils.append(shareName + "[专题] ");

                } else if (shareType.equals("13")) {
                    spanUtils.append(shareName + "[社区] ");

                } else if (shareType.equals("99")) {
                    spanUtils.append(shareName + "[链接] ");
                }
            }
        }
    }

    /**
     * 构建标题，如"赞了我的评论"
     * @param userBean 用户
     * @param stringBuilderTitle 标题
     * @param praise 被赞对象描述
     */
    private void praiseContent(CommentListBean.UserBean userBean, StringBuilder stringBuilderTitle, String praise) {
        // For received praise on a comment the title reads "赞了我的评论". Otherwise it reads "赞了", then
        // the record user's host name, then the suffix, such as "的话题".
        stringBuilderTitle.append("赞了");
        stringBuilderTitle.append(this.praiseType == PraiseRecordFragment.PRAISE_TYPE_RECEIVED ? "我" : userBean.getFHostName());
        stringBuilderTitle.append(praise);
    }
}
