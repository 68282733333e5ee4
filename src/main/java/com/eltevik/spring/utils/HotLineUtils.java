/*
 * Shows a non-cancelable dialog with a hotline number. Tapping the number either places the call
 * directly or requests CALL_PHONE. The dialog is closed before either path, and the cancel button
 * only closes it.
 */
package com.eltevik.spring.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.eltevik.spring.R;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;

public final class HotLineUtils {

    /**
     * A null context returns quietly, while a null or empty phone shows a toast instead of the
     * dialog.
     */
    public static void clickHotLine(final Context context, final String phone){
        if (context == null) {
            return;
        }

        if(phone == null || phone.isEmpty()){
            ToastUtils.showCustomeShortToast("暂无栏目热线");
            return;
        }

        final Dialog hostDialog = DialogUtil.customDialogWithLayout(context, R.layout.layout_hostline, -1, false);
        hostDialog.setCancelable(false);
        hostDialog.show();

        TextView tvDailPhone = hostDialog.findViewById(R.id.tv_dail_phone);
        tvDailPhone.setText(phone);
        tvDailPhone.setOnClickListener(v -> {
            hostDialog.cancel();
            // On Android, ACTION_CALL needs CALL_PHONE granted to start. Without it, the
            // permission is requested instead of dialing.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                applyPermission(context);
            } else {
                //用intent启动拨打电话
                context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
            }
        });

        hostDialog.findViewById(R.id.tv_hostline_cancel)
                .setOnClickListener(v -> hostDialog.cancel());

    }

    private static void applyPermission(Context context) {
        // context must be an Activity for this cast. Request code 8 identifies this request when
        // its result is delivered to that Activity.
        ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.CALL_PHONE}, 8);
    }

}
