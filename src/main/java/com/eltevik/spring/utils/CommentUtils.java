/*
 * Sends topic-pin, live-topic and comment-switch requests for the logged-in user and reports the
 * outcome. topOpt and liveOpt build a parameter map of user and object ids. Each picks a cancel or
 * a set endpoint from its boolean and passes the Observable to request. request runs it on the io
 * scheduler and, on the main thread, toasts a successful reply and runs the given continuation.
 * setTopTopic collects the pin title in a bottom dialog and hands that dialog to topOpt, so a
 * successful pin closes it. commentInquiry subscribes on its own so that its callback sees each
 * reply, successful or not.
 */
package com.eltevik.spring.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * @Description: 话题置顶、直播话题、问事评论开关等管理操作
 */
public final class CommentUtils {

    /** Longest pin title, in characters. */
    private static final int TOP_TITLE_MAX = 22;

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private CommentUtils() {
    }

    /**
     * Pins (isTop false) or unpins (isTop true) a topic. A pin needs a non-empty title. On
     * success the toast is shown, dialog (if any) is dismissed and callBack runs.
     */
    public static void topOpt(Dialog dialog, String topTitle, String topicId, boolean isTop, OptCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        map.put("topicid", topicId);
        RetrofitInterface api = RetrofitManager.getInstance().create(RetrofitInterface.class);
        Observable<CommonResonseBean> observable;
        // isTop means the topic is already pinned, so true selects the cancel endpoint, which
        // needs no title.
        if (isTop) {
            observable = api.cancelTopTopic(map);
        } else {
            // The title is checked before any request is built. A blank title from the dialog,
            // such as "  " trimmed to "", only toasts, and the dialog stays open.
            if (TextUtils.isEmpty(topTitle)) {
                ToastUtils.showCustomeShortToast("标题不能为空");
                return;
            }
            map.put("toptopictitle", topTitle);
            observable = api.setTopTopic(map);
        }
        // request runs this continuation only for a successful reply, so a failed pin leaves the
        // dialog up and skips callBack.
        request(observable, isTop ? "取消话题置顶成功" : "话题置顶成功", bean -> {
            // dialog is null on the direct unpin path. The isShowing check skips a dialog that has
            // already been closed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (callBack != null) {
                callBack.onSuccess();
            }
        });
    }

    /**
     * Asks for the pin title in a bottom dialog, prefilled with up to 22 characters of the topic
     * text, then pins the topic. An already pinned topic is unpinned without asking.
     */
    public static void setTopTopic(Activity activity, String content, String topicId, boolean isTop, OptCallBack callBack) {
        // An already pinned topic goes straight to unpin, with no dialog and no title.
        if (isTop) {
            topOpt(null, null, topicId, true, callBack);
            return;
        }
        Dialog dialog = DialogUtil.customDialogWithLayout(activity, R.layout.activity_release_topic, Gravity.BOTTOM, true);
        // Not cancelable, so the dialog closes only through the cancel button or a successful pin.
        dialog.setCancelable(false);
        dialog.show();
        TextView tvTitle = dialog.findViewById(R.id.tv_release_title);
        TextView tvTip = dialog.findViewById(R.id.tv_set_livetopic);
        TextView tvInputNum = dialog.findViewById(R.id.tv_input_num);
        EditText etTitle = dialog.findViewById(R.id.et_text_content);
        ImageView sendBtn = dialog.findViewById(R.id.send_topic);
        // The layout is shared with topic release, so the live-topic switch and emoji button are
        // hidden here.
        dialog.findViewById(R.id.cb_livetopic_switch).setVisibility(View.GONE);
        dialog.findViewById(R.id.iv_release_emot).setVisibility(View.GONE);
        dialog.findViewById(R.id.tv_release_cancel).setOnClickListener(v -> dialog.dismiss());
        tvTitle.setText("置顶话题");
        tvTip.setText("最多可输入" + TOP_TITLE_MAX + "字");
        tvTip.setTextColor(activity.getResources().getColor(R.color.bg_red));
        etTitle.setHint("设置置顶标题");
        // Caps typed input at TOP_TITLE_MAX (22) characters.
        etTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TOP_TITLE_MAX)});
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showInputNum(s.length(), tvInputNum, sendBtn);
            }
        });
        if (!TextUtils.isEmpty(content)) {
            // Prefill example: 30 characters of content become the first 22. The cursor is then
            // placed after the text.
            etTitle.setText(content.length() > TOP_TITLE_MAX ? content.substring(0, TOP_TITLE_MAX) : content);
            etTitle.setSelection(etTitle.getText().length());
        }
        // Called directly because empty content fires no text change, and the counter and send
        // icon still need their first state.
        showInputNum(etTitle.getText().length(), tvInputNum, sendBtn);
        // The title is read and trimmed at tap time, then pinned with isTop false, so topOpt's
        // empty check applies.
        sendBtn.setOnClickListener(v -> topOpt(dialog, etTitle.getText().toString().trim(), topicId, false, callBack));
    }

    /**
     * Non-empty text shows the active send icon and a red count, for example length 5 gives "-5字".
     * Empty text shows "22字" in the hint colour.
     */
    private static void showInputNum(int length, TextView tvInputNum, ImageView sendBtn) {
        if (length > 0) {
            sendBtn.setImageResource(R.drawable.live_topic_send_3);
            tvInputNum.setText("-" + length + "字");
            tvInputNum.setTextColor(tvInputNum.getResources().getColor(R.color.bg_red));
        } else {
            sendBtn.setImageResource(R.drawable.live_topic_send_4);
            tvInputNum.setText(TOP_TITLE_MAX + "字");
            tvInputNum.setTextColor(tvInputNum.getResources().getColor(R.color.text_color_hint));
        }
    }

    /**
     * Makes the topic the live topic of the column (isLive false) or drops it (isLive true).
     * callBack runs only on success.
     */
    public static void liveOpt(String topicId, String columnId, boolean isLive, OptCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        map.put("topicid", topicId);
        map.put("columnid", columnId);
        RetrofitInterface api = RetrofitManager.getInstance().create(RetrofitInterface.class);
        // isLive true means the topic is already the live topic, so it is cancelled. Otherwise it
        // is bound to columnId.
        Observable<CommonResonseBean> observable = isLive ? api.cancelLiveTopic(map) : api.bindLiveTopic(map);
        request(observable, isLive ? "取消直播话题成功" : "设为直播话题成功", bean -> {
            if (callBack != null) {
                callBack.onSuccess();
            }
        });
    }

    /**
     * Closes (isAllowComment true) or opens comments on an inquiry or reply. callBack gets every
     * server reply, and a successful one also shows a toast.
     */
    public static void commentInquiry(boolean isAllowComment, int objectId, int objectType, ResultCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        // Both ids are sent as decimal strings, for example 42 becomes "42".
        map.put("id", objectId + "");
        map.put("objtype", objectType + "");
        RetrofitInterface api = RetrofitManager.getInstance().create(RetrofitInterface.class);
        Observable<CommonResonseBean> observable = isAllowComment ? api.closeInquiryComment(map) : api.openInquiryComment(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean bean) {
                        // The toast needs a successful reply, but callBack below runs for every
                        // reply this observer receives.
                        if (bean.isSuccess()) {
                            ToastUtils.showCustomeShortToast(isAllowComment ? "禁止评论成功" : "设置允许评论成功");
                        }
                        if (callBack != null) {
                            callBack.onResult(bean);
                        }
                    }
                });
    }

    /**
     * Runs the request; a successful reply shows tip and is passed to onSuccess.
     */
    private static void request(Observable<CommonResonseBean> observable, String tip, ResultCallBack onSuccess) {
        // The request runs on the io scheduler. Results come back on the main thread because the
        // toast and the continuations touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean bean) {
                        // A reply that is not successful is dropped here: no toast and no
                        // continuation.
                        if (bean.isSuccess()) {
                            ToastUtils.showCustomeShortToast(tip);
                            onSuccess.onResult(bean);
                        }
                    }
                });
    }

    /**
     * Called on the main thread after a successful operation.
     */
    public interface OptCallBack {
        void onSuccess();
    }

    /**
     * Gets the raw reply bean. It is both commentInquiry's public callback and the internal
     * continuation type of request.
     */
    public interface ResultCallBack {
        void onResult(CommonResonseBean bean);
    }
}
