/*
 * Lists subjects inside the refreshable list provided by the RecyclerViewFragment base. They are
 * fetched one page at a time, with the last loaded item's creation date as the cursor. getAdapter
 * creates both the list and the adapter, so it has to run before loadData uses them. The refresh
 * layout and the small status view are passed to the observer.
 */
package com.eltevik.spring.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.activities.subject.SubjectNewAdapter;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.SubjectBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SubjectListFragment extends RecyclerViewFragment implements MultiItemTypeAdapter.OnItemClickListener {

    private ArrayList<SubjectBean> dataList;
    private CommonAdapter<SubjectBean> commonAdapter;
    /**
     * Paging cursor: empty on refresh, otherwise the last item's FCrdate. A load-more started with
     * an empty list keeps the previous value.
     */
    private String createtimestamp;

    @Override
    protected void loadData(final boolean isRefresh) {
        if (isRefresh) {
            createtimestamp = "";
        } else {
            if (dataList.size() > 0) {
                createtimestamp = dataList.get(dataList.size() - 1).getFCrdate();
            }
        }

        // bindToLifecycle ends the subscription with the fragment's lifecycle, so a result that
        // arrives after that is not delivered to onSuccess.
        RetrofitManager.getInstance().create(RetrofitInterface.class).getSubjectListData(createtimestamp)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<CommonResonseBean<List<SubjectBean>>>bindToLifecycle()).
                subscribe(new CommonObserver<CommonResonseBean<List<SubjectBean>>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<SubjectBean>> listCommonResonseBean) {
                        if (isRefresh) {
                            dataList.clear();
                            List<SubjectBean> list = listCommonResonseBean.getData();
                            // Only a null data field shows the empty message; an empty page leaves
                            // a blank list.
                            if (list == null) {
                                commonAdapter.notifyDataSetChanged();
                                multipleStatusViewSmall.showEmpty("没有专题", "没有正在进行的专题");
                            } else {
                                dataList.addAll(list);
                                commonAdapter.notifyDataSetChanged();
                            }

                        } else {
                            List<SubjectBean> list = listCommonResonseBean.getData();
                            // A null page only stops the load-more indicator. A non-null page is
                            // appended and every cell is redrawn.
                            if (list == null) {
                                refreshLayout.finishLoadMore(true);
                            } else {
                                dataList.addAll(list);
                                commonAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Creates the data list and the adapter together, and attaches the adapter to the view
        // itself as well as returning it.
        dataList = new ArrayList<>();
        commonAdapter = new SubjectNewAdapter(getActivity(), dataList);
        recyclerView.setAdapter(commonAdapter);
        return commonAdapter;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
