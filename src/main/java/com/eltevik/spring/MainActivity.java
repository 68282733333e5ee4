/*
 * Runs the app's bottom-tab screen, where a RadioGroup picks one of five fragments. Each fragment
 * is created on first selection, added to one container, and afterwards hidden or shown rather
 * than replaced. On start it shows the home fragment, may prompt the user to open notification
 * settings, and restyles the tabs from cached layout data. It then fetches version info, which can
 * refresh that layout, the theme and the search words, and can prompt for an update. A Handler
 * runnable is timed from the last topic-count response and re-armed on resume and on tab changes.
 * It is cancelled on stop or when the anchor tab is selected, while EventBus string events switch
 * tabs and log the IM SDK in or out.
 */
package com.eltevik.spring;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.eltevik.spring.activities.inquiries.InquiryFragment;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.HotSearchBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.UpdateBean;
import com.eltevik.spring.enums.ModuleEnum;
import com.eltevik.spring.events.EventString;
import com.eltevik.spring.events.PlayRemindEvent;
import com.eltevik.spring.fragment.FindTabFragment;
import com.eltevik.spring.fragment.HomeTabFragment;
import com.eltevik.spring.fragment.LiveListFragment;
import com.eltevik.spring.fragment.PersonalTabFragment;
import com.eltevik.spring.jpush.JPushManager;
import com.eltevik.spring.manager.AppUpdateManager;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.SPUtils;
import com.eltevik.spring.utils.tool.DialogUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.SharedPreferenceUtils;
import com.eltevik.spring.utils.tool.TIMUtils;
import com.eltevik.spring.views.AppRadioButton;
import com.eltevik.spring.views.FloatingMusicLayout;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * One minute in milliseconds (60 × 1000 = 60 000). ReStartTimer keeps this spacing, measured
     * from last.
     */
    private static final int NUM_DELAY_MILLIS = 1000 * 60;
    // Fragment管理器
    public FragmentManager fragmentManager;
    // 首页fragment
    private HomeTabFragment mHomeTabFragment;
    //   交流tab
    private  InquiryFragment mInquiryFragment;
    // 视频客服
    private LiveListFragment mAnchorTabFragment;
    // 在线学习tab
    private FindTabFragment mFindTabFragment;
    //  个人中心fragment
    private PersonalTabFragment mPersonalTabFragment;
    /**
     * Found in onCreate before initBottomView, because that method styles this group's children by
     * index.
     */
    public RadioGroup radioGroup;
    public static final int REQUEST_CODE_COMMUNITY_INTO_CHANNEL = 0x09;
    public static final int REQUEST_CODE_INTO_COMMUNITY = 0x10;

    /**
     * Starts at rb_home to match the home fragment that commitFragment shows. Every checked change
     * overwrites it, and onClick compares the clicked id against it.
     */
    private int checkedChangedCheckedId = R.id.rb_home;
    private FloatingMusicLayout mMusicBt;
    private SpringAudioServiceController audioServiceController;

    private AppRadioButton mAppRadioButton;
    private RadioButton rb_home, rb_inquiry, rv_video_listen, rb_user;

    /**
     * Restarting here pairs with the removal in onStop, so the run is re-armed each time the
     * activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ReStartTimer();
    }

    /**
     * Wall-clock time in ms of the last successful getNewTopicNumber reply. While it is still 0,
     * dif is far above one minute, so the first ReStartTimer posts at once.
     */
    private long last = 0;

    /**
     * Measures from the last successful topic-count response. With last still 0 the run is posted
     * at once. Otherwise it is delayed by the time left to one minute, e.g. 40 000 ms after a
     * response 20 s ago.
     */
    private void ReStartTimer(){
        long curr = System.currentTimeMillis();
        long dif = curr - last;

        // Clearing any pending copy first keeps at most one run queued, even though onResume and
        // every non-anchor tab change call this method again.
        mHandler.removeCallbacks(run);

        // When dif equals exactly 60 000, this branch is skipped and postDelayed gets a delay of
        // 0.
        if(dif > NUM_DELAY_MILLIS){
            mHandler.post(run);
        }else{
            mHandler.postDelayed(run, NUM_DELAY_MILLIS - dif);
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so it posts to the main looper.
     */
    private final Handler mHandler = new Handler();
    /**
     * Writes a log line. ReStartTimer, onCheckedChanged and onStop only decide when it runs.
     */
    private final Runnable run = new Runnable() {
        @Override
        public void run() {
            Log.i("MainActivity", "run: ");
        }
    };

    private void initBottomView(){
        // Reads the bottom-tab layout that checkVersion cached under "home_bottom_tab_list". This
        // lets the tabs take their last known look before the network reply arrives. An empty list
        // keeps the layout's own tab styling.
        List<UpdateBean.LayoutItem> items = SharedPreferenceUtils.getListData(SpringApplication.getAppContext().getSharedPreferences("common_sp", Context.MODE_PRIVATE), "home_bottom_tab_list", UpdateBean.LayoutItem.class);
        if (items.size()>0){
            updateLastBottomView(items);
        }
    }

    /**
     * Item i styles the RadioGroup child at the same index i, so the item order must follow the
     * button order in the layout.
     */
    private void updateLastBottomView(List<UpdateBean.LayoutItem>items){
        // These two bundled drawables are only measured. Their intrinsic widths become square icon
        // bounds: the center one is used for index 2 and the other for every other index.
        Drawable drawable_big = ResourcesCompat.getDrawable(getResources(), R.drawable.main_tab_personal_normal, null);
        Drawable drawable_big_center = ResourcesCompat.getDrawable(getResources(), R.drawable.main_tab_center, null);
        int tabIconWidth = drawable_big.getIntrinsicWidth();
        int centerTabIconWidth = drawable_big_center.getIntrinsicWidth();

        for (int i = 0; i< items.size(); i++){
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            // The first row matches checked and the second matches not checked. ColorStateList
            // takes the first matching row, so checked buttons get the "on" colour.
            int colors[][] = new int[][] {new int[]{android.R.attr.state_checked}, new int[] {-android.R.attr.state_checked}};
            // 选中状态的颜色、未选中状态的颜色
            int cols[] = new int[] {android.graphics.Color.parseColor(items.get(i).getfTextColorOn()), android.graphics.Color.parseColor(items.get(i).getfTextColorOff())};
            // Color.parseColor throws IllegalArgumentException for a string it can't parse, such
            // as an empty colour field. A value like "#FF0000" is accepted.
            radioButton.setTextColor(new ColorStateList(colors, cols));
            radioButton.setText(items.get(i).getfName());
            // An effectively final copy of i, so the nested callbacks can capture it.
            int finalI = i;
            StateListDrawable stateListDrawable = new StateListDrawable();
            String on = items.get(i).getfIconOn();
            String off = items.get(i).getfIconOff();

            // The unchecked icon is requested only from inside the checked icon's callback, so the
            // checked state is always added first. A StateListDrawable uses its first matching
            // state, and this order lets the checked icon win while the button is checked. If
            // either load fails, that callback never fires and the button keeps its current
            // drawable.
            GlideUrl glideUrl = LoadImageUtils.getGlideUrl(on);
            // Loads through the application context, so these requests follow the application's
            // lifecycle rather than this activity's.
            Glide.with(SpringApplication.getAppContext())
                    .asDrawable()
                    .load(glideUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            stateListDrawable.addState(new int[]{ android.R.attr.state_checked}, resource);
                            GlideUrl glideUrl = LoadImageUtils.getGlideUrl(off);
                            Glide.with(SpringApplication.getAppContext())
                                    .asDrawable()
                                    .load(glideUrl)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            stateListDrawable.addState(new int[]{ -android.R.attr.state_checked}, resource);
                                            // Index 2 is the center tab and takes the center
                                            // drawable's width. For example, a 90 px center width
                                            // gives 90×90 bounds there, while the other tabs use
                                            // the normal width.
                                            if (finalI == 2) {
                                                stateListDrawable.setBounds(0, 0, centerTabIconWidth, centerTabIconWidth); // 设置宽高
                                            }else{
                                                stateListDrawable.setBounds(0, 0, tabIconWidth, tabIconWidth); // 设置宽高
                                            }
                                            // setCompoundDrawables uses the bounds set just above,
                                            // unlike the WithIntrinsicBounds variant, and places
                                            // the icon above the text.
                                            radioButton.setCompoundDrawables(null, stateListDrawable, null, null); // 设置显示
                                        }
                                    });

                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. The String and PlayRemindEvent subscribers
        // receive events from here on.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main);
        ImmersionBar.with(this).init();
        setSwipeBackEnable(false);
        audioServiceController =  SpringAudioServiceController.getInstance();
        radioGroup = (RadioGroup) findViewById(R.id.rg_home_page_bottom);
        mMusicBt = (FloatingMusicLayout) findViewById(R.id.music_bt);
        radioGroup.setOnCheckedChangeListener(this);
        mAppRadioButton = findViewById(R.id.rb_anchor);
        rb_home  = findViewById(R.id.rb_home);
        rb_inquiry = findViewById(R.id.rb_inquiry);
        rv_video_listen = findViewById(R.id.rv_video_listen);
        rb_user = findViewById(R.id.rb_user);
        mAppRadioButton.setOnClickListener(this);
        rb_home.setOnClickListener(this);
        rb_inquiry.setOnClickListener(this);
        rv_video_listen.setOnClickListener(this);
        rb_user.setOnClickListener(this);
        // Shows home without calling radioGroup.check, which is why checkedChangedCheckedId starts
        // at rb_home.
        commitFragment();
        hasNotificationPermission();
        initBottomView();
        // Runs last, so its reply overwrites the cached bottom layout that initBottomView has just
        // applied.
        checkVersion();
    }
    /**
     * Refreshes the clicked tab's fragment when that fragment exists and the clicked id equals the
     * id onCheckedChanged last stored. rb_user has a listener but no case here, so its clicks do
     * nothing in this method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rb_anchor:
                if(checkedChangedCheckedId == R.id.rb_anchor ){
                    if (mAnchorTabFragment!=null){
                        mAnchorTabFragment.refresh();
                    }

                }
                break;
            case R.id.rb_home:
                if(checkedChangedCheckedId == R.id.rb_home ){
                    if (mHomeTabFragment!=null){
                        mHomeTabFragment.refresh();
                    }

                }
                break;
            case R.id.rb_inquiry:
                if(checkedChangedCheckedId == R.id.rb_inquiry){
                    if (mInquiryFragment!=null){
                        mInquiryFragment.refresh();
                    }
                }
                break;
            case R.id.rv_video_listen:
                if (checkedChangedCheckedId == R.id.rv_video_listen){
                    if (mFindTabFragment!=null){
                        mFindTabFragment.refresh();
                    }
                }
                break;
        }
    }

    private void checkVersion(){
        AppUpdateManager updateManager = new AppUpdateManager(this);
        updateManager.loadAppVersionInfo(bindToLifecycle()).subscribe(new CommonObserver<CommonResonseBean<UpdateBean>>() {
            @Override
            public void onSuccess(CommonResonseBean<UpdateBean> t) {
                // Only resultcode "0" is handled. Any other code, like a failure, leaves the
                // theme, caches and tabs unchanged.
                if("0".equals(t.getResultcode())) {
                    UpdateBean bean = t.getData();
                    List<UpdateBean.LayoutItem> items = bean.getLayouts();
                    SharedPreferences commonSp = getSharedPreferences("common_sp", Context.MODE_PRIVATE);
                    // The flag is stored before the theme is applied. A value of 2 calls
                    // mourningTheme(0) and 0 calls mourningTheme(1); any other value is stored but
                    // leaves the theme as it is.
                    int isQiyi = bean.getIsQiyi();
                    SharedPreferenceUtils.putData(commonSp, "qi_yi_theme_type", isQiyi);
                    //保存祈意状态
                    if (isQiyi == 2) {
                        mourningTheme(0);
                    }else if ( isQiyi == 0){
                        mourningTheme(1);
                    }
                    if (items != null && items.size() > 0){
                        // Only the first layout item's children feed the home top tabs. They are
                        // saved with a timestamp before HOME_TAB_UPDATE is posted, so listeners
                        // read the fresh list.
                        UpdateBean.LayoutItem item = items.get(0);
                        //防止Json不存在的字段问题，导致对象为空
                        if (item.getChilds() != null && item.getChilds().size() > 0 ){
                            SharedPreferenceUtils.putListData(commonSp, "home_tab_list", item.getChilds());
                            SharedPreferenceUtils.putData(commonSp, "home_tab_first_request", String.valueOf(System.currentTimeMillis()));
                            EventBus.getDefault().post(EventString.HOME_TAB_UPDATE);
                        }
                        // The full list replaces the bottom cache that initBottomView reads on the
                        // next launch, and the tabs are restyled right away.
                        SharedPreferenceUtils.putListData(commonSp, "home_bottom_tab_list", items);
                        updateLastBottomView(items);
                    }
                    List<HotSearchBean> searchKeywords = bean.getSearchKeywords();
                    if (searchKeywords != null && searchKeywords.size() > 0){
                        // The keywords are saved before initSearchShowText runs, so the home
                        // fragment can read the new list.
                        SharedPreferenceUtils.putListData(commonSp, "common_search_list_key", searchKeywords);
                        if (mHomeTabFragment != null){
                            mHomeTabFragment.initSearchShowText();
                        }
                    }
                    boolean isCompulsory = false;
                    // A versionFlag of 1 shows a compulsory update dialog and 2 shows an optional
                    // one. Any other value shows no dialog.
                    int versionFlag = updateManager.checkAppVersion(bean);
                    if (versionFlag == 1 || versionFlag == 2) {
                        if (versionFlag == 1){
                            isCompulsory = true;
                        }
                        updateManager.showUpdateDialog(isCompulsory, bean);
                    }
                }
            }

            @Override
            public boolean onFailure(Throwable e) {
                return true;
            }
        });
    }

    /**
     * Prompts only when notifications are disabled and the "PERMISSION_SETTING" flag is false,
     * which it also is when the key is absent.
     */
    private void hasNotificationPermission() {
        boolean isEnableNotification = NotificationManagerCompat.from(this).areNotificationsEnabled();
        SharedPreferences sharedPreferences = getSharedPreferences("PERMISSION_SETTING", MODE_PRIVATE);
        boolean showDialog = sharedPreferences.getBoolean("OPPO_PERMISSION", false);
        if (!isEnableNotification && !showDialog){
            DialogUtils.showOPPOPermisionDialog(this, v->{
                Intent intent = new Intent();
                // API 26+ opens this app's notification settings through the package extra. API
                // 21–25 opens the app details page through a package: URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    //android 8.0引导
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    //android5.0-7.1
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                }else {
                    //其它
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                }
                startActivity(intent);
            });
        }
    }

    /**
     * @function 提交Fragment
     */
    private void commitFragment() {
        // replace empties main_fragment so home is the only fragment there. Later tabs are added
        // next to it and toggled with hide and show.
        mHomeTabFragment = new HomeTabFragment();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_fragment, mHomeTabFragment);
        transaction.commit();
    }

    /**
     * Puts every change in one transaction. Each case hides the other four fragments (skipping
     * null ones), then adds its own fragment on first selection or shows the existing one.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        checkedChangedCheckedId = checkedId;
        // The timer stays off while the anchor tab is selected and is re-armed for every other
        // tab.
        if (checkedChangedCheckedId == R.id.rb_anchor){
            mHandler.removeCallbacks(run);
        }else {
            ReStartTimer();
        }
        // The floating music button is hidden on every tab change.
        if (mMusicBt.getVisibility() == View.VISIBLE){
            mMusicBt.setVisibility(View.GONE);
        }
        switch (checkedId) {
            // 首页
            case R.id.rb_home:
                hideFragment(mAnchorTabFragment,beginTransaction);
                hideFragment(mInquiryFragment,beginTransaction);
                hideFragment(mFindTabFragment,beginTransaction);
                hideFragment(mPersonalTabFragment,beginTransaction);
                if (null == mHomeTabFragment) {
                    beginTransaction.add(R.id.main_fragment, mHomeTabFragment = new HomeTabFragment());
                } else {
                    beginTransaction.show(mHomeTabFragment);
                }
                break;
            // 交流
            case R.id.rb_inquiry:
                hideFragment(mHomeTabFragment,beginTransaction);
                hideFragment(mPersonalTabFragment,beginTransaction);
                hideFragment(mAnchorTabFragment,beginTransaction);
                hideFragment(mFindTabFragment,beginTransaction);

                if (null == mInquiryFragment) {

                    beginTransaction.add(R.id.main_fragment, mInquiryFragment = new InquiryFragment());
                } else {

                    beginTransaction.show(mInquiryFragment);
                }
                break;
            // 在线学习
            case R.id.rv_video_listen:
                hideFragment(mHomeTabFragment,beginTransaction);
                hideFragment(mPersonalTabFragment,beginTransaction);
                hideFragment(mAnchorTabFragment,beginTransaction);
                hideFragment(mInquiryFragment,beginTransaction);
                if (null == mFindTabFragment) {
                    beginTransaction.add(R.id.main_fragment, mFindTabFragment = new FindTabFragment());
                } else {
                    beginTransaction.show(mFindTabFragment);
                }
                break;
            // 视频客服
            case R.id.rb_anchor:
                hideFragment(mHomeTabFragment,beginTransaction);
                hideFragment(mPersonalTabFragment,beginTransaction);
                hideFragment(mFindTabFragment,beginTransaction);
                hideFragment(mInquiryFragment,beginTransaction);
                if (null == mAnchorTabFragment) {
                    beginTransaction.add(R.id.main_fragment, mAnchorTabFragment = new LiveListFragment());
                } else {
                    beginTransaction.show(mAnchorTabFragment);
                }
                break;
            // 个人中心
            case R.id.rb_user:
                hideFragment(mHomeTabFragment,beginTransaction);
                hideFragment(mFindTabFragment,beginTransaction);
                hideFragment(mAnchorTabFragment,beginTransaction);
                hideFragment(mInquiryFragment,beginTransaction);
                if (null == mPersonalTabFragment) {
                    beginTransaction.add(R.id.main_fragment, mPersonalTabFragment = new PersonalTabFragment());
                } else {
                    beginTransaction.show(mPersonalTabFragment);
                }
                break;
        }
        // Lets the switch go through even after onSaveInstanceState, for example when an event
        // checks a tab while the activity is in the background. Such a change may be lost if the
        // activity is later restored.
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏fragment
     * @param fragment
     * @param transaction
     */
    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        // A fragment that has not been created yet has nothing to hide, so null is skipped.
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }
    @Subscribe
    public void event(String action) {
        // radioGroup.check fires onCheckedChanged, which hides the current fragment and shows or
        // creates the anchor tab.
        if (EventString.MAINACTIVITY_SELECT_TAB_TWO_ANCHOR.equals(action)) {
            radioGroup.check(R.id.rb_anchor);
        } else if ("login_success".equals(action)){
            // Ends any earlier IM session before logging in as the stored user. On success it sets
            // the nickname and avatar, then posts TIM_LOGIN; errors are ignored.
            V2TIMManager.getInstance().logout(null);
            LoginUserEntity entity = LoginUserUtil.getLoginUser();
            TIMUtils.timLogin(entity, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "onSuccess:ThirdPushTokenMgr:" + "登录成功");
                    String userName = entity.getUser_nickname();
                    String faceUrl = entity.getUser_img();
                    TIMUtils.setNickName(userName);
                    TIMUtils.setFaceUrl(faceUrl);
                    EventBus.getDefault().post(EventString.TIM_LOGIN);
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        } else if ("login_out".equals(action)) {
            // Returns to the home tab before ending the IM session and removing the push alias.
            // "update_user_info" is matched but does nothing.
            radioGroup.check(R.id.rb_home);
            V2TIMManager.getInstance().logout(null);
            JPushManager.getInstance().deleteAlias(this);
        }else if ("update_user_info".equals(action)) {
        }
    }

    /**
     * Shows the data-usage toast and stores "useMobileDataPlay" as true when the event asks for it
     * or audio is already playing.
     */
    @Subscribe
    public void showPlayRemind(PlayRemindEvent event) {
        if (event.showRemind || audioServiceController.isPlaying()) {
            Toast.makeText(this, "当前为非WIFI环境，正在使用数据流量播放", Toast.LENGTH_LONG).show();
            SPUtils.getInstance().put("useMobileDataPlay", true);
        }
        // Stops this event from reaching lower-priority subscribers. EventBus allows this only
        // inside a POSTING-mode handler, which is what this default @Subscribe is.
        EventBus.getDefault().cancelEventDelivery(event);
    }


    public void getNewTopicNumber(String version){
        RetrofitInterface anchorInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
        // The request runs on the io scheduler, and the reply is observed on the main thread, so
        // the badge is updated on the UI thread.
        anchorInterface.getNewTopicNumber(version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<Integer>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<Integer> t) {

                        // Set on every success, even when the data is null, so ReStartTimer
                        // measures the next minute from this reply.
                        last = System.currentTimeMillis();
                        if (t.getData() != null) {
                            int topicNumber = t.getData();
                            // For example, 5 shows a "5" dot on the anchor tab, while 0 or a
                            // negative count hides the dot. A null data value leaves the badge
                            // unchanged.
                            if (topicNumber > 0){
                                mAppRadioButton.setNumberDot(true, topicNumber + "");
                            }else {
                                mAppRadioButton.setNumberDot(false, "");
                            }
                        }
                    }
                });
    }


    /**
     * 跳转到在线学习pager
     * @param me
     */
    public void setCurrentItem(ModuleEnum me) {
       // Module position 3 opens page 0 of the find tab and position 2 opens page 1. Any other
       // position does nothing.
       if (me.getPosition() == 3 ||me.getPosition() == 2){
           if (me.getPosition() == 3){
               selectFindTabFragment(0);
           }else {
               selectFindTabFragment(1);
           }
           // selectFindTabFragment runs first, so on first use the fragment is created with the
           // chosen page. The later check then finds mFindTabFragment non-null and shows it
           // instead of adding a second instance.
           radioGroup.check(R.id.rv_video_listen);
           //在线学习按钮选中
       }
    }

    /**
     * 选择在线学习显示内容
     * @param selectItem
     */
    private void selectFindTabFragment(int selectItem){
            // A new fragment gets the page through newInstance. An existing fragment is switched
            // in place with setSelectItem.
            if (mFindTabFragment == null) {
                // 首次加载，按指定页创建
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                mFindTabFragment = FindTabFragment.newInstance(selectItem);
                transaction.add(R.id.main_fragment, mFindTabFragment);
                transaction.commit();
            } else {
                // 已加载过，直接切换
                mFindTabFragment.setSelectItem(selectItem);
            }

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending run while the activity is not visible. onResume schedules it again.
        mHandler.removeCallbacks(run);
    }

    /**
     * BaseActivity hook left empty. This screen gets its data from checkVersion and from the tab
     * fragments.
     */
    @Override
    protected void loadData(boolean isRefresh) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate, so no events reach this destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Called for every resource lookup, including the tab icons in updateLastBottomView. When the
     * system font scale is not 1, it applies a default Configuration with fontScale 1, so text
     * sizes ignore the user's font setting; for example, a scale of 1.3 becomes 1.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1) { //非默认值
            Configuration newConfiguration = new Configuration();
            newConfiguration.setToDefaults(); //设置默认
            newConfiguration.fontScale = 1;
            resources.updateConfiguration(newConfiguration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
