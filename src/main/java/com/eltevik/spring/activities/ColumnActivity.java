/*
 * Shows one column's detail page. onCreate sizes the header for the status bar, and init reads the
 * column id, the "type" extra and the column type extra. checkCollectState then fetches the column
 * record on the IO scheduler and, back on the main thread, fills the header texts, cover and
 * blurred background, stores per-column flags in DataManager and builds the two-page tab pager.
 * The fetched entity, collect flag, media id and live URLs are kept in fields that the click
 * handler, collectSetting and onActivityResult read later, so actions that need them return early
 * or see null until the request succeeds. Login flags set in onStart let onResume re-run the
 * request once a guest becomes a signed-in user.
 */
package com.eltevik.spring.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.StatusBarHeightUtil;

import com.eltevik.spring.R;
import com.eltevik.spring.adapter.CommonPagerAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.ColumnDataEntity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.CurrentLiveProgramBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.fragment.ColumnCommunityFragment;
import com.eltevik.spring.fragment.ColumnReviewFragment;
import com.eltevik.spring.manager.DataManager;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.CollectUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.viewpagerindicator.TabPageIndicator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 栏目
 */

public class ColumnActivity extends BaseActivity {

    private static final String TAG = "ColumnActivity";

    @BindView(R.id.column_main_bg)
    ImageView columnMainBg;
    @BindView(R.id.iv_column_back)
    ImageView ivColumnBack;
    @BindView(R.id.iv_column_collect)
    ImageView ivColumnCollect;
    @BindView(R.id.iv_column_share)
    ImageView ivColumnShare;
    @BindView(R.id.iv_column_more)
    ImageView ivColumnMore;
    @BindView(R.id.ll_column_top)
    LinearLayout llColumnTop;
    @BindView(R.id.iv_column_cover)
    ImageView ivColumnCover;

    @BindView(R.id.tv_column_host)
    TextView tvColumnHost;
    @BindView(R.id.iv_column_channel)
    TextView ivColumnChannel;

