/*
 * Shared base for screens that offer two ways to supply contest work, a capture option and a
 * local-file option, together with a protocol link. onCreate reads the entity that the subclasses'
 * open methods pass in, binds the views, and registers with the default EventBus; onDestroy
 * unregisters. Posting the String "finish_activity" closes every registered screen of this type.
 */
package com.eltevik.spring.activities.wonderful;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.base.MultiStatusActivity;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.spannable.ProtocolHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChoosePickBaseActivity extends MultiStatusActivity {

    @BindView(R.id.captureTv)
    protected TextView captureTv;

    @BindView(R.id.localPictureTv)
    protected TextView localPictureTv;
    @BindView(R.id.protocolTv)
    protected TextView protocolTv;
    /**
     * Entity read from the launching intent; subclasses hand it to the next submission screen.
     */
    protected WonderfulItemEntity wonderfulEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titleBar, "提交参赛作品");
        // Extras must exist and carry "wonderfulEntity"; if getExtras() returns null, this line
        // throws.
        wonderfulEntity = getIntent().getExtras().getParcelable("wonderfulEntity");
        ButterKnife.bind(this);
        // Turns the given phrase in protocolTv into a span handled by ProtocolHelper.
        new ProtocolHelper(this).bindSpan(protocolTv, "用户使用协议");
        EventBus.getDefault().register(this);
    }

    /**
     * Sets both option labels and places each drawable above its text. Bounds are set to the
     * intrinsic size because setCompoundDrawables draws nothing for a drawable without bounds.
     */
    protected void setTextAndDrawable(String cap, int capResId, String text, int localResId) {
        Drawable capDrawable = getResources().getDrawable(capResId);
        capDrawable.setBounds(0, 0, capDrawable.getIntrinsicWidth(), capDrawable.getIntrinsicHeight());
        captureTv.setCompoundDrawables(null, capDrawable, null, null);
        captureTv.setText(cap);

        Drawable localDrawable = getResources().getDrawable(localResId);
        localDrawable.setBounds(0, 0, localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight());
        localPictureTv.setCompoundDrawables(null, localDrawable, null, null);
        localPictureTv.setText(text);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_submit_work_picture;
    }

    /**
     * Finishes on "finish_activity"; any other string is ignored.
     */
    @Subscribe
    public void event(String action) {
        if ("finish_activity".equals(action)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
