package com.eltevik.spring.views;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog for video work (joining, transcoding, cutting): a bar from 0 to 100 with the
 * word 处理中. Cancelling it with back calls its cancel listener, which stops the work.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setMax(100);
        setMessage("处理中...");
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        setProgress(0);
        super.show();
    }
}
