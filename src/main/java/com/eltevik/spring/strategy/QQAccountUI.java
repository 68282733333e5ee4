/*
 * Row order with QQ first: views[0] QQ, [1] WeChat, [2] phone, [3] Weibo. updateUI needs at least
 * four views.
 */
package com.eltevik.spring.strategy;

import com.allen.library.SuperTextView;
import com.eltevik.spring.bean.BindInfoBean;

public class QQAccountUI extends AbstractAccountSettingUI {

    private SuperTextView[] views;

    public QQAccountUI(BindInfoBean bindInfoBean, SuperTextView... superTextViews) {
        super(bindInfoBean,superTextViews);
        this.views = superTextViews;
    }

    @Override
    public void updateUI() {
//        QQ绑定
        executeQQ(views[0]);
//        微信绑定
        executeWechat(views[1]);
//        手机绑定
        executePhone(views[2]);
//        微博绑定
        executeSina(views[3]);
    }
}
