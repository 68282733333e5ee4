package com.eltevik.spring.utils;

import com.eltevik.spring.activities.ChildCommentListActivity;
import com.eltevik.spring.bean.BannerBean;
import com.eltevik.spring.bean.CommentListBean;
import com.eltevik.spring.common.TypeJumpUtil;
import com.eltevik.spring.utils.blankj.ToastUtils;

/**
 * Opens what a praise or comment record points at.
 */
public final class CommentPraiseRecordUtils {

    private CommentPraiseRecordUtils() {
    }

    /**
     * Opens the praised object: an inquiry (15) opens its parent inquiry, a reply (14), comment
     * (7) or topic opens itself. Deleted objects only show a toast.
     */
    public static void commentPraiseRecordJump(CommentListBean bean) {
        if (bean == null || bean.getObj() == null) {
            return;
        }
        if (bean.hasDeleteTopicOrComment()) {
            ToastUtils.showCustomeShortToast(bean.getObjType() == TypeJumpUtil.Type_Comment ? "该评论已删除" : "该内容已删除");
            return;
        }
        BannerBean bannerBean = new BannerBean();
        bannerBean.setFObjType(bean.getObjType());
        if (bean.getObjType() == TypeJumpUtil.Type_Inquiry) {
            bannerBean.setFObjId(bean.getObj().getfParentId() + "");
        } else {
            bannerBean.setFObjId(bean.getObj().getFId());
        }
        TypeJumpUtil.jumpType(bannerBean);
    }

    /**
     * Opens the replies under the comment.
     */
    public static void commentJump(CommentListBean.CommentBean comment) {
        if (comment != null) {
            ChildCommentListActivity.open(comment.getFId());
        }
    }
}
