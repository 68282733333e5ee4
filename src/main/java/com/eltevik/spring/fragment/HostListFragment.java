/*
 * Shows a horizontally scrolling list of hosts fetched for the logged-in user's id. onCreateView
 * inflates the layout, sets up the RecyclerView, adapter and layout animation in initViews, and
 * then starts the request. A successful response is copied into the list the adapter holds, and
 * the fall-in animation is replayed. refreshHostData reissues the same request, and the "more"
 * text opens RadioHostActivity.
 */
package com.eltevik.spring.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.RadioHostActivity;
import com.eltevik.spring.adapter.HostCommonAdapter;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页主播列表
 */
public class HostListFragment extends Fragment {

    private View mView;
    private RecyclerView mRecyclerView;//列表
    /**
     * Owned by hostAdapter and refilled in place, so the adapter keeps seeing the same list
     * object.
     */
    private ArrayList<UserHostBean> hostDataList;//主播数据
    /**
     * Created once per fragment instance; a recreated view reuses it along with hostDataList.
     */
    private CommonAdapter hostAdapter;
    private static final String TAG = "HostListFragment";

    public HostListFragment() {
        // Required empty public constructor
    }

    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static HostListFragment newInstance(String param1, String param2) {
        HostListFragment fragment = new HostListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public entry that reissues the request. The response touches hostAdapter and mRecyclerView,
     * so initViews has to have run first.
     */
    public void refreshHostData() {
        loadHostsData();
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
        mView = inflater.inflate(R.layout.fragment_host_list, container, false);
        initViews();
        // Called after initViews because the response handler uses the adapter and RecyclerView
        // set up there.
        loadHostsData();
        return mView;
    }

    private void initViews() {

        TextView moreTv = mView.findViewById(R.id.topMoreTv);
        moreTv.setOnClickListener(v -> RadioHostActivity.open());

        mRecyclerView = mView.findViewById(R.id.hRecyclerView);
        // Horizontal scrolling only; vertical scrolling is turned off so vertical gestures are
        // left to the parent.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return true;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(manager);

        if (hostDataList == null) {
            hostDataList = new ArrayList<>();
        }
        if (hostAdapter == null) {
            hostAdapter = new HostCommonAdapter(getContext(), hostDataList);
        }
        mRecyclerView.setAdapter(hostAdapter);

        // The animation plays on the first layout and again each time scheduleLayoutAnimation is
        // called after new data.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_left);
        mRecyclerView.setLayoutAnimation(controller);
    }

    /**
     * 加载主播数据
     */
    private void loadHostsData() {
        // The request runs on the io scheduler, and results are observed on the main thread so
        // adapter updates happen on the UI thread.
        RetrofitInterface service = RetrofitManager.getInstance().create(RetrofitInterface.class);
        // Requires LoginUserUtil.getLoginUser() to return a user, since its id is read directly.
        service.getAttentionHostList(LoginUserUtil.getLoginUser().getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<UserHostBean>>>() {

                    @Override
                    public void onSuccess(CommonResonseBean<List<UserHostBean>> bean) {
                        executeHostRecyclerViewData(bean);
                    }

                    // A failure leaves the current list unchanged; what the returned false means
                    // is decided by CommonObserver.
                    @Override
                    public boolean onFailure(Throwable e) {
                        return false;
                    }
                });
    }


    //更新列表
    private void executeHostRecyclerViewData(CommonResonseBean<List<UserHostBean>> bean) {
        //将数据传递给Adapter
        if (bean.getData() == null) {
            // A response without data keeps the hosts already shown.
            return;
        }
        hostDataList.clear();
        hostDataList.addAll(bean.getData());
        hostAdapter.notifyDataSetChanged();
        // Replays the layout animation so the refreshed items fall in again.
        mRecyclerView.scheduleLayoutAnimation();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


}
