/*
 * Renders notification rows with the sender avatar, name, time, unread dot and content text, and
 * makes most content tappable. For each bean whose object type is not 9999, clickLook appends a
 * fixed link label and puts a ClickableSpan over it. Tapping the link first passes a BannerBean
 * built from the notification to TypeJumpUtil, then asks the server to mark the notification read.
 * When that request succeeds the bean is flagged read and the whole list is redrawn, which hides
 * its unread dot. Rows of object type 9999 show the plain content with no link.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.BannerBean;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.NotificationBean;
import com.eltevik.spring.common.TypeJumpUtil;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.ChatTimeUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class NotificationAdapter extends CommonAdapter<NotificationBean> {

    private static final String TAG = "NotificationAdapter";

    /**
     * Overwritten by each type 9999 row as it is bound, so it holds the content of whichever such
     * row was bound last.
     */
    public String mMsgContent;

    public NotificationAdapter(Context context, int layoutId, List<NotificationBean> datas) {
        super(context, layoutId, datas);
        Log.d(TAG, "NotificationAdapter: " + datas.toString());
    }

    @Override
    protected void convert(ViewHolder holder, NotificationBean bean, int i) {
        Log.d(TAG, "convert: " + bean.toString());
        String name = bean.getFMessageSenderName();
        LinearLayout llNitificationContent = holder.getView(R.id.ll_notification_item);
        CircleImageView imageView = holder.getView(R.id.iv_notifi_user);
        ImageView imgRedPoint = holder.getView(R.id.iv_notifi_red_point);
        LoadImageUtils.imageDontAni(imageView, bean.getFMessageSenderIcon(), R.drawable.default_anchor);
        TextView tvContent = holder.getView(R.id.tv_notifi_content);
        TextView tvTime = holder.getView(R.id.tv_notification_time);
        // A null content hides the whole content block. Text is still set on it below, but it
        // stays invisible.
        if (bean.getFMessageContent() == null) {
            llNitificationContent.setVisibility(View.GONE);
        } else {
            llNitificationContent.setVisibility(View.VISIBLE);
        }

        long time = bean.getFCrdate();
        // Only a positive timestamp is shown, divided by 1000 before ChatTimeUtils formats it.
        // Zero or a negative value hides the time view.
        if (time > 0) {
            tvTime.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_notification_time, ChatTimeUtils.LongFormatTime(time / 1000));
        } else {
            tvTime.setVisibility(View.GONE);
        }
        // A null sender name falls back to a fixed display name.
        if (name == null) {
            holder.setText(R.id.tv_nitifi_name, "泉眼");
        } else {
            holder.setText(R.id.tv_nitifi_name, bean.getFMessageSenderName());
        }
        // Only a read flag of exactly 1 hides the unread dot. Any other value shows it.
        if (bean.getFIsReaded() == 1) {
            imgRedPoint.setVisibility(View.GONE);
        } else {
            imgRedPoint.setVisibility(View.VISIBLE);
        }

        if (bean.getFObjType()==9999){
            mMsgContent = bean.getFMessageContent();
            tvContent.setText(mMsgContent);
        }else {
            clickLook(bean,tvContent);
        }
    }

    private void clickLook(NotificationBean bean,TextView tvContent) {
        tvContent.setText(bean.getFMessageContent() + " " + "点击查看 >");
        // The span is built on the already joined text, so the link's offsets can be measured back
        // from its end.
        SpannableString spanableInfo = new SpannableString(tvContent.getText());
        ClickableSpan clickPursue = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                actionType(bean);
                toNetHasRead(bean);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // The appended link label is six characters long, so the span covers the last six.
        // Example: content Hi gives a 9-character string, and the span runs from 3 to 9.
        spanableInfo.setSpan(clickPursue, tvContent.getText().length() - 6, tvContent.getText().length(), 33);
        tvContent.setText(spanableInfo);
        // The same range also gets a blue foreground, and updateDrawState turns off the span's
        // underline.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#007cfa"));
        spanableInfo.setSpan(foregroundColorSpan, tvContent.getText().length() - 6, tvContent.getText().length(), 33);//Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        // LinkMovementMethod is needed for the TextView to pass taps on to the ClickableSpan.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spanableInfo);
    }

    private void toNetHasRead(NotificationBean bean) {
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // changing the bean and notifying the adapter is allowed.
        RetrofitManager.getInstance()
                .create(RetrofitInterface.class)
                .getNotificationData(bean.getFId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<NotificationBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<NotificationBean> response) {

                        // Marks the same bean object in the list as read. The full refresh then
                        // rebinds every row, so that row's dot disappears.
                        bean.setFIsReaded(1);
                        notifyDataSetChanged();
                    }

                });

    }

    private void actionType(NotificationBean bean) {
        // Copies the notification's ids, type, url and content into a BannerBean so the shared
        // jump helper can route it. Both date fields take the creation date.
        BannerBean bannerBean = new BannerBean();
        bannerBean.setFId(bean.getFId());
        bannerBean.setFObjId(bean.getFObjId());
        bannerBean.setFObjType(bean.getFObjType());
        bannerBean.setFChdate(bean.getFCrdate());
        bannerBean.setFCrdate(bean.getFCrdate());
        bannerBean.setFUrl(bean.getFUrl());
        bannerBean.setFMessageContent(bean.getFMessageContent());
        TypeJumpUtil.jumpType(bannerBean);
    }
}
