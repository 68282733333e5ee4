/*
 * Builds the personal tab's header from the stored login user and keeps it current. onCreateView
 * binds the views, registers with EventBus, builds the menu and calls showUser. showUser either
 * resets the header to the guest look or shows the cached user, then asks the server for follow
 * and fan counts through loadUserInfo. The fields unbinder and mFollowingCount are shared.
 * unbinder is non-null only while views are bound, so the network callback and onHiddenChanged
 * check it before touching views. mFollowingCount carries the loaded follow count to the
 * follow-list click.
 */
package com.eltevik.spring.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.ProfileEditActivity;
import com.eltevik.spring.activities.UserFansActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.collection.CollectionActivity;
import com.eltevik.spring.activities.help.HelpActivity;
import com.eltevik.spring.activities.setting.SettingActivity;
import com.eltevik.spring.activities.topic.MyTopicActivity;
import com.eltevik.spring.activities.wonderful.MyWonderfulActivity;
import com.eltevik.spring.adapter.UserCenterMenuAdapter;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.Item;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.OtherUserInfoEntity;
import com.eltevik.spring.message.MessageCenterActivity;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.utils.tool.StringFormat;
import com.eltevik.spring.utils.tool.TIMUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user tab of MainActivity. A guest sees a login header; a logged-in user sees the user card
 * (avatar, name, level, follows and fans) and the entries to the own topics, activities and
 * collections. The menu below leads to messages, help and settings.
 */
public class PersonalTabFragment extends ImmersionFragment {

