// Stand-in for com.wuhenzhizao.titlebar.widget.CommonTitleBar (titlebar library, not served): a title bar with a left,
// centre and right part (text, image button, search box or custom layout, chosen by XML attributes), an optional
// status bar strip and a bottom line; clicks are reported to an OnTitleBarListener with an ACTION_* code.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;

public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {

    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;
    public static final int ACTION_SEARCH_SUBMIT = 6;
    public static final int ACTION_SEARCH_DELETE = 8;
    public static final int ACTION_CENTER_TEXT = 9;

    private static final int TYPE_NONE = 0;
    private static final int TYPE_TEXT = 1;
    /** Image button on the sides, search box in the centre. */
    private static final int TYPE_BUTTON_OR_SEARCH = 2;
    private static final int TYPE_CUSTOM = 3;

    private View mStatusBar;
    private RelativeLayout mMainBar;
    private View mBottomLine;

    private TextView mLeftTextView;
    private ImageButton mLeftImageButton;
    private View mLeftCustomView;
    private TextView mCenterTextView;
    private EditText mCenterSearchEditText;
    private View mCenterCustomView;
    private TextView mRightTextView;
    private ImageButton mRightImageButton;
    private View mRightCustomView;

    private OnTitleBarListener mListener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        int barColor = a.getColor(R.styleable.CommonTitleBar_titleBarColor, Color.WHITE);
        setBackgroundColor(barColor);

        if (a.getBoolean(R.styleable.CommonTitleBar_fillStatusBar, false)) {
            mStatusBar = new View(context);
            mStatusBar.setId(View.generateViewId());
            mStatusBar.setBackgroundColor(a.getColor(R.styleable.CommonTitleBar_statusBarColor, barColor));
            addView(mStatusBar, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(context)));
        }

        mMainBar = new RelativeLayout(context);
        mMainBar.setId(View.generateViewId());
        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                a.getDimensionPixelSize(R.styleable.CommonTitleBar_titleBarHeight, ScreenUtils.dp2PxInt(context, 48)));
        if (mStatusBar != null) {
            mainParams.addRule(BELOW, mStatusBar.getId());
        }
        addView(mMainBar, mainParams);

        mBottomLine = new View(context);
        mBottomLine.setBackgroundColor(a.getColor(R.styleable.CommonTitleBar_bottomLineColor, Color.parseColor("#DDDDDD")));
        mBottomLine.setVisibility(a.getBoolean(R.styleable.CommonTitleBar_showBottomLine, true) ? VISIBLE : GONE);
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, ScreenUtils.dp2PxInt(context, 0.5f)));
        lineParams.addRule(BELOW, mMainBar.getId());
        addView(mBottomLine, lineParams);

        initLeft(context, a);
        initRight(context, a);
        initCenter(context, a);
        a.recycle();
    }

    private void initLeft(Context context, TypedArray a) {
        int type = a.getInt(R.styleable.CommonTitleBar_leftType, TYPE_BUTTON_OR_SEARCH);
        if (type == TYPE_TEXT) {
            mLeftTextView = newText(context, a.getText(R.styleable.CommonTitleBar_leftText),
                    a.getColorStateList(R.styleable.CommonTitleBar_leftTextColor),
                    a.getDimension(R.styleable.CommonTitleBar_leftTextSize, spToPx(15)));
            int drawable = a.getResourceId(R.styleable.CommonTitleBar_leftDrawable, 0);
            if (drawable != 0) {
                mLeftTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
                mLeftTextView.setCompoundDrawablePadding(a.getDimensionPixelSize(R.styleable.CommonTitleBar_leftDrawablePadding, 0));
            }
            mLeftTextView.setOnClickListener(this);
            addSide(mLeftTextView, true);
        } else if (type == TYPE_BUTTON_OR_SEARCH) {
            mLeftImageButton = newImageButton(context, a.getResourceId(R.styleable.CommonTitleBar_leftImageResource,
                    androidx.appcompat.R.drawable.abc_ic_ab_back_material));
            addSide(mLeftImageButton, true);
        } else if (type == TYPE_CUSTOM) {
            mLeftCustomView = inflateCustom(a.getResourceId(R.styleable.CommonTitleBar_leftCustomView, 0));
            if (mLeftCustomView != null) {
                addSide(mLeftCustomView, true);
            }
        }
    }

    private void initRight(Context context, TypedArray a) {
        int type = a.getInt(R.styleable.CommonTitleBar_rightType, TYPE_NONE);
        if (type == TYPE_TEXT) {
            mRightTextView = newText(context, a.getText(R.styleable.CommonTitleBar_rightText),
                    a.getColorStateList(R.styleable.CommonTitleBar_rightTextColor),
                    a.getDimension(R.styleable.CommonTitleBar_rightTextSize, spToPx(15)));
            mRightTextView.setOnClickListener(this);
            addSide(mRightTextView, false);
        } else if (type == TYPE_BUTTON_OR_SEARCH) {
            mRightImageButton = newImageButton(context, a.getResourceId(R.styleable.CommonTitleBar_rightImageResource, 0));
            addSide(mRightImageButton, false);
        } else if (type == TYPE_CUSTOM) {
            View custom = inflateCustom(a.getResourceId(R.styleable.CommonTitleBar_rightCustomView, 0));
            if (custom != null) {
                setRightView(custom);
            }
        }
    }

    private void initCenter(Context context, TypedArray a) {
        int type = a.getInt(R.styleable.CommonTitleBar_centerType, TYPE_TEXT);
        if (type == TYPE_TEXT) {
            mCenterTextView = newText(context, a.getText(R.styleable.CommonTitleBar_centerText),
                    a.getColorStateList(R.styleable.CommonTitleBar_centerTextColor),
                    a.getDimension(R.styleable.CommonTitleBar_centerTextSize, spToPx(18)));
            mCenterTextView.setSingleLine(true);
            mCenterTextView.setEllipsize(TextUtils.TruncateAt.END);
            mCenterTextView.setMaxWidth(ScreenUtils.getScreenWidth(context) * 3 / 5);
            mCenterTextView.setOnClickListener(this);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_IN_PARENT);
            mMainBar.addView(mCenterTextView, params);
        } else if (type == TYPE_BUTTON_OR_SEARCH) {
            mMainBar.addView(newSearchView(context, a.getText(R.styleable.CommonTitleBar_centerSearchHintText)), centerFillParams());
        } else if (type == TYPE_CUSTOM) {
            mCenterCustomView = inflateCustom(a.getResourceId(R.styleable.CommonTitleBar_centerCustomView, 0));
            if (mCenterCustomView != null) {
                mMainBar.addView(mCenterCustomView, centerFillParams());
            }
        }
    }

    /** Search box: a search icon, the text field (search key submits) and a delete button shown while there is text. */
    private View newSearchView(Context context, CharSequence hint) {
        int pad = ScreenUtils.dp2PxInt(context, 8);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(pad, 0, pad, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F0F0F0"));
        bg.setCornerRadius(ScreenUtils.dp2PxInt(context, 16));
        box.setBackground(bg);

        ImageView searchIcon = new ImageView(context);
        searchIcon.setImageResource(android.R.drawable.ic_menu_search);
        int icon = ScreenUtils.dp2PxInt(context, 20);
        box.addView(searchIcon, new LinearLayout.LayoutParams(icon, icon));

        mCenterSearchEditText = new EditText(context);
        mCenterSearchEditText.setBackground(null);
        mCenterSearchEditText.setSingleLine(true);
        mCenterSearchEditText.setHint(hint);
        mCenterSearchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mCenterSearchEditText.setPadding(pad, 0, pad, 0);
        mCenterSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        box.addView(mCenterSearchEditText, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        final ImageView delete = new ImageView(context);
        delete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        delete.setVisibility(GONE);
        box.addView(delete, new LinearLayout.LayoutParams(icon, icon));
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListener(v, ACTION_SEARCH_DELETE, null);
            }
        });
        mCenterSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                delete.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
        mCenterSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {
                    notifyListener(v, ACTION_SEARCH_SUBMIT, v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        return box;
    }

    private TextView newText(Context context, CharSequence text, ColorStateList color, float sizePx) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextColor(color != null ? color : ColorStateList.valueOf(Color.parseColor("#333333")));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        int pad = ScreenUtils.dp2PxInt(context, 12);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    private ImageButton newImageButton(Context context, int resId) {
        ImageButton button = new ImageButton(context);
        button.setBackgroundColor(Color.TRANSPARENT);
        if (resId != 0) {
            button.setImageResource(resId);
        }
        int pad = ScreenUtils.dp2PxInt(context, 12);
        button.setPadding(pad, 0, pad, 0);
        button.setOnClickListener(this);
        return button;
    }

    private View inflateCustom(int layoutId) {
        return layoutId == 0 ? null : LayoutInflater.from(getContext()).inflate(layoutId, mMainBar, false);
    }

    /** Adds a side view, vertically centred against the left or right edge of the bar. */
    private void addSide(View view, boolean left) {
        if (view.getId() == NO_ID) {
            view.setId(View.generateViewId());
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        LayoutParams params = lp instanceof LayoutParams ? (LayoutParams) lp
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(left ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        mMainBar.addView(view, params);
    }

    /** Centre views that fill the room between the left and right parts. */
    private LayoutParams centerFillParams() {
        int margin = ScreenUtils.dp2PxInt(getContext(), 8);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp2PxInt(getContext(), 32));
        params.addRule(CENTER_VERTICAL);
        View left = getLeftView();
        View right = getRightView();
        if (left != null) {
            params.addRule(RIGHT_OF, left.getId());
        } else {
            params.leftMargin = margin;
        }
        if (right != null) {
            params.addRule(LEFT_OF, right.getId());
        } else {
            params.rightMargin = margin;
        }
        return params;
    }

    private View getLeftView() {
        return mLeftTextView != null ? mLeftTextView : mLeftImageButton != null ? mLeftImageButton : mLeftCustomView;
    }

    private View getRightView() {
        return mRightTextView != null ? mRightTextView : mRightImageButton != null ? mRightImageButton : mRightCustomView;
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private void notifyListener(View v, int action, String extra) {
        if (mListener != null) {
            mListener.onClicked(v, action, extra);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mLeftTextView) {
            notifyListener(v, ACTION_LEFT_TEXT, null);
        } else if (v == mLeftImageButton) {
            notifyListener(v, ACTION_LEFT_BUTTON, null);
        } else if (v == mRightTextView) {
            notifyListener(v, ACTION_RIGHT_TEXT, null);
        } else if (v == mRightImageButton) {
            notifyListener(v, ACTION_RIGHT_BUTTON, null);
        } else if (v == mCenterTextView) {
            notifyListener(v, ACTION_CENTER_TEXT, null);
        }
    }

    /** Replaces whatever the right part held with the given view (it gets RelativeLayout params). */
    public void setRightView(View rightView) {
        View old = getRightView();
        if (old != null) {
            mMainBar.removeView(old);
        }
        mRightTextView = null;
        mRightImageButton = null;
        mRightCustomView = rightView;
        addSide(rightView, false);
    }

    public void setListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    /** Colours the status bar strip (present when fillStatusBar is set). */
    public void setStatusBarColor(int color) {
        if (mStatusBar != null) {
            mStatusBar.setBackgroundColor(color);
        }
    }

    public TextView getLeftTextView() {
        return mLeftTextView;
    }

    public ImageButton getLeftImageButton() {
        return mLeftImageButton;
    }

    public View getLeftCustomView() {
        return mLeftCustomView;
    }

    public TextView getCenterTextView() {
        return mCenterTextView;
    }

    public EditText getCenterSearchEditText() {
        return mCenterSearchEditText;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    /**
     * Screens that share one layout ask for a right image button where it declares a right text
     * (the web page layout): the button is then made on first use, at the right edge.
     */
    public ImageButton getRightImageButton() {
        if (mRightImageButton == null && mRightCustomView == null) {
            mRightImageButton = newImageButton(getContext(), 0);
            addSide(mRightImageButton, false);
        }
        return mRightImageButton;
    }

    public View getRightCustomView() {
        return mRightCustomView;
    }

    public View getBottomLine() {
        return mBottomLine;
    }

    public interface OnTitleBarListener {
        /**
         * @param action one of the ACTION_* codes
         * @param extra  the search text for ACTION_SEARCH_SUBMIT, otherwise null
         */
        void onClicked(View v, int action, String extra);
    }
}
