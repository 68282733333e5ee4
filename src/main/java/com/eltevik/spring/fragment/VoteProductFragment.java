/*
 * Shows one activity's entries as a paged list or grid and lets the signed-in user vote for an
 * entry. `newInstance` puts a parcelable entity in the arguments, and `onCreate` reads its display
 * type and page size from it. `onViewCreated` then picks a layout and adapter over the shared
 * `dataList`, and `onResume` loads the first page. Pull-to-refresh and `setQueryType` reload from
 * page 1, and load-more steps `pageNumber` forward. Requests run on the IO scheduler, deliver on
 * the main thread and are bound to the fragment lifecycle. The ButterKnife view fields are valid
 * only between `onCreateView` and `onDestroyView`.
 */
package com.eltevik.spring.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.wonderful.VoteDetailBaseActivity;
import com.eltevik.spring.adapter.VoteAdapterHard;
import com.eltevik.spring.adapter.VoteAdapterSimple;
import com.eltevik.spring.bean.ActivityWorkEntity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.bean.WorkInfoBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.views.DividerGridItemDecoration;
import com.eltevik.spring.views.ScrollableHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle4.components.support.RxFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.StreamSupport;

public class VoteProductFragment extends RxFragment implements ScrollableHelper.ScrollableContainer, OnLoadMoreListener, OnRefreshListener {

    /**
     * Bundle key under which `newInstance` stores the activity entity and `onCreate` reads it
     * back.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    /**
     * The activity whose entries are shown; its id is sent with every list and vote request, so
     * the fragment expects to be built through `newInstance`.
     */
    private WonderfulItemEntity wonderfulItemEntity;
    /**
     * Backing list shared by reference with the adapter, so the loaders and `vote` mutate it in
     * place and then notify the adapter.
     */
    private ArrayList<WorkInfoBean> dataList;
    private CommonAdapter voteAdapter;
    private int workType;
    /**
     * One-based page index: reset to 1 on refresh, incremented before each load-more and
     * decremented again if that load fails.
     */
    private int pageNumber = 1;
    /**
     * Query type sent with the list request, changed through `setQueryType`.
     */
    private int type = 1;
    @BindView(R.id.multiple_status_view_small)
    MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Display mode: 0 is a single-column list, 1 is a two-column grid and any other value is a
     * three-column grid.
     */
    private int workShowType = 1;
    private int pageSize = 20;//页大小



