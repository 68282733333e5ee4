// Stand-in for YImagePicker's com.ypx.imagepicker.utils.PSingleMediaScanner (library not served).
package com.ypx.imagepicker.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class PSingleMediaScanner {

    public interface ScanListener {
        /** Called on a background thread once the file is scanned. */
        void onScanFinish();
    }

    /** Has the media scanner (re)read one file so galleries list it; listener may be null. */
    public static void refresh(Context context, String path, final ScanListener listener) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, (p, uri) -> {
            if (listener != null) listener.onScanFinish();
        });
    }
}
