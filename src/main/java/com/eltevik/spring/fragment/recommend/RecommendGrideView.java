/*
 * Builds one page of the recommendation menu grid and routes taps on its entries to other screens.
 * The constructor keeps the full menu list and a page index. getViews slices that page's ten
 * entries into pageMenus, binds them to a RecommendGvAdapter and registers this object as the item
 * click listener. A click looks up the tapped entry in pageMenus, and jump dispatches on fType and
 * fCtype; for fCtype 8, innerObjJump dispatches again on a type and id read from the entry's
 * fExtObj JSON.
 */
package com.eltevik.spring.fragment.recommend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.AlbumDetailActivity;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.LiveListActivity;
import com.eltevik.spring.activities.NewDetailActivity;
import com.eltevik.spring.activities.PlayProgramActivity;
import com.eltevik.spring.activities.ProgramSortActivity;
import com.eltevik.spring.activities.TopicDetailActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.activities.commnunity.CommunityDetailActivity;
import com.eltevik.spring.activities.livedetail.FullScreenActivity;
import com.eltevik.spring.activities.subject.SubjectDetailActivity;
import com.eltevik.spring.activities.subject.SubjectListNewActivity;
import com.eltevik.spring.activities.wonderful.WonderfulActivity;
import com.eltevik.spring.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.spring.base.BaseWebActivity;
import com.eltevik.spring.bean.RecommendEntity;
import com.eltevik.spring.events.EventString;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐页
 * 菜单视图
 */
public class RecommendGrideView implements AdapterView.OnItemClickListener {
    /**
     * Builds one page of the menu pager. Each page holds up to 10 entries.
     */
    private static final String TAG = "RecommendGrideView";
    private GridView gridView;
    private Context context;
    private List<RecommendEntity.MenuBean> menus;
    /**
     * Created on the first getViews call and kept afterwards, so later calls reuse the same
     * adapter.
     */
    private RecommendGvAdapter grideViewAdapter;
    private int pageIndex = 0;
    /**
     * A single list object is reused: getPageMenus clears it, refills it and returns it, so the
     * adapter and onItemClick always see the same list.
     */
    private List<RecommendEntity.MenuBean> pageMenus = new ArrayList<>();
    public EffectGiftCallBack onGiftSelectCallBack;
    /**
     * Reset to -1 by clearAdapter and otherwise only written to the click log.
     */
    private int selectId = -1;

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * @param menus 要展示的内容列表，可能是1页，2页
     * @param pageIndex 页码
     */
    public RecommendGrideView(Context context, List<RecommendEntity.MenuBean> menus, int pageIndex) {
        this.context = context;
        // The full list is kept by reference, so changes the caller makes to it show up in the
        // next slice.
        this.menus = menus;
        //表示它是第几页
        this.pageIndex = pageIndex;
    }

    /**
     * 返回菜单的View
     */
    public View getViews() {
        // Each call inflates a new layout, so the returned view is always new while the adapter
        // behind it may be shared.
        View view = View.inflate(context, R.layout.layout_recommend_grideview, null);
        gridView = (GridView) view.findViewById(R.id.gv_grideviews);
        //设置GridView点击效果
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The local name shadows the field, but it refers to the same list object that
        // getPageMenus returns.
        List<RecommendEntity.MenuBean> pageMenus = getPageMenus(pageIndex);
        // On a repeated call the adapter already holds pageMenus, which was just refilled, so
        // notifying it and attaching it to the new GridView shows the current slice.
        if (grideViewAdapter == null) {
            grideViewAdapter = new RecommendGvAdapter(context, pageMenus);
            gridView.setAdapter(grideViewAdapter);
        } else {
            grideViewAdapter.notifyDataSetChanged();
            gridView.setAdapter(grideViewAdapter);
        }
        gridView.setOnItemClickListener(this);
        return view;
    }

    //页面切换，返回指定数量的显示图
    private List<RecommendEntity.MenuBean> getPageMenus(int pageIndex) {
        //k表示+多少
        int k = 10;
        //m表示开始多少
        int m = pageIndex * k;
        //n表示结束多少
        int n = pageIndex * k + k;
        // Page pageIndex covers indices pageIndex*10 up to pageIndex*10+10, clipped to the list
        // size. With 23 entries, page 2 gets 20–22, and a page past the end gets nothing.
        if (n > menus.size()) {
            n = menus.size();
        }
        // Clearing before filling keeps the shared list to one page's entries instead of appending
        // to the previous slice.
        pageMenus.clear();
        for (int i = m; i < n; i++) {
            pageMenus.add(menus.get(i));
        }
        return pageMenus;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onItemClick: " + selectId + ":::" + position);
        // position counts within the page, so it indexes pageMenus, not menus.
        jump(position, pageMenus.get(position));
    }

