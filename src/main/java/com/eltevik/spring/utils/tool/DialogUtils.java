/*
 * Builds and shows DialogPlus pop-ups: bottom sheets that list clickable holders, and centred
 * prompts that run caller callbacks. Nearly every method creates a dialog on the top activity from
 * ActivityUtils, inflates one layout, finds its views by id, sets texts, and wires listeners that
 * run the caller's callback first and then dismiss. The two bottom-list builders and the grid
 * builder return the dialog without showing it. The centred prompts call show() themselves and
 * return nothing. A few prompts also write a boolean flag to SharedPreferences when the user makes
 * a choice.
 */
package com.eltevik.spring.utils.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.eltevik.spring.R;
import com.eltevik.spring.adapter.ResourceHolderAdapter;
import com.eltevik.spring.adapter.TextHolderAdapter;
import com.eltevik.spring.base.BaseWebActivity;
import com.eltevik.spring.bean.AbstractResourceHolder;
import com.eltevik.spring.bean.AbstractTextHolder;
import com.eltevik.spring.interfaces.JNTV;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Stateless helper; apart from the log tag, every member is static and each call builds a new
 * dialog, so nothing is shared between dialogs.
 */
public class DialogUtils {

    /**
     * Returns a bottom grid dialog that is created but not shown; the caller must call show() on
     * the result. spanCount sets the number of grid columns.
     */
    public static DialogPlus showBottomGridDialog(int spanCount, List<AbstractResourceHolder> holderBeans) {
        DialogPlus dialog = getDialogPlus();
        RecyclerView recyclerView = (RecyclerView) dialog.getHolderView().findViewById(R.id.dialogRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(ActivityUtils.getTopActivity(), spanCount));
        ResourceHolderAdapter adapter = new ResourceHolderAdapter(holderBeans);
        recyclerView.setAdapter(adapter);
        // Each tap runs the tapped holder's own onClick and then closes the sheet; long presses
        // are not consumed.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes holderBeans directly; this holds only because the adapter was
                // built from this same list.
                holderBeans.get(position).onClick(view);
                dialog.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Both listeners close the sheet, so a tap on the whole close view and a tap on its centre
        // text both dismiss it.
        SuperTextView closeStv = (SuperTextView) dialog.getHolderView().findViewById(R.id.closeStv);
        closeStv.setOnClickListener(v -> {
            dialog.dismiss();
        });
        closeStv.setCenterTvClickListener(() -> {
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * Shared base for the plain bottom sheets: the dialog_holder layout, pinned to the bottom,
     * created but not shown.
     */
    private static DialogPlus getDialogPlus() {
        return DialogPlus.newDialog(ActivityUtils.getTopActivity()).setContentHolder(new ViewHolder(R.layout.dialog_holder)).setGravity(Gravity.BOTTOM).create();
    }

    /**
     * Uses 3 as the default spanCount passed on to TextHolderAdapter.
     */
    public static DialogPlus showBottomListDialog(List<AbstractTextHolder> list) {
        return showBottomListDialog(list, 3);
    }

    /**
     * Same wiring as the grid variant, but the items are laid out in one vertical list; spanCount
     * goes only to the adapter, not to the layout manager.
     */
    public static DialogPlus showBottomListDialog(List<AbstractTextHolder> list, int spanCount) {

        DialogPlus dialog = getDialogPlus();
        RecyclerView recyclerView = (RecyclerView) dialog.getHolderView().findViewById(R.id.dialogRecyclerView);
        // Clears any padding the shared layout gives the list, so rows reach the edges of the
        // sheet.
        recyclerView.setPadding(0, 0, 0, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(ActivityUtils.getTopActivity()));
        TextHolderAdapter adapter = new TextHolderAdapter(spanCount, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Runs the holder's action before dismissing, so the action still runs while the
                // dialog is showing.
                list.get(position).onClick(view);
                dialog.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        SuperTextView closeStv = (SuperTextView) dialog.getHolderView().findViewById(R.id.closeStv);
        closeStv.setOnClickListener(v -> {
            dialog.dismiss();
        });
        closeStv.setCenterTvClickListener(() -> {
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * Log tag used by showImageDialog.
     */
    private static final String TAG = "DialogUtils";

    /**
     * Centred title-and-text card with a close icon and a more icon; tapping the more icon runs
     * onClickListener, then dismisses. A null listener would fail only when the more icon is
     * tapped.
     */
    public static void showDialog(String title, String brief, View.OnClickListener onClickListener) {
        DialogPlus dialog = DialogPlus.newDialog(ActivityUtils.getTopActivity()).setGravity(Gravity.CENTER).setContentHolder(new ViewHolder(R.layout.app_receiver_score_layout)).setContentBackgroundResource(android.R.color.transparent).create();
        dialog.show();
        TextView titleTv = dialog.getHolderView().findViewById(R.id.titleTv);
        TextView briefTv = dialog.getHolderView().findViewById(R.id.briefTv);
        titleTv.setText(title);
        briefTv.setText(brief);
        View dismissIv = dialog.getHolderView().findViewById(R.id.dismissIv);
        View moreIv = dialog.getHolderView().findViewById(R.id.moreIv);
        dismissIv.setOnClickListener(v -> {

            dialog.dismiss();

        });

        moreIv.setOnClickListener(v -> {

            onClickListener.onClick(v);

            dialog.dismiss();

        });

    }

    /**
     * Same card from a layout without the action, so only the close icon responds.
     */
    public static void showDialog(String title, String brief) {
        DialogPlus dialog = DialogPlus.newDialog(ActivityUtils.getTopActivity()).setGravity(Gravity.CENTER).setContentHolder(new ViewHolder(R.layout.app_receiver_score_no_click_layout)).setContentBackgroundResource(android.R.color.transparent).create();
        dialog.show();
        TextView titleTv = dialog.getHolderView().findViewById(R.id.titleTv);
        TextView briefTv = dialog.getHolderView().findViewById(R.id.briefTv);
        titleTv.setText(title);
        briefTv.setText(brief);
        View dismissIv = dialog.getHolderView().findViewById(R.id.dismissIv);
        View moreIv = dialog.getHolderView().findViewById(R.id.moreIv);
        dismissIv.setOnClickListener(v -> {

            dialog.dismiss();

        });

    }

    /**
     * Two-button confirmation on the top activity: cancel only dismisses, and yes, whose label is
     * yesTitle, runs the callback and then dismisses.
     */
    public static void showCancelYesDialog(String title, String yesTitle, View.OnClickListener onClickListener) {
        DialogPlus dialog = DialogPlus.newDialog(ActivityUtils.getTopActivity()).setGravity(Gravity.CENTER).setContentHolder(new ViewHolder(R.layout.app_no_score_layout)).setContentBackgroundResource(android.R.color.transparent).create();
        dialog.show();
        TextView titleTv = dialog.getHolderView().findViewById(R.id.titleTv);
        Button btnCancel = dialog.getHolderView().findViewById(R.id.bt_dialog_cancel);
        Button btnYes = dialog.getHolderView().findViewById(R.id.bt_dialog_yes);
        btnYes.setText(yesTitle);
        titleTv.setText(title);

        btnCancel.setOnClickListener(v -> {

            dialog.dismiss();

        });

        btnYes.setOnClickListener(v -> {

            onClickListener.onClick(v);

            dialog.dismiss();

        });

    }

    /**
     * Same confirmation as the overload above, but built on the given context rather than on the
     * top activity.
     */
    public static void showCancelYesDialog(Context context, String title, String yesTitle, View.OnClickListener onClickListener) {
        DialogPlus dialog = DialogPlus.newDialog(context).setGravity(Gravity.CENTER).setContentHolder(new ViewHolder(R.layout.app_no_score_layout)).setContentBackgroundResource(android.R.color.transparent).create();
        dialog.show();
        TextView titleTv = dialog.getHolderView().findViewById(R.id.titleTv);
        Button btnCancel = dialog.getHolderView().findViewById(R.id.bt_dialog_cancel);
        Button btnYes = dialog.getHolderView().findViewById(R.id.bt_dialog_yes);
        btnYes.setText(yesTitle);
        titleTv.setText(title);

        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        btnYes.setOnClickListener(v -> {
            onClickListener.onClick(v);
            dialog.dismiss();
        });

    }

    /**
     * Both buttons report back: cancel runs onClickListener and yes runs onClickListener1, each
     * followed by dismissal.
     */
    public static void showCancelYesDialog2(String title, String yesTitle,
                                            View.OnClickListener onClickListener,
                                            View.OnClickListener onClickListener1) {

        DialogPlus dialog = DialogPlus.newDialog(ActivityUtils.getTopActivity()).setGravity(Gravity.CENTER).setContentHolder(new ViewHolder(R.layout.dialog_yes_no_layout)).setContentBackgroundResource(android.R.color.transparent).create();
        dialog.show();
        TextView titleTv = dialog.getHolderView().findViewById(R.id.titleTv);
        Button btnCancel = dialog.getHolderView().findViewById(R.id.bt_dialog_cancel);
        Button btnYes = dialog.getHolderView().findViewById(R.id.bt_dialog_yes);

        btnYes.setText(yesTitle);
        titleTv.setText(title);

        // The cancel callback runs before dismiss, unlike showCancelYesDialog, where cancel only
        // closes.
        btnCancel.setOnClickListener(v -> {
            onClickListener.onClick(v);
            dialog.dismiss();
        });

        btnYes.setOnClickListener(v -> {
            onClickListener1.onClick(v);
            dialog.dismiss();
        });

    }

    /**
     * Title-only notice whose single button just closes it.
     */
    public static void showDialog(String title) {

        DialogPlus dialog = DialogPlus.newDialog(ActivityUtils.getTopActivity()).setGravity(Gravity.CENTER).setContentHolder(new ViewHolder(R.layout.app_title_dialog_layout)).setContentBackgroundResource(android.R.color.transparent).create();
        dialog.show();
        TextView titleTv = dialog.getHolderView().findViewById(R.id.titleTv);
        Button btnCancel = dialog.getHolderView().findViewById(R.id.bt_dialog_cancel);
        titleTv.setText(title);

        btnCancel.setOnClickListener(v -> {

            dialog.dismiss();

        });

    }

    /**
     * 礼物广告图弹框
     */
    public static void showImageDialog(Context context, String imageUrl, View.OnClickListener onClickListener) {
        // Logs each call before the dialog is built.
        Log.d(TAG, "showImageDialog: 显示礼物");

        // The dialog is created anew on each call, so the isShowing check runs against this new
        // instance.
        DialogPlus dialog = DialogPlus.newDialog(ActivityUtils.getTopActivity()).setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(R.layout.ad_dialog_layout)).setContentBackgroundResource(android.R.color.transparent).create();
        if (dialog.isShowing()) {
            return;
        }

        dialog.show();
        ImageView adImage = dialog.getHolderView().findViewById(R.id.iv_ad_image);
        Button btnClose = dialog.getHolderView().findViewById(R.id.bt_ad_close);

        // Loads imageUrl into the image view without a placeholder.
        LoadImageUtils.loadImageNoPlaceHolder(adImage, imageUrl);

        btnClose.setOnClickListener(v -> dialog.dismiss());

        // Tapping the image runs the callback and closes the dialog, while the close button only
        // dismisses.
        adImage.setOnClickListener(v -> {

            onClickListener.onClick(v);

            dialog.dismiss();

        });

    }


    /**
     * OPPO 通知权限提示框
     */
    public static void showOPPOPermisionDialog(Context context, View.OnClickListener onClickListener) {

        // Notification-permission prompt with a do-not-ask-again checkbox, a cancel button and a
        // go button.
        DialogPlus dialog = DialogPlus.newDialog(ActivityUtils.getTopActivity()).setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(R.layout.app_no_notification_permission_layout)).setContentBackgroundResource(android.R.color.transparent).create();
        if (dialog.isShowing()) {
            return;
        }

        dialog.show();
        CheckBox repeatPrompt = dialog.getHolderView().findViewById(R.id.checkBox_notification);
        Button btnCancel = dialog.getHolderView().findViewById(R.id.bt_dialog_permission_cancel);
        Button btnGo = dialog.getHolderView().findViewById(R.id.bt_dialog_permission_yes);

        //不再弹出处理
        btnCancel.setOnClickListener(v -> {

            // The flag is saved only when cancel is tapped with the box ticked; unticked cancels
            // and the go button leave preferences untouched.
            if (repeatPrompt.isChecked()) {
                //当用户选择不再弹出，则置为true
                SharedPreferences preferences = context.getSharedPreferences("PERMISSION_SETTING", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("OPPO_PERMISSION", true);
                // apply() writes asynchronously, so the flag is visible in memory at once but may
                // reach disk after the dialog is gone.
                editor.apply();
            }

            dialog.dismiss();

        });

        // The go button runs the callback and dismisses, ignoring the checkbox state.
        btnGo.setOnClickListener(v -> {

            onClickListener.onClick(v);

            dialog.dismiss();

        });

    }

    /**
     * 全屏引导弹框
     */
    public static void fullScreenDialog(Context context, View.OnClickListener onClickListener) {

        // No gravity is set here, unlike the other prompts, so the layout decides placement.
        DialogPlus dialog = DialogPlus.newDialog(ActivityUtils.getTopActivity())
                .setContentHolder(new ViewHolder(R.layout.app_full_screen_dialog_layout)).setContentBackgroundResource(android.R.color.transparent).create();
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();

        RelativeLayout rlMore = dialog.getHolderView().findViewById(R.id.rl_help_more);
        RelativeLayout rlGift = dialog.getHolderView().findViewById(R.id.rl_help_gift);

        ImageView ivKnown = dialog.getHolderView().findViewById(R.id.iv_help_know);
        ImageView ivGift = dialog.getHolderView().findViewById(R.id.iv_help_gift);
        ImageView ivMore = dialog.getHolderView().findViewById(R.id.iv_help_more);

        // Forces the more panel visible so the first tap on the know image always takes the branch
        // below.
        if (rlMore.getVisibility() == View.GONE) {
            rlMore.setVisibility(View.VISIBLE);
        }

        // One animation instance is started on both images, so they scale in step.
        ScaleAnimation enlargeAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.help_scale);

        ivKnown.startAnimation(enlargeAnimation);
        ivMore.startAnimation(enlargeAnimation);

        // A tap acts only while the more panel is visible; once it is hidden, further taps do
        // nothing.
        ivKnown.setOnClickListener((v) -> {

            // Hides the more panel and animates the gift image, saves the flag, runs the callback,
            // then dismisses, all in this order.
            if (rlMore.getVisibility() == View.VISIBLE) {
                rlMore.setVisibility(View.GONE);
                ivGift.startAnimation(enlargeAnimation);

                SharedPreferences preferences = context.getSharedPreferences("POINT_SHARED", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("HAS_CLICK", true);
                // commit() writes synchronously, so the flag is on disk before the callback runs.
                editor.commit();
                onClickListener.onClick(v);

                dialog.dismiss();

            }

        });

    }


    /**
     * 4G 网状态提示
     */
    public static void Network4GDialog(Context context, View.OnClickListener onClickListener) {

        // Network-state notice with two buttons that both call the same callback.
        DialogPlus dialog = DialogPlus.newDialog(ActivityUtils.getTopActivity()).setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(R.layout.app_4g_state_info_layout)).setContentBackgroundResource(android.R.color.transparent).create();
        if (dialog.isShowing()) {
            return;
        }

        dialog.show();

        Button btnCancel = dialog.getHolderView().findViewById(R.id.bt_4g_dialog_cancel);
        Button btnYes = dialog.getHolderView().findViewById(R.id.bt_4g_dialog_yes);

        // Both buttons pass their own view to the shared callback, so the caller can tell them
        // apart by the view it receives.
        btnCancel.setOnClickListener(v -> {

            onClickListener.onClick(v);

            dialog.dismiss();

        });

        btnYes.setOnClickListener(v -> {

            onClickListener.onClick(v);

            dialog.dismiss();

        });

    }

    /**
     * 软件服务使用说明
     */
    public static void appPolicyTipsDialog(Context context, View.OnClickListener onClickListener) {

        // setCancelable(false) stops the back key and outside taps from closing the dialog, so the
        // user must pick one of the two buttons.
        DialogPlus dialog = DialogPlus.newDialog(context).setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(R.layout.app_policy_layout)).setContentBackgroundResource(android.R.color.transparent).setCancelable(false).create();
        if (dialog.isShowing()) {
            return;
        }

        dialog.show();

        TextView policyTv = dialog.getHolderView().findViewById(R.id.tv_policy_content);
        Button btnCancel = dialog.getHolderView().findViewById(R.id.bt_4g_dialog_cancel);
        Button btnYes = dialog.getHolderView().findViewById(R.id.bt_4g_dialog_yes);


        //给String指定高亮显示的内容
        String str = "您可阅读《用户使用协议》，《隐私政策》了解详细信息。如同意，请点击“同意”开始接受我们的服务。";

        // The builder carries the clickable and coloured spans; the index ranges below are
        // character offsets into str.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);

        /**添加点击协议*/
        ClickableSpan useRule = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BaseWebActivity.open(JNTV.ANCHOR_PROTOCOL, "用户使用协议");

            }
        };

        /**添加点击隐私*/
        ClickableSpan useSecret = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BaseWebActivity.open(JNTV.ANCHOR_PRIVACY, "隐私政策");
            }
        };

        //4-12，13-19
        spannableStringBuilder.setSpan(useRule, 4, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // End offsets are exclusive: 4 to 12 covers characters 4 to 11, the first bracketed title
        // with its brackets, and 13 to 19 covers characters 13 to 18, the second; the comma at 12
        // is left plain.
        spannableStringBuilder.setSpan(useSecret, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The link colour comes from a resource and is read through the context passed in.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.action_sheet_blue));
        spannableStringBuilder.setSpan(colorSpan, 4, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A new span object is needed for the second range, because setting the same span object
        // again moves it instead of adding a second copy.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyTv.setText(spannableStringBuilder);
        //没有设置点击事件时，调用setText(spannableStr)，textView.setOnClickListener()会响应，而不调用setMovementMethod() || 根本不设置点击事件的话，根本不会响应点击事件
        policyTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Declining closes the dialog and ends the whole process through System.exit(0).
        btnCancel.setOnClickListener(v -> {

            dialog.dismiss();

            System.exit(0);

        });

        // Accepting hands control to the callback and then dismisses; nothing is saved here.
        btnYes.setOnClickListener(v -> {

            onClickListener.onClick(v);

            dialog.dismiss();

        });

    }


    /**
     * Identical to showBottomListDialog(list, spanCount) apart from the base layout; it also
     * returns the dialog without showing it.
     */
    public static DialogPlus showBottomListDialogTwo(List<AbstractTextHolder> list, int spanCount) {

        DialogPlus dialog = getDialogPlusRadius();
        RecyclerView recyclerView = (RecyclerView) dialog.getHolderView().findViewById(R.id.dialogRecyclerView);
        recyclerView.setPadding(0, 0, 0, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(ActivityUtils.getTopActivity()));

        TextHolderAdapter adapter = new TextHolderAdapter(spanCount, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                list.get(position).onClick(view);
                dialog.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        SuperTextView closeStv = (SuperTextView) dialog.getHolderView().findViewById(R.id.closeStv);
        closeStv.setOnClickListener(v -> {
            dialog.dismiss();
        });

        closeStv.setCenterTvClickListener(() -> {
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * 从底部显示的带圆角的弹框
     */
    private static DialogPlus getDialogPlusRadius() {
        // Differs from getDialogPlus only in the inflated layout; it too is pinned to the bottom
        // and left unshown.
        return DialogPlus.newDialog(ActivityUtils.getTopActivity()).setContentHolder(new ViewHolder(R.layout.dialog_holder_radius)).setGravity(Gravity.BOTTOM).create();
    }


}
