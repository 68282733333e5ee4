/*
 * Lists the users the logged-in user has blacklisted and lets them remove entries. Setup binds the
 * views, builds the adapter over mlist, registers itself for refresh and load-more, and loads the
 * first page with an empty timestamp. Load-more passes the last row's blacklist time in seconds as
 * a cursor, and the IS_LOAD_MORE flag set before each request tells refershUI whether to append or
 * replace when the response arrives. Deleting a row calls the server, then removes the row locally
 * and updates the shown total.
 */
package com.eltevik.spring.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eltevik.spring.R;
import com.eltevik.spring.adapter.BlackPersonAdapter;
import com.eltevik.spring.bean.BlackPerson;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.fragment.TitleBarFragment;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.views.LoadingPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BlackPersonFragment extends TitleBarFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.refresh_Layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlv_search)
    RecyclerView recyclerView;
    @BindView(R.id.tv_search_title)
    TextView tv_search_title;

    private List<BlackPerson.BlackusersBean> mlist;

    private BlackPersonAdapter blackPersonAdapter;
    /**
     * Set by onRefresh and onLoadMore before each request and read only when a response arrives,
     * so it decides append versus replace for the most recent kind of request.
     */
    private boolean IS_LOAD_MORE = false;
    private LoginUserEntity loginUser;
    /**
     * Server-reported total, kept in step locally by decrementing on each successful delete
     * instead of reloading.
     */
    private int mBlackListTotal;


    @Override
    protected View setLayoutView() {

        return View.inflate(mActivity, R.layout.pager_search, null);
    }

    @Override
    protected void findViewInThisFunction(View findView) {
        getmTitleBar().getCenterTextView().setText("黑名单");
        getLoadingPager().getTv_offline_title().setText("暂无屏蔽用户");
        getLoadingPager().getTv_offline_msg().setText(getResources().getString(R.string.black_user));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mlist = new ArrayList<>();
        blackPersonAdapter = new BlackPersonAdapter(mActivity, R.layout.item_anchor_list, mlist);
        recyclerView.setAdapter(blackPersonAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // The login user must be fetched before the first load, because both loadData and
        // deleteBlackUser read its user id.
        loginUser = LoginUserUtil.getLoginUser();
//        获取黑名单接口
        loadData("");

        /**
         * 删除黑名单回调
         */
        blackPersonAdapter.setDeleteBlackUser((bean, position) -> deleteBlackUser(bean, position));

    }

    /**
     * 删除一个黑名单用户
     *
     * @param bean
     * @param pos
     */
    private void deleteBlackUser(BlackPerson.BlackusersBean bean, int pos) {

        showDialog("解除黑名单...");
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .delBlack(loginUser.getUser_id(),bean.getFHostId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<String>>() {

                    @Override
                    public void onSuccess(CommonResonseBean<String> response) {
                        hideDialog();
                        // Only a result of exactly "FAIL" counts as failure; any other value is
                        // treated as success and removes the row at pos.
                        if (response.getResult().equals("FAIL")){
                            ToastUtils.showCustomeShortToast(response.getMessage());
                        }else {
                            ToastUtils.showCustomeShortToast("已成功解除黑名单");
                            // pos must still index the same row in mlist when the response
                            // arrives, since the row is removed by position.
                            mBlackListTotal--;
                            mlist.remove(pos);
                            blackPersonAdapter.notifyDataSetChanged(mlist);
                            setBlackTotal();
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        hideDialog();
                        ToastUtils.showCustomeShortToast("接除黑名单失败");
                        return super.onFailure(e);
                    }
                });
    }

    /**
     * 获取黑名单
     *
     * @param timestamp
     */
    private void loadData(String timestamp) {
        // timestamp is empty for the first page or the last row's time in seconds for the next
        // one; 20 and 1 are passed as fixed arguments.
        RetrofitManager.getInstance()
                .create(RetrofitInterface.class)
                .getBlackList(loginUser.getUser_id(), timestamp, 20, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<BlackPerson>>() {


                    @Override
                    public void onSuccess(CommonResonseBean<BlackPerson> response) {
                        BlackPerson data = response.getData();
                        // The total is taken from the server on every successful page, overwriting
                        // any local decrements.
                        mBlackListTotal = data.getTotal();
                        setBlackTotal();
                        refershUI(data);
                    }


                    @Override
                    public boolean onFailure(Throwable e) {
                        hideDialog();
                        return super.onFailure(e);
                    }
                });
    }

    /**
     * 设置共加入了多少人
     */
    private void setBlackTotal() {
        tv_search_title.setText("共加入了" + mBlackListTotal + "个人");
    }

    private void refershUI(BlackPerson blackPerson) {
        // On load-more a null user list disables further load-more; on refresh a null list shows
        // the error page, while an empty non-null list clears the rows.
        if (IS_LOAD_MORE) {
            if (blackPerson.getBlackusers() != null) {
                List<BlackPerson.BlackusersBean> blackusers = blackPerson.getBlackusers();
                mlist.addAll(blackusers);
                blackPersonAdapter.notifyDataSetChanged();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtils.showShort("没有更多数据");
            }

        } else {
            if (blackPerson.getBlackusers() != null) {
                mlist.clear();
                mlist.addAll(blackPerson.getBlackusers());
                blackPersonAdapter.notifyDataSetChanged(mlist);
            } else {
                getLoadingPager().loadDataRefreshPager(LoadingPager.PagerStatus.STATE_ERROR);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        IS_LOAD_MORE = false;
        loadData("");
        // The refresh indicator is finished right after the request is sent, not when its response
        // arrives.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With no rows there is no last time to page from, so the load-more is simply ended.
        if (mlist.isEmpty()) {
            refreshLayout.finishLoadMore();
            return;
        }
        IS_LOAD_MORE = true;
        // The row's time string is parsed as milliseconds and divided by 1000, e.g. "123456789000"
        // becomes "123456789"; a non-numeric string throws NumberFormatException.
        loadData(Long.parseLong(mlist.get(mlist.size() - 1).getBlackUserTime()) / 1000 + "");
        refreshLayout.finishLoadMore();
    }


}
