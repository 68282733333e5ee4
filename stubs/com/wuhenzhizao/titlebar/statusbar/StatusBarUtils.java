// Stand-in for com.wuhenzhizao.titlebar.statusbar.StatusBarUtils (titlebar library, not served): status and
// navigation bar queries.
package com.wuhenzhizao.titlebar.statusbar;

import android.content.Context;
import android.content.res.Resources;

public class StatusBarUtils {

    /** Whether the device shows an on-screen navigation bar, as the system configuration says. */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }
}
