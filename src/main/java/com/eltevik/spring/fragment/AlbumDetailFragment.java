/*
 * Shows one album's detail screen: a header with the cover, a blurred backdrop, the name, intro,
 * play count, category and first host, and below it a paged list of the album's sounds.
 * onViewCreated builds the list, title bar and backdrop sizing, then calls loadData, which chooses
 * one of two network requests depending on whether PageHelper holds a core id; on success
 * bindToView fills the header and the list. Pull-to-refresh, load-more, the sort toggle and the
 * part picker each change PageHelper state or pageNum and then reach loadData again through the
 * refresh layout. datalist is the list instance handed to both PageHelper and SoundAdapter when
 * they are built.
 */
package com.eltevik.spring.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.library.SuperButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.AlbumTypeActivity;
import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.activities.SummaryActivity;
import com.eltevik.spring.adapter.PickAdapter;
import com.eltevik.spring.adapter.SoundAdapter;
import com.eltevik.spring.bean.AbstractResourceHolder;
import com.eltevik.spring.bean.AlbumDetailBean;
import com.eltevik.spring.bean.AlbumPartBean;
import com.eltevik.spring.bean.AlbuminfoBean;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.Media;
import com.eltevik.spring.bean.PageHelper;
import com.eltevik.spring.bean.SoundBean;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.transform.SoundSetAlbumNameFunction;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ScreenUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle4.components.support.RxFragment;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import java8.util.Optional;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Use the {@link AlbumDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AlbumDetailFragment extends RxFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate; the second key carries the
     * sound core id.
     */
    private static final String ARG_CATEGORY = "param1";
    private static final String ARG_CORE_ID = "param2";

    /**
     * Grid adapter for the part picker popup, replaced each time makeDataAndSetAdapter rebuilds
     * the parts.
     */
    private PickAdapter albumPartAdapter;
    /**
     * Soundlist里的详细信息
     */
    private ArrayList<SoundBean> datalist = new ArrayList<>();

    /**
     * RxFragment根布局
     */
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.header)
    ImageView header;
    /**
     * Created in onCreateView with keyboardEnable(true) before the layout is inflated.
     */
    private ImmersionBar mImmersionBar;
    /**
     * Shared playback controller, fetched in onCreate; used to check isPlaying before auto-play,
     * to load the whole list for play-all, and to detach the sound adapter in onDestroyView.
     */
    private SpringAudioServiceController springAudioServiceController;
    /**
     * 专辑分P
     */
    private ArrayList<AlbumPartBean> albumPartBeans;
    /**
     * Sort direction that albumPartBeans were last built for; hasChangedOrder compares it with
     * PageHelper's current direction. Starts at 0.
     */
    private int lastSortDirection;
    /**
     * Layout manager and RecyclerView of the part picker popup, created once together with the
     * popup and reused afterwards.
     */
    private GridLayoutManager pickAlbumPopWindowLayout;
    private RecyclerView pickRecyclerView;
    /**
     * 模糊之后的背景
     */
    @BindView(R.id.blurIv)
    ImageView blurIv;
    @BindView(R.id.fnameTv)
    TextView fnameTv;
    @BindView(R.id.brifIntrduct)
    TextView brifIntrduct;
    @BindView(R.id.playCountSb)
    SuperButton playCountSb;
    @BindView(R.id.soundTagSb)
    SuperButton soundTagSb;
    @BindView(R.id.hostName)
    TextView hostName;
    @BindView(R.id.bgll)
    LinearLayout bgll;
    @BindView(R.id.header_bottom)
    LinearLayout headerBottom;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.pickAlbumPart)
    TextView pickAlbumPart;
    /**
     * 1-based page number sent in category mode; set from the picked part's currentPage and reset
     * to 1 when a refresh starts with an empty list.
     */
    private int pageNum = 1;
    /**
     * Defaults to "1" but is overwritten in onCreate whenever arguments exist, with whatever the
     * bundle holds for that key.
     */
    private String category = "1";
    /**
     * Last response whose result code was "0"; null until the first success, so the click handlers
     * check it before use.
     */
    private AlbumDetailBean data;
    /**
     * Created only in onCreate when arguments are present; holds the core id, load direction,
     * include flag and sort direction used to build requests.
     */
    private PageHelper pageHelper;
    /**
     * Stays true until a successful bind finds nothing playing and auto-plays the first sound.
     */
    private boolean isFirstEnter = true;
    /**
     * Whether the title bar currently shows the album name, so the offset listener sizes and fills
     * the left text only once per collapse.
     */
    boolean titleTextIsBig = false;
    public AlbumDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param category the album category.
     * @param coreId the core id of a sound.
     * @return A new instance of fragment AlbumDetailFragment.
     */
    public static AlbumDetailFragment newInstance(String category, String coreId) {
        AlbumDetailFragment fragment = new AlbumDetailFragment();
        Bundle args = new Bundle();
        // A null or empty core id puts the fragment in category mode, where parts are loaded by
        // page number; a non-empty one loads the sounds near that sound.
        args.putString(ARG_CATEGORY, category);
        args.putString(ARG_CORE_ID, coreId);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without arguments none of this runs, so category keeps "1" and pageHelper stays null.
        if (getArguments() != null) {
            category = getArguments().getString(ARG_CATEGORY);
            String coreId = getArguments().getString(ARG_CORE_ID);
            // PageHelper receives the same datalist instance that initRecyclerView later hands to
            // SoundAdapter.
            pageHelper = new PageHelper(datalist);
            if (!TextUtils.isEmpty(coreId)) {
                pageHelper.setCoreId(coreId);
            }
            pageHelper.setCoreId(coreId);
        }
        springAudioServiceController = SpringAudioServiceController.getInstance();
    }
    /**
     * 专辑名称
     */
    private String mAlbumName;
    /**
     * 用于分享封面
     */
    private String mShareImage;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true)
                .init();
        View view = inflater.inflate(R.layout.fragment_album_detail, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    Unbinder unbinder;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initRecyclerView must create commonAdapter before loadData, because
        // bindToView calls update and playPosition on it; the title bar and layout setup need the
        // views that ButterKnife bound in onCreateView.
        initRecyclerView();
        initTitleBar();
        initView();
        loadData();
    }
    private Activity activity;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must be an Activity; the cast result is what the title bar back click
        // finishes.
        activity = (Activity) context;
    }
    private void initView() {
        // Waits for the first full layout so headerBottom has a real screen position, then sets
        // the blur image height to that y so the blurred backdrop reaches the header's bottom. For
        // example, a header bottom at y=600 px gives a blur height of 600. The listener removes
        // itself, so this runs only once.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                //获取在当前窗口内的绝对坐标
                headerBottom.getLocationOnScreen(location);
                ViewGroup.LayoutParams layoutParams = blurIv.getLayoutParams();
                layoutParams.height = location[1];
                getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }
    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        View customDownLoadView = titlebar.getRightCustomView().findViewById(R.id.soundDownload);
        // Below half the total scroll range the left title is cleared on every callback; past half
        // it shows the album name. With a range of 400, an offset of -150 (150 < 200) clears it,
        // while -250 shows the name.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (Math.abs(verticalOffset) < (appBarLayout.getTotalScrollRange() / 2)) {
                titleTextIsBig = false;
                titlebar.getLeftTextView().setText("");
            } else if (!titleTextIsBig) {
                titleTextIsBig = true;
                TextView leftTextView = titlebar.getLeftTextView();
                int width = (int) (((ViewGroup) customDownLoadView.getParent()).getLeft() - getResources().getDimension(R.dimen.distance_8dp));
                leftTextView.getLayoutParams().width = width;
                leftTextView.setText(fnameTv.getText());
                leftTextView.setMaxLines(1);
                leftTextView.setEllipsize(TextUtils.TruncateAt.END);
            }
        });
        // The download, more and share icons all go through onClick, which dispatches by view id.
        customDownLoadView.setOnClickListener(AlbumDetailFragment.this);
        // Tapping the left title closes the whole host activity, not just this fragment.
        titlebar.getLeftTextView().setOnClickListener(view -> activity.finish());
        titlebar.getRightCustomView().findViewById(R.id.more).setOnClickListener(this);
        titlebar.getRightCustomView().findViewById(R.id.arrowShare).setOnClickListener(this);
    }
    /**
     * 加载数据
     * 该方法是本fragment的核心，用于请求网络数据，并将数据展现给用户
     */
    private void loadData() {
        Observable<CommonResonseBean<AlbumDetailBean>> observable;
        // Core-id mode asks for the sounds around PageHelper's core id in its load direction,
        // passing "1", "19" and the include flag as a string. Category mode asks for the album's
        // page pageNum in the current sort direction.
        if (!TextUtils.isEmpty(pageHelper.getCoreId())) {
            //此处加载上拉、下拉声音详情
            observable = RetrofitManager.getInstance().create(RetrofitInterface.class)
                    .getAlbumSoundNearListByCategory(pageHelper.getCoreId()
                                    , pageHelper.getLoadDataDirection(), "1", "19", pageHelper.getInclude() + "");
        } else {
            //此处加载分P
            observable = RetrofitManager.getInstance().create(RetrofitInterface.class)
                    .getAlbumListByCategory(category, pageHelper.getSortDirection(), "1", pageNum);

        }
        // The request runs on the IO thread. Because map comes after observeOn,
        // SoundSetAlbumNameFunction runs on the main thread. bindToLifecycle ties the subscription
        // to this fragment's lifecycle, and CommonObserver is given refreshLayout.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //设置音频的albumname
                .map(new SoundSetAlbumNameFunction()).compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<AlbumDetailBean>>(refreshLayout) {


                    @Override
                    public void onSuccess(CommonResonseBean<AlbumDetailBean> albumDetailBeanCommonResonseBean) {

                        // Only result code "0" is treated as success; any other code leaves data
                        // and the screen as they were.
                        if ("0".equals(albumDetailBeanCommonResonseBean.getResultcode())) {
                            data = albumDetailBeanCommonResonseBean.getData();
                            bindToView();
                        }

                    }
                });

    }



    /**
     * 绑定数据到视图
     * 请先进行网络请求、再调用该方法
     */
    private void bindToView() {
        // Requires data to be set, so this is only called from the success path of loadData.
        AlbuminfoBean albuminfo = data.getAlbuminfo();

        if (albuminfo != null) {
            mAlbumName = albuminfo.getFName();
            String brifStr = albuminfo.getFBriefIntroduction();

            brifIntrduct.setText(brifStr);

            fnameTv.setText(mAlbumName);
            playCountSb.setText(albuminfo.getFPlayNum());

            // albuminfo is known non-null here, so Optional.of is safe. The map yields empty when
            // the category is null, and then the tag button keeps its current text.
            Optional.of(albuminfo).map(albuminfoBean -> albuminfo.getCategory())
                    .ifPresent(categoryBean -> soundTagSb.setText(categoryBean.getFDictionaryValue()));

            // Only the first host is shown, and only when the host list is non-empty.
            if (albuminfo.getHosts() != null && albuminfo.getHosts().size() > 0) {

                hostName.setText("主播:" + albuminfo.getHosts().get(0).getFHostName());
            }

            playAllTv.setText("播放全部(" + data.getTotal() + ")");
        }
        if (albuminfo != null) {

            GlideUrl headers = LoadImageUtils.getGlideUrl(albuminfo.getFPicture());
            // Loads the cover with a placeholder. Both listener callbacks return false, so Glide
            // still delivers the result or error to the header target as usual.
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(this).load(headers)
                    .placeholder(R.drawable.placehold_portrait);
            thumbnailRequest.listener(new RequestListener<Drawable>() {
                /**
                 * 如果封面加载失败，则将分享图片置为空
                 */
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    // With the cover failed, share passes an empty image string to the share
                    // screen.
                    mShareImage = "";
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Reads data again at callback time, so if a newer response has replaced data
                    // by then, the share image comes from that response.
                    mShareImage = data.getAlbuminfo().getFPicture();
                    header.setImageDrawable(resource);
                    return false;
                }
            }).into(header);
            //封面模糊
            LoadImageUtils.loadTransform(blurIv, albuminfo.getFPicture()
                    , new BlurTransformation(50, 8), R.drawable.placehold_portrait);
        }
        // Restores this fragment as the refresh listener, replacing the direct-loadData lambda
        // that a part pick installs.
        refreshLayout.setOnRefreshListener(this);
        //输入到界面
        if (data.getSounds() != null) {
            // Category mode replaces datalist's contents in place. Core-id mode instead uses the
            // list returned by pageHelper.setData as the new datalist.
            if (TextUtils.isEmpty(pageHelper.getCoreId())) {
                datalist.clear();
                datalist.addAll(data.getSounds());
            } else {
                datalist = pageHelper.setData(data.getSounds());
            }

            commonAdapter.update();
        }

        // Auto-plays the first sound only if nothing is playing. If something is playing,
        // isFirstEnter stays true, so a later successful bind can still auto-play once.
        if (isFirstEnter && pageHelper != null && !springAudioServiceController.isPlaying()) {
            commonAdapter.playPosition(0);
            isFirstEnter = false;
        }
    }

    /**
     * 初始化RecyclerView
     * 该方法只负责控件的实例化、样式、基本数据（非动态）配置
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built on datalist and given pageHelper, so changes made through either
        // are what update renders.
        commonAdapter = new SoundAdapter(getContext(), datalist);
        commonAdapter.setPageHelper(pageHelper);
        recyclerView.setAdapter(commonAdapter);

        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        // Load-more is turned off while the list does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    /**
     * 在用户离开对应的fragment时，需要解绑所有的绑定控件
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter from the playback controller before the views are unbound.
        springAudioServiceController.removeAudioPlayer(commonAdapter);
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.more) {
            showBottomDialog();
        } else if (id == R.id.arrowShare) {
            share();
        } else if (id == R.id.soundDownload) {
            download();
        }
    }

    private ArrayList<AbstractResourceHolder> holderBeans;

    /**
     * 展示更多操作的底部弹窗
     */
    private void showBottomDialog() {
        // The menu entries are built on first use and reused afterwards; each entry calls back
        // into this fragment.
        if (holderBeans == null) {
            holderBeans = new ArrayList<>();
            holderBeans.add(new AbstractResourceHolder("下载", R.drawable.more_download_3) {
                @Override
                public void onClick(View view) {
                    download();
                }
            });
            holderBeans.add(new AbstractResourceHolder("分享", R.drawable.more_share) {
                @Override
                public void onClick(View view) {
                    share();
                }
            });
            holderBeans.add(new AbstractResourceHolder("相似专辑", R.drawable.more_radio) {
                @Override
                public void onClick(View view) {
                    // Goes through the same tag-button handler in onViewClicked that opens the
                    // similar-album list.
                    soundTagSb.performClick();
                }
            });
            holderBeans.add(new AbstractResourceHolder("专辑简介", R.drawable.more_introduction) {
                @Override
                public void onClick(View view) {
                    openSummary();
                }
            });

            holderBeans.add(new AbstractResourceHolder("返回首页", R.drawable.more_home) {
                @Override
                public void onClick(View view) {
                    backToMainActivity();
                }
            });
            holderBeans.add(new AbstractResourceHolder("投诉", R.drawable.more_report) {
                @Override
                public void onClick(View view) {

                    // Reporting needs the album id from a loaded response; the id is sent together
                    // with the code "10", otherwise a toast asks the user to wait.
                    Optional.ofNullable(data)
                            .map(AlbumDetailBean::getAlbuminfo)
                            .map(AlbuminfoBean::getFId)
                            .ifPresentOrElse(it -> ReportActivity.open(it, "10")
                                    , () -> ToastUtils.showCustomeShortToast("请等待数据加载成功"));
                }
            });
        }
        // Shows the menu entries in a four-column bottom grid.
        DialogUtils.showBottomGridDialog(4, holderBeans)
                .show();
    }

    /**
     * 返回主音乐界面
     */
    private void backToMainActivity() {
        // Finishes the activities above MainActivity and returns to it.
        ActivityUtils.finishToActivity(MainActivity.class, false);
    }

    /**
     * 打开专辑简介
     */
    private void openSummary() {
        // Needs a loaded album info; otherwise a toast reports that the album info cannot be
        // fetched.
        Optional.ofNullable(data)
                .map(AlbumDetailBean::getAlbuminfo)
                .ifPresentOrElse(it -> SummaryActivity.open(it.getFPicture()
                        , it.getFName()
                        , it.getFBriefIntroduction())
                        , () -> ToastUtils.showShort("无法获取专辑信息"));
    }

    private void share() {
        if (data == null || data.getAlbuminfo() == null) {
            ToastUtils.showShort("无法获取专辑信息");
            return;
        }
        // mShareImage is null until the cover listener fires, and empty if the cover failed. The
        // album title is prefixed with a fixed label and passed with the intro, the constants 2
        // and "", the album id and false.
        ShareListActivity.open(this.getActivity(), mShareImage
                , "专辑|" + data.getAlbuminfo().getFName()
                , data.getAlbuminfo().getFBriefIntroduction()
                , 2
                , ""
                , data.getAlbuminfo().getFId(), false);
    }

    /**
     * ButterKnife wires these views' clicks to this method.
     */
    @OnClick({R.id.header, R.id.playAllTv, R.id.pickAlbumPart, R.id.sortTv, R.id.soundTagSb})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.header) {
            openSummary();
        } else if (id == R.id.playAllTv) {
            if (data != null)
                playWithList();
        } else if (id == R.id.pickAlbumPart) {
            // The anchor is the clicked view's parent, so the popup lines up under the whole row.
            pickAlbumPart((((View) view.getParent())));
        } else if (id == R.id.sortTv) {
            sortResvert();
        } else if (id == R.id.soundTagSb) {
            Optional.ofNullable(data)
                    .map(AlbumDetailBean::getAlbuminfo)
                    .map(AlbuminfoBean::getCategory)
                    .ifPresentOrElse(it -> AlbumTypeActivity.open(it.getFDictionaryKey()
                            , it.getFDictionaryValue())
                            , () -> ToastUtils.showShort("没有相似的专辑"));
        }
    }

    /**
     * Flips the sort direction between 0 and 1 and updates the label and icon. Clearing datalist
     * makes the autoRefresh reach onRefresh's empty-list branch, which resets pageNum to 1 and
     * loads page 1 in the new order.
     */
    private void sortResvert() {

        if (pageHelper.getSortDirection() == 0) {
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
            // from the intrinsic size first.
            Drawable drawable = (getResources().getDrawable(R.drawable.home_playlist_down));
            pageHelper.setSortDirection(1);
            sortTv.setText("倒序");
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            sortTv.setCompoundDrawables(drawable, null, null, null);
            //此处向服务器请求倒序数据
            datalist.clear();
            pageHelper.clearCoreData();
            pageHelper.setSortDirection(1);

            refreshLayout.autoRefresh();
        } else {
            Drawable drawable = (getResources().getDrawable(R.drawable.home_playlist_up));
            sortTv.setText("正序");
            pageHelper.setSortDirection(0);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            sortTv.setCompoundDrawables(drawable, null, null, null);
            //此处向服务器请求正序数据
            datalist.clear();
            pageHelper.clearCoreData();
            pageHelper.setSortDirection(0);
            refreshLayout.autoRefresh();
        }


    }

    /**
     * Bound along with the other views in onCreateView.
     */
    @BindView(R.id.playAllTv)
    TextView playAllTv;
    @BindView(R.id.sortTv)
    TextView sortTv;
    /**
     * 使用当前列表进行播放
     */
    private void playWithList() {
        // Optional.of(datalist).stream() holds one element, the list itself; flatMap spreads it
        // into its SoundBeans, which become Media. Playback starts at index 0.
        List<Media> mediaArrayList = Optional.of(datalist)
                .stream()
                .flatMap(StreamSupport::stream)
                .map(Media::fromSoundBean)
                .collect(Collectors.toList());
        if (mediaArrayList.size() > 0) {
            springAudioServiceController.loadMedia(mediaArrayList, 0);
        } else {
            ToastUtils.showShort("当前播放列表为空");
        }
    }
    private SoundAdapter commonAdapter;
    /**
     * 专辑分P弹框
     */
    private PopupWindow pickAlbumPartPopWindow;
    /**
     * 专辑分P弹窗
     *
     * @param pickAlbumPart 锚点View
     */
    private void pickAlbumPart(View pickAlbumPart) {

        // No picker is offered before a successful load, or when the total is zero or less.
        if (data == null || data.getTotal() <= 0) {
            ToastUtils.showShort("本专辑为空");
            return;
        }
        // The popup is created once at full size; its height is recomputed on each show on newer
        // platforms.
        if (pickAlbumPartPopWindow == null) {
            View popView;
            pickAlbumPopWindowLayout = new GridLayoutManager(getContext(), 4);
            popView = getLayoutInflater().inflate(R.layout.popwindow_album_detail, null, false);
            pickAlbumPartPopWindow = new PopupWindow(popView,
                    LinearLayout.LayoutParams.MATCH_PARENT,//宽
                    LinearLayout.LayoutParams.MATCH_PARENT);//高

            pickRecyclerView = popView.findViewById(R.id.popWindowRecyclerView);

            pickRecyclerView.setLayoutManager(pickAlbumPopWindowLayout);

            pickAlbumPartPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pickAlbumPartPopWindow.setTouchable(true);
            pickAlbumPartPopWindow.setOutsideTouchable(true);
            pickAlbumPartPopWindow.setFocusable(true);
        }
        //给RecyclerView加适配器
        makeDataAndSetAdapter(pickRecyclerView, pickAlbumPopWindowLayout);
        // The parts may have just been rebuilt, so the popup is refreshed before it is toggled.
        pickAlbumPartPopWindow.update();
        // A second tap on the anchor closes an open popup.
        if (pickAlbumPartPopWindow.isShowing()) {
            pickAlbumPartPopWindow.dismiss();
        } else {
            // On API 24 and up the popup is placed at screen coordinates just below the anchor and
            // fills the rest of the screen. An anchor at y=500 with height 100 gives offsetY 600;
            // on a 2000 px screen the popup is 1400 px tall.
            if (Build.VERSION.SDK_INT >= 24) {
                int[] location = new int[2];
                //获取在当前窗口内的绝对坐标
                pickAlbumPart.getLocationOnScreen(location);
                int offsetY = location[1] + pickAlbumPart.getHeight();
                int screenHeight = ScreenUtils.getScreenHeight();
                pickAlbumPartPopWindow.setHeight(screenHeight - offsetY);
                pickAlbumPartPopWindow.showAtLocation(pickAlbumPart, Gravity.NO_GRAVITY, 0, offsetY);
            } else {
                pickAlbumPartPopWindow.showAsDropDown(pickAlbumPart);

            }
        }
    }

    /**
     * 专辑分P时，若未改变排序方向，则使用上次数据，若改变排序方向，则适配器和数据重新制定
     * @param recyclerView
     * @param gridLayoutManager
     */
    private void makeDataAndSetAdapter(RecyclerView recyclerView, GridLayoutManager gridLayoutManager) {
        // Rebuilds the parts on first use or after the sort direction changes; otherwise the
        // previous adapter and checked state are kept.
        if (albumPartBeans == null || hasChangedOrder()) {
            lastSortDirection = pageHelper.getSortDirection();
            //制定专辑分P数据，每段20条
            albumPartBeans = new ArrayList<>();
            int total = data.getTotal();
            if (pageHelper.getSortDirection() == 0) {
                // Ascending with a total of 45: i runs 1, 21, 41, giving 1–20, 21–40 and 41–60 on
                // pages 1, 2 and 3, and the last end is then corrected to 45.
                for (int i = 1; i <= total; i = i + 20) {
                    AlbumPartBean albumPartBean = new AlbumPartBean(i, i + 19);
                    albumPartBean.setCurrentPage(albumPartBeans.size() + 1);
                    albumPartBeans.add(albumPartBean);
                }
                //最后一段的结束值修正为总数
                if (albumPartBeans.size() > 0) {
                    albumPartBeans.get(albumPartBeans.size() - 1).setEnd(total);
                }
            } else {
                // Descending with a total of 45: i runs 45, 25, 5, giving 45–26, 25–6 and 5–(-14),
                // and the last end is then corrected to 1.
                for (int i = total; i >= 1; i = i - 20) {
                    AlbumPartBean albumPartBean = new AlbumPartBean(i, i - 19);
                    albumPartBean.setCurrentPage(albumPartBeans.size() + 1);
                    albumPartBeans.add(albumPartBean);
                }
                //最后一段的结束值修正为1
                if (albumPartBeans.size() > 0) {
                    albumPartBeans.get(albumPartBeans.size() - 1).setEnd(1);
                }
            }

            albumPartAdapter = new PickAdapter(getActivity(), gridLayoutManager, albumPartBeans);

            // A pick closes the popup, stores the part's page in pageNum, empties the list, marks
            // the part checked and clears the core data. It then installs a refresh listener that
            // calls loadData directly, so onRefresh's reset of pageNum to 1 is skipped; bindToView
            // restores this fragment as the listener after a success.
            albumPartAdapter.setOnButtonClick(item -> {
                pickAlbumPartPopWindow.dismiss();
                pageNum = item.getCurrentPage();
                datalist.clear();
                item.setChecked(true);
                pageHelper.clearCoreData();
                refreshLayout.setOnRefreshListener(
                        refreshLayout -> loadData()
                );
                refreshLayout.autoRefresh();
            });
            recyclerView.setAdapter(albumPartAdapter);
        }
    }

    /**
     * 是否改变了排序方向
     *
     * @return
     */
    private boolean hasChangedOrder() {
        // lastSortDirection starts at 0, but the first build happens anyway because albumPartBeans
        // is still null.
        return lastSortDirection != pageHelper.getSortDirection();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // With sounds on screen, pageHelper.onRefresh and include 0 prepare a load around the
        // current position. With an empty list, the load falls back to page 1 after the core data
        // is cleared.
        if (datalist.size() > 0) {
            //已有数据时，按当前定位的声音加载之前的数据，include重置为0
            pageHelper.onRefresh();
            pageHelper.setInclude(0);

        } else {
            pageNum = 1;
            pageHelper.clearCoreData();
        }
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances PageHelper for the next batch and resets include to 0 before requesting.
        pageHelper.onLoadMore();
        pageHelper.setInclude(0);
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void download() {
        //TODO 需要增加下载功能
    }
}
