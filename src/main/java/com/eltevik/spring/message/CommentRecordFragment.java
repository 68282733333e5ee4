/*
 * Shows one user's comment records, either received or sent depending on type, as a paged list
 * with pull-to-refresh and load-more. Each page holds 10 items and is requested with the cursor
 * likeTimeStamp: null for the first page, or the last shown item's FCheckTime for the next. Unsent
 * reply drafts arrive as sticky NoSendCommentEvent posts and are kept per comment FId in
 * mNoSendCommentList. When the user replies, commentReply attaches the matching draft to the reply
 * dialog, clears that draft once the reply succeeds, and reloads from the first page. EventBus
 * registration is tied to the view's lifetime, from onCreateView to onDestroyView.
 */
package com.eltevik.spring.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChildCommentListActivity;
import com.eltevik.spring.bean.CommentListBean;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.events.NoSendCommentEvent;
import com.eltevik.spring.fragment.CommentDialogReciveMenuFragment;
import com.eltevik.spring.interfaces.CommonCallBack;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle4.components.support.RxFragment;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentRecordFragment extends RxFragment implements OnLoadMoreListener, OnRefreshListener, MultiItemTypeAdapter.OnItemClickListener {

    private static final String ARG_PARAM1 = "param1";
    /**
     * Values stored by newInstance and sent unchanged as the request's type;
     * CommentRecordListActivity builds the received tab with 0 and the sent tab with 1.
     */
    public static int TYPE_RECEIVED = 0;
    public static int TYPE_SEND = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multiple_status_view_small)
    MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Defaults to 1 only when the fragment has no arguments; onCreate otherwise overwrites it.
     */
    public int type = 1;
    private ArrayList<CommentListBean> dataList;
    /**
     * Paging cursor for loadData: null requests the first page, otherwise it is the text of the
     * last loaded item's FCheckTime.
     */
    private String likeTimeStamp;
    private CommentListAdapter mCommentListAdapter;
    /**
     * Holds at most one entry per FId, because replyCommentEvent updates an existing entry in
     * place instead of adding a duplicate.
     */
    private List<TopicCommentEntity> mNoSendCommentList;
    /**
     * Index into mNoSendCommentList of the draft matched by the latest commentReply. It is -1
     * when no match is found.
     */
    private int commentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If arguments exist but lack the key, getInt yields 0, which is the received type.
            type = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.recycleview_with_refresh_multi, container, false);
        ButterKnife.bind(this, inflate);
        // The list must exist before register on the next line, because registering delivers any
        // pending sticky event to replyCommentEvent straight away. It is rebuilt on each new view,
        // so drafts kept for an earlier view are dropped.
        mNoSendCommentList = new ArrayList<>();
        EventBus.getDefault().register(this);
        // Loading is shown before the first request is issued from onViewCreated.
        multipleStatusViewSmall.showLoading();
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // initView must run first, since the response handler writes into dataList and the adapter
        // that initView creates.
        loadData(true);
    }

    /**
     * The type travels in the argument Bundle and is read back in onCreate, so it survives the
     * fragment being recreated by the system.
     */
    public static CommentRecordFragment newInstance(int type) {
        CommentRecordFragment fragment = new CommentRecordFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dataList = new ArrayList<>();
        mCommentListAdapter = new CommentListAdapter(getActivity(), dataList);
        recyclerView.setAdapter(mCommentListAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        mCommentListAdapter.setOnItemClickListener(this);
        //回复回显
        mCommentListAdapter.setOnRepleyCommentClickListener((v, childrenPosition) -> {
            commentReply(childrenPosition);
        });
    }

    /**
     * Copies the identifying and author fields of the comment at position into a fresh entity,
     * then looks for a stored draft whose FId matches that comment. For example, with drafts for
     * FIds A and B and a reply to comment B, commentPosition becomes 1 and B's draft text is
     * preset in the dialog. position must be a valid index into dataList. If loginToDo returns
     * false, only a toast is shown.
     */
    private void commentReply(int position) {
        if (LoginUtils.loginToDo(getActivity(), false)) {
            TopicCommentEntity topicCommentEntity = new TopicCommentEntity();
            CommentListBean commentListBean = dataList.get(position);
            CommentListBean.CommentBean commentBean = commentListBean.getComment();
            topicCommentEntity.setFCommentObjId(commentBean.getFCommentObjId());
            topicCommentEntity.setFCommentObjOwnerId(commentBean.getFCommentObjOwnerId());
            topicCommentEntity.setFCommentObjType(commentBean.getFCommentObjType());
            topicCommentEntity.setFParentCommentId(commentBean.getFParentCommentId());
            topicCommentEntity.setFId(commentBean.getFId());
            topicCommentEntity.setFCreateUserid(commentBean.getFCreateUserid());
            topicCommentEntity.setFCreateUserNickname(commentBean.getFCreateUserNickname());
            topicCommentEntity.setFCreateUserPicture(commentBean.getFCreateUserPicture());
            // The clicked comment's own FId; drafts are matched against this value.
            String parentCommentId = topicCommentEntity.getFId();
            // Reset before the search so the success callback cannot clear a draft matched by an
            // earlier reply.
            commentPosition = -1;
            if (mNoSendCommentList.size() > 0) {
                for (int i = 0; i < mNoSendCommentList.size(); i++) {
                    if (parentCommentId.equals(mNoSendCommentList.get(i).getFId())) {
                        commentPosition = i;
                        topicCommentEntity.setNoSendComments(mNoSendCommentList.get(i).getNoSendComments());
                        break;
                    }
                }
            }
            // The callback reads the commentPosition field, so it acts on the draft matched by the
            // most recent commentReply call.
            DialogUtil.showCommentReplayDialog(getActivity(), topicCommentEntity, new CommonCallBack() {
                @Override
                public void onSuccess(Object o) {
                    ToastUtils.showCustomeShortToast("评论成功");
                    try {
                        if (mNoSendCommentList.size() > 0 && commentPosition >= 0) {
                            mNoSendCommentList.get(commentPosition).setNoSendComments(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Clearing the cursor makes the reload fetch the first page, so the new reply
                    // can appear.
                    likeTimeStamp = null;
                    loadData(true);
                }

                @Override
                public void onError(String e) {
                    ToastUtils.showCustomeShortToast("" + e);
                }
            });
        } else {
            ToastUtils.showCustomeShortToast("请先登录");
        }
    }

    private void loadData(boolean isRefresh) {
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        RetrofitManager.getInstance()
                .create(RetrofitInterface.class)
                .commentRecordList(userId, type, 10, likeTimeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<List<CommentListBean>>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<CommentListBean>> oResponse) {
                        List<CommentListBean> beanList = oResponse.getData();
                        if (oResponse.isSuccess()) {
                            // An empty first page only shows the empty state and leaves any
                            // previously loaded items in dataList.
                            if (isRefresh) {
                                if (beanList == null || beanList.size() == 0) {
                                    multipleStatusViewSmall.showEmpty("暂无评论", "暂时没有评论消息");
                                } else {
                                    dataList.clear();
                                    dataList.addAll(beanList);
                                    mCommentListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Load-more appends the page after the existing items; a null page
                                // is ignored and an empty one adds nothing.
                                if (beanList != null) {
                                    dataList.addAll(beanList);
                                    mCommentListAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // The server reported failure, so its message is shown as a toast and
                            // the error state is displayed.
                            ToastUtils.showCustomeShortToast(oResponse.getMessage());
                            multipleStatusViewSmall.showError();
                        }
                    }

                });
    }


    /**
     * Sticky delivery on the main thread lets a draft posted before this fragment registered still
     * reach it at register time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void replyCommentEvent(NoSendCommentEvent event) {
        TopicCommentEntity noSendComments = event.commentBean;
        boolean found = false;
        for (int i = 0; i < mNoSendCommentList.size(); i++) {
            // A draft for an FId already present replaces only the stored draft text; otherwise
            // the event's entity object itself is stored.
            if (noSendComments.getFId().equals(mNoSendCommentList.get(i).getFId())) {
                mNoSendCommentList.get(i).setNoSendComments(noSendComments.getNoSendComments());
                found = true;
                break;
            }
        }
        if (!found) {
            mNoSendCommentList.add(noSendComments);
        }
        // Removing the sticky event stops the same draft from being delivered again to a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so registration stays balanced if the view
        // is created again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (dataList.size() > 0) {
            // The next page starts after the last shown item; for example, a last FCheckTime of
            // 12345 sends the cursor "12345".
            likeTimeStamp = String.valueOf(dataList.get(dataList.size() - 1).getComment().getFCheckTime());
            loadData(false);
        } else {
            // With nothing loaded there is no cursor, so the load-more indicator is finished
            // without a request.
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        likeTimeStamp = null;
        loadData(true);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Skips items that have no comment, then opens the child comment list for the comment's
        // FId.
        if (dataList != null && dataList.get(position) != null && dataList.get(position).getComment() != null) {
            ChildCommentListActivity.open(dataList.get(position).getComment().getFId());
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The menu receives the item, its position and this tab's type. It also gets the adapter
        // and commentReply, so its reply option follows the same draft-matching path as the reply
        // button.
        CommentDialogReciveMenuFragment instance = CommentDialogReciveMenuFragment.getInstance(position, type, dataList.get(position));
        if (mCommentListAdapter != null)
            instance.setAdapter(mCommentListAdapter);
        instance.setCommentReplyMenuClick(this::commentReply);
        if (getActivity() != null)
            instance.show(getActivity().getSupportFragmentManager(), "comment_option");
        return false;
    }

}
