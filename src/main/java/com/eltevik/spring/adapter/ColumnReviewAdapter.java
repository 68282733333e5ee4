/*
 * Fills a list with replay entries. Each row shows the entry's present time joined to its name, a
 * formatted play count and a duration. The entry whose isOnPlaying flag is set gets a highlighted
 * title and a running frame animation. Rows are reused through a ViewHolder kept in the view's
 * tag. setData and addData edit the shared list in place and then ask the list view to redraw.
 */
package com.eltevik.spring.adapter;

import android.graphics.drawable.AnimationDrawable;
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
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.utils.tool.NumberUtils;
import com.eltevik.spring.utils.tool.Util;

import java.util.List;

/**
 * <p>
 *  回看的适配器
 */
public class ColumnReviewAdapter extends BaseAdapter {

    /**
     * The constructor keeps the caller's list itself, so setData and addData change that same list
     * object.
     */
    private List<ColumnEntity> mList;

    public ColumnReviewAdapter(List<ColumnEntity> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when entries are inserted before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // With a null parent, the layout_* attributes on the item layout's root are ignored,
            // and the list view gives the row default params.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_column_review, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ColumnEntity entity = mList.get(position);
        if (entity != null) {
            // 在fName前面加上fPresentTime
            String name = entity.getfPresentTime() + entity.getFName();

            // No separator is added, so a time of "08:00" and a name "News" show as "08:00News".
            holder.tvColumnName.setText(name);

            String fPlayNum = NumberUtils.getNumberFormatCharacter(entity.getfPlayNum());
            holder.tvReviewPlayCount.setText(fPlayNum);

            // The duration is treated as seconds and scaled to milliseconds for formatting; for
            // example, 90 becomes 90000.
            String timeLeng = Util.millisToString(entity.getfDuration() * 1000);
            holder.tvReviewTimeleng.setText(timeLeng);

            boolean onPlay = entity.isOnPlaying();
            // The state icon's background must be an AnimationDrawable or this cast throws; the
            // same drawable is started or stopped as the row's state changes.
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.ivColumnState.getBackground();

            if (onPlay) {

                holder.tvColumnName.setTextColor(parent.getContext().getResources().getColor(R.color.text_color_selected));
                holder.ivColumnState.setVisibility(View.VISIBLE);
                // The animation is started only when idle and stopped only when running, so
                // rebinding a row in the same state leaves it untouched.
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            } else {

                // Because rows are reused, this branch must reset the colour, hide the icon and
                // stop the animation, or a recycled row would keep another entry's playing look.
                holder.tvColumnName.setTextColor(parent.getContext().getResources().getColor(R.color.main_text_color));
                holder.ivColumnState.setVisibility(View.INVISIBLE);
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
        }
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.tv_column_name)
        TextView tvColumnName;
        @BindView(R.id.iv_column_state)
        ImageView ivColumnState;
        @BindView(R.id.iv_review_into)
        ImageView ivReviewInto;
        @BindView(R.id.tv_review_play_count)
        TextView tvReviewPlayCount;
        @BindView(R.id.tv_review_timeleng)
        TextView tvReviewTimeleng;
        @BindView(R.id.ll_review_play)
        LinearLayout llReviewPlay;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both this and addData need a non-null list from the constructor and a non-null argument;
     * here the old contents are cleared first.
     */
    public void setData(List<ColumnEntity> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current entries, so existing rows keep their positions.
     */
    public void addData(List<ColumnEntity> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
