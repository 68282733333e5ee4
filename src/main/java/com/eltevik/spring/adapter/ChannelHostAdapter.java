/*
 * Fills a list widget with one row per host: avatar, shortened name, signature, and a follow
 * button whose image reflects the liked flag. getView reuses recycled rows through a holder stored
 * in the view tag and refills every field from the bean at that position. It also attaches click
 * handlers: the avatar opens the host's home page, and the button passes the bean and button to
 * FocusUtils.onFocus. The list is held by reference, so caller changes appear on the next redraw.
 */
package com.eltevik.spring.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.utils.FocusUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.TextUtils;

import java.util.List;

/** 直播间内主播列表adapter */
public class ChannelHostAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports zero rows.
     */
    private final List<UserHostBean>mList;
    private final LoginUserEntity loginUser;

    public ChannelHostAdapter(List<UserHostBean> list){
        this.mList = list;
        // Read once, when the adapter is built.
        loginUser = LoginUserUtil.getLoginUser(SpringApplication.getAppContext());
    }

    public List<UserHostBean> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList==null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated against parent without attaching it, so the parent's layout params
        // apply. Its holder is kept in the tag so recycled rows skip the view lookups.
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_host,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            // A recycled row still shows the previous host, so each field below is set again
            // unconditionally.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UserHostBean userHostBean = mList.get(position);

        if (!TextUtils.isEmpty(userHostBean.getFHostName())) {
            // Names longer than six characters are cut to six plus "...", so "ABCDEFGH" shows as
            // "ABCDEF...". Null or empty names are passed through unchanged.
            if (userHostBean.getFHostName().length() > 6) {
                String hostName = userHostBean.getFHostName().substring(0,6) + "...";
                viewHolder.tvHostName.setText(hostName);
            } else {
                viewHolder.tvHostName.setText(userHostBean.getFHostName());
            }
        } else {
            viewHolder.tvHostName.setText(userHostBean.getFHostName());
        }

        viewHolder.tvHostSign.setText(userHostBean.getFHostDetail());

        boolean isLike = userHostBean.isIsLike();
        // Both branches set a background, so a recycled row never keeps the previous host's follow
        // state.
        if (isLike) {
            viewHolder.btnHostFocuse.setBackgroundResource(R.drawable.ic_focused_whitefont);
        }else {
            viewHolder.btnHostFocuse.setBackgroundResource(R.drawable.ic_unfocused_whitefont);
        }

        userHostBean.getFHostId();
        /** 进入主播主页 */
        viewHolder.avatorItemHost.setOnClickListener(v ->{
            UserHomePageActivity.open(userHostBean.getFHostId(),userHostBean.getFHostName());
        });
        /** 关注或取消关注 */
        viewHolder.btnHostFocuse.setOnClickListener(v -> FocusUtils.onFocus(userHostBean,viewHolder.btnHostFocuse));

        String imgIcon = userHostBean.getImgIcon();
        // Only null selects the local default image. Any other string, including an empty one,
        // goes to the loader with default_anchor as its third argument.
        if (imgIcon!=null) {
            LoadImageUtils.imageDontAni(viewHolder.avatorItemHost,imgIcon, R.drawable.default_anchor);
        } else {
            viewHolder.avatorItemHost.setImageResource(R.drawable.default_anchor);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.avator_item_host)
        ImageView avatorItemHost;
        @BindView(R.id.tv_host_name)
        TextView tvHostName;
        @BindView(R.id.tv_host_sign)
        TextView tvHostSign;
        @BindView(R.id.btn_host_focuse)
        ImageButton btnHostFocuse;

        /**
         * Fills the four annotated fields from the row view through the matching binding class.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    }
