/*
 * Shows the audio play queue in a bottom sheet with controls for play order and loop mode.
 * initDialog inflates the layout, binds the views, gives the shared dataList to the adapter, and
 * reads the order and loop state from the SpringAudioServiceController singleton. While the dialog
 * is shown it is registered with the controller as an IAudioPlayer, and its update method marks
 * the playing item and scrolls to it. Toggling the order reverses dataList in place, stores the
 * order in the controller and posts a SoundNextPreviousEvent.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eltevik.spring.R;
import com.eltevik.spring.adapter.PlayListRecyclerAdapter;
import com.eltevik.spring.bean.Media;
import com.eltevik.spring.bean.PlayListBean;
import com.eltevik.spring.events.SoundNextPreviousEvent;
import com.eltevik.spring.mediaplayer.IAudioPlayer;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class PlayListDialog<T extends PlayListBean> extends BottomSheetDialog implements IAudioPlayer {


    @BindView(R.id.tv_playlist_type)
    TextView tvPlaylistType;
    @BindView(R.id.tv_playlist_loop_type)
    TextView tvPlaylistLoopType;
    @BindView(R.id.lv_playlist)
    RecyclerView lvPlaylist;
    @BindView(R.id.tv_playlist_close)
    TextView tvPlaylistClose;

    /**
     * true 上播顺序（按照最新集数排序）
     * false 默认 下播顺序
     */
    private boolean orderFlag;
    /**
     * Index in dataList of the item last found playing. It keeps its previous value when no item
     * matches.
     */
    private int playPosition;
    /**
     * The adapter receives this same instance, so the list is only cleared, filled or reversed in
     * place, each time followed by notifyDataSetChanged.
     */
    private List<T> dataList = new ArrayList<>();

    private PlayListRecyclerAdapter<T> recyclerAdapter;
    private SpringAudioServiceController springAudioServiceController;

    /**
     * Private; instances come only from from(Context).
     */
    private PlayListDialog(Context context) {
        super(context);
        initDialog();
    }

    private void initDialog() {
        // Calls super because every setContentView overload here is a no-op. ButterKnife.bind must
        // come after this so that the bound ids exist.
        super.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.layout_play_list_recycler, null));
        ButterKnife.bind(this);

        recyclerAdapter = new PlayListRecyclerAdapter<>(getContext(), dataList);

        lvPlaylist.setLayoutManager(new LinearLayoutManager(getContext()));
        lvPlaylist.setAdapter(recyclerAdapter);
        springAudioServiceController = SpringAudioServiceController.getInstance();
        orderFlag = springAudioServiceController.isPlayRiseOrder();
        setPlayOrderAndLoopType();
    }

    /**
     * 顺序类型
     */
    private void setPlayOrderAndLoopType() {

        int orderStrRes;
        int orderDwbRes;
        // setCompoundDrawables draws nothing without bounds, so each icon is sized to its
        // intrinsic size before it is attached.
        if (orderFlag) {
            orderStrRes = R.string.up_order;
            orderDwbRes = R.drawable.home_playlist_up;
        } else {
            orderStrRes = R.string.down_order;
            orderDwbRes = R.drawable.home_playlist_down;
        }

        tvPlaylistType.setText(orderStrRes);
        Drawable drawable2 = getContext().getResources().getDrawable(orderDwbRes);
        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
        tvPlaylistType.setCompoundDrawables(drawable2, null, null, null);

        //循环类型
        int loopStr;
        int loopDwbRes;
        // Play type 0 is list loop, 1 is single and 2 is random. The value is read fresh from the
        // controller, so the labels follow changePlayType.
        switch (springAudioServiceController.getPlayType()) {
            case 0:
                loopStr = R.string.list_loop;
                loopDwbRes = R.drawable.home_playlist_loop;
                break;
            case 1:
                loopStr = R.string.sing_play;
                loopDwbRes = R.drawable.home_playlist_one;
                break;
            case 2:
                loopStr = R.string.random_play;
                loopDwbRes = R.drawable.home_playlist_rand;
                break;
            default:
                loopStr = -1;
                loopDwbRes = -1;
                break;
        }
        tvPlaylistLoopType.setText(loopStr);
        Drawable drawable = getContext().getResources().getDrawable(loopDwbRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvPlaylistLoopType.setCompoundDrawables(drawable, null, null, null);
    }


    public static <T extends PlayListBean> PlayListDialog from(Context context) {
        return new PlayListDialog<>(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so controller callbacks reach the dialog
        // only while it is started.
        springAudioServiceController.addAudioPlayer(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        springAudioServiceController.removeAudioPlayer(this);
    }

    public PlayListDialog<T> setData(List<T> list) {
        // A null or empty list returns null instead of this, and the current items stay unchanged.
        if (list == null || list.size() <= 0) {
            return null;
        }
        dataList.clear();

        // When lastCompareWithFirstOrder() is false, the caller's own list is reversed before
        // copying. For example, [A, B, C] becomes [C, B, A] both for the caller and in dataList.
        if (!springAudioServiceController.lastCompareWithFirstOrder()) {
            Collections.reverse(list);
        }

        dataList.addAll(list);
        update();
        return this;
    }

    @Override
    public void update() {
        // With no current media, neither the playing flags nor the scroll position change.
        Media currentMedia = springAudioServiceController.getCurrentMedia();
        if (currentMedia == null) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {

            T t = dataList.get(i);

            // An item is marked playing only when its fId equals the current program id and the
            // controller is playing; every other item is cleared. playPosition ends at the last
            // match.
            if (t.getfId().equals(currentMedia.getCurrentProgramId()) && springAudioServiceController.isPlaying()) {
                t.setPlaing(true);
                playPosition = i;

            } else {
                t.setPlaing(false);
            }
        }

        recyclerAdapter.notifyDataSetChanged();

        //滚动
        lvPlaylist.scrollToPosition(playPosition);
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) lvPlaylist.getLayoutManager();

        // The cast relies on the LinearLayoutManager set in initDialog. An offset of 0 places the
        // playing row at the top of the list.
        mLayoutManager.scrollToPositionWithOffset(playPosition, 0);
    }


    /**
     * This and the other IAudioPlayer callbacks below are empty; only update refreshes the list.
     */
    @Override
    public void playing(String programName) {

    }

    @Override
    public void updateBuffer(int percent) {

    }


    @Override
    public void BufferUpdateEnd() {

    }

    @Override
    public void BufferUpdateStart() {

    }


    @Override
    public void programChange() {

    }

    @Override
    public void updateProgress() {

    }

    @Override
    public void playFinish() {

    }

    /**
     * The setContentView overloads are empty, so outside calls cannot replace the layout installed
     * in initDialog.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    }

    @Override
    public void setContentView(int layoutResID) {
    }

    @Override
    public void setContentView(View view) {
    }


    @OnClick({R.id.tv_playlist_type, R.id.tv_playlist_loop_type, R.id.tv_playlist_close})
    public void onViewClicked(View view) {
        // Each control first changes the controller state, then setPlayOrderAndLoopType redraws
        // the labels from that state.
        switch (view.getId()) {
            case R.id.tv_playlist_loop_type:
                springAudioServiceController.changePlayType();
                setPlayOrderAndLoopType();
                break;
            case R.id.tv_playlist_type:
                changePlayList();
                setPlayOrderAndLoopType();
                break;
            case R.id.tv_playlist_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /*
     * 上下播顺序
     */
    private void changePlayList() {
        orderFlag = !orderFlag;
        springAudioServiceController.setPlayOrder(orderFlag);
        EventBus.getDefault().post(new SoundNextPreviousEvent(orderFlag));
        // Reversing moves each item together with its playing flag, so only playPosition needs
        // recomputing. For example, with 5 items playing at index 1, it becomes 3.
        Collections.reverse(dataList);
        // May be null when no media is current yet; then playPosition is kept.
        Media currentMedia = springAudioServiceController.getCurrentMedia();
        for (int i = 0; i < dataList.size(); i++) {
            T t = dataList.get(i);
            if (currentMedia != null && t.getfId().equals(currentMedia.getCurrentProgramId()) && springAudioServiceController.isPlaying()) {
                // Reassigned only for a match while the controller is playing.
                playPosition = i;

            }
        }
        recyclerAdapter.notifyDataSetChanged();

        //滚动
        lvPlaylist.scrollToPosition(playPosition);
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) lvPlaylist.getLayoutManager();
        mLayoutManager.scrollToPositionWithOffset(playPosition, 0);
    }

    //删除的点击事件
    public PlayListDialog<T> setOnItemDelListener(PlayListRecyclerAdapter.ItemDelListener listener) {
        // Delegates to the adapter and returns this for chaining.
        recyclerAdapter.setOnItemDelListener(listener);
        return this;
    }

    /**
     * listView的点击
     */
    public PlayListDialog<T> setOnListItemClickListener(MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        recyclerAdapter.setOnItemClickListener(onItemClickListener);
        return this;
    }

}
