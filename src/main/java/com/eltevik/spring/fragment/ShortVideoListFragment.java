/*
 * Shows short videos in a two-column staggered grid, loaded from the server one page at a time,
 * and starts the pick, record, trim and publish chain from the floating button. Paging uses
 * checkTimestamp: a refresh sends an empty value and refills the list, and a load-more sends the
 * last item's fCheckTime and appends to it. The fragment is registered on the EventBus from
 * onCreateView to onDestroyView. In that window, picker and recorder events lead through
 * onActivityResult to the release screen, and events from other screens update praise, follow,
 * collect, comment, share and delete state in the list in place. One list instance backs the
 * adapter and is passed to the player activity.
 */
package com.eltevik.spring.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eltevik.spring.utils.blankj.PermissionUtils;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ReleaseTopicActivity;
import com.eltevik.spring.activities.ShortVideoPlayActivity;
import com.eltevik.spring.activities.video.VideoRecordActivity;
import com.eltevik.spring.activities.video.VideoTrimActivity;
import com.eltevik.spring.adapter.ShortVideoListAdapter;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.VideoBean;
import com.eltevik.spring.bean.VideoCollectEventBean;
import com.eltevik.spring.bean.VideoDeleteEventBean;
import com.eltevik.spring.bean.VideoFocusEventBean;
import com.eltevik.spring.bean.VideoInfoBean;
import com.eltevik.spring.bean.VideoPraiseEventBean;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.events.CommentEvent;
import com.eltevik.spring.events.ShortVideoShareEvent;
import com.eltevik.spring.events.VideoRecordFinishEvent;
import com.eltevik.spring.events.VideoShortRecordEvent;
import com.eltevik.spring.events.VideoShortTrimEvent;
import com.eltevik.spring.events.VideoTrimFinishEvent;
import com.eltevik.spring.fragment.core.LazyAndroidXFragment;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.photo.presenter.ImagePickerConfig;
import com.eltevik.spring.photo.presenter.WeChatShortVideoPresenter;
import com.eltevik.spring.utils.blankj.SizeUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.views.RecyclerItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.utils.PPermissionUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频列表
 */
public class ShortVideoListFragment extends LazyAndroidXFragment {
    /**
     * ButterKnife.bind in initView fills these four fields from the views with these ids.
     */
    @BindView(R.id.refresh_Layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv_video)
    RecyclerView videoRv;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    @BindView(R.id.fla_video)
    FloatingActionButton videoFla;
    /**
     * Final, so the adapter's reference stays valid: a refresh clears and refills this list rather
     * than replacing it, and its last item supplies the load-more cursor.
     */
    private final List<VideoInfoBean> list = new ArrayList<>();

    private ShortVideoListAdapter adapter;

