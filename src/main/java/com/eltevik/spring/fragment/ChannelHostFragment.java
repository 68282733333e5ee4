/*
 * Shows the hosts of one media item in a grid. newInstance stores the id under "pid". onCreateView
 * binds the grid, reads that id and requests the host list for it together with the logged-in
 * user's id. A successful non-null response replaces the grid's adapter with a new one built over
 * the returned list. The fragment also registers itself as the grid's item click listener.
 */
package com.eltevik.spring.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eltevik.spring.R;
import com.eltevik.spring.adapter.ChannelHostAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class ChannelHostFragment extends Fragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.gv_host)
    GridView gvHost;
    Unbinder unbinder;
    private String mediaId;
    private List<UserHostBean> hostsList;
    private ChannelHostAdapter channelHostAdapter;

    /**
     * Factory that stores the media id under "pid", the key onCreateView reads.
     */
    public static ChannelHostFragment newInstance(String pid) {
        ChannelHostFragment hostFragment = new ChannelHostFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("pid", pid);
        hostFragment.setArguments(mBundle);
        return hostFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_gridview, container, false);
        unbinder = ButterKnife.bind(this, layout);
        Bundle arguments = getArguments();
        // Precondition: the fragment was made through newInstance, so the arguments bundle exists.
        mediaId = arguments.getString("pid");
        // The request starts before the click listener is set; the response is delivered later on
        // the main thread, after this method has returned.
        loadNetData();
        gvHost.setOnItemClickListener(this);
        return layout;
    }

    private void loadNetData() {
        // Assumes a logged-in user, whose id is sent alongside the media id.
        LoginUserEntity user = LoginUserUtil.getLoginUser(SpringApplication.getAppContext());
        HashMap<String, String> map = new HashMap<>();
        map.put("mediaid", mediaId);
        map.put("userid", user.getUser_id());
        RetrofitInterface retrofit = RetrofitManager.getInstance().create(RetrofitInterface.class);
        retrofit.QueryHostList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<UserHostBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<UserHostBean>> response) {
                        // Null data leaves the grid unchanged; otherwise each response gets a
                        // fresh adapter over the returned list.
                        if(response.getData()!=null){
                            hostsList = response.getData();
                            channelHostAdapter = new ChannelHostAdapter(hostsList);
                            // The grid is null if the view was destroyed before the response
                            // arrived.
                            if (gvHost != null) {
                                gvHost.setAdapter(channelHostAdapter);
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets gvHost to null, which the load callback checks before setting the
        // adapter.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }
}
