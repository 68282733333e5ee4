/*
 * TabLayout that turns one tab into a drop-down selector. setSelectTab builds a MyPinnerPopWondw
 * for the given items and a tab position, then uses that tab's icon as state: reselecting the tab
 * while it shows the close icon opens the pop-up and switches to the open icon. Picking an item
 * dismisses the pop-up, puts the item's title on the tab and forwards the index; dismissing resets
 * the selected tab's icon to close.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.util.AttributeSet;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.PinnerItemBean;

import java.util.List;

public class MyTabLayout extends TabLayout {

    private MyPinnerPopWondw commentPopWondow;

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSelectTab(int position, List<PinnerItemBean> items) {

        // Each call replaces the pop-up; the item list is shared with it, so its selection flags
        // change when an item is picked.
        commentPopWondow = new MyPinnerPopWondw(getContext(), items);
        commentPopWondow.getPopWindowWrapper().setOnDismissListener(() -> {
            // Dismissal resets whichever tab is selected, which is the drop-down tab when the
            // pop-up was opened by a reselect.
            getTabAt(getSelectedTabPosition()).setIcon(R.drawable.live_topic_close);
        });

        commentPopWondow.setOnPinnerPopItemClickListener(index -> {
            if (commentPopWondow != null) {
                commentPopWondow.getPopWindowWrapper().dismiss();

                // The tab at position shows the chosen title; index 1, for example, puts the title
                // of items.get(1) on it.
                getTabAt(position).setText(items.get(index).getTitle());

                if (mPinnerPopWindowItemClickListener != null) {
                    mPinnerPopWindowItemClickListener.pinnerPopItemClick(index);
                }
            }
        });

        /*
         * 处理点击TAB弹框的逻辑。
         *
         * */
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Selecting the drop-down tab gives it the close icon; the pop-up opens only on a
                // later reselect.
                if (tab.getPosition() == position) {
                    tab.setIcon(R.drawable.live_topic_close);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                tab.getCurrentIcon();
                if (tab.getPosition() == position) {
                    tab.setIcon(-1);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {
                // This check reads the icon before the toggle below, so a close icon here means
                // the pop-up is shut and should open now.
                if (tab.getCurrentIcon() == R.drawable.live_topic_close &&
                        tab.getPosition() == position) {
                    commentPopWondow.show(MyTabLayout.this);
                }

                // Toggling after show keeps the icon in step: open while the pop-up is up, close
                // otherwise; a reselect while the open icon is showing only switches it back to
                // close.
                if (tab.getPosition() == position) {
                    if (tab.getCurrentIcon() == R.drawable.live_topic_close) {
                        tab.setIcon(R.drawable.live_topic_open);
                    }else {
                        tab.setIcon(R.drawable.live_topic_close);
                    }
                }
            }
        });
    }

    public interface PinnerPopWindowItemClickListener{
        void pinnerPopItemClick(int position);
    }

    /**
     * Single outside listener; it receives the index into the items list.
     */
    public PinnerPopWindowItemClickListener mPinnerPopWindowItemClickListener;

    public void setPinnerPopWindowItemClickListener(PinnerPopWindowItemClickListener listener) {
        this.mPinnerPopWindowItemClickListener = listener;
    }

}
