/*
 * Hosts a search screen that switches between a pre-search fragment and a result fragment in the
 * fl_content container. Title bar submit, the right text action and hot-list taps all go through
 * startSearch. startSearch records the term via addHisSearch, hides the pre-search fragment and
 * adds a new result fragment. When the input is empty it falls back to a stored keyword, which is
 * shown as the search box hint. Clearing the box removes the result fragment and shows the
 * pre-search fragment again.
 */
package com.eltevik.spring.activities.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.HotSearchBean;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.SharedPreferenceUtils;
import com.eltevik.spring.utils.tool.TextUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.List;

public class SearchActivity extends BaseActivity{
    private static final String TAG = "SearchActivity";

    private CommonTitleBar commonTitleBar;

    private FragmentManager mFragmentManager;

    private SearchBeforeFragment mSearchBeforeFragment;

    private SearchResultFragment mSearchResultFragment;

    private String mSearchText;
    private SharedPreferences sp;

    @Override
    protected void loadData(boolean isShowDialog) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.StyledIndicators);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        mSearchBeforeFragment = SearchBeforeFragment.newInstance();
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction initTransaction = mFragmentManager.beginTransaction();
        // After the activity is recreated, the fragment manager can already hold fragments
        // restored into fl_content; removing them first keeps a second pre-search fragment from
        // stacking on top.
        for (Fragment restored : mFragmentManager.getFragments()) {
            if (restored.getId() == R.id.fl_content) {
                initTransaction.remove(restored);
            }
        }
        // commitAllowingStateLoss avoids the exception a plain commit throws once state has been
        // saved.
        initTransaction
                .add(R.id.fl_content, mSearchBeforeFragment)
                .commitAllowingStateLoss();
        initView();

        // A hot-list tap puts the text into the search box and searches at once, skipping the
        // submit action.
        mSearchBeforeFragment.setOnClickHotList((text) -> {
            commonTitleBar.getCenterSearchEditText().setText(text);
            startSearch(text);
        });
        //刷新热点
        sp = SpringApplication.getAppContext().getSharedPreferences("common_sp", Context.MODE_PRIVATE);
        initSearchShowText();

    }
    private void initSearchShowText() {
        List<HotSearchBean> searchList = SharedPreferenceUtils.getListData(sp, "common_search_list_key", HotSearchBean.class);
        // The stored position defaults to 0, and the cast expects the stored value to be an
        // Integer.
        int toPos = (Integer) SharedPreferenceUtils.getData(sp, "common_search_list_pos", 0);
        if(searchList!=null&&searchList.size()>0){//拿到热点搜索
            // Example: a stored position of 5 with a 3-item list resets to 0 and saves 0, so the
            // next read starts from the head.
            if (searchList.size()<=toPos) {//修复长度变化，如果不修复 使用的索引超出则会报错
                toPos=0;
                SharedPreferenceUtils.putData(sp,"common_search_list_pos",0);
            }
            // Kept as startSearch's fallback term; it stays null when the list is missing or
            // empty, so an empty search then only shows a toast.
            mSearchText = searchList.get(toPos).getFKeyWord();
            setEditTextHintSize(commonTitleBar.getCenterSearchEditText(),mSearchText);
        }
    }

    private void initView() {
        commonTitleBar = findViewById(R.id.titlebar);
        commonTitleBar.setListener((view, action, extra) -> {
            switch (action) {
                case CommonTitleBar.ACTION_SEARCH_SUBMIT:
                case CommonTitleBar.ACTION_RIGHT_TEXT:
                    //动作6使用回调文本，其余读取输入框
                    String originStr = extra;
                    if (action != CommonTitleBar.ACTION_SEARCH_SUBMIT) {
                        originStr = commonTitleBar.getCenterSearchEditText().getText().toString();
                    }
                    startSearch(originStr);
                    break;
                // The pre-search fragment is shown again only if it exists, but the search box is
                // cleared in every case.
                case CommonTitleBar.ACTION_SEARCH_DELETE:
                    if (mSearchBeforeFragment != null) {
                        FragmentTransaction transaction = mFragmentManager.beginTransaction();
                        if (mSearchResultFragment != null) {
                            transaction.remove(mSearchResultFragment);
                        }
                        transaction.show(mSearchBeforeFragment);
                        transaction.commitAllowingStateLoss();
                    }
                    commonTitleBar.getCenterSearchEditText().setText("");
                    break;
                case CommonTitleBar.ACTION_LEFT_BUTTON:
                    finish();
                    break;
                default:
                    break;
            }
        });
    }

    private void startSearch(String originStr) {
        // Example: empty input with mSearchText "x" puts "x" in the box and searches for "x"; with
        // both empty, nothing else happens.
        if (TextUtils.isEmpty(originStr)) {
            if (TextUtils.isEmpty(mSearchText)) {
                ToastUtils.showShort("请输入搜索内容");
                return;
            }
            originStr = mSearchText;
            commonTitleBar.getCenterSearchEditText().setText(originStr);
        }
        // The term is added to history before the result fragment is created, including a term
        // taken from the fallback.
        mSearchBeforeFragment.addHisSearch(originStr);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Only one result fragment stays in the container; the old one is removed in the same
        // transaction that adds the new one.
        if (mSearchResultFragment != null) {
            transaction.remove(mSearchResultFragment);
        }
        mSearchResultFragment = SearchResultFragment.newInstance(originStr);
        // The pre-search fragment is hidden, not removed, so it keeps its state and
        // ACTION_SEARCH_DELETE can show it again.
        transaction.hide(mSearchBeforeFragment);
        transaction.add(R.id.fl_content, mSearchResultFragment)
                .commitAllowingStateLoss();
    }

    public static void open(){
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, SearchActivity.class);
    }

    /**
     * Applies a 14dp text size across the whole hint; the true flag makes the size
     * device-independent pixels rather than raw pixels.
     */
    public static void setEditTextHintSize(EditText editText, String hint) {
        SpannableString ss = new SpannableString(hint);
        // 新建一个属性对象,设置文字的大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        // 附加属性到文本
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置hint
        editText.setHint(new SpannedString(ss));
    }


}