    /**
     * fType 0 means a menu action chosen by fCtype, and fType 1 is only logged. Other fType
     * values, and fCtype values with no case below, do nothing.
     */
    private void jump(int position, RecommendEntity.MenuBean menuBean) {
        int fType = menuBean.getFType();
        if (fType == 0) {
            switch (menuBean.getFCtype()) {
                case 0:
                    //切换到主页第二个tab的主播选项
                    EventBus.getDefault().post(EventString.MAINACTIVITY_SELECT_TAB_TWO_ANCHOR);
                    break;
                case 1:
                    //精彩
                    WonderfulActivity.open();
                    break;
                case 2:
                    //直播
                    LiveListActivity.open();
                    break;
                case 3:
                    //话题
                    SubjectListNewActivity.open();
                    break;
                case 4:
                    //节目分类
                    ProgramSortActivity.openForResult();
                    break;
                case 5:
                    //待开发
                    ToastUtils.showCustomeShortToast("此功能还在开发中");
                    break;
                case 6:
                    // fExtObj must be a JSON object with a "url" key. Malformed JSON or a missing
                    // key throws JSONException, which the catch below turns into a toast.
                    String fExtObj = menuBean.getFExtObj();
                    try {
                        JSONObject jsonObject = new JSONObject(fExtObj);
                        String url = jsonObject.getString("url");
                        Log.d(TAG, "jump: " + url);
                        if (url == null) return;
                        // One specific menu name opens BaseWebActivity with that name as its
                        // title; every other name opens NewDetailActivity titled with the menu
                        // name.
                        if (menuBean.getFName() != null && menuBean.getFName().equals("掌上问政")) {
                            BaseWebActivity.open(url, "掌上问政");
                        } else {
                            NewDetailActivity.open(url, menuBean.getFName());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showCustomeShortToast("url解析失败");
                    }
                    break;
                case 7:
                    //按名称特殊处理
                    String ext = menuBean.getFExtObj();
                    try {
                        JSONObject jsonObject = new JSONObject(ext);
                        String url = jsonObject.getString("url");
                        // This is the reverse of case 6: one specific name goes to
                        // NewDetailActivity, and every other name goes to BaseWebActivity with an
                        // empty title.
                        if (menuBean.getFName() != null && menuBean.getFName().equals("叮咚汽车")) {
                            NewDetailActivity.open(url, menuBean.getFName());
                        } else {
                            BaseWebActivity.open(url, "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showCustomeShortToast("url解析失败");
                    }
                    break;
                case 8:
                    // The position is passed along, but the target screen comes from fExtObj.
                    innerObjJump(position, menuBean);
                    break;
                case 9:
                    //待开发
                    ToastUtils.showCustomeShortToast("此功能还在开发中");
                    break;
            }
        } else if (fType == 1) {
            LogUtils.e("跳转类型为1 还未开发");
        }
    }

    /**
     * Reads "type" and "id" from fExtObj and opens the matching screen. Types with no case do
     * nothing, and any exception, such as malformed JSON or a missing key, is only printed.
     */
    private void innerObjJump(int position, RecommendEntity.MenuBean menuBean) {
        String fExtObj = menuBean.getFExtObj();

        try {
            JSONObject jsonObject = new JSONObject(fExtObj);
            // This local type is the target kind from fExtObj.
            int type = jsonObject.getInt("type");
            String id = jsonObject.getString("id");
            switch (type) {
                case 1:
                    //话题详情 (只要点击话题，就跳到指定话题的所有动态列表里)
                    //注意id要是返回的字符串，这里就用  getInt会报错  fid需要用 id传递
                    TopicDetailActivity.open(ActivityUtils.getTopActivity(), id, "", null);
                    break;
                case 2:
                    //节目播放
                    PlayProgramActivity.open(id);
                    break;
                case 3:
                    //资讯详情
                    NewDetailActivity.open("http://news.baidu.com", "");
                    break;
                case 5:
                    //点击后跳转到详情页
                    WonderfulDetailActivity.open(id);
                    break;
                case 7:
                    //跳转网页
                    Log.d(TAG, "innerObjJump: 跳转网页");
                    break;
                case 8:
                    //去直播间
                    if (LoginUtils.loginToDo(context)) {
                        //直播间X5什么的跳转页面
                        FullScreenActivity.goToX5WebView(id, LoginUserUtil.getLoginUser());
                    } else {
                        ToastUtils.showCustomeShortToast("请先登录");
                    }
                    break;
                case 9:
                    //去用户主页
                    UserHomePageActivity.open(id);
                    break;
                case 10:
                    //专辑详情页面
                    AlbumDetailActivity.open(id);
                    break;
                case 11:
                    SubjectDetailActivity.open(id, "", "", "");
                    break;

                case 13:
                    //社区详情跳转
                    CommunityDetailActivity.open(id);
                    break;
                // Types 18 and 19 both open ColumnActivity, and the type is passed through
                // unchanged.
                case 18:
                case 19:
                    //栏目页
                    ColumnActivity.open(id, "community", type);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void clearAdapter() {
        selectId = -1;
        // getViews must have run first, because the adapter is created there.
        grideViewAdapter.notifyDataSetChanged();
    }

    public void setOnGiftSelectCallBack(EffectGiftCallBack onGiftSelectCallBack) {
        this.onGiftSelectCallBack = onGiftSelectCallBack;
    }

    public interface EffectGiftCallBack {
        void effectGiftId(String giftId, String Url, String giftName, int amount, int lotteryType);
    }
}
