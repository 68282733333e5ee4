package com.eltevik.spring.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Simple confirmation dialogs.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * Shows title and message with a confirm and a cancel button. Only confirm calls listener,
     * with the button as the view; both buttons close the dialog.
     */
    public static void showConfirmDialog(Context context, String title, String message, String confirm, String cancel,
                                         View.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirm, null)
                .setNegativeButton(cancel, null)
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
