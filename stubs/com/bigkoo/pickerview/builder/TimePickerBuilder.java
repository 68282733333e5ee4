// Stand-in for Android-PickerView's com.bigkoo.pickerview.builder.TimePickerBuilder (library not served).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {

    final Context mContext;
    final OnTimeSelectListener mListener;
    boolean[] mType = {true, true, true, false, false, false};
    boolean mCenterLabel = true;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** Which of year, month, day, hour, minute, second get a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        mType = type;
        return this;
    }

    /** True shows each unit once beside its wheel; false writes it into every wheel value. */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        mCenterLabel = centerLabel;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mContext, mListener, mType, mCenterLabel);
    }
}
