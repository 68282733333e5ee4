/*
 * Lists an album's sounds and keeps the playing-row highlight in step with the shared audio
 * controller. The constructor registers the adapter as an audio player with the
 * SpringAudioServiceController singleton. Its update and programChange callbacks both run
 * changeData, which flags the bean matching the current media while playback is active and then
 * redraws. Tapping a row maps all sounds to Media, stops current playback, and loads and plays the
 * list from the tapped position. It then opens PlayProgramActivity with the same list. When a
 * PageHelper is set, its sort direction decides the first play order.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.PlayProgramActivity;
import com.eltevik.spring.bean.Media;
import com.eltevik.spring.bean.PageHelper;
import com.eltevik.spring.bean.SoundBean;
import com.eltevik.spring.mediaplayer.IAudioPlayer;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.MediaUtils;
import com.eltevik.spring.utils.tool.NumberUtils;
import com.eltevik.spring.utils.tool.SongUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * 专辑声音列表中的数据显示
 */
public class SoundAdapter extends CommonAdapter<SoundBean> implements IAudioPlayer, MultiItemTypeAdapter.OnItemClickListener {

    private SpringAudioServiceController audioController;
    private PageHelper pageHelper;

    public SoundAdapter(Context context, List<SoundBean> datas) {
        super(context, R.layout.fragment_album_detail_item, datas);
        audioController = SpringAudioServiceController.getInstance();
        audioController.addAudioPlayer(this);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(ViewHolder holder, SoundBean soundBean, int position) {
        holder.setText(R.id.positionTv, soundBean.getfOrderNo() + "");
        holder.setText(R.id.soundNameTv, soundBean.getFName());
        holder.setText(R.id.playTv, NumberUtils.getNumberFormatCharacter(soundBean.getFPlayNum()));
        holder.setText(R.id.TimeDurationTv, SongUtils.getDurationSecod(soundBean.getFDuration()));
        TextView positionTv = holder.getView(R.id.positionTv);
        ImageView animIv = holder.getView(R.id.animIv);
        // The animIv background in the row layout must be an AnimationDrawable or this cast
        // throws.
        AnimationDrawable frameAnim = (AnimationDrawable) animIv.getBackground();
        if (soundBean.isPlaing()) {
            holder.setTextColor(R.id.soundNameTv, mContext.getResources().getColor(R.color.text_color_selected));
            animIv.setVisibility(View.VISIBLE);
            positionTv.setVisibility(View.INVISIBLE);
            // The running checks keep rebinding from restarting or re-stopping the frame
            // animation.
            if (!frameAnim.isRunning()) frameAnim.start();
        } else {
            holder.setTextColor(R.id.soundNameTv, mContext.getResources().getColor(R.color.main_text_color));
            positionTv.setVisibility(View.VISIBLE);
            if (frameAnim.isRunning()) frameAnim.stop();
            animIv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void update() {
        changeData();
    }

    @Override
    public void programChange() {
        changeData();
    }

    public void changeData() {
        Media currentMedia = audioController.getCurrentMedia();
        // With no current media id, the flags are left as they are and rows are only redrawn.
        if (currentMedia == null || TextUtils.isEmpty(currentMedia.getMediaId())) {
            notifyDataSetChanged();
            return;
        }
        // forEach is terminal, so every flag is written before notifyDataSetChanged. Example: if
        // the current id is "a" and the player is playing, only the bean with id "a" is flagged.
        // If playback is paused, none is flagged.
        StreamSupport.stream(mDatas).parallel().forEach(n -> n.setPlaing(n.getFId().equals(currentMedia.getMediaId())&&audioController.isPlaying()));
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        playPosition(position);
        // The cast needs the list given to the constructor to be an ArrayList.
        PlayProgramActivity.open("from_sound", (ArrayList<SoundBean>) mDatas, position);
    }

    public void playPosition(int position) {
        // Sort direction 0 sets first play order to true; any other value sets it to false.
        if (pageHelper != null) audioController.setFirstPlayOrder(pageHelper.getSortDirection() == 0);
        // The mapping keeps list order, so position still points at the tapped sound inside
        // medias.
        ArrayList<Media> medias = StreamSupport.stream(mDatas).map(Media::fromSoundBean).collect(Collectors.toCollection(ArrayList::new));
        notifyDataSetChanged();
        ActivityUtils.getTopActivity();
        // Any playing media is stopped before the new list is loaded and played.
        if (this.audioController != null && this.audioController.isPlaying()) this.audioController.stop();
        MediaUtils.checkDownloadMedia(medias);
        audioController.loadMedia(medias, position);
        audioController.play();
    }

    public void setPageHelper(PageHelper pageHelper) {
        this.pageHelper = pageHelper;
    }

    /**
     * These callbacks are empty; rows change only through update and programChange.
     */
    @Override
    public void playing(String type) {

    }

    @Override
    public void updateProgress() {

    }

    @Override
    public void updateBuffer(int progress) {

    }

    @Override
    public void playFinish() {

    }

    @Override
    public void BufferUpdateEnd() {

    }

    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
