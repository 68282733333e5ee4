/*
 * Shows an about screen with four rows. Tapping a row opens BaseWebActivity on a fixed page and
 * title: either JNTV.WEB_PREFIX plus a path, or one of two JNTV constants. Views are bound in
 * onCreate, and the annotated onViewClicked receives clicks through the binding class.
 */
package com.eltevik.spring.activities.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.base.BaseWebActivity;
import com.eltevik.spring.interfaces.JNTV;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class AboutMeActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.instroductStv)
    SuperTextView abountMeStv;
    @BindView(R.id.protoStv)
    SuperTextView protoStv;
    @BindView(R.id.coporationStv)
    SuperTextView coporationStv;
    @BindView(R.id.secertStv)
    SuperTextView secertStv;

    /**
     * No data is loaded here because the screen's content is fixed.
     */
    @Override
    protected void loadData(boolean holdView) {
        // Nothing to do
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        ButterKnife.bind(this);
        setTitleBar(titlebar, "关于泉眼");
    }

    /**
     * Routes clicks by view id, with each row mapping to one page and title. A new row needs its
     * id both in this annotation and as a case below.
     */
    @OnClick({R.id.instroductStv, R.id.protoStv, R.id.coporationStv, R.id.secertStv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.instroductStv:
                BaseWebActivity.open(JNTV.WEB_PREFIX + "/app/introduction", "功能介绍");
                break;
            case R.id.protoStv:
                BaseWebActivity.open(JNTV.ANCHOR_PROTOCOL, "用户使用协议");
                break;
            case R.id.coporationStv:
                BaseWebActivity.open(JNTV.WEB_PREFIX + "/app/copyright", "版权声明");
                break;
            case R.id.secertStv:
                BaseWebActivity.open(JNTV.ANCHOR_PRIVACY, "隐私政策");
                break;
            default:
                break;
        }

    }

    /**
     * Starts this screen with an empty Bundle through ActivityUtils, since it needs no arguments.
     */
    public static void open() {
        ActivityUtils.startActivity(new Bundle(), AboutMeActivity.class);
    }
}
