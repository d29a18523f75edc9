/*
 * Glide transformation that first centre-crops an image to the requested size and then rounds its
 * corners by a fixed pixel radius. The radius alone decides equality, hash and disk cache key.
 */
package edu.jalnolia.guoguozhang.base.glide;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角图片：先居中裁剪，再切圆角
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "edu.jalnolia.guoguozhang.base.glide.GlideRoundTransform";
    private final int mRadius;

    /**
     * @param radius 圆角半径（px）
     */
    public GlideRoundTransform(int radius) {
        mRadius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the corners are rounded on the final output size, not on the source
        // image.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, mRadius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + mRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is appended to ID, so each radius gets its own cached result.
        messageDigest.update((ID + mRadius).getBytes(Charset.forName("UTF-8")));
    }
}
