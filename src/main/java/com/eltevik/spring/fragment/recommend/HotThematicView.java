/*
 * Shows a topic card whose cover and title come from the cell's "HotThematicData" JSON, parsed
 * into a ProjectBean. Each value prefers the top-level field (fObjName, fObjPic) and falls back to
 * the nested FOBJ's title or icon when that field is empty. Taps are handled by the bound cell
 * itself, which cellInited registers as this view's click listener.
 */
package com.eltevik.spring.fragment.recommend;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.ProjectBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.TextUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class HotThematicView extends LinearLayout implements ITangramViewLifeCycle {

    private static final String TAG = "HotThematicView";
    private ImageView mIvCover;
    private TextView mTvTitle;

    public HotThematicView(Context context) {
        this(context, null);
    }

    public HotThematicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotThematicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.recommend_hot_thematic, this);

        mIvCover = findViewById(R.id.imageView);
        mTvTitle = findViewById(R.id.titleBottomTv);
    }

    @Override
    public void cellInited(BaseCell cell) {
        // BaseCell acts as the OnClickListener here, so the cell, not this view, decides what a
        // tap does.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {

        ProjectBean hotThematicData = JSONObject.parseObject(cell.optStringParam("HotThematicData"),ProjectBean.class);
        String fObjName = hotThematicData.getFObjName();
        // An empty top-level name falls back to the nested object's title, and the icon below
        // follows the same rule.
        if (TextUtils.isEmpty(fObjName)) {
            fObjName = hotThematicData.getFOBJ().getFTitle();
        }
        mTvTitle.setText(fObjName);

        String fIcon = hotThematicData.getFObjPic();
        if (TextUtils.isEmpty(fIcon)) {
            fIcon = hotThematicData.getFOBJ().getFIcon();
        }
        // The placeholder is shown until the image at fIcon loads.
        LoadImageUtils.loadImage(mIvCover, fIcon, R.drawable.placehold_special) ;
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
