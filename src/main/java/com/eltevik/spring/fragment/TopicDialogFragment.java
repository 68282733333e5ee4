/*
 * Builds and runs the action menu of a topic, shown as a list dialog. A factory method packs the
 * topic and flags into the arguments bundle, and onCreateView unpacks them in initData. It then
 * fills mDataList from the user's role, read from the shared DataManager maps, and from ownership
 * of the topic, and hands the list to the inherited adapter. A click is dispatched on the item's
 * label text, so every label added to the menu must match a switch case exactly. Most actions are
 * gated on the topic's review status. Their outcome, and that of the Retrofit and RxJava calls
 * made here, is reported through the optional IReceiveResult callback.
 */
package com.eltevik.spring.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.bean.TopicParentBean;
import com.eltevik.spring.manager.DataManager;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.CommentUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicDialogFragment extends LVDialogFragment {
    public static final String BEAN_TOPIC = "bean_topic";

    public static final String IS_HOT = "is_hot";
    public static final String COLUMN_ID = "column_id";
    public static final String TOP_TITLE = "top_title";
    public static final String INDEPENDENT_COMMUNITY_MANAGER = "INDEPENDENT_COMMUNITY_MANAGER";
    public static final String HAVE_BINDED_AUTHORITY = "haveBindedAuthority";
    /**
     * Column id from the arguments; passed to CommentUtils.liveOpt when the live flag is toggled.
     */
    private String mColumnId;
    TopicEntity mTopicBean;
    /**
     * Topped state that is reported back to callbacks; it comes from the arguments, and
     * setManagerPower overwrites it from the bean.
     */
    boolean mIsTopped = false;
    public boolean mIsHot;
    public List<String> mDataList;
    private boolean isLiveTopic;
    private boolean isAllowComment;
    private boolean mIndependentCommunityManager;
    /**
     * The callback is only held in this field and is never written into the arguments bundle, so
     * only the instance it was set on can notify the caller.
     */
    IReceiveResult mReceiveResult;
    /**
     * Top title from the arguments, already shortened by the factory; used as the text for
     * CommentUtils.setTopTopic.
     */
    private String mContent;
    private LoginUserEntity loginUser;

    public static TopicDialogFragment getInstance(TopicEntity bean, boolean isTopped, TopicParentBean parent,
                                                  boolean haveBindedAuthority) {
        TopicDialogFragment instance = new TopicDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BEAN_TOPIC, bean);
        bundle.putBoolean("is_topped", isTopped);
        if (parent != null) {
            bundle.putParcelable("bean_parent", parent);
        }
        bundle.putBoolean(HAVE_BINDED_AUTHORITY, haveBindedAuthority);
        instance.setArguments(bundle);
        return instance;
    }

    public static TopicDialogFragment getInstance(TopicEntity bean, String column_id) {
        TopicDialogFragment instance = new TopicDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BEAN_TOPIC, bean);
        bundle.putString(COLUMN_ID, column_id);
        instance.setArguments(bundle);
        return instance;
    }

    public static TopicDialogFragment getInstance(TopicEntity bean, String column_id, boolean independentCommunityManager) {
        TopicDialogFragment instance = new TopicDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BEAN_TOPIC, bean);
        bundle.putString(COLUMN_ID, column_id);
        bundle.putBoolean(INDEPENDENT_COMMUNITY_MANAGER, independentCommunityManager);
        instance.setArguments(bundle);
        return instance;
    }

    public void setCallBack(IReceiveResult receiveInterface) {
        mReceiveResult = receiveInterface;
    }

    public static TopicDialogFragment getInstance(IReceiveResult receiveInterface, TopicEntity bean, String column_id,
                                                  String topTitle, boolean haveBindedAuthority) {
        TopicDialogFragment instance = new TopicDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BEAN_TOPIC, bean);
        bundle.putString(COLUMN_ID, column_id);

        // A title longer than 22 characters is cut to its first 21, so a 30-character title
        // becomes 21 characters, while one of exactly 22 is kept whole.
        if (topTitle != null) {
            // 这个topTitle长度不能超过22个字符
            if (topTitle.length() > 22) {
                topTitle = topTitle.substring(0, 21);
            }
            bundle.putString(TOP_TITLE, topTitle);
        }
        bundle.putBoolean(HAVE_BINDED_AUTHORITY, haveBindedAuthority);
        instance.setArguments(bundle);
        instance.setIReceiveInterface(receiveInterface);
        return instance;
    }

    public void setIReceiveInterface(IReceiveResult iReceiveResult) {
        mReceiveResult = iReceiveResult;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rooView = super.onCreateView(inflater, container, savedInstanceState);
        // initData must run first, because the checks below read mTopicBean, loginUser and the
        // flags that it sets. Without arguments it returns early and leaves mTopicBean null, so a
        // topic must always be supplied through a factory.
        initData();
        // 热门话题列表 不显示下面的操作条目
        if (!mIsHot) {
            // The current column id comes from shared static state rather than from this dialog's
            // arguments; a missing managerMap entry yields null, which counts as not a manager.
            String columnid = DataManager.columnMap.get("columnid");
            Boolean isManager = DataManager.managerMap.get(columnid);
            //管理者身份或者独立社区有这个对话框，可以进行的操作
            if ((isManager != null && isManager) || mIndependentCommunityManager) {
                setManagerPower();
            }
            // A topic counts as the user's own only when it has an id and its creator id equals
            // the logged-in user's id.
            if (!TextUtils.isEmpty(mTopicBean.getFId()) &&
                    mTopicBean.getFCreateUserid().equals(loginUser.getUser_id())) {
                //自己身份拥有的权限
                setSelfPower(isManager);
            }
            mDataList.add("举报话题");
        }
        // arrayAdapter and listView are inherited from the parent class, not declared here. The
        // finished list reaches the adapter once, in insertion order. Example: a manager who owns
        // a live-capable topic that is not topped, not live and open to comments sees 置顶话题,
        // 设为直播话题, 删除话题, 禁止评论, 举报话题.
        arrayAdapter.addAll(mDataList);
        listView.setOnItemClickListener(itemClickListener);
        return rooView;
    }

    private void setManagerPower() {
        // For managers mIsTopped is read from the bean here; otherwise it keeps the factory value.
        mIsTopped = mTopicBean.getFIsOnTop();
        if (!mIsTopped) {
            mDataList.add("置顶话题");
        } else {
            mDataList.add("取消置顶");
        }
        // Topic type 1 marks a live topic. The field is set only here, which is fine because the
        // live entries exist only when this method runs.
        isLiveTopic = 1 == mTopicBean.getFTopicType();
        String columnid = DataManager.columnMap.get("columnid");
        Boolean isTv = DataManager.isTvMap.get(columnid);
        // The live toggle is offered only when the column's isTvMap entry is false (none on a community page).
        if (Boolean.FALSE.equals(isTv)) {
            if (isLiveTopic) {
                mDataList.add("取消直播话题");
            } else {
                mDataList.add("设为直播话题");
            }
        }
        mDataList.add("删除话题");
    }

    private void initData() {
        mDataList = new ArrayList<>();
        if (getArguments() == null) return;
        mTopicBean = (TopicEntity) getArguments().getSerializable(BEAN_TOPIC);
        mColumnId = getArguments().getString(COLUMN_ID);
        mContent = getArguments().getString(TOP_TITLE);
        mIsHot = getArguments().getBoolean(IS_HOT, false);
        mIndependentCommunityManager = getArguments().getBoolean(INDEPENDENT_COMMUNITY_MANAGER, false);
        mIsTopped = getArguments().getBoolean("is_topped", false);
        loginUser = LoginUserUtil.getLoginUser(getActivity());
    }

    /**
     * Adds the comment toggle from the bean's current flag, and adds delete only for owners who
     * are not managers.
     */
    private void setSelfPower(Boolean isOwerMap) {
        isAllowComment = mTopicBean.isfIsAllowComment();
        if (isAllowComment) {
            mDataList.add("禁止评论");
        } else {
            mDataList.add("允许评论");
        }
        if ((isOwerMap != null && isOwerMap) || mIndependentCommunityManager) {
        } else {
            mDataList.add("删除话题");
        }
    }

    /**
     * Picks the close or open endpoint from the comment state read in setSelfPower, so that state
     * must have been set before this is called.
     */
    private void commentSwit() {

        HashMap<String, String> map = new HashMap<>();
        map.put("userid", loginUser.getUser_id());
        map.put("topicid", mTopicBean.getFId());
        Observable<CommonResonseBean> observable;
        RetrofitInterface api = RetrofitManager.getInstance().create(RetrofitInterface.class);
        if (isAllowComment) {
            observable = api.closeTopicComment(map);
        } else {
            observable = api.openTopicComment(map);
        }
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver<CommonResonseBean>() {
            @Override
            public void onSuccess(CommonResonseBean bean) {
                // An unsuccessful response is dropped silently, so the bean and the callback are
                // left untouched.
                if (!bean.isSuccess()) return;
                String tipStr;
                if (isAllowComment) {
                    mTopicBean.setfIsAllowComment(false);
                    tipStr = "禁止评论成功";
                } else {
                    mTopicBean.setfIsAllowComment(true);
                    tipStr = "设置允许评论成功";
                }
                ToastUtils.showCustomeShortToast(tipStr);
                if (mReceiveResult != null) {
                    // isAllowComment still holds the state from before the toggle. Example:
                    // comments were allowed, the close call succeeds, the bean becomes false, and
                    // the callback receives true with type "comment".
                    mReceiveResult.onSetToggleResult(mTopicBean, isAllowComment, "comment");
                }
            }
        });
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Review status, read from the existing branch comments: 0 pending, 1 approved, 2
            // rejected. Any other value matches no inner case, so the action does nothing apart
            // from any dismiss.
            int fCheckStatus = mTopicBean.getFCheckStatus();
            String item = arrayAdapter.getItem(position);
            if (item == null) return;
            switch (item) {
                //取消置顶
                case "取消置顶":
                    // Un-topping is not gated on review status. The dialog is closed before the
                    // request, and the completion lambda only reads fields, so it does not need
                    // the dialog to be visible.
                    dismiss();
                    CommentUtils.topOpt(null, null, mTopicBean.getFId(), mIsTopped, () -> {
                        if (mReceiveResult != null) {
                            // mIsTopped is not changed here, so the callback receives the state
                            // from before the operation.
                            mReceiveResult.onReceiveTopResult(mTopicBean, mIsTopped);
                        }
                    });
                    break;
                case "删除话题":
                    // The dialog is not dismissed here; the confirmation's positive button closes
                    // both dialogs.
                    deleteTopicDialog();
                    break;
                case "置顶话题":
                    dismiss();
                    switch (fCheckStatus) {
                        case 0:
                            ToastUtils.showShort("审核中暂不允许此操作");
                            break;
                        //审核通过
                        case 1:
                            // mContent is the title trimmed by the factory; it is null when no
                            // title was supplied.
                            CommentUtils.setTopTopic(getActivity(), mContent, mTopicBean.getFId(), mIsTopped, () -> {
                                if (mReceiveResult != null) {
                                    mReceiveResult.onReceiveTopResult(mTopicBean, mIsTopped);
                                }
                            });
                            break;
                        //审核不通过
                        case 2:
                            ToastUtils.showShort("审核未通过不允许此操作");
                            break;
                    }
                    break;
                case "设为直播话题":
                case "取消直播话题":
                    switch (fCheckStatus) {
                        case 0:
                            ToastUtils.showShort("审核中暂不允许此操作");
                            break;
                        //审核通过
                        case 1:
                            // isLiveTopic holds the current state, so the helper receives the
                            // state it is changing away from, and the callback gets that same
                            // pre-toggle value with type "live".
                            CommentUtils.liveOpt(mTopicBean.getFId(), mColumnId, isLiveTopic, () -> {
                                if (mReceiveResult != null) {
                                    mReceiveResult.onSetToggleResult(mTopicBean, isLiveTopic, "live");
                                }
                            });
                            break;
                        //审核不通过
                        case 2:
                            ToastUtils.showShort("审核未通过不允许此操作");
                            break;
                    }
                    dismiss();
                    break;
                case "禁止评论":
                case "允许评论":
                    switch (fCheckStatus) {
                        case 0:
                            ToastUtils.showShort("审核中暂不允许此操作");
                            break;
                        case 1:
                            commentSwit();
                            break;
                        case 2:
                            ToastUtils.showShort("审核未通过不允许此操作");
                            break;
                    }
                    dismiss();
                    break;
                case "举报话题":
                    switch (fCheckStatus) {
                        case 0:
                            ToastUtils.showShort("审核中暂不允许此操作");
                            break;
                        case 1:
                            // The report screen opens only when loginToDo returns true.
                            boolean ifLogin = LoginUtils.loginToDo(getActivity(), false);
                            if (ifLogin) {
                                // 表示1 是话题举报
                                Intent intent = new Intent(view.getContext(), ReportActivity.class);
                                // The topic type constant and the topic id tell the report screen
                                // what is being reported.
                                intent.putExtra("objecttype", ReportActivity.TYPE_TOPIC);
                                intent.putExtra("objid", mTopicBean.getFId());
                                startActivity(intent);
                            }

                            break;
                        case 2:
                            ToastUtils.showShort("审核未通过不允许此操作");
                            break;
                    }
                    dismiss();
                    break;
            }

        }
    };


    /**
     * Asks for confirmation before deleting; cancelling only closes the alert and leaves the menu
     * dialog open.
     */
    protected void deleteTopicDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确认删除吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", (dialog, which) -> {
            // Both dialogs are closed before the request starts; its result is reported only
            // through a toast and the callback.
            dialog.dismiss();
            dismiss();
            HashMap<String, String> map = new HashMap<>();
            map.put("userid", loginUser.getUser_id());
            map.put("topicid", mTopicBean.getFId());
            RetrofitManager.getInstance().create(RetrofitInterface.class).delTopic(map)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean>() {
                        @Override
                        public void onSuccess(CommonResonseBean bean) {
                            if (bean.isSuccess()) {
                                ToastUtils.showCustomeShortToast("话题删除成功");
                                if (mReceiveResult != null) {
                                    // The callback receives the topped flag so the caller can tell
                                    // where the deleted topic was listed.
                                    mReceiveResult.onReceiveDelResult(mTopicBean, mIsTopped);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are handled entirely by CommonObserver's default handling; no
                            // toast or callback is issued from here.
                            super.onError(e);
                        }
                    });
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * Callback for the outcomes of the menu's actions; every method receives the same TopicEntity
     * instance this dialog holds and changes.
     */
    public interface IReceiveResult {

        void onReceiveTopResult(TopicEntity topicBean, boolean isTopped);

        void onReceiveDelResult(TopicEntity topicBean, boolean isTopped);

        void onSetLiveResult(TopicEntity topicBean, boolean isLive);

        /**
         * type tells the toggles apart: "comment" comes from commentSwit and "live" from the live
         * case, and the boolean is the state from before the toggle.
         */
        void onSetToggleResult(TopicEntity topicBean, boolean isLive, String type);
    }
}
