/*
 * Pages through a user's inquiries for one host, either their own posts (page type 0) or their
 * collected ones (page type 1), with pull-to-refresh and load-more. getAdapter creates the backing
 * list and adapter. loadData fetches a page on the io scheduler and either replaces or extends
 * that same list on the main thread. Paging uses a cursor taken from the last row's timestamp.
 * Item taps open the detail screen for a result, and the remembered row is removed when the detail
 * screen reports OK. Long taps open an action dialog whose choices 0 and 2 drop the row locally.
 */
package com.eltevik.spring.activities.inquiries;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.adapter.InquiryAdapter;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.InquiryBean;
import com.eltevik.spring.fragment.RecyclerViewFragment;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.views.DividerGridItemDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 用户自己的问事和收藏的问事列表
 */
public class CollectInquiryFragment extends RecyclerViewFragment {

    /**
     * Declared but not read by any code here.
     */
    private static final String ARG_PARAM1 = "inquiry_list";

    /**
     * Sent as objType when listing the user's own inquiries (page type 0).
     */
    public static final String USER_SELF_INQUIRY = "9";
    /**
     * Sent as objType when listing collected inquiries (page type 1).
     */
    public static final String USER_COLLECT_INQUIRY = "7";

    public static final String INQUIRY_TYPE = "Inquiry_Type";

    private ArrayList<InquiryBean> mInquiryBeans;
    private InquiryAdapter mInquiryAdapter;

    /**
     * 0 lists the user's own inquiries and 1 lists collected ones. Any other value sends a null
     * objType and never shows an empty message.
     */
    private int mInquiryPageType;
    /**
     * Host id passed unchanged to the request.
     */
    private String mHostId;


