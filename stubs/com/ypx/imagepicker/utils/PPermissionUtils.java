// Stand-in for YImagePicker's com.ypx.imagepicker.utils.PPermissionUtils (library not served).
package com.ypx.imagepicker.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.eltevik.spring.R;

public class PPermissionUtils {

    private final Activity mActivity;

    private PPermissionUtils(Activity activity) {
        mActivity = activity;
    }

    public static PPermissionUtils create(Activity activity) {
        return new PPermissionUtils(activity);
    }

    /** Explains a denied permission and offers to open this app's settings page. */
    public void showSetPermissionDialog(String message) {
        new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton(R.string.picker_str_setting, (dialog, which) -> mActivity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mActivity.getPackageName(), null))))
                .setNegativeButton(R.string.picker_str_cancel, null)
                .show();
    }
}
