/*
 * Shows a user's medals and identity badges in two three-column grids, together with the user's
 * avatar, nickname and medal count. The nickname, avatar, host ID and user type come from intent
 * extras written by open(). onCreate reads the extras, binds the views, wires the title bar,
 * builds both grids and then fetches the medals for hostId once. On success the medal grid and
 * count text are filled. The identity grid gets the server's entries plus one locally made
 * trailing entry whose icon depends on userType. The title bar's right button and the anchor-add
 * text each open a web page.
 */
package com.eltevik.spring.activities.user_home_page;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.eltevik.spring.R;
import com.eltevik.spring.adapter.BadgeAdater;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.base.BaseWebActivity;
import com.eltevik.spring.bean.BadgeBean;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.interfaces.JNTV;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.views.DividerGridItemDecoration;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户徽章列表
 */
public class UserBadgeActivity extends BaseActivity {

    /**
     * Log tag used for the raw response in loadData.
     */
    private static final String TAG = "UserBadgeActivity";
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.badgeListRecyclerView)
    RecyclerView badgeListRecyclerView;
    @BindView(R.id.userHeader)
    CircleImageView userHeader;
    @BindView(R.id.nickNameTv)
    TextView nickNameTv;
    @BindView(R.id.badgeDesc)
    TextView badgeDesc;
    /**
     * The fields userNickName, userHeaderImage and hostId are filled from the intent extras in
     * onCreate.
     */
    private String userNickName;
    private String userHeaderImage;
    private String hostId;
    /**
     * This list is the same instance handed to the medal adapter, so clearing and refilling it and
     * then notifying the adapter updates the grid.
     */
    private ArrayList<BadgeBean.MedalsBean> dataList;
    private BadgeAdater adapter;
    @BindView(R.id.identityListRecyclerView)
    RecyclerView identityListRecyclerView;
    private BadgeAdater identityAdapter;
    /**
     * Holds the server's identity entries followed by one extra entry built in loadData.
     */
    private List<BadgeBean.MedalsBean> identityDataList;
    /**
     * Read from the extras. A value of 20 chooses the live-medal icon for the extra identity
     * entry.
     */
    private int userType;
    @BindView(R.id.tv_anchor_add)
    TextView tvAnchorAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must be non-null, which open() ensures. A missing "userType" key makes
        // getInt return 0.
        userNickName = getIntent().getExtras().getString("userNickName");
        userHeaderImage = getIntent().getExtras().getString("userHeaderImage");
        hostId = getIntent().getExtras().getString("hostId");
        userType = getIntent().getExtras().getInt("userType");
        setContentView(R.layout.activity_user_badge);
        // ButterKnife.bind must run after setContentView, because the binding looks views up in
        // the window's decor view.
        ButterKnife.bind(this);
        titlebar.getLeftTextView().setOnClickListener(v -> finish());
        titlebar.getRightTextView().setOnClickListener(v -> {
            BaseWebActivity.open(JNTV.WEB_PREFIX + "/app/medalRule", "勋章规则");
        });
        initView();
        loadData(true);
    }

    /**
     * 初始化设置头像、昵称、徽章列表、徽章身份列表数据
     */
    private void initView() {
        LoadImageUtils.loadImage(userHeader, userHeaderImage, R.drawable.default_anchor);
        nickNameTv.setText(userNickName);
        // Both grids use three columns and a white divider sized from the qb_px_20 dimension.
        badgeListRecyclerView.setLayoutManager(new GridLayoutManager(UserBadgeActivity.this, 3));
        // The adapters keep these list instances, so later changes must mutate the lists rather
        // than reassign them.
        dataList = new ArrayList<>();
        adapter = new BadgeAdater(UserBadgeActivity.this, dataList);
        badgeListRecyclerView.setAdapter(adapter);
        badgeListRecyclerView.addItemDecoration(new DividerGridItemDecoration(UserBadgeActivity.this, (int) getResources().getDimension(R.dimen.qb_px_20), getResources().getColor(R.color.white)));
        identityDataList = new ArrayList<>();
        identityAdapter = new BadgeAdater(UserBadgeActivity.this, identityDataList);
        identityListRecyclerView.setAdapter(identityAdapter);
        identityListRecyclerView.setLayoutManager(new GridLayoutManager(UserBadgeActivity.this, 3));
        identityListRecyclerView.addItemDecoration(new DividerGridItemDecoration(UserBadgeActivity.this, (int) getResources().getDimension(R.dimen.qb_px_20), getResources().getColor(R.color.white)));
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // subscribeOn still moves the request to the io scheduler even though it comes after
        // observeOn, and results arrive on the main thread.
        RetrofitManager.getInstance().create(RetrofitInterface.class).getUserMedals(hostId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonResonseBean<BadgeBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<BadgeBean> badgeBeanCommonResonseBean) {
                        Log.d(TAG, "onSuccess: " + badgeBeanCommonResonseBean);
                        // Only a successful response changes the lists; otherwise both grids keep
                        // their current contents.
                        if (badgeBeanCommonResonseBean.isSuccess()) {
                            BadgeBean badgeBean = badgeBeanCommonResonseBean.getData();
                            List<BadgeBean.MedalsBean> medals = badgeBean.medals;
                            // Clearing before addAll replaces the medal list instead of appending
                            // to it.
                            dataList.clear();
                            dataList.addAll(medals);
                            adapter.notifyDataSetChanged();
                            int medalsCnt = badgeBean.medalsCnt;
                            // For example, a medalsCnt of 5 displays "已获得5枚勋章".
                            badgeDesc.setText(String.format("已获得%d枚勋章", medalsCnt));
                            //徽章身份
                            List<BadgeBean.MedalsBean> identity = badgeBean.identity;
                            // Identities are appended without clearing first. onCreate calls
                            // loadData once, so the list starts empty.
                            identityDataList.addAll(identity);
                            BadgeBean.MedalsBean medal = new BadgeBean.MedalsBean();
                            // Integer.parseInt("20") is simply 20. User type 20 gets the
                            // live-medal icon, and every other type gets the default medal icon.
                            if (userType == Integer.parseInt("20")) {
                                medal.fIcon = R.drawable.personal_live_medal_default_12;
                            } else {
                                medal.fIcon = R.drawable.personal_medal1default_3;
                            }
                            // The appended last entry advertises further privileges.
                            medal.fDesc = "拥有更多特权";
                            identityDataList.add(medal);
                            identityAdapter.notifyDataSetChanged();
                        }
                    }

                });
    }


    /**
     * 打开该页面
     *
     * @param hostId          主播ID
     * @param userNickName    用户昵称
     * @param userHeaderImage 用户头像
     */
    public static void open(String hostId, String userNickName, String userHeaderImage, int userType) {
        // The keys here must match the ones read in onCreate. The activity is started through
        // ActivityUtils with this Bundle.
        Bundle bundle = new Bundle();
        bundle.putString("userNickName", userNickName);
        bundle.putString("userHeaderImage", userHeaderImage);
        bundle.putString("hostId", hostId);
        bundle.putInt("userType", userType);
        ActivityUtils.startActivity(bundle, UserBadgeActivity.class);
    }

    @OnClick(R.id.tv_anchor_add)
    public void onViewClicked() {
        // Tapping the anchor-add text opens the resident-anchor web page with its title.
        BaseWebActivity.open(JNTV.ANCHOR_RESIDENT_URL, JNTV.ANCHOR_RESIDENT_TITLE);
    }
}
