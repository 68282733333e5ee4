/*
 * Binds the live room screen's views to the fields of a LiveChatActivity and routes clicks to its
 * onViewClicked. The constructor looks up each view by id under the source view and assigns it to
 * the matching field. It then looks up the 22 click ids a second time and gives each one a
 * debouncing listener that calls onViewClicked with the clicked view. unbind reverses both steps,
 * and it may run only once per binding. The binding depends on every listed id being present in
 * the inflated layout; a missing view or a view of another type throws during construction, not
 * later at use.
 */
package com.eltevik.spring.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;
import com.eltevik.spring.gift.SendGiftView;
import com.eltevik.spring.gift.SmallGift;
import com.eltevik.spring.views.RoundView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Connects the live room's views to the activity; the views of the @OnClick list send their clicks
 * to onViewClicked. unbind undoes both.
 */
public class LiveChatActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here marks the binding as already
   * released.
   */
  private LiveChatActivity target;

  /**
   * The views that received click listeners, kept so unbind can detach exactly those views.
   */
  private View[] clickViews;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found. This requires setContentView to have been called first.
   */
  public LiveChatActivity_ViewBinding(LiveChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. Lookups that fail throw, and the description string
   * only goes into that error message.
   */
  public LiveChatActivity_ViewBinding(final LiveChatActivity target, View source) {
    this.target = target;

    // Each field assignment finds the view by id and casts it to the declared type, throwing if
    // the view is absent or of another type.
    target.rlLivePlayer = Utils.findRequiredViewAsType(source, R.id.rl_live_player, "field 'rlLivePlayer'", RelativeLayout.class);
    target.bgLivePlay = Utils.findRequiredViewAsType(source, R.id.bg_live_play, "field 'bgLivePlay'", ImageView.class);
    target.llLiveController = Utils.findRequiredViewAsType(source, R.id.ll_live_controller, "field 'llLiveController'", LinearLayout.class);
    target.ivSwitchVideoVoice = Utils.findRequiredViewAsType(source, R.id.iv_switch_video_voice, "field 'ivSwitchVideoVoice'", ImageView.class);
    target.llLiveCount = Utils.findRequiredViewAsType(source, R.id.ll_live_count, "field 'llLiveCount'", LinearLayout.class);
    target.tvLiveCollect = Utils.findRequiredViewAsType(source, R.id.tv_live_collect, "field 'tvLiveCollect'", TextView.class);
    target.rlLiveChatContinueClick = Utils.findRequiredViewAsType(source, R.id.rl_live_chat_continue_click, "field 'rlLiveChatContinueClick'", RelativeLayout.class);
    // RoundView, SendGiftView and SmallGift are app widget classes; the cast demands the layout
    // uses exactly these (or subclasses).
    target.roundViewGiftLiveChat = Utils.findRequiredViewAsType(source, R.id.roundView_gift_live_chat, "field 'roundViewGiftLiveChat'", RoundView.class);
    target.sendGiftViewLiveChat = Utils.findRequiredViewAsType(source, R.id.sendGiftView_live_chat, "field 'sendGiftViewLiveChat'", SendGiftView.class);
    target.smallGiftTwo = Utils.findRequiredViewAsType(source, R.id.small_gift_two, "field 'smallGiftTwo'", SmallGift.class);
    target.smallGiftThree = Utils.findRequiredViewAsType(source, R.id.small_gift_three, "field 'smallGiftThree'", SmallGift.class);
    target.smallGiftOne = Utils.findRequiredViewAsType(source, R.id.small_gift_one, "field 'smallGiftOne'", SmallGift.class);
    // The three gift count labels pair with the three SmallGift views above by suffix (one, two,
    // three).
    target.giftCountTwo = Utils.findRequiredViewAsType(source, R.id.tv_gift_count_two, "field 'giftCountTwo'", TextView.class);
    target.giftCountThree = Utils.findRequiredViewAsType(source, R.id.tv_gift_count_three, "field 'giftCountThree'", TextView.class);
    target.giftCountOne = Utils.findRequiredViewAsType(source, R.id.tv_gift_count_one, "field 'giftCountOne'", TextView.class);
    target.tv_topic_name = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tv_topic_name'", TextView.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.sl_topic = Utils.findRequiredViewAsType(source, R.id.sl_topic, "field 'sl_topic'", ScrollView.class);
    target.ivCloseCurtopic = Utils.findRequiredViewAsType(source, R.id.iv_close_curtopic, "field 'ivCloseCurtopic'", ImageView.class);
    target.ivLiveNewTopic = Utils.findRequiredViewAsType(source, R.id.iv_live_new_topic, "field 'ivLiveNewTopic'", ImageView.class);
    // The player surface must be a TXCloudVideoView in the layout for this cast to succeed.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
    target.tvProgramListenBack = Utils.findRequiredViewAsType(source, R.id.tv_program_listen_back, "field 'tvProgramListenBack'", TextView.class);
    target.rlLiveHost = Utils.findRequiredViewAsType(source, R.id.rl_live_host, "field 'rlLiveHost'", RelativeLayout.class);
    target.ivLiveTopic = Utils.findRequiredViewAsType(source, R.id.iv_live_topic, "field 'ivLiveTopic'", ImageView.class);
    // Bound as a plain View, with no cast, so any view type with this id is accepted.
    target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    target.rlLiveOffline = Utils.findRequiredViewAsType(source, R.id.rl_live_offline, "field 'rlLiveOffline'", RelativeLayout.class);
    target.ivRefreshRetry = Utils.findRequiredViewAsType(source, R.id.iv_refresh_retry, "field 'ivRefreshRetry'", ImageView.class);
    target.tvOfflineInstruct = Utils.findRequiredViewAsType(source, R.id.tv_offline_instruct, "field 'tvOfflineInstruct'", TextView.class);
    target.ivPlayPause = Utils.findRequiredViewAsType(source, R.id.iv_play_pause, "field 'ivPlayPause'", ImageView.class);
    target.activityLivePlayer = Utils.findRequiredViewAsType(source, R.id.activity_live_player, "field 'activityLivePlayer'", RelativeLayout.class);
    target.rlLiveTop = Utils.findRequiredViewAsType(source, R.id.rl_live_top, "field 'rlLiveTop'", RelativeLayout.class);
    target.ivLiveMsg = Utils.findRequiredViewAsType(source, R.id.iv_live_msg, "field 'ivLiveMsg'", ImageView.class);
    target.llLiveCurtopic = Utils.findRequiredViewAsType(source, R.id.ll_live_curtopic, "field 'llLiveCurtopic'", LinearLayout.class);
    target.ivLiveFullscreen = Utils.findRequiredViewAsType(source, R.id.iv_live_fullscreen, "field 'ivLiveFullscreen'", ImageView.class);
    target.llPlayPauseTop = Utils.findRequiredViewAsType(source, R.id.ll_play_pause_top, "field 'llPlayPauseTop'", LinearLayout.class);
    target.ivPlayPauseTop = Utils.findRequiredViewAsType(source, R.id.iv_play_pause_top, "field 'ivPlayPauseTop'", ImageView.class);
    target.tvPlayState = Utils.findRequiredViewAsType(source, R.id.tv_play_state, "field 'tvPlayState'", TextView.class);
    target.ivLiveOpenPic = Utils.findRequiredViewAsType(source, R.id.iv_live_open_pic, "field 'ivLiveOpenPic'", ImageView.class);
    target.tvColumnCommunity = Utils.findRequiredViewAsType(source, R.id.tv_column_community, "field 'tvColumnCommunity'", TextView.class);
    target.mLlColumnListenBg = Utils.findRequiredViewAsType(source, R.id.ll_column_listen_bg, "field 'mLlColumnListenBg'", LinearLayout.class);
    target.ivLiveGiftFull = Utils.findRequiredViewAsType(source, R.id.iv_live_gift_full, "field 'ivLiveGiftFull'", ImageView.class);
    target.ivLiveEmotFull = Utils.findRequiredViewAsType(source, R.id.iv_live_emot_full, "field 'ivLiveEmotFull'", ImageView.class);
    target.ivLiveInputFull = Utils.findRequiredViewAsType(source, R.id.iv_live_input_full, "field 'ivLiveInputFull'", ImageView.class);
    target.llLiveInputFull = Utils.findRequiredViewAsType(source, R.id.ll_live_input_full, "field 'llLiveInputFull'", LinearLayout.class);
    target.tvLiveColumnNameTop = Utils.findRequiredViewAsType(source, R.id.tv_live_column_name_top, "field 'tvLiveColumnNameTop'", TextView.class);
    target.tvLiveColumnName = Utils.findRequiredViewAsType(source, R.id.tv_live_column_name, "field 'tvLiveColumnName'", TextView.class);
    target.ivLiveBack = Utils.findRequiredViewAsType(source, R.id.iv_live_back, "field 'ivLiveBack'", ImageView.class);
    target.ivLiveShareTop = Utils.findRequiredViewAsType(source, R.id.iv_live_share_top, "field 'ivLiveShareTop'", ImageView.class);
    target.tvLiveDuring = Utils.findRequiredViewAsType(source, R.id.tv_live_during, "field 'tvLiveDuring'", TextView.class);
    target.rlLiveOfflineBottom = Utils.findRequiredViewAsType(source, R.id.rl_live_offline_bottom, "field 'rlLiveOfflineBottom'", RelativeLayout.class);
    target.ivLiveReturn = Utils.findRequiredViewAsType(source, R.id.iv_live_return, "field 'ivLiveReturn'", ImageView.class);
    target.ivOfflinePic = Utils.findRequiredViewAsType(source, R.id.iv_offline_pic, "field 'ivOfflinePic'", ImageView.class);
    target.tvOfflineHint = Utils.findRequiredViewAsType(source, R.id.tv_offline_hint, "field 'tvOfflineHint'", TextView.class);
    // One of the few snake_case fields; the field name in the activity must match exactly as
    // written here.
    target.iv_live_collection = Utils.findRequiredViewAsType(source, R.id.iv_live_collection, "field 'iv_live_collection'", ImageView.class);
    target.tvLiveJoin = Utils.findRequiredViewAsType(source, R.id.tv_live_join, "field 'tvLiveJoin'", TextView.class);
    // 22 click targets. iv_live_more is the only one without a bound field; it exists in the
    // layout only for clicks. The others are looked up again here even though most already sit in
    // fields.
    int[] clickIds = {R.id.iv_refresh_retry, R.id.rl_live_offline_bottom, R.id.iv_play_pause_top, R.id.iv_live_open_pic, R.id.iv_switch_video_voice, R.id.iv_live_emot_full, R.id.tv_column_community, R.id.tv_program_listen_back, R.id.iv_live_input_full, R.id.iv_live_share_top, R.id.iv_live_topic, R.id.iv_live_return, R.id.iv_live_back, R.id.video_view, R.id.iv_live_msg, R.id.iv_live_more, R.id.iv_play_pause, R.id.iv_live_new_topic, R.id.iv_close_curtopic, R.id.iv_live_fullscreen, R.id.iv_live_collection, R.id.iv_live_gift_full};
    // Sized from clickIds so the index i lines up between the id list and the stored views.
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      // A missing click target throws here as well, so every one of the 22 ids must be in the
      // layout.
      clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
      // DebouncingOnClickListener drops a further click that arrives before the previous one has
      // been handled, so rapid double taps reach onViewClicked only once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // The clicked view is passed through so onViewClicked can switch on its id.
          target.onViewClicked(clicked);
        }
      });
    }
  }

  /**
   * Must be called at most once per binding, typically when the activity is torn down.
   */
  @Override
  public void unbind() {
    LiveChatActivity target = this.target;
    // A second call finds target already null and throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that even a failure partway through leaves the binding marked
    // as released.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity no longer holds views
    // after unbinding.
    target.rlLivePlayer = null;
    target.bgLivePlay = null;
    target.llLiveController = null;
    target.ivSwitchVideoVoice = null;
    target.llLiveCount = null;
    target.tvLiveCollect = null;
    target.rlLiveChatContinueClick = null;
    target.roundViewGiftLiveChat = null;
    target.sendGiftViewLiveChat = null;
    target.smallGiftTwo = null;
    target.smallGiftThree = null;
    target.smallGiftOne = null;
    target.giftCountTwo = null;
    target.giftCountThree = null;
    target.giftCountOne = null;
    target.tv_topic_name = null;
    target.fl_content = null;
    target.sl_topic = null;
    target.ivCloseCurtopic = null;
    target.ivLiveNewTopic = null;
    target.videoView = null;
    target.tvProgramListenBack = null;
    target.rlLiveHost = null;
    target.ivLiveTopic = null;
    target.view_bg = null;
    target.rlLiveOffline = null;
    target.ivRefreshRetry = null;
    target.tvOfflineInstruct = null;
    target.ivPlayPause = null;
    target.activityLivePlayer = null;
    target.rlLiveTop = null;
    target.ivLiveMsg = null;
    target.llLiveCurtopic = null;
    target.ivLiveFullscreen = null;
    target.llPlayPauseTop = null;
    target.ivPlayPauseTop = null;
    target.tvPlayState = null;
    target.ivLiveOpenPic = null;
    target.tvColumnCommunity = null;
    target.mLlColumnListenBg = null;
    target.ivLiveGiftFull = null;
    target.ivLiveEmotFull = null;
    target.ivLiveInputFull = null;
    target.llLiveInputFull = null;
    target.tvLiveColumnNameTop = null;
    target.tvLiveColumnName = null;
    target.ivLiveBack = null;
    target.ivLiveShareTop = null;
    target.tvLiveDuring = null;
    target.rlLiveOfflineBottom = null;
    target.ivLiveReturn = null;
    target.ivOfflinePic = null;
    target.tvOfflineHint = null;
    target.iv_live_collection = null;
    target.tvLiveJoin = null;

    // Detaching the listeners drops the anonymous listeners, which capture target, so the views no
    // longer keep the activity reachable.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Released together with target; after this the binding holds no views.
    clickViews = null;
  }
}
