/*
 * Shows a paged list of column replays fetched by column id, with pull-to-refresh and load-more,
 * and highlights the entry that matches the program currently playing. The fragment registers with
 * the shared audio controller in onCreate and unregisters in onDestroy. While registered, the
 * controller's update callback re-runs the highlight. loadNetData fills reviewList, which the
 * adapter displays, and records the last item's end timestamp as the cursor for the next page.
 * Tapping an item either opens a TV column screen or loads the whole list into the player from
 * that item and opens the play screen.
 */
package com.eltevik.spring.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.PlayProgramActivity;
import com.eltevik.spring.activities.tv.TvColumnActivity;
import com.eltevik.spring.adapter.ColumnReviewAdapter;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.Media;
import com.eltevik.spring.events.PlayShowToastEvent;
import com.eltevik.spring.mediaplayer.IAudioPlayer;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ColumnReviewFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener, IAudioPlayer {

    public static final String COLUMN_TYPE = "column_type";

    // 栏目回看
    @BindView(R.id.empty_view)
    View emptView;
    @BindView(R.id.empty_view_desc)
    TextView tvMsg;
    @BindView(R.id.empty_view_tv)
    TextView tvTitle;
    @BindView(R.id.loading_view)
    View loadingView;
    @BindView(R.id.pull_refresh_list)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_lazy)
    ListView mListView;

    /**
     * End timestamp of the last loaded item; it is sent as the paging cursor only on load-more,
     * and only when it is positive.
     */
    private int fEndTimeStamp;
    /**
     * False makes the next successful load replace the list; true makes it append.
     */
    private boolean isAppend;
    private String mColumnId;
    private String mChannelId;
    /**
     * The adapter displays this same list instance, so every change here must be followed by
     * notifyDataSetChanged.
     */
    List<ColumnEntity> reviewList = new ArrayList<>();
    private ColumnReviewAdapter adapter;
    //栏目详情点击播放新，如果是电视栏目直接跳转到电视栏目分割页
    private int mColumnType;
    private SpringAudioServiceController springAudioServiceController;
    /**
     * Index in reviewList of the entry marked as playing, or -1 when none is marked.
     */
    private int lastPlayPosition = -1;

    public static ColumnReviewFragment newInstance(String columnId, String mediaId, int columnType) {
        ColumnReviewFragment fragment = new ColumnReviewFragment();
        Bundle bundle = new Bundle();
        // The mediaId stored under "media_id" is read back into mChannelId in onCreate.
        bundle.putString("column_id", columnId);
        bundle.putString("media_id", mediaId);
        bundle.putInt(COLUMN_TYPE, columnType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        mColumnId = getArguments().getString("column_id");
        mChannelId = getArguments().getString("media_id");
        mColumnType = getArguments().getInt(COLUMN_TYPE);
        springAudioServiceController = SpringAudioServiceController.getInstance();
        // Registered so update() is called back to refresh the playing highlight, until onDestroy
        // removes it.
        springAudioServiceController.addAudioPlayer(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        springAudioServiceController.removeAudioPlayer(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_template_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter wraps reviewList before the first request, so the response can fill the list
        // in place.
        adapter = new ColumnReviewAdapter(reviewList);
        //加载网络数据
        loadNetData();
        // Safe to set after starting the request, because onSuccess reads isAppend when it runs
        // later on the main thread, not when the request was built.
        isAppend = false;
        mListView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void loadNetData() {
        //查询栏目回看列表
        Map<String, String> map = new HashMap<>();
        map.put("columnid", mColumnId);
        // A first-page request sends only the column id; a load-more after a page ending at 5000
        // also sends timestamp=5000.
        if (isAppend && fEndTimeStamp > 0) {
            map.put("timestamp", fEndTimeStamp + "");
        }
        // The request runs on an IO thread and its result is delivered on the main thread, where
        // both refresh indicators are stopped whether it succeeds or fails.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .queryReviewList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<ColumnEntity>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<ColumnEntity>> listCommonResonseBean) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (listCommonResonseBean.getData() != null) {
                            List<ColumnEntity> columnEntityList = listCommonResonseBean.getData();
                            // An empty or missing page changes nothing: the list and cursor are
                            // kept, so a refresh that returns no items leaves the old entries in
                            // place.
                            if (adapter != null && columnEntityList != null && columnEntityList.size() > 0) {
                                if (!isAppend) {
                                    reviewList.clear();
                                }
                                reviewList.addAll(columnEntityList);
                                adapter.notifyDataSetChanged();
                                // The next load-more continues from this page's last item; for
                                // example, a page whose last end timestamp is 5000 sets the cursor
                                // to 5000.
                                fEndTimeStamp = columnEntityList.get(columnEntityList.size() - 1).getfEndTimeStamp();
                                showCurrentPlayStyle();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });


    }

    /*
  编辑当前播放的背景色
   */
    private void showCurrentPlayStyle() {
        // The entry is marked only while playing and only when the player was started from this
        // page, matched by class simple name. The loop then marks the entry whose program id
        // equals the current media's and unmarks every other entry.
        if (springAudioServiceController.isPlaying()) {
            String currentPlayPageName = springAudioServiceController.getCurrentPlayPageName();
            if (getClass().getSimpleName().equals(currentPlayPageName)) {
                Media currentMedia = springAudioServiceController.getCurrentMedia();
                for (int i = 0; i < reviewList.size(); i++) {
                    ColumnEntity columnEntity = reviewList.get(i);
                    if (columnEntity.getfProgramId().equals(currentMedia.getCurrentProgramId())) {
                        columnEntity.setOnPlaying(true);
                        lastPlayPosition = i;
                    } else {
                        columnEntity.setOnPlaying(false);
                    }
                }
                //避免刷新
                if (lastPlayPosition != -1) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // 未在播放时清除上次的播放标记
            if (lastPlayPosition != -1) {
                // The bounds check covers a list that shrank after a refresh; if it fails,
                // lastPlayPosition is left unchanged.
                if (lastPlayPosition < reviewList.size()) {
                    reviewList.get(lastPlayPosition).setOnPlaying(false);
                    adapter.notifyDataSetChanged();
                    lastPlayPosition = -1;
                }
            }
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the first page, which replaces the list.
        isAppend = false;
        loadNetData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more asks for the page after fEndTimeStamp and appends it.
        isAppend = true;
        loadNetData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For column type 18, the tapped program id is parsed as an int for the TV column screen,
        // and this throws NumberFormatException if the id is not numeric; other types play the
        // program.
        if (mColumnType == 18) {
            int programId = Integer.parseInt(reviewList.get(position).getfProgramId());
            TvColumnActivity.openTvColumnActivity(programId);
        } else {
            goToPlayProgram(position);
        }
    }

    private void goToPlayProgram(int pos) {
        // The player is reloaded only when nothing is loaded or a different program is current;
        // tapping the entry already playing just reopens the play screen.
        String programId = reviewList.get(pos).getfProgramId();
        Media currentMedia = springAudioServiceController.getCurrentMedia();
        EventBus.getDefault().post(new PlayShowToastEvent(true));
        if (currentMedia == null || !currentMedia.getCurrentProgramId().equals(programId)) {
            ArrayList<Media> mediaList = new ArrayList<>();
            // The whole list is converted to Media so the player holds every entry, starting at
            // pos.
            for (int j = 0; j < reviewList.size(); j++) {
                ColumnEntity columnEntity = reviewList.get(j);
                Media media = Media.fromColumnBean(columnEntity);
                // The label is the present time followed directly by the name, with no separator.
                media.setCurrentProgram(columnEntity.getfPresentTime() + columnEntity.getFName());
                media.setAlbumId(columnEntity.getfMediaId());
                mediaList.add(media);
            }
            springAudioServiceController.setFirstPlayOrder(true);
            springAudioServiceController.loadMedia(mediaList, pos);
            // Recording this class name lets showCurrentPlayStyle recognise that the player's
            // queue came from this page.
            springAudioServiceController.setCurrentPlayPageName(getClass().getSimpleName());
            // Moves the highlight from the previous entry to the tapped one straight away, without
            // waiting for the player's update callback.
            if (-1 != lastPlayPosition && lastPlayPosition < reviewList.size()) {
                reviewList.get(lastPlayPosition).setOnPlaying(false);
            }
            reviewList.get(pos).setOnPlaying(true);
            lastPlayPosition = pos;
            adapter.notifyDataSetChanged();
        }
        // Opens the play screen in both cases, passing the channel id, the position and the list.
        PlayProgramActivity.open(programId, mChannelId, pos, reviewList);
    }

    /**
     * Called by the controller while this fragment is registered, and re-applies the playing
     * highlight.
     */
    @Override
    public void update() {
        showCurrentPlayStyle();
    }

    /**
     * The remaining player callbacks have no effect on this list and are left empty.
     */
    @Override
    public void updateBuffer(int percent) {

    }


    @Override
    public void updateProgress() {

    }

    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public void BufferUpdateEnd() {

    }

    @Override
    public void playing(String contentTitle) {

    }

    @Override
    public void playFinish() {

    }

    @Override
    public void programChange() {

    }
}
