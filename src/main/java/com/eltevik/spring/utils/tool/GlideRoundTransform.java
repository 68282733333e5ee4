/*
 * Rounds a bitmap's corners for Glide. It draws the bitmap through a clamped BitmapShader into a
 * rounded rectangle on a bitmap taken from Glide's pool. The radius is turned from dp into pixels
 * once, using the system display density. equals, hashCode and updateDiskCacheKey all depend only
 * on the class ID and that pixel radius, so transforms with equal radii count as the same and
 * share cache entries.
 */
package com.eltevik.spring.utils.tool;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the image's corners by a radius given in dp (4 dp by default).
 */
public class GlideRoundTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    private static final String ID = "com.eltevik.spring.utils.tool.GlideRoundTransform";

    private final float mRadius;

    public GlideRoundTransform() {
        this(4);
    }

    public GlideRoundTransform(int dp) {
        // For example, 4 dp at density 3.0 gives a 12 px radius.
        mRadius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output has the input's size; outWidth and outHeight are not used.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(mRadius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius is written as its four float bytes, so different radii give different disk
        // cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(mRadius).array());
    }
}
