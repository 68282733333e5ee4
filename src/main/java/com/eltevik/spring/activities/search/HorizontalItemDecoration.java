/*
 * RecyclerView decoration that spaces items horizontally; the spacing is given in dp and converted
 * to pixels once, in the constructor.
 */
package com.eltevik.spring.activities.search;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    public HorizontalItemDecoration(int spaceDp, Context context) {
        this.space = dip2px(spaceDp,context);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The first and last items get no side margin, and each middle item gets half the space on
        // both sides. Example: 10dp at density 3 is 30px, giving 15px per side, so two middle
        // neighbours sit 30px apart, while the first and second sit 15px apart. An odd space loses
        // a pixel in the integer halving (31 → 15 + 15).
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int lastPosition = parent.getAdapter().getItemCount()-1;
        if (childAdapterPosition==0){
            outRect.left = 0;
            outRect.right=0;
        }else if (childAdapterPosition==lastPosition){
            outRect.left =0;
            outRect.right = 0;
        }else{
            outRect.left = space/2;
            outRect.right = space/2;
        }

    }
    /**
     *
     * @param dpValue dp值
     * @param context 上下文
     * @return 从dp转换成了px的px值
     */
    public int dip2px(float dpValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5 → 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
