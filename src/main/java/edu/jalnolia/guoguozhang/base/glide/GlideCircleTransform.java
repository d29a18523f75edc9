/*
 * Glide transformation that crops an image to a circle and, when the border width is above zero,
 * strokes a ring of the given colour just inside its edge. Border width and colour together decide
 * equality, hash and the disk cache key, so each pair gets its own cached result.
 */
package edu.jalnolia.guoguozhang.base.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import edu.jalnolia.guoguozhang.utils.DensityUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆形图片，可带边框
 */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * Mixed into hashCode and the disk cache key so they differ from other transformations that
     * hold the same numbers.
     */
    private static final String ID = "edu.jalnolia.guoguozhang.base.glide.GlideCircleTransform";
    private final int mBorderWidth;
    private final int mBorderColor;

    public GlideCircleTransform(Context context) {
        this(context, 0, 0);
    }

    /**
     * @param borderWidthDp 边框宽度（dp）
     * @param borderColor   边框颜色（ARGB）
     */
    public GlideCircleTransform(Context context, int borderWidthDp, int borderColor) {
        // Stored in pixels, so equality and the cache key depend on screen density as well as on
        // the dp value.
        mBorderWidth = DensityUtils.dip2px(context, borderWidthDp);
        mBorderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        if (mBorderWidth > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(mBorderColor);
            paint.setStrokeWidth(mBorderWidth);
            float radius = circle.getWidth() / 2f;
            Canvas canvas = new Canvas(circle);
            // A stroke straddles its path, so the radius is pulled in by half the width to keep
            // the ring inside the bitmap; a 100 px circle with a 4 px border draws at radius 48
            // and covers 46 to 50.
            canvas.drawCircle(radius, radius, radius - mBorderWidth / 2f, paint);
            canvas.setBitmap(null);
        }
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        // Agrees with hashCode and updateDiskCacheKey: two instances with equal width and colour
        // are the same transformation.
        return o instanceof GlideCircleTransform
                && ((GlideCircleTransform) o).mBorderWidth == mBorderWidth
                && ((GlideCircleTransform) o).mBorderColor == mBorderColor;
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + mBorderWidth) * 31 + mBorderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The separator keeps keys apart: width 2 with colour 15 gives "…2_15" and width 21 with
        // colour 5 gives "…21_5".
        messageDigest.update((ID + mBorderWidth + "_" + mBorderColor).getBytes(Charset.forName("UTF-8")));
    }
}
