/*
 * Shows the logged-in user's host list as a two-column grid that can be pulled to refresh.
 * onCreateView builds the grid with its item decoration and a CommonAdapter that binds each
 * UserHostBean to item_anchor_circle. It also sets an item click that opens that host's home page,
 * then starts the first load through initData. initData fetches the list off the main thread and,
 * back on the main thread, refills mUserHostBeanList in place and notifies the adapter. A pull
 * gesture, or a call to autoRefresh, runs the same initData path again.
 */
package com.eltevik.spring.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.HostUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.StringFormat;
import com.eltevik.spring.views.AnchorCircleItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AnchorListFragment extends Fragment {

    private SmartRefreshLayout mSmartRefreshLayout;
    private MultipleStatusView mMultipleStatusView;
    private RecyclerView recyclerView;
    /**
     * This is the same list instance the adapter was built with, so it is cleared and refilled but
     * never reassigned; the click handler also indexes into it.
     */
    private List<UserHostBean> mUserHostBeanList;
    private CommonAdapter mCommonAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anchor_list, container, false);
        mSmartRefreshLayout = view.findViewById(R.id.pull_refresh_list);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> initData());
        mMultipleStatusView = view.findViewById(R.id.multiple_status_view_small);
        recyclerView = view.findViewById(R.id.recyclerViewAnchor);
        // The decoration's spacing is the qb_px_16 dimension converted to pixels. It is inserted
        // at index 0, ahead of any other decorations.
        AnchorCircleItemDecoration anchorCircleItemDecoration = new AnchorCircleItemDecoration(getResources().getDimensionPixelSize(R.dimen.qb_px_16));
        recyclerView.addItemDecoration(anchorCircleItemDecoration, 0);
        // The second argument to GridLayoutManager is the span count, so the grid has two columns.
        // GridLayoutManager is a LinearLayoutManager, which is why the cast in autoRefresh holds.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The list must exist before the adapter is constructed, because the adapter keeps this
        // reference.
        mUserHostBeanList = new ArrayList<>();
        mCommonAdapter = new CommonAdapter<UserHostBean>(getActivity(), R.layout.item_anchor_circle, mUserHostBeanList) {
            @Override
            protected void convert(ViewHolder holder, UserHostBean userHostBean, int position) {
                ImageView ivAnchorImg = holder.getView(R.id.iv_anchor_image);
                ImageView ivLevel = holder.getView(R.id.iv_anchor_level);
                HostUtils.showHostTypeImage(ivLevel, userHostBean.getfType());
                // The host's icon is loaded into ivAnchorImg, with default_anchor as the fallback
                // drawable.
                LoadImageUtils.imageDontAni(ivAnchorImg, userHostBean.getImgIcon(), R.drawable.default_anchor);
                holder.setText(R.id.tv_anchor_name, userHostBean.getFHostName());
                holder.setText(R.id.tv_anchor_sign, userHostBean.getFHostDetail());
                // The fan count is shown after formatting by StringFormat.getVoteString, not as
                // the raw number.
                holder.setText(R.id.tv_anchor_collection, StringFormat.getVoteString(userHostBean.getFFansCount()));
            }
        };

        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the list the adapter is showing, so the host id and name passed
                // to UserHomePageActivity.open come from the tapped cell.
                UserHomePageActivity.open(mUserHostBeanList.get(position).getFHostId(),mUserHostBeanList.get(position).getFHostName());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        recyclerView.setAdapter(mCommonAdapter);
        initData();
        return view;
    }

    private void initData() {
        // initData relies on a logged-in user; that user's id is the only parameter sent to
        // getHostList.
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        RetrofitManager.getInstance().create(RetrofitInterface.class).getHostList(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<UserHostBean>>>(mMultipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<UserHostBean>> listCommonResonseBean) {
                        // The refresh indicator is stopped on both the success path and the error
                        // path, so a failed pull does not leave it spinning.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                        // When data is null the previous rows stay on screen. An empty list, by
                        // contrast, clears the grid.
                        if (listCommonResonseBean.getData() != null) {
                            mUserHostBeanList.clear();
                            mUserHostBeanList.addAll(listCommonResonseBean.getData());
                            mCommonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calling super keeps CommonObserver's own error handling, which was given
                        // the status view.
                        super.onError(e);
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                        }

                    }
                });
    }

    /**
     * Scrolls to the top with no offset, then triggers the refresh layout's refresh, which calls
     * initData through the listener set in onCreateView. It must only be called after onCreateView
     * has assigned both views.
     */
    public void autoRefresh() {
        ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(0,0);
        mSmartRefreshLayout.autoRefresh();
    }
}
