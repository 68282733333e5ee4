/*
 * Bottom-anchored, dialog-style screen that lists, posts, replies to, likes and shares comments on
 * one object, all taken from a parcelled `VideoInfoBean`. Comments are fetched a page at a time
 * from `queryComment`, sorted either by popularity or by newest. Each next page is requested with
 * a cursor taken from the last entry the adapter already holds. The comment count lives in
 * `mCommentNum`: it is raised after a post or reply and lowered after deletes, then shown in
 * `mTvCommentCount` and broadcast as a sticky `CommentEvent` carrying the caller's row position.
 * Like changes go out as `VideoPraiseEventBean` events, and `open()` starts the screen for a
 * result.
 */
package com.eltevik.spring.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.eltevik.spring.adapter.TopicCommentAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.bean.VideoInfoBean;
import com.eltevik.spring.bean.VideoPraiseEventBean;
import com.eltevik.spring.events.CommentEvent;
import com.eltevik.spring.fragment.EditDialogFragment;
import com.eltevik.spring.interfaces.CommentCountUpdateCallBack;
import com.eltevik.spring.interfaces.CommonCallBack;
import com.eltevik.spring.interfaces.CreateComment;
import com.eltevik.spring.interfaces.ModelCallback;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.PraiseUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.DeviceUtil;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.views.ListViewComment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentDialogActivity extends BaseActivity implements View.OnClickListener {

    public static final String VIDEO_INFO_BEAN = "VideoInfoBean";
    public static final String ITEM_POSITION = "ItemPosition";
    public static final String ACTIVITIES_SHORT_VIDEO_PLAY_ACTIVITY = "activities.ShortVideoPlayActivity";
    public static final String ACTIVITIES_TV_TV_LIVE_ACTIVITY = "activities.tv.TvLiveActivity";
    public static final String COLUMN_DATA = "ColumnData";
    public static final String COLUMN_ID = "COLUMN_ID";
    public static final String IS_PRAISE = "isPraise";
    public static final String OBJECT_ID = "OBJECT_ID";
    private boolean toRefresh;
    public static final String COMMENT_NUM = "Comment_num";
    public static final String COMMENT_TYPE = "Comment_Type";
    public static final String COMMENT_NUM1 = "CommentNum";
    public static final String COMMENT_TYPE1 = "CommentType";
    private TextView mTvCommentCount;
    /**
     * 回复适配器
     */
    private TopicCommentAdapter mAdapter;
    /**
     * 分享
     */
    private ImageView mIvShare;
    /**
     * 点赞图标
     */
    private ImageView mIvPraise;
    public CommentCountUpdateCallBack mCommentCountUpdateCallBack;

    /**
     * 最新或最热
     */
    private TextView mTvCommentSort;

    /**
     * Chooses the sort order and the cursor field. It is false by default, meaning newest first.
     */
    private boolean isHotSort;
    /**
     * 评论数
     */
    private int mCommentNum;
    /**
     * 发布评论
     */
    private TextView mTvReleaseComment;
    /**
     * The object's id, sent as `objid` when querying, posting and praising.
     */
    private int mObjId;
    /**
     * The caller's list position, passed back in every `CommentEvent` so the caller can update
     * that row.
     */
    private int mItemPosition;
    private VideoInfoBean mVideoInfoBean;
    private EditDialogFragment mEditDialogFragment;
    private List<TopicCommentEntity> mNoSendCommentList;
    /**
     * Local like state and like count, seeded from the bean and flipped only after a successful
     * praise call.
     */
    private boolean isPraise;
    private int fLikeNum;

    private MultipleStatusView mMultipleStatusView;
    private SmartRefreshLayout mRefreshLayout;
    private ArrayList dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_comment_list_dialog);
        // A full-width window that wraps its content and sits at the bottom, so it looks like a
        // bottom sheet over the caller.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        Bundle extras = getIntent().getExtras();
        // Every object field comes from the parcelled bean, which `open()` always supplies. The
        // click handlers below read `mVideoInfoBean` directly.
        if (extras != null) {
            mVideoInfoBean = extras.getParcelable(VIDEO_INFO_BEAN);
            mItemPosition = extras.getInt(ITEM_POSITION);
            mObjId = mVideoInfoBean.getfId();
            mCommentNum = mVideoInfoBean.getfCommentNum();
            isPraise = mVideoInfoBean.isPraise;
            fLikeNum = mVideoInfoBean.fLikeNum;
        }
        ListViewComment mListView = findViewById(R.id.listViewCommentDialog);
        LinearLayout mRelComment = findViewById(R.id.ll_tab);
        mTvCommentCount = findViewById(R.id.tv_comment_count);
        mTvCommentSort = findViewById(R.id.tv_comment_sort);
        mTvCommentSort.setOnClickListener(this);
        mTvReleaseComment = findViewById(R.id.iv_release_comment);
        mTvReleaseComment.setOnClickListener(this);
        mIvPraise = findViewById(R.id.iv_topic_detail_praise);
        mIvPraise.setOnClickListener(this);
        mIvShare = findViewById(R.id.iv_topic_detail_share);
        mIvShare.setOnClickListener(this);
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.multiple_status_view_small);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRefreshLayout.getLayoutParams();
        Log.d(TAG, "onCreate:高度: " + DeviceUtil.getCommentHeight(this));
        // Gives the list area a fixed device-derived height, so the wrap-content window keeps the
        // same size whether the list is empty or full.
        layoutParams.height = DeviceUtil.getCommentHeight(this);
        mRefreshLayout.setLayoutParams(layoutParams);
        // Pulling down reloads the first page, and pulling up fetches the page after the last
        // loaded entry.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);

            }
        });

        mNoSendCommentList = new ArrayList<>();
        dataList = new ArrayList();
        mAdapter = new TopicCommentAdapter(this, createCommentCallBack);
        mListView.setAdapter(mAdapter);

        // Shows the count carried in the bean before the first page arrives.
        setCommentNum();

        // The listener receives how many comments a delete removed. With a count of 5 and 2
        // removed, the count becomes 3 and is shown and broadcast. With a count of 1 and 3
        // removed, nothing changes.
        mAdapter.addCommentDeleteListen(changeCommentNum -> {
            if (mCommentNum >= changeCommentNum) {
                mCommentNum -= changeCommentNum;
                setCommentNum();
                updateCommentCallBack();
            }
        });

        PraiseUtils.setGoodStatus(isPraise, mIvPraise);
        // Loads the first page as a refresh, which replaces the adapter's contents.
        loadData(true);
    }


    @Override
    protected void setStatusView() {
    }

    /**
     * Builds a keyset cursor. A refresh, or a load-more on an empty list, sends empty cursor
     * values. Otherwise the last loaded entry supplies the cursor: in hot mode its popularity (42
     * becomes `"42"`, sent with `querytype` 0), and in newest mode its creation time (sent as
     * `checktimestamp` with `querytype` 1).
     */
    @Override
    protected void loadData(boolean isRefresh) {
        List<TopicCommentEntity> array = mAdapter.getArray();
        int size = array.size();
        String popularity = "";
        String checkTimeStamp = "";
        if (!isRefresh) {
            if (size > 0) {
                TopicCommentEntity topicCommentEntity = array.get(size - 1);
                if (isHotSort) {
                    popularity = topicCommentEntity.getFPopularity() + "";
                } else {
                    checkTimeStamp = topicCommentEntity.getfCrdate() + "";
                }
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        map.put("objid", mObjId + "");
        // Fixed object type 1, the same type passed to the edit dialog and to
        // `PraiseUtils.praise`.
        map.put("objtype", "1");
        //querytype（0：最热方式分页，1：最新方式分页）
        if (isHotSort){
            map.put("querytype","0");
            map.put("popularity", popularity);
        }else {
            map.put("querytype","1");
            map.put("checktimestamp", checkTimeStamp);
        }

        // The request runs on the IO scheduler and the result is delivered on the main thread, so
        // the callbacks can touch views.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .queryComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<TopicCommentEntity>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TopicCommentEntity>> listCommonResonseBean) {
                        List<TopicCommentEntity> data = listCommonResonseBean.getData();
                        // A refresh replaces the whole list. An empty or null page clears the list
                        // and shows a zero count label. Only a non-empty page switches the status
                        // view to its content state.
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh();
                            if (data == null || data.size() == 0) {
                                mTvCommentCount.setText("评论 0");
                                mAdapter.setData(new ArrayList<>());
                            } else {
                                mMultipleStatusView.showContent();
                                mAdapter.setData(data);
                            }
                        } else {
                            // On load-more, an empty or null page puts the refresh layout into its
                            // no-more-data state, and a non-empty page is appended after the
                            // existing entries.
                            if (data == null || data.size() == 0) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mRefreshLayout.finishLoadMore();
                                mAdapter.appendData(data);
                            }
                        }

                    }
                });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_topic_detail_praise:
                praise();
                break;
            case R.id.iv_topic_detail_share:
                ShareListActivity.open(CommentDialogActivity.this,
                        mVideoInfoBean.getfPictureContent(),
                        "来自【" + mVideoInfoBean.getfCreateUserName() + "】的话题",
                        mVideoInfoBean.getfTextContent(),
                        3,
                        "",
                        mVideoInfoBean.getfId() + "",
                        false);
                break;
            case R.id.iv_release_comment:
                // Status 0 and status 2 both block posting with a toast, and any other status is
                // allowed through. `praise()` applies the same gate.
                int checkStatus = mVideoInfoBean.getfCheckStatus();
                if (checkStatus == 0) {
                    ToastUtils.showShort("审核中暂不允许操作");
                    return;
                }

                if (checkStatus == 2) {
                    ToastUtils.showShort("审核未通过暂不允许操作");
                    return;
                }

                // The editor opens only when `loginToDo` reports a logged-in user.
                if(LoginUtils.loginToDo(CommentDialogActivity.this,true)){
                    // Passes any saved draft text to the editor and then clears it, so a draft is
                    // offered once.
                    mEditDialogFragment = EditDialogFragment.newInstance(EditDialogFragment.SHOW_TYPE_NONE,
                            mObjId + "", 1,
                            "" + LoginUserUtil.getLoginUser().getUser_id(),
                            mOldCommentMessage);
                    mOldCommentMessage = null;
                    mEditDialogFragment.setmCallback(mCallback);
                    mEditDialogFragment.show(getSupportFragmentManager(), "EditDialog");
                }

                break;
            case R.id.tv_comment_sort:
                hotSortSwitch();
                break;
            default:
                break;
        }
    }

    /**
     * After a successful post, counts the new comment, refreshes the label, broadcasts the count
     * and reloads the first page so the new comment appears in the list.
     */
    ModelCallback mCallback = new ModelCallback() {
        @Override
        public void onGetCorrectResult(CommonResonseBean bean) {
            mCommentNum++;
            setCommentNum();
            updateCommentCallBack();
            loadData(true);
        }

        @Override
        public void onFail(String errorMsg) {
            // Uses the application context, so the toast does not depend on this activity still
            // being alive.
            Toast.makeText(SpringApplication.getAppContext(), errorMsg, Toast.LENGTH_LONG).show();
        }
    };
    /**
     * 老的评论信息
     */
    private String mOldCommentMessage;

    /**
     * 赞
     */
    private void praise() {

        // Blocks liking while status is 0 or 2, the same as posting.
        int checkStatus = mVideoInfoBean.getfCheckStatus();
        if (checkStatus == 0) {
            ToastUtils.showShort("审核中暂不允许操作");
            return;
        }

        if (checkStatus == 2) {
            ToastUtils.showShort("审核未通过暂不允许操作");
            return;
        }
        // Sends the current state so `PraiseUtils` knows whether to like or unlike. The callback
        // flips the local state: with `isPraise` false and `fLikeNum` 7 it becomes true and 8, and
        // those values are posted to EventBus.
        PraiseUtils.praise(
                isPraise,
                "" + mObjId,
                1,
                mIvPraise,
                bean -> {
                    isPraise = !isPraise;
                    if (isPraise) {
                        fLikeNum++;
                    } else {
                        fLikeNum--;
                    }
                    VideoPraiseEventBean videoPraiseEventBean = new VideoPraiseEventBean(mObjId, isPraise, fLikeNum);
                    EventBus.getDefault().post(videoPraiseEventBean);
                }
        );
    }

    /**
     * CreateComment 的回调
     */
    CreateComment createCommentCallBack = new CreateComment() {
        @Override
        public void onCreateComment(TopicCommentEntity content, int position) {
            // Triggered by the adapter when a reply is started on `content` at row `position`. A
            // reply needs a logged-in user.
            if (LoginUtils.loginToDo(Utils.getApp(), false)) {
                DialogUtil.showCommentReplayDialog(CommentDialogActivity.this,content,
                        new CommonCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.showCustomeShortToast("评论成功");
                        // Clears the unsent reply text for that row. The `try` keeps an index
                        // outside the list from stopping the count update and reload that follow.
                        try {
                            if (mNoSendCommentList.size() > 0){
                                mNoSendCommentList.get(position).setNoSendComments(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mCommentNum++;
                        setCommentNum();
                        updateCommentCallBack();
                        loadData(true);
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.showCustomeShortToast("" + error);
                    }
                });
            } else {
                ToastUtils.showCustomeShortToast("请先登录");
            }

        }
    };

    /**
     * 切换评论显示最热还是最新
     */
    private void hotSortSwitch() {
        if (isHotSort) {
            mTvCommentSort.setText("最新");
            isHotSort = false;
        } else {
            mTvCommentSort.setText("最热");
            isHotSort = true;
        }
        toRefresh = true;
        loadData(true);
    }

    /**
     * 更新评论数量.
     */
    private void updateCommentCallBack() {
        // Posted sticky, so a subscriber that registers later still gets the latest count. Each
        // post replaces the previous sticky `CommentEvent`.
        EventBus.getDefault().postSticky(new CommentEvent(mItemPosition, mCommentNum));
    }


    private void setCommentNum() {
        String commentCount = "评论 " + mCommentNum;
        mTvCommentCount.setText(commentCount);

    }

    /**
     * Starts with request code 10 and puts the bean and position into the extras that `onCreate()`
     * reads.
     */
    public static void open(VideoInfoBean videoInfoBean, int itemPosition, Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(VIDEO_INFO_BEAN,videoInfoBean);
        bundle.putInt(ITEM_POSITION,itemPosition);
        ActivityUtils.startActivityForResult(bundle,activity,CommentDialogActivity.class,10);

    }
}
