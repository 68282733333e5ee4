/*
 * Binds ReleaseTopicActivity's view fields to views in its layout and sends clicks on twelve of
 * them to the activity's single onViewClicked method, using Butter Knife's Utils lookups and
 * DebouncingOnClickListener. The constructor needs the activity's views to exist already, because
 * every lookup is required and throws if an id is missing or the view has another type. The twelve
 * clickable views are also kept in fields of this binding so that unbind can detach their
 * listeners. unbind then nulls every bound field on the activity and may run only once.
 */
package com.eltevik.spring.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.eltevik.spring.R;
import com.eltevik.spring.emoji.EmojiView;

public class ReleaseTopicActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and a null value marks the
   * binding as already released.
   */
  private ReleaseTopicActivity target;

  /**
   * Each view7f0a… field holds the one clickable view that got a listener in the constructor.
   * unbind uses these fields to remove each listener without looking the view up again; the twelve
   * fields match the twelve click registrations one to one.
   */
  private View view7f0a073f;

  private View view7f0a0596;

  private View view7f0a02f2;

  private View view7f0a0264;

  private View view7f0a0289;

  private View view7f0a0511;

  private View view7f0a02eb;

  private View view7f0a047e;

  private View view7f0a0162;

  private View view7f0a032d;

  private View view7f0a032f;

  private View view7f0a064f;

  /**
   * Searches from the window's decor view, so every bound id must be somewhere in the activity's
   * current view hierarchy.
   */
  public ReleaseTopicActivity_ViewBinding(ReleaseTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding runs in a fixed order. Plain fields go through findRequiredViewAsType. Clickable
   * fields are fetched with findRequiredView, cast separately, stored and given a listener. The
   * quoted description strings appear only in the exception text when a lookup or cast fails.
   */
  public ReleaseTopicActivity_ViewBinding(final ReleaseTopicActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and reused for the cast, the stored field and the listener, so
    // all three refer to the same instance.
    view = Utils.findRequiredView(source, R.id.tv_release_cancel, "field 'tvReleaseCancel' and method 'onViewClicked'");
    target.tvReleaseCancel = Utils.castView(view, R.id.tv_release_cancel, "field 'tvReleaseCancel'", TextView.class);
    view7f0a073f = view;
    // DebouncingOnClickListener suppresses clicks that come before the main thread gets to
    // re-enable clicking, so a quick double tap on cancel or send reaches onViewClicked once.
    // Every listener passes the clicked view, so the activity has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The send control is cast to ImageButton; the cast throws if the layout declares an unrelated
    // type under send_topic.
    view = Utils.findRequiredView(source, R.id.send_topic, "field 'sendTopic' and method 'onViewClicked'");
    target.sendTopic = Utils.castView(view, R.id.send_topic, "field 'sendTopic'", ImageButton.class);
    view7f0a0596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that are not clickable only need a typed reference, so this binding keeps no extra
    // field or listener for them.
    target.rlReleaseTitle = Utils.findRequiredViewAsType(source, R.id.rl_release_title, "field 'rlReleaseTitle'", RelativeLayout.class);
    target.etTextContent = Utils.findRequiredViewAsType(source, R.id.et_text_content, "field 'etTextContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_release_emot, "field 'ivReleaseEmot' and method 'onViewClicked'");
    target.ivReleaseEmot = Utils.castView(view, R.id.iv_release_emot, "field 'ivReleaseEmot'", ImageView.class);
    view7f0a02f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'tvInputNum'", TextView.class);
    // rlReleaseBottom is typed as ViewGroup, so any container class under rl_release_bottom passes
    // the cast.
    target.rlReleaseBottom = Utils.findRequiredViewAsType(source, R.id.rl_release_bottom, "field 'rlReleaseBottom'", ViewGroup.class);
    // The emoji panel and the keyboard panel root must be these exact classes or their subclasses
    // in the layout, or the typed lookup throws.
    target.emotionPannel = Utils.findRequiredViewAsType(source, R.id.emotion_pannel, "field 'emotionPannel'", EmojiView.class);
    target.panelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'panelRoot'", KPSwitchPanelLinearLayout.class);
    target.cbLivetopicSwitch = Utils.findRequiredViewAsType(source, R.id.cb_livetopic_switch, "field 'cbLivetopicSwitch'", CheckBox.class);
    target.tvReleaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_release_title, "field 'tvReleaseTitle'", TextView.class);
    target.tvSetLivetopic = Utils.findRequiredViewAsType(source, R.id.tv_set_livetopic, "field 'tvSetLivetopic'", TextView.class);
    target.cbCommentSwitch = Utils.findRequiredViewAsType(source, R.id.cb_comment_switch, "field 'cbCommentSwitch'", CheckBox.class);
    target.tvForbidComment = Utils.findRequiredViewAsType(source, R.id.tv_forbid_comment, "field 'tvForbidComment'", TextView.class);
    target.ivReleasePic = Utils.findRequiredViewAsType(source, R.id.iv_release_pic, "field 'ivReleasePic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'ivAudio' and method 'onViewClicked'");
    target.ivAudio = Utils.castView(view, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    view7f0a0264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view7f0a0289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The audio row container is clickable as well as ivAudio and ivDelete, so taps on the row
    // itself also reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_audio, "field 'rlAudio' and method 'onViewClicked'");
    target.rlAudio = Utils.castView(view, R.id.rl_audio, "field 'rlAudio'", RelativeLayout.class);
    view7f0a0511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.ivChoseAudio = Utils.findRequiredViewAsType(source, R.id.iv_chose_audio, "field 'ivChoseAudio'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onViewClicked'");
    target.ivRecord = Utils.castView(view, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    view7f0a02eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recordTxt = Utils.findRequiredViewAsType(source, R.id.record_txt, "field 'recordTxt'", TextView.class);
    // mRecord is bound to the id record and ivRecord to iv_record; they are separate views with
    // separate ids.
    target.mRecord = Utils.findRequiredViewAsType(source, R.id.record, "field 'mRecord'", ImageView.class);
    // The play and delete controls of the recording area use the ids playrecord and delete.
    // onViewClicked therefore sees those ids, not ids that match the field names.
    view = Utils.findRequiredView(source, R.id.playrecord, "field 'mPlayRecord' and method 'onViewClicked'");
    target.mPlayRecord = Utils.castView(view, R.id.playrecord, "field 'mPlayRecord'", ImageView.class);
    view7f0a047e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.frRecord = Utils.findRequiredViewAsType(source, R.id.fr_record, "field 'frRecord'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDeleteRecord' and method 'onViewClicked'");
    target.mDeleteRecord = Utils.castView(view, R.id.delete, "field 'mDeleteRecord'", ImageView.class);
    view7f0a0162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // rlAudioRecord is bound to the id audio, which is not the rl_audio container bound above.
    target.rlAudioRecord = Utils.findRequiredViewAsType(source, R.id.audio, "field 'rlAudioRecord'", RelativeLayout.class);
    target.ivVideoThumb = Utils.findRequiredViewAsType(source, R.id.iv_video_thumb, "field 'ivVideoThumb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_video_delete, "field 'ivVideoDelete' and method 'onViewClicked'");
    target.ivVideoDelete = Utils.castView(view, R.id.iv_video_delete, "field 'ivVideoDelete'", ImageView.class);
    view7f0a032d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_play, "field 'ivVideoPlay' and method 'onViewClicked'");
    target.ivVideoPlay = Utils.castView(view, R.id.iv_video_play, "field 'ivVideoPlay'", ImageView.class);
    view7f0a032f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.llTopicContainer = Utils.findRequiredViewAsType(source, R.id.ll_topic_container, "field 'llTopicContainer'", LinearLayout.class);
    target.communityTipsTv = Utils.findRequiredViewAsType(source, R.id.communityTipsTv, "field 'communityTipsTv'", TextView.class);
    // The tips close icon is the last clickable binding and the only one in the community tips
    // area.
    view = Utils.findRequiredView(source, R.id.tipsDeleteIv, "field 'tipsDeleteIv' and method 'onViewClicked'");
    target.tipsDeleteIv = Utils.castView(view, R.id.tipsDeleteIv, "field 'tipsDeleteIv'", ImageView.class);
    view7f0a064f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This is the last lookup. If any earlier lookup threw, the activity keeps only the fields set
    // before that point.
    target.communityTipsLl = Utils.findRequiredViewAsType(source, R.id.communityTipsLl, "field 'communityTipsLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReleaseTopicActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All view fields on the activity are cleared; activity code that reads them after unbind gets
    // null.
    target.tvReleaseCancel = null;
    target.sendTopic = null;
    target.rlReleaseTitle = null;
    target.etTextContent = null;
    target.ivReleaseEmot = null;
    target.tvInputNum = null;
    target.rlReleaseBottom = null;
    target.emotionPannel = null;
    target.panelRoot = null;
    target.cbLivetopicSwitch = null;
    target.tvReleaseTitle = null;
    target.tvSetLivetopic = null;
    target.cbCommentSwitch = null;
    target.tvForbidComment = null;
    target.ivReleasePic = null;
    target.ivAudio = null;
    target.tvAudio = null;
    target.ivDelete = null;
    target.rlAudio = null;
    target.ivVideo = null;
    target.ivChoseAudio = null;
    target.ivRecord = null;
    target.recordTxt = null;
    target.mRecord = null;
    target.mPlayRecord = null;
    target.frRecord = null;
    target.mDeleteRecord = null;
    target.rlAudioRecord = null;
    target.ivVideoThumb = null;
    target.ivVideoDelete = null;
    target.ivVideoPlay = null;
    target.rlVideo = null;
    target.llTopicContainer = null;
    target.communityTipsTv = null;
    target.tipsDeleteIv = null;
    target.communityTipsLl = null;

    // Each listener is removed before its reference is dropped. The anonymous listener captures
    // the activity, so a view that outlives the activity would otherwise keep it reachable.
    view7f0a073f.setOnClickListener(null);
    view7f0a073f = null;
    view7f0a0596.setOnClickListener(null);
    view7f0a0596 = null;
    view7f0a02f2.setOnClickListener(null);
    view7f0a02f2 = null;
    view7f0a0264.setOnClickListener(null);
    view7f0a0264 = null;
    view7f0a0289.setOnClickListener(null);
    view7f0a0289 = null;
    view7f0a0511.setOnClickListener(null);
    view7f0a0511 = null;
    view7f0a02eb.setOnClickListener(null);
    view7f0a02eb = null;
    view7f0a047e.setOnClickListener(null);
    view7f0a047e = null;
    view7f0a0162.setOnClickListener(null);
    view7f0a0162 = null;
    view7f0a032d.setOnClickListener(null);
    view7f0a032d = null;
    view7f0a032f.setOnClickListener(null);
    view7f0a032f = null;
    view7f0a064f.setOnClickListener(null);
    view7f0a064f = null;
  }
}
