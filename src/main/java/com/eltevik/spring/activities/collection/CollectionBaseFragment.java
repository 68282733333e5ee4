package com.eltevik.spring.activities.collection;

import com.eltevik.spring.fragment.RecyclerViewFragment;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 收藏页面列表基类
 */


public abstract class CollectionBaseFragment extends RecyclerViewFragment implements OnLoadMoreListener, OnRefreshListener {

}
