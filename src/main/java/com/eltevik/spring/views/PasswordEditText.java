/*
 * An EditText that switches between masked and plain text when a finger is lifted over its end
 * drawable. Each constructor registers the view as its own touch listener. Each toggle flips one
 * flag and swaps both the transformation method and the compound drawables.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.eltevik.spring.R;

public class PasswordEditText extends AppCompatEditText implements View.OnTouchListener {
    /**
     * Starts true. While it is true, a tap reveals the text and sets it false; while it is false,
     * a tap masks the text and sets it true.
     */
    private boolean isVisiblePassword = true;
    public PasswordEditText(Context context) {
        super(context);
        this.setOnTouchListener(this);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawableEnd = getCompoundDrawablesRelative()[2];
            // Index 2 of the relative array is the end drawable. A tap counts as on the icon when
            // its x lies within the drawable's width of the view's right edge.
            if (drawableEnd != null && event.getX() >= (getWidth() - drawableEnd.getBounds().width())) {
                // The start drawable is rebuilt on every toggle because
                // setCompoundDrawablesRelative replaces all four slots.
                Drawable drawableStart = getResources().getDrawable(R.drawable.login_account_number_2);
                drawableStart.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight());
                Drawable drawableEndTemp;
                if (isVisiblePassword) {
                    drawableEndTemp = getResources().getDrawable(R.drawable.login_password_invisible_3);
                    isVisiblePassword = false;
                    setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    drawableEndTemp = getResources().getDrawable(R.drawable.login_password_invisible_2);
                    isVisiblePassword = true;

                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                drawableEndTemp.setBounds(0, 0, drawableEndTemp.getMinimumWidth(), drawableEndTemp.getMinimumHeight());
                setCompoundDrawablesRelative(drawableStart, null, drawableEndTemp, null);
            }

        }
        // Returning false leaves the event unconsumed, so the EditText still handles focus and
        // cursor placement itself.
        return false;
    }
}
