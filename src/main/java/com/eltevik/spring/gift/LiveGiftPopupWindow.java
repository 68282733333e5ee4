/*
 * Shows a bottom popup where the user picks a host and a gift, then hands the choice to a
 * listener. The constructor inflates a portrait or landscape layout and builds the host list from
 * the list it is given. It then loads the gift list and the user's score over the network, with
 * one pager page for each four gifts. Selections from the host list and the gift pages are kept in
 * shared fields until the send button reads them. The send button either passes a SendGiftBean to
 * the SendGiftInterface or, if the score is too low, closes the popup and shows a dialog.
 */
package com.eltevik.spring.gift;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.GiftsListBean;
import com.eltevik.spring.bean.SendGiftBean;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftPopupWindow extends PopupWindow implements View.OnClickListener {

    private static final String TAG = LiveGiftPopupWindow.class.getSimpleName();

    private View view;


    /**
     * Starts empty in initData and is replaced by the server's list in onSuccess. initGrideView
     * reads index 0, so it must only run after the non-empty check.
     */
    private List<GiftsListBean.GiftsBean> giftsLists;

    public SendGiftInterface sendGiftInterface;

    private Activity appCompatActivity;

    private Button btExitGift, btSendGift;
    /**
     * hostID and hostName are set and cleared together by the host list. giftID stays null until
     * the first gift page is built, and the send button's checks rely on that.
     */
    private String hostID, hostName, giftID;
    private String giftsName;
    private String giftImgUrl;
    /**
     * The user's score from the gift list response. It is compared with giftPoint before a gift
     * can be sent, and it stays 0 if the request fails.
     */
    public int userAllScore;
    public int giftPoint;
    private List<UserHostBean> userHostBeanArrayList;
    private RecyclerView anchorRecyclerView;
    private ViewPager giftViewPager;

    private TextView tvGiftIntegral, tvGiftDrip;


    /**
     * 当前的view列表
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * One entry per gift page, in page order. The selection callback walks this list to clear the
     * other pages, and pageViews holds the matching page views for the pager adapter.
     */
    private List<CustomGrideView> grideList = new ArrayList<>();

    public LiveGiftPopupWindow(Activity appCompatActivity, List<UserHostBean> userHostBeans) {
        // The layout is chosen once, from the orientation at construction. Rotating while the
        // popup is open does not swap it.
        if (appCompatActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            view = LayoutInflater.from(appCompatActivity).inflate(R.layout.gift_popup_layout_port, null);
        } else {
            view = LayoutInflater.from(appCompatActivity).inflate(R.layout.gift_popup_layout_land, null);
        }
        setContentView(view);
        // Measuring with a spec of 0 (UNSPECIFIED) gives the content its natural height, which
        // popupSetting then uses as the popup height.
        view.measure(0, 0);
        int popupHeight = getContentView().getMeasuredHeight();
        this.appCompatActivity = appCompatActivity;
        this.userHostBeanArrayList = userHostBeans;

        // initView must run before initData because the network callback writes into
        // tvGiftIntegral and giftViewPager, which initView looks up.
        initView();
        initData();
        popupSetting(appCompatActivity, popupHeight);
    }


    private void initData() {
        giftsLists = new ArrayList<>();
        Log.d(TAG, "initData: " + LoginUserUtil.getLoginUser().getUser_id());
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getGiftsList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<GiftsListBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<GiftsListBean> responseBean) {
                        Log.d(TAG, "onSuccess: " + responseBean);
                        // Runs on the main thread because of observeOn. Every view change in this
                        // callback depends on that.
                        userAllScore = responseBean.getData().getFScore();
                        tvGiftIntegral.setText("积分" + userAllScore + ">");
                        giftsLists = responseBean.getData().getGifts();
                        // Four gifts go on each page, so the ceiling is computed in integers. For
                        // example, 9 gifts give (9-1)/4+1 = 3 pages, 4 gifts give 1, and 5 give 2.
                        // An empty or null list builds no pages and sets no adapter, so giftID
                        // stays null.
                        if (giftsLists != null && giftsLists.size() != 0) {
                            // 每页显示4个礼物
                            int pageCount = (giftsLists.size() - 1) / 4 + 1;
                            for (int i = 0; i < pageCount; i++) {
                                initGrideView(i);
                            }
                            // The adapter is created only after every page view has been added to
                            // pageViews.
                            GiftViewPagerAdapter giftViewPagerAdapter = new GiftViewPagerAdapter(pageViews, appCompatActivity);
                            giftViewPager.setAdapter(giftViewPagerAdapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Each call resets the default selection to the first gift in the list. After any pages exist,
     * giftID is non-empty even if the user has not tapped a gift, so the send button treats a gift
     * as chosen.
     */
    private void initGrideView(int pageIndex) {
        /**
         * 将默认礼物设置
         */
        giftID = giftsLists.get(0).getFId() + "";
        giftsName = giftsLists.get(0).getFName();
        giftImgUrl = giftsLists.get(0).getFIcon();
        giftPoint = giftsLists.get(0).getFPoint();
        // CustomGrideView receives the whole list together with the page index.
        final CustomGrideView customGrideView = new CustomGrideView(appCompatActivity, giftsLists, pageIndex);
        // Both lists are appended in step, so the page at index i in pageViews belongs to the grid
        // at index i in grideList.
        grideList.add(customGrideView);
        pageViews.add(customGrideView.getViews());
        /***
         * 记录选中的礼物，并清除其他页的选中状态
         */
        customGrideView.setOnGiftSelectCallBack(new CustomGrideView.EffectGiftCallBack() {
            @Override
            public void effectGiftId(String giftId, String giftName, String giftImgUrl, int point, int gvType) {
                Log.d(TAG, "effectGiftId: " + giftId);
                giftID = giftId;
                giftsName = giftName;
                LiveGiftPopupWindow.this.giftImgUrl = giftImgUrl;
                giftPoint = point;
                // gvType is compared with each grid's page index. Every grid on another page has
                // its selection cleared, so at most one page shows a selected gift.
                for (CustomGrideView grideView : grideList) {
                    if (grideView != null && grideView.getPageIndex() != gvType) {
                        grideView.clearAdapter();
                    }
                }
            }
        });
    }

    private void popupSetting(Activity appCompatActivity, int popupHeight) {

        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts the activity window back to full opacity whenever the popup closes,
                // whichever way it was dismissed.
                backgroundAlpha(1f, appCompatActivity);

            }
        });

        // Uses the height measured in the constructor and the full screen width. Focusable plus
        // outside-touchable lets a tap outside or the back key dismiss it.
        this.setHeight(popupHeight);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

    }

    private void initView() {

        anchorRecyclerView = view.findViewById(R.id.rlv_pop_anchor);
        giftViewPager = view.findViewById(R.id.vp_gift_container);
        anchorRecyclerView = view.findViewById(R.id.rlv_pop_anchor);
        btExitGift = view.findViewById(R.id.bt_gift_exit);
        btExitGift.setOnClickListener(this);
        btSendGift = view.findViewById(R.id.bt_gift_give);
        btSendGift.setOnClickListener(this);
        tvGiftIntegral = view.findViewById(R.id.tv_gift_integral);
        tvGiftIntegral.setOnClickListener(this);
        tvGiftDrip = view.findViewById(R.id.tv_gift_drip);
        tvGiftDrip.setOnClickListener(this);

        /**
         * 显示下面主播 items
         */
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appCompatActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        anchorRecyclerView.setLayoutManager(linearLayoutManager);
        /**
         * 将主播列表显示 通过适配器
         */
        if (userHostBeanArrayList != null) {
            // A single host is pre-selected and recorded, so the user can send without tapping it.
            // With several hosts, any leftover selection flags on the shared beans are cleared
            // first.
            if (userHostBeanArrayList.size() == 1) {
                userHostBeanArrayList.get(0).setSelect(true);
                hostID = userHostBeanArrayList.get(0).getFHostId();
                hostName = userHostBeanArrayList.get(0).getFHostName();
            } else {
                for (int i = 0; i < userHostBeanArrayList.size(); i++) {
                    userHostBeanArrayList.get(i).setSelect(false);
                }
            }
            final GiftHostAdapter giftHostAdapter = new GiftHostAdapter(appCompatActivity, R.layout.item_gift_anchor, userHostBeanArrayList);
            anchorRecyclerView.setAdapter(giftHostAdapter);
            giftHostAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Log.d(TAG, "onItemClick: ---------------");
                    // Tapping the selected host again deselects it and sets hostID and hostName to
                    // null. Tapping another host selects it and deselects all the rest, so at most
                    // one host is selected.
                    for (int i = 0; i < userHostBeanArrayList.size(); i++) {
                        if (i == position) {
                            // 已选中则取消选中并清空主持人，否则选中并记录主持人
                            if (userHostBeanArrayList.get(i).isSelect()) {
                                userHostBeanArrayList.get(i).setSelect(false);
                                hostID = null;
                                hostName = null;
                            } else {
                                userHostBeanArrayList.get(i).setSelect(true);
                                hostName = userHostBeanArrayList.get(i).getFHostName();
                                hostID = userHostBeanArrayList.get(i).getFHostId();
                            }
                        } else {
                            // 将其余的 item 全部设置为 非选中
                            userHostBeanArrayList.get(i).setSelect(false);
                        }
                    }
                    giftHostAdapter.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

    }

    /**
     * Changes the alpha of the whole activity window and adds FLAG_DIM_BEHIND. Calling it with 1f,
     * as the dismiss listener does, makes the window fully opaque again.
     */
    public void backgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_gift_exit) {
            //隐藏礼物面板
            dismiss();
        } else if (id == R.id.tv_gift_integral) {
            // Tapping the score text only closes the popup.
            dismiss();
        } else if (id == R.id.tv_gift_drip) {
            ToastUtils.showShort("开发中，敬请期待。");
        } else if (id == R.id.bt_gift_give) {
            // The checks run from most to least missing: first host and gift both absent, then
            // host absent, then gift absent. Each one shows its own toast and returns before
            // anything is sent.
            Log.d(TAG, "onClick: " + hostID + " " + hostName + " " + giftID + "  " + giftsName);
            //判断是否已选择主播和礼物，主播和礼物都未选
            if (hostID == null && hostName == null && TextUtils.isEmpty(giftID)) {

                ToastUtils.showShort("请选择要赠送的主持人和礼物！");
                return;
            }
            //判断是否已选择主播
            if (hostID == null && hostName == null) {

                ToastUtils.showShort("请选择要赠送的主持人");
                return;
            }
            //判断是否已选择礼物
            if (hostID != null && TextUtils.isEmpty(giftID)) {

                ToastUtils.showShort("请选择要赠送的礼物");
                return;
            }

            // Nothing happens here until setSendGiftListen has supplied a listener.
            if (sendGiftInterface != null && giftID != null) {
                final SendGiftBean sendGiftBean = new SendGiftBean();
                sendGiftBean.setCount(1);//设置礼物数量
                sendGiftBean.setAnchorID(hostID);//设置主持人ID
                sendGiftBean.setAnchorName(hostName);//设置主持人姓名
                sendGiftBean.setGiftID(giftID);//设置礼物id
                sendGiftBean.setGiftName(giftsName);//设置礼物名字
                sendGiftBean.setGiftImageUrl(giftImgUrl);//设置礼物图片url
                sendGiftBean.setSendUserName(LoginUserUtil.getLoginUser().getUser_nickname());//设置发送者名字
                sendGiftBean.setGiftUserImagUrl(LoginUserUtil.getLoginUser().getUser_img());//设置发送者头像地址
                sendGiftBean.setAllCore(userAllScore);
                sendGiftBean.setGiftPoint(giftPoint);
                // For example, a gift worth 50 with a score of 30 closes the popup and shows the
                // earn-points dialog instead of calling the listener. Equal values are allowed to
                // send.
                if (giftPoint > userAllScore) {
                    dismiss();
                    DialogUtils.showCancelYesDialog("积分余额不足，去赚取", "赚积分", view1 -> {
                    });
                } else {
                    sendGiftInterface.sendGift(v, sendGiftBean);
                }


            }
        }
    }

    /**
     * 提供set方法，参数根据实际情况定
     */
    public void setSendGiftListen(SendGiftInterface sendGiftInterface) {
        this.sendGiftInterface = sendGiftInterface;
    }

    /**
     * 自定义接口，用于回调
     */
    public interface SendGiftInterface {
        void sendGift(View view, SendGiftBean sendGiftBean);
    }

    /**
     * Item offsets for a horizontal list. Each item gets half the space on each side and the full
     * space on top, and the first item gets the full space on the left.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // For example, with space = 20 the first item gets 20 on the left and 10 on the right,
            // and later items get 10 on each side. The gap between any two neighbors is then 20.
            outRect.left = space / 2;
            outRect.right = space / 2;
            outRect.top = space;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = space;
            }
        }
    }
}
