/*
 * Compound view that pairs a left-hand title with a password field, styled from XML attributes.
 * Constructors that receive an AttributeSet read the title text, color and size in initTypedArray
 * before initViews inflates the layout and applies them, so that order must hold. The one-argument
 * constructor skips the attributes. getPasswordEditText returns the field's current text.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltevik.spring.R;

//自定义修改密码的EditText，其中包括左侧和右侧文字，两者可修改
public class ModifyPasswordEditText extends RelativeLayout {

    /**
     * Defaults to black; without attributes the text stays null and the size 0.
     */
    private int mTitle_color = Color.BLACK;
    private String mTitle_text;
    private int mTitle_size;

    private MyEditText mPasswordEditText;


    public ModifyPasswordEditText(Context context) {
        super(context);
        initViews(context);
    }

    public ModifyPasswordEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTypedArray(context, attrs);
        initViews(context);

    }

    public ModifyPasswordEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initTypedArray(context, attrs);
        initViews(context);
    }


    //    从布局中取得对应的属性值，并且返回到此ModifyPasswordEditText
    private void initTypedArray(Context context, @Nullable AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ModifyPasswordEditText);

        // Positions 2, 0 and 1 are read as text, color and size; they must match the order of
        // entries in the ModifyPasswordEditText styleable.
        mTitle_text = typedArray.getString(2);
        mTitle_color = typedArray.getColor(0, Color.BLACK);
        // The default size is 16 sp converted to pixels; at a scaled density of 2.0 that is 32 px.
        mTitle_size = typedArray.getDimensionPixelSize(1, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));

        // The array must not be read after recycle.
        typedArray.recycle();
    }

    private void initViews(Context context) {

        // attachToRoot true adds the inflated views under this layout, so findViewById on this
        // view finds them.
        LayoutInflater.from(context).inflate(R.layout.change_password_edittext, this, true);

        TextView mTv_Title_left = findViewById(R.id.tv_changePasswordLeftText);
        mPasswordEditText = findViewById(R.id.et_PasswordEditText);

        mTv_Title_left.setTextColor(mTitle_color);
        mTv_Title_left.setText(mTitle_text);
        // The size is already in pixels, so the unit is set to PX to avoid converting it a second
        // time.
        mTv_Title_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitle_size);

    }


    public String getPasswordEditText(){
        // Reads the field at call time; nothing is cached.
        return mPasswordEditText.getText().toString();
    }
}
