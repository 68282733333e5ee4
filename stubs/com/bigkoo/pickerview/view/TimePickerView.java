// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView (library not
// served): a bottom dialog of NumberPickers for the date and time fields chosen by the builder.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.eltevik.spring.R;

import java.util.Calendar;

/**
 * Wheels start at the current time. Years run from {@link #START_YEAR} to {@link #END_YEAR}, and
 * the day wheel follows the chosen year and month. Fields without a wheel keep the current
 * time's value.
 */
public class TimePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Dialog mDialog;
    private final Calendar mCalendar = Calendar.getInstance();
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private final String[] mLabels;
    private final boolean mCenterLabel;

    public TimePickerView(Context context, final OnTimeSelectListener listener, boolean[] type, boolean centerLabel) {
        mCenterLabel = centerLabel;
        mLabels = context.getResources().getStringArray(R.array.pickerview_time_labels);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context, null, android.R.attr.borderlessButtonStyle);
        cancel.setText(R.string.pickerview_cancel);
        cancel.setOnClickListener(v -> mDialog.dismiss());
        Button submit = new Button(context, null, android.R.attr.borderlessButtonStyle);
        submit.setText(R.string.pickerview_submit);
        submit.setOnClickListener(v -> {
            mDialog.dismiss();
            if (listener != null) listener.onTimeSelect(mCalendar.getTime(), null);
        });
        bar.addView(cancel);
        bar.addView(new TextView(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= type.length || !type[i]) continue;
            final int field = FIELDS[i];
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                // The day is parked on 1 while the field changes, so 31 January never rolls into
                // March, and is then cut to the new month's length.
                int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                mCalendar.set(Calendar.DAY_OF_MONTH, 1);
                mCalendar.set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                if (field != Calendar.DAY_OF_MONTH) {
                    mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
                updateRanges();
            });
            mWheels[i] = wheel;
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (centerLabel) {
                TextView label = new TextView(context);
                label.setText(mLabels[i]);
                wheels.addView(label);
            }
        }
        root.addView(wheels);
        updateRanges();

        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Sets each wheel's bounds and value from the calendar; the day bound depends on the month. */
    private void updateRanges() {
        if (mCalendar.get(Calendar.YEAR) < START_YEAR) mCalendar.set(Calendar.YEAR, START_YEAR);
        if (mCalendar.get(Calendar.YEAR) > END_YEAR) mCalendar.set(Calendar.YEAR, END_YEAR);
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = mWheels[i];
            if (wheel == null) continue;
            int field = FIELDS[i];
            int min = field == Calendar.YEAR ? START_YEAR : field == Calendar.MONTH || field == Calendar.DAY_OF_MONTH ? 1 : 0;
            int max = field == Calendar.YEAR ? END_YEAR : field == Calendar.MONTH ? 12 : mCalendar.getActualMaximum(field);
            // Displayed values must be cleared before the range shrinks, then set again to fit it.
            wheel.setDisplayedValues(null);
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            if (!mCenterLabel) {
                String[] shown = new String[max - min + 1];
                for (int v = min; v <= max; v++) shown[v - min] = v + mLabels[i];
                wheel.setDisplayedValues(shown);
            }
            int value = mCalendar.get(field);
            wheel.setValue(field == Calendar.MONTH ? value + 1 : value);
        }
    }

    public void show() {
        mDialog.show();
    }
}
