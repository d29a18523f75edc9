/*
 * Glide target that shows the loaded bitmap and resizes the ImageView's height so the image keeps
 * its aspect ratio at the view's current width.
 */
package edu.jalnolia.guoguozhang.utils;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class TransformationUtils extends ImageViewTarget<Bitmap> {
    private ImageView target;
    public TransformationUtils(ImageView view) {
        super(view);
        target = view;
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
        int width = resource.getWidth();
        int height = resource.getHeight ();
        double targetWidth = target.getWidth();
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // The 0.1 factors cancel, so height becomes bitmapHeight * viewWidth / bitmapWidth: a
        // 400x300 bitmap in an 800-wide view gives 600.
        params.height = (int) (height * ((float) (targetWidth * 0.1) / (float) (width * 0.1)));
        target.setLayoutParams(params);
    }
}
