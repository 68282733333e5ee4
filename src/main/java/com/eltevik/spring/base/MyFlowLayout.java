/*
 * onMeasure and onLayout walk the children in the same order and skip GONE ones. Each starts a new
 * row when the running row width, plus the gap, plus the next child would pass the available
 * width. onMeasure finds the widest row and adds up the row heights with vSpace between them.
 * onLayout repeats the same wrapping to place each child. setAdapter throws away all children and
 * rebuilds them from the adapter.
 */
package com.eltevik.spring.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.eltevik.spring.R;

/**
 * Lays its children out in rows from left to right, starting a new row when the next child does not
 * fit. Children come from a FlowLayoutAdapter; hSpace and vSpace are the gaps between items and
 * between rows.
 */
public class MyFlowLayout extends ViewGroup {

    /**
     * Both gaps are floats in pixels; wherever they are added to the int positions and totals
     * below, the fraction is dropped.
     */
    private float hSpace;
    private float vSpace;

    public MyFlowLayout(Context context, float hSpace, float vSpace) {
        super(context);
        this.hSpace = hSpace;
        this.vSpace = vSpace;
    }

    public MyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index from R.styleable.FlowLayout, and each gap is 0 when the
        // attribute is missing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        //每个条目横向间距
        hSpace = a.getDimension(3, 0);
        //每个条目竖向间距
        vSpace = a.getDimension(0, 0);
        // The TypedArray has to be recycled once its values are read.
        a.recycle();
    }

    public void setAdapter(FlowLayoutAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each view is added in item order, and that order is the order used to fill the rows.
            addView(adapter.getView(this, i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every child stays on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The lineWidth > 0 test puts the first child of a row there even if it is wider than
            // the limit, so there are never empty rows. With a limit of 100, hSpace 10 and
            // children 60 and 40, 60+10+40=110 is more than 100, so 40 starts row two.
            if (lineWidth > 0 && lineWidth + hSpace + childWidth > maxLineWidth) {
                // next row
                usedWidth = Math.max(usedWidth, lineWidth);
                // A compound assignment, so the float sum is cut back to an int.
                totalHeight += lineHeight + vSpace;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? hSpace : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // Only a wrap closes a row, so the last row is counted here; with no visible children this
        // gives height 0 plus padding.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // EXACTLY keeps the given width; otherwise the widest row plus padding is used, and
        // resolveSize then caps it at an AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates are relative to this view, so the right limit is its width minus the right
        // padding.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // left already includes the gap after the previous child, so only the child width is
            // added here; left above the padding means the row is not empty.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + vSpace;
                lineHeight = 0;
            }
            child.layout(left, top, left + childWidth, top + childHeight);
            // The gap is added after every child, which is why the check above needs no extra
            // hSpace.
            left += childWidth + hSpace;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
