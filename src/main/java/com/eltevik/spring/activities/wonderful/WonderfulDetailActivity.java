/*
 * Shows the detail screen for one activity. The activity comes either as a serialized entity in
 * the launch extras or, when only an id is passed, from a server fetch. inflateView builds the
 * page and needs wonderfulItemEntity to be set first. It fills the tab pager (web detail page, an
 * entries page for some types, comments) and the header rows. Then, for types other than 0 and 3,
 * it requests the user's sign-up info, which WonderfulResponsibilityClient applies to the bottom
 * bar. EventBus string events re-run that request or start a work submission. Back presses go to
 * the web page fragment first when it is the current page.
 */
package com.eltevik.spring.activities.wonderful;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.activities.search.WonderfulHeaderBean;
import com.eltevik.spring.adapter.WonderfulHeaderAdapter;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.AbstractTextHolder;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.SignInfoEntity;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.events.EventString;
import com.eltevik.spring.fragment.CommentFragment;
import com.eltevik.spring.fragment.VoteProductFragment;
import com.eltevik.spring.fragment.WebViewFragment;
import com.eltevik.spring.interfaces.JNTV;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.ratify.responsibility.WonderfulResponsibilityClient;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.IntentUtils;
import com.eltevik.spring.utils.blankj.SizeUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.utils.tool.SimpleDataFormateUtils;
import com.eltevik.spring.utils.tool.TextUtils;
import com.eltevik.spring.views.ScrollableHelper;
import com.eltevik.spring.views.ScrollableLayout;
import com.eltevik.spring.views.TabLayout;
import com.eltevik.spring.views.WonderfulBottomView;
import com.eltevik.spring.views.WonderfulTabLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 活动详情页
 */
