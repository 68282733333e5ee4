// Stand-in for YImagePicker's WeChat-style title bar (library not served): close, title and the
// done button with the selection count.
package com.ypx.imagepicker.views.wx;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.utils.PViewSizeUtils;
import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.base.PickerControllerView;

import java.util.ArrayList;

public class WXTitleBar extends PickerControllerView {

    private final TextView mClose;
    private final TextView mComplete;

    public WXTitleBar(Context context) {
        super(context);
        int pad = PViewSizeUtils.dp(context, 12);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, 0, pad, 0);
        mClose = new TextView(context);
        mClose.setText("\u2715");
        mClose.setTextSize(18);
        mClose.setTextColor(0xFF333333);
        mClose.setPadding(0, pad, pad, pad);
        row.addView(mClose);
        TextView title = new TextView(context);
        title.setText(R.string.picker_str_title);
        title.setTextSize(17);
        title.setTextColor(0xFF333333);
        row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mComplete = new TextView(context);
        mComplete.setTextColor(0xFFFFFFFF);
        mComplete.setPadding(pad, pad / 2, pad, pad / 2);
        row.addView(mComplete);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, PViewSizeUtils.dp(context, 50)));
    }

    @Override
    public void refresh(ArrayList<ImageItem> selectedList, BaseSelectConfig selectConfig, PickerUiConfig uiConfig) {
        setBackgroundColor(uiConfig.getStatusBarColor());
        GradientDrawable background = new GradientDrawable();
        background.setColor(uiConfig.getThemeColor());
        background.setCornerRadius(PViewSizeUtils.dp(getContext(), 4));
        boolean any = !selectedList.isEmpty();
        background.setAlpha(any ? 255 : 110);
        mComplete.setBackground(background);
        mComplete.setEnabled(any);
        mComplete.setText(getContext().getString(R.string.picker_str_complete_count, selectedList.size(), selectConfig.getMaxCount()));
    }

    @Override
    public View getCanClickToCompleteView() {
        return mComplete;
    }

    @Override
    public View getCanClickToCancelView() {
        return mClose;
    }
}
