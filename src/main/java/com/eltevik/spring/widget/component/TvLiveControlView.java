package com.eltevik.spring.widget.component;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.utils.CollectUtils;

/**
 * 直播控制条 of the TV live page: the list's controls plus the column's name and a button that
 * collects or uncollects the column (object type "18", a TV column).
 */
public class TvLiveControlView extends TvLiveListControlView {
    private final TextView mColumnName;
    private final ImageView mIvCollect;
    private int mColumnId;
    private boolean mIsCollect;

    public TvLiveControlView(Context context, int columnId) {
        super(context, R.layout.dkplayer_layout_tv_live_control_view);
        mColumnId = columnId;
        mColumnName = findViewById(R.id.tv_column_name);
        mIvCollect = findViewById(R.id.iv_collect);
        // The state and icon change only when the server reports success.
        mIvCollect.setOnClickListener(v -> CollectUtils.collect(String.valueOf(mColumnId), mIsCollect, "18", bean -> {
            if (bean != null && bean.isSuccess()) setCollectStatus(!mIsCollect);
        }));
    }

    public void setCollectStatus(boolean isCollect) {
        mIsCollect = isCollect;
        CollectUtils.selectTvStatus(isCollect, mIvCollect);
    }

    public void setColumnName(String columnName) {
        mColumnName.setText(columnName);
    }

    public void setColumnId(int columnId) {
        mColumnId = columnId;
    }
}
