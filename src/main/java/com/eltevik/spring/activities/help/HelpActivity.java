/*
 * Shows a web page of question records under a native title bar and a native bottom bar with two
 * image buttons. The title bar's right text and both buttons each run the same login check before
 * opening their screen, and show a short toast when it fails. onCreate relies on the base web
 * activity already providing titleBar and webBottomView after super.onCreate. getUrl supplies the
 * page address from the shared web prefix. open() is the static entry point that starts this
 * screen with one flag in its bundle.
 */
package com.eltevik.spring.activities.help;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChatActivity;
import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.base.BaseWebActivity;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.interfaces.JNTV;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.BarUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.wuhenzhizao.titlebar.statusbar.StatusBarUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Description：帮助与反馈
 */
public class HelpActivity extends BaseWebActivity implements CommonTitleBar.OnTitleBarListener, View.OnClickListener {


    /**
     * Answer button from the inflated bottom bar; tapping it opens a chat with Constants.ANSER_ID.
     */
    ImageView anserIv;
    /**
     * Feedback button from the inflated bottom bar; tapping it opens the report screen.
     */
    ImageView feedBackIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.getCenterTextView().setText("帮助与反馈");
        titleBar.getRightTextView().setText("反馈记录");
        // The right text gets a color state list rather than a single color, so its color can
        // follow the view's pressed or selected state.
        ColorStateList colorStateList = getResources().getColorStateList(R.color.text_color_selected);
        titleBar.getRightTextView().setTextColor(colorStateList);
        titleBar.setListener(this);
        // With attachToRoot true, LayoutInflater returns the root, so view is webBottomView with
        // the bottom-bar layout now inside it. That is also why the activity-level findViewById
        // calls below can find the two buttons.
        View view = LayoutInflater.from(HelpActivity.this).inflate(R.layout.simple_helpview_bottom, webBottomView, true);
        anserIv = (ImageView) findViewById(R.id.anserIv);
        anserIv.setOnClickListener(this);
        feedBackIv = (ImageView) findViewById(R.id.feedBackIv);
        feedBackIv.setOnClickListener(this);

        // On devices with an on-screen navigation bar, the bottom bar is padded by that bar's
        // height so the buttons are not drawn underneath it.
        if (StatusBarUtils.checkDeviceHasNavigationBar(HelpActivity.this)) {
            int navBarHeight = BarUtils.getNavBarHeight();
            view.findViewById(R.id.bottomView).setPadding(0, 0, 0, navBarHeight);
        }
    }

    @Override
    public String getUrl() {
        // Relative path appended to JNTV.WEB_PREFIX; changing the prefix moves every page that is
        // built this way.
        return JNTV.WEB_PREFIX + "/wx/questionRecordList";
    }

    /**
     * 启动当前activity
     *
     */
    public static void open() {
        // The start bundle carries only the isUseWebTitleWhenTitleIsEmpty flag. It is sent as true
        // every time this screen is opened through open().
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUseWebTitleWhenTitleIsEmpty", true);
        ActivityUtils.startActivity(bundle, HelpActivity.class);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.anserIv) {
            // loginToDo is called with false and its boolean result decides the branch. Only a
            // true result opens the chat; otherwise the user only sees a toast.
            if (LoginUtils.loginToDo(HelpActivity.this, false)) {
                ChatActivity.open(Constants.ANSER_ID);
            } else {
                ToastUtils.showCustomeShortToast("请先登录");
            }
        } else if (id == R.id.feedBackIv) {
            if (LoginUtils.loginToDo(HelpActivity.this, false)) {
                // Opens the report screen with an empty first argument and the fixed code "9999".
                ReportActivity.open("", "9999");
            } else {
                ToastUtils.showCustomeShortToast("请先登录");
            }
        }
    }

    /**
     * Title-bar callback. The left button goes back and the right text opens the feedback list
     * behind the same login check. Any other action is ignored.
     */
    @Override
    public void onClicked(View v, int action, String extra) {
        if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
            onBackPressed();
        } else if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
            if (LoginUtils.loginToDo(HelpActivity.this, false)) {
                FeedBackListActivity.open();
            } else {
                ToastUtils.showCustomeShortToast("请先登录");
            }
        }
    }
}
