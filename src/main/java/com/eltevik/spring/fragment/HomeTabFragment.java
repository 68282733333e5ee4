/*
 * Builds the home screen's tab pager from the tab list saved in shared preferences, with one child
 * fragment per tab chosen by its id, and binds a MagicIndicator navigator to the ViewPager. While
 * the page at index 1 is current, the background, tab title colors and status bar font follow the
 * banner color list that arrives over EventBus. Dragging across the first three pages blends that
 * color toward white. The channel customization result and the HOME_TAB_UPDATE event both reload
 * the tab list, rebuild the fragment list, reset the pager adapter and reselect index 1.
 * Subscription starts in onCreateView and ends in onDestroy.
 */
package com.eltevik.spring.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.CustomChannelActivity;
import com.eltevik.spring.adapter.CommonFragmentPagerAdapter;
import com.eltevik.spring.adapter.HomeNavigatorAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.BannerBean;
import com.eltevik.spring.bean.ChangeBackgroundColorBean;
import com.eltevik.spring.bean.HomeBackgroundBean;
import com.eltevik.spring.bean.HomeBannerViewVisibleBean;
import com.eltevik.spring.bean.HomeIndicatorClickBean;
import com.eltevik.spring.bean.HomeTabItem;
import com.eltevik.spring.events.EventString;
import com.eltevik.spring.utils.tool.SharedPreferenceUtils;
import com.libra.Color;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页Tabs闻脉、推荐
 */
public class HomeTabFragment extends ImmersionFragment {

    /**
     * onActivityResult checks this code, so only results from CustomChannelActivity rebuild the
     * tabs.
     */
    private static final int CHANNEL_REQUEST = 1001;//频道定制页面跳转请求Code

    private ImageView homeBgIv, homeSetIv;
    private ImageView transIv;
    private MagicIndicator homeMagicIndicator;
    private ViewPager homeVp;
    private CommonFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Key under which the current tabs go to CustomChannelActivity and under which the edited list
     * is read back in onActivityResult.
     */
    public static final String TAB_SELECT_LIST = "tab_list";
    public static final String TAB_OTHER_LIST = "tab_list";
    /**
     * The tab list, whose order sets the page order and the navigator titles. It is refilled in
     * place with clear and addAll rather than reassigned, so the reference handed to
     * HomeNavigatorAdapter stays the same object.
     */
    private ArrayList<HomeTabItem> listData;
    /**
     * Banner colors as strings for Color.parseColor, indexed by bannerPosition and replaced as a
     * whole by bannerColor.
     */
    private final ArrayList<String> colorList = new ArrayList<>();//整体下拉背景颜色
    /**
     * Set from HomeBackgroundBean. Every read of colorList at this index is preceded by a
     * colorList.size() <= bannerPosition check that returns or falls back.
     */
    private int bannerPosition;//轮播图位置
    /**
     * Pages built by addSelectTab, one per listData entry in the same order. The same list
     * instance is given to CommonFragmentPagerAdapter, which is why it is cleared and refilled
     * instead of replaced.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Child page fragments are created lazily in addSelectTab and then reused by every later
     * rebuild of the tab list.
     */
    private NewsFragment newsFragment;
    private AttentionFragment attentionFragment;
    private RecommendFragment recommendFragment;
    private HomeSearchFragment mHomeSearchFragment;//搜索fragment
    private CommonNavigator commonNavigator;
    private View mView;

    private HomeCustomFragment homeCustomFragment;
    /**
     * Shared by every tab whose fId matches no case in addSelectTab, while newsFragment serves fId
     * 4.
     */
    private NewsFragment newsFragment1;
    private ActivityFragment activityFragment;
    private ShortVideoListFragment shortVideoListFragment;

    /**
     * Index of the banner page. onPageSelected, setStatusBar and the event handlers also compare
     * the current item against the literal 1.
     */
    public static final int DEFAULT_SELECT_ITEM = 1;//默认选中推荐tab

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers for the String, banner-list and bean events handled below; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mView = inflater.inflate(R.layout.fragment_home_tab, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView reads the tab list and wires the pager and indicator; initData runs after it.
        initView();
        initData();
    }


