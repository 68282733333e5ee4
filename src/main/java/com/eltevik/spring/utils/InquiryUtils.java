/*
 * Fills inquiry and live views and extracts image urls from JSON strings. The live card gets a
 * thumbnail, title, start time and state badge. Status and review labels get their text and color
 * from resources of the application context, so callers pass no Context. The status constants map
 * the integer codes in the data to labels and are also what check tests. check returns true when
 * an action must be blocked, and shows the reason as a toast.
 */
package com.eltevik.spring.utils;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.R;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.LiveBean;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.HuaWeiImageUtil;
import com.eltevik.spring.utils.tool.SimpleDataFormateUtils;

import java.util.Date;
import java.util.List;

public class InquiryUtils {
    /**
     * 0:待审核，1：待受理，2：审核不通过，3：受理中，4:已完结
     */
    public static final int STATUS_WAITE_CHECK = 0;
    public static final int STATUS_WAITE_ACCEPTANCE = 1;
    public static final int STATUS_CHECK_NO_PASS = 2;
    public static final int STATUS_ACCEPTANCEING = 3;
    public static final int STATUS_END = 4;

    /**
     * Only llLive is required, and each child view is filled only when it is non-null. liveBean
     * must still be non-null, since its start time is read and formatted as month.day hour:minute
     * in every case.
     */
    public static void showLiveView(LiveBean liveBean, LinearLayout llLive, ImageView ivLiveIcon, TextView tvLiveTitle, TextView tvLiveTime, ImageView ivLiveTag){
        if(llLive == null){
            return;
        }

        llLive.setVisibility(View.VISIBLE);
        if(ivLiveIcon != null){
            LoadImageUtils.showLiveThumbImg(liveBean.getFIcon(), ivLiveIcon);
        }
        if(tvLiveTitle != null){
            tvLiveTitle.setText(liveBean.getFName());
        }
        String lastDateStr = SimpleDataFormateUtils.getDateByFormate(new Date(liveBean.getFLiveStarttime()), "MM.dd HH:mm");
        if(tvLiveTime != null){
            tvLiveTime.setText(lastDateStr);
        }

        if(ivLiveTag != null){
            initLiveStatus(ivLiveTag, liveBean.getActivityState());
        }

    }

    /**
     * States 1 to 3 each pick a badge; any other value leaves the current image untouched.
     */
    public static void initLiveStatus(ImageView ivLiveStatus, int activityState) {
        switch (activityState) {
            case 1:
                ivLiveStatus.setImageResource(R.drawable.topic_other_activity_1);
                break;
            case 2:
                ivLiveStatus.setImageResource(R.drawable.topic_other_activity_2);
                break;
            case 3:
                ivLiveStatus.setImageResource(R.drawable.topic_other_activity_3);
                break;
        }
    }

    /**
     * An unknown status leaves the defaults: empty text and color 0, which is a fully transparent
     * color.
     */
    public static void checkStatus(TextView tvStatus, int status){
        if(tvStatus == null){
            return;
        }

        String statusStr = "";
        int color = 0;

        Resources resources = SpringApplication.getAppContext().getResources();
        switch (status) {
            case STATUS_WAITE_CHECK:
                color = resources.getColor(R.color.bg_yellow_dark);
                statusStr = "待审核";
                break;
            case STATUS_WAITE_ACCEPTANCE:
                color = resources.getColor(R.color.bg_yellow_dark);
                statusStr = "待受理";
                break;
            case STATUS_CHECK_NO_PASS:
                color = resources.getColor(R.color.bg_red);
                statusStr = "审核不通过";
                break;
            case STATUS_ACCEPTANCEING:
                color = resources.getColor(R.color.text_color_selected);
                statusStr = "受理中";
                break;
            case STATUS_END:
                color = resources.getColor(R.color.inquiry_finish);
                statusStr = "已完结";
                break;
        }
        tvStatus.setText(statusStr);
        tvStatus.setTextColor(color);
    }

    /**
     * Codes 0 and 2 show a label. Code 1 clears the text but still sets the finish color. Any
     * other value gives empty text and color 0.
     */
    public static void setCheckStatus(TextView tvCheck, int check){
        if(tvCheck == null){
            return;
        }

        String checkStr = "";
        int color = 0;

        Resources resources = SpringApplication.getAppContext().getResources();
        switch (check) {
            case 0:
                checkStr = "待审核";
                color = resources.getColor(R.color.bg_yellow_dark);
                break;
            case 1:
                checkStr = "";
                color = resources.getColor(R.color.inquiry_finish);
                break;
            case 2:
                checkStr = "审核不通过";
                color = resources.getColor(R.color.bg_red);
                break;
        }
        tvCheck.setTextColor(color);
        tvCheck.setText(checkStr);
    }

    /**
     * Review codes are compared with the status constants: 0 and 2 block the action with a toast
     * and return true, and any other value returns false silently. Example: check(2) shows the
     * not-passed toast and returns true.
     */
    public static boolean check(int check){
        if (check == STATUS_WAITE_CHECK) {//待审核不可操作
            ToastUtils.showCustomeShortToast("审核中暂不允许操作");
            return true;
        }else if (check == STATUS_CHECK_NO_PASS) {//审核不通过不可操作
            ToastUtils.showCustomeShortToast("审核未通过暂不允许操作");
            return true;
        }

        return false;
    }

    /**
     * fIcon is a JSON array of PictureContentBean, and only the first entry's url is used. An
     * empty array or a JSON null returns null.
     */
    public static String getInquiryIcon(String fIcon) {
        // Null or empty input returns null before any parsing.
        if(fIcon == null || fIcon.isEmpty()){
            return null;
        }
        List<PictureContentBean> picList = JSONArray.parseArray(fIcon, PictureContentBean.class);
        if (picList != null && picList.size() > 0) {
            return picList.get(0).getUrl();
        } else {
            return null;
        }
    }

    /**
     * fUrl is parsed as a single JSON object, unlike the array read by getInquiryIcon. Its url is
     * passed to HuaWeiImageUtil.getStyleImage with the size arguments 388 and 690.
     */
    public static String getVideoFirstIcon(String fUrl){
        if(fUrl == null || fUrl.isEmpty()){
            return null;
        }

        PictureContentBean bean = JSONObject.parseObject(fUrl, PictureContentBean.class);

        return HuaWeiImageUtil.getStyleImage(bean.getUrl(), 388, 690);
    }


}
