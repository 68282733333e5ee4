/*
 * Lists blocked users, each row showing the host name, detail text and a rounded avatar, with the
 * arrow icon replaced by a relieve image. Tapping that icon passes the row's bean and position to
 * a DeleteBlackUser callback set by the owner; until one is set, taps do nothing.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.BlackPerson;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.GlideRoundTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BlackPersonAdapter extends CommonAdapter<BlackPerson.BlackusersBean> {
    /**
     * Null until setDeleteBlackUser is called.
     */
    private DeleteBlackUser mDeleteBlackUser;


    public BlackPersonAdapter(Context context, int layoutId, List<BlackPerson.BlackusersBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BlackPerson.BlackusersBean blackusersBean, int pos) {

        holder.setText(R.id.tv_anchor_name, blackusersBean.getFHostName());
        TextView tvAnchorDec = holder.getView(R.id.tv_anchor_dec);
        tvAnchorDec.setText(blackusersBean.getFHostDetail());

        LoadImageUtils.loadTransform((ImageView) holder.getView(R.id.iv_anchor_icon), blackusersBean.getImgIcon(), new GlideRoundTransform(), R.drawable.default_anchor);
        ImageView ivAnchorArrow = holder.getView(R.id.iv_anchor_arrow);
        ivAnchorArrow.setImageResource(R.drawable.personal_user_relieve);

        // The lambda captures pos from this bind, so the callback receives the index the row had
        // when it was last bound.
        ivAnchorArrow.setOnClickListener(v -> {
            if (mDeleteBlackUser != null){
                mDeleteBlackUser.onDelete(blackusersBean,pos);
            }
        });

    }

    public void setDeleteBlackUser(DeleteBlackUser deleteBlackUser) {
        mDeleteBlackUser = deleteBlackUser;
    }

    /**
     * Callback for the relieve tap; the adapter never changes its own list, so removing the row is
     * left to the implementer.
     */
    public interface DeleteBlackUser{
        void onDelete(BlackPerson.BlackusersBean blackusersBean, int pos);
    }

}
