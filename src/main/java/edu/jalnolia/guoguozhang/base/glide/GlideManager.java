/*
 * Static helpers that load images into ImageViews through Glide, as plain, circular,
 * bordered-circle or rounded-corner images. Each loading method returns early for a null context
 * or a destroyed Activity, then builds RequestOptions with placeholder and error images. The URL
 * loaders pass the URL through resizeUrl, which adds a size query only to http URLs on the
 * configured image host, so other URLs and resource ids load unchanged. The remaining methods pass
 * cache and pause or resume calls straight to Glide.
 */
package edu.jalnolia.guoguozhang.base.glide;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IntDef;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.utils.DensityUtils;
import edu.jalnolia.guoguozhang.utils.LogUtils;
import edu.jalnolia.guoguozhang.utils.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GlideManager {

    /**
     * Host fragment that marks a URL as resizable; only URLs containing it get the size query.
     */
    private static final String IMG_URL_PRE = "image.sample-cdn.example";

    /**
     * ORIGIN disables resizing. The other sizes become both the width and the height in the
     * appended query.
     */
    public static final int ORIGIN=1;

    public static final int SMALL=160;

    public static final int MIDDLE=400;

    public static final int LARGE=800;

    /**
     * With SOURCE retention, only lint checks these values; at runtime any int is accepted and
     * written into the URL.
     */
    @IntDef({ORIGIN,SMALL,MIDDLE,LARGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Size{}

    public static void loadUrlImage(Context context, String url, ImageView target) {
        loadUrlImage(context, url, target, MIDDLE);
    }

    public static void loadUrlImage(Context context, String url, ImageView target, @Size int size) {
        loadUrlImage(context, url, target,  R.drawable.default_image,size);
    }

    public static void loadUrlImage(Context context, String url, ImageView target, int placeholderImg,@Size int size) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // The placeholder doubles as the error image, so a failed load keeps showing it.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderImg)
                .error(placeholderImg);
        Glide.with(context).load(resizeUrl(url,size)).apply(options).into(target);
    }

    public static void loadCircleImage(Context context, String url, ImageView target) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // Uses the teacher_station placeholder and, through the next overload, the SMALL size.
        loadCircleImage(context, url, target, R.mipmap.teacher_station);
    }

    public static void loadCircleImage(Context context, int resId, ImageView target) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (target == null) {
            return;
        }
        // Resource images use GlideCircleTransform, while URL images use Glide's own CircleCrop.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.myplam_background_gray)
                .error(R.mipmap.myplam_background_gray)
                .transform(new GlideCircleTransform(context));
        Glide.with(context).load(resId).apply(options).into(target);
    }

    public static void loadCircleImage(Context context, String url, ImageView target, final int placeholderImg) {
        loadCircleImage(context, url, target,placeholderImg,SMALL);
    }

    public static void loadCircleImage(Context context, String url, ImageView target, final int placeholderImg,@Size int size) {
        if (target == null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderImg)
                .error(placeholderImg)
                .transform(new CircleCrop());
        Glide.with(context).load(resizeUrl(url,size)).apply(options).into(target);
    }

    //绘制圆角图片
    public static void loadUrlRoundedCornersImage(Context context, String url, ImageView target, int roundingRadius) {
        loadUrlRoundedCornersImage(context,url,target,roundingRadius,MIDDLE);
    }

    //绘制圆角图片
    public static void loadUrlRoundedCornersImage(Context context, String url, ImageView target, int roundingRadius,@Size int size ) {
        LogUtils.i("round","loadUrlRoundedCornersImage:"+roundingRadius);
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image);

        // The radius is given in dp and converted to pixels. Memory caching is skipped, and the
        // transformed result, not the source, is cached on disk.
        options=options.transform(new GlideRoundTransform(DensityUtils.dip2px(context,roundingRadius)))
                     .skipMemoryCache(true) //不做内存缓存
                     .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context).load(resizeUrl(url,size)).apply(options).into(target);
    }

    /**
     *
     * @param context
     * @param url
     * @param target
     * @param borderWidthDp 单位dp
     * @param borderColor  颜色 如:Color.WHITE
     */
    public static void loadCircleImageWidthBorder(Context context, String url, ImageView target,int borderWidthDp,int borderColor){
         loadCircleImageWidthBorder(context,url,target,borderWidthDp,borderColor,MIDDLE);
    }

    public static void loadCircleImageWidthBorder(Context context, String url, ImageView target,int borderWidthDp,int borderColor,@Size int size){
        if (target == null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }

        // Unlike the plain circle loader, the placeholder and error image are fixed here.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.teacher_station)
                .error(R.mipmap.teacher_station)
                .transform(new GlideCircleTransform(context, borderWidthDp, borderColor));

        Glide.with(context).load(resizeUrl(url,size)).apply(options).into(target);
    }

    public static void clearMemory(Context context) {
        // Glide requires clearMemory to be called on the main thread.
        Glide.get(context).clearMemory();
    }

    public static String resizeUrl(String url,@Size int size){

        // Empty and non-http URLs, such as local paths, come back unchanged.
        if(StringUtils.isEmpty(url)||!url.startsWith("http")){
            return url;
        }

        if(size==ORIGIN){
            return url;
        }

        // Example: an http URL on the image host with size 400 gains
        // ?imageView2/2/w/400/h/400/q/90|imageslim. A URL on any other host is returned as given.
        if(url.contains(IMG_URL_PRE)){
            url=url+"?imageView2/2/w/"+size+"/h/"+size+"/q/90|imageslim";
        }

        return url;
    }

    public static void resumeRequest(Context context) {
        // Resumes requests of the Glide request manager bound to this context; pairs with
        // pauseRequest.
        Glide.with(context).resumeRequests();
    }

    public static void pauseRequest(Context context) {
        // Paused requests stay pending until resumeRequest is called with the same context.
        Glide.with(context).pauseRequests();
    }

}
