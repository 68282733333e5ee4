/*
 * Renders a radio station's columns as cards, each showing title, time range, host names, cover
 * picture and an upcoming, live or replay state worked out from the current time. The constructor
 * builds a Media list parallel to the columns and indexed by the same positions, and the play
 * button hands that list plus the row's position to SpringAudioServiceController. Holders register
 * with the controller as IAudioPlayer listeners while attached, so update() can switch the
 * play/pause icon when playback changes. Taps on the image or bottom area open either the live
 * chat room, logging in to the IM service first if needed, or the column screen.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.LiveChatActivity;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.Media;
import com.eltevik.spring.bean.RadioEntity;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.events.PlayShowToastEvent;
import com.eltevik.spring.mediaplayer.IAudioPlayer;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.DateUtil;
import com.eltevik.spring.utils.tool.HuaWeiImageUtil;
import com.eltevik.spring.utils.tool.TIMUtils;
import com.eltevik.spring.utils.tool.Util;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    private static final int RECORD_PLAY_TIME = 0x2711;
    private static final int UPLOAD_PLAY_TIME = 0x2712;
    private static final int UPLOAD_TIME = 1000 * 4;
    private static final String TAG = "CardAdapter";
    private int realWidth;
    private int realHeight;
    /**
     * Columns of mDataBean; each position here has a matching entry in medias.
     */
    private List<ColumnEntity> mList = null;
    /**
     * Taken from the parent in onCreateViewHolder and used by launchActivity to start the chat
     * screen; null until the first holder is created.
     */
    private Context context;
    private final Context mContext;
    /**
     * One Media per column, in column order; binds and setAnchorFlag change these entries in
     * place, and columnPlayPause passes the whole list to the player.
     */
    private final ArrayList<Media> medias;
    private final RadioEntity.DataBean mDataBean;
    private final int mPosition;
    private final int playLength =0;
    /**
     * Set through setAnchorFlag; "1" stops live media from taking the radio's other audio URL and
     * chat room id during bind.
     */
    String anchorFlag;

  public CardAdapter(Context context, int position, RadioEntity.DataBean dataBean) {

        this.mContext = context;
      this.mPosition = position;
      this.mDataBean = dataBean;
      mList = dataBean.getColumns();
      // Runs after mContext is set, since it reads the screen width through it.
      calculateSize();
      medias = new ArrayList<>();
      // A column whose media has no FM name inherits the radio's name, its id as album id, and its
      // other audio live URL.
      for (int i = 0; i < mList.size(); i++) {
          Media media = Media.fromColumnBean(mList.get(i));
          if (TextUtils.isEmpty(media.getMediaFM())){
              media.setMediaFM(dataBean.getFName());
              media.setAlbumId(dataBean.getFId());
              media.setFOtherAudioLiveUrl(dataBean.getFOtherAudioLiveUrl());
          }
          medias.add(media);
      }
  }

  //计算当前屏幕分辨率下的尺寸
  private void calculateSize() {
      // Example: a 1080-pixel-wide screen gives ratio 1.44, so realWidth = (int)(516 * 1.44) = 743
      // and realHeight = (int)(234 * 1.44) = 336.
      int screenWidth = ScreenUtils.getScreenWidth(mContext);
      float ratio = ((screenWidth / 750f));
      realWidth = (int) (516 * ratio);
      realHeight = (int) (234 * ratio);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      context = parent.getContext();
      LayoutInflater inflater = LayoutInflater.from(context);
      View view = inflater.inflate(R.layout.item_card, parent, false);
      View item_root = view.findViewById(R.id.item_root);
      ViewGroup.LayoutParams layoutParams = item_root.getLayoutParams();
      return new ViewHolder(view);
  }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
      super.onViewAttachedToWindow(holder);
        // refreshPlayButton reads holder.columnEntity.isLiving() before any null test, so this
        // relies on setData having run in onBindViewHolder. The holder stays registered for update()
        // callbacks until it is detached.
        refreshPlayButton(holder);
        SpringAudioServiceController.getInstance().addAudioPlayer(holder);

  }

    /**
     * 根据当前播放状态刷新播放按钮
     * @param holder
     */
    private void refreshPlayButton(ViewHolder holder) {
        ColumnEntity columnEntity=holder.columnEntity;
        // Non-live columns always show the non-realtime icon; live ones show pause only while the
        // controller is playing media whose id equals the column id as a string, and play
        // otherwise.
        if (columnEntity.isLiving()) {
            Media currentMedia = SpringAudioServiceController.getInstance().getCurrentMedia();
            if (columnEntity==null|| currentMedia == null
                    || !SpringAudioServiceController.getInstance().isPlaying()
                    || !String.valueOf(columnEntity.getFColumnId()).equals(currentMedia.getMediaId())){
                holder.ivPlayBtn.setImageResource(R.drawable.live_play);
            }else {
                holder.ivPlayBtn.setImageResource(R.drawable.live_pause);
            }
        } else {
            holder.ivPlayBtn.setImageResource(R.drawable.live_non_realtime);
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        refreshPlayButton(holder);
        // Removing the holder stops update() calls for a view off screen; a recycled holder is
        // added again on its next attach.
        SpringAudioServiceController.getInstance().removeAudioPlayer(holder);
    }

  @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The lambda captures position from this bind and reports it with the root view.
        holder.rootView.setOnClickListener((v)->{
            if (mOnItemClickListener!=null){
                mOnItemClickListener.onItemClick(holder.rootView,position);
            };
        });

        if (mList!=null){
            ColumnEntity columnEntity = mList.get(position);
            holder.setData(columnEntity,position);
            String fFontColor = columnEntity.getfFontColor();

            // Color.parseColor throws IllegalArgumentException on a bad value. The row then keeps
            // the layout's default colors.
            holder.title.setTextColor(holder.defTitleColors);
            holder.time.setTextColor(holder.defTimeColors);
            holder.predent.setTextColor(holder.defPredentColors);
            try {
                // The second check rejects whitespace-only values: "  " passes isEmpty but is
                // empty once trimmed.
                if (!TextUtils.isEmpty(fFontColor)&&!TextUtils.isEmpty(fFontColor.trim())){
                    fFontColor = fFontColor.trim();
                    holder.title.setTextColor(Color.parseColor(fFontColor));
                    holder.time.setTextColor(Color.parseColor(fFontColor));
                    holder.predent.setTextColor(Color.parseColor(fFontColor));
                }
            } catch (IllegalArgumentException e) {
                //解析fFontColor 出错
            }

            holder.title.setText(columnEntity.getFName());
            String endTime = columnEntity.getfEndTime();
            String startTime = columnEntity.getfStartTime();

            // Start and end are shown as stored, joined by a dash.
            holder.time.setText(startTime + "-" + endTime);

            List<UserHostBean> hosts = columnEntity.getHosts();
            StringBuilder sb = new StringBuilder();
            // Each host name is followed by one space, so hosts A and B give "A B " with a
            // trailing space, and no hosts give an empty string.
            if (hosts != null && hosts.size() > 0) {
                for (UserHostBean j : hosts) {
                    sb.append(j.getFHostName()).append(" ");
                }
            }

            holder.predent.setText(sb.toString());
            holder.ivPlayBtn.setTag(position);

            // The cast requires the play-state view's background to be an AnimationDrawable.
            AnimationDrawable anim = (AnimationDrawable) holder.ivPlayState.getBackground();
            String currentTime = DateUtil.getCurrentTime();
            // startCompare > 0 means upcoming, endCompare < 0 means replay, and anything else is live.
            int startCompare = DateUtil.compare_date(startTime, currentTime);
            int endCompare = DateUtil.compare_date(endTime, currentTime);
            if (startCompare > 0) {
                //待播
                holder.llPlaying.setVisibility(View.GONE);
                holder.tvPreplay.setVisibility(View.VISIBLE);
                if (anim.isRunning()) {
                    anim.stop();
                }
                holder.tvPreplay.setText("待播");

                //已播
            } else if (endCompare < 0) {
                //回听
                holder.llPlaying.setVisibility(View.GONE);
                holder.tvPreplay.setVisibility(View.VISIBLE);
                if (anim.isRunning()) {
                    anim.stop();
                }
                holder.tvPreplay.setText("回听");
                // Replay media gets type 3 and live media type 2 below; upcoming columns leave
                // their Media type as it was.
                medias.get(position).setType(3);
            } else {
                //播放中
                holder.llPlaying.setVisibility(View.VISIBLE);
                if (!anim.isRunning()) {
                    anim.start();
                }
                holder.tvPreplay.setVisibility(View.GONE);
                // A second tag keyed by the button id, set only for live rows, alongside the plain
                // tag set above.
                holder.ivPlayBtn.setTag(R.id.iv_play_btn, position);
                Media media = medias.get(position);
                media.setType(2);
                // Live media carries the radio's video live URL whatever anchorFlag holds.
                media.setADYVideoIsLive(mDataBean.getFVideoLiveUrl());

                // Unless anchorFlag is "1", the live media takes the radio's other audio URL and
                // chat room id. With "1", those keep their earlier values.
                if (!"1".equals(anchorFlag)) {
                    media.setFOtherAudioLiveUrl(mDataBean.getFOtherAudioLiveUrl());
                    media.setADYVideoId(mDataBean.getFChatRoomId());

                }

            }
            // Only a non-null rectangle picture is loaded, requested at 516 by 234 through
            // HuaWeiImageUtil.
            if (columnEntity.getFRectanglePicture() != null) {
                String url = columnEntity.getFRectanglePicture();
                LoadImageUtils.loadImage(holder.mImageView, HuaWeiImageUtil.getHuaweiImageUrl(url, 516, 234), R.drawable.placehold_column_long);
            }

            // The && short-circuits, so getCurrentMedia is read only while the controller is
            // playing; the column counts as playing only if that media's id equals its column id
            // as a string.
            columnEntity.setOnPlaying((SpringAudioServiceController.getInstance().isPlaying() && SpringAudioServiceController.getInstance().getCurrentMedia().getMediaId().equals(String.valueOf(columnEntity.getFColumnId()))) ?  true : false);
            if (columnEntity.isLiving()) {
                if (columnEntity.isOnPlaying()) {
                    holder.ivPlayBtn.setImageResource(R.drawable.live_pause);
                } else {
                    holder.ivPlayBtn.setImageResource(R.drawable.live_play);
                }
            } else {
                holder.ivPlayBtn.setImageResource(R.drawable.live_non_realtime);
            }
            // The holder handles clicks for all three views itself; see ViewHolder.onClick.
            holder.ivPlayBtn.setOnClickListener(holder);
            holder.mImageView.setOnClickListener(holder);
            holder.bottomView.setOnClickListener(holder);
        }
    }

    public void setAnchorFlag(String anchorFlag) {
        this.anchorFlag = anchorFlag;
        // Every Media is set to type 2; a later bind of a replay row sets its entry back to 3.
        StreamSupport.stream(medias).forEach(media -> media.setType(2));
    }

    /**
     * 跳转到直播间
     */
    private void launchActivity(View v, int position) {
        // Any open LiveChatActivity is finished first, so the new one replaces it.
        ActivityUtils.finishActivity(LiveChatActivity.class);
        Intent intent = new Intent(v.getContext(), LiveChatActivity.class);
        // The extras come from the radio, not the tapped column, so every live card opens the same
        // room, and position is not used.
        intent.putExtra("room_id", mDataBean.getFChatRoomId());
        intent.putExtra("media_id", mDataBean.getFId());
        intent.putExtra("live_url", mDataBean.getFVideoLiveUrl());
        intent.putExtra("source", "radio_list");
        // Uses the context captured in onCreateViewHolder rather than the tapped view's.
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 小卡片进入直播间
     */
    private void gotoLiveRoom(View v, int position) {
        // An empty login user means the IM SDK is not logged in; after a successful login the room
        // opens, and on error nothing happens.
        if (TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
            TIMUtils.timLogin(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    launchActivity(v, position);
                }

                @Override
                public void onError(int code, String s) {

                }
            });
        } else {
            launchActivity(v, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private OnItemClickListener mOnItemClickListener;

    private void goToPlayPro(int position, ColumnEntity column) {
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }


    /**
     * Holds one card's views and its bound column, handles the card's clicks, and receives
     * playback callbacks as an IAudioPlayer while attached.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, IAudioPlayer {
        public View rootView;
        private final ImageView ivPlayBtn;
        private final ImageView ivPlayState;
        public ImageView mImageView;
        TextView title;
        TextView tvPreplay;
        TextView time;
        TextView predent;
        LinearLayout llPlaying;
        private final View bottomView;
        /**
         * Text colors from the inflated layout, kept so each bind can reset a row that an earlier
         * column recolored.
         */
        private final ColorStateList defTitleColors;
        private final ColorStateList defTimeColors;
        private final ColorStateList defPredentColors;
        /**
         * Set by setData during bind; onClick, update() and refreshPlayButton read it.
         */
        private ColumnEntity columnEntity = null;
        /**
         * Position of the bound column, which also indexes medias for loadMedia.
         */
        private int mPosition;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            ivPlayBtn = view.findViewById(R.id.iv_play_btn);
            ivPlayState = view.findViewById(R.id.iv_play_anim);
            mImageView = view.findViewById(R.id.imageView);
            title =  view.findViewById(R.id.title);
            tvPreplay = view.findViewById(R.id.tv_preplay);
            time =  view.findViewById(R.id.time);
            predent = view.findViewById(R.id.predent);
            defTitleColors = title.getTextColors();
            defTimeColors = time.getTextColors();
            defPredentColors = predent.getTextColors();
            llPlaying = view.findViewById(R.id.ll_play_state);

            bottomView = view.findViewById(R.id.bottomView);
        }


        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.iv_play_btn:
                    // Live columns toggle playback; others open the column screen in review mode.
                    if (columnEntity.isLiving()) {
                        columnPlayPause(columnEntity, medias);
                    } else {
                        ColumnActivity.open(String.valueOf(columnEntity.getFColumnId()), "review");
                    }
                    break;

                case R.id.imageView:
                case R.id.bottomView:
                    // The tap is dropped when isFastClick returns false.
                    if (!Util.isFastClick()) return;
                    if (columnEntity.isLiving()) {
                        // The audio service is bound before the room opens.
                        SpringAudioServiceController.getInstance().bindAudioService(SpringApplication.getAppContext());
                        gotoLiveRoom(v,mPosition);
                    } else {
                        // The bottom area opens review mode and the image opens community mode.
                        ColumnActivity.open(String.valueOf(columnEntity.getFColumnId()), v.getId() == R.id.bottomView?"review":"community");
                    }
                    break;
            }
        }

        private void columnPlayPause( ColumnEntity column ,ArrayList<Media> medias) {
            SpringAudioServiceController serviceController = SpringAudioServiceController.getInstance();
            // Three cases: with nothing playing, the whole list loads at this position; with this
            // column playing, playback pauses; with other media playing, this column loads
            // instead. Each load posts a PlayShowToastEvent first.
            if (!serviceController.isPlaying()) {
                EventBus.getDefault().post(new PlayShowToastEvent(true));
                serviceController.loadMedia(medias, mPosition);
            } else {
                Media currentMedia = serviceController.getCurrentMedia();
                if (currentMedia.getMediaId().equals(String.valueOf(column.getFColumnId()))) {
                    serviceController.pause();
                } else {
                    EventBus.getDefault().post(new PlayShowToastEvent(true));
                    serviceController.loadMedia(medias, mPosition);
                }
            }

        }


        @Override
        public void updateProgress() {
        }

        /**
         * Same rules as refreshPlayButton. The controller calls this on holders registered in
         * onViewAttachedToWindow.
         */
        @Override
        public void update() {
            // Same rule as refreshPlayButton: pause icon only for a live column whose id matches
            // the media now playing.
            if (columnEntity.isLiving()) {
                Media currentMedia = SpringAudioServiceController.getInstance().getCurrentMedia();
                if (columnEntity==null|| currentMedia == null
                        || !SpringAudioServiceController.getInstance().isPlaying()
                        || !String.valueOf(columnEntity.getFColumnId()).equals(currentMedia.getMediaId())){
                    ivPlayBtn.setImageResource(R.drawable.live_play);
                }else {
                    ivPlayBtn.setImageResource(R.drawable.live_pause);
                }
            } else {
                ivPlayBtn.setImageResource(R.drawable.live_non_realtime);
            }
        }

        /**
         * Called from onBindViewHolder before any click or update can read these fields.
         */
        public void setData(ColumnEntity columnEntity, int mPosition) {
          this.columnEntity =columnEntity;
          this.mPosition = mPosition;
        }

        /**
         * The remaining playback callbacks are empty; cards react to playback only through
         * update().
         */
        @Override
        public void playing(String mediaId) {

        }

        @Override
        public void BufferUpdateEnd() {

        }

        @Override
        public void BufferUpdateStart() {

        }

        @Override
        public void playFinish() {

        }

        @Override
        public void updateBuffer(int percent) {
        }

        @Override
        public void programChange() {

        }
    }
}
