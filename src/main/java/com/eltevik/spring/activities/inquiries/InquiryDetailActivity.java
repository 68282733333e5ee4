/*
 * Shows one inquiry thread, identified by the parent id in the launching Intent, with its records
 * paged 20 at a time by creation date, and offers reply, collect, more/share and delete actions.
 * loadData fills mInquiryBeanList, which the InquiryDetailAdapter shares. On a refresh, the first
 * record and the response also supply the thread title, creator id, check status and collect flag
 * that the action handlers read later. A thread with a single record gets a trailing null
 * placeholder and load-more is switched off, until a RELEASE_INQUIRY_SUCCESS event removes the
 * placeholder and pulls in the new reply. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.eltevik.spring.activities.inquiries;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.MoreList2Activity;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.InquiryFirstRecordBean;
import com.eltevik.spring.events.EventString;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.CollectUtils;
import com.eltevik.spring.utils.InquiryUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 问事详情
 */
public class InquiryDetailActivity extends BaseActivity implements View.OnClickListener {
    private SmartRefreshLayout mSmartRefreshLayout;
    private MultipleStatusView mMultipleStatusView;
    private RecyclerView recyclerView;
    private List<InquiryFirstRecordBean> mInquiryBeanList;
    /**
     * Check status copied from the first record after each successful load; it decides whether
     * replying and collecting are allowed.
     */
    private int mCheckStatus;
    /**
     * Creator user id from the first record of a refresh, sent as the owner in the delete request
     * and passed to the more menu.
     */
    private int mCreateUserID;
    private int mCurrentClickItem;
    /**
     * Collect state from the last refresh, flipped locally after a collect call or a collect
     * choice in the more menu, and mirrored by the title-bar icon.
     */
    private boolean mIsCollect;
    private boolean mCanParticipate;
    /**
     * Set when a reply has been released, so that the next successful load scrolls to the bottom;
     * cleared once that scroll is done.
     */
    private boolean mHasNewReplyInquiry;
    private ImageView mIvCollect;
    private FloatingActionButton mFabReply;
    public static final String INQUIRY_PARENT_ID = "Inquiry_parent_ID";

    private InquiryDetailAdapter mInquiryDetailAdapter;

