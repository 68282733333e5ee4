/*
 * Shows the programs airing right now on each TV channel in a list, and plays a channel's live
 * stream inside the row the user taps. loadData fetches the channels and keeps or reorders them by
 * the user's saved group list. updateLivingColumns then flattens each channel's living columns
 * into mLivingColumns, the list behind the adapter, and getMinEndTime stores the earliest end time
 * among the programs in progress. A minute-tick receiver checks that time against the clock and
 * rebuilds the list when a program ends or the day changes. One MyVideoView is moved from row to
 * row by startPlay and released on pause, hide or detach, while EventBus events set mobile-data
 * warnings and a reload after logout.
 */
package com.eltevik.spring.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.gson.Gson;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChannelOrderActivity;
import com.eltevik.spring.adapter.LivingTvAdapter;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LiveColumnsBean;
import com.eltevik.spring.bean.LiveTvBean;
import com.eltevik.spring.events.PlayRemindEvent;
import com.eltevik.spring.events.TvListPlay4GEvent;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.SPUtils;
import com.eltevik.spring.utils.tool.DateUtil;
import com.eltevik.spring.utils.tool.HttpUtil;
import com.eltevik.spring.utils.tool.VideoUtils;
import com.eltevik.spring.views.MyVideoView;
import com.eltevik.spring.widget.component.TitleView;
import com.eltevik.spring.widget.component.TvErrorView;
import com.eltevik.spring.widget.component.TvLiveListControlView;
import com.eltevik.spring.widget.controller.StandardVideoController;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TVFragment extends Fragment implements MultiItemTypeAdapter.OnItemClickListener {

    private static final String TAG = "TVFragment";
    private View mView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private LivingTvAdapter mLivingTvAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private List<LiveTvBean> mLiveTvBeans;
    private List<LiveColumnsBean> mLivingColumns;
    private Context context;
    protected StandardVideoController mController;
    private MyVideoView mVideoView;
    private TitleView mTitleView;
    private Bitmap currentBitmap;
    private boolean isRestart;
    protected TvErrorView mErrorView;
    private LivingTvAdapter.ViewHolder viewHolder;
    private String currentDate;
    /**
     * Static, so every instance of this fragment shares it: the earliest end time among the
     * programs in progress, compared as a string by DateUtil.compare_date; the tick receiver does
     * nothing while it is null.
     */
    private static String livingMinEndTime;
    /**
     * Set by the tick receiver when the stored end time has passed, so the next getMinEndTime
     * overwrites the old minimum instead of only lowering it.
     */
    private boolean programChanged;
    /**
     * Set by a logout event and consumed, then cleared, in onResume.
     */
    private boolean resetData;
    /**
     * Runs every minute while registered, so the list follows the program schedule without the
     * user pulling to refresh.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //监听 分钟 改变
            if (Objects.equals(intent.getAction(), Intent.ACTION_TIME_TICK)) {
                // Until getMinEndTime has found a program in progress there is no end time to
                // compare, so the tick is ignored.
                if (livingMinEndTime != null) {
                    int endCompare = DateUtil.compare_date(livingMinEndTime, DateUtil.getCurrentTime());
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);

                    //避免空指针
                    if (currentDate == null) {
                        // currentDate is stamped only by updateLivingColumns, so a tick before the
                        // first list build returns here.
                        return;
                    }
                    int dayCompare = DateUtil.compareDateYMD(currentDate, DateUtil.getCurrentDate());

                    // Reloads from the network when the last stored end is 23:59:59 and the hour
                    // is now 0 (that program ended at midnight), or when the date stamped at the
                    // last rebuild is earlier than today; loadData is asynchronous, so the local
                    // rebuild below may still run on the old data first.
                    if (("23:59:59".equals(livingMinEndTime) && hour == 0) || dayCompare < 0) {
                        loadData(true);
                    }
                    //刷新列表
                    if (endCompare < 0) {
                        // endCompare below zero means the earliest program has ended; the rebuild
                        // reuses the cached channels without a network call, and programChanged
                        // lets a later end time replace the old minimum.
                        programChanged = true;
                        updateLivingColumns(mLiveTvBeans);
                    }
                }
            }
        }
    };
    /**
     * Adapter position of the row that holds the player, or -1 when no row does; startPlay ignores
     * a tap on this position.
     */
    private int mCurPos = -1;

    /**
     * May be null when nothing has been saved; loadData then shows every channel in server order.
     */
    private List<String> mSortList;//当前展示的分组
    private List<String> mOriginOrder;//原始分组列表
    /**
     * Identifies the ChannelOrderActivity result handled in onActivityResult.
     */
    final int REQUEST_CODE_SORT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            //监听 分钟 改变
            getActivity().registerReceiver(mBroadcastReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
            // Reads the ordering that onActivityResult writes with Gson; both use the same
            // preferences file and key, so the JSON formats must stay compatible.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
            String channelNameList = sharedPreferences.getString("channel_name_list", "");

            mSortList = JSON.parseArray(channelNameList, String.class);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_tv, container, false);
        // Registered here and unregistered in onDestroyView, so subscribers fire only while the
        // view exists.
        EventBus.getDefault().register(this);
        initViews();
        // The first fetch happens on every view creation, not only on the first one.
        loadData(true);
        return mView;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //释放播放器
            releaseVideoView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //释放播放器
        releaseVideoView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SORT) {
            if (data == null) {
                return;
            }
            ArrayList<String> tempList = data.getStringArrayListExtra("now_show_list");
            if (tempList == null) {
                return;
            }
            // The returned list replaces the saved order even when it is empty, in which case
            // loadData falls back to showing all channels.
            mSortList = tempList;

            //保存列表到SharedPreferences中
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);
            // apply() writes in the background; the in-memory mSortList is already updated, so the
            // reload below does not wait for the write.
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("channel_name_list", new Gson().toJson(mSortList));
            edit.apply();
            loadData(true);
        }
    }

    //获取新的视频列表资源
    protected void loadData(boolean isRefresh) {
        // The request runs on the IO scheduler and the result comes back on the main thread, so
        // onSuccess may touch the views and adapter directly.
        RetrofitInterface mApiService = RetrofitManager.getInstance().create(RetrofitInterface.class);
        mApiService.getTvLiveList(4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<LiveTvBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<LiveTvBean>> response) {
                        // Only refresh loads rebuild the list. The refresh indicator finishes on
                        // every response.
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                        // Every caller passes true; with false only the refresh indicator would be
                        // finished and the response dropped.
                        if (response.isSuccess() && isRefresh) {
                            if (response.getData() == null) {
                                return;
                            }
                            List<LiveTvBean> items = response.getData();
                            // Clears in place whichever list mLiveTvBeans refers to at this point,
                            // which after an unsorted load is the previous response's own list.
                            mLiveTvBeans.clear();

                            // Server order of every channel name, kept apart from the shown list
                            // so ChannelOrderActivity can offer the hidden channels too.
                            mOriginOrder = new ArrayList<>();
                            for (LiveTvBean item : items) {
                                mOriginOrder.add(item.getFName());
                            }
                            //判断是否有存储的分组列表，有则按列表顺序查找
                            if (mSortList != null && mSortList.size() > 0) {
                                //先查找列表中需要的显示的item，并按照列表顺序添加
                                for (int i = 0; i < mSortList.size(); i++) {
                                    // Outer loop follows the saved order and the inner one takes
                                    // every channel of that name: saved [B, A] with server [A, B,
                                    // C] gives [B, A], C is hidden, and duplicate names in the
                                    // response are all kept.
                                    String name = mSortList.get(i);
                                    for (int iterator = 0; iterator < items.size(); iterator++) {
                                        if (name.equals(items.get(iterator).getFName())) {
                                            mLiveTvBeans.add(items.get(iterator));
                                        }
                                    }
                                }
                            } else {
                                // Replaces the reference with the response list itself rather than
                                // copying into the existing one.
                                mLiveTvBeans = response.getData();
                            }
                            updateLivingColumns(mLiveTvBeans);
                        }
                    }
                });
    }

    private void updateLivingColumns(List<LiveTvBean> liveTvBeans) {
        // Stamped on every rebuild, including ones with no list, so the tick receiver's day
        // comparison sees the last rebuild date.
        currentDate = DateUtil.getCurrentDate();
        if (liveTvBeans != null) {
            mLivingColumns.clear();
            List<LiveColumnsBean> temList = new ArrayList<>();
            for (int i = 0; i < liveTvBeans.size(); i++) {
                List<LiveColumnsBean> livingColumns = liveTvBeans.get(i).getColumns();
                if (livingColumns != null) {
                    for (int j = 0; j < livingColumns.size(); j++) {
                        if (livingColumns.get(j).isLiving()) {
                            // Copies the owning channel's id, name and picture onto each living
                            // column, because the flattened list loses which channel a row belongs
                            // to; startPlay finds the stream by this id.
                            livingColumns.get(j).setfTvChannelId(liveTvBeans.get(i).getFId());
                            livingColumns.get(j).setfTvChannelName(liveTvBeans.get(i).getFName());
                            livingColumns.get(j).setfTvChannelPicture(liveTvBeans.get(i).getFPicture());
                            try {
                                // Appends in channel order, then column order within a channel.
                                temList.add(livingColumns.get(j));
                            } catch (IndexOutOfBoundsException exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                }
            }
            // mLivingColumns is the same list object the adapter was built with, so it is changed
            // in place and notifyDataSetChanged redraws all rows.
            mLivingColumns.addAll(temList);
            mLivingTvAdapter.notifyDataSetChanged();
            getMinEndTime();
        }
    }

    //计算当前最早播放结束时间
    private void getMinEndTime() {
        // Only columns already started and not yet ended count. Example with old minimum 10:00,
        // programChanged set and columns ending 10:30 then 10:15: the first sets 10:30 and clears
        // the flag, the second lowers it to 10:15. If none are in progress, the value and the flag
        // stay as they were.
        for (int i = 0; i < mLivingColumns.size(); i++) {
            String start = mLivingColumns.get(i).getfStartTime();
            String end = mLivingColumns.get(i).getfEndTime();
            String currentData = DateUtil.getCurrentTime();
            int startCompare = DateUtil.compare_date(start, currentData);
            int endCompare = DateUtil.compare_date(end, currentData);

            if (startCompare > 0 || endCompare < 0) {
                continue;
            }

            if (livingMinEndTime == null || programChanged) {
                livingMinEndTime = end;
                programChanged = false;
            } else {
                if (DateUtil.compare_date(end, livingMinEndTime) < 0) {
                    livingMinEndTime = end;
                }
            }
        }
    }

    private void initViews() {
        mLiveTvBeans = new ArrayList<>();
        //播放器
        mVideoView = new MyVideoView(getActivity());
        // The single player moves between rows; its state callbacks act on the viewHolder of the
        // row where startPlay last put it.
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                if (playState == 0) {
                    VideoUtils.removeViewFormParent(mVideoView);
                    mCurPos = -1;
                }
                if (playState == 1) {
                    if (isRestart) {
                        currentBitmap = null;
                        isRestart = false;
                        return;
                    }
                    if (currentBitmap != null) {
                        // A screenshot taken on state 4 is shown over the row instead of the
                        // channel thumbnail, so a resumed row keeps its last frame until video
                        // appears.
                        viewHolder.mCurrentIv.setVisibility(View.VISIBLE);
                        viewHolder.mThumb.setVisibility(View.GONE);
                    } else {
                        viewHolder.mThumb.setVisibility(View.VISIBLE);
                        viewHolder.mCurrentIv.setVisibility(View.GONE);
                    }
                }
                if (playState == 4) {
                    currentBitmap = mVideoView.doScreenShot();
                    viewHolder.mCurrentIv.setImageBitmap(currentBitmap);
                }
                // On state 5, if getConnectedType does not return -1, isRestart makes the next
                // state 1 drop the stale screenshot instead of showing it.
                if (playState == 5 && HttpUtil.getConnectedType(getContext()) != -1) {
                    isRestart = true;
                    viewHolder.mPrepareView.showPreview();
                }
            }
        });
        mController = new StandardVideoController(getActivity());
        mErrorView = new TvErrorView(getActivity());
        mController.addControlComponent(mErrorView);

        //设置支持手动竖向旋转
        mController.setEnableOrientation(true);
        // The controller collects the error, title and list-control components; the row's prepare
        // view is added later in startPlay.
        mTitleView = new TitleView(getActivity(), true);
        mController.addControlComponent(mTitleView);
        mController.addControlComponent(new TvLiveListControlView(getActivity()));
        mVideoView.setVideoController(mController);

        mSmartRefreshLayout = mView.findViewById(R.id.refresh_Layout_tv);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));

        mRecyclerView = mView.findViewById(R.id.recyclerViewTV);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mLivingColumns = new ArrayList<>();
        // The cast needs mLivingColumns to be an ArrayList, which holds because it is created as
        // one on the line above.
        mLivingTvAdapter = new LivingTvAdapter((ArrayList<LiveColumnsBean>) mLivingColumns);
        mRecyclerView.setAdapter(mLivingTvAdapter);

        mLivingTvAdapter.setOnItemChildClickListener(new LivingTvAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(int position) {
                startPlay(position);
            }

            @Override
            public void onChangeOrderClick() {
                Intent intent = new Intent(getActivity(), ChannelOrderActivity.class);
                intent.putStringArrayListExtra("now_show_list", (ArrayList<String>) mSortList);
                intent.putStringArrayListExtra("origin_order_list", (ArrayList<String>) mOriginOrder);

                // Passes the current saved order, which may be null, and the server order; the
                // chosen list comes back in onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_SORT);
            }
        });
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Releases the player only when the detached row holds it at index 0, it is not
                // playing and not full-screen, so a playing stream keeps running after its row
                // scrolls off.
                FrameLayout listPlayerContainer = view.findViewById(R.id.fl_tv_list_player_container);
                if (listPlayerContainer == null) {
                    return;
                }
                View playerContainer = listPlayerContainer.getChildAt(0);
                if (mVideoView.isPlaying()) {
                    return;
                }
                if (playerContainer != null && playerContainer == mVideoView && !mVideoView.isFullScreen()) {
                    releaseVideoView();
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so onDestroy can unregister the receiver through the context it was attached to.
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoView.release();
        context.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int i) {

        List<LiveColumnsBean> items = mLiveTvBeans.get(i).getColumns();

        for (int j = 0; j < items.size(); j++) {
            items.get(j).isLiving();
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        // Returning false leaves the long click unconsumed.
        return false;
    }

    private void releaseVideoView() {
        mVideoView.pause();
        mVideoView.release();
        // Leaving full screen and forcing portrait undoes the state the controller's orientation
        // support may have set during playback.
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    protected void startPlay(int position) {
        // Tapping the row that already holds the player does nothing; any other row first restores
        // the previous row's thumbnail and releases the player.
        if (mCurPos == position) {
            return;
        }
        currentBitmap = null;
        if (viewHolder != null) {
            viewHolder.mThumb.setVisibility(View.VISIBLE);
            viewHolder.mCurrentIv.setVisibility(View.GONE);
        }

        if (mCurPos != -1) {
            releaseVideoView();
        }

        LiveTvBean channel = null;
        for (LiveTvBean bean : mLiveTvBeans) {
            // Linear search by the channel id that updateLivingColumns stamped; the first channel
            // with a matching id wins.
            if (Objects.equals(bean.getFId(), mLivingColumns.get(position).getfTvChannelId())) {
                channel = bean;
                break;
            }
        }
        if (channel == null) {
            return;
        }
        // The channel is looked up by the id stamped on the living column at this position.
        mVideoView.setUrl(channel.getFVideoLiveUrl());
        mTitleView.setTitle(mLivingColumns.get(position).getfName());

        View itemView = mLinearLayoutManager.findViewByPosition(position);
        // When the row is not laid out, the URL and title are set but nothing starts and mCurPos
        // is unchanged, so a later tap on it tries again.
        if (itemView == null) return;
        // The cast expects the adapter to store its ViewHolder as the item view's tag.
        viewHolder = (LivingTvAdapter.ViewHolder) itemView.getTag();
        mController.addControlComponent(viewHolder.mPrepareView, true);
        // The player must leave its old row first, because Android throws when adding a view that
        // already has a parent.
        VideoUtils.removeViewFormParent(mVideoView);
        viewHolder.mPlayerContainer.addView(mVideoView, 0);
        VideoViewManager.instance().add(mVideoView, "list");

        // When the stored preference is false and getConnectedType returns 0, the prepare view
        // shows its network warning and playback waits; otherwise the stream starts at once.
        if (!SPUtils.getInstance().getBoolean("useMobileDataPlay", true)) {
            if (HttpUtil.getConnectedType(getContext()) == 0) {
                viewHolder.mPrepareView.showNetWarning();
            } else {
                mVideoView.start();
            }
        } else {
            mVideoView.start();
        }

        // Stored only after the player is placed in the row.
        mCurPos = position;
    }

    public void autoRefresh() {
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        // Scrolls to the top first so the pull-to-refresh header is visible; the refresh listener
        // then calls loadData.
        mSmartRefreshLayout.autoRefresh();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLogInState(String data) {
        if ("login_out".equals(data)) {
            // Only the exact string login_out sets the flag; other string events are ignored.
            resetData = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a logout the channels are fetched again on resume, but only if the list is empty;
        // the flag is cleared on every resume either way.
        if (resetData) {
            if (mLiveTvBeans.size() == 0) {
                loadData(true);
            }
        }
        resetData = false;
    }

    //使用移动数据播放提醒
    @Subscribe(priority = 1)
    public void showPlayRemind(PlayRemindEvent event) {
        // Priority 1 makes this run before default-priority subscribers; delivery is cancelled
        // only when this fragment's player was playing, so otherwise the event reaches the others.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            viewHolder.mPrepareView.showNetWarning();
            SPUtils.getInstance().put("useMobileDataPlay", true);
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }

    @Subscribe
    public void play4GEvent(TvListPlay4GEvent event) {
        // Assumes startPlay has already set viewHolder.
        viewHolder.mPrepareView.showNetWarning();
        SPUtils.getInstance().put("useMobileDataPlay", true);
    }
}
