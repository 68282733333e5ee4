/*
 * Shows a full-screen popup with a grid of modules and lets the user pick one. Tapping a cell sets
 * that entry's selected flag and clears the flag on the entry at the index given to the
 * constructor. It then redraws the grid, posts an IndexTitleEvent with the tapped position on the
 * default EventBus, and dismisses. While the popup exists, the owning activity's window alpha is
 * dropped to 0.5, and the dismiss listener sets it back to 1.
 */
package com.eltevik.spring.activities.subject.views;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.subject.adapters.PopupTitleAdapter;
import com.eltevik.spring.activities.subject.beans.ModulesBean;
import com.eltevik.spring.events.IndexTitleEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TitlePopupWindow extends PopupWindow {
    private View view;
    private OnTitlePopItemClickListener onTitlePopItemClick = null;
    private PopupTitleAdapter mPopupTitleAdapter;
    private static final String TAG = "SharePopupWindow";

    private AppCompatActivity appCompatActivity;

    public TitlePopupWindow(AppCompatActivity activity, List<ModulesBean> moduleList, int index) {

        // 获取LayoutInflater实例
        this.appCompatActivity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // 把XML定义的View转换成View实例
        view = inflater.inflate(R.layout.special_popup, null);

        // With an empty list the constructor stops here, before the content view, size, focus, dim
        // and dismiss listener are set, so the window has no content.
        if (moduleList.isEmpty()) return;
        // 从Pop布局中获取关闭按钮并设置监听器
        TextView tvPopupClose = view.findViewById(R.id.iv_popup_title);

        // 从Pop布局中获取GridView并设置Adapter
        GridView popWayGridView = view.findViewById(R.id.grid_view);

        tvPopupClose.setOnClickListener(v -> dismiss());

        //适配器
        if (mPopupTitleAdapter == null) {
            // The adapter wraps the same list the click handler changes, so notifyDataSetChanged
            // redraws the new selection flags.
            mPopupTitleAdapter = new PopupTitleAdapter(activity, moduleList);
            // 设置GridView的Adapter
            popWayGridView.setAdapter(mPopupTitleAdapter);
        } else {
            mPopupTitleAdapter.notifyDataSetChanged();
        }

        popWayGridView.setOnItemClickListener((parent, view1, position, id) -> {
            Log.d(TAG, "onItemClick: "+position);
            Log.d(TAG, "onItemSelected: "+position);
            // The flag on the tapped entry is set before the flag at index is cleared, and the
            // list is changed in place, so callers holding it see the new state.
            moduleList.get(position).setSelected(true);
            moduleList.get(index).setSelected(false);
            mPopupTitleAdapter.notifyDataSetChanged();
            // Subscribers get the tapped position, not the module itself, and must map it back to
            // the list they passed in.
            EventBus.getDefault().post(new IndexTitleEvent(position, true));
            dismiss();
        });
        // The dim is applied at construction time, not when the popup is shown, so a popup that is
        // built but never shown leaves the window at 0.5.
        backgroundAlpha(0.5f, activity);//动态修改背景透明度
        setOutsideTouchable(true);
        // 监听回复背景透明度（关闭弹窗的时候恢复）
        setOnDismissListener(() -> backgroundAlpha(1f, activity));

        // 设置PopupWindow的View
        setContentView(view);
        // 设置PopupWindow弹窗宽高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow是否能获取焦点
        setFocusable(true);
        // 设置PopupWindow背景
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

    }

    public void onTitlePopItemClick(OnTitlePopItemClickListener onTitlePopItemClick) {
        this.onTitlePopItemClick = onTitlePopItemClick;
    }

    public interface OnTitlePopItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha  背景透明度
     * @param activity 所在的Activity
     */
    public void backgroundAlpha(float bgAlpha, AppCompatActivity activity) {
        // Changes the activity window's alpha and marks it to dim behind, then applies the changed
        // attributes again, because editing the LayoutParams alone has no effect until
        // setAttributes runs. FLAG_DIM_BEHIND is added on both the 0.5 and 1 calls and is never
        // cleared here.
        final WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(layoutParams);
    }
}
