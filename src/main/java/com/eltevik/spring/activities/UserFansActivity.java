/*
 * Shows a paged list of users, either the people a given user follows or that user's followers,
 * under a header line with a count. open() packs the list type, the user id and a starting count
 * into extras. onCreate reads them, builds the header and the adapter, and calls loadData(true).
 * loadData asks the server for a page keyed by a timestamp cursor and fills dataList, which backs
 * the adapter. Tapping a row's follow button toggles that user's follow state through FocusUtils
 * and moves mCount, which the header shows.
 */
package com.eltevik.spring.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.FocusUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.utils.tool.TextUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UserFansActivity extends RecyclerViewActivity implements View.OnClickListener {
    /**
     * Values sent as the category extra and passed on unchanged as the query type of the request.
     * They also choose the title and header wording.
     */
    public static final String QUERY_TYPE_FOCUS = "0";
    public static final String QUERY_TYPE_FANS = "1";


    /**
     * Adapter over dataList. The list is changed in place and then announced with
     * notifyDataSetChanged.
     */
    private CommonAdapter<UserHostBean>         commonAdapter;
    private ArrayList<UserHostBean> dataList;
    /**
     * Paging cursor: empty for the first page, otherwise the like time of the last loaded row.
     */
    private String                               timestamp;
    private TextView            tvCount;

    /**
     * moreType must be one of the two QUERY_TYPE constants. mCount seeds the header; the first
     * loaded page only raises it when that page holds more rows.
     */
    public static void open(String moreType, String mOtherId, int mCount) {
        // The keys "category", "id" and "count" must match the ones onCreate reads.
        Bundle bundle = new Bundle();
        bundle.putString("category", moreType);
        bundle.putString("id", mOtherId);
        bundle.putInt("count", mCount);
        ActivityUtils.startActivity(bundle, UserFansActivity.class);
    }

    private LoginUserEntity loginUser;
    private String moreType, mOtherId;
    private int mCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Without extras the three fields keep their defaults of null, null and 0.
        if (getIntent().getExtras() != null) {
            moreType = getIntent().getExtras().getString("category");
            mOtherId = getIntent().getExtras().getString("id");
            mCount = getIntent().getExtras().getInt("count");
        }


        if (!LoginUtils.loginToDo(this, false)) {
            ToastUtils.showCustomeShortToast("请先登录");
            finish();
        }

        // The header is inflated without a parent and added to the inherited topLayout above the
        // list.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_focuse_count, null);

        tvCount = headView.findViewById(R.id.tv_more_count);
        topLayout.addView(headView);

        // A value matching neither constant leaves the title and the header text unset.
        switch (moreType) {
            case QUERY_TYPE_FOCUS:
                setTitleBar(titlebar, "关注");
                tvCount.setText("共关注了" + mCount + "个人");
                break;
            case QUERY_TYPE_FANS:
                setTitleBar(titlebar, "粉丝");
                tvCount.setText("共有" + mCount + "个粉丝");
                break;
        }

        initFocuseView();

        loginUser = LoginUserUtil.getLoginUser(this);

        loadData(true);

    }

    private int layoutId;

    private void initFocuseView() {
        dataList = new ArrayList<>();

        commonAdapter = new CommonAdapter<UserHostBean>(this, R.layout.item_focus, dataList) {
            @Override
            protected void convert(ViewHolder holder, UserHostBean hostBean, int position) {
                // Each row shows the avatar, the name, an optional signature and a follow button
                // image.
                LoadImageUtils.imageDontAni(holder.getView(R.id.icon), hostBean.getImgIcon(), R.drawable.default_anchor);
                holder.setText(R.id.user_name, hostBean.getFHostName());

                if (!TextUtils.isEmpty(hostBean.getFHostDetail())) {
                    holder.setText(R.id.user_sign, hostBean.getFHostDetail());
                }
                // A grey followed icon when isIsLike is true, a blue follow icon otherwise.
                holder.setImageResource(R.id.focuse_btn, hostBean.isIsLike() ? R.drawable.ic_focused_greyfont
                        : R.drawable.ic_unfocus_bluefont);

                View focuseBtn = holder.getView(R.id.focuse_btn);
                // Two distinct ids are used as tag keys so the button can carry both its bean and
                // its holder. Each rebind overwrites them, so the shared onClick always sees the
                // row currently shown.
                focuseBtn.setTag(R.id.focuse_btn, hostBean);
                focuseBtn.setTag(R.id.icon, holder);

                // A single listener, the activity, serves the follow button on every row.
                focuseBtn.setOnClickListener(UserFansActivity.this);


            }

        }.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // open(id, name) shows a toast instead of opening when the name is null.
                UserHomePageActivity.open(dataList.get(position).getFHostId(), dataList.get(position).getFHostName());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(commonAdapter);
    }


    @Override
    protected void loadData(final boolean isRefresh) {

        if (isRefresh) {
            // A refresh drops the cursor so the server returns the first page.
            timestamp = "";
        } else {
            // Load-more reads the last row's like time, so it expects dataList to hold at least
            // one row.
            timestamp = dataList.get(dataList.size() - 1).getLikeTime();
        }

        String userId;

        userId = loginUser.getUser_id();

        // The request runs on an io thread and results arrive on the main thread. bindToLifecycle
        // ties the subscription to the activity's lifecycle.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getUserFocuseOrFans(mOtherId, userId, timestamp, moreType)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<UserHostBean>>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<UserHostBean>> backBean) {
                        if (isRefresh) {

                            // Clearing first means an empty response still leaves an empty list
                            // rather than stale rows.
                            dataList.clear();
                            commonAdapter.notifyDataSetChanged();

                            List<UserHostBean> userHostBeans = backBean.getData();

                            // An empty first page replaces the header with a "no one followed" or
                            // "no fans yet" message, shows the empty state and returns before
                            // adding rows.
                            if (userHostBeans == null || userHostBeans.size() == 0) {

                                String s = "";
                                if (moreType.equals(QUERY_TYPE_FOCUS))
                                    s = "您没有关注的人";
                                else
                                    s = "您还有没有粉丝";
                                tvCount.setText(s);
                                multipleStatusViewSmall.showEmpty(s, s);
                                return;
                            }

                            // The header keeps the figure passed to open() unless the first page
                            // holds more rows. For example, if open() passed 45 and the page
                            // returns 20, the header shows 45.
                            mCount = Math.max(mCount, userHostBeans.size());
                            if (moreType.equals(QUERY_TYPE_FOCUS))
                                tvCount.setText("共关注了" + mCount + "个人");
                            else
                                tvCount.setText("共有" + mCount + "个粉丝");

                            // Rows are appended only after the header update, and only on a
                            // non-empty page.
                            dataList.addAll(userHostBeans);
                            commonAdapter.notifyDataSetChanged();
                        } else {

                            List<UserHostBean> userHostBeans = backBean.getData();
                            // An empty later page ends the load-more as successful and leaves the
                            // list as it is.
                            if (userHostBeans == null || userHostBeans.size() == 0) {
                                refreshLayout.finishLoadMore(true);
                                return;
                            }

                            //分页获取需要获取timestamp
                            dataList.addAll(userHostBeans);
                            commonAdapter.notifyDataSetChanged();
                        }
                    }

                });
    }


    @Override
    public void onClick(View view) {
        // Reads back the bean and holder that convert stored as tags on this button.
        final UserHostBean hostBean = (UserHostBean) view.getTag(R.id.focuse_btn);
        final ViewHolder viewHolder = (ViewHolder) view.getTag(R.id.icon);
        // The state is captured before the call, so the callback toggles from the old value
        // whatever the bean holds by then.
        final boolean isFocused = hostBean.isIsLike();

        FocusUtils.onFocus(hostBean, null, userHostBean -> {
            viewHolder.setImageResource(R.id.focuse_btn, isFocused ? R.drawable.ic_unfocus_bluefont
                    : R.drawable.ic_focused_greyfont);
            if (isFocused) {
                hostBean.setIsLike(false);
                // Clamped at zero: unfollowing when mCount is 0 keeps it at 0, while following
                // when it is 12 makes it 13.
                mCount--;
                if (mCount < 0)
                    mCount = 0;
                // The header is rewritten only for the followed list. On the fans list mCount
                // still changes, but the text stays as it was.
                if (QUERY_TYPE_FOCUS.equals(moreType)) {
                    tvCount.setText("共关注了" + mCount + "个人");
                }

            } else {
                hostBean.setIsLike(true);
                mCount++;
                if (QUERY_TYPE_FOCUS.equals(moreType)) {
                    tvCount.setText("共关注了" + mCount + "个人");
                }
            }
        });
    }
}
