/*
 * Shows one top-level comment and its replies in a dialog fragment, loading both through
 * queryChildComment and paging the replies with a timestamp cursor. newInstance packs the parent
 * comment id and a dialog height into the arguments, onCreate reads them back, and onCreateView
 * builds the views, starts the first load and registers with EventBus. Each successful load
 * refills the header from the returned parent comment and then either replaces or appends the
 * reply list, depending on whether pageTag is "0". Reply drafts arriving as sticky
 * NoSendCommentEvent are kept in mNoSendCommentList and handed to the reply dialog when the user
 * replies to the parent comment.
 */
package com.eltevik.spring.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.adapter.ChildCommentListAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.events.NoSendCommentEvent;
import com.eltevik.spring.interfaces.CommonCallBack;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.OneImageShowUtils;
import com.eltevik.spring.utils.PraiseUtils;
import com.eltevik.spring.utils.blankj.KeyboardUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.Dynamic;
import com.eltevik.spring.utils.tool.FileUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the header and bottom-bar views, and as the refresh and
 * load-more listener of the SmartRefreshLayout.
 */
public class ChildCommentListFragment extends AppCompatDialogFragment
        implements View.OnClickListener, OnRefreshLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Both are compared with the host activity's getLocalClassName(); either match switches to the
     * compact pop-up title bar, and only the live match also restyles the dialog window.
     */
    public static final String ACTIVITIES_TV_TV_COLUMN_ACTIVITY = "activities.tv.TvColumnActivity";
    public static final String ACTIVITIES_TV_TV_LIVE_ACTIVITY = "activities.tv.TvLiveActivity";
    private TextView mTvTitleBar;
    private ImageView ivCreaterAvater;
    private TextView tvCreaterName;
    private TextView tvCommentContent;
    private TextView tvCheckStatus;
    private ImageView pics;
    private TextView tvUpdateTime, tvReplyNum;
    private TextView tvAccuse;
    private TextView tvGood;
    private TextView tvReply;
    private ChildCommentListAdapter adapter;
    private ListView listview;
    /**
     * Creation time (fCrdate) of the last reply of the most recent non-empty page after it was
     * reversed; onLoadMore turns it into the next pageTag.
     */
    private long checkTime;
    private SmartRefreshLayout pullRefreshList;
    /**
     * Guard for praiseOpt: it is false while a praise request is pending, so a second tap only
     * shows a wait toast instead of sending another request.
     */
    private boolean isTaskOver = true;
    /**
     * Cursor sent as checktimestamp; "0" asks for the first page and makes the load replace the
     * list instead of appending to it.
     */
    private String pageTag = "0";
    /**
     * Together with isPraise, a local copy of the parent comment's like count and like state, set
     * by every successful load and updated in the praise callback.
     */
    private int fLikeNum;
    private boolean isPraise;
    /**
     * Parent comment from the last successful load, null until then, which is why replyComment and
     * the avatar click check it; replyComment may swap it for the matching pending-draft entry.
     */
    private TopicCommentEntity entity;
    private TextView ivReleaseComment;
    private ImageView ivTopicDetailPraise, ivTopicDetailShare;
    private LoginUserEntity loginUser;
    /**
     * Parent comment id from the arguments, used as parentid for loading and as the target of
     * reports and praise.
     */
    private String commentId;
    /**
     * Window height in pixels, applied only when the host is the live activity.
     */
    private int mDialogHeight;
    /**
     * Comments that carry unsent reply drafts, filled by replyCommentEvent and searched by
     * replyComment.
     */
    private List<TopicCommentEntity> mNoSendCommentList;
    /**
     * Index into mNoSendCommentList of the entry used by the open reply dialog, or -1 when no
     * entry matched.
     */
    private int commentPosition;
    private View mView;

    /**
     * Values go through the arguments Bundle so they survive the fragment being recreated by the
     * framework with its no-argument constructor.
     */
    public static ChildCommentListFragment newInstance(String param1, int param2) {
        ChildCommentListFragment fragment = new ChildCommentListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, commentId stays null and mDialogHeight stays 0.
        if (getArguments() != null) {
            commentId = getArguments().getString(ARG_PARAM1);
            mDialogHeight = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the live host gets a full-width, undimmed window with a transparent background,
        // anchored to the bottom with height mDialogHeight; other hosts keep the default dialog
        // window.
        if (ACTIVITIES_TV_TV_LIVE_ACTIVITY.equals(getActivity().getLocalClassName())) {
            Window window = getDialog().getWindow();
            getDialog().setCanceledOnTouchOutside(true);
            // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = 0.0f;
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = mDialogHeight;
            windowParams.gravity = Gravity.BOTTOM;
            window.setAttributes(windowParams);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This registers after initViews creates mNoSendCommentList, so a sticky
        // NoSendCommentEvent delivered during this call finds the list ready. Registration is
        // released in onDestroy.
        mView = inflater.inflate(R.layout.fragment_child_comment_list, container, false);
        setCancelable(true);
        initViews();
        EventBus.getDefault().register(this);
        return mView;
    }

    private void initViews() {
        CommonTitleBar titleBar = mView.findViewById(R.id.titlebar);
        // The standard back button finishes the whole host activity rather than just dismissing
        // this dialog.
        titleBar.getLeftImageButton().setOnClickListener(v -> getActivity().finish());
        mTvTitleBar = titleBar.getCenterTextView();
        RelativeLayout llColumnPopTitlebar = mView.findViewById(R.id.rl_column_pop_title_bar);
        if (getActivity() != null) {
            // Column and live hosts hide the standard title bar and show a compact one whose close
            // button reaches dismiss() through onClick.
            if (ACTIVITIES_TV_TV_COLUMN_ACTIVITY.equals(getActivity().getLocalClassName())
                    || ACTIVITIES_TV_TV_LIVE_ACTIVITY.equals(getActivity().getLocalClassName())) {
                titleBar.setVisibility(View.GONE);
                llColumnPopTitlebar.setVisibility(View.VISIBLE);
                TextView tvColumPopTitle = mView.findViewById(R.id.column_title);
                ImageView ivCloseClumPop = mView.findViewById(R.id.column_close);
                ivCloseClumPop.setOnClickListener(this);
                tvColumPopTitle.setText("评论详情");
            }
        }
        //用于存储正在发送的评论
        mNoSendCommentList = new ArrayList<>();
        // The bottom bar is reused as a reply entry: the praise icon is hidden, and the share icon
        // becomes an emotion button that, like the entry text, opens the reply dialog through
        // onClick.
        ivReleaseComment = (TextView) mView.findViewById(R.id.iv_release_comment);
        ivReleaseComment.setOnClickListener(this);
        ivReleaseComment.setText("回复评论...");
        ivReleaseComment.setBackgroundResource(R.drawable.chat_input_bg);
        ivTopicDetailPraise = (ImageView) mView.findViewById(R.id.iv_topic_detail_praise);
        ivTopicDetailPraise.setVisibility(View.GONE);
        ivTopicDetailShare = (ImageView) mView.findViewById(R.id.iv_topic_detail_share);
        ivTopicDetailShare.setImageResource(R.drawable.rt_emotion);
        ivTopicDetailShare.setOnClickListener(this);
        initListview();
        // loginUser has to be set before loadNetData, because the request reads its user id.
        loginUser = LoginUserUtil.getLoginUser(SpringApplication.getAppContext());
        // 获取评论列表
        loadNetData(true);
    }

    final void loadNetData(boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", loginUser.getUser_id());
        params.put("parentid", commentId);
        params.put("checktimestamp", pageTag);
        RetrofitManager.getInstance().create(RetrofitInterface.class).queryChildComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<TopicCommentEntity>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<TopicCommentEntity> commentResonseBean) {
                        // Both indicators are finished on every success callback, whichever kind
                        // of load started it.
                        pullRefreshList.finishLoadMore();
                        pullRefreshList.finishRefresh();
                        // On an unsuccessful response or one without data, the header and the list
                        // keep their previous contents.
                        if (commentResonseBean.isSuccess()) {
                            if (null != commentResonseBean.getData()) {
                                entity = commentResonseBean.getData();
                                tvCreaterName.setText(entity.getFCreateUserNickname());
                                tvCommentContent.setText(SmileUtils.getSmiledText(entity.getFContent()));
                                tvCheckStatus.setText(entity.getFCheckStatusStr());
                                String iconUrl = entity.getFCreateUserPicture();
                                LoadImageUtils.imageCenterCropDontAni(ivCreaterAvater, iconUrl, R.drawable.default_anchor);
                                String pic = entity.getFPictureContent();
                                // The single picture URL is wrapped in a one-element list for
                                // OneImageShowUtils; with no picture the image view is hidden so a
                                // stale picture from an earlier load cannot remain.
                                if (!TextUtils.isEmpty(pic)) {
                                    pics.setVisibility(View.VISIBLE);
                                    List<PictureContentBean> commentBeanList = new ArrayList<>();
                                    PictureContentBean bean = new PictureContentBean();
                                    bean.setUrl(pic);
                                    commentBeanList.add(bean);
                                    OneImageShowUtils.showOneImage(pics, commentBeanList);
                                } else {
                                    pics.setVisibility(View.GONE);
                                }
                                // The check time is converted to a string and passed with the
                                // current time to build the displayed release time.
                                String timeStamp = Dynamic.formatCommentReleaseTime(new Date(), entity.getFCheckTime() + "");
                                tvUpdateTime.setText(timeStamp);
                                fLikeNum = entity.getFLikeNum();
                                isPraise = entity.isPraise();
                                PraiseUtils.setGoodState(isPraise, tvGood, fLikeNum);
                                List<TopicCommentEntity> childComments = entity.getChildComments();
                                if (childComments != null) {
                                    if (childComments.size() > 0) {
                                        // The page is reversed in place before use; for a returned
                                        // page [X, Y, Z] the adapter gets [Z, Y, X], and checkTime
                                        // takes X's fCrdate as the cursor for the next page.
                                        Collections.reverse(childComments);
                                        checkTime = childComments.get(childComments.size() - 1).getfCrdate();
                                        // An empty or null page skips this block, so the adapter
                                        // and checkTime stay unchanged and the next load-more
                                        // sends the same cursor again.
                                        if ("0".equals(pageTag)) {
                                            adapter.setData(childComments);
                                        } else {
                                            adapter.appendData(childComments);
                                        }
                                    }
                                }
                                // Counts come from everything the adapter holds, so after a
                                // 20-reply page plus a 5-reply page both labels show 25.
                                if (adapter != null) {
                                    int commentNum = adapter.getData().size();
                                    String strTvNum = commentNum + "条回复";
                                    String strReplyNum = "全部回复 " + commentNum;
                                    mTvTitleBar.setText(strTvNum);
                                    tvReplyNum.setText(strReplyNum);
                                }
                            }
                        }
                    }
                });
    }

    private void initListview() {
        pullRefreshList = mView.findViewById(R.id.pull_refresh_list);
        listview = mView.findViewById(R.id.lv_lazy);
        // Row callback for replying to a child comment; a successful reply resets the cursor and
        // reloads the first page, replacing the list.
        adapter = new ChildCommentListAdapter(getActivity(), (bean, position) -> {
            if (LoginUtils.loginToDo(getActivity(), false)) {
                DialogUtil.showCommentReplayDialog(getActivity(), bean, new CommonCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.showCustomeShortToast("评论成功");
                        // This resets the cursor to the first page so the list is replaced.
                        pageTag = "0";
                        loadNetData(true);
                    }

                    @Override
                    public void onError(String str) {
                        ToastUtils.showCustomeShortToast("" + str);
                    }
                });
            } else {
                ToastUtils.showCustomeShortToast("请先登录");
            }
        });

        // The parent comment's detail layout is inflated separately and added as a ListView
        // header, so it scrolls together with the replies.
        View childDetail = LayoutInflater.from(getActivity()).inflate(R.layout.activity_child_comment_list, null);
        tvReplyNum = childDetail.findViewById(R.id.tv_comment_reply_num);
        tvCreaterName = childDetail.findViewById(R.id.tv_name);
        tvCommentContent = childDetail.findViewById(R.id.tv_text);
        tvUpdateTime = childDetail.findViewById(R.id.tv_update);
        tvAccuse = childDetail.findViewById(R.id.tv_accuse);
        tvGood = childDetail.findViewById(R.id.tv_good);
        tvReply = childDetail.findViewById(R.id.tv_comment);
        ivCreaterAvater = childDetail.findViewById(R.id.iv_icon);
        ivCreaterAvater.setOnClickListener(v -> {
            if (null != entity) {
                UserHomePageActivity.open(entity.getFCreateUserid(), entity.getFCreateUserNickname());
            }
        });
        tvCheckStatus = childDetail.findViewById(R.id.tv_topic_comment__check_status);
        RelativeLayout.LayoutParams avatarLayoutParams = (RelativeLayout.LayoutParams) ivCreaterAvater.getLayoutParams();
        // The avatar is resized to 38dp on each side, converted to pixels.
        avatarLayoutParams.width = FileUtil.dip2px(Objects.requireNonNull(getActivity()), 38f);
        avatarLayoutParams.height = FileUtil.dip2px(SpringApplication.getAppContext(), 38f);
        childDetail.findViewById(R.id.rv_all).setVisibility(View.GONE);
        pics = childDetail.findViewById(R.id.iv_holder);
        tvAccuse.setVisibility(View.VISIBLE);
        childDetail.findViewById(R.id.view_divide).setVisibility(View.GONE);
        tvAccuse.setOnClickListener(this);
        tvGood.setOnClickListener(this);
        tvReply.setOnClickListener(this);
        // The header is added before setAdapter, because on older Android versions adding a header
        // after setting the adapter throws.
        listview.addHeaderView(childDetail);
        listview.setAdapter(adapter);
        pullRefreshList.setOnRefreshLoadMoreListener(this);
        mNoSendCommentList = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.column_close:
                dismiss();
                break;
            // The emotion button and the reply entry share the reply path, which requires a
            // logged-in user.
            case R.id.iv_topic_detail_share:
            case R.id.iv_release_comment:
                if (LoginUtils.loginToDo(SpringApplication.getAppContext(), false)) {
                    replyComment();
                } else {
                    ToastUtils.showCustomeShortToast("请先登录");
                }
                break;
            case R.id.tv_accuse:
                // 举报主评论
                ReportActivity.open(commentId, ReportActivity.TYPE_COMMENT);
                break;
            case R.id.tv_comment:
                if (LoginUtils.loginToDo(Utils.getApp(), false)) {
                    replyComment();
                } else {
                    ToastUtils.showCustomeShortToast("请先登录");
                }
                break;
            // Praising also requires login; praiseOpt applies its own guard against repeated taps.
            case R.id.tv_good:
                if (LoginUtils.loginToDo(Utils.getApp(), false)) {
                    praiseOpt();
                } else {
                    ToastUtils.showCustomeShortToast("请先登录");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 顶级评论点赞操作
     */
    private void praiseOpt() {
        // isTaskOver returns to true only inside the PraiseUtils callback, so until that callback
        // runs, every tap only shows the wait toast.
        if (isTaskOver) {
            isTaskOver = false;
            // The callback mirrors the server change locally: with isPraise false and fLikeNum 5,
            // the count becomes 6 and isPraise becomes true; a second toggle returns it to 5 and
            // false.
            PraiseUtils.praise(isPraise, commentId, 7, tvGood, fLikeNum, bean -> {
                //点赞个数先变化，再变化点赞的状态
                if (isPraise){
                    fLikeNum = fLikeNum-1;
                }else{
                    fLikeNum = fLikeNum+1;
                }
                isPraise = !isPraise;
                isTaskOver = true;
            });
        } else {
            ToastUtils.showCustomeShortToast("正在处理中，请稍后...");
        }
    }

    private void replyComment() {
        if (null != entity) {
            // This local commentId shadows the field; it is the loaded entity's id, not the one
            // from the arguments.
            String commentId = entity.getFId();
            commentPosition = -1;
            if (mNoSendCommentList.size() > 0) {
                for (int i = 0; i < mNoSendCommentList.size(); i++) {
                    String tempCommentId = mNoSendCommentList.get(i).getFId();
                    if (commentId.equals(tempCommentId)) {
                        commentPosition = i;
                        // The entity is replaced by the pending entry so that the reply dialog
                        // opens with the saved draft.
                        entity = mNoSendCommentList.get(i);
                        break;
                    }
                }
            }
            DialogUtil.showCommentReplayDialog(getActivity(), entity, new CommonCallBack() {
                @Override
                public void onSuccess(Object result) {
                    ToastUtils.showCustomeShortToast("评论成功");
                    try {
                        // After a successful send, the saved draft on the matched entry is cleared
                        // so it is not offered again; the index check skips this when nothing
                        // matched.
                        if (commentPosition >= 0 && mNoSendCommentList.size() > 0) {
                            mNoSendCommentList.get(commentPosition).setNoSendComments(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (getActivity() != null) {
                        KeyboardUtils.hideSoftInput(getActivity());
                    }
                    // The cursor is reset so the reload replaces the list and includes the new
                    // reply.
                    pageTag = "0";
                    loadNetData(true);
                }

                @Override
                public void onError(String str) {
                    ToastUtils.showCustomeShortToast("" + str);
                }
            });
        } else {
            // Before any successful load there is no parent comment to reply to, so only a toast
            // is shown.
            ToastUtils.showCustomeShortToast("评论失败,请重新进入此页面");
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void replyCommentEvent(NoSendCommentEvent event) {
        TopicCommentEntity commentBean = event.commentBean;
        // Guards against delivery before initViews has created the list. Returning
        // here leaves the event sticky, because removeStickyEvent is never reached.
        if (mNoSendCommentList == null) {
            return;
        }
        // A matching pending entry gets the event's draft copied onto it; otherwise the event bean
        // is appended. The sticky event is removed so it is not delivered again.
        boolean found = false;
        for (int i = 0; i < mNoSendCommentList.size(); i++) {
            String tempCommentId = mNoSendCommentList.get(i).getFId();
            // The event bean's id must be non-null, because equals is called on it.
            String commentId = commentBean.getFId();
            if (commentId.equals(tempCommentId)) {
                mNoSendCommentList.get(i).setNoSendComments(commentBean.getNoSendComments());
                found = true;
                break;
            }
        }
        if (!found) {
            mNoSendCommentList.add(commentBean);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The cursor becomes the last reply's fCrdate as a string, so a checkTime of 1234 sends
        // checktimestamp "1234" and the result is appended.
        pageTag = checkTime + "";
        loadNetData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh always restarts from the first page and replaces the list.
        pageTag = "0";
        loadNetData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreateView and stops delivery of
        // NoSendCommentEvent to this fragment.
        EventBus.getDefault().unregister(this);
    }
}
