/*
 * Row order with WeChat first: views[0] WeChat, [1] phone, [2] QQ, [3] Weibo. updateUI needs at
 * least four views.
 */
package com.eltevik.spring.strategy;

import com.allen.library.SuperTextView;
import com.eltevik.spring.bean.BindInfoBean;

public class WechatAccountUI extends AbstractAccountSettingUI {

    private SuperTextView[] views;

    public WechatAccountUI(BindInfoBean bindInfoBean, SuperTextView... superTextViews) {
        super(bindInfoBean, superTextViews);
        this.views = superTextViews;
    }

    @Override
    public void updateUI() {
//        微信绑定
        executeWechat(views[0]);

//        手机绑定
        executePhone(views[1]);
//        QQ绑定
        executeQQ(views[2]);
        //        微博绑定
        executeSina(views[3]);
    }
}
