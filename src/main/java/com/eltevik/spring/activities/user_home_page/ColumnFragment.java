/*
 * Shows a host's collected columns in one of two row layouts chosen by an integer passed at
 * creation. Taps either open the column or start a topic release tied to a community. One of two
 * factories fills the arguments; onCreate reads them and derives the request type and a release
 * type code from the integer and the user type. onCreateViewLazy binds the views, attaches the
 * adapter from getAdapter, wires pull-to-refresh and load-more, and fetches the first page when
 * the list is empty. loadData fetches a page keyed by the last row's collect time, then replaces
 * or extends columnList and switches the status view between empty and content.
 */
package com.eltevik.spring.activities.user_home_page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.ReleaseTopicActivity;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.fragment.RecyclerViewFragment;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ColumnFragment extends RecyclerViewFragment {
    /**
     * These views are assigned by ColumnFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateViewLazy, so they are null before that and after unbinding.
     */
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.statusView)
    protected MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;

    private CommonAdapter mCommonAdapter;
    /**
     * Created in onCreate only when arguments exist; a fragment built without arguments keeps it
     * null and fails at the first size check, so instances should come from a factory.
     */
    private List<ColumnEntity> columnList;
    /**
     * Read from "VALUE" and 0 when absent; 1 selects the first row layout and the codes 19 and "1"
     * or "3", and any other value selects the second layout and 18 with "11" or "12".
     */
    private int value;
    /**
     * Column type sent with each request, derived in onCreate from value and the user type.
     */
    private String columnType;
    private String mUserType;
    private String mHostID;
    /**
     * Non-null only through the second factory; when set, a tap starts ReleaseTopicActivity
     * instead of ColumnActivity.
     */
    private String communityId;
    private int mTvOrRadioColumnType;



    /**
     * Stores the chosen value, the host id and the user type; no community id is stored, so taps
     * open ColumnActivity.
     */
    public static ColumnFragment newInstance(List<ColumnEntity> columnList,int columnValue,String userType
            ,String hostId) {
        ColumnFragment columnFragment = new ColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("VALUE", columnValue);
        bundle.putString("HOST_ID",hostId);
        bundle.putString("USER_TYPE",userType);
        columnFragment.setArguments(bundle);
        return columnFragment;
    }

    /**
     * Stores no user type, so onCreate takes the branch for any type other than "30".
     */
    public static ColumnFragment newInstance(int columnValue, String hostId, String communityId) {
        ColumnFragment columnFragment = new ColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("VALUE", columnValue);
        bundle.putString("HOST_ID",hostId);
        bundle.putString("COMMUNITY_ID", communityId);
        columnFragment.setArguments(bundle);
        return columnFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The list is created only once per instance, so a later onCreate on the same object
            // keeps rows already loaded.
            if (columnList == null){
                columnList = new ArrayList<>();
            }
            value = bundle.getInt("VALUE");
            mHostID = bundle.getString("HOST_ID");
            mUserType = bundle.getString("USER_TYPE");
            communityId = bundle.getString("COMMUNITY_ID");
        }
        // The release type code depends on value alone: value 1 gives 19, and value 0, 2 or any
        // other gives 18.
        if (value == 1) {
            mTvOrRadioColumnType = 19;//广播类型
        } else {
            mTvOrRadioColumnType = 18;//电视类型
        }
        // Worked cases: value 1 with user type "30" sends "3", value 2 with "30" sends "12", value
        // 1 with no user type sends "1", and value 2 with no user type sends "11".
        if ("30".equals(mUserType)){
            if (value == 1) {
                columnType = "3";
            } else {
                columnType = "12";
            }
        }else {
            if (value == 1) {
                columnType = "1";
            } else {
                columnType = "11";
            }
        }

    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_recyclerview);
        // Binding must follow setContentView so that the bound views exist in the content view
        // being searched.
        ButterKnife.bind(this, getContentView());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // getAdapter returns the adapter already built for this instance, or builds it on first
        // use.
        recyclerView.setAdapter(getAdapter());

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // For user type "30" only pull-to-refresh stays active, and load-more is switched off.
        if ("30".equals(mUserType)) {
            refreshLayout.setEnableLoadMore(false);
        }
        // This combined listener is registered after the two calls above and handles both refresh
        // and load-more for the layout.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {


                // The size check protects loadData from reading the last row of an empty list.
                if (columnList.size() > 0) {
                    loadData(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        // The first page is fetched only when no rows are held, so recreating the view on the same
        // instance does not reload existing rows.
        if (columnList.size() == 0)
            loadData(true);
    }

    @Override
    protected void loadData(final boolean isRefresh) {
        // A logged-in user is required; a null login user throws here before any request.
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        String fLastCollcetTime = "";
        // Load-more sends the collect time of the last shown row as the cursor; a refresh sends an
        // empty cursor and asks for the first page.
        if (!isRefresh){
            fLastCollcetTime = columnList.get(columnList.size()-1).getfCollectTime();
        }
        // The request is made on an IO thread and the reply is handled on the main thread, where
        // views and the adapter are touched.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getUserColumnInfo(user_id, mHostID,fLastCollcetTime,columnType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<ColumnEntity>>>(refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<ColumnEntity>> listCommonResonseBean) {
                        List<ColumnEntity> list = listCommonResonseBean.getData();
                        // On a refresh, old rows are cleared only when the reply arrives, so they
                        // stay visible until then; the matching finish call stops the refresh or
                        // load-more indicator.
                        if (isRefresh) {
                            columnList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // An empty refresh leaves the list cleared and shows the empty state,
                        // while an empty load-more marks the layout as having no more data.
                        if (list == null || list.size() == 0) {
                            if (isRefresh) {
                                multipleStatusViewSmall.showEmpty("没有收藏的栏目", "快去收藏点栏目吧");
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // Rows are appended and the content view is shown again, which
                            // replaces any empty state left by an earlier refresh.
                            columnList.addAll(list);
                            multipleStatusViewSmall.showContent();
                        }
                        // The adapter is null after onDestroy, so a reply that arrives late
                        // updates the list without notifying anything.
                        if (mCommonAdapter != null){
                            mCommonAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The row layout, picture field and click target all depend on value; the adapter is built
        // once and reused until onDestroy clears it.
        if (value == 1) {
            if (mCommonAdapter == null) {
                mCommonAdapter = new CommonAdapter<ColumnEntity>(getActivity(), R.layout.item_channel_column, columnList) {
                    @Override
                    protected void convert(ViewHolder holder, ColumnEntity o, int position) {
                        if (o != null) {
                            holder.setText(R.id.tv_column_name,o.getFName());
                            List<UserHostBean> hostBeans = o.getHosts();
                            StringBuilder host = new StringBuilder();
                            // Host names are joined with spaces and trimmed: hosts A and B display
                            // "A B", and no hosts display an empty text.
                            if (hostBeans != null && hostBeans.size() > 0){
                                for (UserHostBean hostBean : hostBeans) {
                                    host.append(hostBean.getFHostName()+" ");
                                }
                            }
                            holder.setText(R.id.tv_channel_host,host.toString().trim());
                            holder.setText(R.id.tv_column_time,o.getFShowTime());
                            holder.setText(R.id.tv_collect_num, o.getFCollectNum()+"");
                            LoadImageUtils.loadImage((ImageView) holder.getView(R.id.iv_column_icon),o.getFPicture(),R.drawable.placehold_sound);
                        }
                    }
                };
                mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // With a community id, the tapped column is passed to ReleaseTopicActivity
                        // along with the type code set in onCreate; without one, the column opens
                        // by its id.
                        if (communityId != null) {
                            ColumnEntity releaseTopicColumnEntity = columnList.get(position);
                            ReleaseTopicActivity.open(
                                    "column", mTvOrRadioColumnType
                                    , releaseTopicColumnEntity, communityId);
                        } else {
                            ColumnActivity.open(String.valueOf(columnList.get(position).getFColumnId())
                                    , "community");
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            }
        } else {
            if (mCommonAdapter == null) {
                // The second layout uses the rectangle picture and shows no host line.
                mCommonAdapter = new CommonAdapter<ColumnEntity>(getActivity(), R.layout.item_channel_tv_column, columnList) {
                    @Override
                    protected void convert(ViewHolder holder, ColumnEntity o, int position) {
                        if (o != null) {
                            holder.setText(R.id.tv_column_name,o.getFName());
                            holder.setText(R.id.tv_column_time,o.getFShowTime());
                            holder.setText(R.id.tv_column_collect_num, o.getFCollectNum()+"");
                            LoadImageUtils.loadImage((ImageView) holder.getView(R.id.iv_column_icon),o.getFRectanglePicture(),R.drawable.placehold_sound);
                        }
                    }
                };
                mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        if (communityId != null) {
                            ColumnEntity releaseTopicColumnEntity = columnList.get(position);
                            ReleaseTopicActivity.open("column", mTvOrRadioColumnType
                                    , releaseTopicColumnEntity, communityId);
                        } else {
                            // Unlike the first layout, this call also passes 18 when opening the
                            // column.
                            ColumnActivity.open(String.valueOf(columnList.get(position).getFColumnId())
                                    , "community", 18);
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            }
        }
        return mCommonAdapter;
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the adapter makes the next getAdapter call build a new one and lets pending
        // replies skip notification.
        mCommonAdapter = null;
    }
}
