/*
 * Base for fragments that show a common title bar with a LoadingPager under it, into which each
 * subclass's own layout goes. onCreateView builds the pager, whose success view comes from
 * setLayoutView, and after the view exists onViewCreated hands the root view to
 * findViewInThisFunction. The class also keeps at most one loading dialog open, treats title bar
 * action 2 as back, and adds child fragments into a fixed container.
 */
package com.eltevik.spring.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.views.LoadingPager;
import com.trello.rxlifecycle4.components.support.RxFragment;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * 自定义TitleBarContent的基类
 */
public abstract class TitleBarFragment extends RxFragment implements CommonTitleBar.OnTitleBarListener {

    private CommonTitleBar mTitleBar;
    protected Activity mActivity;
    private Dialog dialog;
    private LoadingPager loadingPager;

    public LoadingPager getLoadingPager() {
        return loadingPager;
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before super so mActivity is ready when onCreateView builds the LoadingPager.
        mActivity = activity;
        super.onAttach(activity);
    }

    public CommonTitleBar getmTitleBar() {
        return mTitleBar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.title_bar_content, container, false);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.title_bar_content);
        mTitleBar = (CommonTitleBar) view.findViewById(R.id.titlebar);
        loadingPager = new LoadingPager(mActivity) {
            @Override
            public View createSuccessView() {
                // The subclass layout becomes the pager's success view; it is requested only when
                // the pager builds that view.
                return setLayoutView();
            }
        };
        layout.addView(loadingPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTitleBar.setListener(this);
        // Bound after the pager has been added, so annotated views in the subclass layout can be
        // found under the root.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so the subclass sees the complete tree including
        // its own layout.
        findViewInThisFunction(view);
    }

    protected void showDialog(String text) {
        // Each call dismisses and replaces the stored dialog, so only the most recent one stays.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogUtil.customLoadingDialogWhiteInfo(getActivity(), text);
        dialog.show();
    }

    protected void hideDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                // The reference is cleared only when the dialog was showing; otherwise it is kept
                // until showDialog replaces it.
                dialog = null;
            }
        }
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        if (action == 2) {
            getActivity().onBackPressed();
        }
    }

    /**
     * 在这个方法里进行 findView
     *
     * @param layout onCreateView 返回的根布局
     */

    protected abstract void findViewInThisFunction(View layout);


    /**
     * 在这个方法里用于返回布局
     */

    protected abstract View setLayoutView();

    /**
     * With canGoBack the transaction goes onto the back stack under the fragment's tag; otherwise
     * an already added instance is removed first so it is not added twice. Fragments already in
     * the container stay under the new one because add is used.
     */
    public void swichToFragment(Fragment to, boolean canGoBack) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (canGoBack) {
            ft.addToBackStack(to.getTag());
        } else {
            if (to.isAdded()) {
                ft.remove(to);
            }
        }
        ft.add(R.id.fl_message_center_content, to);
        ft.commit();
    }

    public void swichToFragment(Fragment to, boolean canGoBack, Bundle args) {
        // The arguments are set before the transaction, so the fragment can read them when it is
        // created.
        to.setArguments(args);
        swichToFragment(to, canGoBack);
    }
}
