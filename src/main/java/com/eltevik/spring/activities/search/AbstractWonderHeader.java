/*
 * Base class for search headers that are also item click listeners. It returns a null icon and
 * null text and answers every long click with false, leaving onItemClick and any other abstract
 * members to subclasses.
 */
package com.eltevik.spring.activities.search;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

public abstract class AbstractWonderHeader implements WonderfulHeaderInterface, MultiItemTypeAdapter.OnItemClickListener {

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
