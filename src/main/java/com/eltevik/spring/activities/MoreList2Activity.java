/*
 * Shows a bottom panel with two horizontal menus: a row of share targets and a row of actions on
 * one shared object such as collect, follow, comment, report or delete. Callers start it through
 * open or one of its wrappers, which pack every setting into a Bundle; onCreate reads it back,
 * sets each item's state and builds both lists. Share items hand off to the share SDK.
 * Server-backed toggles call a utility class and, on success, update the item, post an EventBus
 * event where they have one and close. Most other items just close, passing their menu type back
 * to the caller in the "FUNCTION_TYPE" result extra.
 */
package com.eltevik.spring.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.adapter.MoreMenuAdapter;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.MoreBean;
import com.eltevik.spring.bean.VideoCollectEventBean;
import com.eltevik.spring.bean.VideoFocusEventBean;
import com.eltevik.spring.interfaces.JNTV;
import com.eltevik.spring.utils.CollectUtils;
import com.eltevik.spring.utils.CommentUtils;
import com.eltevik.spring.utils.FocusUtils;
import com.eltevik.spring.utils.InquiryUtils;
import com.eltevik.spring.utils.MoreMenuUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ImageUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.ShareUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The FUNCTION_ constants below are both the menu types read from MoreBean.getMenuType() and the
 * values returned to the caller in the "FUNCTION_TYPE" result extra.
 */
public class MoreList2Activity extends BaseActivity {

    /**
     * A request code, not a menu type, so sharing the value 10 with FUNCTION_BACK_HOME causes no
     * clash.
     */
    public static final int REQUEST_CODE_MORE = 10;// 更多列表跳转请求码

    /**
     * Menu types matched in onCreate and onItemClick; all menu codes share one numeric space with
     * the share codes and COPY_LINK, FUNCTION_COLLECT and FUNCTION_REPORT, so a new code must not
     * reuse any of 2 to 17 or 23 to 25.
     */
    public static final int FUNCTION_BACK_HOME = 10;
    public static final int FUNCTION_LIKE = 11;
    public static final int FUNCTION_COMMENT = 12;
    public static final int FUNCTION_DELETE = 13;
    public static final int FUNCTION_HOT_LINE = 14;
    public static final int FUNCTION_COLUMN_COMMUNITY = 15;
    public static final int FUNCTION_CHANNEL = 16;
    public static final int FUNCTION_TOP_TOPIC = 24;
    public static final int FUNCTION_LIVE_TOPIC = 23;
    public static final int FUNCTION_COLUMN_INFO = 25;

    public static final int FUNCTION_CANCEL_TIME = 17;

    /**
     * Base of every share and copy link; onItemClick appends the path from
     * ShareUtil.shareUrl(mShareUrlIndex) and then the object id.
     */
    private static final String share_pre = JNTV.WEB_PREFIX + "/wx/";
    /**
     * Bundle keys written by open and read in onCreate; a few keys in those two methods are
     * literal strings instead, so both sides must change together.
     */
    public static final String SHARE_TYPE = "ShareType";
    public static final String SHARE_ICON = "ShareIcon";
    public static final String SHARE_TITLE = "ShareTitle";
    public static final String SHARE_INFO = "ShareInfo";
    public static final String SHARE_OBJECT_ID = "ShareObjectId";
    public static final String MORE_MENU_CLASS_NAME = "more_menu_class_name";
    public static final String SHARE_URL_INDEX = "ShareUrlIndex";
    public static final String COMMUNITY_ID = "CommunityID";
    public static final String CHANNEL_ID = "ChannelID";
    public static final String PROGRAM_ID = "programID";
    public static final String IS_MANAGER = "IsManager";

    public static final String TOP_TOPIC = "TopTopic";
    public static final String LIVE_TOPIC = "LiveTopic";

