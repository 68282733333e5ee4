/*
 * Shows a feed of posts from followed users, with a header holding a host list and a bottom dialog
 * for starting a new post. onCreateView reads the user id, registers on EventBus and builds the
 * views; onViewCreated then loads the first page. Pull refresh, load-more, login events and
 * finished post screens all end in initData, which fetches a page of up to 30 items and either
 * replaces or appends adapter rows. The shared flag mRefresh picks between the two and is set
 * before each request. The IAudioPlayer callbacks track which row is playing so its play button
 * can be reset.
 */
package com.eltevik.spring.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ReleaseTopicActivity;
import com.eltevik.spring.activities.TopicDetailActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.adapter.TopicAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.EventEntity;
import com.eltevik.spring.bean.SoundBean;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.bean.VideoBean;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.mediaplayer.IAudioPlayer;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.DeviceUtil;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注1
 *
 */
@Deprecated
public class Attention1Fragment extends androidx.fragment.app.Fragment implements View.OnClickListener, IAudioPlayer {

    /**
     * Used as the log tag for the refresh messages in onActivityResult.
     */
    private static final String TAG = "FocusProductFragment";

    /**
     * Page size (num) sent with every getFocusList request.
     */
    public static final String FOCUS_PAGE_SIZE = "30";
    public static final String ADD_V_ANCHOR_TYPE = "20";
    //显示红点的时间间隔
    public static final int GONE_RED_POINT_DELAY_MILLIS = 2000;
    //获取帖子数量的时间间隔
    public static final int GET_TOPIC_NUM_DELAY_MILLIS = 60000;
    /**
     * 发文本话题
     */
    private final int REQUEST_CODE_TEXT_TOPIC = 1;
    /**
     * 发图片话题
     */
    public static final int REQUEST_CODE_PIC_TOPIC = 2;
    private static final int REQUEST_CODE_PIC_SELECT = 3;
    /**
     * 发语音话题
     */
    public static final int REQUEST_CODE_VOICE_TOPIC = 4;

    /**
     * 发视频话题
     */
    private static final int REQUEST_CODE_VIDEO_TOPIC = 5;

    /**
     * 发专栏话题
     */
    public static final int REQUEST_CODE_COLUMN_TOPIC = 8;

    public static final int REQUEST_CODE_LIVE_TOPIC  = 19;

    /**
     * 选择活动所需功能
     */
    public static final int REQUEST_CODE_ACT_SELECT = 21;
    /**
     * 选择视频进行发帖
     */
    public static final int REQUEST_CODE_VIDEO_SELECT = 6;
    /**
     * A RESULT_OK under the column, sound and live selection codes, or under
     * REQUEST_CODE_SOUND_TOPIC, only triggers a delayed pull refresh in onActivityResult.
     */
    public static final int REQUEST_CODE_COLUMN_SELECT = 7;
    public static final int REQUEST_CODE_SOUND_SELECT = 17;
    public static final int REQUEST_CODE_LIVE_SELECT = 18;

    public static final int REQUEST_CODE_SOUND_TOPIC  = 16;
    /**
     * 发活动话题
     */
    public static final int REQUEST_CODE_ACT_TOPIC  = 20;

    /**
     * vidibleBottomLayout casts its layout params to RelativeLayout.LayoutParams, so its parent in
     * the layout must be a RelativeLayout.
     */
    private LinearLayout mLlEditTopic;
    private ImageView mReleasleTopic;
    private ImageView mReleaseTop;//回到顶部按钮
    private SmartRefreshLayout mSmartRefreshLayout;
    private MultipleStatusView mMMultipleStatusViewSmall;
    private TopicAdapter mTopicAdapter;
    /**
     * Child fragment placed in R.id.focuse_layout; each pull refresh asks it to reload its hosts
     * before the posts are reloaded.
     */
    private HostListFragment mHostListFragment;
    private View mView;
    private ListView mListView;
    /**
     * Rebuilt as a new list for every response that carries data, then handed to the adapter to
     * replace or extend its rows.
     */
    private List<TopicEntity> mTopicEntityList;
    /**
     * The logged-in user's id, or the device unique id after a logout event; sent as the first
     * argument of getFocusList.
     */
    private String mUserID;

    private String mTimetamp;

