/*
 * Shows a host's albums in a scrolling list that starts from the list passed to newInstance and
 * grows as the user pulls up to load more. newInstance packs that list and a host id into the
 * fragment arguments. onCreate unpacks them into dataList, and onCreateView binds dataList to a
 * RecyclerView adapter and registers the fragment for both refresh gestures. onLoadMore drives
 * loadData, which asks the server for the rows after the last one shown and appends the reply to
 * the same dataList the adapter draws from.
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
import com.eltevik.spring.bean.AlbumTypeBean;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.NumberUtils;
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
 * Use the {@link AlbumFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AlbumFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Bundle key under which newInstance stores the initial album list and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String HOST_ID = "host_id";

    private List<AlbumTypeBean> initialAlbums;
    private String mParam2;
    private String mHostID;
    /**
     * Backing list for the adapter: it starts as a copy of the initial albums and grows by each
     * loaded page. Being final, it is the one list object that onCreate, the adapter and loadData
     * all share.
     */
    private final List<AlbumTypeBean> dataList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private CommonAdapter mCommonAdapter;

    public AlbumFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 initial album list.
     * @param hostId host id.
     * @return A new instance of fragment AlbumFragment.
     */
    public static AlbumFragment newInstance(List<AlbumTypeBean> param1,String hostId) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        // The cast needs a list that is Serializable, such as ArrayList; any other implementation
        // throws ClassCastException here, inside newInstance.
        args.putSerializable(ARG_PARAM1, (Serializable) param1);
        args.putString(HOST_ID,hostId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The list is read back from the arguments and copied into dataList. Rows loaded later
            // are added to dataList only, never to initialAlbums.
            initialAlbums = (List<AlbumTypeBean>) getArguments().getSerializable(ARG_PARAM1);
            mHostID = getArguments().getString(HOST_ID);
            // A null list in the arguments would make addAll throw, so callers must pass a list,
            // even an empty one.
            dataList.addAll(initialAlbums);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_album, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_userHome_album);
        refreshLayout = view.findViewById(R.id.refreshLayoutUserHomeAlbum);
        // The fragment itself receives both gestures; the layout reports them to onLoadMore and
        // onRefresh below.
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built over dataList, so rows that loadData appends appear once it calls
        // notifyDataSetChanged.
        mCommonAdapter = new CommonAdapter<AlbumTypeBean>(getContext(), R.layout.item_album_type, dataList) {
            @Override
            protected void convert(ViewHolder holder, AlbumTypeBean bean, int pos) {
                LoadImageUtils.loadImage((ImageView)holder.getView(R.id.icon),bean.getFPicture(),R.drawable.placehold_sound);
                holder.setText(R.id.albumName,bean.getFName());
                holder.setText(R.id.albumIntroduct,bean.getFBriefIntroduction());
                // Concatenating with an empty string turns the sound count into text before it is
                // set on the view.
                holder.setText(R.id.times,bean.getFSoundNum()+"");
                // The play count is passed through NumberUtils before display rather than shown as
                // a raw number.
                holder.setText(R.id.playTime, NumberUtils.getNumberFormatCharacter(bean.getFPlayNum()));
            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(mCommonAdapter);
        return view;
    }

    private void loadData(boolean isRefresh){
        // Needs a logged-in user; if getLoginUser returns null, this line throws before any
        // request is made.
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        String fLastCollcetTime = "";
        // For a next page, the creation date of the last shown row is sent as the cursor; with 10
        // rows, the row at index 9 supplies it. The list must not be empty here, which onLoadMore
        // checks before calling.
        if (!isRefresh){
            fLastCollcetTime = dataList.get(dataList.size()-1).getFCrdate();
        }
        // The request runs on an IO thread and the reply is handled on the main thread, which
        // onSuccess needs because it changes the adapter's list and notifies it. The fixed "4" is
        // the last request argument.
        RetrofitManager.getInstance()
                .create(RetrofitInterface.class)
                .getUserAlbumInfo(user_id,mHostID,fLastCollcetTime, "4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<AlbumTypeBean>>>(refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<AlbumTypeBean>> listCommonResonseBean) {
                        List<AlbumTypeBean> list = listCommonResonseBean.getData();
                        // An empty or missing page returns early and leaves the list and adapter
                        // unchanged.
                        if (list == null || list.size() == 0){
                            return;
                        }
                        dataList.addAll(list);
                        mCommonAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The size check keeps loadData from reading the last row of an empty list; with no rows,
        // the layout is told there is nothing more to load.
        if (dataList.size() > 0) {
            loadData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }
}
