/*
 * Shows a paged list of subjects in the recycler view inherited from RecyclerViewActivity,
 * fetching each page from getSubjectListData. onCreate creates the backing list and adapter before
 * the first loadData(true), so the success callback has both to write into. A refresh sends an
 * empty cursor and replaces the list. A load-more sends the FCrdate of the last loaded item and
 * appends the returned page, so each page follows on from the creation time of the previous page's
 * last entry.
 */
package com.eltevik.spring.activities.subject;

import android.os.Bundle;

import com.eltevik.spring.activities.RecyclerViewActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.SubjectBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SubjectListActivity extends RecyclerViewActivity {

    /**
     * The same list instance is handed to SubjectAdapter and changed in place, so the adapter sees
     * updates after notifyDataSetChanged without being rebuilt.
     */
    private ArrayList<SubjectBean> dataList ;
    private CommonAdapter<SubjectBean> commonAdapter;
    /**
     * Paging cursor sent to the server: empty for a refresh, otherwise the FCrdate of the last
     * item in dataList.
     */
    private String createtimestamp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "专题");
        dataList = new ArrayList<>();
        commonAdapter = new SubjectAdapter(this, dataList);
        recyclerView.setAdapter(commonAdapter);
        loadData(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Starts this activity with an empty extras bundle.
     */
    public static void open() {
        ActivityUtils.startActivity(new Bundle(), SubjectListActivity.class);
    }

    @Override
    protected void loadData(final boolean isRefresh) {
        if (isRefresh) {
            createtimestamp = "";
        } else {
            // With an empty list the cursor keeps its previous value, so a load-more before any
            // data arrives resends the last cursor used.
            if (dataList.size() > 0) {
                createtimestamp = dataList.get(dataList.size() - 1).getFCrdate();
            }
        }
        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
        // The request runs on the io scheduler and results are delivered on the main thread, where
        // dataList and the adapter may be touched. CommonObserver receives the refresh layout and
        // status view for its own handling.
        retrofitInterface.getSubjectListData(createtimestamp).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<List<SubjectBean>>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<SubjectBean>> bean) {
                        // Clearing first keeps items from an earlier load out of the new first
                        // page. A null data payload still notifies the now-empty list and then
                        // shows the empty state.
                        if (isRefresh) {
                            dataList.clear();
                            List<SubjectBean> list = bean.getData();
                            if (list == null) {
                                commonAdapter.notifyDataSetChanged();
                                multipleStatusViewSmall.showEmpty("没有专题", "没有正在进行的专题");
                            } else {
                                dataList.addAll(list);
                                commonAdapter.notifyDataSetChanged();
                            }
                        } else {
                            List<SubjectBean> list = bean.getData();
                            // On load-more, null data ends the load-more state as successful and
                            // leaves the list unchanged. A non-null page is appended after the
                            // current last item.
                            if (list == null) {
                                refreshLayout.finishLoadMore(true);
                            }else {
                                dataList.addAll(list);
                                commonAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }


}
