/*
 * Builds the inquiry home screen: a banner, two entry cards, and a two-tab pager with the newest
 * and the hottest inquiries under a shared scrolling header. onCreateView registers with EventBus,
 * then initView binds views, initData starts the home request, and initTabLayout builds the pager
 * and its indicator. The request result fills the banner, the news URL, the two cards and the
 * first tab's list. Pull-to-refresh reruns the request and, when the second tab is selected, also
 * refreshes that tab. A release-success event scrolls everything to the top, triggers a refresh
 * and switches to the first tab.
 */
package com.eltevik.spring.activities.inquiries;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.classic.common.MultipleStatusView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.search.SearchActivity;
import com.eltevik.spring.adapter.CommonFragmentPagerAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.base.BaseWebActivity;
import com.eltevik.spring.bean.BannerBean;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.InquiryBean;
import com.eltevik.spring.bean.InquiryHomeBean;
import com.eltevik.spring.events.EventString;
import com.eltevik.spring.itemdelegate.BannerDelegate;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.views.ScrollableHelper;
import com.eltevik.spring.views.ScrollableLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 问询页面
 */

public class InquiryFragment extends ImmersionFragment implements View.OnClickListener {
    private MultipleStatusView mMultipleStatusView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private LatestIssueFragment mLatestIssueFragment;
    private HottestInquiryFragment mHottestInquiryFragment;
    private TextView mTvNoNetTips;
    private ScrollableLayout mScrollLayout;
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private BannerDelegate mBannerDelegate;
    /**
     * Index 0 is the latest-issue fragment and index 1 the hottest one; both are cast to
     * ScrollableHelper.ScrollableContainer elsewhere, so every entry must implement it.
     */
    private List<Fragment> fragments;
    private CommonNavigator mCommonNavigator;
    private View mView;
    /**
     * Target of the release card; stays null until a home request succeeds.
     */
    private String mNewsUrl;
    private ImageView mIvInquiryReleaseIcon;
    private TextView mTvRelease;
    private TextView mTvReleaseTips;
    private ImageView mIvInquiryLookBackIcon;
    private TextView mTvLookBack;
    private TextView mTvLookBackTips;
    private List<InquiryBean> mInquiryBeans;
    /**
     * Selected pager tab, updated by the page listener and read by the refresh listener and
     * refresh().
     */
    private int mPageSelectPosition = 0;
    /**
     * Starts true so refresh() works before any visibility hint arrives; setUserVisibleHint keeps
     * it current.
     */
    private boolean isVisibleToUser = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        mView = inflater.inflate(R.layout.fragment_inquiry, container, false);
        initView();
        // initData runs before initTabLayout creates the child fragments, but the result is
        // delivered on the main thread only after onCreateView returns, so the latest-issue
        // fragment exists by then.
        initData();
        initTabLayout();
        return mView;
    }

    private void initData() {
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        // The current time in milliseconds plus 10000, i.e. ten seconds ahead; for example 5000
        // becomes "15000".
        String addTime = String.valueOf(System.currentTimeMillis() + 10000);
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getInquiry(userId, addTime, 0, 1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<InquiryHomeBean>>(mSmartRefreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<InquiryHomeBean> bean) {
                        // A successful response hides the no-network tip that onError shows.
                        mTvNoNetTips.setVisibility(View.GONE);
                        if (null != mSmartRefreshLayout) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                        if (null == bean.getData()) {
                            return;
                        }
                        InquiryHomeBean inquiryHomeBean = bean.getData();
                        if (null == inquiryHomeBean) {
                            return;
                        }
                        List<BannerBean> bannerBeans = inquiryHomeBean.getLunbo();
                        // The banner list is passed to the delegate without a null check.
                        mBannerDelegate.setViewPagerData(bannerBeans);
                        mNewsUrl = inquiryHomeBean.getNewsurl();
                        // The latest-issue tab gets the inquiry list from this same response
                        // instead of making its own request.
                        mInquiryBeans = inquiryHomeBean.getInquirys();
                        if (null != mLatestIssueFragment) {
                            mLatestIssueFragment.refreshData(mInquiryBeans);
                        }
                        InquiryHomeBean.LeftBean leftBean = bean.getData().getLeft();
                        InquiryHomeBean.RightBean rightBean = bean.getData().getRight();
                        if (null != leftBean) {
                            mTvRelease.setText(leftBean.getTitle());
                            mTvReleaseTips.setText(leftBean.getDesc());
                            // The icon URL is trimmed before loading; the drawable is the fallback
                            // image for the release card.
                            LoadImageUtils.loadImage(mIvInquiryReleaseIcon, leftBean.getPic().trim(), R.drawable.inquiry_custom_1);
                        }
                        if (null != rightBean) {
                            mTvLookBack.setText(rightBean.getTitle());
                            mTvLookBackTips.setText(rightBean.getDesc());
                            LoadImageUtils.loadImage(mIvInquiryLookBackIcon, rightBean.getPic().trim(), R.drawable.inquiry_custom_2);
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        return super.onFailure(e);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error shows the no-network tip; tapping it opens the system wireless
                        // settings.
                        mTvNoNetTips.setVisibility(View.VISIBLE);
                        if (null != mSmartRefreshLayout) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    private void initView() {
        ImageView ivSearch = mView.findViewById(R.id.iv_inquiry_search);
        ivSearch.setOnClickListener(view -> SearchActivity.open());
        ConvenientBanner convenientBanner = mView.findViewById(R.id.inquiryConvenientBanner);
        RelativeLayout rlRelease = mView.findViewById(R.id.inquiry_rl_release);
        RelativeLayout rlLookBack = mView.findViewById(R.id.inquiry_rl_look_back);
        mScrollLayout = mView.findViewById(R.id.inquiry_main_content);
        mMultipleStatusView = mView.findViewById(R.id.multiply_inquiry);
        Toolbar toolbar = mView.findViewById(R.id.toolbar_inquiry);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        // Pushes the toolbar down by the status bar height, so it is not drawn under the status
        // bar that initImmersionBar styles.
        layoutParams.setMargins(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        toolbar.setLayoutParams(layoutParams);
        FloatingActionButton floatingActionButton = mView.findViewById(R.id.floatingActionButton);
        rlRelease.setOnClickListener(this);
        rlLookBack.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        mMagicIndicator = mView.findViewById(R.id.magic_indicator_radio);
        mViewPager = mView.findViewById(R.id.inquiryViewpager);
        mBannerDelegate = new BannerDelegate(convenientBanner, false);
        mSmartRefreshLayout = mView.findViewById(R.id.smartRefreshInquiry);
        // A pull reloads the home data, which also refreshes the first tab's list; the second tab
        // has no data in that response, so it is asked to reload only while it is the selected
        // page.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            initData();
            if (mPageSelectPosition == 1) {
                if (null != mHottestInquiryFragment) {
                    mHottestInquiryFragment.refreshData();
                }
            }
        });
        mTvNoNetTips = mView.findViewById(R.id.tv_inquiry_net_point);
        mTvNoNetTips.setOnClickListener(view -> {
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        });

        mIvInquiryReleaseIcon = mView.findViewById(R.id.iv_inquiry_release_pic);
        mTvRelease = mView.findViewById(R.id.tv_inquiry_release);
        mTvReleaseTips = mView.findViewById(R.id.tv_inquiry_release_tips);

        mIvInquiryLookBackIcon = mView.findViewById(R.id.iv_inquiry_look_back);
        mTvLookBack = mView.findViewById(R.id.tv_inquiry_look_back_title);
        mTvLookBackTips = mView.findViewById(R.id.tv_inquiry_look_back_tips);
    }

    private void initTabLayout() {
        final List<String> indicatorList = Arrays.asList("最新问事", "最热问事");
        mHottestInquiryFragment = new HottestInquiryFragment();
        // The fragment built with index 0 also goes into mLatestIssueFragment, which initData's
        // callback uses to push the list.
        fragments = Arrays.asList(mLatestIssueFragment = LatestIssueFragment.newInstance(0), mHottestInquiryFragment);
        // The header layout must know which child list scrolls; the first page is shown first, so
        // it starts as the container.
        mScrollLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(0));
        CommonFragmentPagerAdapter mPageAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change switches the container the header tracks and records the tab
                // for refresh().
                mPageSelectPosition = position;
                mScrollLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mCommonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the two titles across the indicator's width instead of letting them
        // scroll.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indicatorList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(indicatorList.get(index));
                simplePagerTitleView.setTextSize(18f);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_text_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                // Tapping a title selects the matching pager page; the index matches the order of
                // indicatorList and fragments.
                simplePagerTitleView.setOnClickListener(view -> mViewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line under the selected title is as wide as the title text, 2 dp thick and 1
                // dp above the bottom.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setYOffset(UIUtil.dip2px(context, 1));
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        LinearLayout titleContainer = mCommonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A divider with no color that only reports a 25 dp width, which adds a 25 dp gap between
        // adjacent titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(SpringApplication.getAppContext(), 25);
            }
        });
        // Links the indicator to the pager's scroll and page events so the line follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inquiry_rl_release: {//权威发布
                // Opens mNewsUrl, which holds the value from the last successful home request.
                BaseWebActivity.open(mNewsUrl, "权威发布");
                break;
            }
            case R.id.inquiry_rl_look_back: {
                InquiryLookBackActivity.open();
                break;
            }
            case R.id.floatingActionButton: {//发布问事
                // Stops here when loginToDo returns false, so only a logged-in user reaches the
                // release screen.
                if (!LoginUserUtil.loginToDo()) {
                    return;
                }
                ReleaseInquiryActivity.open();
                break;
            }
            default:
                break;
        }
    }

    @Subscribe
    public void event(String tag) {
        // Only the release-success tag triggers anything; other strings are ignored.
        if (tag.equals(EventString.RELEASE_INQUIRY_SUCCESS)) {
            // refresh() reads mPageSelectPosition before the pager switches to the first tab on
            // the next line.
            refresh();
            mViewPager.setCurrentItem(0);
            // Removes any sticky copy of the tag so it is not delivered again.
            EventBus.getDefault().removeStickyEvent(EventString.RELEASE_INQUIRY_SUCCESS);
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing while the fragment is hidden or before initView has set the refresh layout.
     */
    public void refresh() {
        if (!isVisibleToUser) {
            return;
        }
        if (null == mSmartRefreshLayout) {
            return;
        }
        if (null != fragments && fragments.size() > 0) {
            // Gets the current tab's list; when it is a RecyclerView, it jumps to the first item
            // with no offset, and the layout manager must be a LinearLayoutManager for the cast.
            View scrollableView = ((ScrollableHelper.ScrollableContainer) fragments.get(mPageSelectPosition)).getScrollableView();
            if (scrollableView instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) scrollableView;
                LinearLayoutManager linearLayoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                linearLayoutManager1.scrollToPositionWithOffset(0, 0);
            }
        }
        // Also scrolls the shared header back to the top, so the banner and cards show again.
        mScrollLayout.scrollTo(0, 0);
        // Starts the refresh animation, which runs the refresh listener set in initView and so
        // reloads the data.
        mSmartRefreshLayout.autoRefresh();
    }

}
