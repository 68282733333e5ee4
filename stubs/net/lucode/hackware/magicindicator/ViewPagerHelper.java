// Stand-in for net.lucode.hackware.magicindicator.ViewPagerHelper (MagicIndicator, not served): makes a
// MagicIndicator follow a ViewPager.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

import java.util.Map;
import java.util.WeakHashMap;

public class ViewPagerHelper {

    /** The listener each pager got from bind, so binding again replaces it instead of adding another. */
    private static final Map<ViewPager, ViewPager.OnPageChangeListener> BOUND = new WeakHashMap<>();

    /** Passes the pager's page events to the indicator and shows the pager's current page at once. */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        };
        ViewPager.OnPageChangeListener old = BOUND.put(viewPager, listener);
        if (old != null) {
            viewPager.removeOnPageChangeListener(old);
        }
        viewPager.addOnPageChangeListener(listener);
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
        magicIndicator.onPageScrolled(viewPager.getCurrentItem(), 0f, 0);
    }
}
