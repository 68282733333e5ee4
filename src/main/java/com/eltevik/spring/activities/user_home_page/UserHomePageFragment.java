/*
 * Shows one user's profile page. The owner's id comes from the fragment arguments, and one request
 * loads the profile as seen by the logged-in user. bindData then fills the header counts,
 * signature, badge and buttons, and builds the ViewPager tabs from whichever sections have
 * content. Follow and block state live in hasFocused and forbiddenUser, and change through button
 * clicks, FocusUtils callbacks and the result of MoreListActivity. Views must be bound by
 * initViews before loadNetData, because the response writes into them. The request's subscription
 * is disposed in onDestroyView.
 */
package com.eltevik.spring.activities.user_home_page;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChatActivity;
import com.eltevik.spring.activities.MoreListActivity;
import com.eltevik.spring.activities.PraiseRecordListActivity;
import com.eltevik.spring.activities.ProfileEditActivity;
import com.eltevik.spring.activities.UserFansActivity;
import com.eltevik.spring.activities.collection.CollectionInquiryFragment;
import com.eltevik.spring.base.BaseWebActivity;
import com.eltevik.spring.bean.AlbumTypeBean;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.MoreListShare;
import com.eltevik.spring.bean.OtherUserInfoEntity;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.bean.VideoFocusEventBean;
import com.eltevik.spring.interfaces.JNTV;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.FocusUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.ImageUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.utils.tool.StringFormat;
import com.eltevik.spring.utils.tool.TIMUtils;
import com.eltevik.spring.utils.tool.TextUtils;
import com.eltevik.spring.utils.tool.Util;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import java8.util.Optional;

import org.greenrobot.eventbus.EventBus;

/**
 * A single onClick handles the avatar, the four header counters and the action buttons, telling
 * them apart by view id.
 */
