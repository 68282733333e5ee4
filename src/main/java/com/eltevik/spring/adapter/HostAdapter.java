/*
 * Binds each HostBean to an item_radio_host row. Each row shows an avatar with a 500 ms pop-in
 * scale, the host name, a signature with a default text, and a follow button whose background
 * reflects isLike. Tapping the avatar opens the host's user home page. Tapping the follow button
 * while logged in calls FocusUtils.onFocus. Its callback flips both the bean's like flag and the
 * button background, then rebinds the row. When not logged in, the tap only shows a toast.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.bean.HostBean;
import com.eltevik.spring.utils.FocusUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.utils.tool.TextUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HostAdapter extends CommonAdapter<HostBean> {


    private static final String TAG = "HostAdapter";
    List<HostBean> hostBeans = new ArrayList<>();

    public HostAdapter(Context context, List<HostBean> datas) {
        super(context, R.layout.item_radio_host, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final HostBean o, int i) {
        ImageView imageViewHost = holder.getView(R.id.avator_item_host);
        LoadImageUtils.imageDontAni(imageViewHost, o.getImgIcon(), R.drawable.default_anchor);
        // The avatar scales from 20% to full size around its centre. This animation starts on
        // every bind, including when a recycled row is rebound.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        imageViewHost.startAnimation(scaleAnimation);
        holder.setText(R.id.tv_host_name, o.getFHostName());
        holder.getView(R.id.avator_item_host).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomePageActivity.open(o.getFHostId(), o.getFHostName());
            }
        });
        /* 如果被关注*/
        final ImageButton bntFousce = holder.getView(R.id.btn_host_focuse);
        // The like state is read once at bind time. The follow callback below decides the new
        // state from this captured value.
        final  boolean wasLiked = o.isLike();
        if(wasLiked){
            bntFousce.setBackgroundResource(R.drawable.ic_focused_whitefont);
        } else {
            bntFousce.setBackgroundResource(R.drawable.ic_unfocused_whitefont);
        }

        String hostDetail = o.getfHostDetail();
        // A detail that TextUtils.isEmpty treats as empty is replaced by a fixed default
        // signature.
        holder.setText(R.id.tv_host_sign, TextUtils.isEmpty(hostDetail)?"这个人很懒,他还没有个性签名":hostDetail);

        bntFousce.setOnClickListener((v)->{
            // The follow request is sent only when LoginUtils.loginToDo returns true.
            if (LoginUtils.loginToDo(mContext, false)) {
                // The bean's current like flag is passed to onFocus. The callback's result
                // argument is not read here.
                FocusUtils.onFocus(o.getFHostId(), o.isLike(), (result)  ->{
                    // The new state is always the opposite of wasLiked. Liked becomes unfollowed
                    // and unliked becomes followed, for both the button and the bean.
                    if (wasLiked) {
                        bntFousce.setBackgroundResource(R.drawable.ic_unfocused_whitefont);
                        o.setLike(false);
                    } else {
                        bntFousce.setBackgroundResource(R.drawable.ic_focused_whitefont);
                        o.setLike(true);
                    }
                    // Rebinds this row so the button, the captured wasLiked and the listener all
                    // follow the new state.
                    notifyItemChanged(i);
                });
            } else {
                ToastUtils.showCustomeShortToast("请先登录");
            }

        });
    }

}