    /**
     * Records visibility for refresh, which returns without doing anything while this is false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    private void initData() {

    }

    /**
     * Passes the new hidden state to every fragment the child manager holds, including the search
     * fragment. A child does not get onHiddenChanged when only its parent is hidden or shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This local list comes from the child FragmentManager and shadows the pager's fragments
        // field.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onHiddenChanged(hidden);
        }
    }

    private void initView() {

        // Must run first because showBlackIndicatorMode, called at the end of initView, uses the
        // mHomeSearchFragment field this assigns.
        initSearch();

        homeBgIv = mView.findViewById(R.id.iv_home_bg);
        homeMagicIndicator = mView.findViewById(R.id.magic_indicator_home);
        homeVp = mView.findViewById(R.id.vp_home);
        homeSetIv = mView.findViewById(R.id.iv_home_set);
        transIv = mView.findViewById(R.id.iv_bg_trans);


        // Pushes the indicator below the status bar by using the bar height as the top margin. The
        // cast requires the indicator's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) homeMagicIndicator.getLayoutParams();
        lp.setMargins(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        homeMagicIndicator.setLayoutParams(lp);

        // Sends the current tabs to the customization screen; the edited list comes back through
        // onActivityResult.
        homeSetIv.setOnClickListener(view -> {
            Intent channel = new Intent(getContext(), CustomChannelActivity.class);
            channel.putParcelableArrayListExtra(TAB_SELECT_LIST, listData);
            startActivityForResult(channel, CHANNEL_REQUEST);
        });

        // Same "common_sp" store and "home_tab_list" key that the HOME_TAB_UPDATE handler reloads
        // from.
        SharedPreferences sp = SpringApplication
                .getAppContext()
                .getSharedPreferences("common_sp", Context.MODE_PRIVATE);

        // addSelectTab iterates this list at once, so getListData has to return a non-null
        // ArrayList of HomeTabItem.
        listData = (ArrayList<HomeTabItem>) SharedPreferenceUtils.getListData(sp, "home_tab_list", HomeTabItem.class);
        addSelectTab();

        fragmentPagerAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), fragments);
        homeVp.setAdapter(fragmentPagerAdapter);

        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(false);
        commonNavigator.setSmoothScroll(true);
        // Titles come from listData, and the adapter gets homeVp so it can act on the pager.
        HomeNavigatorAdapter adapter = new HomeNavigatorAdapter(listData, homeVp);
        commonNavigator.setAdapter(adapter);

        homeMagicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the indicator so the highlighted
        // title follows swipes.
        ViewPagerHelper.bind(homeMagicIndicator, homeVp);

        //ViewPager默认选中推荐Tab
        setVpDefaultSelect(DEFAULT_SELECT_ITEM);

        //初始为黑色指示器模式
        showBlackIndicatorMode();

        // Color blending happens only while dragging among pages 0 to 2, and only when the banner
        // is showing.
        homeVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
                // currentScrollItem is the page the drag started from; beyond index 2 no banner
                // color is involved, so the overlay image is hidden.
                if (currentScrollItem > 2) {
                    transIv.setVisibility(View.GONE);//轮播图收起时隐藏ImageView
                } else {
                    // A zero offset means the pager is settled. pos is the leftmost visible page,
                    // so dragging from 1 toward 2 gives pos 1 and scrollRight true, while dragging
                    // from 1 toward 0 gives pos 0 and scrollRight false.
                    if (posOffset != 0 && bannerViewVisible) {
                        //判断手指拖动方向
                        scrollRight = currentScrollItem == pos;
                        ChangeBackgroundColorBean bean = new ChangeBackgroundColorBean(pos, posOffset);
                        changeBackgroundColor(bean);
                    }
                }
            }

            // Reads homeVp.getCurrentItem() instead of the argument. White mode is used only on
            // index 1 with the banner visible; every other case uses black mode.
            @Override
            public void onPageSelected(int i) {
                //切换到'推荐'Tab之后 设置指示器正常
                if (homeVp.getCurrentItem() == 1) {

                    if (bannerViewVisible)
                        showWhiteIndicatorMode();

                    else
                        showBlackIndicatorMode();

                } else
                    showBlackIndicatorMode();

            }

            // Captures the start page at the beginning of a drag, before onPageScrolled reports
            // offsets, so the blend direction in changeBackgroundColor is judged against it.
            @Override
            public void onPageScrollStateChanged(int i) {
                if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                    //防止在拖动但还停驻在原位置时获取到获取的是原来的currentItem
                    currentScrollItem = homeVp.getCurrentItem();
                }
            }
        });
    }


    /**
     * Moves the indicator highlight directly and then jumps the pager without animation. A real
     * change of item still reaches onPageSelected above.
     */
    private void setVpDefaultSelect(int selected) {
        //viewPager默认选中推荐Tab
        homeMagicIndicator.onPageSelected(selected);
        homeVp.setCurrentItem(selected, false);//指定viewPager选中的Item
    }

