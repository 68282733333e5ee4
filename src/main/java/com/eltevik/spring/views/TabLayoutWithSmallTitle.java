/*
 * A TabLayout that builds its tabs from a ViewPager's adapter. Each tab uses a custom header
 * layout, and only the current page's title TextView is enabled. Setup adds one tab per page and
 * then links the two both ways: selecting a tab moves the pager, and page changes move the
 * indicator and shift the enabled title. lastPosition remembers which title to disable next.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eltevik.spring.R;

import java8.util.stream.IntStreams;

public class TabLayoutWithSmallTitle extends TabLayout {
	public TabLayoutWithSmallTitle(Context context) {
		super(context);
	}
	public TabLayoutWithSmallTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TabLayoutWithSmallTitle(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	/**
	 * Index of the tab whose title is currently enabled. It starts at 0 and is set on setup to
	 * the pager's current page, whose title is enabled then.
	 */
	private int lastPosition = 0;
    /**
     * Does not call super, so initTabLayout replaces TabLayout's own pager binding.
     */
    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        initTabLayout(viewPager);
    }
    
    private void initTabLayout(final ViewPager viewPager) {
        // A null pager, or a pager without an adapter, leaves the layout untouched, with no tabs
        // and no listeners.
        if (viewPager == null)
            return;
        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null)
            return;
        lastPosition = viewPager.getCurrentItem();
        
        IntStreams.range(0, adapter.getCount()).forEach(position -> {
            // Tabs are appended, so getTabAt(position) finds this tab only when the layout held no
            // tabs before setup.
            addTab(newTab().setCustomView(R.layout.store_layout_header));
            CharSequence title = adapter.getPageTitle(position);
            TextView titleTv = getTabTextView(position);
            titleTv.setText(title);
            if (position == lastPosition) {
                titleTv.setEnabled(true);
            } else {
                titleTv.setEnabled(false);
            }
        });

        addOnTabSelectedListener(new OnTabSelectedListener() {
			@Override
			public void onTabSelected(Tab tab) {
				 viewPager.setCurrentItem(tab.getPosition());
			}
			@Override
			public void onTabUnselected(Tab tab) {
			}
			@Override
			public void onTabReselected(Tab tab) {
			}
		});
        
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
					// The old title is disabled before the new one is enabled, so when both are
					// the same page that title ends up enabled.
					getTabTextView(lastPosition).setEnabled(false);
					getTabTextView(position).setEnabled(true);
					lastPosition = position;
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				  // Passing the swipe offset keeps the indicator following the pager between
				  // pages.
				  setScrollPosition(position, positionOffset, true);      
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
    }
    
    /**
     * The position must name an existing tab whose custom view holds R.id.titleTv; otherwise the
     * chained calls throw.
     */
    public TextView getTabTextView(int position) {
        return (TextView) this.getTabAt(position).getCustomView().findViewById(R.id.titleTv);
    }
    
    public TextView getTabSubTextView(int position) {
        return (TextView) this.getTabAt(position).getCustomView().findViewById(R.id.countTv);
    }
    
    public interface TabLayoutInter{
    	public void setSubTitle(String title,int position);
    }
}
