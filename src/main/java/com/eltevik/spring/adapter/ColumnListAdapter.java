/*
 * Lists the columns of a channel row by row: name, show time, collect count, an icon and, for most
 * column types, the host names. The column type passed to the constructor is fixed, so every row
 * of one adapter is laid out the same way. Type 18 uses a wider rectangular icon and hides the
 * hosts. realSize, set through setData(list, size), is kept only for getRealSize and does not
 * affect the row count.
 */
package com.eltevik.spring.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.utils.LoadImageUtils;

import java.util.List;

/**
 * 功能描述：频道列表adapter
 */

public class ColumnListAdapter extends BaseAdapter {

  /**
   * Must not be null, because getCount and getView use it without a check.
   */
  private List<ColumnEntity> mList;
  private int realSize;
  private final int columnType;//频道类型

  public ColumnListAdapter(List<ColumnEntity> list, int type) {
    mList = list;
    columnType = type;
  }

  @Override
  public int getCount() {
    // Equal to mList.size() for any non-null list.
    return mList.size() > 0 ? mList.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    // Always null, so callers cannot fetch a column through the adapter.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_channel_column, null);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // A null entry skips all content binding; only the divider is still set.
    final ColumnEntity entity = mList.get(position);
    if (entity != null) {
      viewHolder.tvColumnName.setText(entity.getFName());
      List<UserHostBean> userHostBeans = entity.getHosts();
      // Each host name gets a trailing space, and the non-18 branch trims the result, so "A B "
      // becomes "A B".
      StringBuilder hostSB = new StringBuilder();
      if (userHostBeans != null && userHostBeans.size() > 0) {
        for (UserHostBean hostBean : userHostBeans) {
          hostSB.append(hostBean.getFHostName() + " ");
        }
      }
      viewHolder.tvColumnTime.setText(entity.getFShowTime());
      viewHolder.tvCollectNum.setText(entity.getFCollectNum() + "");
      String iconUrl;
      // Resizes the icon to qb_px_274 by qb_px_154; because the type never changes within one
      // adapter, the other branch never has to restore the size.
      if (columnType == 18) {//该频道类型icon显示为矩形图
        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams) viewHolder.ivColumnIcon.getLayoutParams();
        layoutParams.width = (int) parent.getResources().getDimension(R.dimen.qb_px_274);
        layoutParams.height = (int) parent.getResources().getDimension(R.dimen.qb_px_154);
        viewHolder.ivColumnIcon.setLayoutParams(layoutParams);
        iconUrl = entity.getFRectanglePicture();
        viewHolder.tvChannelHost.setVisibility(View.GONE);
      } else {
        iconUrl = entity.getFPicture();
        viewHolder.tvChannelHost.setText(hostSB.toString().trim());
        viewHolder.tvChannelHost.setVisibility(View.VISIBLE);
      }

      LoadImageUtils.loadImage(viewHolder.ivColumnIcon, iconUrl, R.drawable.placehold_sound);
    }
    // The last row hides its divider, and every other row shows it.
    if (position == mList.size() - 1) {
      viewHolder.viewDivide.setVisibility(View.GONE);
    } else {
      viewHolder.viewDivide.setVisibility(View.VISIBLE);
    }
    return convertView;
  }

  public void setData(List<ColumnEntity> list) {
    mList = list;
    notifyDataSetChanged();
  }

  public void setData(List<ColumnEntity> list, int size) {
    mList = list;
    notifyDataSetChanged();
    realSize = size;
  }
  public int getRealSize() {
    return realSize;
  }

  static class ViewHolder {
    @BindView(R.id.tv_column_name)
    TextView tvColumnName;
    @BindView(R.id.tv_channel_host)
    TextView tvChannelHost;
    @BindView(R.id.iv_column_time)
    ImageView ivColumnTime;
    @BindView(R.id.tv_column_time)
    TextView tvColumnTime;
    @BindView(R.id.iv_column_collec)
    ImageView ivColumnCollec;
    @BindView(R.id.tv_collect_num)
    TextView tvCollectNum;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.iv_column_icon)
    ImageView ivColumnIcon;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }


}
