/*
 * Lists sound items in a recycler view through SoundAdapter, with loadData choosing a timestamp
 * cursor. A first or refreshed load uses the current time, while a load-more continues from the
 * collect time of the last item already in datalist.
 */
package com.eltevik.spring.activities.collection;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.adapter.SoundAdapter;
import com.eltevik.spring.bean.SoundBean;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import java.util.ArrayList;

public class CollectionSoundFragment extends CollectionBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ArrayList<SoundBean> datalist = new ArrayList<>();
    /**
     * Kept as text; on an initial load it holds the current time in milliseconds.
     */
    private String timestamp;
    private SoundAdapter commonAdapter;

    public CollectionSoundFragment() {
    }
    public static CollectionSoundFragment newInstance(String param1, String param2) {
        CollectionSoundFragment fragment = new CollectionSoundFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData(boolean init) {
        LoginUserUtil.getLoginUser().getUser_id();
        if(init){
            timestamp = System.currentTimeMillis()+"";
        }else {
            // With no items there is no last collect time to continue from, so the user gets a
            // toast and the load-more indicator is finished to stop it spinning.
            if(datalist.size()>0){
                timestamp = datalist.get(datalist.size()-1).getfCollectTime();
            }else {
                ToastUtils.showCustomeShortToast("没有更多了,试试刷新呗");
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is built over datalist, the same list loadData reads the last item from.
        commonAdapter = new SoundAdapter(getContext(), datalist);

        return commonAdapter;
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }
}
