/*
 * Shows one topic page. onCreate reads the topic id from the launch extras, and initData fetches
 * the topic over Retrofit. The result fills the header through showPageTopModule, the horizontal
 * tab row through showTitleList, and a SpecialContextFragment that receives the module list. An
 * AppBarLayout offset listener tracks three collapse states and calls changeTitleLayout on each
 * change to swap icons, colours and backgrounds. Tab clicks and IndexTitleEvents update the shared
 * selection in mModulesTitleList, collapse the app bar and post an IndexEvent with the module
 * position.
 */
package com.eltevik.spring.activities.subject;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.activities.subject.adapters.SpecialContextAdapter;
import com.eltevik.spring.activities.subject.adapters.ZhuanTiTitleAadpter;
import com.eltevik.spring.activities.subject.beans.InfosBean;
import com.eltevik.spring.activities.subject.beans.ModulesBean;
import com.eltevik.spring.activities.subject.beans.ZhuanTiBean;
import com.eltevik.spring.activities.subject.views.TitlePopupWindow;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.events.IndexEvent;
import com.eltevik.spring.events.IndexTitleEvent;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.SpanUtils;
import com.eltevik.spring.utils.tool.FileUtil;
import com.eltevik.spring.utils.tool.StringFormat;
import com.eltevik.spring.views.ImageSpanVertical;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered on the default EventBus from onCreate until onDestroy, so it receives IndexTitleEvent
 * on the main thread while alive.
 */
public class SpecialActivity extends BaseActivity {

    /**
     * Extras key that open writes and onCreate reads; its value is the id passed to
     * getZhuanTiBasic.
     */
    public static final String SPECIAL_ID = "special_id";
    private LinearLayout mLlSpecialSummary;
    private TextView mTvSpecialTopTitle;
    private ImageView mIvSpecialBack;
    private ImageView mIvSpecialShare;
    private CoordinatorLayout coordinatorLayout;
    private TextView mTvReadCount;
    private ImageView mIvSpecialBgTwo;
    private TextView mTvSpecialTitle;
    private TextView mTvSpecialSummary;
    /**
     * Set true by showTitleList only when at least one module has a nav name; changeTitleLayout
     * restyles the tab row only while it is true.
     */
    private boolean mShowSpecialTitle;
    /**
     * A summary longer than this many characters is cut to its first 40 and followed by a coloured
     * "..全文" marker.
     */
    public static final int SHOW_MAX_LENGTH = 40;
    private ImageView mImage;
    private ImageView ivImageTransition;
    /**
     * Third background image url of the topic. When non-null it is drawn behind the tab row and
     * the summary box, and changeTitleLayout reapplies it whenever the offset is -500 or more.
     */
    private String mStrBgImgUrl;
    private RecyclerView mRecyclerViewTitle;
    private ZhuanTiTitleAadpter mZhuanTiTitleAadpter;
    private AppBarLayout mAppBarLayout;
    private RelativeLayout mRlListTitle;
    private boolean isClickIvDropDown;
    private ImageView mIvDropDown;
    private ImageView ivWriteTextBg;
    /**
     * Font colour string from the topic, in a form Color.parseColor accepts; it is applied to the
     * title, the summary and the tab text.
     */
    private String mTextColor;
    /**
     * Index into mModulesTitleList of the selected tab, handed to TitlePopupWindow so the popup
     * marks the same entry.
     */
    private int mSelectTitlePosition;
    private ImageView ivSpecialBgOne;

    /**
     * Last state seen by the offset listener. It starts as IDLE, so a first callback at offset 0
     * counts as a change and styles the header.
     */
    private State mCurrentState = State.IDLE;
    /**
     * All modules of the topic in server order, plus an optional appended ad module. The fragment
     * gets this list, and tab positions index into it.
     */
    private List<ModulesBean> mModulesBeans;
    /**
     * Subset of mModulesBeans that have a nav name, in the same order. The bean objects are
     * shared, so selection and colour set here are what the tab adapter shows.
     */
    private List<ModulesBean> mModulesTitleList;
    private ZhuanTiBean zhuanTiBean;

