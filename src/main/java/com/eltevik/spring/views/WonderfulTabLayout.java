/*
 * Tab strip whose tabs other than the first carry an arrow icon and toggle a sort popup when
 * tapped again. Selecting a non-first tab gives it the close icon and unselecting changes its
 * icon. Reselecting a tab that shows the close icon opens the comment sort popup on the last tab
 * or the vote and sign-up sort popup on other non-first tabs, then flips the icon. The dismiss
 * listeners of both popups put the selected tab's icon back to close. showPopWindow is a separate
 * path that lazily builds a full-width drop-down whose two options call the work or comment
 * listener, depending on which tab is selected.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

import com.allen.library.SuperTextView;
import com.eltevik.spring.R;

import java.util.Arrays;

public class WonderfulTabLayout extends TabLayout {

    private PopupWindow popWindowWrapper;
    private View popVeiw;
    /**
     * Empty defaults, so popup clicks before a setter runs do nothing.
     */
    private View.OnClickListener workListener = v -> {

    };
    private View.OnClickListener commentListener = v -> {

    };
    private PinnerPopWondw commentPopWondow;
    private PinnerPopWondw voteProductPopWodow;


    public WonderfulTabLayout(Context context) {
        super(context);
        init();
    }

    public WonderfulTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WonderfulTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Tab 0 is left without the arrow icon here.
                if (tab.getPosition() != 0)
                    tab.setIcon(R.drawable.live_topic_close);
            }

            @Override
            public void onTabUnselected(Tab tab) {

                // Closes the drop-down only when the tab being left showed the open icon.
                if (tab.getCurrentIcon() == R.drawable.live_topic_open && popWindowWrapper != null) {
                    popWindowWrapper.dismiss();
                }
                // Non-first tabs get icon -1 when unselected, and onTabSelected gives them the
                // close icon again on the next selection.
                if (tab.getPosition() != 0)
                    tab.setIcon(-1);
            }

            @Override
            public void onTabReselected(Tab tab) {
                // The close icon marks the menu as shut, so this tap opens a popup; with any other
                // icon, the drop-down from showPopWindow is dismissed.
                if (tab.getCurrentIcon() == R.drawable.live_topic_close) {

                    // With 3 tabs, position 2 opens the comment popup and position 1 the vote
                    // popup; with 2 tabs, position 1 is last and opens the comment popup.
                    if (tab.getPosition() == getTabCount() - 1) {
                        commentPopWondow.show(WonderfulTabLayout.this);
                    } else if (tab.getPosition() != 0) {
                        voteProductPopWodow.show(WonderfulTabLayout.this);
                    }

                } else {
                    if (popWindowWrapper != null)
                        popWindowWrapper.dismiss();
                }
                // The icon flips only after the popup call, so the check above saw the icon from
                // before this tap.
                if (tab.getPosition() != 0) {
                    if (tab.getCurrentIcon() == R.drawable.live_topic_close) {
                        tab.setIcon(R.drawable.live_topic_open);
                    } else {
                        tab.setIcon(R.drawable.live_topic_close);
                    }
                }

            }
        });

        commentPopWondow = new PinnerPopWondw(getContext(), Arrays.asList("最新", "最热"));
        voteProductPopWodow = new PinnerPopWondw(getContext(), Arrays.asList("按投票数", "按报名序号"));

        PopupWindow.OnDismissListener listener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Uses the selected tab, so closing a popup by any means resets that tab's arrow.
                getTabAt(getSelectedTabPosition()).setIcon(R.drawable.live_topic_close);
            }
        };
        commentPopWondow.getPopWindowWrapper().setOnDismissListener(listener);
        voteProductPopWodow.getPopWindowWrapper().setOnDismissListener(listener);

        // The lambdas read the fields when clicked, so listeners set later through the setters
        // still get the popup choices.
        commentPopWondow.setOnClickListener(v -> {
            commentListener.onClick(v);
        });
        voteProductPopWodow.setOnClickListener(v -> {
            workListener.onClick(v);
        });

    }


    //在tab下方展开排序选项
    public void showPopWindow() {

        // The popup is built once and reused; the touch settings and dismiss listener are set only
        // on the first call.
        if (popWindowWrapper == null) {
            popVeiw = LayoutInflater.from(getContext()).inflate(R.layout.wonderful_detail_pop_window, null);
            popWindowWrapper = new PopupWindow(popVeiw, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindowWrapper.update();
            popWindowWrapper.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            //点击其它区域可关闭PopupWindow
            popWindowWrapper.setTouchable(true);
            popWindowWrapper.setOutsideTouchable(true);
            popWindowWrapper.setFocusable(true);

            popWindowWrapper.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                    int currentPosition = getSelectedTabPosition();
                    Tab currentTab = getTabAt(currentPosition);
                    currentTab.setIcon(R.drawable.live_topic_close);
                }
            });

        }

        // Shown before the labels are updated; the labels are set on the views already inside the
        // popup, so the change still appears.
        PopupWindowCompat.showAsDropDown(popWindowWrapper, this, 0, 0, Gravity.BOTTOM);

        // Click handlers are reassigned on every show and replace the previous ones.
        SuperTextView newSt = popVeiw.findViewById(R.id.newSt);
        SuperTextView hotSt = popVeiw.findViewById(R.id.hotSt);

        //三个tab时，按当前选中的tab修改选项文字
        if (getTabCount() == 3) {
            // With 2 tabs, the layout's own labels are kept.
            if (isWork()) {
                newSt.setCenterString("按投票数");
                hotSt.setCenterString("按报名序号");
            } else if (isComment()) {
                newSt.setCenterString("最新");
                hotSt.setCenterString("最热");
            }
        }
        // Highlights the chosen option, closes the menu, then notifies at most one listener,
        // because isWork and isComment are never both true for the same tab count and position.
        newSt.setOnClickListener(v -> {
            hotSt.setCenterTextColor(getResources().getColor(R.color.main_text_color));
            newSt.setCenterTextColor(getResources().getColor(R.color.bluecolor));

            popWindowWrapper.dismiss();

            if (isWork() && workListener != null) {
                workListener.onClick(v);
            }
            if (isComment() && commentListener != null) {
                commentListener.onClick(v);
            }

        });
        hotSt.setOnClickListener(v -> {
            hotSt.setCenterTextColor(getResources().getColor(R.color.bluecolor));
            newSt.setCenterTextColor(getResources().getColor(R.color.main_text_color));

            popWindowWrapper.dismiss();

            if (isWork() && workListener != null) {
                workListener.onClick(v);
            }
            if (isComment() && commentListener != null) {
                commentListener.onClick(v);
            }
        });
    }


    public void setonWorkPinnerClickListener(OnClickListener workListener) {
        this.workListener = workListener;
    }

    public void setonCommentPinnerClickListener(OnClickListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * Position 1 of three tabs is the work tab; two-tab layouts have no work tab.
     */
    private boolean isWork() {

        return getTabCount() == 3 && getSelectedTabPosition() == 1;
    }

    /**
     * The last tab counts as the comment tab in both two-tab and three-tab layouts; any other
     * count returns false.
     */
    public boolean isComment() {
        if (getTabCount() == 2 && getSelectedTabPosition() == 1) {
            return true;
        }
        return getTabCount() == 3 && getSelectedTabPosition() == 2;
    }
}
