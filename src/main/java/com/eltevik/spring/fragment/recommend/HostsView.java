/*
 * A Tangram cell that shows hosts from the cell's "items" JSON array in a non-scrolling
 * three-column grid, six hosts per page, with a switch text that cycles through the pages.
 * postBindView and the switch listener share mHostBeans, mHostLength, mNumPart and mPartIndex, and
 * getCurrentPart slices the list from them. A separate paging path through SwitchList, reached by
 * getSubHostBeans and switchHostBeans, shares only mHostBeans.
 */
package com.eltevik.spring.fragment.recommend;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.R;
import com.eltevik.spring.adapter.HostAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.HostBean;
import com.eltevik.spring.bean.SwitchList;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class HostsView extends LinearLayout implements ITangramViewLifeCycle {

    private static final String TAG = "HostsView";
    /**
     * Hosts per page; in the three-column grid this makes two rows.
     */
    private static final int GROUP_SIZE = 6;

    private CommonAdapter<HostBean> mCommonAdapter;
    private RecyclerView mRecyclerView;
    private TextView mTvSwitch;
    /**
     * Zero-based page index; every bind after the first resets it to 0.
     */
    private int mPartIndex = 0;

    private List<HostBean> mHostBeans;
    private int mHostLength;
    /**
     * Page count, computed as ceil(mHostLength / 6); it stays 0 while there are fewer than six
     * hosts.
     */
    private int mNumPart;

    SwitchList<HostBean> hostBeanSwitchList;

    public HostsView(Context context) {
        super(context);
        initView();
    }

    public HostsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HostsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.recommend_anchor, this);
        mRecyclerView = findViewById(R.id.recyclerViewRecommend);
        mTvSwitch = findViewById(R.id.switchTv);
        mTvSwitch.setOnClickListener(view -> {
            // The index wraps around: with 14 hosts mNumPart is 3, so clicks move 0, 1, 2, 0. When
            // mNumPart is 0, the incremented index 1 is already >= 0, so it resets to 0 and the
            // same hosts are shown again.
            if (++mPartIndex >= mNumPart) {
                mPartIndex = 0;
            }
            List<HostBean> currentPart = getCurrentPart();
            mCommonAdapter.notifyDataSetChanged(currentPart);
        });
    }


    private List<HostBean> getCurrentPart() {
        // The page is [index*6, min(index*6+6, mHostLength)). With 14 hosts and index 2, begin is
        // 12 and end is 14, because 18 is not below 14. subList returns a view backed by
        // mHostBeans.
        int begin = mPartIndex * GROUP_SIZE;
        int end;
        if ((mPartIndex + 1) * GROUP_SIZE < mHostLength) {
            end = (mPartIndex + 1) * GROUP_SIZE;
        } else {
            end = mHostLength;
        }
        List<HostBean> subList = mHostBeans.subList(begin, end);
        return subList;
    }

    @Override
    public void cellInited(BaseCell cell) {

    }

    @Override
    public void postBindView(BaseCell cell) {
        Context context = getContext();

        mHostBeans = JSONObject.parseArray(cell.optStringParam("items"), HostBean.class);

        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // The grid and its decoration are installed only while the layout manager is not yet a
        // GridLayoutManager, so later binds add no further decorations.
        if (layoutManager == null || !(layoutManager instanceof GridLayoutManager)) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(ActivityUtils.getTopActivity(), 3) {
                @Override
                public boolean canScrollVertically() {
                    //禁止RecyclerView垂直滑动
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    //禁止RecyclerView水平滑动
                    return false;
                }
            };
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) SpringApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getMetrics(dm);
            HostsViewItemDecoration itemDecoration = new HostsViewItemDecoration(3, 22, false);

            mRecyclerView.addItemDecoration(itemDecoration, 0);
            mRecyclerView.setLayoutManager(gridLayoutManager);

        }
        // The first bind creates the adapter with the first page; later binds pass the new page to
        // the existing adapter.
        if (mCommonAdapter == null) {
            List<HostBean> data;
            if (mHostBeans.size() >= GROUP_SIZE) {
                mHostLength = mHostBeans.size();
                // Ceiling division: 14 hosts give (14 + 5) / 6 = 3 pages, and exactly 6 hosts give
                // 11 / 6 = 1 page.
                mNumPart = (mHostLength + GROUP_SIZE - 1) / GROUP_SIZE;
                data = mHostBeans.subList(0, GROUP_SIZE);
            }  else {
                mHostLength = mHostBeans.size();
                data = mHostBeans.subList(0, mHostLength);
            }

            mCommonAdapter = new HostAdapter(context, data);
            mRecyclerView.setAdapter(mCommonAdapter);
        } else {
            mHostLength = mHostBeans.size();
            // Same ceiling formula as the first bind, with an explicit 0 below six hosts, so
            // switching then stays on the single page.
            mNumPart = mHostLength >= GROUP_SIZE ? (mHostLength + GROUP_SIZE - 1) / GROUP_SIZE : 0;
            mPartIndex = 0;
            List<HostBean> currentPart = getCurrentPart();
            mCommonAdapter.notifyDataSetChanged(currentPart);
        }
    }

    /**
     * The SwitchList is built on the first call from the mHostBeans of that moment and reused on
     * every later call.
     */
    public List<HostBean> getSubHostBeans() {
        if (hostBeanSwitchList == null) {
            hostBeanSwitchList = new SwitchList<>(GROUP_SIZE, mHostBeans);
        }
        return hostBeanSwitchList.getSubList();
    }

    /**
     * Does nothing until getSubHostBeans has built the SwitchList.
     */
    public void switchHostBeans() {
        if (hostBeanSwitchList != null) {
            hostBeanSwitchList.switchPosition();
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {
        //卡片滑出屏幕
    }

}
