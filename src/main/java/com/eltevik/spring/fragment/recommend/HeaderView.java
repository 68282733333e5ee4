/*
 * A Tangram header cell for a recommendation module: it shows the module name and shows or hides a
 * "more" link according to the module type, and the whole header uses the cell as its click
 * listener.
 */
package com.eltevik.spring.fragment.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class HeaderView extends RelativeLayout implements ITangramViewLifeCycle {


    private TextView mTvMore;
    private TextView mTvName;

    public HeaderView(Context context) {
        super(context);
        initView();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.recommend_header_layout, this);
        mTvMore = findViewById(R.id.tv_recommend_more);
        mTvName = findViewById(R.id.tv_recommend_header_name);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        // Module type 107 hides the "more" link and every other type shows it; both branches set
        // visibility explicitly, so a recycled header never keeps the state of its last module.
        if (cell.optIntParam("moduleType") == 107) {
            mTvMore.setVisibility(GONE);
        } else {
            mTvMore.setVisibility(VISIBLE);
        }
        // The name comes from the "moduleName" param on every bind.
        mTvName.setText(cell.optStringParam("moduleName"));
    }

    @Override
    public void postUnBindView(BaseCell cell) {
        //卡片滑出屏幕
    }
}
