package com.eltevik.spring.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.search.SearchActivity;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.HotSearchBean;
import com.eltevik.spring.message.MessageCenterActivity;
import com.eltevik.spring.utils.MessageNumUtils;
import com.eltevik.spring.utils.UnReadMessageUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.SharedPreferenceUtils;
import com.eltevik.spring.utils.tool.TIMUtils;
import com.eltevik.spring.utils.tool.TextUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页搜索fra
 */
public class HomeSearchFragment extends Fragment {
    private ImageView ivMessageCenter;
    private TextView tvSearch;
    private long messageNum;
    private long mImUnReadCount;
    private TextView mTvMsgRemind;

    public HomeSearchFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_home_search,container,false);
        ivMessageCenter = view.findViewById(R.id.iv_msg_center);
        tvSearch = view.findViewById(R.id.tv_search);
        mTvMsgRemind = view.findViewById(R.id.tv_msg_red);
        ivMessageCenter.setOnClickListener(v -> {
            //进入消息中心
            if (!LoginUserUtil.getLoginUser().isGuest()) {
                if (TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())){
                    TIMUtils.timLogin(new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            MessageCenterActivity.open();
                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    });
                }else {
                    MessageCenterActivity.open();
                }
            }else {
                LoginActivity.open();
            }
        });
        tvSearch.setOnClickListener(v -> {
            //进入搜索页面
            SearchActivity.open();
        });
        if (V2TIMManager.getInstance().getLoginStatus()== V2TIMManager.V2TIM_STATUS_LOGINED){
            addConversationListener();
        }else  if (V2TIMManager.getInstance().getLoginStatus()== V2TIMManager.V2TIM_STATUS_LOGOUT){
            TIMUtils.timLogin(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    addConversationListener();
                }

                @Override
                public void onError(int i, String s) {
                    //登录失败
                    mTvMsgRemind.setVisibility(View.GONE);
                }
            });
        }
        initSearchKeyShow();
        return view;
    }

    private void addConversationListener() {
        V2TIMManager.getConversationManager().addConversationListener(new V2TIMConversationListener() {
            @Override
            public void onTotalUnreadMessageCountChanged(long l) {
                super.onTotalUnreadMessageCountChanged(l);
                mImUnReadCount = l;
                UnReadMessageUtils.showUnReadMessagesNum(mTvMsgRemind, messageNum, mImUnReadCount);
            }
        });
    }

    public void initSearchKeyShow() {
        //显示搜索提示
        if (tvSearch != null) {
            SharedPreferences commonSp = SpringApplication.getAppContext().getSharedPreferences("common_sp", Context.MODE_PRIVATE);
            List<HotSearchBean> hotSearchBeans = SharedPreferenceUtils.getListData(commonSp, "common_search_list_key", HotSearchBean.class);
            int pos = (int) SharedPreferenceUtils.getData(commonSp, "common_search_list_pos", 0);

            if (hotSearchBeans.size() > 0) {
                if (hotSearchBeans.size() <= pos) {
                    pos = 0;
                    SharedPreferenceUtils.putData(commonSp, "common_search_list_pos", 0);
                }
                if (hotSearchBeans.size() > 1) {
                    //有多个
                    int newpos = pos;
                    while (newpos == pos) {
                        newpos = (int) (Math.random() * hotSearchBeans.size());
                    }
                    pos = newpos;
                    SharedPreferenceUtils.putData(commonSp, "common_search_list_pos", newpos);
                }
                String fKeyWord = hotSearchBeans.get(pos).getFKeyWord();
                tvSearch.setText(fKeyWord);
            }
        }
    }


    @Subscribe
    public void event(String event) {
        if ("update_message_num".equals(event)) {
            messageNum = (long) MessageNumUtils.getAllMessageNum();
            UnReadMessageUtils.showUnReadMessagesNum(mTvMsgRemind, messageNum, mImUnReadCount);
        }
    }

    public void setMessageTint(boolean isLight) {
        if (ivMessageCenter == null) {
            return;
        }
        if (isLight) {
            ivMessageCenter.setColorFilter(Color.parseColor("#4c4c4c"));
        } else {
            ivMessageCenter.setColorFilter(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
