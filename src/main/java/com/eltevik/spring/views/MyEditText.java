/*
 * Wraps an inflated layout holding an optional left label and an EditText into one field that
 * works as either a phone-number entry or a password entry, chosen by a styled attribute.
 * initTypeValue reads the attributes into fields before initView inflates the layout and applies
 * them, so the two- and three-argument constructors must keep that order. The one-argument
 * constructor skips attributes, which leaves the type at phone (0), no length limit and no label.
 * The class listens to its own EditText: a tap on the end icon clears phone text or toggles
 * password visibility, and each text change updates the clear icon and is passed to one optional
 * listener.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltevik.spring.R;

public class MyEditText extends RelativeLayout implements View.OnTouchListener, TextWatcher  {

    /**
     * Values of the text-type attribute; any other value leaves the EditText's input type as the
     * layout defines it.
     */
    private static final int TYPE_PHONE = 0;
    private static final int TYPE_PASSWORD = 1;
    /**
     * Start and end icons from attributes, given bounds of their minimum size; the end icon is the
     * clear button for phone fields and is replaced by visiblePassword for password fields.
     */
    private Drawable mDrawableStart;
    private Drawable mDrawableEnd;
    private EditText mEditText;
    private String mHintText;
    private String mStrLeftText;
    private int mTextType;
    private int mMaxLength;
    /**
     * Flag read by visiblePassword; each call flips it and picks the icon and transformation for
     * the new state.
     */
    private boolean isVisiblePassword = true;

    public MyEditText(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MyEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTypeValue(context, attrs);
        initView(context);
    }

    public MyEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeValue(context, attrs);
        initView(context);
    }

    /**
     * 初始化属性值
     */
    private void initTypeValue(Context context, AttributeSet attrs) {
        // Attributes are read by fixed index into the styleable array; missing ones give null
        // drawables and strings, TYPE_PHONE for the type and 0 for the max length.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyEditText);
        mDrawableStart = a.getDrawable(4);
        if (mDrawableStart != null) {
            // setCompoundDrawablesRelative draws drawables with the bounds they already have, so
            // bounds must be set here before initView passes them in.
            mDrawableStart.setBounds(0, 0, mDrawableStart.getMinimumWidth(), mDrawableStart.getMinimumHeight());
        }
        mDrawableEnd = a.getDrawable(0);
        if (mDrawableEnd != null) {
            mDrawableEnd.setBounds(0, 0, mDrawableEnd.getMinimumWidth(), mDrawableEnd.getMinimumHeight());
        }
        mHintText = a.getString(1);
        mStrLeftText = a.getString(2);
        mTextType = a.getInteger(5, TYPE_PHONE);
        mMaxLength = a.getInteger(3,0);

        // Recycling returns the TypedArray to a shared pool, so every value must be read before
        // this call.
        a.recycle();
    }

    private void initView(Context context) {

        // Attaching to this (true) makes the inflated views children of this layout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_my_edittext, this, true);
        TextView mTvLeftText = findViewById(R.id.tv_leftText);
        if(mStrLeftText != null) {
            mTvLeftText.setVisibility(View.VISIBLE);
            mTvLeftText.setText(mStrLeftText);
        }else {
            mTvLeftText.setVisibility(View.GONE);
        }
        mEditText = findViewById(R.id.et_myEditText);
        // Text starts masked; visiblePassword later swaps this transformation to show or hide it.
        mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEditText.setOnTouchListener(this);
        mEditText.addTextChangedListener(this);
        // The end icon is shown from the start even with no text; for phone fields
        // afterTextChanged adjusts it on the next edit.
        mEditText.setCompoundDrawablesRelative(mDrawableStart,null,mDrawableEnd,null);
        mEditText.setHint(mHintText);
        // Zero or a negative value adds no filter; a positive value such as 11 caps input at 11
        // characters.
        if (mMaxLength > 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }
        // The key listener narrows phone input to the ten digit characters.
        if (mTextType == TYPE_PHONE) {
            //电话号码输入类型
            mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            //只能输入数字
            mEditText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        }else if (mTextType == TYPE_PASSWORD) {
            // Combining the text class with the password variation marks the field as password
            // input to the keyboard.
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger lift is handled, so a tap acts once; returning false on every path
        // leaves the touch unconsumed, so the EditText still handles focus and the cursor itself.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of the relative compound drawables is the end icon.
            Drawable drawable = mEditText.getCompoundDrawablesRelative()[2];
            //如果右边没有图片，不再处理
            if (drawable == null)
                return false;
            // The touch x within the EditText is compared with its width minus the icon width. For
            // example, a width of 1080 and a 48 px icon accept x from 1032.
            if (event.getX() >= (mEditText.getWidth() - drawable.getBounds().width())) {
                // For phone fields clearing the text also hides the icon through afterTextChanged;
                // any other type toggles visibility.
                if (mTextType == TYPE_PHONE) {
                    mEditText.setText("");
                }else {
                    visiblePassword();
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Switches between showing the text with HideReturnsTransformationMethod and masking it, and
     * puts the matching icon at the end; mDrawableEnd itself stays unchanged.
     */
    private void visiblePassword() {
        Drawable mVisibleIcon;
        if (isVisiblePassword) {
            mVisibleIcon = getResources().getDrawable(R.drawable.login_password_invisible_2);
            isVisiblePassword = false;
            mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            mVisibleIcon = getResources().getDrawable(R.drawable.login_password_invisible_4);
            isVisiblePassword = true;
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The new drawable needs bounds before setCompoundDrawablesRelative, as in initTypeValue.
        mVisibleIcon.setBounds(0, 0, mVisibleIcon.getMinimumWidth(), mVisibleIcon.getMinimumHeight());
        mEditText.setCompoundDrawablesRelative(mDrawableStart,null,mVisibleIcon,null);
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(CharSequence value) {
        mEditText.setText(value);
    }

    public void setHintText(String value) {
        mEditText.setHint(value);
    }

    public void setCursorVisible(boolean visiable) {
        mEditText.setCursorVisible(visiable);
    }

    /**
     * Removes the end icon until something sets it again; for phone fields the next text change
     * restores it.
     */
    public void setHideRightIcon() {
        mEditText.setCompoundDrawablesRelative(mDrawableStart,null, null ,null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only phone fields tie the clear icon to content: it shows with at least one character
        // and hides when the text is empty.
        if (mTextType == TYPE_PHONE) {
            if (s.length() > 0) {
                mEditText.setCompoundDrawablesRelative(mDrawableStart,null,mDrawableEnd,null);
            }else {
                mEditText.setCompoundDrawablesRelative(mDrawableStart,null,null,null);
            }
        }
        // The outside listener runs after the icon update and receives the same Editable passed to
        // this callback.
        if (mOnMyEditTextChanged != null) {
            mOnMyEditTextChanged.onMyEditTextChanged(s);
        }
    }


    public interface OnMyEditTextChanged{
        void onMyEditTextChanged(Editable value);
    }

    /**
     * Single listener slot; addMyEditTextChangeListen replaces any earlier listener rather than
     * adding one, and null turns forwarding off.
     */
    public OnMyEditTextChanged mOnMyEditTextChanged;

    public void addMyEditTextChangeListen(OnMyEditTextChanged listener) {
        this.mOnMyEditTextChanged = listener;
    }
}
