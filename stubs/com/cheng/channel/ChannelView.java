// Stand-in for ChannelView's com.cheng.channel.ChannelView (library not served): a channel
// editor with my channels and the other channels in grids; taps move channels between them.
package com.cheng.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cheng.channel.adapter.BaseStyleAdapter;
import com.cheng.channel.adapter.ChannelListenerAdapter;
import com.eltevik.spring.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tapping another channel appends it to mine. While editing (edit button or a long press on one
 * of mine), tapping a movable channel of mine sends it back to the group it came from, or to an
 * "other channels" group when it started among mine. The first fixed-count channels of mine
 * never move. The adapter's lists are copied, never changed.
 */
public class ChannelView extends ScrollView {

    private static final int COLUMNS = 4;

    private final LinearLayout mContent;
    private BaseStyleAdapter<ViewHolder> mAdapter;
    private ChannelListenerAdapter mListener;
    private int mFixedCount;
    private boolean mEditing;
    private List<Channel> mInitialMine = new ArrayList<>();
    private final List<Channel> mMine = new ArrayList<>();
    private final LinkedHashMap<String, List<Channel>> mOthers = new LinkedHashMap<>();
    private final Map<Channel, List<Channel>> mHome = new HashMap<>();
    private String mMineTitle = "";

    public ChannelView(Context context) {
        this(context, null);
    }

    public ChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        addView(mContent);
    }

    public void setChannelFixedCount(int count) {
        mFixedCount = count;
        refresh();
    }

    @SuppressWarnings("unchecked")
    public void setStyleAdapter(BaseStyleAdapter<? extends ViewHolder> adapter) {
        mAdapter = (BaseStyleAdapter<ViewHolder>) adapter;
        mMine.clear();
        mOthers.clear();
        mHome.clear();
        boolean first = true;
        for (Map.Entry<String, List<Channel>> group : adapter.getChannelData().entrySet()) {
            if (first) {
                mMineTitle = group.getKey();
                mMine.addAll(group.getValue());
                first = false;
            } else {
                List<Channel> others = new ArrayList<>(group.getValue());
                mOthers.put(group.getKey(), others);
                for (Channel channel : others) mHome.put(channel, others);
            }
        }
        if (mOthers.isEmpty()) mOthers.put(getContext().getString(R.string.channel_str_other), new ArrayList<>());
        mInitialMine = new ArrayList<>(mMine);
        refresh();
    }

    public void setOnChannelListener(ChannelListenerAdapter listener) {
        mListener = listener;
    }

    /** True when my channels differ from the adapter's first group in content or order. */
    public boolean isChange() {
        return !mInitialMine.equals(mMine);
    }

    /** A copy of my channels in their current order. */
    public List<Channel> getMyChannel() {
        return new ArrayList<>(mMine);
    }

    private void setEditing(boolean editing) {
        if (mEditing == editing) return;
        mEditing = editing;
        if (mListener != null) {
            if (editing) mListener.channelEditStart();
            else mListener.channelEditFinish(getMyChannel());
        }
        refresh();
    }

    /** Rebuilds all groups from the current lists. */
    private void refresh() {
        mContent.removeAllViews();
        if (mAdapter == null) return;
        TextView edit = addHeader(mMineTitle, true);
        edit.setText(mEditing ? R.string.channel_str_finish : R.string.channel_str_edit);
        edit.setOnClickListener(v -> setEditing(!mEditing));
        GridLayout mine = addGrid();
        for (int i = 0; i < mMine.size(); i++) {
            final int position = i;
            final Channel channel = mMine.get(i);
            final ViewHolder holder = addTile(mine, channel);
            final boolean fixed = i < mFixedCount;
            mAdapter.setNormalStyle(holder);
            if (mEditing) {
                if (fixed) mAdapter.setFixedStyle(holder);
                else mAdapter.setEditStyle(holder);
            }
            holder.itemView.setOnClickListener(v -> {
                if (!mEditing) {
                    if (mListener != null) mListener.channelItemClick(position, channel);
                    return;
                }
                if (mListener != null) mListener.channelEditStateItemClick(position, channel);
                if (fixed) return;
                mMine.remove(channel);
                List<Channel> home = mHome.containsKey(channel) ? mHome.get(channel) : mOthers.values().iterator().next();
                home.add(0, channel);
                refresh();
            });
            holder.itemView.setOnLongClickListener(v -> {
                setEditing(true);
                return true;
            });
            holder.itemView.setOnTouchListener((v, event) -> {
                if (mEditing && !fixed) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) mAdapter.setFocusedStyle(holder);
                    else if (event.getActionMasked() == MotionEvent.ACTION_UP
                            || event.getActionMasked() == MotionEvent.ACTION_CANCEL) mAdapter.setEditStyle(holder);
                }
                return false;
            });
        }
        for (Map.Entry<String, List<Channel>> group : mOthers.entrySet()) {
            if (group.getValue().isEmpty()) continue;
            addHeader(group.getKey(), false);
            GridLayout grid = addGrid();
            for (final Channel channel : group.getValue()) {
                ViewHolder holder = addTile(grid, channel);
                mAdapter.setOtherChannelStyle(holder);
                holder.itemView.setOnClickListener(v -> {
                    group.getValue().remove(channel);
                    mMine.add(channel);
                    refresh();
                });
            }
        }
    }

    /** Adds a group title; for my group also returns the edit button beside it. */
    private TextView addHeader(String title, boolean withEdit) {
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad / 2);
        TextView name = new TextView(getContext());
        name.setText(title);
        name.setTextSize(16);
        row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView edit = null;
        if (withEdit) {
            edit = new TextView(getContext());
            edit.setTextSize(14);
            edit.setTextColor(0xFFF44336);
            row.addView(edit);
        }
        mContent.addView(row);
        return edit;
    }

    private GridLayout addGrid() {
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(COLUMNS);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        grid.setPadding(pad, 0, pad, 0);
        mContent.addView(grid);
        return grid;
    }

    /** Adds a tile made by the adapter in an equal-width column of the grid. */
    private ViewHolder addTile(GridLayout grid, Channel channel) {
        ViewHolder holder = mAdapter.createStyleView(grid, channel.getChannelName());
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        lp.width = 0;
        int margin = Math.round(4 * getResources().getDisplayMetrics().density);
        lp.setMargins(margin, margin, margin, margin);
        grid.addView(holder.itemView, lp);
        return holder;
    }
}
