// Stand-in for RollingText's com.yy.mobile.rollingtextview.RollingTextView (library not served):
// a one-line text view whose changed characters roll vertically to the new text.
package com.yy.mobile.rollingtextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Texts are aligned on their last character; each column rolls through the characters the
 * strategy gives for its old and new character. Digits are a built-in char order, others are
 * added with {@link #addCharOrder(CharSequence)}. Reads android:textSize, textColor, gravity and
 * text from XML.
 */
public class RollingTextView extends View {

    private static final char EMPTY = '\0';

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<CharSequence> mCharOrders = new ArrayList<>();
    private CharOrderStrategy mStrategy = Strategy.NormalAnimation();
    private long mDuration = 750;
    private Interpolator mInterpolator = new LinearInterpolator();
    private int mGravity = Gravity.START;
    private CharSequence mText = "";
    private List<CharSequence> mColumns = new ArrayList<>();
    private float mProgress = 1f;
    private ValueAnimator mAnimator;

    public RollingTextView(Context context) {
        this(context, null);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCharOrders.add("0123456789");
        // Attribute ids in ascending order, as obtainStyledAttributes requires.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize,
                android.R.attr.textColor, android.R.attr.gravity, android.R.attr.text});
        mPaint.setTextSize(a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics())));
        mPaint.setColor(a.getColor(1, 0xFF000000));
        mGravity = a.getInt(2, mGravity);
        CharSequence text = a.getText(3);
        a.recycle();
        if (text != null) {
            mText = text;
            mColumns = columnsOf(text, text);
        }
    }

    public void setAnimationDuration(long duration) {
        mDuration = duration;
    }

    public void setCharStrategy(CharOrderStrategy strategy) {
        mStrategy = strategy;
    }

    /** Adds a sequence of characters that changed columns roll through; an order added twice is kept once. */
    public void addCharOrder(CharSequence order) {
        for (CharSequence known : mCharOrders) {
            if (known.toString().contentEquals(order)) return;
        }
        mCharOrders.add(order);
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    /** Rolls from the text shown now to the new one. */
    public void setText(CharSequence text) {
        if (text == null) text = "";
        mColumns = columnsOf(mText, text);
        mText = text;
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mProgress = 0f;
        requestLayout();
        mAnimator.start();
    }

    public CharSequence getText() {
        return mText;
    }

    private List<CharSequence> columnsOf(CharSequence from, CharSequence to) {
        int length = Math.max(from.length(), to.length());
        List<CharSequence> columns = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            int fromIndex = i - (length - from.length());
            int toIndex = i - (length - to.length());
            char oldChar = fromIndex >= 0 ? from.charAt(fromIndex) : EMPTY;
            char newChar = toIndex >= 0 ? to.charAt(toIndex) : EMPTY;
            columns.add(mStrategy.findCharOrder(oldChar, newChar, mCharOrders));
        }
        return columns;
    }

    private float charWidth(char c) {
        return c == EMPTY ? 0 : mPaint.measureText(String.valueOf(c));
    }

    /** Width of a column at the current progress, between the widths of the two visible chars. */
    private float columnWidth(CharSequence column) {
        float position = mProgress * (column.length() - 1);
        int index = (int) position;
        float fraction = position - index;
        float width = charWidth(column.charAt(index)) * (1 - fraction);
        if (index + 1 < column.length()) width += charWidth(column.charAt(index + 1)) * fraction;
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured for the wider of the old and the new text so rolling never clips.
        float width = 0;
        for (CharSequence column : mColumns) {
            width += Math.max(charWidth(column.charAt(0)), charWidth(column.charAt(column.length() - 1)));
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int w = (int) Math.ceil(width) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float baseline = (getHeight() - lineHeight) / 2 - fm.ascent;
        float total = 0;
        for (CharSequence column : mColumns) total += columnWidth(column);
        int horizontal = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float x = horizontal == Gravity.RIGHT ? getWidth() - getPaddingRight() - total
                : horizontal == Gravity.CENTER_HORIZONTAL ? (getWidth() - total) / 2 : getPaddingLeft();
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        for (CharSequence column : mColumns) {
            float position = mProgress * (column.length() - 1);
            int index = (int) position;
            float shift = (position - index) * lineHeight;
            char current = column.charAt(index);
            if (current != EMPTY) canvas.drawText(String.valueOf(current), x, baseline - shift, mPaint);
            if (index + 1 < column.length() && column.charAt(index + 1) != EMPTY) {
                canvas.drawText(String.valueOf(column.charAt(index + 1)), x, baseline - shift + lineHeight, mPaint);
            }
            x += columnWidth(column);
        }
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) mAnimator.end();
        super.onDetachedFromWindow();
    }
}
