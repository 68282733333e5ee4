// Stand-in for YImagePicker's com.ypx.imagepicker.views.wx.WXItemView (library not served).
package com.ypx.imagepicker.views.wx;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.utils.PViewSizeUtils;
import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.base.PickerItemView;

import java.util.Locale;

/**
 * Grid cell in WeChat style: the thumbnail, a dimming mask and a numbered circle in the theme
 * colour when selected, an empty circle otherwise, and the length of videos.
 */
public class WXItemView extends PickerItemView {

    private final ImageView mImage;
    private final View mMask;
    private final TextView mIndex;
    private final TextView mDuration;

    public WXItemView(Context context) {
        super(context);
        int gap = PViewSizeUtils.dp(context, 1);
        setPadding(gap, gap, gap, gap);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMask = new View(context);
        mMask.setBackgroundColor(0x66000000);
        addView(mMask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = PViewSizeUtils.dp(context, 22);
        mIndex = new TextView(context);
        mIndex.setGravity(Gravity.CENTER);
        mIndex.setTextColor(Color.WHITE);
        mIndex.setTextSize(12);
        LayoutParams indexLp = new LayoutParams(size, size, Gravity.TOP | Gravity.END);
        indexLp.setMargins(0, gap * 6, gap * 6, 0);
        addView(mIndex, indexLp);
        mDuration = new TextView(context);
        mDuration.setTextColor(Color.WHITE);
        mDuration.setTextSize(12);
        mDuration.setShadowLayer(2, 0, 0, Color.BLACK);
        LayoutParams durationLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        durationLp.setMargins(gap * 6, 0, 0, gap * 4);
        addView(mDuration, durationLp);
    }

    @Override
    public void bindData(ImageItem item, int selectIndex, int maxWidth, IPickerPresenter presenter, PickerUiConfig uiConfig) {
        presenter.displayImage(mImage, item, maxWidth, "image/gif".equals(item.getMimeType()));
        boolean selected = selectIndex >= 0;
        mMask.setVisibility(selected ? VISIBLE : GONE);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        if (selected) {
            circle.setColor(uiConfig.getThemeColor());
        } else {
            circle.setColor(0x33000000);
            circle.setStroke(PViewSizeUtils.dp(getContext(), 1), Color.WHITE);
        }
        mIndex.setBackground(circle);
        mIndex.setText(selected ? String.valueOf(selectIndex + 1) : "");
        mIndex.setVisibility(VISIBLE);
        long seconds = item.duration / 1000;
        mDuration.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        mDuration.setVisibility(item.isVideo() ? VISIBLE : GONE);
    }

    @Override
    public void bindCamera() {
        mImage.setScaleType(ImageView.ScaleType.CENTER);
        mImage.setImageResource(android.R.drawable.ic_menu_camera);
        mMask.setVisibility(GONE);
        mIndex.setVisibility(GONE);
        mDuration.setVisibility(GONE);
    }
}