    public static final int COPY_LINK = 7;
    public static final int FUNCTION_COLLECT = 8;
    public static final int FUNCTION_REPORT = 9;
    private int mShareType;
    private MoreMenuAdapter mFunctionMenuAdapter;
    private int shareType = -1;
    private String mShareIcon;
    private String mShareTitle;
    private String mShareInfo;
    private int mShareId;
    private int mCommunityID;
    private int mChannelID;
    private int mProgramID;
    /**
     * Set in the onCreate loop for comment, like, top-topic and live-topic items; each match
     * overwrites it, so it holds the index of the last such item, which banAllowComment and focus
     * then update.
     */
    private int mClickPosition;
    private int mCreateUserId;
    private int mShareUrlIndex;
    private String mMoreMenuName;
    /**
     * Passed to InquiryUtils.check before each share or server action; when that returns true the
     * action is skipped.
     */
    private int mCheckStatus = 1;
    /**
     * Only set to the bundled icon when mShareIcon is empty; share2WX uses it for the thumbnail
     * only when there is no icon URL.
     */
    private Bitmap shareBitmap = null;

    /**
     * Share-row menu types, matched in onItemClick alongside the function codes.
     */
    public static final int SHARE_WECHAT_MOMENTS = 2;
    public static final int SHARE_WECHAT = 3;
    public static final int SHARE_QQ = 4;
    public static final int SHARE_QQ_ZONE = 5;
    public static final int SHARE_WEIBO = 6;
    /**
     * 标识更多弹窗中 专栏节目是否已经删除
     */
    private boolean mHadDelete;
    private boolean mIsLike;
    private boolean mIsCollect;
    private boolean mIsAllowComment;
    private boolean mIsManager;
    private boolean mIsTopTopic;
    private boolean mIsLiveTopic;
    /**
     * Read with a default of -1 and passed to MoreMenuUtils.getMoreMenuList, so it affects which
     * function items appear.
     */
    private int mFRedirectColumnId;//专栏栏目ID
    public static final String F_REDIRECT_COLUMN_ID = "fRedirectColumnId";

    /**
     * Forwards with community, channel and program ids of 0 and no manager or topic flags;
     * isAttention and had_delete are passed in swapped order because open lists had_delete first.
     */
    public static void inquiryOpen(Activity context, int shareUrlIndex, String shareMenuName, int shareId, String shareIcon, String shareTitle, String shareInfo, int shareType, boolean isCollect, int checkStatus, int userId, boolean isAttention, boolean had_delete, boolean isAllowComment, int requestCode) {
        open(context, shareUrlIndex, shareMenuName, shareId, shareIcon, shareTitle, shareInfo, shareType, 0, 0, isCollect, checkStatus, userId, had_delete, isAttention, requestCode, 0, false, isAllowComment,  false, false, 0);
    }
    /**
     * The column id goes into open's FRedirectColumnId slot, so it reaches the function-menu
     * lookup; had_delete is always false here.
     */
    public static void topicOpen(Activity context, int shareUrlIndex, String shareMenuName, int shareId, int columnId, String shareIcon, String shareTitle, String shareInfo, int shareType, boolean isCollect, boolean isLiveTopic, boolean isTopTopic, boolean isAttention, int userId, boolean isAllowComment, boolean isManager, int checkStatus, int requestCode) {
        open(context, shareUrlIndex, shareMenuName, shareId, shareIcon, shareTitle, shareInfo, shareType, 0, 0, isCollect, checkStatus, userId, false, isAttention, requestCode,0,isManager, isAllowComment, isTopTopic, isLiveTopic, columnId);
    }

    /**
     * Fixes the creator id at 0, follow state false and comments allowed true; only the channel id
     * and check status come from the column screen.
     */
    public static void columnOpen(ColumnActivity activity, int shareUrlIndex, String moreMenuName, int shareId, String shareIcon, String shareTitle, String shareInfo, int shareType, boolean isCollect, int check_status, int channelID, int requestCode) {
        open(activity, shareUrlIndex, moreMenuName, shareId, shareIcon, shareTitle, shareInfo, shareType, 0, channelID, isCollect, check_status, 0, false, false, requestCode,0, false, true, false, false, 0);
    }
    /**
     * typeID is stored as the community id, check status is forced to 1 and collect to false; the
     * creator id passed on is 0.
     */
    public static void tvColumnOpen(Activity activity, int shareUrlIndex, String moreMenuName, int shareId, String shareIcon, String shareTitle, String shareInfo, int shareType, int typeID, int channelID, int userId, int requestCode) {
        open(activity, shareUrlIndex, moreMenuName, shareId, shareIcon, shareTitle, shareInfo, shareType, typeID, channelID, false, 1, 0, false, false, requestCode,0, false, true, false, false, 0);
    }

