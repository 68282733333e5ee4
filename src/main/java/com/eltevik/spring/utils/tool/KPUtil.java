package com.eltevik.spring.utils.tool;

import android.view.View;
import android.widget.ImageView;

import com.eltevik.spring.R;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

/**
 * Switching between the soft keyboard and the emoji panel.
 */
public class KPUtil {

    /**
     * Tapping switchView toggles between the keyboard (for focusView) and panel, so the two never
     * show at once; switchView shows the keyboard icon while the panel is up and the emoji icon
     * while typing.
     */
    public static void KPSwitch(View panel, ImageView switchView, View focusView) {
        KPSwitchConflictUtil.attach(panel, switchView, focusView, (view, switchToPanel) -> {
            if (switchToPanel) {
                focusView.clearFocus();
                switchView.setImageResource(R.drawable.rt_keyboard);
            } else {
                focusView.requestFocus();
                switchView.setImageResource(R.drawable.rt_emotion);
            }
        });
    }
}
