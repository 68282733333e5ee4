/*
 * Lists a host's columns, starting from the list passed to newInstance and appending server pages
 * when the user pulls up to load more. The arguments bundle carries the initial list and host id
 * into onCreate, which copies the list into columnList. onCreateView binds columnList to a
 * RecyclerView adapter that shows each column's name, hosts, show time, collect count and picture.
 * A tap opens the column by id. onLoadMore calls loadData, which sends the last row's collect time
 * as a cursor and appends the returned page to columnList.
 */
package com.eltevik.spring.activities.user_home_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ColumFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ColumFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Bundle key for the initial column list, written in newInstance and read in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String HOST_ID = "host_id";

    private List<ColumnEntity> initialColumns;
    private String mHostID;
    /**
     * Final list shared by onCreate, the adapter, the click handler and loadData; it starts as a
     * copy of the initial columns and grows with each loaded page.
     */
    private final List<ColumnEntity> columnList = new ArrayList<>();
    private CommonAdapter mCommonAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;

    public ColumFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 initial column list.
     * @param hostid host id.
     * @return A new instance of fragment ColumFragment.
     */
    public static ColumFragment newInstance(List<ColumnEntity> param1,String hostid) {
        ColumFragment fragment = new ColumFragment();
        Bundle args = new Bundle();
        // Only a Serializable list, such as ArrayList, survives this cast; other list types throw
        // ClassCastException when newInstance runs.
        args.putSerializable(ARG_PARAM1, (Serializable) param1);
        args.putString(HOST_ID,hostid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initialColumns = (List<ColumnEntity>) getArguments().getSerializable(ARG_PARAM1);
            mHostID = getArguments().getString(HOST_ID);
            // The list from the arguments must be non-null, or addAll throws; an empty list is
            // fine.
            columnList.addAll(initialColumns);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_colum, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayoutUserHomeColum);
        // The fragment handles both gestures itself through onLoadMore and onRefresh.
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        mRecyclerView = view.findViewById(R.id.recyclerViewUserHomeColumn);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter draws from columnList, so pages appended later show up after
        // notifyDataSetChanged.
        mCommonAdapter = new CommonAdapter<ColumnEntity>(getActivity(), R.layout.item_channel_column, columnList) {
            @Override
            protected void convert(ViewHolder holder, ColumnEntity o, int position) {
                // A null entry is skipped, and the recycled row keeps whatever it showed before.
                if (o != null) {
                    holder.setText(R.id.tv_column_name,o.getFName());
                    List<UserHostBean> hostBeans = o.getHosts();
                    // Host names are each followed by a space and the result is trimmed: hosts A
                    // and B build "A B " and display "A B", while a null or empty host list
                    // displays an empty text.
                    StringBuilder host = new StringBuilder();
                    if (hostBeans != null && hostBeans.size() > 0){
                        for (UserHostBean hostBean : hostBeans) {
                            host.append(hostBean.getFHostName()+" ");
                        }
                    }
                    holder.setText(R.id.tv_channel_host,host.toString().trim());
                    holder.setText(R.id.tv_column_time,o.getFShowTime());
                    // The collect count is turned into text by concatenation before being set.
                    holder.setText(R.id.tv_collect_num, o.getFCollectNum()+"");
                    LoadImageUtils.loadImage((ImageView) holder.getView(R.id.iv_column_icon),o.getFPicture(),R.drawable.placehold_sound);
                }
            }
        };
        mRecyclerView.setAdapter(mCommonAdapter);
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (columnList != null) {
                    // The tapped position indexes columnList, the same list the adapter shows, and
                    // the column id is passed on as a string together with "community".
                    ColumnActivity.open(String.valueOf(columnList.get(position).getFColumnId()), "community");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return view;
    }

    private void loadData(boolean isRefresh) {
        // Requires a logged-in user; a null login user makes this line throw before the request.
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        String fLastCollectTime = "";
        // A next page uses the collect time of the last shown row as the cursor, for example row
        // index 4 when five rows are shown. onLoadMore guarantees the list is non-empty first.
        if (!isRefresh) {
            fLastCollectTime = columnList.get(columnList.size() - 1).getfCollectTime();
        }
        // The request is made on an IO thread and the result is delivered on the main thread,
        // where the adapter may be touched. The last argument is fixed at "1".
        RetrofitManager.getInstance()
                .create(RetrofitInterface.class)
                .getUserColumnInfo(user_id, mHostID, fLastCollectTime, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<ColumnEntity>>>(refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<ColumnEntity>> listCommonResonseBean) {
                        List<ColumnEntity> list = listCommonResonseBean.getData();
                        // A null or empty page returns early, so the list and adapter stay as they
                        // were.
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        ColumnEntity bean = list.get(list.size() - 1);
                        columnList.addAll(list);
                        mCommonAdapter.notifyDataSetChanged();
                    }
                });

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Guarding on size keeps loadData from indexing an empty list; with no rows, the layout is
        // marked as having no more data.
        if (columnList.size() > 0) {
            loadData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }
}
