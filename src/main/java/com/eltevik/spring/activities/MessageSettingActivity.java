/*
 * Shows message settings whose switches map to push tags "comment", "like", "news" and
 * "notification". On create it fetches the user's current tags from the server and ticks the
 * matching switches. Each switch change moves its tag into mAddTag or mRemoveTag and restarts a
 * 3-second handler delay, after which updateJPushTag sends the pending changes and clears only
 * what it sent once the server reports success. Leaving through the title bar or the back key
 * sends pending tags again if an earlier update succeeded.
 */
package com.eltevik.spring.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.allen.library.SuperTextView;
import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MessageSettingActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.messageNotifiStv)
    SuperTextView messageNotifiStv;
    @BindView(R.id.c2cStv)
    SuperTextView mC2cStv;
    @BindView(R.id.newsStv)
    SuperTextView mNewsStv;
    @BindView(R.id.commentStv)
    SuperTextView commentStv;
    @BindView(R.id.praiseStv)
    SuperTextView praiseStv;
    @BindView(R.id.systemNotifyStv)
    SuperTextView systemNotifyStv;
    @BindView(R.id.disturbSetStv)
    SuperTextView disturbSetStv;
    @BindView(R.id.blackListStv)
    SuperTextView blackListStv;
    /**
     * Hour labels filled lazily by initOptionData.
     */
    private List options1Items;
    private List options2Items;
    /**
     * Tags currently on; replaced with the server's set when getJPushTags succeeds and edited by
     * each switch change.
     */
    public Set<String> mCurrentTags;
    public String mUserID;
    private String mJPushRegistrationID;
    public Set<String> mRemoveTag;//要删除标签的两种操作   每次切换按钮时候 需要判断是处于打开状态还是关闭状态 ，如果关闭就添加到删除集合
    public Set<String> mAddTag;//要添加标签的集合 跟上面想反
    public Set<String> mTagResult;//要查询的标签结果
    /**
     * Message 10001 is a debounce signal: every switch change removes any pending 10001 and posts
     * a new one 3 seconds later, so only the last change in a burst calls updateJPushTag.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10001) {
                updateJPushTag();
            }
            return false;
        }
    });
    @Override
    protected void loadData(boolean isRefresh) {

    }
    /**
     * Reset to false whenever tags load from the server.
     */
    public boolean mIsClikeSwichButton = false;
    /**
     * Becomes true after the first successful update and is never reset; leaving the screen sends
     * pending tags only when it is true.
     */
    private boolean mHasUpdateTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        ButterKnife.bind(this);
        setTitleBar(titlebar,"消息设置");

        // User id and registration id are read once here and reused by updateJPushTag.
        mUserID = LoginUserUtil.getLoginUser().getUser_id();
        mJPushRegistrationID = JPushInterface.getRegistrationID(this);
        mCurrentTags = new HashSet<>();
        // TreeSets keep tags sorted, so the joined strings come out in alphabetical order, e.g.
        // "comment,like".
        mAddTag = new TreeSet<>();
        mRemoveTag = new TreeSet<>();

        getJPushTags();

        //设置按钮改变数据监听
        commentStv.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            // Each change of checked state installs a new click listener on the switch button that
            // captures that change's isChecked value; a click then passes it with the tag
            // "comment" to setSwitchChanageData.
            buttonView.setOnClickListener(v -> {

                setSwitchChanageData("comment", isChecked);

            });
        });

        // The praise switch maps to the tag "like".
        praiseStv.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            buttonView.setOnClickListener(v -> {

                setSwitchChanageData("like", isChecked);

            });
        });

        mNewsStv.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            buttonView.setOnClickListener(v -> {

                setSwitchChanageData("news", isChecked);
            });
        });

        // The system-notify switch maps to the tag "notification".
        systemNotifyStv.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            buttonView.setOnClickListener(v -> {

                setSwitchChanageData("notification", isChecked);
            });
        });

        //设置点击事件监听
        titlebar.getLeftImageButton().setOnClickListener(v -> {

            // Pending tags are sent at once only if an earlier update succeeded on this screen;
            // the screen then finishes either way.
            if ( mHasUpdateTag) {
                updateJPushTag();
            }

            finish();

        });

    }

    /**
     * 从JPush后台拉取消息标签
     */
    private void getJPushTags() {
        // The request is made only when both the user id and the registration id are non-null;
        // otherwise the switches keep their layout state.
        String userID = LoginUserUtil.getLoginUser().getUser_id();

        if (userID != null && mJPushRegistrationID != null) {
            RetrofitManager.getInstance().create(RetrofitInterface.class).getJPushTags(userID, mJPushRegistrationID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean<String>>() {

                        @Override
                        public void onSuccess(CommonResonseBean<String> commonResonseBean) {
                            Log.d(TAG, "onSuccess:JPUSH: " + commonResonseBean.getData());
                            mTagResult = new HashSet<>();
                            mIsClikeSwichButton = false;
                            //先过滤点JPushSwicthkey  再去赋值
                            if (commonResonseBean.getData() != null) {
                                // The server sends one comma-separated string; e.g.
                                // "like,JPushSwicthkey,news" yields {like, news} and ticks the
                                // praise and news switches.
                                String[] tags = commonResonseBean.getData().split(",");
                                String tag;
                                for (int i = 0; i < tags.length; i++) {
                                    tag = tags[i];
                                    // JPushSwicthkey is dropped so it never reaches mCurrentTags or
                                    // a switch.
                                    if (!tag.equals("JPushSwicthkey")) {

                                        mTagResult.add(tag);
                                    }
                                }
                                // mCurrentTags is replaced with the server's tags. Pending changes
                                // in mAddTag and mRemoveTag are left as they are.
                                mCurrentTags = mTagResult;
                                // Switches are only ticked, never unticked: a tag missing from the
                                // response leaves its switch unchanged, and unknown tags are
                                // ignored.
                                if (mCurrentTags != null) {

                                    for (String item : mCurrentTags) {
                                        switch (item) {
                                            case "like":
                                                praiseStv.setSwitchIsChecked(true);
                                                break;
                                            case "news":
                                                mNewsStv.setSwitchIsChecked(true);
                                                break;
                                            case "notification":
                                                systemNotifyStv.setSwitchIsChecked(true);
                                                break;
                                            case "comment":
                                                commentStv.setSwitchIsChecked(true);
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 更新JPush消息标签
     */
    private void updateJPushTag() {
        //组合要增加的字符串
        String tagAddStr = "";
        // Example: with mAddTag {news} and mRemoveTag {comment, like}, the request sends add
        // "news" and remove "comment,like".
        String tagRemoveStr = "";
        if (mAddTag.size() > 0) {
            tagAddStr = getAddTagStr();
        }
        if (mRemoveTag.size() > 0) {
            tagRemoveStr = getRemoveTag();
        }

        //更新消息tag
        Log.d(TAG, "handleMessage:增加删除标签： " + tagAddStr + "\n" + tagRemoveStr);
        // Snapshots are taken before the request so changes made while it is in flight survive: if
        // "news" is sent and "like" is turned on meanwhile, success removes only "news" and leaves
        // "like" pending.
        final Set<String> sentAddTag = new TreeSet<>(mAddTag);
        final Set<String> sentRemoveTag = new TreeSet<>(mRemoveTag);
        // Nothing is sent when both sets are empty, so mHasUpdateTag also stays unchanged.
        if ((tagAddStr != null && !tagAddStr.equals("")) || (tagRemoveStr != null && !tagRemoveStr.equals(""))) {
            RetrofitManager.getInstance().create(RetrofitInterface.class).updateJPushTags(mUserID,
                    mJPushRegistrationID, tagAddStr, tagRemoveStr, "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean<String>>() {


                        @Override
                        public void onSuccess(CommonResonseBean<String> commonResonseBean) {
                            Log.d(TAG, "onSuccess:add " + commonResonseBean);
                            // The sent tags are removed only on success. After a failure they stay and
                            // go out with the next update.
                            mAddTag.removeAll(sentAddTag);
                            mRemoveTag.removeAll(sentRemoveTag);
                            mHasUpdateTag = true;
                        }

                        @Override
                        public boolean onFailure(Throwable thr) {
                            Log.d(TAG, "onFailure: " + thr);
                            return super.onFailure(thr);
                        }
                    });

        }

    }

    //  删除标签的操作
    private String getRemoveTag() {
        // Joins mRemoveTag with commas and drops the final one, e.g. {comment, like} gives
        // "comment,like," and then "comment,like"; an empty set would make substring(0, -1) throw,
        // so callers check size first.
        String tagRemoveStr;
        StringBuilder tag = new StringBuilder();
        for (String s : mRemoveTag) {
            tag.append(s + ",");
        }
        tagRemoveStr = tag.substring(0, tag.length() - 1);
        return tagRemoveStr;
    }

    //  添加的一种操作
    private String getAddTagStr() {
        // Same joining as getRemoveTag, applied to mAddTag, with the same need for a non-empty
        // set.
        String tagAddStr;
        StringBuilder tag = new StringBuilder();
        for (String s : mAddTag) {
            tag.append(s + ",");
        }
        tagAddStr = tag.substring(0, tag.length() - 1);
        return tagAddStr;
    }

    /**
     * 点击对应switch 对应设置change数据
     *
     * @param s
     * @param isChecked
     */
    private void setSwitchChanageData(String s, boolean isChecked) {
        // A tag never stays in both sets: turning it on adds it to mAddTag and drops it from
        // mRemoveTag, and turning it off does the reverse, so on then off within 3 seconds sends
        // only a removal.
        if (isChecked) {
            Log.d(TAG, "setSwitchChanageData:添加： " + s + "::::::::::::::" + mCurrentTags.toString());
            mCurrentTags.add(s);
            mAddTag.add(s);
            mRemoveTag.remove(s);
            // Restarts the 3-second debounce so a burst of toggles produces one request.
            mHandler.removeMessages(10001);
            mHandler.sendEmptyMessageDelayed(10001, 3000);
        } else {
            Log.d(TAG, "setSwitchChanageData:删除： " + mCurrentTags.toString());
            mCurrentTags.remove(s);
            mAddTag.remove(s);
            mRemoveTag.add(s);
            mHandler.removeMessages(10001);
            mHandler.sendEmptyMessageDelayed(10001, 3000);


        }

        Log.d(TAG, "setSwitchChanageData: " + mCurrentTags);

    }

    public static void open() {
        ActivityUtils.startActivity(new Bundle(), MessageSettingActivity.class);
    }

    @OnClick({R.id.messageNotifiStv, R.id.commentStv, R.id.praiseStv, R.id.systemNotifyStv, R.id.disturbSetStv, R.id.blackListStv})
    public void onViewClicked(View view) {
        // Only blackListStv opens another screen; commentStv logs its switch state and the other
        // cases take no action.
        switch (view.getId()) {
            case R.id.messageNotifiStv:
                break;
            case R.id.commentStv:
                Log.d(TAG, "onViewClicked: ");
                if (commentStv.getSwitchIsChecked()) {
                    Log.d(TAG, "onViewClicked: 选择了");
                } else {
                    Log.d(TAG, "onViewClicked: 没选择");
                }
                break;
            case R.id.praiseStv:
                break;
            case R.id.systemNotifyStv:
                break;
            case R.id.disturbSetStv:
                break;
            case R.id.blackListStv:
                BlackListActivity.open();


                break;

        }
    }

    /***
     *     初始化时间选项数据
     */
    private void initOptionData() {
        // Built once; entries run from hour 1 to 24, e.g. "1:00" with "1小时" through "24:00" with
        // "24小时".
        if (options1Items == null) {
            options1Items = new ArrayList<>();
            options2Items = new ArrayList<>();
            for (int i = 1; i <= 24; i++) {
                options1Items.add(i + ":00");
                options2Items.add(i + "小时");
            }
        }
    }

    private void enableTIMOffline(boolean enable) {
    }

    @Override
    public void onBackPressed() {
        // The back key runs the default handling first, then sends pending tags if an earlier
        // update succeeded.
        super.onBackPressed();
        if ( mHasUpdateTag) {
            updateJPushTag();
        }
    }
}
