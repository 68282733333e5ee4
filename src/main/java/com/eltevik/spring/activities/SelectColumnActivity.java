/*
 * Lets the user pick a column to share within a community by switching the container fl_select
 * between a browse fragment and a search-results fragment. onCreate reads community_id, and
 * initViews installs the browse fragment and the search box listeners. Pressing Enter runs search,
 * which hides the browse fragment. It then either adds the results fragment with the query, or
 * shows that fragment and posts a SelectSearchText event. Clearing the box swaps the fragments
 * back. IS_SEARCH records which fragment is visible and is shared by both listeners and search.
 */
package com.eltevik.spring.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.user_home_page.HomeUserColumnFragment;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.SelectSearchText;
import com.eltevik.spring.emoji.EmoticonsKeyboardUtils;
import com.eltevik.spring.fragment.SelectColumnFragment;
import com.eltevik.spring.fragment.TopicBaseFragment;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;

public class SelectColumnActivity extends BaseActivity {
    private HomeUserColumnFragment homeUserColumnFragment;
    private SelectColumnFragment selectColumnFragment;
    EditText et_search_hint;
    /**
     * True while the search-results fragment is the visible one; search and the text watcher read
     * it to decide between swapping fragments and only sending a new query.
     */
    private boolean IS_SEARCH;
    TextView tv_header_title;
    private String communityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_column);
        // Same key that open writes; getStringExtra yields null when it is absent, and that value
        // is passed on to both fragments as is.
        communityId = getIntent().getStringExtra("community_id");
        initViews();

    }

    private void initViews() {
        initTitleBar();

        et_search_hint = (EditText) findViewById(R.id.et_search_hint);
        tv_header_title = findViewById(R.id.tv_header_title);

        FragmentManager childFragmentManager = getSupportFragmentManager();
        // Fragments are looked up by tag first because the fragment manager restores them when the
        // activity is recreated; adding new ones unconditionally would stack duplicates in
        // fl_select.
        homeUserColumnFragment = (HomeUserColumnFragment) childFragmentManager.findFragmentByTag("home_column");
        selectColumnFragment = (SelectColumnFragment) childFragmentManager.findFragmentByTag("select_column");
        if (homeUserColumnFragment == null) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            homeUserColumnFragment = HomeUserColumnFragment.newInstance(3, "", LoginUserUtil.getLoginUser().getUser_id(),
                    communityId);
            transaction.add(R.id.fl_select, homeUserColumnFragment, "home_column");
            transaction.commit();
        }
        // Restores the mode after recreation: search mode holds only when a results fragment
        // exists and is not hidden, and in that case the header title is kept hidden too.
        IS_SEARCH = selectColumnFragment != null && !selectColumnFragment.isHidden();
        if (IS_SEARCH) {
            tv_header_title.setVisibility(View.GONE);
        }

        et_search_hint.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

                EmoticonsKeyboardUtils.closeSoftKeyboard(et_search_hint);
                search();

            }
            // Returning false leaves the key event unconsumed, so the EditText still handles it as
            // usual.
            return false;

        });

        et_search_hint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only reacts when the box becomes empty; the untrimmed text is checked here, so a
                // box holding only spaces keeps the current mode.
                if (TextUtils.isEmpty(et_search_hint.getText().toString())) {
                    et_search_hint.setHint("搜索要分享的栏目");
                    tv_header_title.setVisibility(View.VISIBLE);
                    if (IS_SEARCH) {
                        // The results fragment is hidden rather than removed, so a later search
                        // can simply show it again and send it the new query.
                        FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                        hideFragment(selectColumnFragment, transaction1);
                        transaction1.show(homeUserColumnFragment);
                        transaction1.commit();
                        IS_SEARCH = false;
                    }
                }
            }

        });
    }

    private void search() {
        String searchText = et_search_hint.getText().toString().trim();
        // The trimmed text is checked, so input such as "   " is rejected with a toast and the
        // mode is left unchanged.
        if (TextUtils.isEmpty(searchText)) {
            ToastUtils.showCustomeShortToast("搜索内容不能为空");
            return;
        }
        if (!IS_SEARCH) {
            tv_header_title.setVisibility(View.GONE);
            FragmentManager childFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            hideFragment(homeUserColumnFragment, transaction);

            // The first search hands the query to newInstance, so no event is posted then; later
            // searches reuse the hidden fragment and deliver the query through EventBus.
            if (selectColumnFragment == null) {
                selectColumnFragment = SelectColumnFragment.newInstance(searchText, communityId);
                transaction.add(R.id.fl_select, selectColumnFragment, "select_column");
            } else {
                transaction.show(selectColumnFragment);
                EventBus.getDefault().post(new SelectSearchText(searchText));
            }

            transaction.commit();
            IS_SEARCH = true;
        } else {
            // Already showing results: no fragment change is needed, only the new query event is
            // posted.
            EventBus.getDefault().post(new SelectSearchText(searchText));
        }

    }

    private void initTitleBar() {
        CommonTitleBar titlebar = (CommonTitleBar) findViewById(R.id.titlebar);
        titlebar.getCenterTextView().setText("选择栏目");
        titlebar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Empty; the lists on this screen are loaded by the fragments placed in fl_select.
     */
    @Override
    protected void loadData(boolean isShowLoading) {

    }

    /**
     * The null check lets callers pass a fragment that may not exist yet, such as the results
     * fragment before the first search.
     */
    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        if (fragment != null) {
            transaction.hide(fragment);
        }

    }


    /**
     * Starts from whatever activity is on top. That activity receives the result under request
     * code TopicBaseFragment.REQUEST_CODE_COLUMN_SELECT.
     */
    public static void open(String communityId) {

        Activity topActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(topActivity, SelectColumnActivity.class);
        // The key must match the one read in onCreate.
        intent.putExtra("community_id", communityId);
        topActivity.startActivityForResult(intent, TopicBaseFragment.REQUEST_CODE_COLUMN_SELECT);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child started with REQUEST_CODE_COLUMN_TOPIC succeeds, this screen also closes
        // with RESULT_OK, passing success back to its opener without any data.
        if (RESULT_OK == resultCode) {
            if (requestCode == TopicBaseFragment.REQUEST_CODE_COLUMN_TOPIC) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }


}