    @BindView(R.id.tv_unlogin_name)
    TextView tvUnloginName;
    @BindView(R.id.rl_user_unlogin)
    RelativeLayout rlUserUnlogin;
    @BindView(R.id.avatar_user)
    ImageView avatarUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_grade)
    TextView tvUserGrade;
    @BindView(R.id.tv_focus_num)
    TextView tvFocusNum;
    @BindView(R.id.tv_fans_count)
    TextView tvFansCount;
    @BindView(R.id.ll_user_focuse)
    LinearLayout llUserFocuse;
    @BindView(R.id.rl_login_user)
    RelativeLayout rlLoginUser;
    @BindView(R.id.ll_top_bg)
    LinearLayout llTopBg;
    @BindView(R.id.tv_user_download)
    TextView tvUserDownload;
    @BindView(R.id.tv_user_topic)
    TextView tvUserTopic;
    @BindView(R.id.tv_user_act)
    TextView tvUserAct;
    @BindView(R.id.tv_user_collect)
    TextView tvUserCollect;

    /**
     * Set in onCreateView and cleared in onDestroyView; a null value tells late callbacks that the
     * views are gone.
     */
    private Unbinder unbinder;
    private UserCenterMenuAdapter mMenuAdapter;
    /**
     * Follow count from the last successful loadUserInfo, 0 for a guest, passed on when the follow
     * list opens.
     */
    private int mFollowingCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_tab, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so login events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        // The header starts under the transparent status bar.
        llTopBg.setPadding(llTopBg.getPaddingLeft(), llTopBg.getPaddingTop() + ImmersionBar.getStatusBarHeight(this),
                llTopBg.getPaddingRight(), llTopBg.getPaddingBottom());
        // Both calls touch bound views, so they must come after ButterKnife.bind.
        initMenu((ListView) view.findViewById(R.id.lv_user_menu));
        showUser();
        return view;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * The menu shows three rows in the order added: messages, help, settings. Each row's target
     * class is only a key for the click dispatch below.
     */
    private void initMenu(ListView listView) {
        List<Item> menus = new ArrayList<>();
        menus.add(menuItem("消息中心", "user_menu_message", MessageCenterActivity.class));
        menus.add(menuItem("帮助与反馈", "user_menu_help", HelpActivity.class));
        menus.add(menuItem("设置", "user_menu_setting", SettingActivity.class));
        mMenuAdapter = new UserCenterMenuAdapter(getActivity());
        mMenuAdapter.setMenu(menus);
        listView.setAdapter(mMenuAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The row's stored class picks the branch by identity; a class not listed here does
            // nothing on click.
            Class<?> target = mMenuAdapter.getItem(position).activity;
            if (target == MessageCenterActivity.class) {
                openMessageCenter();
            } else if (target == HelpActivity.class) {
                HelpActivity.open();
            } else if (target == SettingActivity.class) {
                SettingActivity.open();
            }
        });
    }

    private Item menuItem(String title, String icon, Class<?> activity) {
        Item item = new Item();
        item.title = title;
        item.icon = icon;
        // An empty desc leaves the row with no second text.
        item.desc = "";
        item.activity = activity;
        return item;
    }

    /**
     * The message centre needs the IM login as well, as from the home page's message icon.
     */
    private void openMessageCenter() {
        // Stops here when loginToDo reports false, so a guest never reaches the IM login.
        if (!LoginUtils.loginToDo(getContext(), false)) {
            return;
        }
        // An empty IM login user means the IM SDK is not logged in. The centre then opens only
        // after timLogin succeeds. On failure the SDK's error text is shown instead.
        if (TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
            TIMUtils.timLogin(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    MessageCenterActivity.open();
                }

                @Override
                public void onError(int i, String s) {
                    ToastUtils.showCustomeShortToast(s);
                }
            });
        } else {
            MessageCenterActivity.open();
        }
    }

    /**
     * Shows the header for a guest or for the stored user, then fetches the user's counts.
     */
    private void showUser() {
        LoginUserEntity user = LoginUserUtil.getLoginUser();
        // Guest branch: counts go back to "0" and mFollowingCount to 0, so a logout leaves no
        // numbers from the previous user. It returns before any request.
        if (user.isNeedLogin()) {
            rlUserUnlogin.setVisibility(View.VISIBLE);
            rlLoginUser.setVisibility(View.GONE);
            tvUnloginName.setText("点击登录");
            avatarUser.setImageResource(R.drawable.default_anchor);
            tvFocusNum.setText("0");
            tvFansCount.setText("0");
            mFollowingCount = 0;
            return;
        }
        rlUserUnlogin.setVisibility(View.GONE);
        rlLoginUser.setVisibility(View.VISIBLE);
        // Cached login values show at once; loadUserInfo later overwrites the counts and possibly
        // the level.
        LoadImageUtils.loadImage(avatarUser, user.getUser_img(), R.drawable.default_anchor);
        tvUserName.setText(user.getUser_nickname());
        showLevel(user.getUser_level());
        loadUserInfo(user);
    }

    private void showLevel(String level) {
        // A null, empty or "0" level hides the badge; "5" shows "LV5".
        if (TextUtils.isEmpty(level) || "0".equals(level)) {
            tvUserGrade.setVisibility(View.GONE);
        } else {
            tvUserGrade.setVisibility(View.VISIBLE);
            tvUserGrade.setText("LV" + level);
        }
    }

    private void loadUserInfo(LoginUserEntity user) {
        HashMap<String, String> map = new HashMap<>();
        // The user's own id goes in as both keys, so the other-user query returns this user's own
        // info.
        map.put("userid", user.getUser_id());
        map.put("id", user.getUser_id());
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .queryOtherUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<OtherUserInfoEntity>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<OtherUserInfoEntity> bean) {
                        // A null payload leaves the cached header as it is.
                        OtherUserInfoEntity info = bean.getData();
                        // The view may be gone by the time the answer arrives.
                        if (info == null || unbinder == null) {
                            return;
                        }
                        // Kept for the follow-list click, which otherwise passes 0.
                        mFollowingCount = info.getFFollowingCount();
                        tvFocusNum.setText(StringFormat.getVoteString(info.getFFollowingCount()));
                        tvFansCount.setText(StringFormat.getVoteString(info.getFFansCount()));
                        // A zero or negative server level keeps the cached level badge; 3 turns it
                        // into "LV3".
                        if (info.getFLevel() > 0) {
                            showLevel(String.valueOf(info.getFLevel()));
                        }
                    }
                });
    }

    /**
     * Every entry except the guest header and the download row first passes loginToDo. Each of
     * those opens its screen only when loginToDo returns true.
     */
    @OnClick({R.id.rl_user_unlogin, R.id.rl_login_user, R.id.ll_user_focuse, R.id.tv_user_download,
            R.id.tv_user_topic, R.id.tv_user_act, R.id.tv_user_collect, R.id.signTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_user_unlogin:
                LoginActivity.open();
                break;
            case R.id.rl_login_user:
                if (LoginUtils.loginToDo(getContext(), false)) {
                    UserHomePageActivity.open(LoginUserUtil.getLoginUser().getUser_id());
                }
                break;
            case R.id.ll_user_focuse:
                if (LoginUtils.loginToDo(getContext(), false)) {
                    // The count is 0 if loadUserInfo has not yet succeeded.
                    UserFansActivity.open(UserFansActivity.QUERY_TYPE_FOCUS, LoginUserUtil.getLoginUser().getUser_id(), mFollowingCount);
                }
                break;
            case R.id.tv_user_download:
                // No download list exists in the app.
                ToastUtils.showCustomeShortToast("此功能还在开发中");
                break;
            case R.id.tv_user_topic:
                if (LoginUtils.loginToDo(getContext(), false)) {
                    MyTopicActivity.open();
                }
                break;
            case R.id.tv_user_act:
                if (LoginUtils.loginToDo(getContext(), false)) {
                    MyWonderfulActivity.open();
                }
                break;
            case R.id.tv_user_collect:
                if (LoginUtils.loginToDo(getContext(), false)) {
                    CollectionActivity.open();
                }
                break;
            case R.id.signTv:
                // Name, signature, picture and the rest of the profile are edited there.
                if (LoginUtils.loginToDo(getContext(), false)) {
                    ProfileEditActivity.open();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChanged(String event) {
        // Only these three string events redraw the header; any other string posted on the bus is
        // ignored.
        if ("login_success".equals(event) || "login_out".equals(event) || "update_user_info".equals(event)) {
            showUser();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The check skips the redraw when the views are not bound, for example after
        // onDestroyView.
        if (!hidden && unbinder != null) {
            showUser();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so the pending network callback and onHiddenChanged see that the views are
            // gone.
            unbinder = null;
        }
    }
}
