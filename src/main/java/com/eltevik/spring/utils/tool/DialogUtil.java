/*
 * Builds the app's dialogs: loading spinners, alert-style confirmations, custom-layout prompts, a
 * logout confirmation that checks a typed nickname, a download dialog and a bottom comment-reply
 * sheet. Most methods either inflate a layout into a Dialog or use AlertDialog.Builder, then
 * attach button listeners that close the dialog and run an optional callback. Each method then
 * either shows the dialog or returns it for the caller to show. The reply flow runs through reply,
 * customDialogWithLayout and onViewClick. It caps input at 144 characters and stores an unsent
 * draft on the TopicCommentEntity when the sheet closes. On send it posts the comment JSON through
 * Retrofit on an IO thread and reports back to CommonCallBack on the main thread.
 */
package com.eltevik.spring.utils.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.emoji.EmojiView;
import com.eltevik.spring.events.NoSendCommentEvent;
import com.eltevik.spring.interfaces.CommonCallBack;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.KeyboardUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogUtil {
    /**
     * Passes null info, so the layout's own tip text is kept; the dialog is returned unshown and
     * the caller must show and dismiss it.
     */
    public static Dialog createLoadingDialog(Context context) {
        return customLoadingDialog(context, null);
    }

    /**
     * Inflates the loading layout and uses its dialog_view as content, filling the dialog window;
     * the dialog is returned unshown.
     */
    public static Dialog customLoadingDialog(Context context, String info) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        View layout = v.findViewById(R.id.dialog_view);
        ImageView img = v.findViewById(R.id.img);
        TextView tv = v.findViewById(R.id.tipTextView);

        // The rotate animation starts before the dialog is shown, so the spinner is already
        // turning when it appears.
        img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_rotate));
        // A null or empty info keeps the text defined in the layout; only a non-empty string
        // replaces it.
        if (!TextUtils.isEmpty(info)) {
            tv.setText(info);
        }

        // Cancelable, so the back key closes it, and any cancel listener the caller adds will run.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        return loadingDialog;
    }

    /**
     * Uses the top activity and an empty info, so the layout's own text and colour are
     * kept. It does not call the white-text variant below.
     */
    public static Dialog customLoadingDialogWhiteInfo() {
        return customLoadingDialog(ActivityUtils.getTopActivity(), "");
    }

    /**
     * Same layout and cancel rules as customLoadingDialog, except the tip text is white and is
     * never left at the layout default.
     */
    public static Dialog customLoadingDialogWhiteInfo(Context context, String info) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        View layout = v.findViewById(R.id.dialog_view);
        ImageView img = v.findViewById(R.id.img);
        TextView tv = v.findViewById(R.id.tipTextView);
        tv.setTextColor(Color.WHITE);
        img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_rotate));
        // A null or empty info falls back to a fixed waiting prompt, so this variant always shows
        // some text.
        if (TextUtils.isEmpty(info)) {
            tv.setText("请等待...");
        } else {
            tv.setText(info);
        }

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return loadingDialog;
    }

    /**
     * A null context returns at once and no dialog appears. The dialog cannot be cancelled, so it
     * closes only through its single positive button, which AlertDialog dismisses after calling
     * uCListener.
     */
    public static void showDialogNoCancel(Context context, DialogInterface.OnClickListener uCListener,
                                          String message, String sure) {
        if (context == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // With back and outside taps blocked, the user must press the sure button.
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton(sure, uCListener);
        builder.create().show();
    }

    /**
     * Built like showSureListenerDialog but returned unshown, so the caller decides when to show
     * it and can keep the reference.
     */
    public static Dialog sureListenerSureMsgDialog(Context context, DialogInterface.OnClickListener uCListener,
                                                      String message, String sure) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton(sure, uCListener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // create() only builds the AlertDialog; nothing appears until show() is called on it.
        return builder.create();
    }

    /**
     * Shows at once; the positive button runs uCListener and the cancel button only dismisses.
     * Back and outside taps also close it, since cancelable is left at its default.
     */
    public static void showSureListenerDialog(Context context, DialogInterface.OnClickListener uCListener,
                                              String message, String sure) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton(sure, uCListener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Like showSureListenerDialog, but both button labels can be set. A null or empty sure or
     * cancelMsg falls back to the default confirm and cancel labels.
     */
    public static void showSureListenerDialogCancelMsg(Context context, DialogInterface.OnClickListener uCListener,
                                              String message, String sure, String cancelMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton(TextUtils.isEmpty(sure) ? "确定" : sure, uCListener);
        builder.setNegativeButton(TextUtils.isEmpty(cancelMsg) ? "取消" : cancelMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 通用弹框
     * @param context
     * @param title
     * @param msg
     * @return
     */
    public static Dialog customDialog(Context context, String title, String msg) {
        final Dialog infoDialog = new Dialog(context, R.style.Dialog_Big);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_title_msg_sure, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_msg)).setText(msg);
        view.findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoDialog.cancel();
            }
        });
        infoDialog.setCancelable(true);
        infoDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return infoDialog;
    }

    /**
     * 自定义Dialog布局
     * @param context
     * @param layoutId
     * @param gravity
     * @param updateWindowLayout
     * @return
     */
    public static Dialog customDialogWithLayout(Context context, int layoutId, int gravity, boolean updateWindowLayout) {
        // A gravity of -1 or less leaves the window's default position, so callers pass -1 to skip
        // it. Reply passes Gravity.BOTTOM with updateWindowLayout true to get a full-width bottom
        // sheet.
        final Dialog infoDialog = new Dialog(context, R.style.Dialog_Big);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        infoDialog.setCancelable(true);
        /**
         * 设置内容视图
         */
        infoDialog.setContentView(view);
        /**
         * 获取window实例
         */
        Window window = infoDialog.getWindow();

        /**
         * 设置对话框在界面中显示的位置
         */
        if (gravity > -1) {
            // getWindow() is non-null here because the Dialog was just built with a context; the
            // content view is already set.
            window.setGravity(gravity);
        }

        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width is forced to MATCH_PARENT; height keeps whatever the style and layout
        // give.
        if (updateWindowLayout) {
            params.width=WindowManager.LayoutParams.MATCH_PARENT;
        }

        // Attributes are written back even when unchanged, so the gravity and width changes above
        // take effect before the caller shows the dialog.
        window.setAttributes(params);
        return infoDialog;
    }

    /**
     * 通用确定弹框 用法如下：
     * DialogUtil.CommonDialogSureListener(this, title, msg, new DialogUtil.onSureListener() {
     *                     @Override
     *                     public void onSure() {
     *
     *                     }
     *                 });
     */
    public static void CommonDialogSureListener(Context context, String title, String msg, onSureListener sureListener) {
        // The dialog is shown before its content view is set, so the inflated view replaces the
        // content of an already visible dialog.
        final Dialog infoDialog = new Dialog(context, R.style.Dialog_Big);
        infoDialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_title_msg_sure_cancel, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_msg)).setText(msg);
        // Confirm cancels the dialog first and then calls sureListener if it is non-null, so the
        // callback runs with the dialog already closing.
        view.findViewById(R.id.tv_i_know).setOnClickListener(v -> {
            infoDialog.cancel();
            if (sureListener != null) {
                sureListener.onSure();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            infoDialog.cancel();
        });
        // Not cancelable: only the confirm or cancel view closes the dialog.
        infoDialog.setCancelable(false);
        infoDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 添加普通提示弹框
     * @param context 当前上下文
     * @param msg 提示的语句
     * @param onSureListener 利用接口回调实现方法：
     *                         DialogUtil.commonDialogCancelYseListener(this, "确定要删除吗？", new DialogUtil.onSureListener() {
     *                                 @Override
     *                                 public void onSure() {
     *                                 }
     *                             });
     *                         如果需要在删除完毕后刷新界面，那么在onSure()方法下处理，如果不需要刷新，
     *                         可将其设置为null
     */
    public static void commonDialogCancelYseListener(Context context,String msg,onSureListener onSureListener){
        // Shown at once and not cancelable, so only the two buttons close it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_yes_no_layout,null);
        final Dialog dialog = new Dialog(context, R.style.Dialog_Big);

        Button bt_dialog_yes = view.findViewById(R.id.bt_dialog_yes);
        Button bt_dialog_cancel = view.findViewById(R.id.bt_dialog_cancel);
        TextView titleTv = view.findViewById(R.id.titleTv);
        titleTv.setText(msg);
        // Yes uses dismiss() and no cancel listener runs; onSure is called after the dismiss, and
        // a null listener just closes the dialog.
        bt_dialog_yes.setOnClickListener(v-> {
            dialog.dismiss();
            if (onSureListener != null) {
                onSureListener.onSure();
            }
        });
        // Cancel uses cancel(), so only this button would run a cancel listener.
        bt_dialog_cancel.setOnClickListener(v-> {
            dialog.cancel();
        });
        dialog.setCancelable(false);
        dialog.setContentView(view,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * 通用提示弹框
     * @param context 上下文
     * @param title 标题
     * @param content 提示内容
     */
    public static void commonDialogIKnow(Context context,String title,String content){
        // One-button notice. It is not cancelable, so the button is the only way to close it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_title_msg_i_know,null);
        final Dialog dialog = new Dialog(context,R.style.Dialog_Big);
        Button btDialogIKnow = view.findViewById(R.id.bt_dialogIKnow);
        TextView dialogIKnowTitleTv = view.findViewById(R.id.tv_dialogIKnowTitle);
        TextView dialogIKnowContentTv = view.findViewById(R.id.tv_dialogIKnowContent);
        dialogIKnowTitleTv.setText(title);
        dialogIKnowContentTv.setText(content);
        btDialogIKnow.setOnClickListener(v-> {dialog.dismiss();});
        dialog.setCancelable(false);
        dialog.setContentView(view,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    //使用接口回调，将userName回调给调用方
    public static void commonDialogLogout(Context context, String userName, onConfirmLogoutListener onConfirmLogoutListener){
        // The confirm button succeeds only when the typed text equals userName exactly: case,
        // spaces and length must all match. An empty userName is matched by an empty box.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_logout,null);
        final Dialog dialog = new Dialog(context,R.style.Dialog_Big);
        Button confirmLogout = view.findViewById(R.id.bt_confirmLogout);
        ImageView closeIv = view.findViewById(R.id.iv_logoutDialogClose);
        TextView confirmLogoutTv = view.findViewById(R.id.tv_confirmLogoutTips);
        EditText etUserName = view.findViewById(R.id.et_logoutConfirmUserName);
        // The tip is built as prefix string resource + userName + suffix string resource, so the
        // nickname to type appears inside the message.
        confirmLogoutTv.setText(context.getResources().getString(R.string.str_logout_tips)+userName+
                context.getResources().getString(R.string.str_logout_tips_end));
        confirmLogout.setOnClickListener(v-> {
            if (etUserName.getText().toString().equals(userName)){
                // The listener receives the typed text, which at this point equals userName; the
                // dialog is dismissed only after the callback returns.
                onConfirmLogoutListener.onConfirmLogout(etUserName.getText().toString());
                dialog.dismiss();
            }else {
                ToastUtils.showCustomeShortToast("昵称输入不正确");
            }
        });
        // The close icon dismisses without calling the listener, and a wrong nickname leaves the
        // dialog open with a toast.
        closeIv.setOnClickListener(v-> dialog.dismiss());
        dialog.setCancelable(false);
        dialog.setContentView(view,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * 下载弹框
     *
     * @param context
     * @return
     */
    public static Dialog customDownloadDialog(Context context) {
        // Returned unshown. A tap anywhere on ll_total cancels it, and back also cancels it.
        final Dialog infoDialog = new Dialog(context, R.style.Dialog_Big);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_downloading, null);
        view.findViewById(R.id.ll_total).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoDialog.cancel();
            }
        });
        infoDialog.setCancelable(true);
        infoDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return infoDialog;
    }

    //评论回复
    public static void showCommentReplayDialog(Activity context, TopicCommentEntity topicCommentEntity,
                                               CommonCallBack commonCallBack) {
        // Delegates unchanged to reply.
        reply(context, topicCommentEntity, commonCallBack);
    }

    public static void reply(Activity context, TopicCommentEntity topicCommentEntity,
                             CommonCallBack commonCallBack) {
        // One-element array so the lambdas below can change the flag while the variable stays
        // effectively final. It stays false until send is tapped with text in the box.
        final boolean[] isChanageNoSendStatus = {false};
        // The sheet is built full width at the bottom of the screen; its content view is already
        // set, so the findViewById calls below can reach its children.
        final Dialog infoDialog = customDialogWithLayout(context, R.layout.comment_reply_layout,
                Gravity.BOTTOM, true);

        TextView tvSetLiveTopic = infoDialog.findViewById(R.id.tv_set_livetopic);
        TextView tvInputNum = infoDialog.findViewById(R.id.tv_input_num);
        // The counter starts at the full limit of 144 and shows the characters still left.
        tvInputNum.setText(144 + "字");
        EditText etTextContent = infoDialog.findViewById(R.id.et_text_content);
        ImageView ivSendTopic = infoDialog.findViewById(R.id.send_topic);

        // Outside taps close the sheet, which goes through the dismiss listener below like any
        // other close.
        infoDialog.setCanceledOnTouchOutside(true);
        infoDialog.show();
        // On every close the soft keyboard is toggled off if it is showing. Unless a send set the
        // flag, the current text, even an empty string, is stored as the draft and posted as a
        // sticky event so a later subscriber can restore it.
        infoDialog.setOnDismissListener(dialogInterface -> {
            if (KeyboardUtils.isSoftInputVisible(ActivityUtils.getTopActivity())) {
                KeyboardUtils.toggleSoftInput();
            }
            if (!isChanageNoSendStatus[0]) {
                topicCommentEntity.setNoSendComments(etTextContent.getText().toString());
                EventBus.getDefault().postSticky(new NoSendCommentEvent(topicCommentEntity));
            }
        });
        // A saved draft is restored here before the TextWatcher is added, so the watcher does not
        // run for it. The counter is therefore set by hand: a 20-character draft shows 124.
        if (topicCommentEntity.getNoSendComments() != null) {
            etTextContent.setText(topicCommentEntity.getNoSendComments());
            tvInputNum.setText(144 - topicCommentEntity.getNoSendComments().length() + "字");
        } else {
            etTextContent.setHint("回复" + topicCommentEntity.getFCreateUserNickname());
        }

        ImageView ivReleaseEmot = infoDialog.findViewById(R.id.iv_release_emot);
        EmojiView emotionPannel = infoDialog.findViewById(R.id.emotion_pannel);
        KPSwitchPanelLinearLayout panelRoot = infoDialog.findViewById(R.id.panel_root);

        // afterTextChanged keeps the send icon and counter in step with the length of the text.
        etTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int etLength = editable.length();
                // Above 144 characters only sending is disabled; the counter text and colour keep
                // their previous values.
                if (etLength > 144) {
                    ivSendTopic.setClickable(false);
                    ivSendTopic.setImageResource(R.drawable.ic_send_unclickable);
                } else if (etLength > 0) {
                    ivSendTopic.setClickable(true);
                    tvInputNum.setText((144 - etLength) + "字");
                    ivSendTopic.setImageResource(R.drawable.ic_send_clickable);
                    tvInputNum.setTextColor(tvInputNum.getContext().getResources().getColor(R.color.bg_red));
                } else {
                    // An empty box disables sending and resets the counter to 144 in the hint
                    // colour.
                    ivSendTopic.setClickable(false);
                    ivSendTopic.setImageResource(R.drawable.ic_send_unclickable);
                    tvInputNum.setText(144 + "字");
                    tvInputNum.setTextColor(tvInputNum.getContext().getResources().getColor(R.color.text_color_hint));
                }
            }
        });
        //添加表情对象
        emotionPannel.setEditext(etTextContent);
        //初始化表情面板 KPSwitch由工具类完成
        KeyboardUtils.registerSoftInputChangedListener(context, height -> {
            // When the keyboard becomes visible the emoji panel is hidden, so the keyboard and the
            // panel are not shown together.
            if (KeyboardUtils.isSoftInputVisible(context)) {
                panelRoot.setVisibility(View.GONE);
            }
        });

        KPUtil.KPSwitch(panelRoot, ivReleaseEmot, etTextContent);

        ivSendTopic.setOnClickListener(view -> {
            // Set only when there is text to send, so the dismiss listener no longer stores a
            // draft once the reply is sent; a tap on an empty box keeps later drafts.
            if (!TextUtils.isEmpty(etTextContent.getText().toString())) {
                // Set before onViewClick cancels the dialog, because the dismiss listener reads
                // this flag to decide whether to store a draft.
                isChanageNoSendStatus[0] = true;
                onViewClick(infoDialog, etTextContent.getText().toString(), topicCommentEntity, commonCallBack);
            } else {
                ToastUtils.showCustomeShortToast("请输入内容");
            }
        });
        //最大输入字数为144个
        tvSetLiveTopic.setText("最多可输入" + 144 + "字");
        tvSetLiveTopic.setTextColor(context.getResources().getColor(R.color.bg_red));
        // Focus is requested last, after all listeners are in place, so the box is ready for
        // typing as soon as the sheet opens.
        etTextContent.setFocusable(true);
        etTextContent.setFocusableInTouchMode(true);
        etTextContent.requestFocus();
    }

    /**
     * 确定事件
     *
     * @param dialog
     * @param s
     */
    private static void onViewClick(Dialog dialog, String s, TopicCommentEntity topicCommentEntity, CommonCallBack commonCallBack) {
        // The sheet is closed before the request is built. Its dismiss listener sees the send flag
        // already set and stores no draft.
        dialog.cancel();
        // The body copies the target object's ids and type, the reply text and the logged-in
        // user's id, nickname and picture. A JSONException stops filling at the failing key, and
        // the keys already put remain in the body.
        JSONObject jsonObject = new JSONObject();
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            LoginUserEntity loginUserEntity = LoginUserUtil.getLoginUser();
            jsonObject.put("fCommentObjId", topicCommentEntity.getFCommentObjId());
            jsonObject.put("fCommentObjOwnerId", topicCommentEntity.getFCommentObjOwnerId());
            jsonObject.put("fCommentObjType", topicCommentEntity.getFCommentObjType());
            jsonObject.put("fContent", s);
            jsonObject.put("fCreateUserid", loginUserEntity.getUser_id());
            jsonObject.put("fCreateUserNickname", loginUserEntity.getUser_nickname());
            jsonObject.put("fCreateUserPicture", loginUserEntity.getUser_img());

            // Keeps threads two levels deep. Replying to top-level comment A, which has no parent,
            // gives parent A; replying to reply B, whose parent is A, also gives parent A.
            if (TextUtils.isEmpty(topicCommentEntity.getFParentCommentId())) {
                jsonObject.put("fParentCommentId", topicCommentEntity.getFId());
            } else {
                jsonObject.put("fParentCommentId", topicCommentEntity.getFParentCommentId());
            }

            jsonObject.put("source", 1);
            // fReplyCommentId and the owner fields always name the comment actually being
            // answered, even when fParentCommentId points higher in the thread.
            jsonObject.put("fReplyCommentId", topicCommentEntity.getFId());
            jsonObject.put("fReplyCommentOwnerId", topicCommentEntity.getFCreateUserid());
            jsonObject.put("fReplyCommentOwnerNickname", topicCommentEntity.getFCreateUserNickname());
            jsonObject.put("fReplyCommentOwnerPicture", topicCommentEntity.getFCreateUserPicture());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The user id is sent as a separate map beside the JSON body in the releaseComment call.
        hashMap.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        Iterator<String> iterator = jsonObject.keys();
        StringBuffer stringBuffer = new StringBuffer();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String keyValue = "";
            try {
                keyValue = key + "=" + jsonObject.getString(key);
                stringBuffer.append(keyValue + "#");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (stringBuffer.length() <= 0) {
            return;
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        // Concatenating with "" turns the JSONObject into its JSON text, which is sent as an
        // application/json body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject + "");
        // The request runs on the RxJava IO scheduler and results are delivered on the Android
        // main thread, so the toasts and callbacks below can touch the UI.
        RetrofitManager.getInstance().create(RetrofitInterface.class).releaseComment(requestBody, hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean commonResonseBean) {
                        // A response whose success flag is false ends here without calling
                        // commonCallBack.
                        if (commonResonseBean.isSuccess()) {
                            JSONObject jsonObject1;
                            try {
                                // The data field is re-parsed from its string form. If it is not a
                                // JSON object or has no boolean needCheck, a JSONException is
                                // caught and commonCallBack is not called.
                                jsonObject1 = new JSONObject(commonResonseBean.getData().toString());
                                boolean need_check = jsonObject1.getBoolean("needCheck");
                                // needCheck true only adds a wait-for-review toast; the callback
                                // below still reports success.
                                if (need_check) {
                                    ToastUtils.showCustomeShortToast("请等待管理员的审核");
                                }
                                commonCallBack.onSuccess(commonResonseBean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the throwable's message reaches the caller, and it may be null.
                        commonCallBack.onError(e.getMessage());
                    }
                });

    }

    /**
     * Confirm callback for the custom confirm dialogs above; it is invoked after the dialog has
     * been told to close.
     */
    public interface onSureListener {

        public void onSure();
    }

    /**
     * Receives the typed nickname after it has matched the expected one exactly.
     */
    public interface onConfirmLogoutListener{
        public void onConfirmLogout(String s);
    }
}
