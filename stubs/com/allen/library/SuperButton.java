// Stand-in for com.allen.library.SuperButton (SuperTextView library, not served): a Button whose background is a
// rounded shape with a solid colour and an optional stroke, set from XML or in code.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.eltevik.spring.R;

public class SuperButton extends Button {

    private float mCornersRadius;
    private int mSolidColor = Color.TRANSPARENT;
    private int mStrokeWidth;
    private int mStrokeColor = Color.TRANSPARENT;

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperButton);
        boolean hasShape = a.hasValue(R.styleable.SuperButton_sSolidColor) || a.hasValue(R.styleable.SuperButton_sStrokeWidth);
        mCornersRadius = a.getDimension(R.styleable.SuperButton_sCornersRadius, 0);
        mSolidColor = a.getColor(R.styleable.SuperButton_sSolidColor, mSolidColor);
        mStrokeWidth = a.getDimensionPixelSize(R.styleable.SuperButton_sStrokeWidth, 0);
        mStrokeColor = a.getColor(R.styleable.SuperButton_sStrokeColor, mStrokeColor);
        a.recycle();
        if (hasShape) {
            setUseShape();
        }
    }

    /** Sets the fill colour; call setUseShape() to apply it. */
    public SuperButton setShapeSolidColor(int color) {
        mSolidColor = color;
        return this;
    }

    /** Applies the shape settings as the background. */
    public void setUseShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(mCornersRadius);
        shape.setColor(mSolidColor);
        if (mStrokeWidth > 0) {
            shape.setStroke(mStrokeWidth, mStrokeColor);
        }
        setBackground(shape);
    }
}
