/*
 * Shows the logged-in user's communities as a vertical list and keeps it in sync with the server.
 * onCreateView builds the list and its click handling, then calls loadData(false). A
 * pull-to-refresh calls loadData(true). loadData fetches the list off the main thread and refills
 * mOwnBeanList on the main thread; mOwnBeanList is the same list object the adapter renders. The
 * same response also toggles between the list and the empty-state layout. It also writes the
 * community count into a subtitle of the host activity's tab layout.
 */
package com.eltevik.spring.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.commnunity.CommunityDetailActivity;
import com.eltevik.spring.activities.user_home_page.CommunityBean;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.views.TabLayoutWithSmallTitle;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private View mView;

    /**
     * Belongs to the host activity, not this fragment's layout, so the activity must contain a
     * TabLayoutWithSmallTitle with id tabLayout.
     */
    private TabLayoutWithSmallTitle mTabLayoutWithSmallTitle;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private LinearLayout mLinearLayout;

    /**
     * Kept across view recreation so a rebuilt view reattaches the same adapter instead of
     * creating a new one.
     */
    private CommonAdapter<CommunityBean.OwnBean> mCommonAdapter;

    /**
     * The adapter wraps this exact list object, so it is only ever mutated in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<CommunityBean.OwnBean> mOwnBeanList;

    public CommunityFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the argument bundle, so onCreate can restore them after the system
     * recreates the fragment.
     */
    public static CommunityFragment newInstance(String param1, String param2) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_community, container, false);
        // Resolved through getActivity(), so this runs only while the fragment is attached, which
        // holds during onCreateView.
        mTabLayoutWithSmallTitle = getActivity().findViewById(R.id.tabLayout);
        // The list is created once per fragment instance, so it survives onCreateView running
        // again after a view teardown.
        if (mOwnBeanList == null) {
            mOwnBeanList = new ArrayList<>();
        }
        mRecyclerView = mView.findViewById(R.id.recyclerView_community);
        mLinearLayout = mView.findViewById(R.id.ll_community_no_data);
        mSmartRefreshLayout = mView.findViewById(R.id.pull_refresh_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // On the first view the adapter is created. On later views the existing adapter and its
        // data are reattached and redrawn, so rows show before the new load completes.
        if (mCommonAdapter == null) {
            mCommonAdapter = new CommonAdapter<CommunityBean.OwnBean>(getActivity(), R.layout.item_community_list, mOwnBeanList) {
                @Override
                protected void convert(ViewHolder holder, CommunityBean.OwnBean ownBean, int position) {
                    // Shows the placeholder drawable while the picture loads or when it cannot be
                    // shown.
                    LoadImageUtils.loadImage(holder.getView(R.id.iv_commu_icon), ownBean.getFPicture(), R.drawable.placehold_other);
                    holder.setText(R.id.tv_communityName, ownBean.getFName());
                    holder.setText(R.id.tv_communityIntroduct, ownBean.getFBriefIntroduction());
                }
            };
            mRecyclerView.setAdapter(mCommonAdapter);
        } else {
            mRecyclerView.setAdapter(mCommonAdapter);
            mCommonAdapter.notifyDataSetChanged();
        }
        // Set on every onCreateView, replacing any earlier listener on the reused adapter.
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes mOwnBeanList directly because it is the adapter's backing
                // list. A non-empty redirect column id wins over the community id. For example, a
                // column id of "" and an id of "abc" opens the detail screen for "abc". When both
                // are empty, the click does nothing.
                String columnId = mOwnBeanList.get(position).getFRedirectColumnId();
                String id = mOwnBeanList.get(position).getFId();
                if (!TextUtils.isEmpty(columnId)) {
                    ColumnActivity.open(columnId, "community");
                } else {
                    if (!TextUtils.isEmpty(id)) {
                        CommunityDetailActivity.open(id);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Passing true makes loadData stop the pull-to-refresh animation when the request
            // ends.
            loadData(true);
        });
        // The first load passes false, because no refresh gesture is in progress to finish.
        loadData(false);
        return mView;
    }

    protected void loadData(boolean refresh) {

        // The same user id is passed for both request parameters.
        String user_id = LoginUserUtil.getLoginUser().getUser_id();

        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // callbacks may touch views directly.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getCommunityList(user_id, user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<CommunityBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<CommunityBean> communityBeanCommonResonseBean) {

                        if (refresh) {
                            if (mSmartRefreshLayout != null) {
                                mSmartRefreshLayout.finishRefresh();
                            }
                        }
                        // Cleared before the new items are added, so each response replaces the
                        // list instead of appending to it.
                        mOwnBeanList.clear();

                        if (communityBeanCommonResonseBean.getData() != null) {
                            // A null or empty community list hides the RecyclerView and shows the
                            // no-data layout instead.
                            if (communityBeanCommonResonseBean.getData().getOwn() == null || communityBeanCommonResonseBean.getData().getOwn().size() <= 0) {
                                mRecyclerView.setVisibility(View.GONE);
                                mLinearLayout.setVisibility(View.VISIBLE);
                            } else {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mLinearLayout.setVisibility(View.GONE);
                                mOwnBeanList.addAll(communityBeanCommonResonseBean.getData().getOwn());
                                mCommonAdapter.notifyDataSetChanged();
                                // The count is converted to text by concatenation. For example, 3
                                // communities set tab 1's subtitle to "3".
                                mTabLayoutWithSmallTitle.getTabSubTextView(1).setText("" + communityBeanCommonResonseBean.getData().getOwn().size());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure only the refresh animation is stopped; the current list and
                        // visibility stay as they were.
                        if (refresh && mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }
                });
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