    /**
     * Built on the first showWriteTopicDialog call and reused after that, so it stays null until
     * the dialog has been shown once.
     */
    private Dialog mDialog;
    /**
     * True means the next response replaces the list; false means it is appended. It is read when
     * the response arrives, not when the request is sent.
     */
    private boolean mRefresh;
    /**
     * Hidden until a sound starts playing; vidibleBottomLayout then makes it visible.
     */
    private FrameLayout mFrameLayoutBottom;
    private Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Must be set before onViewCreated sends the first request, which carries this id.
        mUserID = LoginUserUtil.getLoginUser().getUser_id();
        // Paired with the unregister call in onDestroyView, so login events reach this fragment
        // only while its view exists.
        EventBus.getDefault().register(this);
        mView = inflater.inflate(R.layout.fragment_attention, container, false);
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load after the view exists: the cursor is the current time, so the newest posts
        // come back.
        refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Sets a right margin of qb_px_20 and a bottom margin of qb_px_50 on the edit-topic layout,
     * then shows the bottom control frame; called when a sound row starts playing.
     */
    private void vidibleBottomLayout() {
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) mLlEditTopic.getLayoutParams();
        layoutParams.setMargins(0,0,getResources().getDimensionPixelSize(R.dimen.qb_px_20),getResources().getDimensionPixelSize(R.dimen.qb_px_50));
        mFrameLayoutBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Reacts to two plain string events and ignores all others. Both switch the user id and start
     * a pull refresh; autoRefresh fires the refresh listener, which reloads hosts and posts
     * through refreshData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserLoginState(String eventBean) {
        if ("login_success".equals(eventBean)) {
            mUserID = LoginUserUtil.getLoginUser().getUser_id();
            mRefresh = true;
            mSmartRefreshLayout.autoRefresh();
        } else if ("login_out".equals(eventBean)) {
            mUserID = DeviceUtil.getUniqueId(Utils.getApp());
            mRefresh = true;
            mSmartRefreshLayout.autoRefresh();
        }
    }