    /**
     * 问事id(parent_id)
     */
    private int mInquiryParentID;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Type code sent with the delete and collect requests and passed to the more menu.
     */
    public static final int INQUIRY_TYPE = 15;
    private final boolean mHadDelete = false;
    public static final String HAD_DELETE_TIPS = "该问事已删除";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first load so a RELEASE_INQUIRY_SUCCESS posted while this screen
        // is alive reaches event().
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_inquiry_detail);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without this extra the id keeps its default 0, and every request is then made for id
            // 0.
            mInquiryParentID = bundle.getInt(INQUIRY_PARENT_ID);
        }

        initViews();
        loadData(true);
    }

    private void initViews() {
        initTitleBar();
        mFabReply = (FloatingActionButton) findViewById(R.id.fabInquiryDetail);
        mFabReply.setOnClickListener(v -> {
            if (hadDeleteInquiryTips()) return;

            // A reply is refused when InquiryUtils.check rejects the status or the thread has
            // ended, and also while no record has been loaded.
            if (InquiryUtils.check(mCheckStatus)) {
                return;
            }
            //    已结束
            if (mCheckStatus == InquiryUtils.STATUS_END) {
                ToastUtils.showCustomeShortToast("该问事已完结");
                return;
            }
            if (mInquiryBeanList != null && mInquiryBeanList.size() > 0) {
                InquiryReplyActivity.open(mInquiryParentID);
            } else {
                ToastUtils.showCustomeShortToast("数据为空，暂不能回复");
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewInquiryDetail);
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.multiple_status_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_Inquiry_detail);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more needs a last record for its date cursor, so an empty list ends paging
                // instead.
                if (mInquiryBeanList.size() > 0) {
                    loadData(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        // Created here, before onCreate's first loadData, so the response handler always has a
        // list to clear or append to.
        mInquiryBeanList = new ArrayList<>();
        mInquiryDetailAdapter = new InquiryDetailAdapter(mInquiryBeanList);
        recyclerView.setAdapter(mInquiryDetailAdapter);
        mInquiryDetailAdapter.setOnItemClickListener(position -> {
            mCurrentClickItem = position;
            Intent intent = new Intent(InquiryDetailActivity.this, InquiryReplyDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("INQUIRY_ITEM_ID", mInquiryBeanList.get(position).getFId());
            intent.putExtras(bundle);
            // Request code 1000 is matched in onActivityResult, which reloads the whole thread
            // when the reply detail screen returns RESULT_OK with data.
            startActivityForResult(intent, 1000);
        });
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.titlebar);
        titleBar.getCenterTextView().setText("问事详情");
        titleBar.getLeftImageButton().setOnClickListener(view -> finish());

        // Collect and more icons share this activity as click listener, and onClick tells them
        // apart by view id.
        View rightView = LayoutInflater.from(this).inflate(R.layout.title_bar_right_menu, null);
        mIvCollect = rightView.findViewById(R.id.iv_title_bar_collect);
        mIvCollect.setOnClickListener(this);
        ImageView ivMore = rightView.findViewById(R.id.iv_title_bar_more);
        ivMore.setOnClickListener(this);

        titleBar.setRightView(rightView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                if (data != null && mInquiryDetailAdapter != null) {
                    mSmartRefreshLayout.autoRefresh();
                }
            } else if (requestCode == MoreList2Activity.REQUEST_CODE_MORE) {
                int functionType = data.getIntExtra("FUNCTION_TYPE", 0);
                if (functionType == MoreList2Activity.FUNCTION_DELETE) {
                    // FUNCTION_DELETE asks to delete, and FUNCTION_COLLECT flips the collect state
                    // locally without a request here.
                    deleteInquiry();
                } else if (functionType == MoreList2Activity.FUNCTION_COLLECT) {
                    initCollectStatus(mIsCollect = !mIsCollect);
                }
            }
        }
    }

    private void deleteInquiry() {
        DialogUtils.showCancelYesDialog(InquiryDetailActivity.this, "确认删除吗?", "确认", view -> {
            // Runs only after the user confirms in the dialog; the creator id is sent as a string
            // together with the type code and the thread id.
            RetrofitManager.getInstance().create(RetrofitInterface.class).deleteInquiry(mCreateUserID + "", INQUIRY_TYPE, mInquiryParentID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean>() {
                        @Override
                        public void onSuccess(CommonResonseBean bean) {
                            if (bean.isSuccess()) {
                                ToastUtils.showCustomeShortToast("删除成功");
                                Intent intent = new Intent();
                                // An empty Intent is still passed, so a caller that checks for
                                // non-null result data, such as HottestInquiryFragment, treats
                                // this as a deletion.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    });
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        String loginUserId = LoginUserUtil.getLoginUser().getUser_id();
        String lastCrdate;
        if (isRefresh) {
            lastCrdate = "";
        } else {
            // 只有一条数据时第二项是占位的 null
            if (mInquiryBeanList.size() == 2 && mInquiryBeanList.get(1) == null) {
                // Reading index 1 here would hit the null placeholder, so the date comes from the
                // single real record instead.
                lastCrdate = String.valueOf(mInquiryBeanList.get(0).getFCrdate());
            } else {
                lastCrdate = String.valueOf(mInquiryBeanList.get(mInquiryBeanList.size() - 1).getFCrdate());
            }
        }
        // An empty lastCrdate asks for the first page; otherwise the server is asked for up to 20
        // records after that creation date.
        RetrofitManager.getInstance().create(RetrofitInterface.class).getInquiryDetails(loginUserId, lastCrdate, mInquiryParentID,
                20, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<InquiryDetailBean>>(mMultipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<InquiryDetailBean> bean) {
                        if (bean.isSuccess()) {
                            // A null details list means no records: on a refresh the empty view is
                            // shown, and on paging the layout switches to no-more-data.
                            if (bean.getData().getDetails() == null) {
                                if (isRefresh) {
                                    mSmartRefreshLayout.finishRefresh(true);
                                    mMultipleStatusView.showEmpty("内容为空", "正在积极抢修中");
                                } else {
                                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                                return;
                            }
                            List<InquiryFirstRecordBean> datas = bean.getData().getDetails();
                            if (isRefresh) {
                                mInquiryBeanList.clear();
                                mSmartRefreshLayout.setEnableLoadMore(true);
                                // Thread-level values are taken only on a refresh; paging keeps
                                // what the first page set. The thread title is copied onto the
                                // first record because onClick reads the share title from there.
                                if (datas != null && datas.size() > 0) {
                                    datas.get(0).setfTitle(bean.getData().getFTitle());
                                    mCreateUserID = datas.get(0).getFCreateUserid();
                                    mIsCollect = bean.getData().isIsCollect();
                                    canParticipate(bean);
                                    initCollectStatus(mIsCollect);
                                    mInquiryBeanList.addAll(datas);
                                }
                                mSmartRefreshLayout.finishRefresh(true);
                            } else {
                                mInquiryBeanList.addAll(datas);
                                mSmartRefreshLayout.finishLoadMore(true);
                            }
                            // 只有一条数据的默认底部加一个空的item占位, 不让item向上移动。
                            if (mInquiryBeanList!=null && mInquiryBeanList.size()==1){
                                mInquiryBeanList.add(null);
                                // Load-more stays off so no paged records land after the
                                // placeholder; event() turns it back on once a new reply exists.
                                mSmartRefreshLayout.setEnableLoadMore(false);
                            }
                            if (mInquiryBeanList != null && mInquiryBeanList.size() > 0) {
                                // Index 0 holds the first record of the last refresh, so the
                                // status follows the thread head and not the newest reply.
                                mCheckStatus = mInquiryBeanList.get(0).getFCheckStatus();
                            }
                            mInquiryDetailAdapter.notifyDataSetChanged();
                            if (mHasNewReplyInquiry) {
                                if (mLinearLayoutManager != null) {
                                    // With stackFromEnd the layout anchors to its bottom, and
                                    // jumping to the last adapter position brings the just-loaded
                                    // reply into view.
                                    mLinearLayoutManager.setStackFromEnd(true);
                                    mLinearLayoutManager.scrollToPositionWithOffset(mInquiryDetailAdapter.getItemCount() - 1, Integer.MIN_VALUE);
                                }
                                mHasNewReplyInquiry = false;
                            }
                        } else {
                            if (isRefresh) {
                                mSmartRefreshLayout.finishRefresh(true);
                            } else {
                                mSmartRefreshLayout.finishLoadMore(true);
                            }
                        }
                        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                    }
                });
    }

    /**
     * 当前用户在此问事中是否可以参与回复
     */
    private void canParticipate(CommonResonseBean<InquiryDetailBean> bean) {
        mCanParticipate = bean.getData().isCanParticipate();
        if (mCanParticipate) {
            // Only ever makes the reply button visible; a false flag leaves its current visibility
            // as it is.
            mFabReply.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void event(String event) {
        // Sent after a reply is posted: paging is re-enabled, a load-more fetches records after
        // the last date, and the flag makes that load scroll to the end. The sticky copy is then
        // removed so it is not delivered again.
        if (event.equals(EventString.RELEASE_INQUIRY_SUCCESS)) {
            mSmartRefreshLayout.setEnableRefresh(true);
            mSmartRefreshLayout.setEnableLoadMore(true);
            mSmartRefreshLayout.setNoMoreData(false);
            // Dropping the placeholder first lets new records append right after the real record
            // instead of after a null row.
            mInquiryBeanList.remove(null);
            mSmartRefreshLayout.autoLoadMore();
            mHasNewReplyInquiry = true;
            EventBus.getDefault().removeStickyEvent(EventString.RELEASE_INQUIRY_SUCCESS);
        }
    }

    private void initCollectStatus(boolean isCollect) {
        CollectUtils.initCollectStatus(isCollect, mIvCollect);
    }

    public static void open(int inquiryParentId) {
        Bundle bundle = new Bundle();
        // Builds the same INQUIRY_PARENT_ID extra that onCreate reads back.
        bundle.putInt(InquiryDetailActivity.INQUIRY_PARENT_ID, inquiryParentId);
        ActivityUtils.startActivity(bundle, InquiryDetailActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_collect:
                collect();
                break;
            case R.id.iv_title_bar_more:
                String shareTitle;
                if (hadDeleteInquiryTips()) return;
                // Nothing to share until the first record is loaded. Its title, picture and text
                // fill the share fields, and a string resource stands in when the text is null.
                if (mInquiryBeanList.size() == 0) {
                    return;
                } else {
                    shareTitle = "问事|" + mInquiryBeanList.get(0).getfTitle();
                }
                String shareImgUrl = InquiryUtils.getInquiryIcon(mInquiryBeanList.get(0).getFPictureContent());
                String text = mInquiryBeanList.get(0).getFTextContent();
                String shareContent = (text == null) ? getString(R.string.str_share_inquiry_tips) : text;
                // The menu answers through onActivityResult with REQUEST_CODE_MORE, carrying a
                // FUNCTION_TYPE that selects delete or a collect toggle.
                MoreList2Activity.inquiryOpen(InquiryDetailActivity.this, 21,
                        "inquiryDetailMenu",
                        mInquiryParentID,
                        shareImgUrl,
                        shareTitle,
                        shareContent,
                        INQUIRY_TYPE, mIsCollect, mCheckStatus, mCreateUserID,
                        mInquiryBeanList.get(0).isIsLikeCreateUser(), false, true, MoreList2Activity.REQUEST_CODE_MORE);
                break;
            default:
                break;
        }
    }

    private void collect() {
        if (hadDeleteInquiryTips()) return;

        if (InquiryUtils.check(mCheckStatus)) {
            return;
        }

        // The current flag is passed in, and the local flag and icon flip only when the callback
        // runs, so a call that never reaches the callback leaves the state unchanged.
        CollectUtils.collect(mInquiryParentID + "", mIsCollect, INQUIRY_TYPE + "",
                result -> initCollectStatus(mIsCollect = !mIsCollect));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 问事已删除提示
     */
    private boolean hadDeleteInquiryTips() {
        if (mHadDelete) {
            ToastUtils.showCustomeShortToast(HAD_DELETE_TIPS);
            return true;
        }

        return false;
    }
}
