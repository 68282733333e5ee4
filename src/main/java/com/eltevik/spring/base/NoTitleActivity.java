/*
 * Base activity with no window title that keeps text at the standard font scale and can draw the
 * whole window in grayscale. onCreate reads the grayscale choice from a shared preference. The
 * font scale is pinned in attachBaseContext on releases above API 24 and in getResources on API 24
 * and below.
 */
package com.eltevik.spring.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.eltevik.spring.utils.tool.SharedPreferenceUtils;

public abstract class NoTitleActivity extends Activity {//不带标题和不带底部导航的界面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //国家哀悼日灰色
        int qi_yi_theme_type = (int) SharedPreferenceUtils.getData(this.getSharedPreferences("common_sp", Context.MODE_PRIVATE), "qi_yi_theme_type", 1);
        // The default of 1, used when the preference is unset, matches neither branch, so no
        // filter is applied. A value of 2 sets saturation 0 (gray), and 0 sets saturation 1
        // (normal colour).
        if (qi_yi_theme_type == 2) {
            //国家哀悼日灰色
            mourningTheme(0);
        } else if (qi_yi_theme_type == 0) {
            //正常颜色
            mourningTheme(1);
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //Android 7.0不支持
        if (Build.VERSION.SDK_INT<=24&&res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            newConfig.fontScale = 1;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Above API 24, the incoming configuration's fontScale is forced to 1 before the context
        // is attached, so resources resolve at the standard scale.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            //7.0不支持
            Configuration configuration = newBase.getResources().getConfiguration();
            configuration.fontScale = 1;  //0.85 小 ， 1standard，1.15 大 ，1.3很大
            super.attachBaseContext(newBase.createConfigurationContext(configuration));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * @param type 0 为灰色 1为非灰色
     */
    public void mourningTheme(int type) {
        Paint mPaint = new Paint();
        ColorMatrix mColorMatrix = new ColorMatrix();
        mColorMatrix.setSaturation(type);
        mPaint.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
        // A hardware layer with a saturation filter on the decor view recolours everything drawn
        // in the window. Saturation 1 leaves colours unchanged.
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, mPaint);
    }

}
