// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnTimeSelectListener (library not served).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** Called when the user confirms; v is the view the picker was shown for, or null. */
    void onTimeSelect(Date date, View v);
}
