// Stand-in for ConvenientBanner 2.x com.bigkoo.convenientbanner.holder.Holder (library not served).
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One banner page. The constructor calls {@link #initView(View)} so subclasses look up their
 * child views there; {@link #updateUI(Object)} fills them for each bound item.
 */
public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
