/*
 * Lists a program's hosts with avatar and name, and shows a follow button for each host not yet
 * liked. The button's tag carries the row position. The holder itself is the click listener and,
 * once the login check passes, reports the position and the view to the FocuseListener, leaving
 * the follow action to the caller. Rows are reused through the holder in the view tag, so getView
 * resets background, width, layout params and visibility on each bind.
 */
package com.eltevik.spring.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.ProgramInfoDataEntity;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.FileUtil;
import com.eltevik.spring.utils.tool.LoginUtils;

import java.util.List;

/*******************************************************************************
 * Description:各直播间的主持人(关注部分)
 */
public class FocuseHostAdapter extends BaseAdapter {

    /**
     * Must be non-null, because getCount calls size on it directly.
     */
    private final List<ProgramInfoDataEntity.HostsBean> hostList;
    private final FocuseListener mListener;

    public FocuseHostAdapter(List<ProgramInfoDataEntity.HostsBean> hostList, FocuseListener listener) {
        this.hostList = hostList;
        this.mListener = listener;
    }

    /**
     * Receives the tapped row's position and the follow button itself.
     */
    public interface FocuseListener {
        void onFocuse(int pos, View view);
    }

    @Override
    public int getCount() {
        return hostList.size();
    }

    @Override
    public Object getItem(int i) {
        // No item or id is exposed; the adapter reads hostList directly by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_column_host, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A resource id of 0 clears the background, and the width is forced back to full, so each
        // bind starts a reused row from the same state.
        holder.llAvaterBg.setBackgroundResource(0);
        holder.llAvaterBg.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // onClick reads this tag as the row position, so it must be set on every bind while views
        // are reused.
        holder.ivLiveFocuseHost.setTag(position);

        // Fresh params on each bind use wrap size with weight 1, so the name takes the remaining
        // width, plus a 5 dp left margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layoutParams.setMargins(FileUtil.dip2px(parent.getContext(), 5), 0, 0, 0);
        holder.tvLiveHostName.setLayoutParams(layoutParams);
        holder.tvLiveHostName.setText(hostList.get(position).getFHostName());
        String icon = hostList.get(position).getImgIcon();
        // An empty icon skips loading and shows the default avatar instead.
        if (!TextUtils.isEmpty(icon)) {
            LoadImageUtils.imageCenterCropDontAni(holder.hostAvatar, icon, R.drawable.default_anchor);
        } else {
            holder.hostAvatar.setImageResource(R.drawable.default_anchor);
        }
        // An already liked host gets no button, and GONE also frees its space; otherwise the
        // listener and the icon are set again on each bind.
        if (hostList.get(position).isIsLike()) {
            holder.ivLiveFocuseHost.setVisibility(View.GONE);
        } else {
            holder.ivLiveFocuseHost.setVisibility(View.VISIBLE);
            holder.ivLiveFocuseHost.setOnClickListener(holder);
            holder.ivLiveFocuseHost.setImageResource(R.drawable.ic_unfocused_whitefont_);
        }
        return convertView;
    }

    class ViewHolder implements View.OnClickListener {
        @BindView(R.id.host_avatar)
        ImageView hostAvatar;
        @BindView(R.id.host_avatar2)
        ImageView hostAvatar2;
        @BindView(R.id.tv_live_host_name)
        TextView tvLiveHostName;
        @BindView(R.id.iv_live_focuse_host)
        ImageView ivLiveFocuseHost;
        @BindView(R.id.ll_avater_bg)
        LinearLayout llAvaterBg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag set in getView; a view without that tag would throw here.
            int tag = (int) v.getTag();
            switch (v.getId()) {
                case R.id.iv_live_focuse_host:
                    // The listener is called only when LoginUtils.loginToDo returns true.
                    if (LoginUtils.loginToDo(v.getContext(), false)) {
                        if (mListener != null) {
                            mListener.onFocuse(tag, v);
                        }
                    }
                    break;
            }
        }
    }

}
