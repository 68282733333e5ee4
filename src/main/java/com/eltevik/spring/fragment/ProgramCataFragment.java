/*
 * Shows the albums of one program category in a refreshable, pageable list and opens an album's
 * detail page on tap. The category key and its title arrive as fragment arguments from
 * newInstanse: the title goes into the title bar and the key into every request. Each request
 * pages by a creation-date cursor, which is the current time for the first page or a refresh and
 * the last loaded album's FCrdate for load-more. The refresh and load-more callbacks set
 * isLoadMore before each request, and the shared response handler reads it to decide whether to
 * replace or append mlist.
 */
package com.eltevik.spring.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.AlbumDetailActivity;
import com.eltevik.spring.adapter.SoundBookAdapter;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.SoundBookBean;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.views.LoadingPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目目录Fragment
 */

public class ProgramCataFragment extends TitleBarFragment implements OnRefreshListener, OnRefreshLoadMoreListener, MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.srl_pro_cata)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_pro_cata)
    RecyclerView recyclerView;

    /**
     * Read in the response callback rather than captured per request, so it reflects the most
     * recent refresh or load-more call.
     */
    private boolean isLoadMore = false;
    private int proKey;
    private List<SoundBookBean> mlist;
    private CommonAdapter<SoundBookBean> mAdapter;

    @Override
    protected View setLayoutView() {
        View view = View.inflate(mActivity, R.layout.fragment_pro_cata, null);
        return view;
    }

    @Override
    protected void findViewInThisFunction(View view) {
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        // Requires the arguments from newInstanse; getArguments() is dereferenced without a null
        // check.
        proKey = getArguments().getInt("proKey");
        String proValue = getArguments().getString("proValue");
        mlist = new ArrayList<>();
        // The adapter wraps mlist itself, so refreshes and appends change that same list.
        mAdapter = new SoundBookAdapter(mActivity, R.layout.album_type_item, mlist);

        //设置标题栏
        getmTitleBar().getCenterTextView().setText(proValue);
        //设置列表
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mAdapter);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        //设置重新加载页面的文字
        getLoadingPager().getTv_offline_msg().setText("稍后重新尝试");
        // The current time as crdate asks for the newest page first.
        loadDataNet(proKey, System.currentTimeMillis() + "");

        mAdapter.setOnItemClickListener(this);
    }

    //获取数据
    private void loadDataNet(int key, final String crdate) {
        // Shown for every request, including load-more; each callback path below hides it again.
        showDialog("加载中...");
        RetrofitManager
                .getInstance()
                .create(RetrofitInterface.class)
                .getAlbumOfCatagory(key + "", crdate, Constants.PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CommonResonseBean<List<SoundBookBean>>>bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<List<SoundBookBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<SoundBookBean>> basBean) {
                        List<SoundBookBean> data = basBean.getData();
                        // A null data list counts as a failed load: it shows the error page on
                        // first load or refresh and a toast on load-more.
                        if (data != null) {
                            //填充完毕，显示页面
                            getLoadingPager().loadDataRefreshPager(LoadingPager.PagerStatus.STATE_SUCCESS);
                            hideDialog();
                            // Refresh clears before appending, so an empty refresh page leaves the
                            // list empty; load-more with an empty page returns early and leaves
                            // mlist and the adapter untouched.
                            if (!isLoadMore) {
                                //是刷新，清空列表
                                mlist.clear();
                            } else {
                                //加载更多
                                if (data.size() == 0) {
                                    ToastUtils.showShort("没有更多数据");
                                    return;
                                }
                            }
                            mlist.addAll(data);
                            mAdapter.notifyDataSetChanged(mlist);
                        }
                        else {
                            hideDialog();
                            if (!isLoadMore) {
                                //刷新页面
                                getLoadingPager().loadDataRefreshPager(LoadingPager.PagerStatus.STATE_ERROR);
                            } else {
                                ToastUtils.showShort("没有更多数据");
                            }
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        hideDialog();
                        // Hides the dialog, then defers to CommonObserver, so the return value and
                        // error handling stay as the base class defines them.
                        return super.onFailure(e);
                    }
                });

    }

    /**
     * The key is stored as an int and sent as a string in the request.
     */
    public static ProgramCataFragment newInstanse(int key, String value) {
        ProgramCataFragment fragment = new ProgramCataFragment();
        Bundle args = new Bundle();
        args.putInt("proKey", key);
        args.putString("proValue", value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isLoadMore = false;
        loadDataNet(proKey, System.currentTimeMillis() + "");
        // finishRefresh runs right after the request starts, so the refresh header closes before
        // the response arrives; the loading dialog covers the wait.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isLoadMore = true;
        //加载更多
        String crdate;
        if (mlist != null && mlist.size() > 0) {
            // For example, if the last album's FCrdate is "123", the next request sends "123";
            // with an empty list the current time is used, as on refresh.
            crdate = mlist.get(mlist.size() - 1).getFCrdate();
        } else {
            crdate = System.currentTimeMillis() + "";
        }
        loadDataNet(proKey, crdate);
        refreshLayout.finishLoadMore();
    }


    /**
     * position indexes mlist directly, which matches the rows because the adapter displays mlist
     * itself.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        //点击进入专辑详情
        AlbumDetailActivity.open(mlist.get(position).getFId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long presses are not consumed.
        return false;
    }
}
