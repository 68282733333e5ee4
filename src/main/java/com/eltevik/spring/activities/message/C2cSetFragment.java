/*
 * Builds the per-peer chat settings screen: a notification switch, a pin-to-top switch, and
 * actions that clear the chat history, blacklist the peer and report them. The peer id comes from
 * the fragment arguments and is used by every action. Each switch's state is the selected flag of
 * its row's right icon. The notification flag is saved through SPUtils, and pinned chats are saved
 * as a TopMessageBean list under "message_top_list" in the "common_sp" preferences. Pin changes
 * and deleted conversations are posted on EventBus.
 */
package com.eltevik.spring.activities.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.allen.library.SuperTextView;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.TopMessageBean;
import com.eltevik.spring.events.MessageCleanEvent;
import com.eltevik.spring.events.MessageToTopEvent;
import com.eltevik.spring.fragment.TitleBarFragment;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.DialogHelper;
import com.eltevik.spring.utils.blankj.SPUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.utils.tool.SharedPreferenceUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class C2cSetFragment extends TitleBarFragment implements View.OnClickListener {
    /**
     * Preference key for the notification switch; when nothing is stored yet it reads as true.
     */
    public static final String MSG_NOTIFY = "msg_notify";
    /**
     * Result value from the blacklist request that means failure; the server's message is shown
     * instead of the success toast.
     */
    public static final String FAIL = "FAIL";
    private View mInflate;

    SuperTextView stvC2cSet1;
    SuperTextView stvC2cSet2;
    SuperTextView stvC2cSet3;
    SuperTextView stvC2cSet4;
    SuperTextView stvC2cSet5;
    /**
     * Read from the "peer" argument in findViewInThisFunction and stays null when no arguments are
     * passed.
     */
    private String peer;

    @Override
    protected View setLayoutView() {
        // Inflated with no parent; initViews then fills the row fields that findViewInThisFunction
        // and onClick read.
        mInflate = View.inflate(mActivity, R.layout.fragment_c2c_set, null);
        initViews();
        return mInflate;
    }

    private void initViews() {
        // Rows 1 and 2 get no click listener here because only their right icons react, wired in
        // findViewInThisFunction; rows 3 to 5 route to onClick.
        stvC2cSet1 = mInflate.findViewById(R.id.stv_c2c_set1);
        stvC2cSet2 = mInflate.findViewById(R.id.stv_c2c_set2);

        stvC2cSet3 = mInflate.findViewById(R.id.stv_c2c_set3);
        stvC2cSet3.setOnClickListener(this);
        stvC2cSet4 = mInflate.findViewById(R.id.stv_c2c_set4);
        stvC2cSet4.setOnClickListener(this);
        stvC2cSet5 = mInflate.findViewById(R.id.stv_c2c_set5);
        stvC2cSet5.setOnClickListener(this);
    }

    @Override
    protected void findViewInThisFunction(View view) {
        getmTitleBar().getCenterTextView().setText("聊天设置");
        if (getArguments() != null) {
            peer = getArguments().getString("peer");
        }
        boolean msg_notify = SPUtils.getInstance().getBoolean(MSG_NOTIFY, true);
        SharedPreferences sp = SpringApplication.getAppContext().getSharedPreferences("common_sp", Context.MODE_PRIVATE);
        // Loaded once to set the pin switch's first state; the pin listener reads the list again
        // on each click.
        List<TopMessageBean> listData = SharedPreferenceUtils.getListData(sp, "message_top_list", TopMessageBean.class);
        toggle(msg_notify,stvC2cSet1);
        // The pin icon is set only if this peer is in the list; otherwise it keeps its layout
        // default.
        toggleTop(listData,stvC2cSet2);

        // The new state is the inverse of the icon's current selected flag; it is applied to the
        // icon and then saved.
        stvC2cSet1.getRightIconIV().setOnClickListener(v -> {
                boolean isSelect = stvC2cSet1.getRightIconIV().isSelected();
                setJpushNotify(!isSelect);
                toggle(!isSelect, stvC2cSet1);
                SPUtils.getInstance().put(MSG_NOTIFY, !isSelect);
        });

        stvC2cSet2.getRightIconIV().setOnClickListener(v -> {
            boolean isSelect = stvC2cSet2.getRightIconIV().isSelected();
            toggle(!isSelect, stvC2cSet2);
            // Re-reads the stored list rather than reusing listData, so each click starts from
            // what was last saved.
            List<TopMessageBean> temp = SharedPreferenceUtils.getListData(sp, "message_top_list", TopMessageBean.class);
            // Walks backwards so removing index i does not shift entries not yet visited; every
            // entry for this peer is removed, duplicates included, and entries with a null peer id
            // are kept.
            for (int i = temp.size()-1; i >-1; i--) {
                if(temp.get(i).getPeerId()!=null){//去重
                    if(temp.get(i).getPeerId().equals(peer)){
                        temp.remove(i);
                    }
                }
            }
            // isSelect is the state before the click, so this runs when pinning is switched on and
            // puts the peer first. Example: stored [A, B, peer] with pinning on, click → [A, B];
            // click again → [peer, A, B].
            if (!isSelect) {
                temp.add(0,new TopMessageBean(peer,true));
            }
            SharedPreferenceUtils.putListData(sp, "message_top_list",temp);
            // Posted only after the list is saved, with true in both the pin and unpin cases.
            EventBus.getDefault().post(new MessageToTopEvent(true));
        });

    }

    private void setJpushNotify(boolean isSelect) {
    }

    private void deleteChat() {
        // The conversation id is "c2c_" followed by the peer id. On success the host activity is
        // finished before MessageCleanEvent is posted; on error the SDK's error code is appended
        // to the toast.
        V2TIMManager.getConversationManager().deleteConversation("c2c_"+peer,new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showCustomeShortToast("删除成功");
                mActivity.finish();
                EventBus.getDefault().post(new MessageCleanEvent(true));
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.showCustomeShortToast("删除失败,请重试!"+code);
            }
        });

    }


    private void addBlackUser() {
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser();
        // The request runs on the io scheduler, its result is delivered on the main thread, and it
        // is composed with bindToLifecycle from the base fragment.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .addBlack(loginUser.getUser_id(),peer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<String>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<String> commonResonseBean) {
                        // A response can arrive normally yet report failure; only an exact "FAIL"
                        // result counts, and any other result, null included, shows the success
                        // toast.
                        if(FAIL.equals(commonResonseBean.getResult())){
                            ToastUtils.showCustomeShortToast(commonResonseBean.getMessage());
                        }else{
                            ToastUtils.showCustomeShortToast("已成功加入黑名单");
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        ToastUtils.showCustomeShortToast("加入黑名单失败");
                        // Returns the parent's result so CommonObserver's own failure handling
                        // still runs after the toast.
                        return super.onFailure(e);
                    }
                });
    }


    /**
     * Every entry is checked, so if the peer appears more than once the last match sets the icon.
     */
    private void toggleTop(List<TopMessageBean> list, SuperTextView stv) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPeerId() != null) {
                if (list.get(i).getPeerId().equals(peer)) {
                    stv.getRightIconIV().setSelected(list.get(i).isSelect());
                }
            }
        }
    }

    private void toggle(boolean isSelect, SuperTextView stv) {
        stv.getRightIconIV().setSelected(isSelect);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Clearing and blacklisting ask for confirmation first; reporting opens ReportActivity
        // with TYPE_USER and the peer id only when LoginUtils.loginToDo returns true.
        switch (v.getId()) {
            case R.id.stv_c2c_set3:
                //清空聊天记录
                DialogHelper.showConfirmDialog(mActivity, "确认将清空聊天记录?", "删除与此用户的聊天记录.", "清空", "取消", (v1) -> {
                    deleteChat();
                });
                break;
            case R.id.stv_c2c_set4:
                //黑名单加入
                DialogHelper.showConfirmDialog(mActivity, "确认将此用户加入黑名单?", getString(R.string.black_user), "加入", "取消", (v1) -> {
                    addBlackUser();
                });
                break;
            case R.id.stv_c2c_set5:
                //举报
                if (LoginUtils.loginToDo(getActivity())) {
                    Intent intent = new Intent(v.getContext(), ReportActivity.class);
                    intent.putExtra("objecttype", ReportActivity.TYPE_USER);
                    intent.putExtra("objid", peer);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
