/*
 * Builds a tabbed screen with two child pages, a TVFragment and a RadioFragment, inside a
 * ViewPager driven by a MagicIndicator title strip. ButterKnife binds the views in onCreateView,
 * then onViewCreated builds the pager adapter and the navigator and selects the page passed to
 * newInstance. The indicator row is pushed down by the status bar height, and initImmersionBar
 * sets the status bar colour and dark text. Hidden-state changes are forwarded to the child pages.
 * refresh() asks whichever page is current to auto-refresh, but only after the adapter exists and
 * while the user-visible flag is true.
 */
package com.eltevik.spring.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.eltevik.spring.R;
import com.eltevik.spring.adapter.CommonFragmentPagerAdapter;
import com.eltevik.spring.application.SpringApplication;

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

/**
 * 发现切换页面
 */
public class FindTabFragment extends ImmersionFragment {
    /**
     * Argument key for the page index to select when the view is built.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * These four fields are filled by ButterKnife.bind in onCreateView and are null before that,
     * so initView must run after binding.
     */
    @BindView(R.id.magic_indicator_radio)
    MagicIndicator radioMi;
    @BindView(R.id.vp_radio)
    ViewPager radioVp;
    @BindView(R.id.iv_search_radio)
    ImageView searchRadioIv;
    @BindView(R.id.ll_indicator)
    LinearLayout indicatorLl;
    /**
     * Defaults to 0, the first page, when no arguments or no position were supplied.
     */
    private int mSelectPosition;
    private Context context;
    private ImmersionBar immersionBar;
    private TVFragment tvFragment;
    private RadioFragment radioFragment;
    /**
     * Starts true, so refresh() works unless setUserVisibleHint(false) has been delivered.
     */
    private boolean isVisibleToUser = true;
    private CommonFragmentPagerAdapter fragmentPagerAdapter;

    public FindTabFragment() {
        // Required empty public constructor
    }

    /**
     * For example, newInstance(1) makes the pager open on the second page.
     */
    public static FindTabFragment newInstance(int position) {
        FindTabFragment fragment = new FindTabFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSelectPosition = getArguments().getInt(ARG_PARAM1, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_find_tab, container, false);
        // Binding happens before the view is returned, so the annotated fields are ready by
        // onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView uses the bound views and must come after binding; initData follows it.
        initView();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment's onHiddenChanged is not passed to its child fragments automatically, so
        // every fragment in the child manager receives the same flag here.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            fragment.onHiddenChanged(hidden);
        }
    }

    private void initView() {
        // Titles and pages are matched by index: title 0 belongs to tvFragment and title 1 to
        // radioFragment. The two lists must stay in the same order.
        List<String> titleList = Arrays.asList("电视", "电台");
        tvFragment = new TVFragment();
        radioFragment = new RadioFragment();
        // The pages are also kept in fields so refresh() can call autoRefresh on them directly.
        List<Fragment> fragments = Arrays.asList(tvFragment,radioFragment);

        FragmentManager fragmentManager = getChildFragmentManager();
        // The child fragment manager nests the pages inside this fragment's lifecycle.
        fragmentPagerAdapter = new CommonFragmentPagerAdapter(fragmentManager, fragments);

        fragmentManager.getFragments();
        radioVp.setAdapter(fragmentPagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The strip's tab count follows titleList, which here gives two tabs.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_text_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                // Tapping a title switches the pager to the page at that same index.
                simplePagerTitleView.setOnClickListener(v -> radioVp.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // Draws a 2dp line, sized to the title text, offset 1dp from the bottom.
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 1));
                linePagerIndicator.setColors(getResources().getColor(R.color.colorPrimary));
                return linePagerIndicator;
            }
        });
        //计算顶部状态栏高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorLl.getLayoutParams();
        // The top margin equals the status bar height, so the title row sits below the status bar.
        int statusbarHeight = ImmersionBar.getStatusBarHeight(this);
        layoutParams.setMargins(0, statusbarHeight, 0, 0);
        indicatorLl.setLayoutParams(layoutParams);
        radioMi.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The ColorDrawable has no colour set, so it draws nothing. It only supplies a 25dp
        // intrinsic width, which becomes the gap between adjacent titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(SpringApplication.getAppContext(), 25);
            }
        });
        // The starting page is selected before ViewPagerHelper links the indicator to the pager.
        radioVp.setCurrentItem(mSelectPosition);
        ViewPagerHelper.bind(radioMi, radioVp);

    }

    /**
     * 设置vp显示位置
     */
    public void setSelectItem(int position) {
        // Calls made before the view is bound are ignored, because radioVp is still null.
        if (radioVp != null) {
            radioVp.setCurrentItem(position);
        }
    }

    @Override
    public void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        // Uses the bg_main_color status bar colour with dark status bar text.
        immersionBar.statusBarColor(R.color.bg_main_color)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .init();
    }

    private void initData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so refresh() can skip work while the fragment is not marked visible.
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * 刷新当前显示的页面
     */
    public void refresh() {
        // Returns without action while not visible, or before initView has created the adapter.
        if (!isVisibleToUser) {
            return;
        }
        if (fragmentPagerAdapter == null) {
            return;
        }
        Fragment currentFragment = fragmentPagerAdapter.getCurrentFragment();
        Log.i("FindTabFragment", "refresh: " + currentFragment.getClass().getName());
        // The pager's current fragment is matched by fully qualified class name, then the matching
        // page field is refreshed. Any other class falls through and does nothing.
        switch (currentFragment.getClass().getName()) {
            case "com.eltevik.spring.fragment.TVFragment":
                tvFragment.autoRefresh();
                break;
            case "com.eltevik.spring.fragment.RadioFragment":
                radioFragment.autoRefresh();
                break;
        }
    }
}
