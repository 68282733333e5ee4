/*
 * Shows the inherited live-stream list with a search header so the user can pick a live stream to
 * share. Browsing uses the parent list's own loading, while a search fetches pages through
 * searchTopic into the same dataList and adapter. IS_SEARCH decides which of the two paths
 * onRefresh and onLoadMore take. PAGE_NUM and LIMIT hold the search paging offset, which is reset
 * on refresh, advanced on load-more and rolled back on failure. Tapping an item either opens the
 * release screen for sharing or returns the item to the caller, depending on the release type from
 * the intent.
 */
package com.eltevik.spring.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LiveBean;
import com.eltevik.spring.bean.TopicSearch;
import com.eltevik.spring.emoji.EmoticonsKeyboardUtils;
import com.eltevik.spring.fragment.TopicBaseFragment;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.GsonUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * 选择直播
 */
public class SelectLiveActivity extends LiveListActivity implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Intent extra key for the release type: 0 opens the release screen on tap, and 1 returns the
     * tapped item as this activity's result.
     */
    public static final String SELECT_LIVE_RELEASE_TYPE = "RELEASE_TYPE";
    private int mReleaseType;


    private EditText et_search_hint;
    private TextView tv_header_title;
    private boolean IS_SEARCH;
    private String community_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "选择直播");
        community_id = getIntent().getExtras().getString("community_id");
        // Bundle.getInt yields 0 when the key is absent, so a caller that omits it gets the
        // release-screen behaviour.
        mReleaseType = getIntent().getExtras().getInt(SELECT_LIVE_RELEASE_TYPE);
        // The search header is inflated without a parent and appended to the inherited topLayout
        // above the list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_select_column, null);
        topLayout.addView(headerView);
        et_search_hint = (EditText) headerView.findViewById(R.id.et_search_hint);
        tv_header_title = headerView.findViewById(R.id.tv_header_title);
        initView();
        // commonAdapter is used here, so super.onCreate must already have created it.
        commonAdapter.setOnItemClickListener(this);

    }

    private void initView() {
        et_search_hint.setHint("搜索要分享的直播");
        tv_header_title.setText("全部视频直播");
        et_search_hint.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

                EmoticonsKeyboardUtils.closeSoftKeyboard(et_search_hint);
                // Search mode is set before search runs; search clears it again when the trimmed
                // text is empty, so Enter on a blank box leaves browse mode in place.
                IS_SEARCH = true;
                search(true);

            }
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
                if (TextUtils.isEmpty(et_search_hint.getText().toString())) {
                    et_search_hint.setHint("搜索要分享的直播");
                    tv_header_title.setVisibility(View.VISIBLE);
                    // Clearing the box leaves search mode and reloads the full list through the
                    // parent's loadData(true), which replaces the search results.
                    IS_SEARCH = false;
                    loadData(true);

                }
            }

        });
    }

    /**
     * refresh true starts again from offset 0, and false fetches the next page after the items
     * already shown.
     */
    private void search(boolean refresh) {
        String searchText = et_search_hint.getText().toString().trim();
        if (TextUtils.isEmpty(searchText)) {
            IS_SEARCH = false;
            ToastUtils.showCustomeShortToast("搜索内容不能为空");
            return;
        }
        tv_header_title.setVisibility(View.GONE);

        loadDataSearch(refresh, searchText);

    }

    /**
     * PAGE_NUM is an item offset, not a page index: it grows by LIMIT on each load-more, for
     * example 0, then 10, then 20.
     */
    private int PAGE_NUM = 0;
    private int LIMIT = 10;


    private void loadDataSearch(boolean refresh, String value) {

        if (refresh) {
            PAGE_NUM = 0;
        } else {
            PAGE_NUM = PAGE_NUM + LIMIT;
        }
        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
        // The request is bound to the activity lifecycle, runs on the io scheduler and delivers to
        // the main thread, where the views below are updated.
        retrofitInterface.searchTopic(value, 8, PAGE_NUM, LIMIT)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<TopicSearch>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<TopicSearch> topicTopicSearchCommonResonseBean) {
                        hideDialog();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (topicTopicSearchCommonResonseBean != null) {
                            TopicSearch topicSearch = topicTopicSearchCommonResonseBean.getData();
                            if (topicSearch.getObjects() != null) {

                                // The untyped objects are written back to JSON and parsed as a
                                // LiveBean list to get typed items.
                                String topicData = GsonUtils.gsonString(topicSearch.getObjects());
                                List<LiveBean> livelist = GsonUtils.jsonToList(topicData, LiveBean.class);

                                // A refresh replaces the list, and a load-more appends to it.
                                if (refresh) {
                                    dataList.clear();
                                }
                                dataList.addAll(livelist);
                                commonAdapter.notifyDataSetChanged(dataList);
                                multipleStatusViewSmall.showContent();
                            } else {
                                // With no objects, only a refresh shows the empty state; a
                                // load-more leaves the current list as it is.
                                if (refresh) {
                                    ToastUtils.showCustomeShortToast("没有符合的直播");
                                    multipleStatusViewSmall.showEmpty("没有符合的直播", "刷新一下试试呗");
                                }

                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideDialog();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Only a load-more advanced the offset, so only it is rolled back: a
                        // failed request for offset 20 resets PAGE_NUM to 10, and the next
                        // load-more asks for 20 again.
                        if (!refresh) {
                            PAGE_NUM = PAGE_NUM - LIMIT;
                        }
                        multipleStatusViewSmall.showNoNetwork();

                    }
                });

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // While in search mode, pull-to-refresh reruns the search from the start; otherwise the
        // parent list refreshes.
        if (IS_SEARCH) {
            search(true);
        } else {
            super.onRefresh(refreshLayout);
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more follows the same routing: the next search page in search mode, otherwise the
        // parent's paging.
        if (IS_SEARCH) {
            search(false);
        } else {
            super.onLoadMore(refreshLayout);
        }

    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes dataList directly, the same list the adapter was given.
        LiveBean liveBean = dataList.get(position);

        // Release types other than 0 and 1 do nothing on tap.
        if (mReleaseType==0) {
            ReleaseTopicActivity.open(ReleaseTopicActivity.SHARE_LIVE, liveBean, community_id);
        }else if (mReleaseType==1){
            Intent intent=new Intent();
            // The bean is cast to Parcelable and returned under Live_Data with RESULT_OK before
            // this screen closes.
            intent.putExtra("Live_Data",(Parcelable) liveBean);
            setResult(RESULT_OK,intent);
            finish();
        }

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returns false, so the long click is not consumed.
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // A child started with REQUEST_CODE_LIVE_TOPIC that succeeds closes this screen too,
            // with RESULT_OK and no data.
            if (requestCode == TopicBaseFragment.REQUEST_CODE_LIVE_TOPIC) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

}
