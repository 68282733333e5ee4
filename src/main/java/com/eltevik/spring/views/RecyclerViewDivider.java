/*
 * An item decoration that leaves mHeight pixels below each list item and fills that gap with a
 * solid mColor bar across the list's padded width. getItemOffsets reserves the space and onDraw
 * paints it, so the two must use the same height.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDivider extends DividerItemDecoration {

    private int mHeight;
    private int mColor;

    public RecyclerViewDivider(Context context, int h,int color) {
        super(context, VERTICAL);
        mHeight=h;
        mColor=color;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Every item gets the gap, including the last one.
        outRect.set(0,0,0,mHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The bar follows the child's translationY, so it moves with items during animations.
            // Example: bottom 200, margin 8, translation 0 and height 2 give a rectangle from 208
            // to 210.
            final int top = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + mHeight;
            Rect rect=new Rect(left,top,right,bottom);
            Paint paint=new Paint();
            paint.setColor(mColor);
            c.drawRect(rect,paint);
        }
    }
}
