/*
 * Pull-to-refresh header for the SmartRefreshLayout library, made of a frame-animated image and a
 * status line that change as the refresh layout reports its states. The constructor inflates the
 * layout and takes the image's background as the current AnimationDrawable. onStateChanged swaps
 * that background for a slow or fast animation and re-reads it, so refreshAnimation tracks the
 * drawable being shown, which onFinish stops.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltevik.spring.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/*
 * 刷新头
 *
 * */
public class MyHeaderView extends SimpleComponent {

    /**
     * Status texts are public and non-final, so callers can change them; each state reads the
     * field at the moment it arrives.
     */
    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";    //"释放立即刷新"
    public static String REFRESH_HEADER_LOADING = "正在加载...";        //"正在加载..."
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";    //"正在刷新..."
    public static String REFRESH_HEADER_FINISH = "刷新完成";          //"刷新完成"

    private ImageView refresh_head_img;
    private TextView refresh_head_text;
    private AnimationDrawable refreshAnimation;

    public MyHeaderView(Context context) {
        this(context, null);
    }

    public MyHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.refresh_head, this);
        refresh_head_img = view.findViewById(R.id.refresh_head_img);
        refresh_head_text = view.findViewById(R.id.refresh_head_text);
        // The cast requires refresh_head's image background to be an AnimationDrawable, otherwise
        // it throws ClassCastException.
        refreshAnimation = (AnimationDrawable) refresh_head_img.getBackground();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Text and animation are updated before the base class's own finish handling runs.
        refresh_head_text.setText(REFRESH_HEADER_FINISH);
        refreshAnimation.stop();
        super.onFinish(refreshLayout, success);
        // The return value is the delay in milliseconds before the header springs back, so the
        // finished text stays visible for half a second.
        return 500;// 延迟500毫秒之后再弹回
    }

    /**
     * A light screen gets white text, any other gets a gray tone.
     */
    public void setTextColor(boolean isLightScreen) {
        if (isLightScreen) {
            refresh_head_text.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            refresh_head_text.setTextColor(Color.parseColor("#7b7b81"));
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // None shares the pulling case, so a reset header shows the pull text and runs the
            // slow animation again.
            case None:
            case PullDownToRefresh://结束刷新
                refresh_head_text.setText(REFRESH_HEADER_PULLING);
                // A new background resource replaces the drawable, so the field is re-read before
                // start(); starting the old reference would animate a drawable no longer shown.
                refresh_head_img.setBackgroundResource(R.drawable.refresh_load_slow);
                refreshAnimation = (AnimationDrawable) refresh_head_img.getBackground();
                refreshAnimation.start();
                break;
            case Refreshing: //正在刷新
            case RefreshReleased: //开始刷新
                refresh_head_text.setText(REFRESH_HEADER_REFRESHING);
                refresh_head_img.setBackgroundResource(R.drawable.refresh_load_fast);
                refreshAnimation = (AnimationDrawable) refresh_head_img.getBackground();
                refreshAnimation.start();
                break;
            // The release state only changes the text and keeps the current animation running.
            case ReleaseToRefresh: //释放立即刷新
                refresh_head_text.setText(REFRESH_HEADER_RELEASE);
                break;
            default:
                break;
        }
    }
}
