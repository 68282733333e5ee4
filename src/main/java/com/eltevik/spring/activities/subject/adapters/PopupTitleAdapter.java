/*
 * A BaseAdapter for list-style views that shows each ModulesBean as one text cell holding the
 * module's fNvaName. Cells are recycled through a view holder kept in the view tag, so every
 * TextView property is set again on each call, in both branches. Selection comes from each bean's
 * isSelected flag. The adapter keeps no selection state of its own, so a change of selection
 * appears only after the flags change and the list is redrawn.
 */
package com.eltevik.spring.activities.subject.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.subject.beans.ModulesBean;

import java.util.List;

public class PopupTitleAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Held by reference, so the count and rows follow whatever the list holds when the view asks.
     */
    private final List<ModulesBean> mModulesBeans;

    public PopupTitleAdapter(Context context, List<ModulesBean> modulesBeans) {
        mContext = context;
        mModulesBeans = modulesBeans;
    }

    @Override
    public int getCount() {
        return mModulesBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mModulesBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes if items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled cell: inflate one and cache its TextView
        // in the tag. Otherwise reuse the cached holder and skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_popup_title, null);
            viewHolder = new ViewHolder();
            viewHolder.mTextView = convertView.findViewById(R.id.tv_special_popup_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled cell may still be hidden from an
        // earlier module whose name was null.
        if (mModulesBeans.get(position).getfNvaName() != null) {
            viewHolder.mTextView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mTextView.setVisibility(View.GONE);
        }
        // Background and text colour are set together in both branches, so a recycled cell does
        // not keep the selected look of a previous row.
        if (mModulesBeans.get(position).isSelected()) {
            viewHolder.mTextView.setBackgroundResource(R.drawable.popup_title_selector);
            viewHolder.mTextView.setTextColor(
                    mContext.getResources().getColor(R.color.bg_red));
        } else {
            viewHolder.mTextView.setBackgroundResource(R.drawable.popup_title_normal);
            viewHolder.mTextView.setTextColor(
                    mContext.getResources().getColor(R.color.main_text_color));
        }
        viewHolder.mTextView.setText(mModulesBeans.get(position).getfNvaName());
        return convertView;
    }

    class ViewHolder {
        TextView mTextView;
    }

}
