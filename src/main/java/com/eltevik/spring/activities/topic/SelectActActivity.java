/*
 * Activity picker for sharing: it reuses WonderfulActivity's list, adapter, refresh layout and
 * status views, and adds a search header on top. The IS_SEARCH flag decides whether
 * pull-to-refresh and load-more go to the search request or to the base class listing. Pressing
 * Enter turns search mode on. Clearing the text turns it off and reloads the base list. Tapping an
 * item opens ReleaseTopicActivity with the item and the community id, and an OK result from that
 * request code closes this screen with OK too.
 */
package com.eltevik.spring.activities.topic;

import android.content.Intent;
import android.os.Bundle;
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
import com.eltevik.spring.activities.ReleaseTopicActivity;
import com.eltevik.spring.activities.wonderful.WonderfulActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.TopicSearch;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.emoji.EmoticonsKeyboardUtils;
import com.eltevik.spring.fragment.TopicBaseFragment;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.GsonUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class SelectActActivity extends WonderfulActivity {
    private EditText et_search_hint;
    /**
     * True after Enter is pressed and false again once the field is emptied; onRefresh and
     * onLoadMore read it to pick a data source.
     */
    private boolean IS_SEARCH;
    private TextView tv_header_title;
    /**
     * PAGE_NUM is an item offset, not a page index: a refresh sets it to 0, then each load-more
     * adds LIMIT, giving 10, 20 and so on.
     */
    private int PAGE_NUM = 0, LIMIT = 10;
    private String community_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "选择活动", "", null);
        // The caller must start this activity with extras holding community_id; getExtras returns
        // null when there are none, and the chained getString would then throw.
        community_id = getIntent().getExtras().getString("community_id");
        View view = LayoutInflater.from(this).inflate(R.layout.header_select_column, null);
        // topLayout comes from the base activity, so the header sits above the inherited list.
        topLayout.addView(view);
        et_search_hint = view.findViewById(R.id.et_search_hint);
        tv_header_title = view.findViewById(R.id.tv_header_title);
        initView();
    }

    private void initView() {
        et_search_hint.setHint("搜索要分享的活动");
        tv_header_title.setText("全部精彩活动");
        et_search_hint.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Runs once per Enter press, on release. Returning false lets the EditText still
                // handle the key.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    EmoticonsKeyboardUtils.closeSoftKeyboard(et_search_hint);
                    IS_SEARCH = true;
                    search(true);
                }
                return false;
            }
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
                // Only an empty field resets the screen: the header title comes back, search mode
                // ends and the base list reloads from the start.
                if (TextUtils.isEmpty(et_search_hint.getText().toString())) {
                    et_search_hint.setHint("搜索要分享的活动");
                    tv_header_title.setVisibility(View.VISIBLE);
                    IS_SEARCH = false;
                    loadData(true);
                }
            }
        });
    }

    private void search(boolean isRefresh) {
        // The key is trimmed, so whitespace-only input counts as empty and sends no request.
        String key = et_search_hint.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showCustomeShortToast("搜索内容不能为空");
            return;
        }
        tv_header_title.setVisibility(View.GONE);
        loadDataSearch(isRefresh, key);
    }

    private void loadDataSearch(boolean isRefresh, String key) {
        if (isRefresh) {
            // A refresh restarts at offset 0; otherwise the offset moves forward by one page of
            // LIMIT items.
            PAGE_NUM = 0;
        } else {
            PAGE_NUM += LIMIT;
        }
        RetrofitInterface service = RetrofitManager.getInstance().create(RetrofitInterface.class);
        // bindToLifecycle ties the request to this activity's lifecycle; the call runs on the io
        // scheduler and the callbacks are delivered on the main thread.
        service.searchTopic(key, 5, PAGE_NUM, LIMIT).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<TopicSearch>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<TopicSearch> response) {
                        hideDialog();
                        TopicSearch bean = response.getData();
                        if (bean.getObjects() != null) {
                            // The objects are written to JSON and read back as
                            // WonderfulItemEntity, so search results fill the same item type the
                            // inherited adapter shows.
                            String str = GsonUtils.gsonString(bean.getObjects());
                            List<WonderfulItemEntity> objectsBeans = GsonUtils.jsonToList(str, WonderfulItemEntity.class);
                            // A refresh replaces the list, while load-more appends the next page
                            // to it.
                            if (isRefresh)
                                dataList.clear();
                            dataList.addAll(objectsBeans);
                            commonAdapter.notifyDataSetChanged(dataList);
                        } else {
                            // Null objects only show the empty state on a refresh; on load-more
                            // the list is left as it was.
                            if (isRefresh) {
                                ToastUtils.showCustomeShortToast("没有符合的活动");
                                multipleStatusViewSmall.showEmpty("没有符合的活动", "刷新一下试试呗");

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideDialog();
                        multipleStatusViewSmall.showNoNetwork();
                    }
                });
        // These calls run right after subscribe, not in the callbacks, so the refresh and
        // load-more indicators stop as soon as the request is sent.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // In search mode a refresh searches again with the current text; otherwise the base class
        // reloads its own list.
        if (IS_SEARCH) {
            search(true);
        } else {
            super.onRefresh(refreshLayout);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // In search mode load-more fetches the next search page by advancing PAGE_NUM.
        if (IS_SEARCH) {
            search(false);
        } else {
            super.onLoadMore(refreshLayout);
        }

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // The position indexes dataList, the same list the adapter shows, whether it holds search
        // results or the base listing.
        ReleaseTopicActivity.open("act", dataList.get(position), community_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // When REQUEST_CODE_ACT_TOPIC returns OK, this screen also closes with RESULT_OK,
            // passing the result on to its caller.
            if (requestCode == TopicBaseFragment.REQUEST_CODE_ACT_TOPIC) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
