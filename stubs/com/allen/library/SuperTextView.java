// Stand-in for com.allen.library.SuperTextView (SuperTextView library, not served): a settings row with a left icon
// and text, a centre text, and at the right a text, an icon and an optional check box or switch, plus a bottom line.
package com.allen.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.eltevik.spring.R;

public class SuperTextView extends RelativeLayout {

    private static final int RIGHT_CHECKBOX = 1;
    private static final int RIGHT_SWITCH = 2;

    private final ImageView mLeftIconIV;
    private final TextView mLeftTextView;
    private final TextView mCenterTextView;
    private final LinearLayout mRightLayout;
    private final TextView mRightTextView;
    private final ImageView mRightIconIV;
    private CheckBox mCheckBox;
    private Switch mSwitch;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This stub reads only the attributes used below; the library's SuperTextView accepts many
        // more styling attributes, and any of those set in XML have no effect here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        int margin = dp(15);
        setMinimumHeight(dp(48));

        mLeftIconIV = new ImageView(context);
        mLeftIconIV.setId(View.generateViewId());
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.addRule(ALIGN_PARENT_LEFT);
        iconParams.addRule(CENTER_VERTICAL);
        iconParams.leftMargin = margin;
        addView(mLeftIconIV, iconParams);
        setIcon(mLeftIconIV, a.getResourceId(R.styleable.SuperTextView_sLeftIconRes, 0));

        mLeftTextView = newText(a.getText(R.styleable.SuperTextView_sLeftTextString),
                a.getColorStateList(R.styleable.SuperTextView_sLeftTextColor), a, R.styleable.SuperTextView_sLeftTextSize);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RIGHT_OF, mLeftIconIV.getId());
        leftParams.addRule(CENTER_VERTICAL);
        leftParams.leftMargin = margin;
        addView(mLeftTextView, leftParams);

        mCenterTextView = newText(a.getText(R.styleable.SuperTextView_sCenterTextString),
                a.getColorStateList(R.styleable.SuperTextView_sCenterTextColor), a, R.styleable.SuperTextView_sCenterTextSize);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(mCenterTextView, centerParams);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.rightMargin = margin;
        addView(mRightLayout, rightParams);
        mRightTextView = newText(a.getText(R.styleable.SuperTextView_sRightTextString),
                a.getColorStateList(R.styleable.SuperTextView_sRightTextColor), a, R.styleable.SuperTextView_sRightTextSize);
        mRightLayout.addView(mRightTextView);
        mRightIconIV = new ImageView(context);
        LinearLayout.LayoutParams rightIconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightIconParams.leftMargin = dp(5);
        mRightLayout.addView(mRightIconIV, rightIconParams);
        setIcon(mRightIconIV, a.getResourceId(R.styleable.SuperTextView_sRightIconRes, 0));

        boolean checked = a.getBoolean(R.styleable.SuperTextView_sIsChecked, false);
        int rightType = a.getInt(R.styleable.SuperTextView_sRightViewType, 0);
        if (rightType == RIGHT_CHECKBOX) {
            checkBox().setChecked(checked);
        } else if (rightType == RIGHT_SWITCH) {
            switchView().setChecked(checked);
        }

        if (a.getBoolean(R.styleable.SuperTextView_sShowBottomLine, false)) {
            View line = new View(context);
            line.setBackgroundColor(a.getColor(R.styleable.SuperTextView_sLineColor, Color.parseColor("#E5E5E5")));
            LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)));
            lineParams.addRule(ALIGN_PARENT_BOTTOM);
            addView(line, lineParams);
        }
        a.recycle();
    }

    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    private TextView newText(CharSequence text, ColorStateList color, TypedArray a, int sizeIndex) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(color != null ? color : ColorStateList.valueOf(Color.parseColor("#373737")));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(sizeIndex,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics())));
        return tv;
    }

    private static void setIcon(ImageView view, int resId) {
        view.setImageResource(resId);
        view.setVisibility(resId != 0 ? VISIBLE : GONE);
    }

    /** The right-end check box, added on first use. */
    private CheckBox checkBox() {
        if (mCheckBox == null) {
            mCheckBox = new CheckBox(getContext());
            mRightLayout.addView(mCheckBox);
        }
        return mCheckBox;
    }

    /** The right-end switch, added on first use. */
    private Switch switchView() {
        if (mSwitch == null) {
            mSwitch = new Switch(getContext());
            mRightLayout.addView(mSwitch);
        }
        return mSwitch;
    }

    public SuperTextView setLeftString(CharSequence text) {
        mLeftTextView.setText(text);
        return this;
    }

    public SuperTextView setCenterString(CharSequence text) {
        mCenterTextView.setText(text);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        mRightTextView.setText(text);
        return this;
    }

    public SuperTextView setCenterTextColor(int color) {
        mCenterTextView.setTextColor(color);
        return this;
    }

    public SuperTextView setLeftIcon(int resId) {
        setIcon(mLeftIconIV, resId);
        return this;
    }

    public SuperTextView setRightIcon(int resId) {
        setIcon(mRightIconIV, resId);
        return this;
    }

    public ImageView getRightIconIV() {
        return mRightIconIV;
    }

    public TextView getLeftTextView() {
        return mLeftTextView;
    }

    public SuperTextView setSwitchIsChecked(boolean checked) {
        switchView().setChecked(checked);
        return this;
    }

    public boolean getSwitchIsChecked() {
        return switchView().isChecked();
    }

    public SuperTextView setSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView().setOnCheckedChangeListener(listener);
        return this;
    }

    public SuperTextView setCbChecked(boolean checked) {
        checkBox().setChecked(checked);
        return this;
    }

    public SuperTextView setCheckBoxCheckedChangeListener(final OnCheckBoxCheckedChangeListener listener) {
        checkBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
        return this;
    }

    /** Calls the listener when the centre text is clicked. */
    public SuperTextView setCenterTvClickListener(final OnCenterTvClickListener listener) {
        mCenterTextView.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener();
            }
        });
        return this;
    }

    public interface OnCheckBoxCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    public interface OnCenterTvClickListener {
        void onClickListener();
    }
}
