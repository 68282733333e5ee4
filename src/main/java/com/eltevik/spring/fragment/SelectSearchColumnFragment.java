/*
 * Shows search results for columns of one type, chosen by the columnType argument, and pages
 * through them with pull-to-refresh and load-more. onCreate reads the arguments and registers with
 * EventBus, and onDestroy unregisters. The lazy view setup attaches the refresh listener, which
 * calls loadData. A refresh resets the offset and replaces columnList, while a load-more advances
 * the offset by limit and appends. getAdapter builds a row layout for the type over the shared
 * columnList, so each load only has to notify the adapter. A sticky SelectSearchText event changes
 * the query and, once the list exists, reloads from the start.
 */
package com.eltevik.spring.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.ReleaseTopicActivity;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.SelectSearchText;
import com.eltevik.spring.bean.TopicSearch;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.GsonUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectSearchColumnFragment extends RecyclerViewFragment {

    public static final String COLUMN_TYPE = "COLUMN_TYPE";
    public static final String TEXT = "TEXT";
    public static final String COMMUNITY_ID = "COMMUNITY_ID";
    private CommonAdapter<ColumnEntity> mCommonAdapter;
    /**
     * This default holds only until onCreate reads the arguments. The value 19 picks the row
     * layout with hosts and the square picture; any other value picks the layout with the
     * rectangle picture.
     */
    private int columnType = 18;
    private String text = "";
    private String communityId = "";
    /**
     * This is an item offset, not a page index: it grows by limit on each load-more, giving 0, 10,
     * 20.
     */
    private int pageNum = 0;
    /**
     * Holds the offset of the last page that loaded; a failed or empty load-more rolls pageNum
     * back to it.
     */
    private int lastPageNum = 0;
    private final int limit = 10;
    /**
     * Mirrors setUserVisibleHint, so the no-results toast only appears for the tab the user is
     * looking at.
     */
    private boolean isVisibleToUser;
    /**
     * This list is shared with mCommonAdapter. It is only cleared or appended to, never replaced,
     * so the adapter keeps pointing at the same instance.
     */
    private final List<ColumnEntity> columnList = new ArrayList<>();

    public static SelectSearchColumnFragment newInstance(int columnType, String text, String communityId) {
        SelectSearchColumnFragment fragment = new SelectSearchColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(COLUMN_TYPE, columnType);
        bundle.putString(TEXT, text);
        bundle.putString(COMMUNITY_ID, communityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the view exists means a sticky SelectSearchText posted earlier
        // arrives right away; event then only stores the text, because the adapter is still null.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            columnType = bundle.getInt(COLUMN_TYPE);
            text = bundle.getString(TEXT);
            communityId = bundle.getString(COMMUNITY_ID);
        }
    }

    @Override
    protected void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With no items yet there is no page to continue from, so load-more stops and
                // marks that there is no more data.
                if (columnList.size() > 0) {
                    loadData(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
    }

    @Override
    protected void loadData(boolean isClear) {
        // After two load-mores pageNum is 20; a refresh sets it back to 0, and lastPageNum too, so
        // a later rollback cannot return to the old offset.
        if (isClear) {
            pageNum = 0;
            lastPageNum = 0;
        } else {
            pageNum += limit;
        }
        RetrofitInterface apiService = RetrofitManager.getInstance().create(RetrofitInterface.class);
        // The request runs on the io scheduler, and its result is handled on the main thread,
        // where the adapter and the status view may be touched.
        apiService.searchTopic(text, columnType, pageNum, limit)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<TopicSearch>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<TopicSearch> commonResonseBean) {
                        TopicSearch searchResult = commonResonseBean.getData();
                        // A null objects field means no results. On a refresh the empty state is
                        // shown; on a load-more the offset goes back to the last good page, so the
                        // next attempt asks for the same page again.
                        if (searchResult.getObjects() != null) {
                            // The objects are turned into ColumnEntity items by a JSON round trip
                            // through GsonUtils.
                            List<ColumnEntity> list = GsonUtils.jsonToList(GsonUtils.gsonString(searchResult.getObjects()), ColumnEntity.class);
                            // The list is cleared only after a successful response, so the old
                            // rows stay visible while a refresh is in flight.
                            if (isClear) {
                                columnList.clear();
                            }
                            columnList.addAll(list);
                            mCommonAdapter.notifyDataSetChanged();
                            // Set here, on success, so a later rollback returns to a page that
                            // loaded.
                            lastPageNum = pageNum;
                        } else {
                            if (isClear) {
                                multipleStatusViewSmall.showEmpty("没有符合的栏目", "刷新一下试试呗");
                                if (isVisibleToUser) {
                                    ToastUtils.showCustomeShortToast("没有符合的栏目");
                                }
                            } else {
                                pageNum = lastPageNum;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        multipleStatusViewSmall.showNoNetwork();
                        // Rolls the offset back: a failed load-more at 20 returns to 10, so the
                        // next load-more asks for 20 again.
                        pageNum = lastPageNum;
                    }
                });
    }

    //搜索栏目
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(SelectSearchText selectSearchText) {
        // The same text as the current one means no new search, which avoids a reload when a
        // sticky event is delivered again.
        if (text.equals(selectSearchText.getText())) {
            return;
        }
        text = selectSearchText.getText();
        // Before the lazy view and adapter exist, only the text is stored.
        if (mCommonAdapter == null || multipleStatusViewSmall == null) {
            return;
        }
        // A new query starts from offset 0 and replaces the list.
        loadData(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Type 19 rows show the host names and the square picture; other types show the rectangle
        // picture and use a different view id for the collect count.
        if (columnType == 19) {
            mCommonAdapter = new CommonAdapter<ColumnEntity>(getActivity(), R.layout.item_channel_column, columnList) {
                @Override
                protected void convert(ViewHolder holder, ColumnEntity columnEntity, int position) {
                    if (columnEntity != null) {
                        holder.setText(R.id.tv_column_name, columnEntity.getFName());
                        List<UserHostBean> hostList = columnEntity.getHosts();
                        StringBuilder sb = new StringBuilder();
                        // Each host name gets a trailing space, and trim removes the last one, so
                        // hosts A and B give "A B"; with no hosts the text is empty.
                        if (hostList != null && hostList.size() > 0) {
                            for (UserHostBean host : hostList) {
                                sb.append(host.getFHostName() + " ");
                            }
                        }
                        holder.setText(R.id.tv_channel_host, sb.toString().trim());
                        holder.setText(R.id.tv_column_time, columnEntity.getFShowTime());
                        holder.setText(R.id.tv_collect_num, columnEntity.getFCollectNum() + "");
                        LoadImageUtils.loadImage((ImageView) holder.getView(R.id.iv_column_icon), columnEntity.getFPicture(), R.drawable.placehold_sound);
                    }
                }
            };
        } else {
            mCommonAdapter = new CommonAdapter<ColumnEntity>(getActivity(), R.layout.item_channel_tv_column, columnList) {
                @Override
                protected void convert(ViewHolder holder, ColumnEntity columnEntity, int position) {
                    if (columnEntity != null) {
                        holder.setText(R.id.tv_column_name, columnEntity.getFName());
                        holder.setText(R.id.tv_column_time, columnEntity.getFShowTime());
                        holder.setText(R.id.tv_column_collect_num, columnEntity.getFCollectNum() + "");
                        LoadImageUtils.loadImage((ImageView) holder.getView(R.id.iv_column_icon), columnEntity.getFRectanglePicture(), R.drawable.placehold_sound);
                    }
                }
            };
        }
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes columnList directly, since the adapter was built over that
                // same list.
                ColumnEntity columnEntity = columnList.get(position);
                ReleaseTopicActivity.open("column", columnType, columnEntity, communityId);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return mCommonAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in onCreate, so the bus stops holding this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
