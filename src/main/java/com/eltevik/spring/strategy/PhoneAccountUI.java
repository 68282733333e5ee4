/*
 * Row order with phone first: views[0] phone, [1] WeChat, [2] QQ, [3] Weibo. Passing fewer than
 * four views makes updateUI throw ArrayIndexOutOfBoundsException.
 */
package com.eltevik.spring.strategy;

import com.allen.library.SuperTextView;
import com.eltevik.spring.bean.BindInfoBean;
import com.eltevik.spring.bean.UserInfoDataEntity;

public class PhoneAccountUI extends AbstractAccountSettingUI {

    private SuperTextView[] views;
    private UserInfoDataEntity entity;

    public PhoneAccountUI(BindInfoBean bindInfoBean, SuperTextView... superTextViews) {
        super(bindInfoBean,superTextViews);
        this.views = superTextViews;
    }

    @Override
    public void updateUI() {
//        手机绑定
        executePhone(views[0]);
//        微信绑定
        executeWechat(views[1]);
//        qq绑定
        executeQQ(views[2]);
//        微博绑定
        executeSina(views[3]);
    }
}
