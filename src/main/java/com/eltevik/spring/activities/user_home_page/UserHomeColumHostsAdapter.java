/*
 * A RecyclerView adapter that lists hosts, showing each one's avatar, name, a label icon chosen by
 * type, and a fan count that switches to 万 units above 9999. Row taps go from the ViewHolder to an
 * optional listener together with the adapter position. setData swaps the list reference and
 * refreshes the view. The two-argument overload also records a total size, which getRealSize
 * returns apart from the list's length.
 */
package com.eltevik.spring.activities.user_home_page;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.CircleImageView;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.utils.LoadImageUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 主播列表适配器
 */
public class UserHomeColumHostsAdapter extends RecyclerView.Adapter<UserHomeColumHostsAdapter.ViewHolder> {

    private Context mContext;
    private List<UserHostBean> mList;
    private OnItemClickListener mItemClickListener;
    private int totalSize;

    public UserHomeColumHostsAdapter(List<UserHostBean> userHostBeans) {
        mList = userHostBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View mRootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_home_host, parent, false);
        return new ViewHolder(mRootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserHostBean userHostBean = mList.get(position);
        ImageView userLabelImage = holder.userLabelImage;
        String fType = userHostBean.getfType();
        // Type "20" and type "30" each show a different label icon, and every other type,
        // including null, hides the label. Because rows are recycled, the hide branch is needed to
        // clear a label left from an earlier bind.
        if (fType != null && fType.equals("20")) {
            userLabelImage.setVisibility(View.VISIBLE);
            LoadImageUtils.loadImageDrawable(userLabelImage, R.drawable.personal_live_medal_default_12);
        } else if (fType != null && fType.equals("30")) {
            holder.userLabelImage.setVisibility(View.VISIBLE);
            LoadImageUtils.loadImageDrawable(userLabelImage, R.drawable.personal_live_medal_default_11);
        } else {
            userLabelImage.setVisibility(View.GONE);
        }
        String imgIcon = userHostBean.getImgIcon();
        // A null or empty avatar URL shows the default drawable directly instead of calling the
        // loader.
        if (!TextUtils.isEmpty(imgIcon)) {
            LoadImageUtils.imageDontAni(holder.mImageView, imgIcon, R.drawable.default_anchor);
        } else {
            holder.mImageView.setImageResource(R.drawable.default_anchor);
        }
        String hostNameStr = userHostBean.getFHostName();
        holder.hostName.setText(hostNameStr);
        int count = userHostBean.getFFansCount();
        // Counts above 9999 are shown in 万 with one decimal. For example, 12345 / 1000 = 12.345
        // rounds to 12, then 12 / 10 = 1.2, which displays as "1.2万". 9999 stays "粉丝数 9999".
        if (count > 9999) {
            // 以“万”为单位，保留一位小数
            float f = Math.round(count / 1000.0F) / 10.0F;
            // setScale rounds away the float's binary noise, so the text reads 1.2 rather than a
            // long decimal.
            BigDecimal b = new BigDecimal(f);
            String strCount = b.setScale(1, BigDecimal.ROUND_HALF_UP) + "万";
            holder.focuseNum.setText("粉丝数 " + strCount);
        } else {
            holder.focuseNum.setText("粉丝数 " + String.valueOf(count));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    public void setData(List<UserHostBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Also stores a total count that can differ from the list's length; it is read back through
     * getRealSize.
     */
    public void setData(List<UserHostBean> mList, int totalSize) {
        this.mList = mList;
        notifyDataSetChanged();
        this.totalSize = totalSize;
    }

    public int getRealSize() {
        // Returns 0 until the two-argument setData has been called.
        return totalSize;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CircleImageView mImageView;
        TextView hostName, focuseNum;
        public ImageView userLabelImage;

        public ViewHolder(View v) {
            super(v);
            mImageView = v.findViewById(R.id.img_host);
            hostName = v.findViewById(R.id.tv_host_name);
            focuseNum = v.findViewById(R.id.tv_focus_num);
            userLabelImage = (ImageView) v.findViewById(R.id.iv_user_home_label);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored when no listener is set. The position can be
            // RecyclerView.NO_POSITION (-1) while an update is pending.
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