    @BindView(R.id.tv_column_intro)
    TextView tvColumnIntro;
    @BindView(R.id.tv_column_name)
    TextView tvColumnName;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.indicator_column)
    TabPageIndicator indicatorColumn;
    @BindView(R.id.vp_column)
    ViewPager vpColumn;

    /**
     * Values for the "type" extra; only REVIEW changes behaviour here, by opening the pager on its
     * second page.
     */
    public final static String REVIEW = "review";
    public final static String COMMUNITY = "community";
    /**
     * Intent extra key for the integer column type; open writes the same literal, so the two must
     * stay equal.
     */
    public final static String COLUMN_TYPE = "ColumnType";

    /**
     * Column record from the last successful queryColumnInfo response; share and more clicks
     * return early while it is null.
     */
    private ColumnDataEntity entity;

    private CommonPagerAdapter adapter;
    private ArrayList<Fragment> mFragments;
    /**
     * Whether the user has collected this column; seeded from the response, then flipped by
     * collectSetting and by the more-list result.
     */
    private boolean isCollect;
    /**
     * Request code passed to MoreList2Activity and matched again in onActivityResult.
     */
    private final int REQUEST_CODE_MORE = 1;

    private String type;
    private String columnId;
    private String mGroupId;
    private String mMediaId;
    private String loginId;
    private LoginUserEntity loginUser;

    /**
     * Integer column type from the intent, 0 when absent; the value 18 switches the picture field,
     * cover size, tab titles, and share and more types.
     */
    private int mColumnType;

    private String mLiveUrl;
    public String fVideoLiveUrl;
    /**
     * Written by onStart and read by onResume to detect a guest who signed in between two starts.
     */
    public boolean mIsGuest = false;
    public boolean mIsDingDongUser = false;

    /**
     * Does nothing; the column request is issued from init and again from onResume.
     */
    @Override
    protected void loadData(boolean isRefresh) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceStance) {
        super.onCreate(savedInstanceStance);
        // The theme is set before setContentView so that the indicator styling applies to the
        // inflated views.
        setTheme(R.style.StyledIndicators);
        setContentView(R.layout.frag_column);
        ButterKnife.bind(this);
        // Header height is the status bar height plus a fixed dimension, so the header reaches up
        // under the status bar.
        rlHead.getLayoutParams().height = (int) (StatusBarHeightUtil.getStatusBarHeight(this) + getResources().getDimension(R.dimen.qb_px_420));
        init();
    }

    private void init() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        columnId = intent.getStringExtra("columnId");

        mColumnType = intent.getIntExtra(COLUMN_TYPE, 0);

        // Without a column id nothing is requested, the page stays unfilled, and the top-bar
        // margin below is also skipped.
        if (TextUtils.isEmpty(columnId)) {
            ToastUtils.showCustomeShortToast("数据传递错误，请稍后再试~");
            return;
        }
        checkCollectState();
        ((RelativeLayout.LayoutParams) llColumnTop.getLayoutParams()).topMargin = StatusBarHeightUtil.getStatusBarHeight(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //判断登录身份
        if (LoginUserUtil.getLoginUser().isGuest()) {
            mIsGuest = true;
            mIsDingDongUser = false;

        } else {
            // mIsGuest is not cleared here, so a guest who signs in ends up with both flags true
            // after the next start.
            mIsDingDongUser = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are true only after a guest start followed by a signed-in start; clearing
        // mIsGuest makes the refetch run once.
        if (mIsGuest && mIsDingDongUser){
            mIsGuest = false;
            checkCollectState();
        }

    }

    //网络请求得到栏目信息
    private void checkCollectState() {
        // The user id is read on every call, so a refetch after sign-in sends the new id.
        loginId = LoginUserUtil.getLoginUser().getUser_id();
        HashMap<String, String> map = new HashMap<>();
        map.put("columnid", columnId);
        map.put("userid", loginId);
        RetrofitInterface retrifit = RetrofitManager.getInstance().create(RetrofitInterface.class);
        // The request runs on the IO scheduler and the callback runs on the main thread, where the
        // views are updated.
        retrifit.queryColumnInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<ColumnDataEntity>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<ColumnDataEntity> requestBean) {
                        if (TextUtils.isEmpty(requestBean.toString())) {
                            checkCollectState();
                            return;
                        }
                        entity = requestBean.getData();
                        // A response without data leaves entity null and the views unfilled.
                        if (entity == null)
                            return;
                        ivColumnChannel.setText(entity.getFMediaName());
                        isCollect = entity.isIsCollect();
                        mMediaId = entity.getFMediaId();
                        mGroupId = entity.getfChatRoomId();
                        mLiveUrl = entity.getfOtherAudioLiveUrl();
                        fVideoLiveUrl = entity.getfVideoLiveUrl();

                        // The manager flag and the type-18 check go into DataManager maps keyed by
                        // column id; each new response overwrites this column's entries.
                        boolean manager = entity.isManager();
                        //列表上传栏目Id取值
                        DataManager.columnMap.put("columnid", columnId);
                        //栏目管理者判断
                        DataManager.managerMap.put(columnId, manager);
                        //电视剧判断
                        DataManager.isTvMap.put(columnId, mColumnType == 18);

                        String communityId = entity.getfCommunityId();
                        String fName = entity.getFName();
                        String introduction = entity.getFBriefIntroduction();

                        List<ColumnDataEntity.HostsBean> hosts = entity.getHosts();

                        // The _2 drawable marks a collected column and the _1 drawable an
                        // uncollected one; collectSetting and onActivityResult use the same
                        // pairing.
                        if (isCollect) {
                            ivColumnCollect.setImageResource(R.drawable.topic_video_collectl_2);
                        } else {
                            ivColumnCollect.setImageResource(R.drawable.topic_video_collectl_1);
                        }

                        // Host names are joined by single spaces, so hosts A and B give "A B"
                        // after trim; the label prefix is added only if some name is non-blank.
                        StringBuilder hostBuilder = new StringBuilder();
                        if (hosts != null && hosts.size() > 0) {
                            for (ColumnDataEntity.HostsBean host : hosts) {
                                hostBuilder.append(host.getFHostName() + " ");
                            }
                        }
                        String hostStr = hostBuilder.toString().trim();
                        if (hostStr.length() > 0) {
                            hostStr = "主播：" + hostStr;
                        }
                        tvColumnName.setText(fName);
                        tvColumnHost.setText(hostStr);
                        tvColumnIntro.setText(introduction);

                        String img;
                        //电视剧处理
                        if (mColumnType == 18) {
                            img = entity.getFRectanglePicture();
                        } else {
                            img = entity.getFPicture();
                        }
                        // setHeaderImage ignores an empty URL and leaves the cover and background
                        // as laid out.
                        setHeaderImage(img);

                        // Runs on every successful response, including the refetch from onResume,
                        // so the pager gets new fragments each time.
                        bindTabFragment(communityId);
                        // Collects the host names a second time, this time as separate list items.
                        ArrayList<String> host = new ArrayList<>();
                        if (entity.getHosts() != null && entity.getHosts().size() > 0) {
                            for (int i = 0; i < entity.getHosts().size(); i++) {
                                host.add(entity.getHosts().get(i).getFHostName());
                            }
                        }

                        Map<String, Object> properties = new HashMap<>();
                        properties.put("media_Name", entity.getFMediaName());
                        properties.put("community_Name", entity.getFName());
                        properties.put("fhost", host);

                    }

                });
    }

    /**
     * Adds the community page first and the review page second, with titles in the same order, so
     * index 1 is the review page. It reads entity, so it may run only after entity is set.
     */
    private void bindTabFragment(String communityId) {

        CurrentLiveProgramBean currentLiveProgram = entity.getCurrentLiveProgram();
        mFragments = new ArrayList<>();
        ColumnCommunityFragment communityFragment = ColumnCommunityFragment.newInstance(columnId, communityId, false, mGroupId, mMediaId, mLiveUrl, fVideoLiveUrl, currentLiveProgram, mColumnType);
        mFragments.add(communityFragment);
        ColumnReviewFragment reviewFragment = ColumnReviewFragment.newInstance(columnId, mMediaId, mColumnType);
        mFragments.add(reviewFragment);

        //设置先显示互动社区还是节目回顾
        int toPageIndex;
        // A "type" of "review" opens page 1; anything else, including null, opens page 0.
        if (REVIEW.equals(type)) {
            toPageIndex = 1;
        } else {
            toPageIndex = 0;
        }
        adapter = new CommonPagerAdapter(getSupportFragmentManager());

        //使用string作为分页标题
        String[] title;
        // Only the second tab title depends on column type 18.
        if (mColumnType == 18) {
            title = new String[]{"互动社区", "节目回看"};
        } else {
            title = new String[]{"互动社区", "节目回听"};
        }
        adapter.setData(Arrays.asList(title), mFragments);
        vpColumn.setAdapter(adapter);
        // 设置Indicator
        indicatorColumn.setVisibility(View.VISIBLE);
        indicatorColumn.setViewPager(vpColumn);
        //这个逻辑，必须放在上面两个方法后面,才可以起作用
        indicatorColumn.setCurrentItem(toPageIndex);

    }

    /**
     * Loads the same URL twice, sharp into the cover and blurred into the full background. For
     * type 18 the cover is first resized to the qb_px_300 by qb_px_169 dimensions.
     */
    private void setHeaderImage(String img) {
        if (!TextUtils.isEmpty(img)) {
            if (mColumnType == 18) {
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ivColumnCover.getLayoutParams();
                layoutParams2.width = (int) (getResources().getDimension(R.dimen.qb_px_300));
                layoutParams2.height = (int) (getResources().getDimension(R.dimen.qb_px_169));
                ivColumnCover.setLayoutParams(layoutParams2);
            }
            LoadImageUtils.loadImage(ivColumnCover, img, R.drawable.placehold_portrait);
            setBlurBg(img, columnMainBg);
        }
    }

    /**
     * One handler serves all seven bound clicks and dispatches on the view id.
     */
    @OnClick({R.id.iv_column_back, R.id.iv_column_collect, R.id.iv_column_share,
            R.id.iv_column_more, R.id.iv_column_cover, R.id.iv_column_channel, R.id.tv_column_intro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_column_back:
                finish();
                break;
            case R.id.iv_column_collect:
                // Refreshes loginUser from the view's context before the collect request is sent.
                loginUser = LoginUserUtil.getLoginUser(view.getContext());
                collectSetting();
                break;
            case R.id.iv_column_share://分享
                // The share payload nests a second JSON object serialized as a string under
                // fShareObject, e.g. {"fShareObject":"{\"fName\":...}"}.
                JSONObject object = new JSONObject();
                if (entity == null) {
                    return;
                }
                try {
                    object.put("fCommunityId", entity.getfCommunityId());
                    JSONObject object2 = new JSONObject();
                    object2.put("fName", entity.getFName());
                    //电视剧处理
                    if (mColumnType == 18) {
                        object2.put("fRectanglePicture", entity.getFRectanglePicture());
                    } else {
                        object2.put("fPicture", entity.getFPicture());
                    }
                    object2.put("fHostName", entity.getHostNames());
                    object2.put("fShowTime", entity.getFShowTime());
                    object2.put("fCollectNum", entity.getFCollectNum());
                    object.put("fShareObject", object2.toString());
                    object.put("fShareObjectType", mColumnType);
                    object.put("fSource", 1);
                    object.put("fShareObjectId", columnId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                int shareType;
                // Share type is 19 for column type 18 and 9 otherwise; the more-list type below
                // uses the same pair.
                if (mColumnType == 18) {
                    shareType = 19;
                } else {
                    shareType = 9;
                }

                // The title is the fixed label, a pipe and the column name, so name X gives
                // "栏目|X".
                ShareListActivity.open(this, entity.getFPicture(), "栏目|" + entity.getFName(), entity.getFBriefIntroduction(), shareType, "", entity.getFColumnId(), false, object.toString());
                break;
            case R.id.iv_column_more:
                if (entity == null) {
                    return;
                }
                int moreActivityType;
                if (mColumnType != 18) {
                    moreActivityType = 9;
                } else {
                    //电视剧处理
                    moreActivityType = 19;
                }
                // columnId and mMediaId must be decimal integers here, otherwise parseInt throws; a
                // column without a media id passes 0.
                MoreList2Activity.columnOpen(this, moreActivityType, "ColumnMore", Integer.parseInt(columnId), entity.getFPicture(), ("栏目|" + entity.getFName()), entity.getFBriefIntroduction(), mColumnType, isCollect, 1, mMediaId == null ? 0 : Integer.parseInt(mMediaId), REQUEST_CODE_MORE);
                break;
            // Cover and intro clicks both open the summary screen with the current entity as the
            // "json" extra and the column type.
            case R.id.iv_column_cover:
            case R.id.tv_column_intro:
                Intent intent = new Intent(SpringApplication.getAppContext(), SummaryActivity.class);
                intent.putExtra("json", entity);
                intent.putExtra("columnType", mColumnType);
                startActivity(intent);
                break;
            case R.id.iv_column_channel:
                // The channel screen opens only after a media id has arrived.
                if (mMediaId != null) {
                    ChannelActivity.open(mMediaId, mColumnType);
                }
                break;
            default:
                break;
        }
    }

    //栏目收藏
    private void collectSetting() {
        // Passes the current isCollect and the column type as a string, e.g. 18 becomes "18". A
        // null or unsuccessful result changes nothing.
        CollectUtils.collect(columnId, isCollect, mColumnType + "", bean -> {
            if (bean == null) {
                return;
            }
            if (bean.isSuccess()) {
                int bg;
                String str;
                // isCollect is read before it is inverted, so a collected column gets the _1 icon
                // and the cancel message.
                if (isCollect) {
                    bg = R.drawable.topic_video_collectl_1;
                    str = "取消收藏成功";
                } else {
                    bg = R.drawable.topic_video_collectl_2;
                    str = "收藏成功";
                }
                isCollect = !isCollect;
                ivColumnCollect.setImageResource(bg);
                ToastUtils.showCustomeShortToast(str);

            }
        });
    }

    /**
     * Opens with column type 0, the same value init falls back to when the extra is missing.
     */
    public static void open(String columnId, String type) {
        open(columnId, type, 0);
    }

    public static void open(String columnId, String type, int mediaType) {
        // These keys must match the ones init reads: "columnId", "type" and "ColumnType".
        Bundle bundle = new Bundle();
        bundle.putString("columnId", columnId);
        bundle.putString("type", type);
        bundle.putInt("ColumnType", mediaType);
        ActivityUtils.startActivity(bundle, ColumnActivity.class);
    }

    /**
     * 设置背景图片的高斯模糊效果
     */
    private void setBlurBg(String imgUrl, ImageView ivColumn) {
        // BlurTransformation takes radius 300 and sampling 3, so the image is downsampled by 3 and
        // heavily blurred for the backdrop.
        LoadImageUtils.loadTransform(ivColumn, imgUrl, new BlurTransformation(300, 3), R.drawable.placehold_portrait);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_MORE://更多列表返回用户选择的功能
                    // A missing result intent is read as function type 0.
                    int selectType = data != null ? data.getIntExtra("FUNCTION_TYPE", 0) : 0;
                    switch (selectType) {
                        case MoreList2Activity.FUNCTION_COLLECT://收藏\取消收藏
                            // Only the local flag and icon are flipped here; no collect request is
                            // sent from this path.
                            isCollect = !isCollect;
                            if (isCollect) {
                                ivColumnCollect.setImageResource(R.drawable.topic_video_collectl_2);
                            } else {
                                ivColumnCollect.setImageResource(R.drawable.topic_video_collectl_1);
                            }
                            break;
                        case MoreList2Activity.FUNCTION_COLUMN_INFO://查看节目单
                            Intent intent = new Intent(SpringApplication.getAppContext(), SummaryActivity.class);
                            intent.putExtra("json", entity);
                            intent.putExtra("columnType", mColumnType);
                            startActivity(intent);
                            break;
                        default:
                            break;
                    }
                    // When data is present nothing further happens; when data is null the channel
                    // screen opens with the current media id.
                    if (data != null) {
                        String type = data.getStringExtra("type");
                        if ("set_collect".equals(type)) {
                            //   收藏
                        } else if ("summary".equals(data.getStringExtra("tag"))) {
                            //  直播节目单返回值

                        }
                    } else {
                        //点击名称进入直播间.媒体信息 点击跳转
                        ChannelActivity.open(mMediaId, mColumnType);
                    }
                    break;
                case 16://客户端二维码分享返回值
                    // Forwards the result data to this activity's caller and closes; when data is
                    // null the activity stays open.
                    if (data != null) {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
