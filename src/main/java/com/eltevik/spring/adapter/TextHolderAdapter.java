/*
 * Shows AbstractTextHolder titles in a SuperTextView. Each title goes into the left, center or
 * right slot according to the gravity given at construction.
 */
package com.eltevik.spring.adapter;

import android.view.Gravity;

import com.allen.library.SuperTextView;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.AbstractTextHolder;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TextHolderAdapter extends CommonAdapter<AbstractTextHolder> {
    private int gravity;

    public TextHolderAdapter(int gravity,List<AbstractTextHolder> datas) {
        // The inflation context is the top activity at the moment the adapter is created, not one
        // passed in.
        super(ActivityUtils.getTopActivity(), R.layout.layout_text_simple, datas);
        this.gravity = gravity;
    }


    @Override
    protected void convert(ViewHolder holder, AbstractTextHolder textHolder, int position) {
        String title = textHolder.getTitle();
        // Only exact LEFT and CENTER values are matched. Any other value, such as Gravity.START or
        // Gravity.RIGHT, puts the title in the right slot.
        if (gravity == Gravity.LEFT) {
            ((SuperTextView) holder.getView(R.id.superTextView)).setLeftString(title);
        } else if (gravity == Gravity.CENTER) {
            ((SuperTextView) holder.getView(R.id.superTextView)).setCenterString(title);
        } else {
            ((SuperTextView) holder.getView(R.id.superTextView)).setRightString(title);
        }
    }

}
