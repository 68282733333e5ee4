package com.eltevik.spring.base;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet whose container is transparent, so the rounded top of the sheet's own layout shows.
 * Added into a container instead of shown, it works as a plain fragment.
 */
public class BaseBottomSheetDialog extends BottomSheetDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (sheet != null) {
                sheet.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}