    /**
     * Passes the id in a Bundle under SPECIAL_ID; onCreate stops before building the page if the
     * intent has no extras.
     */
    public static void open(String specialId){
        Bundle bundle = new Bundle();
        bundle.putString(SpecialActivity.SPECIAL_ID, specialId);
        ActivityUtils.startActivity(bundle, SpecialActivity.class);
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }

    /**
     * EventBus registration happens before the extras check, so it also happens when the page is
     * not built; onDestroy undoes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_special);
        // Without extras the layout is set, but no view is wired and no request is sent, so the
        // page stays empty.
        if (getIntent().getExtras() == null) {
            return;
        }
        String specialId = getIntent().getExtras().getString(SPECIAL_ID);
        initView();
        initData(specialId);
    }

    /**
     * 初始化视图控件
     */
    private void initView() {
        coordinatorLayout = findViewById(R.id.coordinatorSpecial);
        mImage = findViewById(R.id.image);
        ivSpecialBgOne = findViewById(R.id.iv_special_bg_one);
        mIvSpecialBgTwo = findViewById(R.id.iv_special_bg_two);
        ivWriteTextBg = findViewById(R.id.iv_special_write_text_bg);
        ivImageTransition = findViewById(R.id.iv_image_transition);
        mRecyclerViewTitle = findViewById(R.id.recyclerViewSpecialTitle);
        mAppBarLayout = findViewById(R.id.app_bar);
        mIvSpecialBack = findViewById(R.id.iv_special_back);
        mIvSpecialShare = findViewById(R.id.iv_special_share);
        mTvSpecialTopTitle = findViewById(R.id.tv_special_top_title);
        mTvReadCount = findViewById(R.id.tv_read_count);
        mLlSpecialSummary = findViewById(R.id.ll_special_summary);
        mTvSpecialTitle = findViewById(R.id.tv_special_title);
        mTvSpecialSummary = findViewById(R.id.tv_special_summary);
        mRlListTitle = findViewById(R.id.rl_list_title);
        mIvDropDown = findViewById(R.id.iv_drop_down);
        CollapsingToolbarLayout toolbarLayout = findViewById(R.id.toolbar_layout);
        //返回键
        mIvSpecialBack.setOnClickListener(v -> finish());
        //分享按钮
        mIvSpecialShare.setOnClickListener(view -> {
            if (zhuanTiBean != null) {
                ShareListActivity.open(this, zhuanTiBean.getfIcon(), zhuanTiBean.getfTitle(), zhuanTiBean.getfSummary(), 11, "",
                        zhuanTiBean.getfId(), false);
            }
        });

        // verticalOffset is 0 when fully expanded and falls to minus the total scroll range when
        // collapsed. changeTitleLayout runs only on a state change and before mCurrentState is
        // updated, so inside it the field still holds the previous state.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                if (mCurrentState != State.EXPANDED) {
                    changeTitleLayout(verticalOffset);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (mCurrentState != State.COLLAPSED) {
                    changeTitleLayout(verticalOffset);
                }
                mCurrentState = State.COLLAPSED;

                if (mCurrentState == State.COLLAPSED){
                    if (isClickIvDropDown){
                        // The popup opens only after a drop-down click has driven the bar to full
                        // collapse, so it hangs below the collapsed toolbar. Clearing the flag
                        // keeps later collapses from opening it again.
                        TitlePopupWindow titlePopupWindow = new TitlePopupWindow(this,mModulesTitleList,mSelectTitlePosition);
                        titlePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        titlePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        titlePopupWindow.showAsDropDown(toolbarLayout,0,0);
                        isClickIvDropDown = false;
                    }
                }

            } else {
                if (mCurrentState != State.IDLE) {
                    changeTitleLayout(verticalOffset);
                }
                mCurrentState = State.IDLE;
            }
        });

