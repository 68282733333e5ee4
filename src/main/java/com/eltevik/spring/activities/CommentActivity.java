/*
 * Shows the comment list for one object, named by an id, a type and an owner id that `open()` puts
 * into the launch extras, by hosting a `CommentFragment` in the `comment` container. The bottom
 * bar's comment and praise views both ask the fragment to start a comment, and its share view
 * forwards the fields of `shareBean`. `shareBean` is filled only by a sticky `MoreListShare`
 * EventBus event, so share clicks do nothing until one has been posted. The activity registers
 * with EventBus in `onStart()` and unregisters in `onDestroy()`, so it also receives events while
 * stopped.
 */
package com.eltevik.spring.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.MoreListShare;
import com.eltevik.spring.fragment.CommentFragment;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.views.WonderfulBottomView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentActivity extends BaseActivity {

    /**
     * Stays null until `shareEvent()` delivers a `MoreListShare`, and the share click is ignored
     * while it is null.
     */
    MoreListShare shareBean ;

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.comment)
    FrameLayout comment;
    @BindView(R.id.bottomView)
    WonderfulBottomView bottomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        setTitleBar(titlebar, "评论");
        // Reads the extras that `open()` writes, so the key names must match there. The activity
        // expects to be started with those extras present.
        CommentFragment commentFragment = CommentFragment.newInstance(getIntent().getExtras().getString("objid"),
                getIntent().getExtras().getInt("objType"),
                getIntent().getExtras().getString("objOwnerId"));
        // `replace` swaps out whatever fragment is already in the container, so only one comment
        // list is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.comment, commentFragment).commit();
        commentFragment.setEnableRefresh(true);
        commentFragment.setEnableLoadMore(true);
        bottomView.showComment();
        bottomView.getCommentView().setOnClickListener(v -> {
            commentFragment.makeComment();
        });
        bottomView.getShareView().setOnClickListener(v->{
            if(shareBean != null){
                commentFragment.share(shareBean.getIcon(),shareBean.getTitle(),shareBean.getContent(),shareBean.getIndex(),shareBean.getUrl(),shareBean.getId(),false);
            }

        });
        bottomView.getPraiseView().setOnClickListener(v->{
            commentFragment.makeComment();
        });
    }

    /**
     * Because the subscription is sticky, a `MoreListShare` posted before registration is still
     * delivered on `register()`. POSTING runs this on the thread that posts, so the sticky replay
     * happens on the main thread during `onStart()`.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void shareEvent(MoreListShare bean) {
        shareBean = bean ;
    }


    @Override
    protected void onStart() {
        // `onStart()` runs again after every stop, and EventBus rejects a second registration of
        // the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Left empty because the hosted fragment loads and pages its own comments.
     */
    @Override
    protected void loadData(boolean isRefresh) {

    }

    /**
     * Use this entry point so the extras have the keys and types that `onCreate()` reads: two
     * strings and an int.
     */
    public static void open(String objId,int objType,String objOwnerId) {
        Bundle bundle = new Bundle();
        bundle.putString("objid", objId);
        bundle.putString("objOwnerId",objOwnerId);
        bundle.putInt("objType",objType);
        ActivityUtils.startActivity(bundle, CommentActivity.class);
    }
}
