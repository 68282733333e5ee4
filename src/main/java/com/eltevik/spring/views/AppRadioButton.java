package com.eltevik.spring.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A bottom tab button that can show a red dot with a number at the top right of its icon, for the
 * count of new items behind the tab.
 */
public class AppRadioButton extends AppCompatRadioButton {

    private boolean mShowDot;
    private String mDotText = "";
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AppRadioButton(Context context) {
        this(context, null);
    }

    public AppRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public AppRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mDotPaint.setColor(Color.parseColor("#FF3B30"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(9 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows or hides the dot; text is the number in it (more than 99 shows as "99+").
     */
    public void setNumberDot(boolean show, String text) {
        mShowDot = show;
        mDotText = text == null ? "" : text;
        if (mDotText.length() > 2 && TextUtils.isDigitsOnly(mDotText)) {
            mDotText = "99+";
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowDot) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float textWidth = mTextPaint.measureText(mDotText);
        float radius = Math.max(7 * density, textWidth / 2 + 3 * density);
        // Right of the top icon, or at the top right corner without one.
        Drawable top = getCompoundDrawables()[1];
        float cx = top != null ? getWidth() / 2f + top.getBounds().width() / 2f : getWidth() - radius;
        float cy = getPaddingTop() + radius;
        canvas.drawCircle(cx, cy, radius, mDotPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(mDotText, cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
