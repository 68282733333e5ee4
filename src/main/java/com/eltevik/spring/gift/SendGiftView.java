/*
 * Floats gift icons up over a layout. addGiftIcon loads the image with Glide, adds it as a child,
 * and starts a 3-second ValueAnimator. The animator moves the icon along a path built by
 * BezierEvaluator from random points and fades it. The update and end listeners hold the icon and
 * this view only through weak references, and the end listener removes the icon when its run
 * finishes.
 */
package com.eltevik.spring.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.Random;

public class SendGiftView extends RelativeLayout {
    /**
     * A single shared generator supplies every random point and the interpolator choice for each
     * icon.
     */
    private final Random random = new Random();
    private Interpolator[] interpolators;
    private int width;
    private int height;
    private static final String TAG = "SendGiftView";
    private int iconHeight;
    private int iconWidth;

    public SendGiftView(Context context) {
        this(context,null);
    }

    public SendGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initInterpolator();
    }

    private void initInterpolator() {
        interpolators = new Interpolator[]{
                new LinearInterpolator(),
                new AccelerateDecelerateInterpolator(),
                new AccelerateInterpolator(),
                new DecelerateInterpolator()
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size is cached here because startAnimator needs it. Icons added before the first
        // measure see 0 and are dropped.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Any icons still animating are removed, so none stay attached after the view leaves the
        // window.
        removeAllViews();
        super.onDetachedFromWindow();
    }

    private void startAnimator(final ImageView view) {
            Log.d(TAG, "startAnimator: "+ width+":"+height);
        // Random.nextInt needs a positive bound, so a view with zero size drops the icon instead
        // of building points.
        if(width==0||height==0){
            removeView(view);
            return;
        }

        // The first control point is in the lower half and the second is in the upper half. The
        // end point is also in the upper half, so the icon rises from the bottom.
        final PointF point1 = new PointF(random.nextInt(width), random.nextInt(height / 2) + height / 2);
        final PointF point2 = new PointF(random.nextInt(width), random.nextInt(height / 2));
        // The icon starts horizontally centered with its bottom at the bottom edge. For example,
        // with width 400, height 600 and a 40x40 icon, it starts at (180, 560).
        final PointF startValue = new PointF((width-iconWidth)/2, height-iconHeight);
        final PointF endValue = new PointF(random.nextInt(width), random.nextInt(height / 2));
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(point1, point2), startValue, endValue);
        valueAnimator.setTarget(view);
        valueAnimator.setDuration(3000);
        UpdateListener updateListener = new UpdateListener(view);
        valueAnimator.addUpdateListener(updateListener);
        AnimatorListener animatorListener = new AnimatorListener(view, this);
        valueAnimator.addListener(animatorListener);
        // Each icon gets one of the four interpolators at random, so icons sent together move at
        // different speeds along their paths.
        valueAnimator.setInterpolator(interpolators[random.nextInt(4)]);
        valueAnimator.start();
    }

    /**
     * The icon is added and animated only when the bitmap arrives. A failed load adds nothing.
     */
    public void addGiftIcon(String url) {
        final ImageView view = new ImageView(getContext());
        view.setMaxWidth(80);
        view.setMaxHeight(80);

        Glide.with(getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                view.setImageBitmap(resource);
                // iconWidth and iconHeight are shared fields. They are overwritten by each loaded
                // bitmap just before its own startAnimator reads them for the start point.
                iconWidth = resource.getWidth();
                    iconHeight = resource.getHeight();
                SendGiftView.this.addView(view);
                    startAnimator(view);
            }
        });

    }

    /**
     * Removes the icon once the animation ends, but only if neither the icon nor the parent has
     * been collected.
     */
    public static class AnimatorListener extends AnimatorListenerAdapter {
        private final WeakReference<ImageView> iv;
        private final WeakReference<SendGiftView> parent;

        public AnimatorListener(ImageView view, SendGiftView sendGiftView) {
            iv = new WeakReference<>(view);
            parent = new WeakReference<>(sendGiftView);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            ImageView view = iv.get();
            SendGiftView sendGiftView = parent.get();
            if (view != null && sendGiftView != null) {
                sendGiftView.removeView(view);
            }
        }
    }

    public static class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final WeakReference<ImageView> iv;

        public UpdateListener(ImageView view) {
            iv = new WeakReference<>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            ImageView view = iv.get();
            if (view != null) {
                view.setX(pointF.x);
                view.setY(pointF.y);
                // Alpha runs from 1.1 at fraction 0 down to 0.1 at fraction 1, so the icon is
                // faint but not gone when the end listener removes it.
                view.setAlpha(1 - animation.getAnimatedFraction() + 0.1f);
            }
        }
    }
}
