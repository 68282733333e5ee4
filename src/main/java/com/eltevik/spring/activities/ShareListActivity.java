/*
 * Presents a bottom-anchored share sheet and hands the chosen item to a social share SDK, the
 * clipboard or a topic-posting request. Callers go through one of the static open overloads, which
 * turn a share type and id into a page URL and pack it with title, content and image into intent
 * extras. onCreate reads those extras back into fields and uses the type index to choose which
 * buttons show. onViewClicked sends each button through those fields to share2WX, the QQ and other
 * helpers, the clipboard or shareDynamic, then closes the sheet. EventBus registration in onCreate
 * is paired with unregistration in onDestroy, which also recycles the fallback icon bitmap.
 */
package com.eltevik.spring.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltevik.spring.R;
import com.eltevik.spring.base.NoTitleActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.PostResultBean;
import com.eltevik.spring.bean.ShareParam;
import com.eltevik.spring.interfaces.JNTV;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ImageUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.FileUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.ShareUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShareListActivity extends NoTitleActivity {

    /**
     * 调用intent的常量
     **/
    public static final String LIST_POSITION = "ListPosition";
    public static final String FROM_PAGE_NAME = "FromPageName";
    /**
     * Maps a share type to the page path and query key that its id is appended to. Keys 10, 12, 13
     * and 14 have no entry, and open passes the caller's URL through unchanged for those types
     * instead of looking one up.
     */
    private static final SparseArray<String> sparseArray = new SparseArray<String>();

    static {
        sparseArray.put(0, "activityIndex?activityId=");
        sparseArray.put(1, "activityWorkIndex?activityWorkId=");
        sparseArray.put(2, "albumIndex?albumId=");
        sparseArray.put(3, "topicIndex?topicId=");
        sparseArray.put(4, "anchorIndex?userId=");
        sparseArray.put(5, "relistenIndex?programid=");
        sparseArray.put(6, "audioIndex?audioId=");
        sparseArray.put(7, "liveIndex?mediaId=");
        sparseArray.put(8, "mediaIndex?mediaId=");
        sparseArray.put(9, "columnIndex?columnId=");
        sparseArray.put(11, "zhuanTiIndex?fId=");
        sparseArray.put(15, "communityIndex?communityId=");
        sparseArray.put(16, "duiba/share/index?userid=&dbredirect=");
        sparseArray.put(17, "tvLiveIndex?mediaId=");
        sparseArray.put(18, "tvMediaIndex?mediaId=");
        sparseArray.put(19, "tvColumnIndex?columnId=");
        sparseArray.put(20, "tvRelistenIndex?programid=");
        sparseArray.put(21, "inquiryIndex?fParentId=");
        sparseArray.put(22, "inquiryDetailIndex?fId=");
        sparseArray.put(23, "videoTopicIndex?topicId=");
    }

    public static String path_in_cache = "share_icon";
    /**
     * Base that each mapped path and id are joined onto. No separator is added between path and
     * id, so every mapped value ends with '=' to take the id directly.
     */
    private static final String share_pre = JNTV.WEB_PREFIX + "/wx/";
    private static final int WX_THUMB_SIZE = 60;
    @BindView(R.id.share_weixinfriendcircle)
    TextView shareWeixinfriendcircle;
    @BindView(R.id.share_wechatfriend)
    TextView shareWechatfriend;
    @BindView(R.id.share_qq)
    TextView shareQq;
    @BindView(R.id.share_qzone)
    TextView shareQzone;
    @BindView(R.id.share_qzone1)
    TextView shareQzone1;
    @BindView(R.id.share_sina)
    TextView shareSina;
    @BindView(R.id.share_link)
    TextView shareLink;
    @BindView(R.id.renrenfriends)
    TextView renrenfriends;
    @BindView(R.id.ll_share_platform)
    LinearLayout llSharePlatform;
    @BindView(R.id.ll_share_list)
    LinearLayout llShareList;
    @BindView(R.id.share_cancel)
    TextView shareCancel;
    @BindView(R.id.share_dynamic)
    TextView shareDynamic;
    @BindView(R.id.place_holder)
    TextView place_holder;

    private String shareContent;
    private String shareTitle;
    private String shareMusicUrl;
    private String shareRedirectUrl;
    private int shareType = -1;
    private String shareBitmapPath;
    private Bitmap shareBitmap = null;
    /**
     * 分享类型的index
     */
    private int index;
    String TAG = ShareListActivity.class.getSimpleName();
    ShareParam shareParam = null;
    /**
     * 传入的跳转页面名称
     */
    private String mFromPageName;

    /**
     * 传入的ListView当前position View
     */
    private int mListPosition;

    private ShareSuccessCallBack mShareSuccessCallBack;

    public interface ShareSuccessCallBack {
        void onSuccess();
    }

    /**
     * @param imageUrl
     * @param title
     * @param content
     * @param shareType
     * @param redirectUrl 跳转链接
     * @param id          区分上面type 中的url参数id
     */
    public static void open(Context context, String imageUrl, String title, String content, int shareType, String redirectUrl, String id, boolean is_landscape) {
        // Delegates with list position 0, so LIST_POSITION reads as 0 in onCreate.
        open(context, imageUrl, title, content, shareType, redirectUrl, id, is_landscape, 0);
    }

    /**
     * For shareType 2 and id "35", redirectUrl becomes JNTV.WEB_PREFIX +
     * "/wx/albumIndex?albumId=35". Types 10, 12, 13, 14 and 16 pass the caller's redirectUrl
     * through unchanged instead.
     */
    public static void open(Context context, String imageUrl, String title, String content, int shareType, String redirectUrl, String id, boolean is_landscape, int position) {
        Intent intent = new Intent(context, ShareListActivity.class);
        // Records the caller's class name. The third overload sets neither this nor LIST_POSITION,
        // so those extras read back as null and 0 there.
        intent.putExtra(FROM_PAGE_NAME, context.getClass().getName());
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        // Looked up before the branch but used only by the final else.
        String sharePath = sparseArray.get(shareType);
        if (shareType == 10 || shareType == 13 || shareType == 14 || shareType == 16) {
            intent.putExtra("redirectUrl", redirectUrl);
        } else if (shareType == 12) {
            intent.putExtra("redirectUrl", redirectUrl);
        } else {
            intent.putExtra("redirectUrl", share_pre + sharePath + id);
        }
        // musicUrl always gets the caller's raw redirectUrl, not the built page URL. This lets an
        // audio type carry its stream address here while redirectUrl holds the page link.
        intent.putExtra("musicUrl", redirectUrl);
        intent.putExtra("index", shareType);
        intent.putExtra("id", id);
        intent.putExtra("is_landscape", is_landscape);
        intent.putExtra(LIST_POSITION, position);
        context.startActivity(intent);
    }

    /**
     * Builds the URL the same way as the overload above, except that type 16 is also passed
     * through. It adds dynamicData, the JSON body that the share_dynamic button posts; without it
     * that button only shows a toast.
     */
    public static void open(Context context, String imageUrl, String title, String content, int shareType, String redirectUrl, String id, boolean is_landscape, String data) {
        Intent intent = new Intent(context, ShareListActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("dynamicData", data);
        String sharePath = sparseArray.get(shareType);
        if (shareType == 10 || shareType == 13 || shareType == 14) {
            intent.putExtra("redirectUrl", redirectUrl);
        } else if (shareType == 12) {
            intent.putExtra("redirectUrl", redirectUrl);
        } else if (shareType == 16) {
            intent.putExtra("redirectUrl", redirectUrl);
        } else {
            intent.putExtra("redirectUrl", share_pre + sharePath + id);
        }
        intent.putExtra("musicUrl", redirectUrl);
        intent.putExtra("index", shareType);
        intent.putExtra("id", id);
        intent.putExtra("is_landscape", is_landscape);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_list);
        // Registering needs the @Subscribe method below. The activity stays registered until
        // onDestroy, and each ShareParam posted meanwhile overwrites shareParam.
        EventBus.getDefault().register(this);
        // Binding must come before the first use of llSharePlatform and the other bound views
        // below.
        ButterKnife.bind(this);
        // 设置窗口大小及透明度
        Window window = getWindow();
        // Full width, content height and pinned to the bottom, so the activity shows as a sheet
        // over the caller.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        llSharePlatform.setAlpha(0.9f);

        shareBitmapPath = getIntent().getStringExtra("imageUrl");
        // Reads -1 when no type was passed; the visibility check below treats -1 like the list
        // types.
        index = getIntent().getIntExtra("index", -1);
        // The bundled icon is decoded only when no image URL came in. Otherwise shareBitmap stays
        // null and share2WX uses the URL instead.
        if (TextUtils.isEmpty(shareBitmapPath)) {
            shareBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.qy_icon_108);
        }
        mFromPageName = getIntent().getStringExtra(FROM_PAGE_NAME);
        shareTitle = getIntent().getStringExtra("title");
        shareContent = getIntent().getStringExtra("content");
        shareRedirectUrl = getIntent().getStringExtra("redirectUrl");
        shareMusicUrl = getIntent().getStringExtra("musicUrl");
        mListPosition = getIntent().getIntExtra(LIST_POSITION, 0);
        boolean is_landscape = getIntent().getBooleanExtra("is_landscape", false);
        // For landscape callers the list is stretched to fill the window both ways.
        if (is_landscape) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            llShareList.setLayoutParams(layoutParams);
        }
        // Types 0, 6, 9 and 19, and the absent type -1, show the dynamic-post button and
        // share_qzone in place of share_qzone1. For all other types share_qzone1 keeps its layout
        // visibility, and the placeholder is invisible but still takes space.
        if (index == 6 || index == 9 || index == 19 || index == 0 || index == -1) {//音频列表、栏目列表、电视栏目列表
            shareDynamic.setVisibility(View.VISIBLE);
            shareQzone.setVisibility(View.VISIBLE);
            shareQzone1.setVisibility(View.GONE);
            place_holder.setVisibility(View.GONE);
        } else {
            shareDynamic.setVisibility(View.GONE);
            shareQzone.setVisibility(View.GONE);
            place_holder.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe
    public void event(ShareParam param) {
        shareParam = param;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both resources turns off the exit animation, so the sheet disappears
        // without a transition.
        overridePendingTransition(0, 0);
    }


    /**
     * Handles the nine listed buttons; renrenfriends is not among them. Whichever branch runs, the
     * finish call after the switch closes the sheet, so a share is started just before the
     * activity closes.
     */
    @OnClick({R.id.share_dynamic, R.id.share_weixinfriendcircle,
            R.id.share_wechatfriend, R.id.share_qq,
            R.id.share_qzone, R.id.share_qzone1, R.id.share_sina, R.id.share_link, R.id.share_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_weixinfriendcircle:
                shareType = 1;
                share2WX(SHARE_MEDIA.WEIXIN_CIRCLE, shareBitmap, shareTitle, shareContent, shareRedirectUrl);
                break;
            case R.id.share_wechatfriend:
                shareType = 0;
                share2WX(SHARE_MEDIA.WEIXIN, shareBitmap, shareTitle, shareContent, shareRedirectUrl);
                // WeChat friend and QQ store tag "0", while QZone and Sina store "1". The circle
                // button stores no tag.
                FileUtil.setShareTypeTag(this, "0");
                break;
            case R.id.share_qq:
                // The play variant needs a non-empty musicUrl and a type other than 8, 9, 10, 12
                // or 16. For example, type 6 with musicUrl "a.mp3" takes the play path, while type
                // 9 with the same URL does not.
                if (!TextUtils.isEmpty(shareMusicUrl) && index != 10 && index != 12 && index != 16 && index != 8 && index != 9) {
                    share2QQPlay(shareBitmapPath, shareTitle, shareContent, shareRedirectUrl, shareMusicUrl);
                } else {
                    share2QQNoPlay(shareBitmapPath, shareTitle, shareContent, shareRedirectUrl);
                }
                FileUtil.setShareTypeTag(this, "0");
                break;
            case R.id.share_qzone:
                share2QZone();
                FileUtil.setShareTypeTag(this, "1");
                break;
            case R.id.share_qzone1:
                share2QZone();
                FileUtil.setShareTypeTag(this, "1");
                break;
            case R.id.share_sina:
                share2SinaWeibo(shareTitle, shareBitmap, shareContent, shareRedirectUrl);
                FileUtil.setShareTypeTag(this, "1");
                break;
            case R.id.share_link:
                // The toast shows before the copy. The copied text is the built redirect URL, not
                // the title or content.
                ToastUtils.showCustomeShortToast("文本已复制");
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;
                myClip = ClipData.newPlainText("text", shareRedirectUrl);
                myClipboard.setPrimaryClip(myClip);
                break;
            case R.id.share_cancel:
                finish();
                break;
            case R.id.share_dynamic:
                // Only the third open overload supplies this extra.
                String dynamicData = getIntent().getStringExtra("dynamicData");
                if (TextUtils.isEmpty(dynamicData)) {
                    ToastUtils.showCustomeShortToast("敬请期待");
                } else {
                    shareDynamic(dynamicData);
                }
                break;
        }
        finish();
    }

    private void shareDynamic(String dynamicData) {
        // The extra is sent unchanged as a JSON body, along with a map holding the logged-in
        // user's id.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dynamicData);
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        // Runs on the IO scheduler and delivers on the main thread so the toast can be shown. A
        // response whose success flag is false shows nothing.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .postTopic(requestBody, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<PostResultBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<PostResultBean> commonResonseBean) {
                        StringBuilder sb = new StringBuilder();
                        if (commonResonseBean.isSuccess()) {
                            sb.append("话题发布成功");
                            // When the posted topic needs review, the note about waiting for an
                            // administrator is added to the same toast.
                            if (commonResonseBean.getData().isNeedCheck()) {
                                sb.append(",请等待管理员审核后显示");
                            }
                            ToastUtils.showCustomeShortToast(sb.toString());
                        }
                    }
                });
    }

    /*************************** 友盟 ***************************/
    //自定义微信平台
    public void share2WX(SHARE_MEDIA share_media, Bitmap bitmap, String title, String content, String target_url) {
        // The compressed bundled icon is the thumbnail when no image URL was passed.
        bitmap = ImageUtils.getBitmap(ShareUtil.compressByQuality(bitmap, 32 * 1000L, true), 0);
        // The bitmap above goes through compressByQuality with a 32 * 1000 = 32,000 byte figure
        // and is decoded again from offset 0. It becomes the thumbnail only when shareBitmapPath
        // is empty.
        UMImage image;

        //判断链接是否是https的
        if (!TextUtils.isEmpty(shareBitmapPath)) {
            if (!shareBitmapPath.startsWith("https")) {
                shareBitmapPath = shareBitmapPath.replaceFirst("http", "https");
            }
        }

        image = TextUtils.isEmpty(shareBitmapPath) ? new UMImage(this, bitmap) : new UMImage(this, shareBitmapPath);
        // Types 5 and 6 share as music. The stream is musicUrl, which is the caller's raw
        // redirectUrl, and target_url links to the built page; for example, type 6 with id "12"
        // links to share_pre + "audioIndex?audioId=12".
        if (index == 6 || index == 5) {
            UMusic music = new UMusic(shareMusicUrl);
            music.setTitle(title);
            music.setThumb(image);
            music.setDescription(content);
            music.setmTargetUrl(target_url);
            new ShareAction(this).setPlatform(share_media)
                    .withMedia(music)
                    .setCallback(shareListener).share();
        } else {
            // Every other type shares as a web card whose link is target_url and whose thumbnail
            // is the image chosen above.
            UMWeb web = new UMWeb(target_url);
            web.setTitle(title);
            web.setThumb(image);
            web.setDescription(content);
            new ShareAction(this).setPlatform(share_media)
                    .withMedia(web)
                    .setCallback(shareListener).share();
        }


    }

    private void share2SinaWeibo(String title, Bitmap image, String content, String target_url) {

    }

    private void share2QQNoPlay(String imagePath, String title, String content, String target_url) {
    }

    private void share2QQPlay(String imagePath, String title, String content, String target_url, String musicUrl) {
    }

    private void share2QZone() {

    }

    //分享回调监听
    private final UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param share_media 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        /**
         * @descrption 分享成功的回调
         * @param share_media 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Success and cancel only write to the log under TAG.
            Log.d(TAG, "onResult: 分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param share_media 平台类型
         * @param throwable 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        /**
         * @descrption 分享取消的回调
         * @param share_media 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.d(TAG, "onCancel: 取消了分享");
        }
    };


    private String buildTransaction(final String type) {
        // Joins the type prefix to the current time in milliseconds, so "img" becomes "img"
        // followed by the millisecond count. A null type yields the count alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        // Only the bundled icon from onCreate is ever stored in this field, because share2WX
        // reassigns its own parameter rather than the field. Recycling frees the icon's pixels
        // once the sheet is gone.
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }

    }
}