//      专题分类列表（此列表在标题栏折叠后显示）
        LinearLayoutManager titleLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        titleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewTitle.setLayoutManager(titleLayoutManager);

        mModulesBeans = new ArrayList<>();
        mModulesTitleList = new ArrayList<>();

        //下拉列表被点击显示对应的popupwindow
        mIvDropDown.setOnClickListener(v -> {
            // Only sets the flag and animates the collapse; the popup itself opens in the offset
            // listener once the collapse finishes.
            isClickIvDropDown = true;
            mAppBarLayout.setExpanded(false,true);
        });

    }

    /**
     * 根据不同的标题栏状态做不同的切换
     * @param verticalOffset
     */
    private void changeTitleLayout(int verticalOffset){
        // These checks read the previous state: leaving IDLE hides the second background, and
        // leaving EXPANDED shows it. The branches below then set its visibility again according to
        // the offset.
        if (mCurrentState == State.IDLE){ //展开状态刚好有隐藏的必要
           mIvSpecialBgTwo.setVisibility(View.GONE);
        } else if (mCurrentState == State.EXPANDED){ //关闭状态刚好显示
            mIvSpecialBgTwo.setVisibility(View.VISIBLE);
        }
        // Offsets are in pixels. With a scroll range above 500, an offset of -600 takes this
        // dark-icon branch and -300 takes the light-icon branch below.
        if (verticalOffset < -500){//图片完全在标题栏后面
            changeTitleBar(R.drawable.ic_back_arrow_black,R.drawable.arrow_share_black,View.VISIBLE);
            ivWriteTextBg.setVisibility(View.GONE);

            // When the tab row exists, it spans the full width on white (side margins 0), and the
            // tabs switch to a fixed dark colour.
            if (mShowSpecialTitle){
                setRlListTitleMargin(0,50);
                mRlListTitle.setBackgroundColor(getColor(R.color.white));
            }
            mIvDropDown.setImageResource(R.drawable.icon_gray_more);
            changeTitleListColor("#ff282828");
            mIvSpecialBgTwo.setVisibility(View.GONE);
        } else {//图片动态的
            changeTitleBar(R.drawable.icon_write_back,R.drawable.icon_write_share,View.GONE);
            ivWriteTextBg.setVisibility(View.VISIBLE);

            if (mShowSpecialTitle){
                // In the image area the tab row gets 30 px side margins. It takes the topic
                // background and font colour when mStrBgImgUrl is set; otherwise it falls back to
                // the default drawable.
                setRlListTitleMargin(30,60);
                if (mStrBgImgUrl != null){
                    SpecialUtils.loadBgImg(this,mStrBgImgUrl,mRlListTitle);
                    changeTitleListColor(mTextColor);
                    mIvDropDown.setImageResource(R.drawable.icon_write_more);
                } else {//若尾图为空，则使用已存在背景
                    mRlListTitle.setBackgroundResource(R.drawable.bg_special_main);
                }
            }
            mIvSpecialBgTwo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换滑动tab的颜色
     * @param textColor
     */
    private void changeTitleListColor(String textColor){
        // Writes the colour into each shared title bean and then refreshes. Before showTitleList
        // has created the adapter, this does nothing.
        if (mZhuanTiTitleAadpter != null){
            for (int i = 0; i < mModulesTitleList.size(); i++) {
                mModulesTitleList.get(i).setTextColor(textColor);
            }
            mZhuanTiTitleAadpter.notifyDataSetChanged();
        }
    }

    /**
     * 切换标题栏的效果
     * @param backResourceId
     * @param shareResourceId
     * @param topTitleVisibility
     */
    private void changeTitleBar(int backResourceId,int shareResourceId, int topTitleVisibility){
        mIvSpecialBack.setImageResource(backResourceId);
        mIvSpecialShare.setImageResource(shareResourceId);
        mTvSpecialTopTitle.setVisibility(topTitleVisibility);
    }

    /**
     * 设置mRlListTitle的margin
     * @param leftMargin
     * @param bottomMargin
     */
    private void setRlListTitleMargin(int leftMargin,int bottomMargin){
        // The cast requires mRlListTitle's layout params to be AppBarLayout.LayoutParams. Only the
        // left and right margins take the value; top and bottom are set to 0.
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mRlListTitle.getLayoutParams();
        layoutParams.setMargins(leftMargin,0,leftMargin,0);
        mRlListTitle.setLayoutParams(layoutParams);
    }

    /**
     * 折叠栏状态
     */
    public enum State {
        /**
         * EXPANDED means offset 0, COLLAPSED means the full scroll range, and IDLE means anywhere
         * in between.
         */
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * 调用接口网络请求数据
     * @param infoId
     */
    private void initData(String infoId) {
        // The request runs on the io scheduler and results arrive on the main thread, so all view
        // work in onSuccess happens on the UI thread.
        RetrofitManager.getInstance().create(RetrofitInterface.class).getZhuanTiBasic(infoId).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<ZhuanTiBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<ZhuanTiBean> zhuanTiResponse) {
                        // Nothing is drawn when the response is not successful or carries no data.
                        if (zhuanTiResponse.isSuccess()) {
                            zhuanTiBean = zhuanTiResponse.getData();
                            if (zhuanTiBean != null) {
                                // Both fields must be set before showPageTopModule runs, because
                                // it parses mTextColor and reads mStrBgImgUrl.
                                mStrBgImgUrl = zhuanTiBean.getfBgimg3();
                                mTextColor = zhuanTiBean.getfFontColor();
                                showPageTopModule(zhuanTiBean);
                                if (zhuanTiBean.getModules() != null){
                                    mModulesBeans.addAll(zhuanTiBean.getModules());
                                    // A value of 1 appends one ad-type module that holds the
                                    // dingdong picture with a fixed picture-info string. It comes
                                    // after all server modules and is added only when the module
                                    // list is non-null.
                                    if (zhuanTiBean.getfShowDingdong() == 1){
                                        ModulesBean dingdongModule = new ModulesBean();
                                        List<InfosBean> infosBeans = new ArrayList<>();
                                        InfosBean infosBean = new InfosBean();
                                        infosBean.setfPic(zhuanTiBean.getDingdong());
                                        infosBean.setfPicInfo("710,280;");
                                        infosBeans.add(infosBean);
                                        dingdongModule.setfType(SpecialContextAdapter.TYPE_AD);
                                        dingdongModule.setInfos(infosBeans);
                                        mModulesBeans.add(dingdongModule);
                                    }
                                }
                                // On the main thread, runOnUiThread runs the action at once, so
                                // the tab list is built before the fragment is added.
                                runOnUiThread(()-> showTitleList());
                                FragmentManager supportFragmentManager = getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                                // The fragment receives mModulesBeans, including any appended ad
                                // module, together with the same background url and font colour.
                                fragmentTransaction.add(R.id.special_frame,
                                        SpecialContextFragment.newInstance(mModulesBeans,mStrBgImgUrl,mTextColor));
                                fragmentTransaction.commit();
                            }
                        }
                    }
                });

    }

    /**
     * 显示图片等标题栏内容等  AND  尾图
     * @param bean
     */
    private void showPageTopModule(ZhuanTiBean bean) {
        // Each Glide load here is tied to the activity's lifecycle through Glide.with(this).
        runOnUiThread(()->{
            Glide.with(this).load(bean.getfIcon())
                    .placeholder(R.drawable.special_default_img)
                    .error(R.drawable.special_default_img)
                    .into(mImage);

            // Without the first background image, the transition image is shown and the second
            // background is left unloaded. ivSpecialBgOne takes the second image when present,
            // otherwise the first.
            if (bean.getfBgimg1() == null){
                ivImageTransition.setVisibility(View.VISIBLE);
            } else {
                Glide.with(this).load(bean.getfBgimg1())
                        .placeholder(R.drawable.special_default_img)
                        .error(R.drawable.special_default_img)
                        .into(mIvSpecialBgTwo);
            }

            if (bean.getfBgimg2() == null){
                SpecialUtils.loadBgImg(this,bean.getfBgimg1(),ivSpecialBgOne);
            } else {
                SpecialUtils.loadBgImg(this,bean.getfBgimg2(),ivSpecialBgOne);
            }
        });

        //设置文字标签
        mTvSpecialTitle.setTextColor(Color.parseColor(mTextColor));
        // mTextColor comes from the bean; initData sets it before calling this method.
        mTvSpecialSummary.setTextColor(Color.parseColor(mTextColor));

        //标题栏标题
        mTvSpecialTopTitle.setText(bean.getfTitle());
        //阅读数量
        String str = "阅读 " + StringFormat.getVoteString(bean.getfReadNumFake());
        mTvReadCount.setText(str);
        //主题栏的图片和标题
        if (bean.getfTitle() != null) {
            // The marker icon is sized to 12dp square and placed over a leading space, so the
            // title text starts right after the icon.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_special_marks);
            drawable.setBounds(0, 0, FileUtil.dip2px(getApplicationContext(), 12), FileUtil.dip2px(getApplicationContext(), 12));
            SpannableString spannableString = new SpannableString(" " + bean.getfTitle());
            ImageSpanVertical imageSpan = new ImageSpanVertical(drawable);
            // The span covers only index 0, the added space; the spanned title then passes through
            // SmileUtils.getSmiledText before display.
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvSpecialTitle.setText(SmileUtils.getSmiledText(getApplicationContext(), spannableString));
        } else {
            mTvSpecialTitle.setVisibility(View.GONE);
        }
        //主题栏摘要
        String summary = bean.getfSummary();
        if (summary != null) {
            // Example: a 55-character summary shows characters 0 to 39 followed by the coloured
            // "..全文", while a 40-character one is shown whole. A click restores the full text
            // through the listener at the end of this method.
            if (summary.length() > SHOW_MAX_LENGTH) {
                SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                        .append(summary.subSequence(0, SHOW_MAX_LENGTH))
                        .append("..全文")
                        .setForegroundColor(getResources().getColor(R.color.text_color_nickname))
                        .create();
                mTvSpecialSummary.setText(spannableStringBuilder);
            } else {
                mTvSpecialSummary.setText(summary);
            }
        } else {
            mTvSpecialSummary.setVisibility(View.GONE);
        }

        //设置圆角背景
        if (bean.getfTitle() == null && summary == null) {
            mLlSpecialSummary.setVisibility(View.GONE);
        } else if (mStrBgImgUrl != null){
            // The box is hidden only when both title and summary are missing. Otherwise, if a
            // background url exists, the box is measured with UNSPECIFIED specs to get its size
            // before layout.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mLlSpecialSummary.measure(widthMeasureSpec, heightMeasureSpec);
            int measuredHeight = mLlSpecialSummary.getMeasuredHeight();
            // The bitmap is loaded at the measured size and wrapped in a RoundedBitmapDrawable
            // with a 20 px corner radius before it becomes the box background.
            Glide.with(this).asBitmap().override(mLlSpecialSummary.getMeasuredWidth(), measuredHeight).load(mStrBgImgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.special_default_img)
                    .error(R.drawable.special_default_img)
                    .into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(),resource);
                            roundedBitmapDrawable.setCornerRadius(20);
                            mLlSpecialSummary.setBackground(roundedBitmapDrawable);
                        }

                        // Leaves the current rounded background in place when Glide clears the
                        // request.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }

        //若尾图存在，则需要显示尾图，同时标题栏中列表的字体颜色也会发生变化
        if (mStrBgImgUrl != null){
            // Uses the same background and light drop-down icon that changeTitleLayout applies in
            // the expanded styling, so the first display matches it.
            mIvDropDown.setImageResource(R.drawable.icon_write_more);
            SpecialUtils.loadBgImg(this,mStrBgImgUrl,mRlListTitle);
        }

        //摘要被点击后全文显示
        mTvSpecialSummary.setOnClickListener(v -> mTvSpecialSummary.setText(bean.getfSummary()));

    }

    /**
     * 显示标题滑动栏以及更多呼出栏
     */
    private void showTitleList() {
        // Builds the tab list from modules with a non-empty nav name, and position records each
        // module's index in mModulesBeans. Example: modules A (named), B (unnamed) and C (named)
        // give tab A with position 0 and tab C with position 2.
        for (int i = 0; i < mModulesBeans.size(); i++) {
            if (TextUtils.isEmpty(mModulesBeans.get(i).getfNvaName())) {
                continue;
            }
            ModulesBean moduleBean = mModulesBeans.get(i);
            // Only module index 0 is preselected, so if the first module has no nav name, no tab
            // starts selected.
            if (i == 0) {
                moduleBean.setSelected(true);
            }
            moduleBean.setPosition(i);
            moduleBean.setTextColor(mTextColor);
            mModulesTitleList.add(moduleBean);
        }
        // An empty tab list hides the row, and mShowSpecialTitle stays false, so changeTitleLayout
        // leaves the row alone.
        if (!mModulesTitleList.isEmpty()) {
            mShowSpecialTitle = true;
            if (mZhuanTiTitleAadpter == null) {
                mZhuanTiTitleAadpter = new ZhuanTiTitleAadpter(mModulesTitleList,mTextColor);
                mRecyclerViewTitle.setAdapter(mZhuanTiTitleAadpter);
                // The click position is a tab index. The IndexEvent below carries that tab's
                // module position, with fromPopWindow set to false.
                mZhuanTiTitleAadpter.setTitleItemClickListener((position) -> {
                    mSelectTitlePosition = position;
                    for (int i = 0; i < mModulesTitleList.size(); i++) {
                        if (i == position) {
                            mModulesTitleList.get(position).setSelected(true);
                        } else {
                            mModulesTitleList.get(i).setSelected(false);
                        }
                    }
                    // Animates the collapse without setting isClickIvDropDown, so no popup opens.
                    mAppBarLayout.setExpanded(false, true);
                    EventBus.getDefault().post(new IndexEvent(mModulesTitleList.get(position).getPosition(),false));
                    mZhuanTiTitleAadpter.notifyDataSetChanged();
                });
            } else {
                mZhuanTiTitleAadpter.notifyDataSetChanged();
            }
        } else {
            mRecyclerViewTitle.setVisibility(View.GONE);
            mRlListTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 下拉列表子item被点击触发事件
     * @param indexTitleEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IndexTitleEvent indexTitleEvent){
        // The popup sends a tab index into mModulesTitleList; the content list sends a module
        // index, turned here into the index of the tab showing that module. This assumes
        // showTitleList has already built a non-empty list and the adapter; the IndexEvent post
        // below is guarded against an index past the end.
        int index = indexTitleEvent.index;
        boolean fromPopWindow = indexTitleEvent.fromPopWindow;
        // The loop keeps the last matching tab. If no tab matches, index keeps the raw module
        // index.
        for (int i = 0; !fromPopWindow && i < mModulesTitleList.size(); i++) {
            if (mModulesTitleList.get(i).getPosition() == indexTitleEvent.index) {
                index = i;
            }
        }
        mSelectTitlePosition = index;
        for (int i = 0; i < mModulesTitleList.size(); i++) {
            if (i == index){
                mModulesTitleList.get(index).setSelected(true);
            } else {
                mModulesTitleList.get(i).setSelected(false);
            }
        }
        mZhuanTiTitleAadpter.notifyDataSetChanged();
        // Scrolls the tab row until the selected tab is in view, then collapses the bar without
        // animation.
        mRecyclerViewTitle.smoothScrollToPosition(index);
        mAppBarLayout.setExpanded(false,false);
        if (index < mModulesTitleList.size()){
            EventBus.getDefault().post(new IndexEvent(mModulesTitleList.get(index).getPosition(),fromPopWindow));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }
}
