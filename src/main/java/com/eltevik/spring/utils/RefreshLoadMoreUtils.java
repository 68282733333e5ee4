package com.eltevik.spring.utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class RefreshLoadMoreUtils {

    public static void finishRefreshOrLoadMore(boolean refresh, RefreshLayout refreshLayout) {
        if (refresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
