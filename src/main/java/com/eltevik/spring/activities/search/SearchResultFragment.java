/*
 * Hosts the search result tabs for one search key. onCreate registers with EventBus and reads the
 * key. initView pairs a title list with a fragment list in a ViewPager, drives a MagicIndicator
 * from the same titles and binds the two, so swiping and tapping stay in step. A SearchModuleEvent
 * picks a tab from elsewhere: SelectSearchModule moves both the indicator and the pager to the
 * given position. Because the event is sticky, it is replayed on registration, deferred until the
 * views exist, then removed once applied; onDestroy undoes the registration made in onCreate.
 */
package com.eltevik.spring.activities.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.spring.R;
import com.eltevik.spring.adapter.CommonFragmentPagerAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.events.SearchModuleEvent;
import com.eltevik.spring.fragment.core.LazyAndroidXFragment;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果页面
 */
public class SearchResultFragment extends LazyAndroidXFragment {
    /**
     * Argument key for the search text, read in onCreate and passed to each child fragment.
     */
    public final static String SEARCH_KEY = "SearchKey";

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;

    private CommonNavigator mCommonNavigator;
    private CommonFragmentPagerAdapter fragmentPagerAdapter;
    private String mSearchKey;

    private SpringAudioServiceController audioServiceController;

    public static SearchResultFragment newInstance(String searchKey) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString(SEARCH_KEY, searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mSearchKey = arguments.getString(SEARCH_KEY);
        }
        this.audioServiceController = SpringAudioServiceController.getInstance();
    }

    @Override
    protected void initView() {
        super.initView();
        mMagicIndicator = mView.findViewById(R.id.magic_indicator_search);
        mViewPager = mView.findViewById(R.id.viewPager_search_result);

        // Declared final so the anonymous navigator adapter can read it. getCount and the titles
        // come from this list, while the pages come from mFragmentList, so the two lists must keep
        // the same length and order.
        final List<String> mDataList = Arrays.asList("全部", "问事", "直播", "活动", "主播");
        // The first page shows every result group. The others get SearchModuleFragment with one of
        // the type codes 15, 8, 5 and 9, the same codes SearchResultAllFragment maps to its cells.
        List<Fragment> mFragmentList = Arrays.asList(
                SearchResultAllFragment.newInstance(mSearchKey),
                SearchModuleFragment.newInstance(mSearchKey,15),
                SearchModuleFragment.newInstance(mSearchKey,8),
                SearchModuleFragment.newInstance(mSearchKey,5),
                SearchModuleFragment.newInstance(mSearchKey,9));
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        fragmentPagerAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), mFragmentList);
        mViewPager.setAdapter(fragmentPagerAdapter);

        mCommonNavigator = new CommonNavigator(getContext());
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is a colour-changing text view wrapped in a badge view, so a badge
                // can be attached to any tab.
                BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_text_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                // Tapping a title selects the page at the same index.
                simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                badgeTitleView.setInnerPagerTitleView(simplePagerTitleView);
                // Only the first tab gets badge placement rules: its badge sits at the right edge
                // of the text, pulled in by 4dp, and is aligned with the top of the text.
                if (index == 0) {
                    badgeTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 4)));
                    badgeTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                }
                // With auto-cancel off, a badge stays visible when its tab is selected.
                badgeTitleView.setAutoCancelBadge(false);
                return badgeTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title text. It is 2dp high
                // and offset 1dp, and its start and end follow different interpolators as it
                // moves.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setYOffset(UIUtil.dip2px(context, 1));
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                return indicator;
            }
        };
        mCommonNavigator.setAdapter(adapter);
        mMagicIndicator.setNavigator(mCommonNavigator);
        LinearLayout titleContainer = mCommonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable made without a colour is transparent, so this divider only adds 25dp of
        // empty space between neighbouring titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(SpringApplication.getAppContext(), 25);
            }
        });
        // Binding forwards the pager's scroll and selection callbacks to the indicator.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Applies a selection that arrived before the views existed.
        SearchModuleEvent pendingEvent = EventBus.getDefault().getStickyEvent(SearchModuleEvent.class);
        if (pendingEvent != null) {
            SelectSearchModule(pendingEvent);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * With sticky = true, EventBus delivers the latest SearchModuleEvent as soon as register runs
     * in onCreate, which is before initView; hence the null checks below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void SelectSearchModule(SearchModuleEvent event){
        if (mMagicIndicator == null || mViewPager == null) {
            // Views are not built yet; initView applies the still-sticky event.
            return;
        }
        // The position is used directly as the page index, so it follows the order of
        // mFragmentList: 0 is the all-results page and 1 to 4 are the module pages.
        int selectModulePosition = event.selectModulePosition;
        mMagicIndicator.onPageSelected(selectModulePosition);
        // Passing false switches pages without animation; the indicator is set explicitly just
        // before.
        mViewPager.setCurrentItem(selectModulePosition,false);
        // Removing the event after use stops it from being applied again on a later registration
        // or initView.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the fragment stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
