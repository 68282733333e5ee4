/*
 * Shows one media channel: a blurred background and cover, the name, a brief introduction, a
 * horizontal strip of hosts and a list of columns. All of it is filled from one queryMediaInfo
 * request keyed by the media id that open stores in the arguments. onCreateView inflates the page
 * plus a separate header holding the host strip, binds views and reads the arguments.
 * onViewCreated wires the adapters and listeners, shows a loading dialog and starts the first
 * load, and pull-to-refresh repeats the same request. The successful response is kept in entity,
 * which later drives column taps, sharing, the summary screen and entry into the live chat room;
 * returning from the chat screen with a column id opens that column.
 */
package com.eltevik.spring.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.dreamtobe.kpswitch.util.StatusBarHeightUtil;

import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.LiveChatActivity;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.activities.SummaryActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.activities.tv.TvLiveActivity;
import com.eltevik.spring.adapter.ColumnHostsAdapter;
import com.eltevik.spring.adapter.ColumnListAdapter;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.Media;
import com.eltevik.spring.bean.MediaDataEntity;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.interfaces.JNTV;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.TIMUtils;
import com.eltevik.spring.utils.tool.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ChannelFragment extends Fragment {
    @BindView(R.id.rl_main_bg)
    ImageView rlMainBg;
    /**
     * Bundle key for the media id; open writes it and onCreateView reads it back.
     */
    public static final String MEDIAID = "mediaid";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_channel_name)
    TextView tvChannelName;
    @BindView(R.id.iv_channel_share)
    ImageView ivChannelShare;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_channel)
    TextView tvChannel;
    @BindView(R.id.iv_into_chat)
    ImageView ivIntoChat;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView releases it, which nulls the bound view
     * fields.
     */
    Unbinder unbinder;
    String TAG = ChannelFragment.class.getSimpleName();
    @BindView(R.id.tv_simple_intro)
    TextView tvSimpleIntro;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.lv_channel)
    ListView lvChannel;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Inflated apart from the page layout so it can be added to lvChannel as a header, which
     * shifts every column row down one list position.
     */
    private View hostView;
    private String mMediaId;
    /**
     * Last successful channel response; it stays null until the first load completes.
     */
    private MediaDataEntity entity;
    /**
     * Host activity captured in onAttach and used for back navigation outside MainActivity.
     */
    private Activity context;
    private SpringAudioServiceController audioServiceController;
    RecyclerView recyclerView;
    private List<ColumnEntity> mList;
    private int mCurrentLiveingPosition;
    private LoginUserEntity loginUser;
    private ArrayList<Media> mMedias;
    /**
     * mhosts and mcolumns are the lists handed to the two adapters; the load callback clears and
     * refills them in place, so the adapters keep reading the same objects.
     */
    List<UserHostBean> mhosts;
    List<ColumnEntity> mcolumns;
    private ColumnHostsAdapter hostsAdapter;
    private ColumnListAdapter columnListAdapter;
    private Dialog loadingDialog;
    /**
     * Column type from the arguments; the value 18 changes the chat icon, the footer title, the
     * share type and what the chat button opens.
     */
    private int mColumnType;
    TextView tv_host_title;
    TextView tv_footer_title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioServiceController = SpringAudioServiceController.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.frag_channel, null);
        // The header's children are found by id because ButterKnife binds only the page layout
        // below, not this separate view.
        hostView = LayoutInflater.from(getActivity()).inflate(R.layout.header_channel_columns, null);
        recyclerView = hostView.findViewById(R.id.rv_channel_host);
        tv_host_title = hostView.findViewById(R.id.tv_host_title);
        tv_footer_title = hostView.findViewById(R.id.tv_footer_title);
        // Binding must happen before the height and margin changes below, which use the bound
        // rlHead, ivBack, tvChannelName and ivChannelShare.
        unbinder = ButterKnife.bind(this, layout);
        // Precondition: the fragment is built through open, which supplies both the media id and
        // the column type.
        mMediaId = getArguments().getString(MEDIAID);
        mColumnType = getArguments().getInt("ColumnType");
        // Header height is the status bar height plus a fixed dimension; for example, a 72 px
        // status bar and a 336 px dimension give 408 px.
        rlHead.getLayoutParams().height = (int) (StatusBarHeightUtil.getStatusBarHeight(getContext()) + getResources().getDimension(R.dimen.qb_px_336));
        adjustHeaderMargins();
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mhosts = new ArrayList<>();
        mcolumns = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        hostsAdapter = new ColumnHostsAdapter(mhosts);
        recyclerView.setAdapter(hostsAdapter);
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers; it becomes list position 0.
        lvChannel.addHeaderView(hostView);
        columnListAdapter = new ColumnListAdapter(mcolumns, mColumnType);
        lvChannel.setAdapter(columnListAdapter);
        // Tapping a host opens that host's home page using the host id from the shared list.
        hostsAdapter.setOnItemClickListener((itemView, position) -> {
            String hostId = mhosts.get(position).getFHostId();
            UserHomePageActivity.open(hostId);
        });
        lvChannel.setOnItemClickListener(listener);
        // Pull-to-refresh reuses the same media id; both load callbacks end the refresh animation.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> loadNetData(mMediaId));
        if (mColumnType == 18) {
            ivIntoChat.setImageResource(R.drawable.tv_into);
            tv_footer_title.setText("电视栏目");
        } else {
            tv_footer_title.setText("电台栏目");
        }
        // The dialog is made once per view; onDestroyView dismisses and nulls it, so a recreated
        // view builds a new one here.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(getActivity());
        }
        loadingDialog.show();
        loadNetData(mMediaId);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is required to be an Activity; any other Context would throw ClassCastException
        // on this cast.
        this.context = (Activity) context;
    }

    /**
     * 按状态栏高度下移返回按钮、频道名和分享按钮
     */
    private void adjustHeaderMargins() {
        // Each of the three views has the status bar height added to its top margin; for example,
        // a 16 px margin and a 72 px status bar give 88 px. The params come from freshly inflated
        // views on each onCreateView, so the shift is not applied twice.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
        int baseTopMargin = layoutParams.topMargin;
        int statusBarHeight = StatusBarHeightUtil.getStatusBarHeight(getContext());
        layoutParams.topMargin = baseTopMargin + statusBarHeight;

        RelativeLayout.LayoutParams channelNameParams = (RelativeLayout.LayoutParams) tvChannelName.getLayoutParams();
        channelNameParams.topMargin += statusBarHeight;
        RelativeLayout.LayoutParams channelShareParams = (RelativeLayout.LayoutParams) ivChannelShare.getLayoutParams();
        channelShareParams.topMargin += statusBarHeight;
    }

    /**
     * Column taps are resolved against entity's own column list rather than mcolumns; tapping
     * position 3 opens entity.getColumns().get(2).
     */
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position 0 is the host header view
            if (entity != null && position > 0) {
                String columnId = String.valueOf(entity.getColumns().get(position - 1).getFColumnId());
                enterColumn(columnId);
            }
        }
    };

    /**
     * Runs the request on the IO scheduler and handles the result on the main thread. Both
     * callbacks first end the refresh and cancel the loading dialog, so the spinner stops whatever
     * the outcome.
     */
    private void loadNetData(String mediaId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mediaid", mediaId);
        RetrofitInterface retrofit = RetrofitManager.getInstance().create(RetrofitInterface.class);
        retrofit.queryMediaInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<MediaDataEntity>>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onSuccess(CommonResonseBean<MediaDataEntity> response) {
                        // The response can arrive after onDestroyView has unbound the views, which
                        // sets these fields to null; this is why every view is checked before use.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.cancel();
                        }
                        // When the data's string form is empty, the same request is sent again and
                        // no view or list is updated.
                        if (TextUtils.isEmpty(response.getData().toString())) {
                            loadNetData(mMediaId);
                            return;
                        }
                        entity = response.getData();
                        String fName = entity.getFName();
                        List<UserHostBean> hosts = entity.getHosts();
                        List<ColumnEntity> columns = entity.getColumns();
                        if (tvChannel != null) {
                            tvChannel.setText(fName);
                        }
                        if (tvChannelName != null) {
                            tvChannelName.setText(fName);
                        }
                        if (tvSimpleIntro != null) {
                            tvSimpleIntro.setText(entity.getFBriefIntroduction());
                        }
                        String fPicture = entity.getFPicture();
                        // The cover and the blurred background are loaded only when a picture URL
                        // exists and both image views are still bound.
                        if (!TextUtils.isEmpty(fPicture) && ivCover != null && rlMainBg != null) {
                            LoadImageUtils.loadImageNoPlaceHolder(ivCover, fPicture);
                            setBlurBg(fPicture);
                        }
                        // Publishes the live video URL through the static JNTV field, replacing
                        // the value set by whichever channel loaded last.
                        JNTV.VIDEO_LIVE_URL = entity.getfVideoLiveUrl();
                        // The lists are refilled in place so that the adapters holding these same
                        // list objects see the new data; null host or column lists become empty.
                        mhosts.clear();
                        mcolumns.clear();
                        mhosts.addAll(hosts == null ? Collections.emptyList() : hosts);
                        mcolumns.addAll(columns == null ? Collections.emptyList() : columns);
                        hostsAdapter.notifyDataSetChanged();
                        columnListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.cancel();
                        }
                    }
                });
    }

    private void enterColumn(String columnId) {
        // Every column opened from this screen uses the source "community" together with this
        // fragment's column type.
        ColumnActivity.open(columnId, "community", mColumnType);
    }

    //将图片模糊后设置为页面背景
    private void setBlurBg(String imgUrl) {
        // Radius 25 with sampling 300: the transformation shrinks the image by the sampling factor
        // before blurring, leaving only a soft wash of the cover behind the page.
        BlurTransformation blurTransformation = new BlurTransformation(25, /*sampling*/ 300);
        LoadImageUtils.loadTransform(rlMainBg, imgUrl, blurTransformation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the load callbacks check. The dialog is dismissed
        // and dropped so that one tied to the old view does not outlive it.
        unbinder.unbind();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @OnClick({R.id.iv_back, R.id.iv_channel_share, R.id.iv_cover, R.id.iv_into_chat, R.id.tv_simple_intro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Inside MainActivity the page is a back-stack entry and is popped; in any other
                // host, the activity's own back handling runs.
                if (getActivity() instanceof MainActivity) {
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    context.onBackPressed();
                }
                break;
            case R.id.iv_channel_share:
                if (entity == null) {
                    return;
                }
                // The share type passes 18 through unchanged and maps every other column type to
                // 8.
                int channelType = mColumnType == 18 ? 18 : 8;
                ShareListActivity.open(getActivity(), entity.getFPicture(), "泉眼|" + entity.getFName(),
                        entity.getFBriefIntroduction(), channelType,
                        entity.getfVideoLiveUrl(), entity.getFId(), false);
                break;
            case R.id.iv_cover:
            // The cover and the introduction both open the summary screen, passing entity as the
            // "json" extra and this class's simple name as "TAG".
            case R.id.tv_simple_intro:
                Intent intent = new Intent(view.getContext(), SummaryActivity.class);
                intent.putExtra("TAG", TAG);
                intent.putExtra("json", entity);
                startActivity(intent);
                break;
            case R.id.iv_into_chat:
                // The chat action runs only when Util.isFastClick returns true.
                if (Util.isFastClick()) {
                    if (mColumnType == 18) {
                        // For type 18, the TV live screen opens only after columns have loaded,
                        // and the media id is parsed as an int, so a non-numeric id throws
                        // NumberFormatException.
                        if (mcolumns.size() > 0) {
                            TvLiveActivity.openTvLiveActivity(Integer.parseInt(mMediaId));
                        }
                    } else {
                        goToLiveRoom();
                    }
                }
                break;
        }
    }

    /**
     * Fetches the program list for this media id and the logged-in user; on non-empty data it
     * enters the live room and then stores the list in mList. Empty data repeats the request.
     */
    private void getProgram() {
        LoginUserEntity user = LoginUserUtil.getLoginUser();
        String userId = user.getUser_id();
        HashMap<String, String> map = new HashMap<>();
        map.put("mediaid", mMediaId);
        map.put("userid", userId);
        RetrofitInterface retrofit = RetrofitManager.getInstance().create(RetrofitInterface.class);
        retrofit.queryPrograms(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<ColumnEntity>>>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onSuccess(CommonResonseBean<List<ColumnEntity>> response) {
                        if (TextUtils.isEmpty(response.getData().toString())) {
                            getProgram();
                            return;
                        }
                        goToLiveRoom();
                        mList = response.getData();
                    }
                });
    }

    private void goToLiveRoom() {
        // An empty login user from the IM SDK means there is no session, so it logs in first and
        // launches only on success; a failed login leaves the user on this screen.
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(loginUser)) {
            TIMUtils.timLogin(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    launchActivity();
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        } else {
            launchActivity();
        }

    }

    private void launchActivity() {
        // Any open LiveChatActivity is finished first, then a new one is started with the room id,
        // media id, live URL and source extras; nothing happens before entity has loaded.
        if(entity!=null){
            ActivityUtils.finishActivity(LiveChatActivity.class);
            Intent intent = new Intent(getContext(), LiveChatActivity.class);
            intent.putExtra("room_id", entity.getFChatRoomId());
            intent.putExtra("media_id", entity.getFId());
            intent.putExtra("live_url", entity.getfVideoLiveUrl());
            intent.putExtra("source", "channel");
            // REQUEST_CODE_INTO_COMMUNITY is matched in onActivityResult to open the column the
            // chat screen returns.
            startActivityForResult(intent, MainActivity.REQUEST_CODE_INTO_COMMUNITY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the community request code is handled; a null intent is ignored,
        // and the returned column_id opens that column.
        if (resultCode == Activity.RESULT_OK && requestCode == MainActivity.REQUEST_CODE_INTO_COMMUNITY) {
            if (data == null) return;
            String columnId = data.getStringExtra("column_id");
            enterColumn(columnId);
        }
    }


    /**
     * Factory that stores the media id and column type under the keys onCreateView reads back.
     */
    public static ChannelFragment open(String id, int type) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MEDIAID, id);
        bundle.putInt("ColumnType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

}