    /**
     * The field is set before the asynchronous commit completes, so later callers reach the object
     * even if it is not yet attached.
     */
    private void initSearch() {
        mHomeSearchFragment = new HomeSearchFragment();
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragmentLayout_home_search, mHomeSearchFragment);
        transaction.commit();
    }

    /**
     * 设置搜索框内容
     */
    public void initSearchShowText() {
        // Guards calls made before initSearch has created the search fragment.
        if (mHomeSearchFragment != null) {
            mHomeSearchFragment.initSearchKeyShow();
        }
    }

    /**
     * Refreshes the search box text each time ImmersionFragment reports this fragment as visible.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        //HomeSearchFragment
        initSearchShowText();
    }

    /**
     * Maps each tab's fId to a cached fragment, so a rebuild with a reordered list reuses the
     * existing instances in the new order. For fId 4, fExtObj is read only when newsFragment is
     * first created; later rebuilds keep that instance.
     */
    private void addSelectTab() {

        // Cleared first so the list ends up exactly as long as listData.
        fragments.clear();
        for (int i = 0; i < listData.size(); i++) {
            HomeTabItem homeTabItem = listData.get(i);

            switch (homeTabItem.getfId()) {

                case 1://关注
                    if (attentionFragment == null) {
                        attentionFragment = new AttentionFragment();
                    }
                    fragments.add(attentionFragment);
                    break;

                case 2://推荐
                    if (recommendFragment == null) {
                        recommendFragment = new RecommendFragment();
                    }
                    fragments.add(recommendFragment);
                    break;

                case 3://首页自定义tab
                    if (homeCustomFragment == null) {
                        homeCustomFragment = new HomeCustomFragment();
                    }
                    fragments.add(homeCustomFragment);

                    break;

                case 4://首页频道
                    if (newsFragment == null) {
                        newsFragment = NewsFragment.newInstance(homeTabItem.getfExtObj());
                    }
                    fragments.add(newsFragment);
                    break;

                case 5://小视频
                    if (shortVideoListFragment == null) {
                        shortVideoListFragment = new ShortVideoListFragment();
                    }
                    fragments.add(shortVideoListFragment);
                    break;

                case 6://活动
                    if (activityFragment == null) {
                        activityFragment = new ActivityFragment();
                    }
                    fragments.add(activityFragment);
                    break;

                // Any fId outside 1 to 6 gets the shared plain NewsFragment.
                default:
                    if (newsFragment1 == null) {
                        newsFragment1 = new NewsFragment();
                    }
                    fragments.add(newsFragment1);
                    break;
            }
        }
    }


    /**
     * Starts true and is only changed by setUserVisibleHint.
     */
    private boolean isVisibleToUser = true;

    /**
     * Calls autoRefresh on the page the adapter reports as current, choosing by its runtime class
     * name. Only an exact class name matches, so a subclass falls to the default and nothing
     * happens.
     */
    public void refresh() {

        if (!isVisibleToUser) {
            return;
        }

        if (fragmentPagerAdapter == null) {
            return;
        }

        // This value is dereferenced on the next line, so the adapter has to report a current page
        // once it exists.
        Fragment currentFragment = fragmentPagerAdapter.getCurrentFragment();
        Log.i("HomeTabFragment", "refresh: " + currentFragment.getClass().getName());

        // The NewsFragment case casts the current page instead of using a field, because two
        // different NewsFragment instances, newsFragment and newsFragment1, can be pages.
        switch (currentFragment.getClass().getName()) {
            case "com.eltevik.spring.fragment.AttentionFragment":
                attentionFragment.autoRefresh();
                break;

            case "com.eltevik.spring.fragment.RecommendFragment":
                recommendFragment.autoRefresh();
                break;

            case "com.eltevik.spring.fragment.NewsFragment":
                ((NewsFragment) currentFragment).autoRefresh();
                break;

            case "com.eltevik.spring.fragment.HomeCustomFragment":
                homeCustomFragment.autoRefresh();
                break;

            case "com.eltevik.spring.fragment.ShortVideoListFragment":
                shortVideoListFragment.autoRefresh();
                break;

            case "com.eltevik.spring.fragment.ActivityFragment":
                activityFragment.autoRefresh();
                break;

            default:
                break;
        }
    }


    //手指拖动改变背景颜色
    private int currentScrollItem;//开始拖动时的当前Item
    /**
     * Set in onPageScrolled: true when the finger moves toward the next page index, false when it
     * moves toward the previous one.
     */
    private boolean scrollRight = false;//手指左拖||右拖动

    /**
     * Blends between the banner color and white so the background reads as the banner color while
     * page 1 fills the screen and as white on pages 0 and 2. The four branches cover a start page
     * of 0, 1 or 2 with the direction that leads to or from page 1.
     */
    private void changeBackgroundColor(ChangeBackgroundColorBean bean) {
        //预防轮播图颜色集合为空异常
        if (colorList.size() <= bannerPosition) {
            return;
        }

        //在‘推荐’tab拖动时
        if (currentScrollItem == 1 && scrollRight) {
            // From page 1 toward 2 the offset grows from 0. At 0.25 the result is 75% banner and
            // 25% white, reaching pure white at 1.
            @ColorInt int evaluate = ColorUtils.blendARGB(Color.parseColor(colorList.get(bannerPosition)), Color.parseColor("#ffffff"), bean.getPositionOffset());
            homeBgIv.setBackgroundColor(evaluate);
        }

        if (currentScrollItem == 1 && !scrollRight) {
            // From page 1 toward 0, pos is 0 and the offset falls from near 1 to 0, so the color
            // goes from almost pure banner to white.
            @ColorInt int evaluate = ColorUtils.blendARGB(Color.parseColor("#ffffff"), Color.parseColor(colorList.get(bannerPosition)), bean.getPositionOffset());
            homeBgIv.setBackgroundColor(evaluate);
        }

        if (currentScrollItem == 0 && scrollRight) {
            // From page 0 toward 1 the offset rises from 0, fading white into the banner color.
            @ColorInt int evaluate = ColorUtils.blendARGB(Color.parseColor("#ffffff"), Color.parseColor(colorList.get(bannerPosition)), bean.getPositionOffset());
            homeBgIv.setBackgroundColor(evaluate);
        }

        if (currentScrollItem == 2 && !scrollRight) {
            // From page 2 toward 1, pos is 1 and the offset falls toward 0, so the banner color
            // grows as page 1 comes in.
            @ColorInt int evaluate = ColorUtils.blendARGB(Color.parseColor(colorList.get(bannerPosition)), Color.parseColor("#ffffff"), bean.getPositionOffset());
            homeBgIv.setBackgroundColor(evaluate);
        }
    }

    /**
     * Picks the status bar font from the banner color's brightness on page 1 and uses dark text
     * elsewhere. It does nothing while the fragment is not visible, and it needs immersionBar to
     * be set by initImmersionBar.
     */
    private void setStatusBar() {
        if (isVisible()) {
            //当前页面为'推荐'时
            if (homeVp.getCurrentItem() == 1) {

                //防止轮播图颜色集合为空异常
                if (colorList.size() <= bannerPosition) {
                    // Without a color for the current banner, it falls back to dark text.
                    immersionBar.statusBarDarkFont(true).init();
                    return;
                }

                // calculateLuminance gives 0 for black and 1 for white. A banner of #000000
                // therefore gets light text, and #ffffff gets dark text.
                double luminance = ColorUtils.calculateLuminance(Color.parseColor(colorList.get(bannerPosition)));
                if (luminance <0.5) {
                    //白色 字体状态
                    immersionBar.statusBarDarkFont(false).init();
                } else {
                    //黑色 字体状态
                    immersionBar.statusBarDarkFont(true).init();
                }

            }
            //切换到其他tab之后设置为黑色字体模式
            else {
                immersionBar.statusBarDarkFont(true).init();
            }
        }
    }


    //频道定制后接收返回数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled or empty return leaves the tabs unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Rebuild order: reload listData, refresh the navigator titles, rebuild fragments, re-set
        // the adapter, rebind the indicator, notify, then select index 1.
        if (resultCode == Activity.RESULT_OK && requestCode == CHANNEL_REQUEST) {

            //获得频道定制后的tabs
            ArrayList<HomeTabItem> result = data.getParcelableArrayListExtra(HomeTabFragment.TAB_SELECT_LIST);
            //更新TabsList数据
            this.listData.clear();
            // The customization screen must return a list under TAB_SELECT_LIST, since addAll is
            // called on the result directly.
            this.listData.addAll(result);

            //更新viewPager数据
            commonNavigator.notifyDataSetChanged();
            addSelectTab();
            // Setting the adapter again makes ViewPager drop its current pages and repopulate from
            // the rebuilt fragments list.
            homeVp.setAdapter(fragmentPagerAdapter);
            ViewPagerHelper.bind(homeMagicIndicator, homeVp);
            fragmentPagerAdapter.notifyDataSetChanged();

            //ViewPager默认选中推荐Tab
            setVpDefaultSelect(DEFAULT_SELECT_ITEM);
        }
    }


    /**
     * Handles plain string events. Logging out returns to index 1; RECOMMEND_CLICK_NEWS jumps to
     * the first tab with fId 4, or does nothing if no such tab exists; HOME_TAB_UPDATE reloads the
     * saved tabs.
     */
    @Subscribe
    public void event(String str) {

        if ("login_out".equals(str)) {
            setVpDefaultSelect(DEFAULT_SELECT_ITEM);
        } else if ("login_success".equals(str)) {
            //登录成功时不处理
        } else if (EventString.RECOMMEND_CLICK_NEWS.equals(str)) {
            //获取新闻Tab所在位置并切换
            for (int i = 0; i < listData.size(); i++) {
                HomeTabItem item = listData.get(i);
                if (item.getfId() == 4) {
                    setVpDefaultSelect(i);
                    break;
                }
            }

        } else if (EventString.HOME_TAB_UPDATE.equals(str)) {

            // Rereads the same saved list initView loaded, then runs the same rebuild sequence as
            // onActivityResult.
            SharedPreferences sp = SpringApplication
                    .getAppContext()
                    .getSharedPreferences("common_sp", Context.MODE_PRIVATE);

            ArrayList<HomeTabItem> lastListData = (ArrayList<HomeTabItem>) SharedPreferenceUtils
                    .getListData(sp, "home_tab_list", HomeTabItem.class);

            //更新TabsList数据
            this.listData.clear();
            this.listData.addAll(lastListData);

            //更新viewPager数据
            commonNavigator.notifyDataSetChanged();
            addSelectTab();
            homeVp.setAdapter(fragmentPagerAdapter);
            ViewPagerHelper.bind(homeMagicIndicator, homeVp);
            fragmentPagerAdapter.notifyDataSetChanged();

            //ViewPager默认选中推荐Tab
            setVpDefaultSelect(DEFAULT_SELECT_ITEM);
        }
    }

    /**
     * Stores the position before the range check, so a position that arrives before its color is
     * used once colors arrive. The color is applied only when page 1 is current.
     */
    @Subscribe
    public void eventBannerBackground(HomeBackgroundBean bean) {
        bannerPosition = bean.getPosition();
        //预防轮播图颜色集合为空异常
        if (colorList.size() <= bannerPosition) {
            return;
        }
        if (homeVp.getCurrentItem() == 1) {
            homeBgIv.setBackgroundColor(Color.parseColor(colorList.get(bannerPosition)));
            setStatusBar();
        }
    }

    /**
     * 点击指示器时设置背景颜色
     */
    @Subscribe
    public void eventIndicatorClick(HomeIndicatorClickBean bean) {
        // Off page 1, or with the banner hidden, the background is reset to white with black
        // titles.
        if (homeVp.getCurrentItem() == 1) {
            if (bannerViewVisible) {
                //预防轮播图颜色集合为空异常
                if (colorList.size() <= bannerPosition) {
                    return;
                }
                homeBgIv.setBackgroundColor(Color.parseColor(colorList.get(bannerPosition)));
                showWhiteIndicatorMode();
            } else {
                homeBgIv.setBackgroundColor(getResources().getColor(R.color.white));
                showBlackIndicatorMode();
            }
        } else {
            homeBgIv.setBackgroundColor(getResources().getColor(R.color.white));
            showBlackIndicatorMode();
        }
    }

    /**
     * EventBus delivers by the event's runtime class and its supertypes, so any List posted on the
     * default bus arrives here, and each element is read as a BannerBean.
     */
    @Subscribe
    public void bannerColor(List<BannerBean> data) {
        colorList.clear();
        for (int i = 0; i < data.size(); i++) {
            BannerBean bannerBean = data.get(i);
            String color = bannerBean.getfRecommendIconHue();
            colorList.add(color);
        }

        //预防轮播图颜色集合为空异常
        if (homeVp.getCurrentItem() == 1 && !colorList.isEmpty()) {
            // Shows the first banner's color, not the one at bannerPosition, because a new list
            // starts from its first slide.
            homeBgIv.setBackgroundColor(Color.parseColor(colorList.get(0)));
            setStatusBar();
        }
    }


    //按照viewpager滑到哪个位置是否显示轮播图，底部指示器颜色变化
    private boolean bannerViewVisible = true;

    /**
     * The flag changes only while page 1 is current, so events received on other pages are ignored
     * and the last page-1 value remains.
     */
    @Subscribe
    public void indicatorBgChange(HomeBannerViewVisibleBean bean) {
        if (homeVp.getCurrentItem() == 1) {
            bannerViewVisible = bean.isVisible();
            if (bannerViewVisible) {
                //预防轮播图颜色集合为空异常
                if (colorList.size() <= bannerPosition) {
                    return;
                }
                homeBgIv.setBackgroundColor(Color.parseColor(colorList.get(bannerPosition)));
                showWhiteIndicatorMode();
            } else {
                homeBgIv.setBackgroundColor(getResources().getColor(R.color.white));
                showBlackIndicatorMode();
            }
        }
    }

    //设置底部指示器黑色模式
    private void showBlackIndicatorMode() {
        // Requires mHomeSearchFragment and commonNavigator to exist. Each title view's first child
        // is expected to contain tv_custom_navigator.
        mHomeSearchFragment.setMessageTint(true);//设置搜索消息按钮为非白色模式
        transIv.setVisibility(View.GONE);//轮播图收起时隐藏ImageView
        int count = commonNavigator.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            CommonPagerTitleView titleView = (CommonPagerTitleView) commonNavigator.getPagerTitleView(i);
            View layout = titleView.getChildAt(0);
            TextView navigatorTv = layout.findViewById(R.id.tv_custom_navigator);
            navigatorTv.setTextColor(getResources().getColor(R.color.black));
        }

        //切换到其他Tab时Fragment无刷新调用，手动调用
        if (immersionBar != null) {
            // immersionBar is null until initImmersionBar runs, so an earlier call skips the
            // status bar.
            immersionBar.statusBarDarkFont(true).init();
        }
    }

    /**
     * 设置白色模式指示器
     */
    private void showWhiteIndicatorMode() {
        // The tint changes before the color check, so with no color for bannerPosition only the
        // message button switches to white mode.
        mHomeSearchFragment.setMessageTint(false);//设置搜索消息按钮为白色模式
        //防止轮播图颜色集合为空异常
        if (colorList.size() <= bannerPosition) {
            return;
        }
        homeBgIv.setBackgroundColor(Color.parseColor(colorList.get(bannerPosition)));
        transIv.setVisibility(View.VISIBLE);//轮播图展开时显示ImageView
        int count = commonNavigator.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            CommonPagerTitleView titleView = (CommonPagerTitleView) commonNavigator.getPagerTitleView(i);
            View layout = titleView.getChildAt(0);
            TextView navigatorTv = layout.findViewById(R.id.tv_custom_navigator);
            navigatorTv.setTextColor(getResources().getColor(R.color.home_tab_color));
        }
        // Recomputes the status bar font for the banner color just applied.
        setStatusBar();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreateView.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //状态栏沉浸式
    private ImmersionBar immersionBar;

    /**
     * ImmersionFragment callback that creates the shared immersionBar used by setStatusBar and
     * showBlackIndicatorMode, starting with dark status bar text.
     */
    @Override
    public void initImmersionBar() {
        //设置共同沉浸式样式
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).init();
    }

}
