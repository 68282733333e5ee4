/*
 * Lets the user pick a community and returns the pick to the caller as an activity result. On
 * creation it sets up three lists that share one click handler. The own and collected lists are
 * both filled by loadData from a single server call keyed on the logged-in user id. The result
 * list is filled when Enter is pressed in the search box. Tapping a row in any list puts that
 * CommunityInfoBean in the result Intent under "infoBean" and finishes; openForResult starts the
 * screen from the top activity and hands the result to a callback.
 */
package com.eltevik.spring.activities.commnunity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.search.HiddenView;
import com.eltevik.spring.base.MultiStatusActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.CommunityBridgeBean;
import com.eltevik.spring.bean.CommunityInfoBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.ObservableList;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.AvoidOnResult;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.TextUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//选择社区
public class CommunityListActivity extends MultiStatusActivity implements MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.et_search_hint)
    EditText etSearchHint;
    @BindView(R.id.ll_select_column_search)
    LinearLayout llSelectColumnSearch;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.myCommunityRv)
    RecyclerView ownRecy;
    @BindView(R.id.tv_header_collection_title)
    TextView tvHeaderCollectionTitle;
    @BindView(R.id.myCollectionRv)
    RecyclerView collectionRecy;

    /**
     * The backing lists are kept in fields so onItemClick can look up the tapped item by position
     * in the same list its adapter shows.
     */
    private List<CommunityInfoBean> ownData;
    private CommunityAdapter ownAdapter;

    private List<CommunityInfoBean> collectionData;
    /**
     * Declared as CommonAdapter, but initView assigns a CommunityAdapter to it.
     */
    private CommonAdapter<CommunityInfoBean> collectionAdapter;

    @BindView(R.id.resultRecyclerView)
    RecyclerView resultRecyclerView;
    List<CommunityInfoBean> resultData;
    CommunityAdapter resultAdapter;


    /**
     * Views must be bound before initView runs, because initView uses the bound RecyclerViews and
     * the search box; loadData(true) then fetches the own and collected lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleBar(titleBar, "选择社区");
        initMultiPleStatusView(multipleStatusView);
        initView();
        loadData(true);
    }

    /**
     * Builds the three lists and wires the search box. All three adapters register this activity
     * as their item click listener, so onItemClick has to tell the lists apart by the row's parent
     * view.
     */
    private void initView() {
        //顶部自己的
        ownRecy.setLayoutManager(new LinearLayoutManager(this));
        // Only ownData is wrapped by ObservableList; loadData still calls notifyDataSetChanged on
        // its adapter after each replace.
        ownData = ObservableList.createObservableList(new ArrayList<>());
        ownAdapter = new CommunityAdapter(this, ownData);
        ownRecy.setAdapter(ownAdapter);
        ownRecy.setNestedScrollingEnabled(false);
        ownAdapter.setOnItemClickListener(this);

        //收藏
        collectionRecy.setLayoutManager(new LinearLayoutManager(this));
        collectionData = new ArrayList<>();
        collectionAdapter = new CommunityAdapter(this, collectionData);
        collectionRecy.setAdapter(collectionAdapter);
        collectionRecy.setNestedScrollingEnabled(false);
        collectionAdapter.setOnItemClickListener(this);


        resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        resultData = new ArrayList<>();
        resultAdapter = new CommunityAdapter(this, resultData);
        resultAdapter.setOnItemClickListener(this);
        resultRecyclerView.setAdapter(resultAdapter);


        // Acts only on the Enter key's ACTION_UP, so a single key press starts one search and not
        // two (one on key down, one on key up).
        etSearchHint.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                String keyword = etSearchHint.getText().toString();
                // A blank keyword does nothing; otherwise the result list is made visible and a
                // loading dialog is handed to the observer.
                if (!TextUtils.isEmpty(keyword)) {
                    resultRecyclerView.setVisibility(View.VISIBLE);
                    Dialog dialog = DialogUtil.customLoadingDialog(CommunityListActivity.this, "请等待");
                    dialog.show();
                    // Searches with the keyword and the fixed arguments 13, 0 and 50; the
                    // subscription is tied to the activity lifecycle, and results are handled on
                    // the main thread.
                    RetrofitManager.getInstance().create(RetrofitInterface.class)
                            .searchCommunity(keyword, 13, 0, 50)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle())
                            .subscribe(new CommonObserver<CommonResonseBean<CommunityBridgeBean>>(dialog) {
                                @Override
                                public void onSuccess(CommonResonseBean<CommunityBridgeBean> communityInfoBeanCommonResonseBean) {
                                    if(communityInfoBeanCommonResonseBean.isSuccess()){
                                        List<CommunityInfoBean> objects = communityInfoBeanCommonResonseBean.getData().getObjects();
                                        // A null or empty result still falls through to the clear
                                        // below, so the toast appears and the previous search
                                        // results are removed as well.
                                        if(objects == null||objects.size() == 0){
                                            ToastUtils.showCustomeShortToast("没有搜索到记录");
                                        }
                                        resultData.clear();
                                        // Null is replaced by an empty list because addAll(null)
                                        // would throw NullPointerException.
                                        resultData.addAll(objects==null? Collections.emptyList():objects);
                                        resultAdapter.notifyDataSetChanged();
                                    }else{
                                        ToastUtils.showCustomeShortToast(communityInfoBeanCommonResonseBean.getMessage());
                                    }
                                }
                            });
                }
            }
            // Returning false leaves every key event unconsumed, so the EditText still handles
            // typing and Enter in the normal way.
            return false;
        });

        // HiddenView receives each change to the search text, with the result list as its target.
        etSearchHint.addTextChangedListener(new HiddenView(resultRecyclerView));
    }

    /**
     * Back first empties a non-empty search box; only a back press with an already empty box goes
     * to the default handling.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(etSearchHint.getText().toString())) {
            etSearchHint.setText("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_community_choose;
    }

    /**
     * Fetches both fixed lists in one call using the logged-in user's id, and the CommonObserver
     * built around multipleStatusView receives the response; isRefresh is not read.
     */
    @Override
    protected void loadData(boolean isRefresh) {
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getCommunityAboutMe(LoginUserUtil.getLoginUser().getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<CommunityBridgeBean>>(multipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<CommunityBridgeBean> communityInfoBeanCommonResonseBean) {
                        // A response whose isSuccess is false changes neither list.
                        if (communityInfoBeanCommonResonseBean.isSuccess()) {
                            CommunityBridgeBean data = communityInfoBeanCommonResonseBean.getData();
                            List<CommunityInfoBean> collect = data.getCollect();

                            // Each list is replaced only when its part of the response is
                            // non-null; a null part leaves that list as it was, while an empty
                            // list clears it.
                            if (collect != null) {
                                collectionData.clear();
                                collectionData.addAll(collect);
                                collectionAdapter.notifyDataSetChanged();
                            }


                            List<CommunityInfoBean> own = data.getOwn();
                            if (own != null) {
                                ownData.clear();
                                ownData.addAll(own);
                                ownAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                });
    }

    /**
     * AvoidOnResult starts this activity from whichever activity is on top and delivers the result
     * to callback.
     */
    public static void openForResult(AvoidOnResult.Callback callback) {
        new AvoidOnResult(ActivityUtils.getTopActivity()).startForResult(CommunityListActivity.class, callback);

    }

    /**
     * Item views are direct children of their RecyclerView, so the row's parent identifies which
     * list was tapped, and position indexes into that list's backing data. For example, a tap on
     * the second row of the collection list returns collectionData.get(1).
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        CommunityInfoBean item = null;
        if (view.getParent() == ownRecy) {
            item = ownData.get(position);

        } else if (view.getParent() == collectionRecy) {
            item = collectionData.get(position);
        } else if (view.getParent() == resultRecyclerView) {
            item = resultData.get(position);
        }
        // If the parent matches none of the three lists, nothing is returned and the screen stays
        // open.
        if (item != null) {
            Intent intent = new Intent();
            intent.putExtra("infoBean", item);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Long clicks are not consumed.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
