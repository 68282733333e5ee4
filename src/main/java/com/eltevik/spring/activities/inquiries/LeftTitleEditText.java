/*
 * Compound view that places a title label beside an EditText, both set up from attributes of the
 * LeftTitleEditText styleable. Each constructor first reads the attributes in initTypeValue, then
 * inflates the layout into itself and applies them in initView. That order matters because
 * initView reads the fields that initTypeValue fills. getEditTextContent returns whatever the user
 * has typed.
 */
package com.eltevik.spring.activities.inquiries;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevik.spring.R;

/**
 * 带有左标题的EditText
 */
public class LeftTitleEditText extends RelativeLayout {


    private String mLeftTitle;
    private int mMaxLines;
    private int mMinLines;
    private int mMaxLength;
    private int mInputType;
    private String mHintStr;
    private EditText mEditText;

    /**
     * This constructor has no attribute set, so title and hint stay null and the numeric fields
     * take the defaults from initTypeValue when initView applies them.
     */
    public LeftTitleEditText(Context context) {
        super(context);
        initTypeValue(context, null);
        initView(context);
    }

    public LeftTitleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeValue(context, attrs);
        initView(context);

    }

    public LeftTitleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeValue(context, attrs);
        initView(context);
    }

    private void initTypeValue(Context context, AttributeSet attrs) {
        // With null attrs every lookup falls back to its default below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LeftTitleEditText);
        // Values are read by index within the styleable: 0 input type, 1 title, 2 max length, 3
        // max lines, 4 min lines and 5 hint. The defaults are 100 max lines, 1 min line, 5000
        // characters and InputType.TYPE_NULL.
        mLeftTitle = typedArray.getString(1);
        mHintStr = typedArray.getString(5);
        mMaxLines = typedArray.getInteger(3, 100);
        mMinLines = typedArray.getInteger(4, 1);
        mMaxLength = typedArray.getInteger(2, 5000);
        mInputType = typedArray.getInt(0, InputType.TYPE_NULL);
        // Recycled once all values are copied into fields, so the array is not used after this.
        typedArray.recycle();
    }

    private void initView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated children become children of this RelativeLayout
        // and the findViewById calls below find them.
        inflater.inflate(R.layout.left_title_eidt_text, this, true);
        TextView tvEditTitle = findViewById(R.id.tvLeftTitleEditTitle);
        mEditText = findViewById(R.id.etLeftTitleEdit);
        tvEditTitle.setText(mLeftTitle);
        mEditText.setHint(mHintStr);
        mEditText.setMaxLines(mMaxLines);
        mEditText.setMinLines(mMinLines);
        // Replaces any filters set in the layout with a single length cap of mMaxLength
        // characters.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        mEditText.setInputType(mInputType);
    }

    public String getEditTextContent() {
        // Returns the current text as a String, which is empty when nothing has been typed.
        return mEditText.getText().toString();
    }
}
