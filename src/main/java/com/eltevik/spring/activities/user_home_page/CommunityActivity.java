/*
 * Shows a list of communities that the server returns for the logged-in user and an id passed in
 * through the launching intent. The static open() method stores that id in a Bundle under
 * CHECK_ID, and loadData later reads it back from the intent. onCreate builds the views and an
 * adapter over mOwnBeanList before it starts the request. A successful response appends its "own"
 * entries to that shared list and refreshes the adapter. An empty result swaps the RecyclerView
 * for a no-data layout, and tapping a row opens CommunityDetailActivity with that entry's id.
 */
package com.eltevik.spring.activities.user_home_page;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.commnunity.CommunityDetailActivity;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:社群列表
 */
public class CommunityActivity extends BaseActivity {

    /**
     * Backing list that the adapter and the item click listener share; only the success callback
     * in loadData adds to it, so an adapter position indexes it directly.
     */
    private List<CommunityBean.OwnBean> mOwnBeanList;
    private RecyclerView mRecyclerView;
    private LinearLayout mLinearLayout;
    private CommonAdapter<CommunityBean.OwnBean> mCommonAdapter;
    /**
     * Extra key that open() writes and loadData() reads, so the two must stay in step.
     */
    private static final String CHECK_ID = "checkID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        // initView must run before loadData, because the response callback uses mOwnBeanList,
        // mCommonAdapter and the two views, which are still null until initView assigns them.
        initView();
        loadData(false);
    }

    /**
     * A null checkID is stored as it is and reaches the request unchanged through getStringExtra.
     */
    public static void open(String checkID) {
        Bundle bundle = new Bundle();
        bundle.putString(CHECK_ID, checkID);
        ActivityUtils.startActivity(bundle, CommunityActivity.class);
    }

    private void initView() {
        CommonTitleBar titlebarCommunity = findViewById(R.id.titlebar_community);
        titlebarCommunity.getLeftImageButton().setOnClickListener(v -> finish());

        mOwnBeanList = new ArrayList<>();
        mRecyclerView = findViewById(R.id.recyclerView_community);
        mLinearLayout = findViewById(R.id.ll_community_no_data);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // initView is called once, from onCreate, so the adapter is null here and the first branch
        // always runs.
        if (mCommonAdapter == null) {
            // The adapter keeps a reference to mOwnBeanList rather than its own copy, so a later
            // addAll followed by notifyDataSetChanged shows the new rows without building a new
            // adapter.
            mCommonAdapter = new CommonAdapter<CommunityBean.OwnBean>(this, R.layout.item_community_list, mOwnBeanList) {
                @Override
                protected void convert(ViewHolder holder, CommunityBean.OwnBean ownBean, int position) {
                    LoadImageUtils.loadImage((ImageView) holder.getView(R.id.iv_commu_icon),
                            ownBean.getFPicture(), R.drawable.placehold_other);
                    holder.setText(R.id.tv_communityName, ownBean.getFName());
                    holder.setText(R.id.tv_communityIntroduct, ownBean.getFBriefIntroduction());
                }
            };
            mRecyclerView.setAdapter(mCommonAdapter);
        } else {
            mCommonAdapter.notifyDataSetChanged();
        }

        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position comes from the adapter built over mOwnBeanList, so it is a valid
                // index into that list.
                CommunityDetailActivity.open(mOwnBeanList.get(position).getFId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

    }

    @Override
    protected void loadData(boolean isPullToRefresh) {
        // This is null when the activity was started without going through open().
        String checkID = getIntent().getStringExtra(CHECK_ID);
        Log.d(TAG, "loadData: " + checkID);
        // The request runs on the IO scheduler and delivers on the main thread, so the callback
        // can touch views directly.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getCommunityList(LoginUserUtil.getLoginUser().getUser_id(), checkID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<CommunityBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<CommunityBean> communityBeanCommonResonseBean) {
                        Log.d(TAG, "onSuccess: " + communityBeanCommonResonseBean.getMessage());
                        // With no data the method returns early, so the list stays as it was and
                        // the no-data layout is not shown.
                        if (communityBeanCommonResonseBean.getData() == null) {
                            return;
                        }
                        // A non-empty own list is appended, not swapped in: three entries in the
                        // response give three more rows. A null or empty list hides the
                        // RecyclerView and shows ll_community_no_data. The collect list is never
                        // read here.
                        if (communityBeanCommonResonseBean.getData().getOwn() != null
                                && communityBeanCommonResonseBean.getData().getOwn().size() > 0) {
                            mOwnBeanList.addAll(communityBeanCommonResonseBean.getData().getOwn());
                            mCommonAdapter.notifyDataSetChanged();
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                            mLinearLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The list and views are left unchanged after the base class handles the
                        // error.
                        super.onError(e);
                        Log.d(TAG, "onError: ");
                    }
                });

    }

}
