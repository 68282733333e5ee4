/*
 * Static helpers that topic item views use to fill themselves: the bottom label built from an
 * object type and a creation time, title and label binding, Glide image loads with rounded
 * corners, text colours from strings, and the choice of which comment, like or share icon shows.
 * Each method stands alone and keeps no state, and several return early on a null input.
 */
package com.eltevik.spring.activities.subject;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.subject.beans.InfosBean;
import com.eltevik.spring.activities.subject.views.RoundedCornersTransform;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.utils.tool.Dynamic;

import java.util.Date;

public final class SpecialUtils {

    // 设置各Item底部栏目名称/时间
    public static String getStrBottom(int fObjType, long fCrdate) {
        // Types not listed, such as 4 or 6, keep this default, which carries no time. Example:
        // fObjType 3 gives 新闻 followed by a space and the formatted time; fObjType 4 gives just
        // 专题.
        String bottomText = "专题";
        switch (fObjType) {
            case 0:
                bottomText = getBottomStr("栏目", fCrdate);
                break;
            case 1:
                bottomText = getBottomStr("话题", fCrdate);
                break;
            case 2:
                bottomText = getBottomStr("声音", fCrdate);
                break;
            case 3:
                bottomText = getBottomStr("新闻", fCrdate);
                break;
            case 5:
                bottomText = getBottomStr("活动", fCrdate);
                break;
            case 8:
                bottomText = getBottomStr("直播", fCrdate);
                break;
            case 9:
                bottomText = getBottomStr("主播", fCrdate);
                break;
            case 10:
                bottomText = getBottomStr("专辑", fCrdate);
                break;
            case 12:
                bottomText = getBottomStr("广告", fCrdate);
                break;
            case 20:
                bottomText = getBottomStr("专题", fCrdate);
                break;
            case 13:
                bottomText = getBottomStr("社区", fCrdate);
                break;
            default:
                break;
        }


        return bottomText;
    }

    // 设置底部字段布局
    private static String getBottomStr(String type, long fCrdate) {
        // The long creation time is turned into its decimal string and passed, with the current
        // Date, to Dynamic.formatCommentTime.
        return type + " " + Dynamic.formatCommentTime(new Date(), fCrdate + "");
    }

    // 图文混排标题
    public static void showModuleTitleTime(InfosBean infosBean, TextView moduleTitle, TextView moduleTime) {

        // A null bean leaves both views untouched; each null view is skipped on its own.
        if (infosBean == null) {
            return;
        }

        if (moduleTitle != null) {
            moduleTitle.setText(infosBean.getfTitle());
        }

        if (moduleTime != null) {
            moduleTime.setText(getStrBottom(infosBean.getfObjType(), infosBean.getfCrdate()));
        }

    }

    // 模块图片加载
    public static void loadModuleImg(Context context, String fIcon, ImageView moduleImage) {

        // A null url returns before Glide is called, so the ImageView keeps whatever it showed
        // before.
        if (fIcon == null) {
            return;
        }

        // CenterCrop runs before RoundedCorners, so the 10-pixel corners are cut on the cropped
        // image; the default image is set as both the placeholder and the error image.
        Glide.with(context)
                .load(fIcon)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(10)))
                .placeholder(R.drawable.special_default_img)
                .error(R.drawable.special_default_img)
                .into(moduleImage);
    }

    // 模块背景图片加载
    public static void loadBgImg(final Context context, String fBackgroundImg, final View backgroundView) {

        if (fBackgroundImg == null) {
            return;
        }

        // Loaded as a Bitmap into a custom target so that the result can become the view's
        // background instead of an ImageView source, with both source and decoded data cached on
        // disk.
        Glide.with(context)
                .asBitmap()
                .load(fBackgroundImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.special_default_img)
                .error(R.drawable.special_default_img)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The bitmap is wrapped with a 20-pixel corner radius before it becomes
                        // the background.
                        RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        roundDrawable.setCornerRadius(20);
                        backgroundView.setBackground(roundDrawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

    }

    /**
     * 四边都要圆角
     *
     * @param url    url
     * @param iv     imageView
     */
    public static void imgRoundCorner(String url, ImageView iv, int width, int height) {
        // Uses the application context, so the request follows the application's lifecycle rather
        // than an activity's; override sets the size the bitmap is decoded at.
        RoundedCornersTransform rcTrans = new RoundedCornersTransform(SpringApplication.getAppContext(), 20);
        rcTrans.setNeedCorner(true, true, true, true); // 四边圆角
        RequestOptions options = new RequestOptions().transform(rcTrans);
        Glide.with(SpringApplication.getAppContext()).asBitmap().load(url).apply(options).override(width, height).into(iv);
    }

    // 设置文字颜色
    public static void setTextColor(TextView textView, String colorString) {

        if (colorString == null) {
            return;
        }

        // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a colour name, and throws
        // IllegalArgumentException for anything else.
        textView.setTextColor(Color.parseColor(colorString));
    }

    // 设置图标
    // commentView 评论 zanView 点赞 shareView 分享
    public static void showIcon(View commentView, ImageView zanView, ImageView shareView, int showType, int showFlag) {

        // Only showFlag 1 shows anything, and then only the one icon chosen by showType: 3
        // comment, 2 like, 1 share. The other two keep their current visibility, and any other
        // showType hides all three. Example: showFlag 1 with showType 2 makes zanView visible and
        // leaves commentView and shareView as they were.
        if (showFlag == 1) {

            if (showType == 3) {
                showImgIcon(commentView, showType);
            } else if (showType == 2) {
                showImgIcon(zanView, showType);
            } else if (showType == 1) {
                showImgIcon(shareView, showType);
            } else {
                hideIcon(commentView, zanView, shareView);
            }
        } else {
            hideIcon(commentView, zanView, shareView);
        }
    }

    public static void showImgIcon(View view, int showType) {

        if (view == null) {
            return;
        }

        // Called from showIcon, showType is always 1 to 3 here; a direct call with 0 or less hides
        // the view.
        if (showType > 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void hideIcon(View commentView, ImageView zanView, ImageView shareView) {
        if (commentView != null) {
            commentView.setVisibility(View.GONE);
        }
        if (zanView != null) {
            zanView.setVisibility(View.GONE);
        }
        if (shareView != null) {
            shareView.setVisibility(View.GONE);
        }

    }

}
