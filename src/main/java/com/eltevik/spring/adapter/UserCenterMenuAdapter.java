/*
 * Builds the rows of a user-center menu list from Item beans supplied by setMenu. Each row looks
 * up its icon by treating the item's icon string as a drawable name and shows the title and
 * description. It then applies per-title tweaks: the "私信" count is hidden, "我的钱包" text turns red,
 * and "我的积分" shows the score set through setScore. The fixed showItemDivde table decides by
 * position which rows get a separator. updateView is called with a row that is already shown to
 * toggle its score panel, and the next getView for that row hides the panel again.
 */
package com.eltevik.spring.adapter;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.Item;
import com.eltevik.spring.utils.tool.AppUtils;

import java.util.List;

public class UserCenterMenuAdapter extends BaseAdapter {
    private static final String TAG = "UserCenterMenuAdapter";
    private List<Item> mMenus;
    private int mScore;
    /**
     * Indexed by position in getView, so the menu can hold at most nine items; a tenth row would
     * throw ArrayIndexOutOfBoundsException.
     */
    boolean[] showItemDivde = new boolean[]{
            false, true, true, false, true, false, true, false, false
    };
    private FragmentActivity mActivity;

    public UserCenterMenuAdapter(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Stores the given list reference as is; null is allowed and makes getCount return 0.
     */
    public void setMenu(List<Item> menus) {
        mMenus = menus;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return null == mMenus ? 0 : mMenus.size();
    }

    @Override
    public Item getItem(int position) {
        return mMenus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            int type = getItemViewType(position);
            // getItemViewType returns 0 for every position, so the case below always builds the
            // holder.
            holder = null;
            switch (type) {
                case 0:
                    holder = new ViewHolder();
                    convertView = LinearLayout.inflate(parent.getContext(), R.layout.item_menu, null);
                    holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_user_center_item);
                    holder.indicator = (ImageView) convertView.findViewById(R.id.iv_indicator);
                    holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                    RelativeLayout ll_total = (RelativeLayout) convertView.findViewById(R.id.ll_total);
                    holder.number = (TextView) convertView.findViewById(R.id.tv_msg_num);
                    // The layout's original text colors are saved once, so a row recycled from the
                    // red wallet entry can be reset to them.
                    holder.numberColors = holder.number.getTextColors();
                    holder.divider = convertView.findViewById(R.id.v_divider);
                    holder.itemDivide=convertView.findViewById(R.id.item_divide);

                    holder.gatherScoreFl=convertView.findViewById(R.id.gatherScoreFl);

                    break;
                default:
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each bind starts with the score panel hidden; only updateView shows it.
        holder.gatherScoreFl.setVisibility(View.GONE);

        Item menu = getItem(position);
        int val = getItemViewType(position);
        switch (val) {
            case 0:
                // The icon field is a drawable resource name; getIdentifier returns 0 when no
                // drawable has that name.
                int id = mActivity.getResources().getIdentifier(menu.icon, "drawable", mActivity.getPackageName());
                holder.indicator.setImageResource(id);
                holder.title.setText(menu.title);
                // Text, color and visibility are reset before the title switch, because a recycled
                // row may carry changes made for another title.
                holder.number.setText(menu.desc);
                holder.number.setTextColor(holder.numberColors);
                holder.number.setVisibility(View.VISIBLE);
                AppUtils.setViewVisibility(holder.divider, menu.hasDivider ? View.VISIBLE : View.GONE);
                Log.d(TAG, "getView: " + getItem(position).title);
                switch (getItem(position).title) {
                    case "私信":
                        AppUtils.setViewVisibility(holder.number, View.INVISIBLE);
                        break;
                    case "我的钱包":
                        holder.number.setTextColor(parent.getResources().getColor(R.color.red));
                        break;
                    case "我的积分":
                        Log.d(TAG, "getView: " + getItemViewType(position));
                        // A score of 0 hides the number; any other value replaces the description
                        // text with the score, so 120 shows as "120".
                        if (mScore == 0) {
                            AppUtils.setViewVisibility(holder.number, View.INVISIBLE);
                        } else {
                            holder.number.setText(mScore+"");
                            if (holder.gatherScoreFl.getVisibility() == View.VISIBLE) {
                                holder.number.setVisibility(View.INVISIBLE);
                            } else {
                                holder.number.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                }
                break;
        }
        if(showItemDivde[position]){
            holder.itemDivide.setVisibility(View.VISIBLE);
        }else {
            holder.itemDivide.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Returns 0 for every input; a non-empty point other than "0" is parsed, and a parse exception
     * is caught and printed, not thrown.
     */
    public int getBgPoint(String point) {
        if (!TextUtils.isEmpty(point) && !"0".equals(point)) {
            try {
                Integer.parseInt(point);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Triggers a full redraw so the points row picks up the new value.
     */
    public void setScore(int score) {
        mScore = score;
        this.notifyDataSetChanged();
    }

    private class ViewHolder {
        private LinearLayout itemLayout;
        private ImageView indicator;
        private TextView title;
        private TextView number;
        private ColorStateList numberColors;
        private View divider;
        private View itemDivide;

        private View gatherScoreFl;
        private TextView recivePoint;
    }

    /**
     * Reads the holder from the view's tag, so it needs a row that getView has already bound; a
     * null view is ignored. The panel shows only when rewardPollStatus is positive and stays until
     * the row is next rebound.
     */
    public void updateView(View view, int rewardPollStatus, int serverPoint) {
        if (view == null) return;
        ViewHolder holder = (ViewHolder) view.getTag();

        holder.gatherScoreFl=view.findViewById(R.id.gatherScoreFl);
        holder.gatherScoreFl.setVisibility(rewardPollStatus > 0 ? View.VISIBLE : View.GONE);
        holder.recivePoint = (TextView) view.findViewById(R.id.tv_recive_point);

    }
}
