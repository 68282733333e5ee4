package com.eltevik.spring.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.SharedPreferenceUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Base of the app's screens: a transparent status bar with dark icons, the mourning (grey) theme, a fixed
 * font scale, the common title bar, Rx requests bound to the screen's life and a swipe from the
 * left edge that closes the screen, and a loading dialog. Subclasses load their data in loadData.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    protected ImmersionBar mImmersionBar;

    private Dialog mLoadingDialog;

    private boolean mSwipeBackEnable = true;
    private float mSwipeDownX;
    private float mSwipeDownY;
    private boolean mSwipeTracking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        setStatusView();

        //国家哀悼日灰色
        int qi_yi_theme_type = (int) SharedPreferenceUtils.getData(getSharedPreferences("common_sp", Context.MODE_PRIVATE), "qi_yi_theme_type", 1);
        if (qi_yi_theme_type == 2) {
            mourningTheme(0);
        } else if (qi_yi_theme_type == 0) {
            mourningTheme(1);
        }
    }

    /**
     * Loads the screen's data: true reloads from the first page, false appends the next one.
     */
    protected abstract void loadData(boolean isRefresh);

    /**
     * Status bar style of the screen: transparent with dark icons, the title bar or the screen's own
     * header fills the space under it. Screens with their own style override this and leave it empty.
     */
    protected void setStatusView() {
        mImmersionBar.transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * @param type 0 为灰色 1为非灰色
     */
    public void mourningTheme(int type) {
        Paint mPaint = new Paint();
        ColorMatrix mColorMatrix = new ColorMatrix();
        mColorMatrix.setSaturation(type);
        mPaint.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, mPaint);
    }

    /**
     * Title bar with a back button that closes the screen and the given title.
     */
    public void setTitleBar(CommonTitleBar titleBar, String title) {
        if (titleBar == null) {
            return;
        }
        titleBar.getLeftImageButton().setOnClickListener(v -> finish());
        titleBar.getCenterTextView().setText(title);
    }

    /**
     * Title bar whose right image button shows rightRes and runs listener.
     */
    public void setTitleBar(CommonTitleBar titleBar, String title, int rightRes, View.OnClickListener listener) {
        setTitleBar(titleBar, title);
        if (titleBar == null) {
            return;
        }
        titleBar.getRightImageButton().setVisibility(View.VISIBLE);
        titleBar.getRightImageButton().setImageResource(rightRes);
        titleBar.getRightImageButton().setOnClickListener(listener);
    }

    /**
     * Title bar whose right text button shows rightText and runs listener.
     */
    public void setTitleBar(CommonTitleBar titleBar, String title, String rightText, View.OnClickListener listener) {
        setTitleBar(titleBar, title);
        if (titleBar == null) {
            return;
        }
        titleBar.getRightTextView().setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
        titleBar.getRightTextView().setText(rightText);
        titleBar.getRightTextView().setOnClickListener(listener);
    }

    /**
     * Shows the loading state; a tap on the error, empty or no-network state loads the first page again.
     */
    public void initMultiPleStatusView(MultipleStatusView multipleStatusView) {
        if (multipleStatusView == null) {
            return;
        }
        multipleStatusView.setOnRetryClickListener(v -> {
            multipleStatusView.showLoading();
            loadData(true);
        });
        multipleStatusView.showLoading();
    }

    /**
     * Shows a loading dialog with text; it replaces the one shown before.
     */
    protected void showDialog(String text) {
        hideDialog();
        mLoadingDialog = DialogUtil.customLoadingDialogWhiteInfo(this, text);
        mLoadingDialog.show();
    }

    protected void hideDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    /**
     * Whether a swipe from the left edge closes the screen (on by default).
     */
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable) {
            float edge = 20 * getResources().getDisplayMetrics().density;
            int width = getResources().getDisplayMetrics().widthPixels;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mSwipeDownX = ev.getRawX();
                    mSwipeDownY = ev.getRawY();
                    mSwipeTracking = mSwipeDownX <= edge;
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = ev.getRawX() - mSwipeDownX;
                    float dy = Math.abs(ev.getRawY() - mSwipeDownY);
                    // A swipe that starts at the left edge and travels a third of the width, mostly
                    // sideways, closes the screen.
                    if (mSwipeTracking && dx > width / 3f && dx > dy * 2) {
                        mSwipeTracking = false;
                        finish();
                        return true;
                    }
                    mSwipeTracking = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mSwipeTracking = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when v is a focused EditText and the touch falls outside it, so the keyboard should hide.
     */
    public boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            RectF rect = new RectF(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
            return !rect.contains(ev.getRawX(), ev.getRawY());
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        hideDialog();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //Android 7.0不支持
        if (Build.VERSION.SDK_INT <= 24 && res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            newConfig.fontScale = 1;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            //7.0不支持
            Configuration configuration = newBase.getResources().getConfiguration();
            configuration.fontScale = 1;
            super.attachBaseContext(newBase.createConfigurationContext(configuration));
        } else {
            super.attachBaseContext(newBase);
        }
    }
}
