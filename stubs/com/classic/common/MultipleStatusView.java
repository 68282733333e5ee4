// Stand-in for com.classic.common.MultipleStatusView (multiple-status-view, not served): a layout that shows either
// its own children (the content) or one state view: loading, empty, error or no network. State views come from the
// layouts given in XML (loadingView, emptyView, errorView, noNetworkView) or are built here; a tap on the empty, error
// or no-network view calls the retry listener.
package com.classic.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevik.spring.R;

import java.util.ArrayList;
import java.util.List;

public class MultipleStatusView extends RelativeLayout {

    private static final int STATUS_CONTENT = -1;
    private static final int STATUS_LOADING = 0;
    private static final int STATUS_EMPTY = 1;
    private static final int STATUS_ERROR = 2;
    private static final int STATUS_NO_NETWORK = 3;

    private final int[] mLayoutIds = new int[4];
    private final View[] mStatusViews = new View[4];
    private OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView);
        mLayoutIds[STATUS_LOADING] = a.getResourceId(R.styleable.MultipleStatusView_loadingView, 0);
        mLayoutIds[STATUS_EMPTY] = a.getResourceId(R.styleable.MultipleStatusView_emptyView, 0);
        mLayoutIds[STATUS_ERROR] = a.getResourceId(R.styleable.MultipleStatusView_errorView, 0);
        mLayoutIds[STATUS_NO_NETWORK] = a.getResourceId(R.styleable.MultipleStatusView_noNetworkView, 0);
        a.recycle();
    }

    /** Called when the empty, error or no-network view is tapped. */
    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }

    public void showContent() {
        show(STATUS_CONTENT);
    }

    public void showLoading() {
        show(STATUS_LOADING);
    }

    public void showEmpty() {
        show(STATUS_EMPTY);
    }

    /** Shows the empty view with a title and a hint under it (its first two TextViews). */
    public void showEmpty(String title, String hint) {
        View empty = statusView(STATUS_EMPTY);
        List<TextView> texts = new ArrayList<>();
        collectTextViews(empty, texts);
        if (texts.size() > 0) {
            texts.get(0).setText(title);
        }
        if (texts.size() > 1) {
            texts.get(1).setText(hint);
        }
        show(STATUS_EMPTY);
    }

    public void showError() {
        show(STATUS_ERROR);
    }

    public void showNoNetwork() {
        show(STATUS_NO_NETWORK);
    }

    /** Shows the content children, or only the given state view. */
    private void show(int status) {
        View shown = status == STATUS_CONTENT ? null : statusView(status);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible = status == STATUS_CONTENT ? !isStatusView(child) : child == shown;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private boolean isStatusView(View view) {
        for (View statusView : mStatusViews) {
            if (statusView == view) {
                return true;
            }
        }
        return false;
    }

    /** The view of a state, inflated or built and added on first use. */
    private View statusView(int status) {
        if (mStatusViews[status] == null) {
            View view = mLayoutIds[status] != 0
                    ? LayoutInflater.from(getContext()).inflate(mLayoutIds[status], this, false)
                    : buildStatusView(status);
            if (status != STATUS_LOADING) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnRetryClickListener != null) {
                            mOnRetryClickListener.onClick(v);
                        }
                    }
                });
            }
            mStatusViews[status] = view;
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return mStatusViews[status];
    }

    /**
     * When the XML names no layout for a state, this stub builds that state's view in code with
     * fixed text, whereas the library inflates its own default layouts for it.
     */
    private View buildStatusView(int status) {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        if (status == STATUS_LOADING) {
            box.addView(new ProgressBar(getContext()));
        } else if (status == STATUS_EMPTY) {
            box.addView(newText("暂无数据", 16, Color.parseColor("#333333")));
            box.addView(newText("", 13, Color.parseColor("#999999")));
        } else if (status == STATUS_ERROR) {
            box.addView(newText("加载失败，点击重试", 15, Color.parseColor("#666666")));
        } else {
            box.addView(newText("网络连接失败，点击重试", 15, Color.parseColor("#666666")));
        }
        return box;
    }

    private TextView newText(String text, int sizeSp, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 8, 0, 8);
        return tv;
    }

    private static void collectTextViews(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTextViews(group.getChildAt(i), out);
            }
        }
    }
}