public class WonderfulDetailActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    /**
     * Activity id used for the report and detail requests. It comes from the "fid" extra when no
     * entity was passed, otherwise from the entity.
     */
    private String fid;
    @BindView(R.id.coverIv)
    ImageView coverIv;//图片封面
    @BindView(R.id.tips)
    ImageView tips;
    @BindView(R.id.activityName)
    TextView activityName;//活动名称
    @BindView(R.id.wonderfulTabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.multiple_status_view_small)
    MultipleStatusView multipleStatusViewSmall;

    @BindView(R.id.main_content)
    ScrollableLayout mainContent;//底部留出报名按钮的高度
    @BindView(R.id.bottomView)
    WonderfulBottomView bottomView;
    @BindView(R.id.headerRecyclerView)
    RecyclerView headerRecyclerView;


    /**
     * 顶部Tab的标题
     */
    List<String> mTitles = new ArrayList<>(3);
    /**
     * Null until onCreate reads the extras or loadData succeeds. share, setupViewPager and
     * inflateView read it without further checks, and event() returns early while it is null.
     */
    WonderfulItemEntity wonderfulItemEntity;
    /**
     * Latest sign-up info from loadSignUpState. It is also attached to the entity, because the
     * client only receives the entity.
     */
    private SignInfoEntity signInfoEntity;//报名信息
    ViewPager mViewPager;
    /**
     * Pages in tab order: web detail first, the entries page only for types 2 and 3, and comments
     * always last. The comment pin listener depends on comments being last.
     */
    List<Fragment> mFragments;
    private VoteProductFragment voteProductFragment;
    /**
     * Set by the pager adapter's setPrimaryItem and read by onBackPressed.
     */
    private Fragment currentFragment;
    /**
     * Looked up in initView by the same id as mainContent.
     */
    private ScrollableLayout mScrollLayout;
    /**
     * Same id as tabs, but typed as WonderfulTabLayout so the pin listeners can be set.
     */
    private WonderfulTabLayout mTabLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wonderful_detail);
        // Registered before any data exists. event() therefore guards against a null entity, and
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Null when the screen was opened with an id only, which selects the network branch below.
        wonderfulItemEntity = (WonderfulItemEntity) getIntent().getExtras().getSerializable("entity");

        // Must follow setContentView so the ids resolve, and precede setTitleBar, which uses the
        // bound titlebar.
        ButterKnife.bind(this);
        setTitleBar(titlebar, "活动", R.drawable.radio_more_2, v -> {
            DialogUtils.showBottomListDialog(Arrays.asList(new AbstractTextHolder[]{
                            new AbstractTextHolder("分享") {
                                @Override
                                public void onClick(View v) {
                                    share();
                                }
                            },
                            new AbstractTextHolder("举报") {
                                @Override
                                public void onClick(View v) {
                                    report();
                                }
                            }
                    })
                    , Gravity.CENTER
            ).show();
        });
        // The status view shows loading until loadData's observer calls inflateView on success or
        // finishes the screen on failure.
        if (wonderfulItemEntity == null) {//只传了fid时从网络加载
            multipleStatusViewSmall.showLoading();
            this.fid = getIntent().getExtras().getString("fid");
            loadData(true);
        } else {
            fid = wonderfulItemEntity.getFId();
            Log.d(TAG, "onCreate: 调用了一次：inflateView");
            inflateView();
        }
    }

    /**
     * Opens the report page only when LoginUtils.loginToDo returns true, passing the same "5" type
     * code that share uses for fShareObjectType.
     */
    final void report() {
        if (LoginUtils.loginToDo(this, false)) {//确定登录获得了人信息
            ReportActivity.open(fid, "5");
        }
    }

    /**
     * Builds a nested JSON payload: the inner object is serialized to a string and stored under
     * fShareObject. fActivityType is always 2 here, whatever the entity's own type. With name
     * "Spring" and no brief introduction, the text becomes "和我一起参加#Spring#活动吧！".
     */
    final void share() {
        JSONObject object = new JSONObject();

        try {
            if (wonderfulItemEntity != null) {
                JSONObject shareObject = new JSONObject();

                shareObject.put("fName", wonderfulItemEntity.getFName());
                shareObject.put("fCover", wonderfulItemEntity.getFCover());
                shareObject.put("fBeginTime", wonderfulItemEntity.getFBeginTime());
                shareObject.put("fEndTime", wonderfulItemEntity.getFEndTime());
                shareObject.put("fActivityPosition", wonderfulItemEntity.getFActivityPosition());
                shareObject.put("fActivityType", 2);

                object.put("fShareObject", shareObject.toString());
                object.put("fShareObjectType", "5");
                object.put("fSource", 1);
                object.put("fShareObjectId", wonderfulItemEntity.getFId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Nothing opens while the entity has not loaded yet.
        if (wonderfulItemEntity == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("和我一起参加#");
        if (wonderfulItemEntity.getFName() != null) {
            builder.append(wonderfulItemEntity.getFName());
        }
        builder.append("#活动吧！");
        if (wonderfulItemEntity.getFBriefIntroduction() != null) {
            builder.append(wonderfulItemEntity.getFBriefIntroduction());
        }
        Log.d(TAG, "share: " + object.toString());

        // The title gets a "活动|" prefix, and the outer JSON string goes as the last argument.
        ShareListActivity.open(this, wonderfulItemEntity.getFCover(), "活动|" +
                wonderfulItemEntity.getFName()
                , builder.toString()
                , 0, "", wonderfulItemEntity.getFId(), false, object.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //初始化页面
    private void inflateView() {
        // Pages and listeners are set up before the header is filled and before the sign-up
        // request, whose result configures the bottom bar that initView links to the tabs.
        initView();//初始化事件
        bindView(wonderfulItemEntity);//初始化 相关数据

        int activityType = wonderfulItemEntity.getFActivityType();
        // Types 0 and 3 hide the bottom image and skip the request. Type 3 still gets an entries
        // page in setupViewPager.
        if ((activityType == 0) || (activityType == 3)) {
            bottomView.setIsShowImage(false);
        } else {//报名和投票 投票和投稿 投票投稿和报名
            Log.d(TAG, "inflateView: 调用了报名信息");
            loadSignUpState();
        }
    }

    /**
     * 加载这个活动的报名信息
     */

    private void loadSignUpState() {
        // Uses the logged-in user's id. Because of bindToLifecycle, the response is dropped once
        // the screen's lifecycle ends, and it is delivered on the main thread.
        RetrofitManager.getInstance().create(RetrofitInterface.class).getActivitySignInfo(LoginUserUtil.getLoginUser().getUser_id(),
                wonderfulItemEntity.getFId())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<SignInfoEntity>>() {

                    // Belongs to this observer. Each loadSignUpState call builds a new observer,
                    // so each successful response creates its own client.
                    private WonderfulResponsibilityClient client;

                    @Override
                    public void onSuccess(CommonResonseBean<SignInfoEntity> bean) {

                        Log.d(WonderfulDetailActivity.this.TAG, "onSuccess: 得到报名信息报名");
                        Log.d(WonderfulDetailActivity.this.TAG, "onSuccess: " + bean.toString());
                        // This request checks getResult against "SUCCESS", while loadData checks
                        // getResultcode against "0".
                        if ("SUCCESS".equals(bean.getResult())) {
                            bottomView.setIsShowImage(true);
                            signInfoEntity = bean.getData();
                            if (client == null) {
                                client = new WonderfulResponsibilityClient(bottomView);
                            }
                            // The bottom bar is reset before the client applies the new state, so
                            // a reload starts from a clean view.
                            bottomView.reset();
                            wonderfulItemEntity.setSignInfoEntity(signInfoEntity);
                            client.execute(wonderfulItemEntity);

                        } else {
                            // On failure, the server's message is shown and the bottom image is
                            // hidden.
                            ToastUtils.showCustomeShortToast(bean.getMessage());
                            bottomView.setIsShowImage(false);
                        }
                    }

                });
    }

    /**
     * Header rows are added in a fixed order (sign-up time, live time, vote time, place, phone),
     * each only when the entity reports it present. Live time is shown as given; the other times
     * go through formateTime.
     */
    private void bindView(WonderfulItemEntity fActivityBean) {
        LoadImageUtils.loadImage(coverIv, fActivityBean.getFCover(), R.drawable.placehold_activity);
        String fName = fActivityBean.getFName();
        activityName.setText(fName);
        final Map<String, String> map = new HashMap<>();
        map.put("activity_Name", fName);
        map.put("media_Name", fActivityBean.getfMediaName());
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<WonderfulHeaderBean> list = new ArrayList<>();
        if (fActivityBean.hasSignTime()) {
            // For example, two timestamps render as "报名时间 03.05 09:30--03.10 18:00".
            list.add(new WonderfulHeaderBean(R.drawable.activity_details_1, "报名时间 " + formateTime(fActivityBean.getFSignBeginTime()) + "--" + formateTime(fActivityBean.getfSignEndTime())));

        }

        if (fActivityBean.hasLiveTime()) {
            list.add(new WonderfulHeaderBean(R.drawable.activity_details_1, "现场时间 " + fActivityBean.getfLiveTime()));
        }

        if (fActivityBean.hasVoteTime()) {
            list.add(new WonderfulHeaderBean(R.drawable.activity_details_1, "投票时间 " + formateTime(fActivityBean.getfVoteBeginTime()) + "--" + formateTime(fActivityBean.getfVoteEndTime())));
        }

        if (fActivityBean.hasActivityPosition()) {
            list.add(new WonderfulHeaderBean(R.drawable.activity_details_2, "活动地点 " + fActivityBean.getFActivityPosition()));
        }
        if (fActivityBean.hasContactPhone()) {
            // Only this row overrides onItemClick, so the phone row is the only one that opens the
            // dialer, and only for a non-empty number.
            list.add(new WonderfulHeaderBean(R.drawable.activity_details_3, "咨询电话 " + fActivityBean.getFContactPhone()) {
                @Override
                public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                    if (!TextUtils.isEmpty(fActivityBean.getFContactPhone())) {
                        Intent intent = IntentUtils.getDialIntent(fActivityBean.getFContactPhone());
                        startActivity(intent);
                    }
                }
            });
        }

        headerRecyclerView.setAdapter(new WonderfulHeaderAdapter(this, list));

        // The state badge image comes from the entity.
        tips.setImageResource(fActivityBean.getActivityStateRes());


    }


    private String formateTime(long time) {
        // The value is milliseconds since the epoch, printed as month.day hour:minute with no
        // year.
        return SimpleDataFormateUtils.getDateByFormate(new Date(time), "MM.dd HH:mm");
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mViewPager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.wonderfulTabs);
        mScrollLayout = findViewById(R.id.main_content);
        setupViewPager();
        // Links the bottom bar to the tab layout so it can follow the selected tab.
        bottomView.setUpWithViewPager(mTabLayout);

        mTabLayout.setonCommentPinnerClickListener(v -> {
            // The last page is always the comment fragment. Clicking the first pin child sets
            // query type 1, and any other child sets 0.
            final Fragment fragment = mFragments.get(mFragments.size() - 1);
            boolean isFirstChild = ((ViewGroup) v.getParent()).getChildAt(0) == v;
            if (isFirstChild) {
                if (fragment instanceof CommentFragment) {
                    ((CommentFragment) fragment).setQueryType(1);
                }
            } else {
                if (fragment instanceof CommentFragment) {
                    ((CommentFragment) fragment).setQueryType(0);
                }

            }
        });

        mTabLayout.setonWorkPinnerClickListener(v -> {
            // The entries page exists only for types 2 and 3, so this listener does nothing for
            // other types.
            if (voteProductFragment != null) {
                boolean isFirstChild = ((ViewGroup) v.getParent()).getChildAt(0) == v;
                if (isFirstChild) {
                    voteProductFragment.setQueryType(1);
                } else {
                    voteProductFragment.setQueryType(0);
                }
            }
        });

        // 给内容区底部留出底部按钮的高度，只执行一次
        bottomView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sets the content's bottom padding to the bar's laid-out height, so the last
                // items scroll clear of the bar.
                int measuredHeight = bottomView.getHeight();
                mainContent.setPadding(mainContent.getPaddingLeft(), mainContent.getPaddingTop(), mainContent.getPaddingRight(), measuredHeight);
                // Removes itself after the first layout pass, so the padding is applied once
                // rather than on every layout.
                bottomView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }

    private void setupViewPager() {
        if (mFragments == null) {//保存什么的时候不要新建这个啊
            mFragments = new ArrayList<>();
            // The web page URL is the JNTV.WEB_PREFIX plus the activity id.
            mFragments.add(WebViewFragment.newInstance(JNTV.WEB_PREFIX + "/wx/activityDetail?activityId=" + wonderfulItemEntity.getFId(), ""));
            // Titles are added alongside fragments, so both lists keep the same length and order
            // that getCount and getPageTitle rely on.
            mTitles.add("活动详情");
            if (wonderfulItemEntity.getFActivityType() == 2 || wonderfulItemEntity.getFActivityType() == 3) {
                voteProductFragment = VoteProductFragment.newInstance(wonderfulItemEntity);
                mFragments.add(voteProductFragment);
                mTitles.add("参赛作品");
            }
            CommentFragment commentFragment = CommentFragment.newInstance(wonderfulItemEntity.getFId(),
                    5, wonderfulItemEntity.getfActivityCreateUserId());//活动评论是5
            mFragments.add(commentFragment);
            commentFragment.setEnableRefresh(true);
            mTitles.add("活动评论");

            // getItem returns the pre-built instances rather than creating new fragments.
            mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return mFragments.get(position);
                }

                @Override
                public void finishUpdate(ViewGroup container) {
                    super.finishUpdate(container);
                    // After each pager update, the container's first child gets 15dp side padding
                    // if its left padding is zero. For example, at density 3 this is 45 pixels on
                    // each side.
                    View child = container.getChildAt(0);
                    if (child != null) {
                        if (child.getPaddingLeft() == 0) {
                            int padding = SizeUtils.dp2px(15);
                            child.setPadding(padding, 0, padding, 0);
                        }
                    }
                }

                @Override
                public int getCount() {
                    return mFragments.size();
                }


                @Override
                public CharSequence getPageTitle(int position) {
                    return mTitles.get(position);
                }

                @Override
                public void setPrimaryItem(ViewGroup container, int position, Object object) {
                    // Records the visible page before delegating, so back presses can reach the
                    // web page fragment.
                    currentFragment = (Fragment) object;
                    super.setPrimaryItem(container, position, object);
                }
            });
            mTabLayout.setupWithViewPager(mViewPager);

            //ScrollableHelper的当前滚动容器跟随选中的页面
            mScrollLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragments.get(0));
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mScrollLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragments.get(tab.getPosition()));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            // With at most three pages, a limit of 3 keeps every page alive while switching tabs.
            mViewPager.setOffscreenPageLimit(3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Called only from onCreate's id-only branch. fid must already be set.
        RetrofitManager.getInstance().create(RetrofitInterface.class).getActivityDetail(fid)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<WonderfulItemEntity>>(multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<WonderfulItemEntity> fActivityBeanCommonResonseBean) {
                        // Result code "0" sets the title to the activity name and builds the page.
                        // Any other code closes the screen and shows a not-found toast.
                        if ("0".equals(fActivityBeanCommonResonseBean.getResultcode())) {
                            wonderfulItemEntity = fActivityBeanCommonResonseBean.getData();
                            titlebar.getCenterTextView().setText(wonderfulItemEntity.getFName());
                            inflateView();
                        } else {
                            finish();
                            ToastUtils.showCustomeShortToast("没有查找到此活动");
                        }
                    }
                });
    }

    /**
     * Passes the whole entity, so the screen renders without a detail request.
     */
    public static void open(WonderfulItemEntity wonderfulItemEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", wonderfulItemEntity);
        ActivityUtils.startActivity(bundle, WonderfulDetailActivity.class);
    }

    /**
     * Passes only the id, so onCreate finds no entity and loads it by fid.
     */
    public static void open(String fid) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        ActivityUtils.startActivity(bundle, WonderfulDetailActivity.class);
    }


    /**
     * Ignored until the entity exists. RELOAD_BUTTON_STATE and "login_success" re-request the
     * sign-up info. JUMP_TO_SUBMIT_WORK calls submitWork only for type 2, not type 3.
     */
    @Subscribe
    public void event(String string) {
        if (wonderfulItemEntity == null) {
            return;
        }
        if (EventString.RELOAD_BUTTON_STATE.equals(string) || "login_success".equals(string)) {
            loadSignUpState();
        } else if (EventString.JUMP_TO_SUBMIT_WORK.equals(string)) {//投稿
            if (wonderfulItemEntity.getFActivityType() == 2) {
                wonderfulItemEntity.submitWork();
            }
        }
    }


    public WonderfulBottomView getBottomView() {
        return bottomView;
    }

    /**
     * Null until the entity has been passed in or loaded.
     */
    public WonderfulItemEntity getWonderfulItemEntity() {
        return wonderfulItemEntity;
    }


    @Override
    public void onBackPressed() {
        // The web page fragment is asked first. The activity closes only when its onBackPressed
        // returns true; otherwise the press stays with the fragment.
        if (currentFragment instanceof WebViewFragment) {
            WebViewFragment fragment = (WebViewFragment) currentFragment;
            if (fragment.onBackPressed()) {
                super.onBackPressed();
            }//由子fragment決定是否不处理
        } else {
            super.onBackPressed();
        }
    }
}
