/*
 * Builds a PopupWindow with exactly two text choices that drops down below an anchor view. Tapping
 * a choice colours it blue and the other one in the main text colour, closes the popup, and then
 * passes the tapped view to one listener that can be replaced. The popup and its views are created
 * once in the constructor and reused by every show, so the last highlight stays visible.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

import com.allen.library.SuperTextView;
import com.eltevik.spring.R;

import java.util.List;

import java8.util.Objects;

public class PinnerPopWondw {

    private Context context;
    private final PopupWindow popWindowWrapper;
    private final View popVeiw;

    /**
     * A no-op default, so item taps that come before setOnClickListener do not reach a null
     * listener.
     */
    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    private int currentCheckedIndex = 0;

    public PinnerPopWondw(Context context, List<String> str) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(str);


        // Exactly two labels are required: index 0 goes to newSt and index 1 to hotSt.
        if (str.size() != 2) {
            throw new RuntimeException("str 只能塞俩");
        }

        this.context = context;
        popVeiw = LayoutInflater.from(context).inflate(R.layout.wonderful_detail_pop_window, null);
        popWindowWrapper = new PopupWindow(popVeiw, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindowWrapper.update();
        //设置popupwindow的弹出模式
        popWindowWrapper.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindowWrapper.setTouchable(true);
        //外部点击弹窗消失
        popWindowWrapper.setOutsideTouchable(true);
        popWindowWrapper.setFocusable(true);


        SuperTextView newSt = popVeiw.findViewById(R.id.newSt);
        SuperTextView hotSt = popVeiw.findViewById(R.id.hotSt);


        newSt.setCenterString(str.get(0));
        hotSt.setCenterString(str.get(1));

        // The popup is dismissed before the callback runs. The listener can compare the received
        // view's id with R.id.newSt or R.id.hotSt to tell which choice was made.
        newSt.setOnClickListener(v -> {
            hotSt.setCenterTextColor(context.getResources().getColor(R.color.main_text_color));
            newSt.setCenterTextColor(context.getResources().getColor(R.color.bluecolor));
            popWindowWrapper.dismiss();
            onItemClickListener.onClick(v);

        });

        hotSt.setOnClickListener(v -> {
            hotSt.setCenterTextColor(context.getResources().getColor(R.color.bluecolor));
            newSt.setCenterTextColor(context.getResources().getColor(R.color.main_text_color));
            popWindowWrapper.dismiss();
            onItemClickListener.onClick(v);

        });

    }

    public PopupWindow getPopWindowWrapper() {
        return popWindowWrapper;
    }


    public void show(View parent) {
        // Shows the popup below the anchor with zero offsets.
        PopupWindowCompat.showAsDropDown(popWindowWrapper, parent, 0, 0, Gravity.BOTTOM);
    }

    /**
     * Replaces the default. The field is read at click time, so it can be set after construction.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onItemClickListener = onClickListener;
    }
}