    /**
     * timeTamp is the paging cursor: the current time for a refresh, or the creation date of the
     * last row for load-more. The request runs on the io scheduler and the result is delivered on
     * the main thread, so the adapter is only touched on the UI thread.
     */
    private void initData(String timeTamp) {
        RetrofitManager.getInstance().create(RetrofitInterface.class).getFocusList(mUserID, timeTamp, FOCUS_PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<EventEntity>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<EventEntity>> listCommonResonseBean) {
                        // No data means an empty feed on refresh, so the rows are cleared; on
                        // load-more it means the end, so further loading is turned off.
                        if (listCommonResonseBean.getData() == null) {
                            if (mSmartRefreshLayout!=null) {
                                if (mRefresh){
                                    mSmartRefreshLayout.finishRefresh();
                                    mTopicAdapter.getCommonData().clear();
                                    mTopicAdapter.notifyDataSetChanged();
                                } else {
                                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                            return;
                        }
                        List<EventEntity> eventEntityList = listCommonResonseBean.getData();

                        // Each event becomes one row. An event with sound beans is wrapped in a
                        // new TopicEntity; any other event supplies its own topic item. Both copy
                        // the creation date that load-more later uses as its cursor. Three events
                        // where only the second has sound beans give three rows, the middle one a
                        // wrapper. An empty data list gives no rows: a refresh then clears the
                        // list, and load-more appends nothing without marking the end.
                        mTopicEntityList = new ArrayList<>();
                        for (int i = 0; i < eventEntityList.size(); i++) {
                            List<SoundBean> soundBeans = eventEntityList.get(i).getSoundBeans();
                            if(soundBeans != null){
                                TopicEntity topicEntity = new TopicEntity();
                                topicEntity.setSoundBeans(soundBeans);
                                topicEntity.setFCrdate(eventEntityList.get(i).getFCrdate());
                                mTopicEntityList.add(topicEntity);
                            }else {
                                TopicEntity topicEntity = eventEntityList.get(i).getTopicItemBean();
                                topicEntity.setFCrdate(eventEntityList.get(i).getFCrdate());
                                mTopicEntityList.add(topicEntity);
                            }
                        }
                        // A refresh clears the old rows before setting the new page; load-more
                        // keeps them and adds the page after them.
                        if(mRefresh) {
                            if (mSmartRefreshLayout != null) {
                                mSmartRefreshLayout.finishRefresh();
                            }
                            mTopicAdapter.getCommonData().clear();
                            mTopicAdapter.setCommData(mTopicEntityList);
                        }else {
                            if (mSmartRefreshLayout != null) {
                                mSmartRefreshLayout.finishLoadMore();
                            }
                            mTopicAdapter.appendCommData(mTopicEntityList);
                        }
                        // A single notify covers both the replace and the append branches.
                        mTopicAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mSmartRefreshLayout!=null){
                            mSmartRefreshLayout.finishRefresh();
                            mSmartRefreshLayout.finishLoadMore();
                        }
                        ToastUtils.showShort("链接网络失败，请检查网络后再试");
                    }
                });
    }

    /**
     * Looks up the views, attaches the refresh and load-more listeners, and adds the header and
     * its child fragment. The header is added before setAdapter is called, because older Android
     * versions reject addHeaderView once an adapter is set.
     */
    private void initView() {
        mMMultipleStatusViewSmall =  mView.findViewById(R.id.multiple_status_view_small);
        mLlEditTopic = mView.findViewById(R.id.ll_anchor_edit_topic);
        mFrameLayoutBottom=mView.findViewById(R.id.fragment_bottomControl);
        mListView = mView.findViewById(R.id.lv_lazy);
        mSmartRefreshLayout = mView.findViewById(R.id.pull_refresh_list);
        // Load-more is handled by the listener below, which pages backward from the last row's
        // creation date.
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The cursor is the creation date of the last row in the adapter; with no rows there
            // is no cursor, so load-more just ends. For example, 20 rows give index 19.
            if (mTopicAdapter.getCount() == 0) {
                refreshLayout.finishLoadMore();
                return;
            }
            TopicEntity topicEntity = mTopicAdapter.getCommonData().get(mTopicAdapter.getCount() - 1);
            String stamp = String.valueOf(topicEntity.getFCrdate());
            // Marks the coming response for appending rather than replacing.
            this.mRefresh=false;
            initData(stamp);
        });
        // A pull refresh reloads the host list in the header and then the first page of posts.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mHostListFragment.refreshHostData();
            refreshData();
        });
        View headView = getLayoutInflater().inflate(R.layout.focus_header, null);
        // The host list is a child fragment, so it follows this fragment's lifecycle. commit is
        // asynchronous, so the child's view is attached in a later pass on the main thread.
        FragmentManager fragmentManager=getChildFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        mHostListFragment=new HostListFragment();
        transaction.add(R.id.focuse_layout,mHostListFragment);
        transaction.commit();
        mListView.addHeaderView(headView);
        mReleasleTopic = mView.findViewById(R.id.iv_release_topic);
        mReleaseTop = mView.findViewById(R.id.iv_release_top);
        mReleaseTop.setOnClickListener(this);
        mReleasleTopic.setOnClickListener(this);
        // If the same fragment instance gets a new view, the existing adapter and its rows are
        // reused; a new adapter starts with null data.
        if(mTopicAdapter==null){
            mTopicAdapter = new TopicAdapter(mView.getContext(), null, callbackResult , playListener);
            mListView.setAdapter(mTopicAdapter);
        }else{
            mListView.setAdapter(mTopicAdapter);
        }
        mListView.setOnItemClickListener((parent, view, position, id) -> {
           // 列表带有头部视图，位置需减一
           if (position == 0) {
               return;
           }
           position = position - 1;
            TopicEntity data= mTopicAdapter.getItem(position);
            // Rows built from sound beans in initData have no detail page, so clicks on them are
            // ignored. Any other row opens TopicDetailActivity with the entity, its id as text,
            // andioPos -1 and an empty column id. For example, list position 3 opens adapter item
            // 2.
            if (data.getSoundBeans()!=null){
                return;
            }
            android.content.Intent intent = new android.content.Intent(view.getContext(), TopicDetailActivity.class);
            String topicid = data.getFId() + "";
            intent.putExtra("topic_bean", data);
            intent.putExtra("andioPos", -1);
            intent.putExtra("topicid", topicid);
            intent.putExtra("columnid", "");
            startActivity(intent);

        });
    }

    /**
     * Uses the current time in milliseconds as the cursor and sets replace mode, so the newest
     * page replaces everything shown.
     */
    private void refreshData() {
        String stamp = String.valueOf(System.currentTimeMillis());
        this.mRefresh=true;
        initData(stamp);
    }

    /**
     * Only RESULT_OK is handled, and request codes that are not listed are ignored. Most codes
     * call autoRefresh(400), which starts the refresh animation after 400 ms and then runs the
     * refresh listener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TEXT_TOPIC:
                case REQUEST_CODE_PIC_TOPIC:
                case REQUEST_CODE_VOICE_TOPIC:
                case REQUEST_CODE_ACT_SELECT:
                    Log.d(TAG, "onActivityResult: 帅新数据");
                    mSmartRefreshLayout.autoRefresh(400);
                    break;
                // A chosen video opens the post screen under REQUEST_CODE_PIC_TOPIC. When that
                // post succeeds, the result comes back to the case above and refreshes the feed.
                // Nothing happens if the result intent is null.
                case REQUEST_CODE_VIDEO_SELECT:

                    if (data != null) {
                        VideoBean videoBean = data.getParcelableExtra(Constants.CHECK_VIDEO);
                        android.content.Intent videoIntent = new
                                android.content.Intent(SpringApplication.getAppContext(), ReleaseTopicActivity.class);
                        videoIntent.putExtra("fColumnId", "");
                        videoIntent.putExtra("fCommunityId", "");
                        videoIntent.putExtra("check_video", videoBean);
                        startActivityForResult(videoIntent, REQUEST_CODE_PIC_TOPIC);
                    }
                    break;
                case REQUEST_CODE_COLUMN_SELECT:
                case REQUEST_CODE_SOUND_TOPIC:
                case REQUEST_CODE_SOUND_SELECT:
                case REQUEST_CODE_LIVE_SELECT:
                    Log.d(TAG, "onActivityResult: 帅新数据");
                    mSmartRefreshLayout.autoRefresh(400);
                    break;
            }
        }
    }

    /**
     * Handles both the buttons on the page and the entries of the post dialog, since
     * showWriteTopicDialog registers this same listener on each entry.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.iv_release_top:

                break;

            case R.id.iv_release_topic:
                //发表话题
                boolean needLogin = LoginUserUtil.getLoginUser().isNeedLogin();
                if (needLogin) {
                    LoginActivity.open();
                    return;
                }
                showWriteTopicDialog();

                break;

            case R.id.tv_release_text:
                //文本帖子
                intent = new Intent(v.getContext(), ReleaseTopicActivity.class);
                intent.putExtra("fColumnId", "");
                intent.putExtra("fCommunityId", "");
                intent.putExtra("topic_type", "TEXT_TOPIC");
                startActivityForResult(intent, REQUEST_CODE_TEXT_TOPIC);
                dismissDialog();
                break;

            case R.id.tv_release_pic:
                break;

            case R.id.tv_release_voice:
                // Same as the text entry but in voice mode, returning under
                // REQUEST_CODE_VOICE_TOPIC.
                intent = new Intent(v.getContext(), ReleaseTopicActivity.class);
                intent.putExtra("fColumnId", "");
                intent.putExtra("fCommunityId", "");
                intent.putExtra("topic_type", "voice");
                startActivityForResult(intent, REQUEST_CODE_VOICE_TOPIC);
                dismissDialog();
                break;

            case R.id.tv_release_video:
                //视频帖子
                dismissDialog();
                break;

            case R.id.tv_release_column:
                break;
            case R.id.tv_release_live:
                break;
            case R.id.tv_release_act:
                break;
            case R.id.tv_release_music:
                break;
            case R.id.release_topic_cancel:
                dismissDialog();
                break;

        }

    }

    /**
     * The null check covers calls made before the dialog has been built.
     */
    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 显示发话题弹窗
     */
    private void showWriteTopicDialog() {
        // The dialog is built once, at the bottom of the screen, from dialog_release_topic_type.
        // Later calls reuse it and set the same listener on each entry again.
        if (mDialog == null) {
            mDialog = DialogUtil.customDialogWithLayout(mReleasleTopic.getContext(), R.layout.dialog_release_topic_type, Gravity.BOTTOM, true);
        }
        mDialog.show();
        mDialog.findViewById(R.id.tv_release_text).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_release_pic).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_release_voice).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_release_video).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_release_column).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_release_live).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_release_act).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_release_music).setOnClickListener(this);
        mDialog.findViewById(R.id.release_topic_cancel).setOnClickListener(this);
    }

    /**
     * Callbacks from the adapter's play buttons. onSoundPlay shows the bottom controls and
     * remembers the row's button and position for update and programChange.
     */
    TopicAdapter.onSoundPlayListener playListener = new TopicAdapter.onSoundPlayListener() {
        @Override
        public void onAudioPlay(int position, ImageView ivPlayBtn, boolean pause, TopicEntity data) {

        }

        @Override
        public void onVideoStart(int position) {
        }

        @Override
        public void onSoundPlay(int position, View img, boolean isSend) {
            vidibleBottomLayout();
            if(img instanceof ImageView){
                finalIvPlayBtn = (ImageView) img;
            }
            mPosition = position;
            if(isSend){
                TopicEntity topicEntity = mTopicAdapter.getItem(position);
                String fshareObject = topicEntity.getfShareObject();
                Gson gson = new Gson();
                SoundBean soundBean = gson.fromJson(fshareObject, SoundBean.class);
                String fShareObjectId = topicEntity.getFShareObjectId();
                soundBean.setFId(fShareObjectId);
            }else{
                // When isSend is false, the tapped row is recorded as the last one played, so
                // programChange can reset its icon.
                lastPlayPosition = mPosition;
                lastPlayBtn = finalIvPlayBtn;
            }
        }

        @Override
        public void onAudioStop() {
        }
    };

    /**
     * Results of actions taken on a topic from its dialog; the delete result removes the row from
     * the adapter's list.
     */
    TopicDialogFragment.IReceiveResult callbackResult = new TopicDialogFragment.IReceiveResult() {

        @Override
        public void onReceiveTopResult(TopicEntity topicEntity, boolean isSuccess) {
            //我的帖子被置顶失败或者成功
        }

        @Override
        public void onSetLiveResult(TopicEntity topicEntity, boolean isSuccess) {
        }

        @Override
        public void onReceiveDelResult(TopicEntity topicEntity, boolean isSuccess) {
            // contains and remove compare entries with TopicEntity's equals. An entity that is not
            // in the list changes nothing and does not cause a redraw.
            List<TopicEntity> data = mTopicAdapter.getCommonData();
            if(data.contains(topicEntity)){
                boolean remove = data.remove(topicEntity);
                if(remove){
                    //删除完成之后更新ui
                    data.size();
                }
                mTopicAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onSetToggleResult(TopicEntity data, boolean isChecked,String opstatus) {

        }
    };


    /**
     * The button of the row most recently passed to onSoundPlay.
     */
    private ImageView finalIvPlayBtn;
    /**
     * Button of the previous row that played; programChange resets its icon.
     */
    private ImageView lastPlayBtn;
    /**
     * Adapter position of the row most recently passed to onSoundPlay; read by update.
     */
    private int mPosition;
    /**
     * -1 until a row has been recorded as last played.
     */
    private int lastPlayPosition = -1;

    @Override
    public void playing(String strTimer) {

    }

    @Override
    public void playFinish() {

    }

    @Override
    public void updateProgress() {

    }

    @Override
    public void update() {
        // Only rows of view type VIEW_TYPE_TOPIC whose share object type is 2 are touched.
        // Concatenating with "" compares the type as text whatever its Java type. The share JSON
        // is parsed into SoundBean and written back, so any fields SoundBean lacks are dropped.
        if(TopicAdapter.VIEW_TYPE_TOPIC == mTopicAdapter.getItemViewType(mPosition) && mTopicAdapter.getItem(mPosition) != null  && "2".equals(""+ mTopicAdapter.getItem(mPosition).getfShareObjectType())){
            String sob = mTopicAdapter.getItem(mPosition).getfShareObject();
            Gson gson = new Gson();
            SoundBean sBean = gson.fromJson(sob, SoundBean.class);
            // The current row becomes the last one played, so programChange can later reset this
            // row's button.
            lastPlayPosition = mPosition;
            lastPlayBtn = finalIvPlayBtn;
            String soundjson = gson.toJson(sBean);
            mTopicAdapter.getItem(mPosition).setfShareObject(soundjson);
        }
    }

    /**
     * Resets the last played row's button to the play icon, and does nothing if no row has been
     * recorded yet.
     */
    @Override
    public void programChange() {
        if(lastPlayBtn != null){
            lastPlayBtn.setImageResource(R.drawable.ic_play_white_195);
        }
    }

    @Override
    public void updateBuffer(int percent) {

    }

    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public void BufferUpdateEnd() {

    }

    /**
     * Unregisters from EventBus so that a later login event cannot call autoRefresh on the refresh
     * layout of a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

}
