/*
 * Binds UserHostBean items into item_attention_host rows. Each row gets a left margin that is
 * wider for the first item, a level medal chosen from fType, a follow button background from
 * isIsLike, the host name and an avatar. The adapter registers itself as its own item-click
 * listener, so tapping a row opens that host's user home page. Tapping the follow button while
 * logged in hands the bean and button to FocusUtils.onFocus. Its callback only forwards the bean
 * to the optional FocusCallBack.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.utils.FocusUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 主播
 */
public class HostCommonAdapter extends CommonAdapter<UserHostBean> implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Set through setOnFocusCallBack. While it is null, follow results are not forwarded anywhere.
     */
    private FocusCallBack mFocusCallBack;
    public HostCommonAdapter(Context context, List<UserHostBean> datas) {
        super(context, R.layout.item_attention_host, datas);
        // Registering the adapter itself routes row taps to onItemClick and long presses to
        // onItemLongClick below.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(ViewHolder holder, final UserHostBean o, int i) {

        /** 设置边距 */
        View root = holder.getView(R.id.root);
        // The cast only succeeds when root's layout params are RecyclerView.LayoutParams, that is,
        // when root is the view the RecyclerView holds directly.
        RecyclerView.LayoutParams rlp = (RecyclerView.LayoutParams) root.getLayoutParams();

        /** 设置左边距*/
        if (i==0) {
            // Both branches assign the margin, so a recycled row never keeps the value from its
            // previous position. Position 0 gets qb_px_30 and every other position gets qb_px_6.
            rlp.leftMargin = (int) mContext.getResources().getDimension(R.dimen.qb_px_30);
        } else {
            rlp.leftMargin = (int) mContext.getResources().getDimension(R.dimen.qb_px_6);
        }

        /**
         * 主播等级
         */
        ImageView hostLevelIv = holder.getView(R.id.playIconIv);
        // The icon is made visible first because a recycled row may have had it hidden by the else
        // branch.
        hostLevelIv.setVisibility(View.VISIBLE);
        // The string comparison puts the literal first, so a null fType falls through to the else
        // branch. Only "30" and "20" show a medal, each with its own drawable.
        if ("30".equals(o.getfType())) {
            hostLevelIv.setImageResource(R.drawable.personal_live_medal_default_11);

        } else if ("20".equals(o.getfType())) {
            hostLevelIv.setImageResource(R.drawable.personal_live_medal_default_12);
        } else {
            hostLevelIv.setVisibility(View.GONE);
        }

        holder.getView(R.id.btn_host_focuse).setOnClickListener(v -> {
            if (LoginUtils.loginToDo(mContext, false)) {
                ImageButton bntFousce = holder.getView(R.id.btn_host_focuse);
                // Unlike HostAdapter, this callback changes neither the bean nor the button here.
                // It only hands the bean to mFocusCallBack when one is set.
                FocusUtils.onFocus(o, bntFousce, (result)  ->{
                    if (mFocusCallBack != null) {
                        mFocusCallBack.onFocus(o);
                    }
                });
            }else {
                ToastUtils.showCustomeShortToast("请先登录");
            }
        });

        final boolean isLiked = o.isIsLike();
        /* 关注*/
        int res = isLiked ? R.drawable.ic_focused_whitefont : R.drawable.ic_unfocused_whitefont;
        // The background is set from the bean's flag on every bind, so a rebind shows whatever
        // state the bean currently holds.
        holder.getView(R.id.btn_host_focuse).setBackgroundResource(res);

        holder.setText(R.id.tv_host_name, o.getFHostName());

        ImageView imageView = holder.getView(R.id.avator_item_host);
        LoadImageUtils.imageDontAni(imageView, o.getImgIcon(), R.drawable.default_anchor);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Both the id and the name are read from mDatas at the tapped position.
        UserHomePageActivity.open(mDatas.get(position).getFHostId(),mDatas.get(position).getFHostName());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    public interface FocusCallBack {
        void onFocus(UserHostBean userHostBean);
    }
    public void setOnFocusCallBack(FocusCallBack focusCallBack) {
        mFocusCallBack = focusCallBack;
    }
}