    /**
     * Picker activity taken from the record and trim events; it is finished after trimming and
     * hosts the permission-settings dialog.
     */
    private Activity videoSelectActivity;
    /**
     * Camera callback from the record event; it is handed an empty ImageItem when recording
     * finishes.
     */
    private ICameraExecutor iCameraExecutor;
    /**
     * Shared by the recorder and the trimmer; both are read back in onActivityResult as a
     * VideoBean under Constants.CHECK_VIDEO.
     */
    private static final int REQUEST_CODE_VIDEO_SELECT = 6;
    /**
     * Request code for the release screen; an OK result from it scrolls to the top and refreshes.
     */
    public static final int REQUEST_CODE_PIC_TOPIC = 2;
    /**
     * Paging cursor sent to the server: empty for the first page, otherwise the last loaded item's
     * fCheckTime as text.
     */
    private String checkTimestamp;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration lasts until onDestroyView; EventBus throws if the same subscriber registers
        // twice without that unregister in between.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_short_video_list;
    }

    @Override
    protected boolean isLazyLoad() {
        // Opts into the base class's lazy loading, which decides when initData and the first
        // request run.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must come first, because every later line uses the bound views.
        ButterKnife.bind(this, mView);
        // GAP_HANDLING_NONE stops the manager from moving items between the two spans to fill
        // gaps, so cells keep their column while scrolling.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        videoRv.setHasFixedSize(true);
        videoRv.setLayoutManager(staggeredGridLayoutManager);
        // The spacing values are given in dp and converted to pixels for the screen density.
        videoRv.addItemDecoration(new RecyclerItemDecoration(SizeUtils.dp2px(3), SizeUtils.dp2px(10), SizeUtils.dp2px(3), SizeUtils.dp2px(10)));
        adapter = new ShortVideoListAdapter(list, getContext());
        videoRv.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // The tapped position and the whole list are passed on, so the player starts at that item
        // and can move through the same items.
        adapter.setOnItemClickListener(position -> {
            ShortVideoPlayActivity.start(getContext(), position, list, true);
        });

        // Pulling down reloads from the first page, and pulling up appends the next page.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        videoFla.setOnClickListener(view -> {
            // The picker opens only when loginToDo returns true.
            if (LoginUserUtil.loginToDo())
                selectVideo();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // First load, reached through the lazy-load path.
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Picks the cursor, then fetches one page. Example: with 20 items loaded, a load-more sends
     * item 19's fCheckTime, and a refresh sends "". On a load-more with an empty list the previous
     * cursor is kept.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            checkTimestamp = "";
        } else if (list.size() > 0) {
            checkTimestamp = list.get(list.size() - 1).fCheckTime + "";
        }

        // The query is the user id, the cursor and Constants.PAGE_SIZE. The call runs on the io
        // scheduler and its result arrives on the main thread, where the list and views are
        // changed.
        RetrofitManager.getInstance().create(RetrofitInterface.class).getVideoTopicList(LoginUserUtil.getLoginUser().getUser_id(), checkTimestamp, Constants.PAGE_SIZE)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<VideoInfoBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<VideoInfoBean>> bean) {
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            list.clear();
                            List<VideoInfoBean> videoInfoBeans = bean.getData();
                            // Only a null data field shows the empty state; an empty page shows
                            // the content state with no cells.
                            if (videoInfoBeans == null) {
                                statusView.showEmpty();
                                adapter.notifyDataSetChanged();
                            } else {
                                statusView.showContent();
                                list.addAll(videoInfoBeans);
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            // Passing true reports the load-more as successful to the refresh
                            // layout.
                            refreshLayout.finishLoadMore(true);
                            List<VideoInfoBean> videoInfoBeans = bean.getData();
                            if (videoInfoBeans != null) {
                                // A range insert leaves the existing cells in place. With 20 items
                                // and a page of 10, positions 20 to 29 are reported as inserted.
                                int insertStart = list.size();
                                list.addAll(videoInfoBeans);
                                adapter.notifyItemRangeInserted(insertStart, videoInfoBeans.size());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops whichever indicator this request started before the base observer
                        // handles the error.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        super.onError(e);
                    }
                });

    }

    /**
     * Stores the picker activity and the camera callback, then either asks for camera and
     * microphone access (if either is missing) or opens the recorder. This handler has no thread
     * mode, so it runs on the posting thread.
     */
    @Subscribe
    public void event(VideoShortRecordEvent videoShortRecordEvent) {
        videoSelectActivity = videoShortRecordEvent.getActivity();
        iCameraExecutor = videoShortRecordEvent.getTakePhoto();
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult under REQ_CAMERA.
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQ_CAMERA);
        } else {
            startActivityForResult(new Intent(requireContext(), VideoRecordActivity.class), REQUEST_CODE_VIDEO_SELECT);
        }
    }

    @Subscribe
    public void recordFinishRecord(VideoRecordFinishEvent finishEvent) {
        // Does nothing unless a record event has stored a callback earlier.
        if (iCameraExecutor != null) {
            iCameraExecutor.onTakePhotoResult(new ImageItem());
        }
    }

    @Subscribe
    public void recordFinishTrim(VideoTrimFinishEvent finishEvent) {
        // Closes the stored picker activity once trimming has finished.
        if (videoSelectActivity != null) {
            videoSelectActivity.finish();
        }
    }

    @Subscribe
    public void videoSelectFinishEvent(VideoShortTrimEvent selectEvent) {
        // Only the first selected item is used. Its path, duration cast to int, a 0 third
        // argument, width and height go into the VideoBean sent to the trimmer.
        ArrayList<ImageItem> selectedImages = selectEvent.getSelectedList();
        videoSelectActivity = selectEvent.getActivity();
        if (selectedImages.get(0) != null) {
            ImageItem imageItem = selectedImages.get(0);
            VideoBean videoBean = new VideoBean(imageItem.getPath(), (int) imageItem.duration, 0, imageItem.width, imageItem.height);
            Intent intent = new Intent(getContext(), VideoTrimActivity.class);
            intent.putExtra(Constants.CHECK_VIDEO, videoBean);
            Bundle bundle = new Bundle();

            // The trimmer's result returns under the same code as the recorder's, so both lead to
            // the release screen.
            startActivityForResult(intent, REQUEST_CODE_VIDEO_SELECT);
        }
    }

    /**
     * Request code for the camera and microphone request, matched in onRequestPermissionsResult.
     */
    public static final int REQ_CAMERA = 1431;

    private void selectVideo() {
        // Opens the picker for at most one item in four columns, with a camera entry, loading only
        // the types from ImagePickerConfig.getVideoTypes.
        ImagePicker.withMulti(new WeChatShortVideoPresenter())//指定presenter
                .setMaxCount(1)//设置选择的最大数
                .setColumnCount(4)//设置列数
                .mimeTypes(ImagePickerConfig.getVideoTypes())// 设置要加载的文件类型，可指定单一类型
                .setSelectMode(0)
                .showCamera(true)
                .setVideoSinglePick(false)
                .pick(getActivity(), new OnImagePickCompleteListener2() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {


                    }

                    @Override
                    public void onPickFailed(PickerError error) {
                        // A user cancel is silent; any other failure shows its message in a toast.
                        if (!(PickerError.CANCEL.getCode() == error.getCode())) {
                            ToastUtils.showShort(error.getMessage());
                        }
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_VIDEO_SELECT && data != null) {
                VideoBean mVideo = data.getParcelableExtra(Constants.CHECK_VIDEO);
                Intent intent = new Intent(getContext(), ReleaseTopicActivity.class);
                intent.putExtra("fColumnId", "");
                intent.putExtra("fCommunityId", "");
                intent.putExtra("check_video", mVideo);
                startActivityForResult(intent, REQUEST_CODE_PIC_TOPIC);
            } else if (requestCode == REQUEST_CODE_PIC_TOPIC) {
                autoRefresh();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeleteUi(VideoDeleteEventBean eventBean) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).fId == eventBean.getfId()) {
                list.remove(i);
                adapter.notifyItemRemoved(i);
                adapter.notifyItemRangeChanged(i, adapter.getItemCount());
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFocusBean(VideoFocusEventBean eventBean) {
        for (int i = 0; i < list.size(); i++) {
            // Every item by this creator is updated, and the adapter is notified for each.
            if (list.get(i).fCreateUserid == eventBean.getfCreateUserid()) {
                list.get(i).isLikeCreateUser = eventBean.isFocus();
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCollectBean(VideoCollectEventBean eventBean) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).fId == eventBean.getfId()) {
                list.get(i).isCollect = eventBean.isCollect();
                return;
            }
        }
    }

    @Subscribe
    public void updateCommentCount(CommentEvent event) {
        if (event != null && list.size() > event.position) {
            list.get(event.position).setfCommentNum(event.commentCount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePraiseBean(VideoPraiseEventBean eventBean) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).fId == eventBean.getfId()) {
                list.get(i).isPraise = eventBean.isPraise();
                list.get(i).fLikeNum = eventBean.getfLikeNum();
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLogInState(String state) {
        if ("login_out".equals(state) || "login_success".equals(state)) {
            videoRv.scrollToPosition(0);
            loadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareVideoSuccess(ShortVideoShareEvent shareEvent) {
        if (list.size() > shareEvent.position) {
            int shareCount = list.get(shareEvent.position).getfShareNum();
            list.get(shareEvent.position).setfShareNum(shareCount + 1);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQ_CAMERA) {//权限未解锁
            // When both permissions are granted, recording starts. Otherwise, including when the
            // request was interrupted, the settings dialog is shown on the picker activity, and
            // only if that activity is still alive.
            if (PermissionUtils.isGranted(grantResults)) {
                startActivityForResult(new Intent(requireContext(), VideoRecordActivity.class), REQUEST_CODE_VIDEO_SELECT);
            } else {
                if (videoSelectActivity != null && !videoSelectActivity.isDestroyed()) {
                    PPermissionUtils.create(videoSelectActivity).showSetPermissionDialog(getString(R.string.picker_str_camera_permission));
                }
            }
        }
        // The base handler still runs for every request code, including REQ_CAMERA.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops delivery once the views that the handlers use are gone.
        EventBus.getDefault().unregister(this);
    }


    public void autoRefresh() {
        // Scrolls to position 0 at offset 0, then starts the refresh animation, which fires the
        // refresh listener set in initView.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) videoRv.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(0, 0);
        refreshLayout.autoRefresh();
    }

}
