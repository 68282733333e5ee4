/*
 * Shows a bottom-anchored action sheet of up to eight buttons whose labels, icons and meaning are
 * chosen in onCreate from intent extras: a live preview, a sound item, another user's home page,
 * or a topic or column. onViewClicked routes each tap by button id and then re-checks the same
 * source flags. A tap either calls a helper that sends a server request (collect, focus, comment,
 * live, top) or returns a result code, often with "type" and "state" extras, and finishes.
 * setToggleState keeps a button's icon and label in step with a boolean flag, and the request
 * callbacks flip those flags. Share data arrives as a sticky EventBus event once onStart registers
 * the activity. Topping a topic goes through a reusable dialog whose title is limited to 22
 * characters by a TextWatcher.
 */
package com.eltevik.spring.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.MoreListShare;
import com.eltevik.spring.bean.ShareParam;
import com.eltevik.spring.bean.TopicRefreshEvent;
import com.eltevik.spring.bean.VideoCollectEventBean;
import com.eltevik.spring.bean.VideoFocusEventBean;
import com.eltevik.spring.emoji.EmojiView;
import com.eltevik.spring.events.BigTextEvent;
import com.eltevik.spring.interfaces.JNTV;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.CollectUtils;
import com.eltevik.spring.utils.FocusUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.BigTextUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MoreListActivity";

    public static final int CALL_PHONE = 8;
    public static final int MORE = 9;
    /**
     * The two RESULT_ values go to setResult as custom result codes: 5 from the hotline slot and 4
     * from the timer slot in the preview and sound layouts. Callers must compare resultCode
     * against these rather than RESULT_OK.
     */
    public static final int RESULT_HOT_LINE = 5;
    public static final int RESULT_Time = 4;

    /**
     * The bound TextViews are generic slots whose meaning depends on the layout picked in
     * onCreate. For example, more_collect reads 分享 in the preview layout, 收藏 for a sound and 关注 on
     * a user page.
     */
    @BindView(R.id.more_collect)
    TextView moreCollect;

    @BindView(R.id.more_radio)
    TextView moreRadio;

    @BindView(R.id.more_introduct)
    TextView moreIntroduct;

    @BindView(R.id.more_home)
    TextView moreHome;

    @BindView(R.id.more_report)
    TextView moreReport;

    /**
     * These fields are named after other roles: shareLink is the more_accusate report slot and
     * renrenfriends is the more_firstepage home slot. onCreate makes both visible and enabled only
     * for the topic, preview and sound layouts.
     */
    @BindView(R.id.more_accusate)
    TextView shareLink;

    @BindView(R.id.more_firstepage)
    TextView renrenfriends;

    @BindView(R.id.more_share)
    TextView moreShare;

    @BindView(R.id.more_cancel)
    TextView moreCancel;

    /**
     * Made visible only when the non-live preview layout hides moreReport.
     */
    @BindView(R.id.more_empty)
    TextView moreEmpty;

    @BindView(R.id.ll_more_all)
    LinearLayout llMoreAll;
    @BindView(R.id.ll_more_platform)
    LinearLayout llMorePlatform;

    /**
     * Flags are seeded from intent extras in onCreate. The request callbacks flip isCollect,
     * isFocused, isLive, isTop and isAllowComment, and the new value goes back to the caller in
     * the "state" extra.
     */
    private boolean isCollect;
    private boolean isFromUser;
    private boolean isFocused;
    private boolean isFromLive;
    private boolean allowDownload;
    private boolean soundPlaying;
    public boolean isFromTopicDetail;

    /**
     * 是否是社区管理员
     */
    public boolean isManager;

    /**
     * 0:审核中 1:审核通过  2：审核不通过
     */
    public int checkStatus;

    private boolean isTop;
    private boolean isLive;
    private boolean isAllowComment;
    private boolean mForbiddenUser;
    private boolean isLandscape;
    private int restTimelength;
    /**
     * Built lazily by setTopTopic and reused on later opens; topOpt and the dialog's cancel button
     * close it.
     */
    private Dialog topDialog;
    /**
     * Kept so that setTopTopic can detach the previous keyboard listener before attaching a new
     * one on each open.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * from_preview and from_sound select the two media layouts. Any other value, including null,
     * falls through to the user-page or topic/column handling.
     */
    private String mSource;
    private String mObjId;
    /**
     * objectId and objectType identify what CollectUtils acts on. By default they are the column
     * id and column type. For a topic they are the topic id and type 1, and for a sound they are
     * mObjId and type 2.
     */
    private String columnId;
    private String objectId;
    private String topicId;
    private String mAlbumId;
    private String mCreaterId;
    private String mContent;
    public String mMedia_id;
    /**
     * Scratch label written by each setToggleState call just before that call puts it on the
     * chosen slot.
     */
    private String title;
    private String phoneNum;

    /**
     * The default 19 never reaches a request, because onCreate overwrites it with the column type
     * before any click can happen.
     */
    private String objectType = "19";
    private int mColumnType;
    private EditText etTextContent;
    private TextView tvInputNum;
    private ImageView sendBtn;
    /**
     * Read once in onCreate. commentSwit, liveOpt and topOpt take the user id from it, and those
     * paths are only reached after LoginUtils.loginToDo returns true.
     */
    private LoginUserEntity loginUser;
    private ShareParam shareParam;
    private MoreListShare shareBean;
    /**
     * 解决频繁操作收藏/取消收藏,在回调完成后，才允许进行下一次操作
     */
    private boolean taskOver = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_list);
        ButterKnife.bind(this);
        // Full width, wrap-content height and bottom gravity make the activity sit as a bottom
        // sheet over its caller.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        //初始化参数
        Intent intent = getIntent();
        // In landscape the root layout is stretched to fill its parent instead of keeping its
        // layout size.
        isLandscape = intent.getBooleanExtra("is_landscape", false);
        if (isLandscape) {
            llMoreAll.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mObjId = intent.getStringExtra("objid");
        columnId = intent.getStringExtra("columnId");
        phoneNum = intent.getStringExtra("hotline_phone");
        topicId = intent.getStringExtra("topic_id");
        mAlbumId = intent.getStringExtra("album_id");
        mContent = intent.getStringExtra("topic_content");
        mCreaterId = intent.getStringExtra("creater_id");
        isCollect = intent.getBooleanExtra("isCollect", false);
        allowDownload = intent.getBooleanExtra("allow_download", false);
        isLive = intent.getBooleanExtra("isLive", false);
        isTop = intent.getBooleanExtra("isTop", false);
        isFocused = intent.getBooleanExtra("isFocused", false);
        mForbiddenUser = intent.getBooleanExtra("black_user", false);
        isAllowComment = intent.getBooleanExtra("isAllowComment", false);
        mSource = intent.getStringExtra("source");
        isFromUser = intent.getBooleanExtra("from_user", false);
        isFromLive = intent.getBooleanExtra("from_live", false);
        isFromTopicDetail = intent.getBooleanExtra("from_topic_detail", false);
        soundPlaying = intent.getBooleanExtra("sound_playing", false);
        restTimelength = intent.getIntExtra("rest_timelength", -1);
        mMedia_id = intent.getStringExtra("Media_ID");
        isManager = intent.getBooleanExtra("isManager", false);
        checkStatus = intent.getIntExtra("checkStatus", 0);
        mColumnType = intent.getIntExtra("ColumnType", 0);
        // objectType starts as the column type, so ColumnType 3 gives "3". The topic and sound
        // branches below replace both objectId and objectType.
        objectType = String.valueOf(mColumnType);
        objectId = columnId;
        // A non-empty column id is enough to draw the current collect state on moreCollect.
        if (!TextUtils.isEmpty(objectId)) {
            setToggleState(isCollect, "collect");
        }
        // A topic id turns on the topic layout: five toggles are drawn, the report and home slots
        // are enabled, and collecting targets the topic with type 1. This runs before the source
        // checks, so a preview or sound source relabels the same slots afterwards.
        if (null != topicId) {
            setToggleState(isCollect, "collect");
            setToggleState(isLive, "live");
            setToggleState(isTop, "top");
            setToggleState(isFocused, "focuse");
            setToggleState(isAllowComment, "comment");
            shareLink.setVisibility(View.VISIBLE);
            renrenfriends.setVisibility(View.VISIBLE);
            shareLink.setEnabled(true);
            renrenfriends.setEnabled(true);
            objectId = topicId;
            objectType = "1";
        }
        // Preview layout: titles, views and icons are parallel arrays, so index i of each
        // describes one button. onViewClicked relies on this order; for example moreCollect shares
        // and moreHome opens the timer.
        if ("from_preview".equals(mSource)) { //直播预览页面
            TextView[] textViews;  //TextView数组
            String[] titleStrings; //标题字符串
            int[] iconResIds;  //图标

            // Slot 5 (moreReport) becomes a font switch only when opened from live. If big text is
            // on it offers 标准字体, otherwise 大号字体. Other preview callers get the history icon, and
            // the slot is then hidden in favour of moreEmpty.
            boolean isBigText = BigTextUtils.getmTextInstance().getBigText(); //大字制
            int fontOrHistoryIcon = R.drawable.ic_more_history;
            String fontOrHistoryTitle = "收听历史";
            if (isFromLive) { //是否从直播进入
                fontOrHistoryIcon = R.drawable.more_font;
                fontOrHistoryTitle = "标准字体";
                if (!isBigText) {
                    fontOrHistoryIcon = R.drawable.more_font_1;
                    fontOrHistoryTitle = "大号字体";
                }
                titleStrings = new String[]{"分享", "栏目回听", "所属频率", "栏目热线", "定时关闭", fontOrHistoryTitle, "投诉举报", "返回首页"};
            } else {
                titleStrings = new String[]{"分享", "栏目回听", "所属频率", "栏目热线", "定时关闭", fontOrHistoryTitle, "投诉举报", "返回首页"}; //标题字符串
                moreReport.setVisibility(View.GONE);
                moreEmpty.setVisibility(View.VISIBLE);
            }
            textViews = new TextView[]{moreCollect, moreShare, moreRadio, moreIntroduct, moreHome, moreReport, shareLink, renrenfriends};
            iconResIds = new int[]{R.drawable.ic_more_share, R.drawable.ic_more_topic, R.drawable.ic_more_radio, R.drawable.ic_more_hotline, R.drawable.ic_more_clock_off, fontOrHistoryIcon, R.drawable.ic_more_report, R.drawable.ic_more_home};  //图标
            renrenfriends.setVisibility(View.VISIBLE);
            shareLink.setVisibility(View.VISIBLE);
            shareLink.setEnabled(true);
            renrenfriends.setEnabled(true);
            // A non-empty saved minute in the clockalarm preferences means a sleep timer is
            // running, so the timer slot switches to 定时已开启 with the clock-on icon.
            String minute = getSharedPreferences("clockalarm", Context.MODE_PRIVATE).getString("minute", "");
            for (int i = 0; i < titleStrings.length; i++) {
                if ("定时关闭".equals(titleStrings[i])) {
                    if (!TextUtils.isEmpty(minute)) {
                        titleStrings[i] = "定时已开启";
                        iconResIds[i] = R.drawable.ic_more_clock_on;
                    }
                }
                textViews[i].setCompoundDrawablesWithIntrinsicBounds(0, iconResIds[i], 0, 0);
                textViews[i].setText(titleStrings[i]);
            }
        } else if ("from_sound".equals(mSource)) {
            TextView[] textViews;  //TextView数组
            String[] titleStrings; //标题字符串
            int[] iconResIds;  //图标
            // The sound layout uses the same eight slots. Here the timer also counts as running
            // when select_timelength is true, even with no saved minute.
            titleStrings = new String[]{"收藏", "分享", "所属专辑", "下载", "定时关闭", "收听历史", "投诉举报", "返回首页"}; //标题字符串
            textViews = new TextView[]{moreCollect, moreShare, moreRadio, moreIntroduct, moreHome, moreReport, shareLink, renrenfriends};
            iconResIds = new int[]{R.drawable.ic_more_uncollect, R.drawable.ic_more_share, R.drawable.ic_more_album, R.drawable.ic_more_download, R.drawable.ic_more_clock_off, R.drawable.ic_more_history, R.drawable.ic_more_report, R.drawable.ic_more_home};  //图标
            renrenfriends.setVisibility(View.VISIBLE);
            shareLink.setVisibility(View.VISIBLE);
            shareLink.setEnabled(true);
            renrenfriends.setEnabled(true);

            SharedPreferences clockRefPre = getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
            String minute = clockRefPre.getString("minute", "");
            boolean selectTimelength = clockRefPre.getBoolean("select_timelength", false);
            for (int i = 0; i < titleStrings.length; i++) {
                if ("定时关闭".equals(titleStrings[i])) {
                    if (!TextUtils.isEmpty(minute) || selectTimelength) {
                        titleStrings[i] = "定时已开启";
                        iconResIds[i] = R.drawable.ic_more_clock_on;
                    }
                }
                textViews[i].setCompoundDrawablesWithIntrinsicBounds(0, iconResIds[i], 0, 0);
                textViews[i].setText(titleStrings[i]);
            }
            // The collect slot is redrawn after the loop, because the loop always writes the
            // uncollected icon at index 0.
            if (isCollect) {
                setToggleState(true, "collect");
            } else {
                setToggleState(false, "collect");
            }
            // When downloads are not allowed, the download slot keeps its title but gets the
            // undownload icon. Its click handler then ignores the tap.
            if (!allowDownload) {
                moreIntroduct.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_more_undownload, 0, 0);
            }
            objectId = mObjId;
            objectType = "2";

        } else if (isFromUser) { //他人主页页面
            TextView[] textViews;  //TextView数组
            String[] titleStrings; //标题字符串
            int[] iconResIds;  //图标
            titleStrings = new String[]{"关注", "分享", "私信", "加人黑名单", "投诉举报", "返回首页"}; //标题字符串
            textViews = new TextView[]{moreCollect, moreShare, moreRadio, moreIntroduct, moreHome, moreReport};
            iconResIds = new int[]{R.drawable.ic_more_unfocuse, R.drawable.ic_more_share, R.drawable.ic_private_msg_clickable, R.drawable.ic_black_user_unadd, R.drawable.ic_more_report, R.drawable.ic_more_home};  //图标
            for (int i = 0; i < titleStrings.length; i++) {
                textViews[i].setCompoundDrawablesWithIntrinsicBounds(0, iconResIds[i], 0, 0);
                textViews[i].setText(titleStrings[i]);
            }
            setToggleState(isFocused, "focuse");
            setToggleState(mForbiddenUser, "black_user");
            setToggleState(mForbiddenUser, "private_msg");
        }
        loginUser = LoginUserUtil.getLoginUser();
    }

    /**
     * Sticky subscription: EventBus hands over the last posted MoreListShare as soon as onStart
     * registers. This means shareBean is filled before the first tap if the caller posted one
     * beforehand.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void shareEvent(MoreListShare moreListShare) {
        shareBean = moreListShare;
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }

    @Override
    protected void setStatusView() {
    }

    @Override
    protected void onStart() {
        // The isRegistered guard stops a restart from registering twice. Unregistering waits until
        // onDestroy, so events still arrive while the activity is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 根据状态切换对应按钮的图标和文字
     */
    private void setToggleState(boolean b, String event) {
        // Each event name picks a target slot, an icon and a label for the on and off states. For
        // example, ("top", true) draws ic_more_topped with 已置顶 on moreIntroduct. The names handled
        // are collect, focuse, top, live, comment, private_msg and black_user.
        Drawable drawable = null;
        TextView attentionTv;
        if (b) {
            //已设置，设为状态
            switch (event) {
                case "collect":
                    drawable = getResources().getDrawable(R.drawable.ic_more_collected);
                    attentionTv = moreCollect;
                    title = "已收藏";
                    break;
                // Focus sits on moreCollect for a user page and on moreHome in the topic layout,
                // matching where onViewClicked handles it.
                case "focuse":
                    drawable = getResources().getDrawable(R.drawable.personal_more_concern_2);
                    if (isFromUser) {
                        attentionTv = moreCollect;
                    } else {
                        attentionTv = moreHome;
                    }
                    title = "已关注";
                    break;
                case "top":
                    drawable = getResources().getDrawable(R.drawable.ic_more_topped);
                    attentionTv = moreIntroduct;
                    title = "已置顶";
                    break;
                case "live":
                    drawable = getResources().getDrawable(R.drawable.ic_more_live);
                    attentionTv = moreRadio;
                    title = "已设置";
                    break;
                // For comment, true (comments allowed) shows 禁止评论 and false shows 已禁止.
                case "comment":
                    drawable = getResources().getDrawable(R.drawable.ic_more_commentable);
                    attentionTv = moreReport;
                    title = "禁止评论";
                    break;
                case "private_msg":
                    drawable = getResources().getDrawable(R.drawable.ic_privatemsg_unclick);
                    attentionTv = moreRadio;
                    title = "私信";
                    break;
                case "black_user":
                    drawable = getResources().getDrawable(R.drawable.ic_black_user_added);
                    attentionTv = moreIntroduct;
                    title = "已加入";
                    break;
                default:
                    attentionTv = null;
                    break;
            }
        } else {
            //没有设置，设为默认
            switch (event) {
                case "collect":
                    drawable = getResources().getDrawable(R.drawable.ic_more_uncollect);
                    attentionTv = moreCollect;
                    title = "收藏";
                    break;
                case "focuse":
                    drawable = getResources().getDrawable(R.drawable.ic_more_unfocuse);
                    if (isFromUser) {
                        attentionTv = moreCollect;
                    } else {
                        attentionTv = moreHome;
                    }
                    title = "关注";
                    break;
                case "top":
                    drawable = getResources().getDrawable(R.drawable.ic_more_untop);
                    attentionTv = moreIntroduct;
                    title = "置顶话题";
                    break;
                case "live":
                    drawable = getResources().getDrawable(R.drawable.ic_more_unlive);
                    attentionTv = moreRadio;
                    title = "设为直播话题";
                    break;
                case "comment":
                    drawable = getResources().getDrawable(R.drawable.ic_more_uncomment);
                    attentionTv = moreReport;
                    title = "已禁止";
                    break;
                case "private_msg":
                    drawable = getResources().getDrawable(R.drawable.ic_privatemsg_clickable);
                    attentionTv = moreRadio;
                    title = "私信";
                    break;
                case "black_user":
                    drawable = getResources().getDrawable(R.drawable.ic_black_user_unadd);
                    attentionTv = moreIntroduct;
                    title = "加人黑名单";
                    break;
                default:
                    attentionTv = null;
                    break;
            }
        }

        // Bounds are set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant used in onCreate, uses the drawable's own bounds. Here the width is the
        // intrinsic width and the height is the minimum height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        attentionTv.setCompoundDrawables(null, drawable, null, null);
        attentionTv.setText(title);
    }

    /**
     * One handler serves nine buttons. Because a slot means different things per layout, each
     * branch re-checks mSource, isFromUser and topicId to decide which action the tap stands for.
     */
    @OnClick({R.id.more_collect, R.id.more_radio, R.id.more_firstepage, R.id.more_share, R.id.more_cancel, R.id.more_introduct, R.id.more_home, R.id.more_accusate, R.id.more_report})
    public void onViewClicked(View view) {
        int id = view.getId();
        // In the preview layout this slot is 分享. From a topic detail it is gated on checkStatus: 1
        // shares, while 0, 2 and other values only show a toast. On a user page it is 关注, and
        // otherwise it is 收藏.
        if (id == R.id.more_collect) {//收藏
            if ("from_preview".equals(mSource)) { //预览页面
                if (isFromTopicDetail) {
                    switch (checkStatus) {
                        case 0:
                            ToastUtils.showShort("审核中，暂不支持分享");
                            break;
                        case 1:
                            shareMethod();
                            break;
                        case 2:
                            ToastUtils.showShort("审核未通过，暂不支持分享");
                            break;
                        default:
                            ToastUtils.showShort("审核状态异常，暂不支持分享");
                            break;
                    }
                } else {
                    shareMethod();
                }
            } else if (isFromUser) { //从他人主页进入
                focuseOpt("focuse");
            } else {
                // taskOver blocks a new collect request until the callback of the previous one
                // runs, whether that call succeeded or failed. This stops quick taps from sending
                // overlapping toggles.
                if (!taskOver) {
                    ToastUtils.showShort("操作过于频繁，请稍后再试");
                    return;
                }
                taskOver = false;
                // isCollect is passed as the current state. Only on success is it flipped and
                // returned to the caller as state, with type set_collect.
                CollectUtils.collect(objectId, isCollect, objectType, baseBean -> {
                    taskOver = true;
                    if (baseBean.isSuccess()) {
                        isCollect = !isCollect;
                        Intent intent = new Intent();
                        intent.putExtra("state", isCollect);
                        intent.putExtra("type", "set_collect");
                        setResult(RESULT_OK, intent);
                        finish();
                        // The event id is objectId parsed as an int, so objectId must be a decimal
                        // integer string here, otherwise parseInt throws NumberFormatException.
                        EventBus.getDefault().post(new VideoCollectEventBean(Integer.parseInt(objectId), isCollect));
                    } else {
                        String msg = baseBean.getMessage();
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showDownloadCustomToast(msg);
                        }
                    }
                });
            }
        } else if (id == R.id.more_share) {//栏目回听，分享
            // Outside preview this is the 分享 slot. It does nothing until share data has arrived,
            // and any checkStatus other than 0 or 1 counts as rejected. In preview it is 栏目回听 and
            // just returns source=community.
            Log.d(TAG, "onViewClicked: 栏目回听");
            if (!"from_preview".equals(mSource)) {
                if (shareBean != null) {
                    if (isFromTopicDetail) {
                        switch (checkStatus) {
                            case 0:
                                ToastUtils.showShort("审核中，不能分享");
                                break;
                            case 1:
                                shareMethod();
                                break;
                            default:
                                ToastUtils.showShort("审核未通过，不能分享");
                                break;
                        }
                    } else {
                        shareMethod();
                    }
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("source", "community");
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == R.id.more_radio) {//所属频率，私信
            // Preview 所属频率 opens ChannelActivity when a media id was given, and otherwise returns
            // a bare RESULT_OK. The sheet closes either way.
            if ("from_preview".equals(mSource)) {
                if (mMedia_id != null) {
                    ChannelActivity.open(mMedia_id, mColumnType);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            } else if (isFromUser) {
                //判断是否进入私信页面
                if (!mForbiddenUser) {
                    Intent intent = new Intent();
                    intent.putExtra("type", "c2c");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
            // Without a topic the slot just returns RESULT_OK. With a topic it toggles the
            // live-topic state after a login check.
            if (topicId == null) {
                setResult(RESULT_OK);
                finish();
            } else {
                //设为直播话题
                if (LoginUtils.loginToDo(this, false)) {
                    liveOpt();
                } else {
                    ToastUtils.showCustomeShortToast("请先登录");
                }
            }
            }
        } else if (id == R.id.more_introduct) { //栏目热线，设为置顶话题，加入黑名单
            if ("from_preview".equals(mSource)) {
                // Preview 栏目热线 returns RESULT_HOT_LINE (5) with no Intent data.
                setResult(RESULT_HOT_LINE);
                finish();
            } else if (isFromUser) {
                if (LoginUtils.loginToDo(this, false)) {
                    // mForbiddenUser is passed as the current blacklist state. The callback
                    // reports type black_user and closes the sheet.
                    JNTV.setBlackUserOpt(mObjId, mForbiddenUser, () -> {
                        Intent intent = new Intent();
                        intent.putExtra("type", "black_user");
                        setResult(RESULT_OK, intent);
                        finish();
                    });
                } else {
                    ToastUtils.showCustomeShortToast("请先登录");
                }
            } else if ("from_sound".equals(mSource)) {
                // Sound-layout download slot: it only closes the sheet when downloads are allowed;
                // otherwise the tap does nothing.
                if (allowDownload) {
                    finish();
                }
            } else {
                // For a column without a topic this returns tag=summary. For a topic, an already
                // topped topic is untopped at once through topOpt, while topping needs manager
                // rights and goes through the title dialog.
                if (topicId == null) {
                    Intent intent = new Intent();
                    intent.putExtra("tag", "summary");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    //设置话题置顶，或取消置顶话题
                    if (LoginUtils.loginToDo(this, false)) {
                        if (isTop) {
                            //取消置顶
                            topOpt();
                        } else {
                            if (isManager) {
                                //设置置顶
                                setTopTopic(view);
                            } else {
                                ToastUtils.showShort("非社区管理员，暂无此权限");
                            }
                        }
                    } else {
                        ToastUtils.showCustomeShortToast("请先登录");
                    }
                }
            }
        } else if (id == R.id.more_home) { //定时关闭，举报，返回首页，关注
            // In the media layouts this slot is the timer and returns RESULT_Time (4). On a user
            // page it opens the user report screen when logged in and closes the sheet either way.
            // For a column it goes home, and for a topic it toggles focus.
            if ("from_preview".equals(mSource) || "from_sound".equals(mSource)) {
                setResult(RESULT_Time);
                finish();
            } else if (isFromUser) {
                if (LoginUtils.loginToDo(view.getContext(), false)) {
                    //举报页面
                    ReportActivity.open(mObjId, ReportActivity.TYPE_USER);
                }
                finish();
            } else if (topicId == null) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                //设为关注
                focuseOpt("set_focuse");
            }
        } else if (id == R.id.more_report) { //投诉举报，禁止评论，字体切换
            if ("from_preview".equals(mSource) || "from_sound".equals(mSource)) {
                // Only a live caller toggles big text. It stores the flipped value and posts
                // BigTextEvent with it, and the sheet closes in every media case.
                if (isFromLive) {
                    if (BigTextUtils.getmTextInstance().getBigText()) {
                        BigTextUtils.getmTextInstance().setBigText(false);
                        EventBus.getDefault().post(new BigTextEvent(false));
                    } else {
                        BigTextUtils.getmTextInstance().setBigText(true);
                        EventBus.getDefault().post(new BigTextEvent(true));
                    }
                }
                finish();
            } else if (isFromUser) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                if (topicId == null) {
                    // A column is reported with its column type as the type string; for example,
                    // ColumnType 3 becomes "3".
                    if (LoginUtils.loginToDo(view.getContext(), false)) {
                        //打开举报页面
                        ReportActivity.open(columnId, mColumnType + "");
                    }
                    finish();
                } else {
                    //禁止评论
                    if (LoginUtils.loginToDo(this, false)) {
                        // The comment switch needs an approved topic. The pending and rejected
                        // states close the sheet after their toast, while an unknown status leaves
                        // it open.
                        switch (checkStatus) {
                            case 0:
                                ToastUtils.showShort("审核中，暂不允许此操作");
                                finish();
                                break;
                            case 1:
                                commentSwit();
                                break;
                            case 2:
                                ToastUtils.showShort("审核未通过，不允许此操作");
                                finish();
                                break;
                            default:
                                ToastUtils.showShort("审核异常，不允许此操作");
                                break;
                        }
                    } else {
                        ToastUtils.showCustomeShortToast("请先登录");
                    }
                }
            }
        } else if (id == R.id.more_accusate) { //投诉举报
            // The report type follows the layout. In the topic fallback, mObjId is replaced by
            // topicId so the report targets the topic. The sheet closes after the attempt even if
            // the user is not logged in.
            if (LoginUtils.loginToDo(view.getContext(), false)) {
                String type;
                if ("from_preview".equals(mSource)) {
                    type = ReportActivity.TYPE_REVIEW;
                } else if ("from_sound".equals(mSource)) {
                    type = ReportActivity.TYPE_VOICE;
                } else {
                    mObjId = topicId;
                    type = ReportActivity.TYPE_TOPIC;
                }
                if (isFromTopicDetail) {
                    switch (checkStatus) {
                        case 0:
                            ToastUtils.showShort("审核中，暂不允许此操作");
                            break;
                        case 1:
                            //打开举报界面
                            ReportActivity.open(mObjId, type);
                            break;
                        case 2:
                            ToastUtils.showShort("审核未通过，不允许此操作");
                            break;
                        default:
                            ToastUtils.showShort("审核异常，不允许此操作");
                            break;
                    }
                } else {
                    ReportActivity.open(mObjId, type);
                }
            }
            finish();
        } else if (id == R.id.more_firstepage) {
            //返回首页
            if (topicId != null || "from_preview".equals(mSource) || "from_sound".equals(mSource)) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        } else if (id == R.id.more_cancel) {
            finish();
        }
    }

    /**
     * 分享
     */
    private void shareMethod() {
        // Without share data the tap does nothing and the sheet stays open. Otherwise
        // ShareListActivity takes over with the share fields and this sheet closes.
        if (shareBean != null) {
            ShareListActivity.open(MoreListActivity.this, shareBean.getIcon(), shareBean.getTitle(), shareBean.getContent(), shareBean.getIndex(), shareBean.getUrl(), shareBean.getId(), isLandscape, shareBean.dynamicData);
            finish();
        }
    }

    /**
     * 关注，设置关注
     *
     * @param tag focuse/set_focuse
     */
    private void focuseOpt(String tag) {
        // The callback flips isFocused each time FocusUtils invokes it, then replies by tag.
        // focuse (user page) redraws the slot and returns plain RESULT_OK. set_focuse (topic)
        // returns the new state with type set_focuse. Both post VideoFocusEventBean with mObjId
        // parsed as an int.
        FocusUtils.onFocus(mObjId, isFocused, baseBean -> {
            isFocused = !isFocused;
            if (tag.equals("focuse")) {//用户进入关注状态
                setToggleState(isFocused, "focuse");
                setResult(RESULT_OK);
                finish();
            }
            if (tag.equals("set_focuse")) {
                Intent intent = new Intent();
                intent.putExtra("state", isFocused);
                intent.putExtra("type", "set_focuse");
                setResult(RESULT_OK, intent);
                finish();
            }
            EventBus.getDefault().post(new VideoFocusEventBean(Integer.parseInt(mObjId), isFocused));
        });

    }

    /**
     * 禁止评论开关
     */
    private void commentSwit() {
        Observable<CommonResonseBean> observable;
        // isAllowComment picks the endpoint: if comments are allowed they are closed, otherwise
        // opened. The flag is flipped only in onSuccess, and the new value returns as state with
        // type set_comment.
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", loginUser.getUser_id());
        map.put("topicid", topicId);
        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
        if (isAllowComment) {
            observable = retrofitInterface.closeTopicComment(map);
        } else {
            observable = retrofitInterface.openTopicComment(map);
        }
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // onSuccess can show a toast and finish the activity.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean commonResonseBean) {
                        String tip;
                        if (isAllowComment) {
                            isAllowComment = false;
                            tip = "禁止评论成功";
                        } else {
                            isAllowComment = true;
                            tip = "设置允许评论成功";
                        }
                        ToastUtils.showShort(tip);
                        Intent intent = new Intent();
                        intent.putExtra("state", isAllowComment);
                        intent.putExtra("type", "set_comment");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * 设置置顶话题
     */
    private void setTopTopic(View view) {
        // The dialog is built once and kept. Later opens show it again and look up its views
        // afresh, so the view fields always point at the current dialog.
        if (topDialog == null) {
            topDialog = DialogUtil.customDialogWithLayout(view.getContext(), R.layout.activity_release_topic, Gravity.BOTTOM, true);
        }
        topDialog.setCancelable(false); //不可取消
        topDialog.show();
        TextView tvTopicTitle = topDialog.findViewById(R.id.tv_release_title);
        TextView tvRelaseTip = topDialog.findViewById(R.id.tv_set_livetopic);
        tvInputNum = topDialog.findViewById(R.id.tv_input_num);
        etTextContent = topDialog.findViewById(R.id.et_text_content);
        sendBtn = topDialog.findViewById(R.id.send_topic);
        TextView tvReleaseCancel = topDialog.findViewById(R.id.tv_release_cancel);
        ImageView ivReleaseEmot = topDialog.findViewById(R.id.iv_release_emot);
        CheckBox cbLiveTopicSwitch = topDialog.findViewById(R.id.cb_livetopic_switch);
        EmojiView emotionPanel = topDialog.findViewById(R.id.emotion_pannel);
        KPSwitchPanelLinearLayout panelRoot = topDialog.findViewById(R.id.panel_root);

        cbLiveTopicSwitch.setVisibility(View.GONE);
        tvTopicTitle.setText("置顶话题");
        // Removing before adding keeps exactly one watcher on the field, however many times the
        // dialog is opened.
        etTextContent.removeTextChangedListener(watcher);
        etTextContent.addTextChangedListener(watcher);
        tvReleaseCancel.setOnClickListener(this);
        emotionPanel.setEditText(etTextContent);
        //键盘显示监听
        if (keyboardListener != null) {
            // The keyboard listener from a previous open is detached first, so listeners do not
            // pile up on the activity.
            KeyboardUtil.detach((Activity) view.getContext(), keyboardListener);
        }
        keyboardListener = KeyboardUtil.attach((Activity) view.getContext(), panelRoot, isShowing -> {
            // When the keyboard shows, a visible emoji panel is hidden and the toggle shows the
            // emoji icon. When the keyboard hides, the toggle shows the keyboard icon.
            if (isShowing) {
                ivReleaseEmot.setImageResource(R.drawable.rt_emotion);
                if (panelRoot.getVisibility() == View.VISIBLE) {
                    panelRoot.setVisibility(View.GONE);
                }
            } else {
                ivReleaseEmot.setImageResource(R.drawable.rt_keyboard);
            }
        });
        KPSwitchConflictUtil.attach(panelRoot, ivReleaseEmot, etTextContent, null);
        //设置置顶标题
        //利用原话题内容 情况来显示
        if (TextUtils.isEmpty(mContent)) {//原先话题没有内容
            etTextContent.setHint("设置置顶标题");
            sendBtn.setImageResource(R.drawable.live_topic_send_4);
            tvInputNum.setText("22字");
            tvInputNum.setTextColor(getResources().getColor(R.color.text_color_hint));
        } else {
            if (mContent.length() > 22) {
                etTextContent.setText(mContent.substring(0, 22));
            } else {
                etTextContent.setText(mContent);
            }
            int length = etTextContent.getText().length();
            sendBtn.setImageResource(R.drawable.live_topic_send_3);
            tvInputNum.setText((22 - length) + "字");
            tvInputNum.setTextColor(getResources().getColor(R.color.text_color_hint));
            etTextContent.setSelection(length);
        }
        sendBtn.setOnClickListener(this);
        tvRelaseTip.setText("最多可输入22字");
        tvRelaseTip.setTextColor(getResources().getColor(R.color.bg_red));
    }

    /**
     * 直播话题操作
     */
    private void liveOpt() {
        // Same pattern as commentSwit: isLive picks cancel or bind, and the request also carries
        // columnid. isLive is flipped only on success and returned as state with type set_live.
        Observable<CommonResonseBean> observable;
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", loginUser.getUser_id());
        map.put("topicid", topicId);
        map.put("columnid", columnId);
        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
        if (isLive) {
            observable = retrofitInterface.cancelLiveTopic(map);
        } else {
            observable = retrofitInterface.bindLiveTopic(map);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean commonResonseBean) {
                        String tip;
                        if (isLive) {
                            isLive = false;
                            tip = "取消直播话题成功";
                        } else {
                            isLive = true;
                            tip = "设为直播话题成功";
                        }
                        ToastUtils.showShort(tip);
                        Intent intent = new Intent();
                        intent.putExtra("state", isLive);
                        intent.putExtra("type", "set_live");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * 设置或取消置顶
     */
    private void topOpt() {
        HashMap<String, String> map = new HashMap<>();
        String topTitle = "";
        // Called in two ways. From the dialog's send button (topic not yet topped), the title is
        // read from the dialog field. Directly from the click handler (topic already topped), the
        // field is never read. Topping therefore needs setTopTopic to have run first. An empty
        // trimmed title stops before any request.
        if (!isTop) {
            //置顶时，设置置顶标题
            topTitle = etTextContent.getText().toString().trim();
            if (TextUtils.isEmpty(topTitle)) {
                ToastUtils.showCustomeShortToast("标题不能为空");
                return;
            }
        }
        map.put("userid", loginUser.getUser_id());
        map.put("topicid", topicId);
        if (!isTop) { //置顶
            map.put("toptopictitle", topTitle);
        }
        Observable<CommonResonseBean> observable;
        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
        if (!isTop) {
            observable = retrofitInterface.setTopTopic(map);
        } else {
            observable = retrofitInterface.cancelTopTopic(map);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean commonResonseBean) {
                        String tip;
                        // Both outcomes post TopicRefreshEvent(true). Topping also closes the
                        // dialog, and the new state returns with type set_top.
                        if (isTop) {
                            isTop = false;
                            EventBus.getDefault().post(new TopicRefreshEvent(true));
                            tip = "取消话题置顶成功";
                        } else {
                            isTop = true;
                            EventBus.getDefault().post(new TopicRefreshEvent(true));
                            //关闭弹框
                            if (topDialog != null && topDialog.isShowing()) {
                                topDialog.cancel();
                            }
                            tip = "话题置顶成功";
                        }
                        ToastUtils.showShort(tip);
                        Intent intent = new Intent();
                        intent.putExtra("type", "set_top");
                        intent.putExtra("state", isTop);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * 编辑框内容字体数
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter shows 22 minus the length, so over-long input goes negative: 25
            // characters read -3字 in red, show the limit dialog and disable send. From 1 to 22
            // characters send is enabled, and an empty field disables it. The dialog reappears on
            // every change while the text stays over the limit.
            int length = s.length();
            int maxLength = 22;
            int inputNum = maxLength - length;
            tvInputNum.setText(inputNum + "字");
            if (length > maxLength) {
                DialogUtil.showDialogNoCancel(tvInputNum.getContext(), null, "最多可输入" + maxLength + "字", getResources().getString(R.string.iknow));
                sendBtn.setImageResource(R.drawable.live_topic_send_4);
                tvInputNum.setTextColor(tvInputNum.getContext().getResources().getColor(R.color.bg_red));
                sendBtn.setEnabled(false);
            } else {
                tvInputNum.setTextColor(tvInputNum.getContext().getResources().getColor(R.color.text_color_hint));
                if (length > 0) {
                    sendBtn.setImageResource(R.drawable.live_topic_send_3);
                    sendBtn.setEnabled(true);
                } else {
                    sendBtn.setImageResource(R.drawable.live_topic_send_4);
                    sendBtn.setEnabled(false);
                }
            }
        }
    };


    @Override
    public void onClick(View view) {
        // Reached only from the dialog buttons wired in setTopTopic. Send tops the topic through
        // topOpt; cancel closes the dialog but leaves the sheet open.
        int id = view.getId();
        if (id == R.id.send_topic) {
            //置顶
            topOpt();
        } else if (id == R.id.tv_release_cancel) {
            if (topDialog != null && topDialog.isShowing()) {
                topDialog.cancel();
            }
        }
    }

    /**
     * Starts with no extras, so every flag is false and mSource and topicId are null. onCreate
     * then applies none of the layout branches.
     */
    public static void open() {
        ActivityUtils.startActivity(MoreListActivity.class);
    }

    /**
     * Non-sticky with the default thread mode: only a ShareParam posted while the activity is
     * registered, between onStart and onDestroy, is kept.
     */
    @Subscribe()
    public void event(ShareParam param) {
        shareParam = param;
    }
}