    /*
    *
    * @param isAllowComment 是否允许评论
    * @param isAttention 标识是否已关注
    * */
    public static void open(Activity activity, int shareUrlIndex, String moreMenuName, int shareId, String shareIcon, String shareTitle, String shareInfo, int shareType, int communityID, int channelID, boolean isCollect, int checkStatus, int createUserId, boolean had_delete, boolean isAttention, int requestCode, int programID, boolean isManager, boolean isAllowComment, boolean isTopTopic, boolean isLiveTopic, int FRedirectColumnId) {
        // Each argument goes under the key that onCreate reads; renaming a key here without doing
        // so there makes onCreate fall back to its default.
        Bundle bundle = new Bundle();
        bundle.putString(MORE_MENU_CLASS_NAME, moreMenuName);
        bundle.putInt(SHARE_OBJECT_ID, shareId);
        bundle.putInt(SHARE_URL_INDEX, shareUrlIndex);
        bundle.putString(SHARE_ICON, shareIcon);
        bundle.putString(SHARE_TITLE, shareTitle);
        bundle.putString(SHARE_INFO, shareInfo);
        bundle.putInt(SHARE_TYPE, shareType);
        bundle.putInt(SHARE_OBJECT_ID, shareId);
        bundle.putBoolean("isCollect", isCollect);
        bundle.putInt(SHARE_TYPE, shareType);
        bundle.putInt("check_status", checkStatus);
        bundle.putInt("UserId", createUserId);
        bundle.putBoolean("inquiry_had_delete", had_delete);
        bundle.putBoolean("isAttention", isAttention);
        bundle.putInt(COMMUNITY_ID, communityID);
        bundle.putInt(CHANNEL_ID, channelID);
        bundle.putInt(PROGRAM_ID,programID);
        bundle.putBoolean(IS_MANAGER, isManager);
        bundle.putInt(F_REDIRECT_COLUMN_ID, FRedirectColumnId);
        bundle.putBoolean("isComment",isAllowComment);
        bundle.putBoolean(TOP_TOPIC, isTopTopic);
        bundle.putBoolean(LIVE_TOPIC, isLiveTopic);

        // Started for result so the caller receives requestCode and can read the "FUNCTION_TYPE"
        // extra set before finish.
        ActivityUtils.startActivityForResult(bundle, activity, MoreList2Activity.class, requestCode);
    }

    @Override
    protected void setStatusView() {

    }

    @Override
    protected void loadData(boolean isInstanceStateBack) {

    }

