/*
 * Shows host avatars for a channel in a RecyclerView, each with a name and a fan count. The first
 * three positions get red, dark-yellow and light-yellow colours for the avatar border and the
 * count badge, and every later position gets grey. Clicks pass through each ViewHolder to the
 * listener set with setOnItemClickListener, together with the adapter position.
 */
package com.eltevik.spring.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.CircleImageView;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.utils.LoadImageUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 功能描述：频道主持人头像adapter
 */

public class ColumnHostsAdapter extends RecyclerView.Adapter<ColumnHostsAdapter.ViewHolder> {
  private OnItemClickListener mItemClickListener;

  private List<UserHostBean> mList;

  public ColumnHostsAdapter(List<UserHostBean> list) {
    mList = list;
  }

  /**
   * Total supplied with setData(list, size) and returned by getRealSize; it is independent of the
   * list length.
   */
  private int totalSize;
  @Override
  public ColumnHostsAdapter.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_channel_host, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ColumnHostsAdapter.ViewHolder holder, int position) {
    UserHostBean entity = mList.get(position);
    // The colour comes from the position, not the data, so reordering the list moves the colours
    // to different hosts.
    int strokeColorId=0;
    int textBackgroundId=0;
    switch (position){
      case 0:
        textBackgroundId = R.drawable.bg_red_7dp;
        strokeColorId = R.color.bg_red;
        break;
      case 1:
        textBackgroundId = R.drawable.bg_yellowdark_7dp;
        strokeColorId = R.color.bg_yellow_dark;
        break;
      case 2:
        textBackgroundId = R.drawable.bg_yellowlight_7dp;
        strokeColorId = R.color.bg_yellow_light;
        break;
      default:
        textBackgroundId = R.drawable.bg_grey_7dp;
        strokeColorId = R.color.bg_grey;
        break;
    }
    holder.mImageView.setBorderColorResource(strokeColorId);
    //显示主持人头像
    String fPortrait = entity.getImgIcon();
    if (!TextUtils.isEmpty(fPortrait)){
      LoadImageUtils.loadImage(holder.mImageView, fPortrait, R.drawable.default_anchor);
    }
    //显示主持人名称
    holder.hostName.setText(entity.getFHostName());
    //显示粉丝数
    int fansCount = entity.getFFansCount();
    String numString;
    // Counts from 10,000 up are shown in units of 万 with one decimal: 12,345 / 1000 = 12.345,
    // which rounds to 12, then / 10 = 1.2, shown as "1.2万"; 9,999 is shown as "9999".
    if(fansCount>9999){
      float fansInWan = (float) Math.round((float)fansCount/ 1000) / 10;
      BigDecimal b = new BigDecimal(fansInWan);
      numString = b.setScale(1, BigDecimal.ROUND_HALF_UP)+"万";
    }else {
      numString = fansCount+"";
    }
    holder.focuseNum.setText(numString);
    holder.focuseNum.setBackgroundResource(textBackgroundId);
  }

  @Override
  public int getItemCount() {
    // A null list counts as zero items.
    return mList == null ? 0 : mList.size();
  }

  public void setData(List<UserHostBean> list) {
    mList = list;
    notifyDataSetChanged();
  }

  public void setData(List<UserHostBean> list, int size) {
    mList = list;
    notifyDataSetChanged();
    totalSize = size;
  }
  public int getRealSize() {
    return totalSize;
  }



  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public CircleImageView mImageView;
    TextView hostName;
    TextView focuseNum;

    public ViewHolder(View itemView) {
      super(itemView);
      mImageView = itemView.findViewById(R.id.img_host);
      hostName = itemView.findViewById(R.id.tv_host_name);
      focuseNum = itemView.findViewById(R.id.tv_focus_num);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      if (mItemClickListener != null) {
        // getAdapterPosition can be NO_POSITION while the item is being removed or the data is
        // changing; the listener receives it as is.
        mItemClickListener.onItemClick(v, getAdapterPosition());
      }
    }
  }

  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    mItemClickListener = itemClickListener;
  }

  public interface OnItemClickListener {
    void onItemClick(View view, int position);
  }
}