    public static VoteProductFragment newInstance(WonderfulItemEntity wonderfulItemEntity) {
        VoteProductFragment fragment = new VoteProductFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, wonderfulItemEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            wonderfulItemEntity = getArguments().getParcelable(ARG_PARAM1);
            workShowType = wonderfulItemEntity.getFWorkShowType();
            workType = wonderfulItemEntity.getFWorkType();
            // Page size is a whole number of grid rows: with display type 2 there are three
            // columns, so 21 gives seven full rows; otherwise 20 is used.
            pageSize = (workShowType == 2) ? 21 : 20;//编排
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_vote_product, container, false);
        // Binds the annotated view fields; the returned unbinder is released in `onDestroyView`.
        unbinder = ButterKnife.bind(this, layout);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);


        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after `onViewCreated` has created `dataList` and the adapter, so the first page has
        // somewhere to go; each return to the foreground reloads from page 1.
        loadData(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataList = new ArrayList<>();
        // Worked example: display type 1 gives 2 columns and type 2 gives 3; type 0 takes the list
        // branch, where the count is unused.
        int columNum = workShowType == 1 ? 2 : 3;
        LinearLayoutManager layoutManager;
        if (workShowType == 0) {
            layoutManager = new LinearLayoutManager(getContext());
            voteAdapter = new VoteAdapterSimple(getActivity(), dataList, this);
            DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            divider.setDrawable(getResources().getDrawable(R.drawable.vote_divider_drawable));
            recyclerView.addItemDecoration(divider);
        } else {
            layoutManager = new GridLayoutManager(getActivity(), columNum);
            voteAdapter = new VoteAdapterHard(getActivity(), dataList, this, columNum);
            recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity(), getResources().getDrawable(R.drawable.vote_divider_drawable)));
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(voteAdapter);
        ((ViewGroup) recyclerView.getParent()).setBackgroundColor(getResources().getColor(R.color.bg_main_color));
        voteAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail screen for the tapped entry, using its id looked up by adapter
                // position in `dataList`.
                VoteDetailBaseActivity.open(dataList.get(position).getFId());

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * Sends a vote for the entry with the given id in this activity on behalf of the logged-in
     * user, showing a loading dialog until the call finishes.
     */
    public void vote(String workid) {
        Dialog loadingDialog = DialogUtil.customLoadingDialogWhiteInfo(getActivity(), "请等待");
        loadingDialog.show();

        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .voteActivityWork(LoginUserUtil.getLoginUser().getUser_id(), wonderfulItemEntity.getFId(), workid)
                .compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonResonseBean>(loadingDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean commonResonseBean) {
                        // The dialog is dismissed in both `onSuccess` and `onFailure`, so it
                        // closes however the request ends.
                        loadingDialog.dismiss();
                        if ("0".equals(commonResonseBean.getResultcode())) {
                            ToastUtils.showCustomeShortToast("投票成功");
                            // Only result code "0" counts as success; the first entry with a
                            // matching id then gets its local vote count raised by one, so the
                            // count updates without reloading the page.
                            StreamSupport.stream(dataList).filter(workInfoBean -> workInfoBean.getFId().equals(workid)).findFirst().ifPresent(workInfoBean -> {
                                int index = dataList.indexOf(workInfoBean);
                                workInfoBean.setFVoteNum(workInfoBean.getFVoteNum() + 1);
                                // Rebinds only that row rather than the whole list.
                                voteAdapter.notifyItemChanged(index);
                            });
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        loadingDialog.dismiss();
                        return super.onFailure(e);
                    }
                });
    }

    /**
     * Fetches one page of entries. When `isRef` is true it restarts at page 1 and replaces the
     * list; otherwise it appends the page currently held in `pageNumber`.
     */
    private void loadData(boolean isRef) {
        if (isRef) {
            pageNumber = 1;
        }
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getActivityWorks(wonderfulItemEntity.getFId(), pageNumber, type, pageSize)
                .compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonResonseBean<ActivityWorkEntity>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<ActivityWorkEntity> commonResonseBean) {
                        if (isRef) {
                            // A refresh that returns no data, a null list or an empty list shows
                            // the empty state and leaves `dataList` as it was.
                            if (commonResonseBean.getData() == null || commonResonseBean.getData().getWorks() == null || commonResonseBean.getData().getWorks().size() == 0) {
                                multipleStatusViewSmall.showEmpty("没有参赛作品", "没有参赛作品");
                            } else {
                                dataList.clear();
                                dataList.addAll(commonResonseBean.getData().getWorks());
                                voteAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On load-more a missing payload appends nothing, but the adapter is
                            // still notified.
                            List<WorkInfoBean> list = commonResonseBean.getData() != null ? commonResonseBean.getData().getWorks() : null;
                            if (list != null) {
                                dataList.addAll(list);
                            }
                            voteAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // Undoes the increment made in `onLoadMore`, so the next load-more asks
                        // for the same page again; for example, a failure on page 3 sets the
                        // counter back to 2 and the retry requests 3.
                        if (!isRef && pageNumber > 1) {
                            pageNumber--;
                        }
                        return super.onFailure(e);
                    }
                });

    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; they are rebound on the next `onCreateView`.
        unbinder.unbind();
    }

    /**
     * Only stores the value; nothing here triggers a reload.
     */
    public void setWorkType(int type) {
        this.workType = type;
    }

    /**
     * Changing the query type starts over from page 1 with the new type.
     */
    public void setQueryType(int type) {
        this.type = type;
        loadData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is advanced before the request, and `loadData`'s failure handler rolls
        // it back.
        pageNumber++;
        loadData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }
}