    private List<MoreBean> mMoreFunctionMenuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_list2);
        // Full width with -2 (wrap content) height, pinned to the bottom by the next line, so the
        // screen shows as a panel along the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, -2);
        getWindow().setGravity(Gravity.BOTTOM);
        if (getIntent() != null) {
            ShareUtil.shareUrl(mShareType);
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mShareUrlIndex = bundle.getInt(SHARE_URL_INDEX);
                mShareIcon = bundle.getString(SHARE_ICON);
                mShareTitle = bundle.getString(SHARE_TITLE);
                mShareInfo = bundle.getString(SHARE_INFO);
                // Missing keys fall back to 0 for ids and type, 1 for check status, true for
                // comment allowed and -1 for the redirect column id.
                mShareType = bundle.getInt(SHARE_TYPE, 0);
                mShareId = bundle.getInt(SHARE_OBJECT_ID, 0);
                mCommunityID = bundle.getInt(COMMUNITY_ID, 0);
                mChannelID = bundle.getInt(CHANNEL_ID, 0);
                mProgramID = bundle.getInt(PROGRAM_ID, 0);
                mFRedirectColumnId = bundle.getInt(F_REDIRECT_COLUMN_ID, -1);
                mMoreMenuName = bundle.getString(MORE_MENU_CLASS_NAME);
                mIsCollect = bundle.getBoolean("isCollect", false);
                // The "isAttention" flag drives the like item and focus(), which follows or
                // unfollows the creator.
                mIsLike = bundle.getBoolean("isAttention", false);
                mIsAllowComment = bundle.getBoolean("isComment",true);
                mCreateUserId = bundle.getInt("UserId");
                mCheckStatus = bundle.getInt("check_status", 1);
                mHadDelete = bundle.getBoolean("inquiry_had_delete", false);
                mIsManager = bundle.getBoolean(IS_MANAGER,false);
                mIsTopTopic = bundle.getBoolean(TOP_TOPIC, false);
                mIsLiveTopic = bundle.getBoolean(LIVE_TOPIC, false);
            }
        }
        // The share row always uses the "shareMenu" list; the function row depends on menu name,
        // creator id as text, redirect column id and manager flag.
        List<MoreBean> mMoreDefaultMenuList = MoreMenuUtils.getMoreMenuList("shareMenu");
        mMoreFunctionMenuList = MoreMenuUtils.getMoreMenuList(mMoreMenuName, mCreateUserId + "", mFRedirectColumnId,mIsManager);

        // Sets each function item's state from the bundle before the adapter is built, so the
        // first draw already shows it.
        for (int i = 0; i < mMoreFunctionMenuList.size(); i++) {//整理功能分享数据
            switch (mMoreFunctionMenuList.get(i).getMenuType()) {
                case FUNCTION_COMMENT:
                    mClickPosition = i;
                    mMoreFunctionMenuList.get(i).setIsAllowComment(mIsAllowComment);
                    break;
                case FUNCTION_LIKE:
                    mClickPosition = i;
                    mMoreFunctionMenuList.get(i).setLike(mIsLike);
                    break;
                case FUNCTION_CANCEL_TIME: {
                    // The clock item shows as set when the "clockalarm" preferences hold a
                    // non-empty "minute" value; a missing key reads as empty, meaning not set.
                    SharedPreferences preferences = getSharedPreferences("clockalarm", MODE_PRIVATE);
                    String timeLeft = preferences.getString("minute", "");
                    mMoreFunctionMenuList.get(i).setClock(!timeLeft.isEmpty());
                    break;
                }
                case FUNCTION_COLLECT:// 标识 ： 是否已收藏
                    mMoreFunctionMenuList.get(i).setCollect(mIsCollect);
                    break;
                case FUNCTION_TOP_TOPIC:
                    mClickPosition = i;
                    mMoreFunctionMenuList.get(i).setTopTopic(mIsTopTopic);
                    break;
                case FUNCTION_LIVE_TOPIC:
                    mClickPosition = i;
                    mMoreFunctionMenuList.get(i).setLiveTopic(mIsLiveTopic);
                    break;

            }
        }

        TextView moreListCancelTextView = (TextView) findViewById(R.id.tv_more_cancel);
        moreListCancelTextView.setOnClickListener(view -> {
            finish();
        });
        // The function row is built last, so mFunctionMenuAdapter ends up holding its adapter,
        // which collect, banAllowComment and focus refresh.
        initShare(mMoreDefaultMenuList);
        initMenuFunction(mMoreFunctionMenuList, R.id.recyclerViewMenu);
    }
    private void initShare(List<MoreBean> mMoreDefaultMenuList) {
        initMenuFunction(mMoreDefaultMenuList, R.id.recyclerViewShare);
    }

    /**
     * Sends the current collect state; on success it flips the item at position, posts the new
     * state and returns FUNCTION_COLLECT. If mIsCollect is false, the item and event both become
     * true. On failure nothing changes and the panel stays open.
     */
    private void collect(int position, List<MoreBean> moreDefaultMenuList) {
        if (InquiryUtils.check(mCheckStatus))
            return;
        String objectId = mShareId + "";
        CollectUtils.collect(objectId, mIsCollect, mShareType + "", datas -> {
            if (datas.isSuccess()) {
                moreDefaultMenuList.get(position).setCollect(!mIsCollect);
                mFunctionMenuAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new VideoCollectEventBean(mShareId, !mIsCollect));
                Intent intent = new Intent();
                intent.putExtra("FUNCTION_TYPE", FUNCTION_COLLECT);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Sends the current allow flag, object id and type; on success the flag flips, the item at
     * mClickPosition is redrawn and the result also carries the object id so the caller knows
     * which object changed.
     */
    private void banAllowComment() {
        if (InquiryUtils.check(mCheckStatus))
            return;

        CommentUtils.commentInquiry(mIsAllowComment,mShareId,mShareType, datas -> {
            if (datas.isSuccess()) {
                mIsAllowComment = !mIsAllowComment;
                mMoreFunctionMenuList.get(mClickPosition).setIsAllowComment(mIsAllowComment);
                mFunctionMenuAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("FUNCTION_TYPE", FUNCTION_COMMENT);
                intent.putExtra(SHARE_OBJECT_ID, mShareId);// 标志是哪个对象
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
    /**
     * Sends the creator id as text with the current follow state; on success it flips mIsLike,
     * redraws the item and posts a VideoFocusEventBean with the new state before returning
     * FUNCTION_LIKE.
     */
    private void focus() {
        if (InquiryUtils.check(mCheckStatus))
            return;

        FocusUtils.onFocus(mCreateUserId+"",mIsLike,(datas) -> {
            if (datas.isSuccess()) {
                mIsLike = !mIsLike;
                mMoreFunctionMenuList.get(mClickPosition).setLike(mIsLike);
                mFunctionMenuAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new VideoFocusEventBean(mCreateUserId, mIsLike));

                Intent intent = new Intent();
                intent.putExtra("FUNCTION_TYPE", FUNCTION_LIKE);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Wires one horizontal list to a view id; each call replaces mFunctionMenuAdapter, and the
     * click listener keeps the list passed in, so position always indexes that list and not the
     * other row's.
     */
    private void initMenuFunction(List<MoreBean> moreDefaultMenuList, int id) {
        RecyclerView functionMenuRecyclerView = (RecyclerView) findViewById(id);
        functionMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mFunctionMenuAdapter = new MoreMenuAdapter(this, moreDefaultMenuList);
        functionMenuRecyclerView.setAdapter(mFunctionMenuAdapter);

        mFunctionMenuAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                int menuType = moreDefaultMenuList.get(position).getMenuType();
                // Falls back to the bundled app icon for the share thumbnail when no icon URL was
                // given.
                if (TextUtils.isEmpty(mShareIcon)){
                    shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qy_icon_108);
                }
                String url = ShareUtil.shareUrl(mShareUrlIndex);
                // The link is prefix, then path, then id; with an id of 42 it ends in the path
                // followed by 42. The copy-link item uses the same text.
                String mText = share_pre + url + mShareId;
                new ShareUtil();
                switch (menuType) {
                    case SHARE_WECHAT:// 微信好友
                        shareType = 0;
                        share2WX(SHARE_MEDIA.WEIXIN, mShareUrlIndex, mShareIcon, shareBitmap, mShareTitle, mShareInfo, mText, "");
                        return;
                    case SHARE_WECHAT_MOMENTS:// 微信朋友圈
                        share2WX(SHARE_MEDIA.WEIXIN_CIRCLE, mShareUrlIndex, mShareIcon, shareBitmap, mShareTitle, mShareInfo, mText, "");
                        return;
                    // Only the check runs for these two targets; both branches return without
                    // starting a share.
                    case SHARE_QQ_ZONE:
                        if (InquiryUtils.check(mCheckStatus))
                            return;
                        return;
                    case SHARE_WEIBO:
                        if (InquiryUtils.check(mCheckStatus))
                            return;
                        return;
                    // Opens the main screen and closes the panel without setting a result.
                    case FUNCTION_BACK_HOME: {
                        startActivity(new Intent(MoreList2Activity.this, MainActivity.class));
                        finish();
                        return;
                    }
                    case FUNCTION_CANCEL_TIME: {
                        Intent intent = new Intent();
                        intent.putExtra("FUNCTION_TYPE", FUNCTION_CANCEL_TIME);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        return;
                    }
                    case FUNCTION_COLLECT:
                        collect(position, moreDefaultMenuList);
                        return;
                    case FUNCTION_COMMENT:
                        banAllowComment();
                        return;
                    case FUNCTION_HOT_LINE: {//我的热线
                        Intent intent = new Intent();
                        intent.putExtra("FUNCTION_TYPE", FUNCTION_HOT_LINE);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        return;
                    }
                    case FUNCTION_LIKE:
                        focus();
                        return;
                    case FUNCTION_COLUMN_COMMUNITY:
                        // Opens the column by community id as text and closes without a result, so
                        // the caller's onActivityResult sees no "FUNCTION_TYPE" extra.
                        ColumnActivity.open(mCommunityID + "", "", 18);
                        finish();
                        return;
                    case FUNCTION_CHANNEL:
                        ChannelActivity.open(mChannelID + "", 18);
                        finish();
                        return;
                    case FUNCTION_LIVE_TOPIC: {//观看现场
                        Intent intent = new Intent();
                        intent.putExtra("FUNCTION_TYPE", FUNCTION_LIVE_TOPIC);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        return;
                    }
                    case FUNCTION_TOP_TOPIC: {//置顶
                        Intent intent = new Intent();
                        intent.putExtra("FUNCTION_TYPE", FUNCTION_TOP_TOPIC);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        return;
                    }
                    case FUNCTION_DELETE: {
                        Intent intent = new Intent();
                        intent.putExtra("FUNCTION_TYPE", FUNCTION_DELETE);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        return;
                    }
                    case FUNCTION_COLUMN_INFO:
                        Intent infointent = new Intent();
                        infointent.putExtra("FUNCTION_TYPE", FUNCTION_COLUMN_INFO);
                        setResult(Activity.RESULT_OK, infointent);
                        finish();
                        return;
                    case FUNCTION_REPORT:
                        if (InquiryUtils.check(mCheckStatus))
                            return;
                        // With share index 17 the report targets mProgramID; otherwise it targets
                        // mShareId. Both go as text along with the share type.
                        if(mShareUrlIndex==17){
                            ReportActivity.open(mProgramID+"", mShareType+"");
                        }else{
                            ReportActivity.open(mShareId + "", mShareType + "");
                        }
                        // 举报逻辑
                        finish();
                        return;
                    // Copies the full share link built above, not the title; the toast is shown
                    // before the clipboard write.
                    case COPY_LINK:
                        if (InquiryUtils.check(mCheckStatus))
                            return;

                        ToastUtils.showCustomeShortToast("文本已复制");
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cmb.setPrimaryClip(ClipData.newPlainText("text", mText));
                        finish();
                        return;
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Logs success and cancel; errors and start are ignored, so a failed share gives the user no
     * message.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d(TAG, "onResult: 分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.d(TAG, "onCancel: 取消了分享");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    /**
     * After the check, it compresses the bitmap, then picks the thumbnail: the icon URL if
     * present, else the bitmap. Share indexes 5 and 6 go out as music with uselessMediaUrl as the
     * media URL and the link as the target; all others go out as a web page.
     */
    public void share2WX(SHARE_MEDIA share_media, int mShareUrlIndex, String mShareIcon, Bitmap shareBitmap, String mShareTitle, String mShareInfo,
                         String mText, String uselessMediaUrl) {
        if (InquiryUtils.check(mCheckStatus))
            return;
        long shareMaxByte = 32000;
        // 压缩后重新解码
        shareBitmap = ImageUtils.getBitmap(ShareUtil.compressByQuality(shareBitmap, shareMaxByte, true), 0);

        UMWeb umWeb;
        UMImage image;
        String pic = mShareIcon;
        // Replaces only the first "http" in a URL that does not start with "https", so a value
        // starting with "http:" becomes "https:".
        if(!TextUtils.isEmpty(pic) && !pic.startsWith("https") ){
            pic = pic.replaceFirst("http","https");
        }
        image = TextUtils.isEmpty(pic) ? new UMImage(MoreList2Activity.this, shareBitmap) : new UMImage(MoreList2Activity.this, pic);
        // Music shares keep the same title, thumbnail, description and link as web shares; only
        // the media type differs.
        if (mShareUrlIndex == 6 || mShareUrlIndex == 5) {
            UMusic music = new UMusic(uselessMediaUrl);
            music.setTitle(mShareTitle);
            music.setThumb(image);
            music.setDescription(mShareInfo);
            music.setmTargetUrl(mText);
            new ShareAction(MoreList2Activity.this).setPlatform(share_media).withMedia(music).setCallback(shareListener).share();
            return;
        }

        umWeb = new UMWeb(mText);
        umWeb.setTitle(mShareTitle);
        umWeb.setThumb(image);
        umWeb.setDescription(mShareInfo);
        new ShareAction(MoreList2Activity.this).setPlatform(share_media).withMedia(umWeb).setCallback(shareListener).share();
    }
}
