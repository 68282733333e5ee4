/*
 * Shows one contest entry's details. onCreate reads the "id" extra, binds the views, then calls
 * loadData(true). A response with result code "0" fills the header, picks a work fragment by work
 * type, attaches the comment list, then updates the activity card and the bottom rank/vote bar;
 * any other code closes the screen. The data field is null until the first load succeeds, and
 * every click path reads it. A successful vote does not fetch again: it sends a handler message
 * that adds one to the local vote count and re-renders it with a rolling animation.
 */
package com.eltevik.spring.activities.wonderful;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.allen.library.CircleImageView;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.activities.wonderful.votedetail.VoteDetailPictureFragment;
import com.eltevik.spring.activities.wonderful.votedetail.VoteDetailSoundFragment;
import com.eltevik.spring.activities.wonderful.votedetail.VoteDetailTextFragment;
import com.eltevik.spring.activities.wonderful.votedetail.VoteDetailVideoFragment;
import com.eltevik.spring.base.MultiStatusActivity;
import com.eltevik.spring.bean.AbstractTextHolder;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.IndexTextHolderImpl;
import com.eltevik.spring.bean.MoreListShare;
import com.eltevik.spring.bean.WorkInfoBean;
import com.eltevik.spring.fragment.CommentFragment;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.DialogUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.SimpleDataFormateUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VoteDetailBaseActivity extends MultiStatusActivity implements View.OnClickListener {
    /**
     * Message code that vote() sends after a successful vote and the handler below acts on; the
     * handler ignores any other code.
     */
    public static final int REFRESH_VOTE_NUM = 10001;
    private CommonTitleBar mTitlebar;
    private TextView mTitleTv;
    private SmartRefreshLayout mRefreshLayout;

    private CircleImageView mIvUserImg;
    private TextView mTvUserName;
    private TextView mUserNumber;
    private TextView mTvReadNumb;


    protected View childView;
    private FrameLayout childContainer;

    private String id;
    private WorkInfoBean data;
    private FrameLayout commentContainer;
    private TextView mHotCommentTv;
    private TextView mPulishCommentTv;
    private TextView simpleBriefTv;
    private ImageView tips;
    private ImageView coverIv;
    private TextView activityName;
    private TextView timesTv;
    private TextView addressTv;
    private TextView rankTv;
    private RollingTextView voteNumTv;
    /**
     * Local vote count. It is seeded from the server in executeActivityBottomView and raised by
     * one per successful vote, so any reload puts it back to the server value.
     */
    private int mFVoteNum;
    /**
     * Work fragment now shown, kept so showWorkFragment can remove it before adding the next one.
     */
    private Fragment workFragment;
    /**
     * Created once on the first load; later loads only call its refresh().
     */
    private CommentFragment commentFragment;


    /**
     * The handler is created while the activity is built on the main thread, so its messages run
     * on the main looper and can touch views.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == REFRESH_VOTE_NUM) {
                // Optimistic local update: a count of 41 becomes 42 and is shown as "42票", with no
                // new request.
                mFVoteNum = mFVoteNum + 1;
                // These are the same animation settings as in executeActivityBottomView, so a vote
                // rolls the number the same way as the first bind.
                voteNumTv.setAnimationDuration(300);
                voteNumTv.setCharStrategy(Strategy.NormalAnimation());
                voteNumTv.addCharOrder("abcdefghijklmnopqrstuvwxyz");
                voteNumTv.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
                voteNumTv.setText(mFVoteNum + "票");
            }

            // Returning false lets the Handler go on to its own handleMessage, which a plain
            // Handler leaves empty.
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is expected to be non-null with an "id" string; open() always supplies one.
        id = getIntent().getExtras().getString("id");
        initView();

        setTitleBar(mTitlebar, "参赛作品", R.drawable.p3_more_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        // Passing true makes the first load build the header, the work fragment and the comment
        // list, not just the activity card.
        loadData(true);
    }

    /**
     * Must run after data is set by loadData; it seeds mFVoteNum from the server value, replacing
     * any local increments.
     */
    private void executeActivityBottomView() {
        int rank = data.getRank();
        mFVoteNum = data.getFVoteNum();

        rankTv.setText(rank + "");
        voteNumTv.setAnimationDuration(300);
        voteNumTv.setCharStrategy(Strategy.NormalAnimation());
        voteNumTv.addCharOrder("abcdefghijklmnopqrstuvwxyz");
        voteNumTv.setAnimationInterpolator(new AccelerateDecelerateInterpolator());

        voteNumTv.setText(mFVoteNum + "票");



    }


    /**
     * Shows a loading dialog, then posts the logged-in user's id, the entry's activity id and fId.
     * The dialog is dismissed on both success and failure. Only a result of "SUCCESS" counts as a
     * vote, and then the count rises by one through the handler rather than a reload.
     */
    public void vote(String fId) {
        Dialog dialog = DialogUtil.customLoadingDialogWhiteInfo(this, "请等待");

        dialog.show();
        String fActivityId = data.getFActivityId();
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .voteActivityWork(LoginUserUtil.getLoginUser().getUser_id(), fActivityId, fId)
                .compose(this.<CommonResonseBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new CommonObserver<CommonResonseBean>() {
            @Override
            public void onSuccess(CommonResonseBean commonResonse) {
                dialog.dismiss();

                if ("SUCCESS".equals(commonResonse.getResult())) {
                    ToastUtils.showCustomeShortToast("投票成功");
                    // The message goes through the handler so the count changes in one place, on
                    // the main thread.
                    mHandler.sendEmptyMessage(REFRESH_VOTE_NUM);
                }

            }

            @Override
            public boolean onFailure(Throwable throwable) {
                dialog.dismiss();
                return super.onFailure(throwable);

            }
        });

    }


    /**
     * The comment-count label is updated on every call. The fragment is added only the first time;
     * after that it is refreshed in place. Its refresh-finish callback is what ends the
     * pull-to-refresh spinner, so the spinner stops when the comments finish loading, not when the
     * work info arrives.
     */
    public void executeCommentView() {
        int commentNum = data.getfCommentNum();

        mHotCommentTv.setText("热门评论" + commentNum);

        if (commentFragment != null) {
            commentFragment.refresh();
            return;
        }
        // Built for this entry's id and its author's user id.
        commentFragment = CommentFragment.newInstance(data.getFId(), 6,
                0, data.getFUserId());
        commentFragment.setIsSimpleExpand(true, 5);
        commentFragment.setOnRefreshFinish(integer -> {
            mRefreshLayout.finishRefresh();

        });

        getSupportFragmentManager().beginTransaction().
                add(R.id.commentContainer, commentFragment).commit();

        // Set right after commit(), which only schedules the transaction, so the flag is in place
        // before the fragment runs.
        commentFragment.setNeedComputeListViewHeight(true);
    }

    /**
     * Fills the activity card: cover image with a default, name, location, time range and a state
     * badge from data.getActivityStateRes().
     */
    private void executeActivityUI() {
        LoadImageUtils.loadImage(coverIv, data.getFActivityCover(), R.drawable.default_activity1);
        activityName.setText(data.getFActivityName());


        // Each time is passed to Date(long), so it is read as milliseconds since the epoch and
        // shown as month.day hour:minute; the two are joined with "--".
        String beginTimeText = SimpleDataFormateUtils.getDateByFormate(new Date(data.getFBeginTime()), "MM.dd HH:mm");
        String endTimeText = SimpleDataFormateUtils.getDateByFormate(new Date(data.getFEndTime()), "MM.dd HH:mm");

        addressTv.setText(data.getFActivityPosition());
        timesTv.setText(beginTimeText + "--" + endTimeText);

        tips.setImageResource(data.getActivityStateRes());

    }

    @Override
    protected final void loadData(boolean refresh) {
        RetrofitManager.getInstance().create(RetrofitInterface.class).getWorkInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CommonResonseBean<WorkInfoBean>>bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<WorkInfoBean>>(multipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<WorkInfoBean> workInfoResponse) {
                        // Only result code "0" is taken as success; any other code closes the
                        // screen with finish().
                        if ("0".equals(workInfoResponse.getResultcode())) {
                            data = workInfoResponse.getData();


                            if (refresh) {
                                String fName = data.getFName();
                                mTitleTv.setText(fName);
                                LoadImageUtils.loadImage(mIvUserImg, data.getFUserIcon(), R.drawable.placehold_portrait);
                                mTvUserName.setText(data.getFUserName());
                                mUserNumber.setText("参赛者序号 " + data.getFOrderNo());
                                setReadCount(data.getFReadNum() + "");

                                String fBriefIntroduction = data.getFBriefIntroduction();

                                // An empty or null introduction hides the label instead of showing
                                // a bare "[简介]" prefix.
                                if (!TextUtils.isEmpty(fBriefIntroduction)) {
                                    simpleBriefTv.setText("[简介]" + fBriefIntroduction);
                                } else {
                                    simpleBriefTv.setVisibility(View.GONE);
                                }


                                // Work type 0 is text, 1 picture, 2 sound and 3 video. Any other
                                // value shows a toast and adds no fragment, so the container keeps
                                // whatever it held before.
                                switch (data.getFWorkType()) {
                                    //文字(其他)
                                    case 0:
                                        VoteDetailTextFragment voteDetailTextFragment = VoteDetailTextFragment.newInstance(data.getFTextContent());
                                        showWorkFragment(voteDetailTextFragment);
                                        break;
                                    //图片
                                    case 1:
                                        VoteDetailPictureFragment voteDetailPictureFragment = VoteDetailPictureFragment.newInstance(data);
                                        showWorkFragment(voteDetailPictureFragment);
                                        break;
                                    //声音
                                    case 2:
                                        VoteDetailSoundFragment voteDetailSoundFragment = VoteDetailSoundFragment.newInstance(data);
                                        showWorkFragment(voteDetailSoundFragment);
                                        break;
                                    //视频
                                    case 3:
                                        VoteDetailVideoFragment voteDetailVideoFragment = VoteDetailVideoFragment.newInstance(data);
                                        showWorkFragment(voteDetailVideoFragment);
                                        break;
                                    default:
                                        ToastUtils.showCustomeShortToast("没有找到活动项");
                                        break;
                                }

                                Log.d(TAG, "onSuccess: " + data.toString());
                                // Comments are set up only on a full refresh; a partial load
                                // leaves the list and its count label as they were.
                                executeCommentView();

                            }

                            // These two run for both refresh values, so the activity card and vote
                            // bar always match the newest data.
                            executeActivityUI();
                            executeActivityBottomView();


                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * 替换fragment
     */
    private void showWorkFragment(Fragment voteWorkTypeFragment) {
        // One transaction removes the previous fragment and puts the new one into the container,
        // so repeated refreshes swap in a fresh fragment instead of stacking them.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        if (this.workFragment != null) {
            beginTransaction.remove(this.workFragment);
        }
        this.workFragment = voteWorkTypeFragment;

        beginTransaction.replace(R.id.childContainer, voteWorkTypeFragment);
        beginTransaction.commit();
    }


    /**
     * The menu can open before the first load finishes, so each item checks data for null first.
     */
    private void showDialog() {
        List<AbstractTextHolder> holders = new ArrayList<>();

        holders.add(new AbstractTextHolder("查看本次活动") {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    WonderfulDetailActivity.open(data.getFActivityId());
                } else {
                    ToastUtils.showCustomeShortToast("请等待网络加载成功");
                }

            }
        });

        holders.add(new AbstractTextHolder("投票") {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    vote(data.getFId());
                } else {
                    ToastUtils.showCustomeShortToast("请等待网络加载成功");
                }
            }
        });

        holders.add(new AbstractTextHolder("分享") {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    ShareListActivity.open(VoteDetailBaseActivity.this,
                            data.getFPicture(),
                            data.getFName(),
                            "我参加了此活动，帮我投票支持哦！",
                            1, "", data.getFId(), false);
                } else {
                    ToastUtils.showCustomeShortToast("请等待网络加载成功");
                }
            }
        });
        // Menu order follows insertion: view activity, vote, share, an IndexTextHolderImpl entry,
        // then report.
        holders.add(new IndexTextHolderImpl());
        holders.add(new AbstractTextHolder("举报") {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    ReportActivity.open(data.getFId(), "6");
                } else {
                    ToastUtils.showCustomeShortToast("请等待网络加载成功");
                }
            }
        });

        // Builds the bottom list dialog from the holders, centred, and shows it at once.
        DialogUtils.showBottomListDialog(holders, Gravity.CENTER).show();


    }

    /**
     * Must run before setTitleBar and loadData, which use these views. Pull-to-refresh calls
     * loadData(true), so it also rebuilds the work fragment.
     */
    private void initView() {

        mTitlebar = findViewById(R.id.titlebar);
        mTitleTv = findViewById(R.id.titleTv);
        mRefreshLayout = findViewById(R.id.refresh);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));

        mIvUserImg = findViewById(R.id.iv_activity_user_Img);
        mIvUserImg.setOnClickListener(this);

        mTvUserName = findViewById(R.id.tv_activity_name);
        mTvUserName.setOnClickListener(this);

        mUserNumber = findViewById(R.id.tv_activity_number);
        mTvReadNumb = findViewById(R.id.tv_activity_read_number);
        childContainer = findViewById(R.id.childContainer);
        simpleBriefTv = findViewById(R.id.simpleBriefTv);
        tips = findViewById(R.id.tips);
        coverIv = findViewById(R.id.coverIv);
        activityName = findViewById(R.id.activityName);
        timesTv = findViewById(R.id.tv_column_time);
        addressTv = findViewById(R.id.tv_collect_num);
        // The activity row, the avatar, the user name, the canvass and vote buttons and the
        // publish-comment label all route to onClick below.
        findViewById(R.id.activitySkinLl).setOnClickListener(this);


        //底部游览层
        rankTv = findViewById(R.id.rankTv);
        voteNumTv = findViewById(R.id.voteNumTv);
        findViewById(R.id.canvassingTv).setOnClickListener(this);
        findViewById(R.id.voteBtn).setOnClickListener(this);

        //评论
        commentContainer = findViewById(R.id.commentContainer);
        // Sets the background colour and hides the solideView divider for this screen.
        findViewById(R.id.bg).setBackgroundColor(getResources().getColor(R.color.bc_main_color));
        findViewById(R.id.solideView).setVisibility(View.GONE);
        mHotCommentTv = findViewById(R.id.hotCommentTv);
        mPulishCommentTv = findViewById(R.id.pulishCommentTv);
        mPulishCommentTv.setOnClickListener(this);
    }


    @Override
    public int getContentView() {
        return R.layout.activity_vote_detail;
    }


    public void setReadCount(String readCount) {
        // The newline puts the count above the "阅读" label; the count arrives as a string, for
        // example "120".
        mTvReadNumb.setText(readCount + "\n阅读");
    }


    @Override
    public void onClick(View v) {
        // The vote button and canvass label run the same vote and share actions as the title-bar
        // menu.
        switch (v.getId()) {
            case R.id.activitySkinLl:

                WonderfulDetailActivity.open(data.getFActivityId());

                break;
            case R.id.voteBtn:

                vote(data.getFId());
                break;
            case R.id.iv_activity_user_Img:
            case R.id.tv_activity_name:
                if (data != null) {
                    // Opens the author's home page with their id and display name.
                    UserHomePageActivity.open(data.getFUserId(), data.getFUserName());
                }
                break;
            case R.id.canvassingTv:
                ShareListActivity.open(VoteDetailBaseActivity.this,
                        data.getFPicture(),
                        data.getFName(),
                        "我参加了此活动，帮我投票支持哦！",
                        1, "", data.getFId(), false);

                break;
            case R.id.pulishCommentTv:

                // The share data is posted as a sticky event, which EventBus keeps for subscribers
                // that register later, so a screen opened afterwards still receives it.
                EventBus.getDefault().postSticky(new MoreListShare(
                        data.getFPicture(),
                        data.getFName(),
                        "我参加了此活动，帮我投票支持哦！",
                        1, "", data.getFId()));
                if (commentFragment != null) {
                    // makeComment() is called only if the comment fragment exists, that is, after
                    // the first successful load.
                    commentFragment.makeComment();
                }
                break;
        }

    }


    /**
     * Entry point: puts the work id under "id", the key onCreate reads.
     */
    public static void open(String fActivityWorksId) {
        Bundle extras = new Bundle();
        extras.putString("id", fActivityWorksId);
        ActivityUtils.startActivity(extras, VoteDetailBaseActivity.class);
    }
}