public class UserHomePageFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String USER_ID = "user_id";
    CircleImageView mAvatarUser;
    ImageView mIvUserAddV;
    LinearLayout mLlUserHomepageRelate;
    SuperTextView mTvUserSignature;
    FrameLayout mCtlLayout;
    TabLayout mTabs;
    AppBarLayout mAppBarLayout;
    ViewPager mViewPagerUserHome;
    TextView mTvUserHomeTopic,
            mTvUserHomeFocus, mTvUserHomeFans, mTvUserHomeClick;
    LinearLayout mLlUserHomeNoData, mLlUserHomeTopic,
            mLlUserHomeFocus, mLlUserHomeFans, mLlUserHomeClick;
    Button mBtUserHomeCommunity, mBtUserHomeLetter,
            mBtUserHomeFollow, mBtUserHomeEdit, mBtUserHomeAttestation;
    private List<Fragment> mFragmentList;
    private List<String> mTitles;
    //主播或者是加v用户
    public static final String TYPE_USER_HOST = "30";
    /**
     * Compared with infoEntity.getFType(). Both types take their topic count from the ZhuBo
     * section. Type "30" gets medal 11 and type "20" gets medal 12 when viewed by another user.
     */
    public static final String TYPE_USER_ADD_V = "20";
    private OtherUserInfoEntity infoEntity;
    /**
     * Cached from the profile so the following and fans counters can pass the totals to
     * UserFansActivity.open.
     */
    private int mFollwingCount;
    private int mFansCount;
    /**
     * Profile owner's id. Must be non-null before onResume, loadNetData or bindData, since each
     * calls mHostID.equals. focusUser also parses it as an int.
     */
    private String mHostID;
    /**
     * hasFocused means the logged-in user follows the owner, and forbiddenUser means a blacklist
     * relation exists. Both are seeded in bindData and toggled later by clicks and activity
     * results.
     */
    private boolean hasFocused, forbiddenUser;
    private TextView mUserName, mUserLevel;
    private String mUserType;
    /**
     * Longer signatures are cut to this many characters plus "...". A 25-character signature
     * becomes its first 19 characters followed by "...", 22 in all.
     */
    public static final int SIGNATURE_MAX_LENGTH = 19;
    /**
     * Avatar URL kept for the full-screen preview. It stays null until the profile loads, so
     * avatar taps do nothing before then.
     */
    private String imgIcon;
    /**
     * Captured in doOnSubscribe so onDestroyView can dispose the pending profile request.
     */
    private Disposable mProfileDisposable;

    /**
     * The id travels in the arguments Bundle, which the framework keeps when it recreates the
     * fragment. A constructor field would be lost.
     */
    public static UserHomePageFragment newInstance(String objid) {
        Bundle args = new Bundle();
        args.putString(USER_ID, objid);
        UserHomePageFragment fragment = new UserHomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mHostID stays null.
        if (getArguments() != null) {
            mHostID = getArguments().getString(USER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_home_page, container, false);
        // initViews must come before loadNetData, because the response handler writes into the
        // fields that initViews assigns.
        initViews(view);
        loadNetData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposing stops a late response from binding into views that no longer exist. Nulling
        // the field keeps a second destroy harmless.
        if (mProfileDisposable != null) {
            mProfileDisposable.dispose();
            mProfileDisposable = null;
        }
        super.onDestroyView();
    }


    /**
     * Looks up every view and registers this fragment as the click listener for the counters,
     * avatar and buttons.
     */
    private void initViews(View view) {
        mAvatarUser = view.findViewById(R.id.avatar_user);
        mAvatarUser.setOnClickListener(this);
        mIvUserAddV = view.findViewById(R.id.iv_user_add_v);
        mLlUserHomepageRelate = view.findViewById(R.id.ll_user_homepage_relate);
        mTvUserSignature = view.findViewById(R.id.tv_user_signature);
        mCtlLayout = view.findViewById(R.id.ctl_layout);
        mTabs = view.findViewById(R.id.tabs);
        mAppBarLayout = view.findViewById(R.id.appBarLayout);
        mViewPagerUserHome = view.findViewById(R.id.viewPager_userHome);
        mTvUserHomeTopic = view.findViewById(R.id.tv_user_home_topic);
        mTvUserHomeFocus = view.findViewById(R.id.tv_user_home_focus);
        mTvUserHomeFans = view.findViewById(R.id.tv_user_home_fans);
        mTvUserHomeClick = view.findViewById(R.id.tv_user_home_click);

        mLlUserHomeNoData = view.findViewById(R.id.ll_userHome_no_data);

        mLlUserHomeTopic = view.findViewById(R.id.ll_userHome_topic);
        mLlUserHomeTopic.setOnClickListener(this);
        mLlUserHomeFocus = view.findViewById(R.id.ll_userHome_focus);
        mLlUserHomeFocus.setOnClickListener(this);
        mLlUserHomeFans = view.findViewById(R.id.ll_userHome_fans);
        mLlUserHomeFans.setOnClickListener(this);
        mLlUserHomeClick = view.findViewById(R.id.ll_userHome_click);
        mLlUserHomeClick.setOnClickListener(this);

        mBtUserHomeCommunity = view.findViewById(R.id.bt_userHome_community);
        mBtUserHomeCommunity.setOnClickListener(this);
        mBtUserHomeLetter = view.findViewById(R.id.bt_userHome_letter);
        mBtUserHomeLetter.setOnClickListener(this);
        mBtUserHomeFollow = view.findViewById(R.id.bt_userHome_follow);
        mBtUserHomeFollow.setOnClickListener(this);
        mBtUserHomeEdit = view.findViewById(R.id.bt_userHome_edit);
        mBtUserHomeEdit.setOnClickListener(this);
        mBtUserHomeAttestation = view.findViewById(R.id.bt_userHome_attestation);
        mBtUserHomeAttestation.setOnClickListener(this);

        CommonTitleBar titlebar = view.findViewById(R.id.titlebar_user_home);
        // The back icon, name and level views sit inside the title bar's custom left view, not the
        // main layout. They are looked up through getLeftCustomView.
        ImageView leftCustomView = titlebar.getLeftCustomView().findViewById(R.id.iv_home_page_back);
        leftCustomView.setOnClickListener(v->{
            // The activity can be null if the fragment is detached when the tap arrives.
            if (getActivity() != null){
                getActivity().finish();
            }
        });
        mUserName = titlebar.getLeftCustomView().findViewById(R.id.tv_user_home_name);
        mUserLevel = titlebar.getLeftCustomView().findViewById(R.id.iv_user_level);
        mUserLevel.setOnClickListener(v->{
            mHostID.equals(LoginUserUtil.getLoginUser().getUser_id());
        });

        titlebar.getRightImageButton().setOnClickListener(v -> showMoreFunction());
        // infoEntity is still null if this is tapped before the profile request succeeds.
        mTvUserSignature.setOnClickListener(v -> UserDataActivity.open(infoEntity));
    }

    /**
     * Posts a sticky MoreListShare so MoreListActivity can pick it up after it starts. It is
     * posted only once the profile has loaded. The current follow and block flags and the owner id
     * travel as extras, and request code 9 is matched in onActivityResult.
     */
    private void showMoreFunction() {
        if (infoEntity != null) {
            EventBus.getDefault().postSticky(new MoreListShare(infoEntity.getImgIcon(),
                    infoEntity.getFName(), getString(R.string.str_share_info), 4, "", infoEntity.getUserid()));
        }
        Intent intent = new Intent(getContext(), MoreListActivity.class);
        intent.putExtra("isFocused", hasFocused);
        intent.putExtra("black_user", forbiddenUser);
        intent.putExtra("from_user", true);
        intent.putExtra("objid", mHostID);
        startActivityForResult(intent, 9);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the user's own page is refreshed here. Avatar, name and signature are read again
        // from LoginUserUtil on every resume, so values changed elsewhere in the app show on
        // return without a new request.
        boolean myself = mHostID.equals(LoginUserUtil.getLoginUser().getUser_id());
        if (myself) {
            LoadImageUtils.loadImage(mAvatarUser,
                    LoginUserUtil.getLoginUser().getUser_img(), R.drawable.default_anchor);
            mUserName.setText(LoginUserUtil.getLoginUser().getUser_nickname());
            // An empty signature gets the placeholder text. A longer one is truncated the same way
            // bindData does it.
            if (TextUtils.isEmpty(LoginUserUtil.getLoginUser().getUser_sign())) {
                mTvUserSignature.setLeftString("签名:还没有想好写什么");
            } else {
                String s = LoginUserUtil.getLoginUser().getUser_sign();
                if (s.length() > SIGNATURE_MAX_LENGTH) {
                    s = s.substring(0, SIGNATURE_MAX_LENGTH) + "...";
                }
                mTvUserSignature.setLeftString("签名:" + s);
            }
        }
    }

    /**
     * Sends the viewer's id as "userid" and the owner's id as "id". The call runs on the io
     * scheduler and is observed on the main thread, so the views can be touched directly.
     */
    public void loadNetData() {
        LoginUserEntity loginUserEntity = LoginUserUtil.getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", loginUserEntity.getUser_id());
        map.put("id", mHostID);
        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
        retrofitInterface.queryOtherUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> mProfileDisposable = d)
                .subscribe(new CommonObserver<CommonResonseBean<OtherUserInfoEntity>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<OtherUserInfoEntity> bean) {
                        infoEntity = bean.getData();
                        // Data-less responses leave the page as laid out.
                        if (infoEntity != null) {
                            bindData();
                        }
                    }
                });
    }

    /**
     * Copies the profile into the header, the buttons and the tab pager.
     */
    private void bindData() {
        hasFocused = infoEntity.isLike();
        forbiddenUser = infoEntity.isBlackUser();
        // The follow button is styled only when viewing someone else.
        if (!LoginUserUtil.getLoginUser().getUser_id().equals(infoEntity.getUserid())) {
            setFocuseState();
        }
        mUserName.setText(infoEntity.getFName());
        int fLevel = infoEntity.getFLevel();
        // A level of zero or below hides the level view. Level 5 shows "LV5".
        if (fLevel <= 0) {
            mUserLevel.setVisibility(View.GONE);
        } else {
            mUserLevel.setText("LV" + fLevel);
        }
        mUserType = infoEntity.getFType();
        // The topic count's source depends on the user type. If the matching section is null, the
        // topic counter keeps its layout value.
        if (TYPE_USER_HOST.equals(mUserType) || TYPE_USER_ADD_V.equals(mUserType)) {
            if (infoEntity.getZhuBoUserInfo() != null) {
                String count = StringFormat.getVoteString(infoEntity.getZhuBoUserInfo().getTopicNum());
                if (mTvUserHomeTopic != null) {
                    mTvUserHomeTopic.setText(count);
                }
            }
        } else {
            if (infoEntity.getOrdinaryUserInfo() != null) {
                String count = StringFormat.getVoteString(infoEntity.getOrdinaryUserInfo().getTopicNum());
                if (mTvUserHomeTopic != null) {
                    mTvUserHomeTopic.setText(count);
                }
            }
        }

        // Counts are kept as ints for UserFansActivity but displayed through
        // StringFormat.getVoteString.
        mFollwingCount = infoEntity.getFFollowingCount();
        mFansCount = infoEntity.getFFansCount();
        String count = StringFormat.getVoteString(mFollwingCount);
        mTvUserHomeFocus.setText(count);
        count = StringFormat.getVoteString(infoEntity.getFFansCount());
        mTvUserHomeFans.setText(count);
        count = StringFormat.getVoteString(infoEntity.getTopicLikeNum());
        mTvUserHomeClick.setText(count);
        // A null or empty FHostDetail gets the placeholder signature. Otherwise it is truncated
        // like the login user's signature in onResume.
        if (infoEntity.getFHostDetail() != null && !"".equals(infoEntity.getFHostDetail())) {
            String string = infoEntity.getFHostDetail();
            if (string.length() > SIGNATURE_MAX_LENGTH) {
                string = string.substring(0, SIGNATURE_MAX_LENGTH) + "...";
            }
            mTvUserSignature.setLeftString("签名:" + string);
        } else {
            mTvUserSignature.setLeftString("签名:还没有想好写什么");
        }

        // Button visibility is set only for other users. On the user's own page the layout
        // defaults stay in place.
        boolean myself = mHostID.equals(LoginUserUtil.getLoginUser().getUser_id());
        if (!myself) {
            if (TYPE_USER_HOST.equals(mUserType)) {
                mBtUserHomeCommunity.setVisibility(View.VISIBLE);
                mBtUserHomeFollow.setVisibility(View.VISIBLE);
                mBtUserHomeLetter.setVisibility(View.VISIBLE);
                mBtUserHomeAttestation.setVisibility(View.GONE);
                mBtUserHomeEdit.setVisibility(View.GONE);
                mIvUserAddV.setVisibility(View.VISIBLE);
                LoadImageUtils.loadImageDrawable(mIvUserAddV, R.drawable.personal_live_medal_default_11);
            } else {
                mBtUserHomeAttestation.setVisibility(View.GONE);
                mBtUserHomeCommunity.setVisibility(View.VISIBLE);
                mBtUserHomeEdit.setVisibility(View.GONE);
                mBtUserHomeFollow.setVisibility(View.VISIBLE);
                mBtUserHomeLetter.setVisibility(View.VISIBLE);
                if (TYPE_USER_ADD_V.equals(mUserType)) {
                    mIvUserAddV.setVisibility(View.VISIBLE);
                    LoadImageUtils.loadImageDrawable(mIvUserAddV, R.drawable.personal_live_medal_default_12);
                }
            }
        }
        imgIcon = infoEntity.getImgIcon();
        LoadImageUtils.loadImage(mAvatarUser, imgIcon, R.drawable.default_anchor);
        // Runs last, because the column tab receives mUserType, which is set above.
        bindDownFragment();
    }

    /**
     * Recreates both lists on every call, so titles and fragments stay paired index for index: tab
     * i shows fragment i. The ZhuBo section wins whenever it is present, whatever the user type
     * is. With neither section, the pager gets an empty adapter and the no-data view is shown.
     */
    private void bindDownFragment() {
        mTitles = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        if (infoEntity.getZhuBoUserInfo() != null) {
            zhuBoUser();
        } else if (infoEntity.getOrdinaryUserInfo() != null) {
            ordinaryUser();
        } else {
            noData();
        }
        CommonVpAdapter adapter = new CommonVpAdapter(getChildFragmentManager(),
                mFragmentList, mTitles);
        mViewPagerUserHome.setAdapter(adapter);
        // The tabs take their titles from the adapter built from mTitles.
        mTabs.setupWithViewPager(mViewPagerUserHome);

    }

    /**
     * Tab order is topic, inquiry, host, then column, with each tab added only when its data is
     * present. The topic tab comes first, which is what the topic counter's jump to page 0 relies
     * on.
     */
    private void ordinaryUser() {
        addTopicFragment(infoEntity.getOrdinaryUserInfo().getTopicList());
        addInquiryFragment(infoEntity.getOrdinaryUserInfo().getInquiryItemNum(),
                infoEntity.getOrdinaryUserInfo().getInquiryNum());
        addHostFragment(infoEntity.getOrdinaryUserInfo().getZhuBoList());
        addColumnFragment(infoEntity.getOrdinaryUserInfo().getColumnList(),
                infoEntity.getOrdinaryUserInfo().getTvColumnList());
        //判断是不是为空 展示空数据
        int size;
        // On your own page, the loaded list's size takes precedence over the reported count. For
        // example, a topicList of 3 with topicNum 5 gives 3 for yourself and 5 for others.
        boolean myself = mHostID.equals(LoginUserUtil.getLoginUser().getUser_id());
        if (myself) {
            size = infoEntity.getOrdinaryUserInfo().getTopicList() != null
                    ? infoEntity.getOrdinaryUserInfo().getTopicList().size()
                    : infoEntity.getOrdinaryUserInfo().getTopicNum();
        } else {
            size = infoEntity.getOrdinaryUserInfo().getTopicNum();
        }

        // The empty view appears only when all five counts are zero or below. Any tabs already
        // added stay in the adapter but are hidden.
        if (size <= 0 && infoEntity.getOrdinaryUserInfo().getZhuBoNum() <= 0
                && infoEntity.getOrdinaryUserInfo().getColumnNum() <= 0
                && infoEntity.getOrdinaryUserInfo().getInquiryItemNum() <= 0
                && infoEntity.getOrdinaryUserInfo().getInquiryNum() <= 0) {
            noData();
        }
    }

    /**
     * The tab is added when either count is positive. itemNum 0 with num 2 still adds it.
     */
    private void addInquiryFragment(int itemNum, int num) {
        if (itemNum <= 0 && num <= 0){
            return;
        }
        mTitles.add("问事");
        mFragmentList.add(CollectionInquiryFragment.newInstance(0,mHostID));
    }

    /**
     * Skips null or empty lists. The fragment reads the list from the ordinary section again, the
     * same list that ordinaryUser passed in.
     */
    private void addHostFragment(List<UserHostBean> zhuBoList) {
        if (zhuBoList == null || zhuBoList.isEmpty()) {
            return;
        }
        mFragmentList.add(HostFragment.newInstance(infoEntity.getOrdinaryUserInfo().getZhuBoList(), mHostID));
        mTitles.add("主播");
    }

    /**
     * Tab order is topic, inquiry, column, then album. There is no host tab in this branch.
     */
    private void zhuBoUser() {
        addTopicFragment(infoEntity.getZhuBoUserInfo().getTopicList());
        addInquiryFragment(infoEntity.getZhuBoUserInfo().getInquiryItemNum(),
                infoEntity.getZhuBoUserInfo().getInquiryNum());
        addColumnFragment(infoEntity.getZhuBoUserInfo().getColumnList(),
                infoEntity.getZhuBoUserInfo().getTvColumnList());
        // Only null is checked here, so an empty album list still produces an album tab.
        if (infoEntity.getZhuBoUserInfo().getAlbumList() != null) {
            addAlbumFragment();
        }
        int count = infoEntity.getZhuBoUserInfo().getAlbumNum();
        int column = infoEntity.getZhuBoUserInfo().getColumnNum();
        // Both inquiry counters are summed into one value for the empty check below.
        int inquiryNum = infoEntity.getZhuBoUserInfo().getInquiryItemNum()
                + infoEntity.getZhuBoUserInfo().getInquiryNum();
        int size;
        boolean myself = mHostID.equals(LoginUserUtil.getLoginUser().getUser_id());
        if (myself) {
            size = infoEntity.getZhuBoUserInfo().getTopicList() != null
                    ? infoEntity.getZhuBoUserInfo().getTopicList().size()
                    : infoEntity.getZhuBoUserInfo().getTopicNum();
        } else {
            size = infoEntity.getZhuBoUserInfo().getTopicNum();
        }
        // Shows the empty view only when album, column, topic and inquiry totals sum to zero or
        // less. A single album with everything else zero keeps the tabs.
        if (count + column + size + inquiryNum <= 0) {
            noData();
        }
    }

    private void addAlbumFragment() {
        List<AlbumTypeBean> data = infoEntity.getZhuBoUserInfo().getAlbumList();
        mTitles.add("专辑");
        mFragmentList.add(AlbumFragment.newInstance(data,mHostID));
    }

    private void addColumnFragment(List<ColumnEntity> columnList,
                                   List<ColumnEntity> tvColumnList) {
        // type is a bit mask: 1 means columnList is non-empty, 2 means tvColumnList is non-empty, and
        // 3 means both. The tab is skipped when it is 0.
        int type = 0;
        if (columnList != null && !columnList.isEmpty()) {
            type += 1;
        }
        if (tvColumnList != null && !tvColumnList.isEmpty()) {
            type += 2;
        }
        if (type == 0) {
            return;
        }
        // Both lists are passed as received. Either one may be null or empty, and the type mask
        // above tells which one holds data.
        mTitles.add("栏目");
        mFragmentList.add(HomeUserColumnFragment.newInstance(columnList,
                tvColumnList, type, mUserType, mHostID));
    }

    /**
     * The list only decides whether the tab appears. The fragment itself receives just the owner's
     * id.
     */
    private void addTopicFragment(List<TopicEntity> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        mTitles.add("动态");
        mFragmentList.add(UserHomeTopicFragment.newInstance(mHostID));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any other result, such as a cancelled menu, changes nothing.
        if (-1 != resultCode) {
            return;
        }
        // Request 9 comes from showMoreFunction. A result with a "type" extra selects a block
        // toggle or a chat. An OK result without data is treated as a follow change, and the
        // follow state is toggled.
        if (requestCode == 9) {
            if (data != null) {
                String type = data.getStringExtra("type");
                if (type == null){
                    return;
                }
                switch (type){
                    case "black_user":
                        forbiddenUser = !forbiddenUser;
                        setForbidState();
                        break;
                    case "c2c":
                        // Uses the application context for the login check rather than the
                        // fragment's context.
                        boolean login = LoginUtils.loginToDo(Utils.getApp(), false);
                        if (login) {
                            toC2c();
                        } else {
                            ToastUtils.showCustomeShortToast("请先登录");
                        }
                        break;

                }
            } else {
                hasFocused = !hasFocused;
                setFocuseState();
            }
        }
    }

    /**
     * Writes the flag back into infoEntity so the loaded profile matches the screen. Blocking
     * greys out and disables the letter button and resets the follow button to the unfollowed
     * look. Unblocking only re-enables the letter button.
     */
    private void setForbidState() {
        if (forbiddenUser) {
            infoEntity.setBlackUser(true);
            mBtUserHomeLetter.setBackgroundResource(R.drawable.bg_write_gray_border);
            mBtUserHomeLetter.setEnabled(false);
            noFocus();
        } else {
            infoEntity.setBlackUser(false);
            mBtUserHomeLetter.setEnabled(true);
        }
    }

    /**
     * Hides the tabs and pager and shows the empty view. It can run even after some tabs have been
     * added.
     */
    private void noData() {
        mTabs.setVisibility(View.GONE);
        mViewPagerUserHome.setVisibility(View.GONE);
        mLlUserHomeNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_userHome_topic) {
            if (infoEntity == null) {
                return;
            }
            // Topics count if either section reports a positive topic number. If there are none, a
            // toast shows. Otherwise the app bar collapses without animation and page 0, the topic
            // tab when present, is selected.
            boolean anchor = infoEntity.getZhuBoUserInfo() != null &&
                    (infoEntity.getZhuBoUserInfo().getTopicNum() > 0);
            boolean ordinary = infoEntity.getOrdinaryUserInfo() != null &&
                    (infoEntity.getOrdinaryUserInfo().getTopicNum() > 0);
            if (!anchor && !ordinary) {
                ToastUtils.showShort("这个人很懒，什么都没写...");
            } else {
                mAppBarLayout.setExpanded(false, false);
                mViewPagerUserHome.setCurrentItem(0);
            }
        } else if (id == R.id.ll_userHome_focus) {
            // "0" opens the following list and "1" opens the fans list. Each passes the cached
            // total.
            UserFansActivity.open("0", mHostID, mFollwingCount);
        } else if (id == R.id.ll_userHome_fans) {
            UserFansActivity.open("1", mHostID, mFansCount);
        } else if (id == R.id.ll_userHome_click) {
            // Praise records open only on your own page. For other users the tap does nothing.
            boolean myself = mHostID.equals(LoginUserUtil.getLoginUser().getUser_id());
            if (myself) {
                PraiseRecordListActivity.open();
            }
        } else if (id == R.id.avatar_user) {
            // The preview opens only when an avatar URL has been loaded.
            Optional.ofNullable(imgIcon).ifPresent(path -> ImageUtils.preview(new String[]{path}, getContext(), 0));
        } else if (id == R.id.bt_userHome_community) {
            // Reads infoEntity, so this relies on the profile having loaded.
            CommunityActivity.open(infoEntity.getUserid());
        } else if (id == R.id.bt_userHome_letter) {
            // The letter tap proceeds only when Util.isFastClick returns true.
            if (Util.isFastClick()) {
                goToC2C();
            }
        } else if (id == R.id.bt_userHome_follow) {
            // A blacklist relation blocks following in either direction. Only a toast is shown.
            if (forbiddenUser) {
                ToastUtils.showShort("存在黑名单关系无法关注");
            } else {
                focusUser();
            }
        } else if (id == R.id.bt_userHome_edit) {
            ProfileEditActivity.open();
        } else if (id == R.id.bt_userHome_attestation) {
            BaseWebActivity.open(JNTV.ANCHOR_RESIDENT_URL, JNTV.ANCHOR_RESIDENT_TITLE);
        }

    }

    /**
     * Requires an app login first. If the IM SDK reports no logged-in user, it logs into IM and
     * opens the chat from the success callback. An IM login error is only logged, and no chat
     * opens.
     */
    private void goToC2C() {
        boolean login = LoginUtils.loginToDo(getContext(), false);
        if (login) {
            if (TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
                TIMUtils.timLogin(new V2TIMCallback() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtils.e(s);
                    }

                    @Override
                    public void onSuccess() {
                        toC2c();
                    }
                });
            } else {
                toC2c();
            }
        } else {
            ToastUtils.showLoginToast();
        }
    }

    private void toC2c() {
        // The chat needs the owner's id from the loaded profile, so nothing happens before it
        // arrives.
        if (infoEntity == null) {
            return;
        }
        ChatActivity.open(infoEntity.getUserid());
    }



    /**
     * FocusUtils receives the current state and decides whether to follow or unfollow. On success
     * the flag is flipped, the button restyled, and a VideoFocusEventBean posted. Integer.parseInt
     * throws NumberFormatException if mHostID is not numeric.
     */
    private void focusUser() {
        FocusUtils.onFocus(mHostID, hasFocused, bean -> {
            hasFocused = !hasFocused;
            setFocuseState();
            EventBus.getDefault().post(new VideoFocusEventBean(Integer.parseInt(mHostID),hasFocused));
        });
    }

    /**
     * Applies hasFocused to the follow button's text, colour and background.
     */
    private void setFocuseState() {
        if (hasFocused) {
            hasFocus();
        } else {
            noFocus();
        }
    }


    /**
     * Also sets hasFocused itself, so callers that invoke it directly keep the flag and the button
     * in step.
     */
    private void hasFocus() {
        mBtUserHomeFollow.setTextColor(getResources().getColor(R.color.main_text_color));
        mBtUserHomeFollow.setText("已关注");
        mBtUserHomeFollow.setBackgroundResource(R.drawable.bg_write_gray_border);
        hasFocused = true;
    }

    /**
     * The null guard allows calls before initViews has assigned the button. Like hasFocus, it
     * keeps the flag consistent with the button.
     */
    private void noFocus() {
        if (mBtUserHomeFollow == null) {
            return;
        }
        mBtUserHomeFollow.setBackgroundResource(R.drawable.bg_blue_gray_border10);
        mBtUserHomeFollow.setTextColor(Color.WHITE);
        mBtUserHomeFollow.setText("关注");
        hasFocused = false;
    }


}