    /**
     * Arguments are stored under "INQUIRY_PAGE_TYPE" and "HOST_ID", the same keys onCreate reads
     * back.
     */
    public static CollectInquiryFragment newInstance(int inquiryType, String hostId) {

        CollectInquiryFragment fragment = new CollectInquiryFragment();
        Bundle args = new Bundle();
        args.putInt("INQUIRY_PAGE_TYPE", inquiryType);
        args.putString("HOST_ID",hostId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mInquiryPageType = bundle.getInt("INQUIRY_PAGE_TYPE");
            mHostId = bundle.getString("HOST_ID");
        }

        // The first page is requested as a refresh as soon as the arguments are read.
        loadData(true);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        if (getActivity() == null) {
            return;
        }
        // Adds a 2px-dimension divider in the item_bottom_line color between rows.
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity(), (int) getActivity().getResources().getDimension(R.dimen.qb_px_2), getActivity().getResources().getColor(R.color.item_bottom_line)));


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next-page cursor comes from the last row, so an empty list cannot page
                // further and is marked as having no more data instead.
                if (mInquiryBeans.size() > 0) {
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
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // An empty lastTime asks for the first page. A refresh always sends it empty.
        String lastTime = "";

        // A missing user id is sent as an empty string rather than null.
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        if (userId == null) {
            userId = "";
        }
        String objType = null;

        // The cursor field depends on the page type. Own inquiries page by creation time, and
        // collected ones page by collection time. For example, if the last row has FCrdate 12345,
        // the next request sends lastTime "12345".
        if (mInquiryPageType == 0) {

            if (!isRefresh && mInquiryBeans != null) {
                lastTime = String.valueOf(mInquiryBeans.get(mInquiryBeans.size() - 1).getFCrdate());
            }
            objType = USER_SELF_INQUIRY;

        } else if (mInquiryPageType == 1) {

            if (!isRefresh && mInquiryBeans != null) {
                lastTime = String.valueOf(mInquiryBeans.get(mInquiryBeans.size() - 1).getFCollectTime());
            }
            objType = USER_COLLECT_INQUIRY;
        }

        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getUserInquiryInfo(userId, mHostId, lastTime, objType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<InquiryBean>>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<InquiryBean>> bean) {

                        List<InquiryBean> data = bean.getData();

                        // A refresh clears the shared list in place before adding the new page,
                        // because the adapter holds this same list instance. finishRefresh is only
                        // reached when the list exists.
                        if (isRefresh) {
                            if (mInquiryBeans != null) {
                                mInquiryBeans.clear();
                                refreshLayout.finishRefresh();

                            }
                            if (data != null) {
                                mInquiryBeans.addAll(data);
                            }
                        } else {
                            // During load-more, null data ends paging with no-more-data and
                            // returns early, so neither the empty view nor the adapter is touched.
                            if (data == null) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            } else {
                                refreshLayout.finishLoadMore();

                                mInquiryBeans.addAll(data);
                            }
                        }
                        // Runs after both refresh and load-more. It only has an effect when the
                        // list ended up empty.
                        showEmpty();

                        mInquiryAdapter.notifyDataSetChanged();
                    }
                });

    }


    @Override
    protected RecyclerView.Adapter getAdapter() {

        // The list is created here and handed to the adapter by reference. All later clear, addAll
        // and remove calls go through this same instance, so reassigning mInquiryBeans would
        // detach it from what the adapter shows.
        mInquiryBeans = new ArrayList<>();
        mInquiryAdapter = new InquiryAdapter(mInquiryBeans);
        recyclerView.setAdapter(mInquiryAdapter);

        mInquiryAdapter.setOnItemClickListener(position -> {
            // Remembered so that onActivityResult knows which row to drop when the detail screen
            // reports a deletion.
            currentSelectPosition = position;
            Intent intent = new Intent(getContext(), InquiryDetailActivity.class);

            Bundle bundle = new Bundle();
            // The detail screen receives the parent id of the row's first record under
            // "Inquiry_parent_ID".
            bundle.putInt("Inquiry_parent_ID", mInquiryBeans.get(position).getFirstRecord().getFParentId());
            intent.putExtras(bundle);
            startActivityForResult(intent, INQUIRY_DETAIL_DELETE_CODE);
        });

        mInquiryAdapter.setOnItemLongClickListener(position -> {
            // The dialog receives the row's id, creator id, comment permission, check status, the
            // fixed value 15 and the page type.
            InquiryDialogFragment inquiryDialogFragment = InquiryDialogFragment.newInstance(mInquiryBeans.get(position).getFId(), mInquiryBeans.get(position).getFCreateUserid(), mInquiryBeans.get(position).getFirstRecord().getFIsAllowComment(), mInquiryBeans.get(position).getFirstRecord().getFCheckStatus(), 15, mInquiryPageType);
            inquiryDialogFragment.show(getChildFragmentManager(), "inquiry");
            inquiryDialogFragment.setOnItemClickListener(choice -> {

                // Only dialog choices 0 and 2 remove the row. The removal is local, followed by a
                // full refresh of the adapter and an empty-state check.
                switch (choice) {
                    case 0:
                    case 2:
                        mInquiryBeans.remove(position);
                        mInquiryAdapter.notifyDataSetChanged();
                        showEmpty();
                        break;
                }
            });
        });
        return mInquiryAdapter;
    }


    /**
     * Shows a page-type-specific empty message when the list is empty. It does nothing when the
     * list is null, non-empty, or the page type is neither 0 nor 1.
     */
    private void showEmpty() {
        if (mInquiryBeans != null) {
            if (mInquiryBeans.size() == 0) {
                if (mInquiryPageType == 0) {
                    multipleStatusViewSmall.showEmpty("暂无发布的问事", "");
                } else if (mInquiryPageType == 1) {
                    multipleStatusViewSmall.showEmpty("暂无收藏的问事", "");
                }
            }

        }
    }

    /**
     * Position of the last tapped row. It starts at 0 and is overwritten on each item tap.
     */
    private int currentSelectPosition;

    /**
     * Request code shared by startActivityForResult in getAdapter and the check in
     * onActivityResult.
     */
    public static final int INQUIRY_DETAIL_DELETE_CODE = 1000;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The row is removed only when the result is RESULT_OK, the request code matches and the
        // result intent is non-null.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == INQUIRY_DETAIL_DELETE_CODE) {
                if (data != null) {
                    // drop the deleted item from the list so it matches the adapter notification
                    if (mInquiryBeans != null && currentSelectPosition >= 0 && currentSelectPosition < mInquiryBeans.size()) {
                        mInquiryBeans.remove(currentSelectPosition);
                    }
                    // notifyItemRemoved updates only that one position instead of rebinding the
                    // whole list.
                    mInquiryAdapter.notifyItemRemoved(currentSelectPosition);
                }
            }
        }
    }
}
