/*
 * Shows a list of UserHostBean entries for one host id. It starts from the list passed in the
 * arguments and appends further pages when the user loads more. hostList is the single list that
 * the adapter displays, that loadData reads its paging value from, and that the item click handler
 * indexes. A load-more gesture calls loadData(false), which asks getUserHostInfo for the page
 * after the last loaded entry and appends it. Tapping a row finishes the current activity and
 * opens UserHomePageActivity for the tapped entry's host.
 */
package com.eltevik.spring.activities.user_home_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 责任主体碎片
 */

public class HostFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Argument key for the initial host list; HOST_ID holds the id sent with each page request.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String HOST_ID = "host_id";
    private View mView;
    private UserHomeColumHostsAdapter mHostsAdapter;

    /**
     * It is created with the field, so onCreate can clear and fill it before any view exists.
     */
    private List<UserHostBean> hostList = new ArrayList<>();
    private List<UserHostBean> initialHosts;
    private String mHostID;
    private SmartRefreshLayout refreshLayout;

    public static HostFragment newInstance(List<UserHostBean> param1, String host_id) {
        HostFragment host = new HostFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, (Serializable) param1);
        args.putString(HOST_ID, host_id);
        host.setArguments(args);
        return host;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            // This cast and the putSerializable cast in newInstance both require the list to be
            // Serializable.
            initialHosts = (List<UserHostBean>) getArguments().getSerializable(ARG_PARAM1);
            mHostID = getArguments().getString(HOST_ID);
            // Clearing first leaves hostList holding exactly the initial entries once onCreate has
            // run.
            if (hostList != null && hostList.size() > 0) {
                hostList.clear();
            }
            // The initial entries are copied in before the adapter is built, so the first page
            // appears without a request.
            hostList.addAll(initialHosts);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_host, container, false);
        RecyclerView rvHost = mView.findViewById(R.id.recyclerView_userHome_host);
        refreshLayout = mView.findViewById(R.id.refreshLayoutUserHomeHost);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        rvHost.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built over hostList itself, so entries that loadData appends show up
        // after notifyDataSetChanged.
        rvHost.setAdapter(mHostsAdapter = new UserHomeColumHostsAdapter(hostList));

        mHostsAdapter.setOnItemClickListener((view, position) -> {
            getActivity().finish();//结束当前栏目用户主页
            // position indexes hostList, the same list the adapter displays.
            UserHomePageActivity.open(hostList.get(position).getFHostId(), hostList.get(position).getFHostName());
        });

        return mView;
    }

    private void loadData(boolean isPullToRefresh) {
        String userid = LoginUserUtil.getLoginUser().getUser_id();
        // Pages by the like time of the last loaded host; an empty start value requests the first page
        String likeTime = isPullToRefresh || hostList.isEmpty() ? "" : hostList.get(hostList.size() - 1).getLikeTime();
        // With 10 entries loaded, a load-more request sends the like time of the tenth entry
        // together with the logged-in user id and mHostID. The request runs on the IO scheduler
        // and the result arrives on the main thread.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getUserHostInfo(userid, mHostID, likeTime, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<UserHostBean>>>(refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<UserHostBean>> userHomeHosts) {
                        List<UserHostBean> data = userHomeHosts.getData();
                        // A null or empty page returns without touching the list or the adapter.
                        if (data == null || data.size() == 0) return;
                        // New entries go after the existing ones, so the next load-more pages from
                        // the last of them.
                        hostList.addAll(data);
                        mHostsAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Always passes false, so each load-more continues from the last loaded entry.
        loadData(false);
    }
}
