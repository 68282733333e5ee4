/*
 * Row order with Weibo first: views[0] Weibo, [1] WeChat, [2] QQ, [3] phone. updateUI needs at
 * least four views.
 */
package com.eltevik.spring.strategy;

import com.allen.library.SuperTextView;
import com.eltevik.spring.bean.BindInfoBean;

public class SinaAccountUI extends AbstractAccountSettingUI {

    private SuperTextView[] views;

    public SinaAccountUI(BindInfoBean bindInfoBean, SuperTextView... superTextViews) {
        super(bindInfoBean, superTextViews);
        this.views = superTextViews;
    }

    @Override
    public void updateUI() {
//        微博绑定
        executeSina(views[0]);
//        微信绑定
        executeWechat(views[1]);
//        qq绑定
        executeQQ(views[2]);
        //        手机绑定
        executePhone(views[3]);
    }
}
