// Stand-in for YImagePicker's WeChat-style bottom bar (library not served): the "original" box,
// shown only when the pick offers originals.
package com.ypx.imagepicker.views.wx;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.eltevik.spring.R;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.utils.PViewSizeUtils;
import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.base.PickerControllerView;

import java.util.ArrayList;

public class WXBottomBar extends PickerControllerView {

    private final CheckBox mOriginal;

    public WXBottomBar(Context context) {
        super(context);
        setBackgroundColor(0xF0303030);
        int pad = PViewSizeUtils.dp(context, 12);
        setPadding(pad, pad / 2, pad, pad / 2);
        mOriginal = new CheckBox(context);
        mOriginal.setText(R.string.picker_str_original);
        mOriginal.setTextColor(0xFFFFFFFF);
        addView(mOriginal);
    }

    @Override
    public void refresh(ArrayList<ImageItem> selectedList, final BaseSelectConfig selectConfig, PickerUiConfig uiConfig) {
        setVisibility(selectConfig.isShowOriginal() ? VISIBLE : GONE);
        mOriginal.setOnCheckedChangeListener(null);
        mOriginal.setChecked(selectConfig.isDefaultOriginal());
        mOriginal.setOnCheckedChangeListener((button, checked) -> selectConfig.setDefaultOriginal(checked));
    }

    @Override
    public View getCanClickToCompleteView() {
        return null;
    }

    @Override
    public View getCanClickToCancelView() {
        return null;
    }
}
