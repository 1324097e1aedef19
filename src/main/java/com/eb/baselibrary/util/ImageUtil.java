/*
 * Loads images into ImageViews with Glide, each static method picking its own mix of placeholder,
 * error drawable and transform. The setImage overloads that take drawable ids prefix relative
 * paths with the shared static baseUrl, which callers set before loading. The three-argument
 * setImage also runs an ObjectAnimator alongside the request and stops it from the request
 * listener.
 */
package com.eb.baselibrary.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.eb.baselibrary.R;

public class ImageUtil {

    /**
     * Prefix for relative paths in the setImage overloads that take drawable ids; empty until a
     * caller assigns it, and a change applies to every later load.
     */
    public static String baseUrl = "";

    /**
     * 加载动画
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void setImage(final Context context, final String url, ImageView imageView) {
        // This loops the view's image level for as long as the load runs. onResourceReady and
        // onLoadFailed cancel it.
        final ObjectAnimator anim = ObjectAnimator.ofInt(imageView, "ImageLevel", 0, 65535);
        // Each 800 ms cycle sweeps the level from 0 to 65535; with INFINITE repeats, only the
        // listener's cancel stops it.
        anim.setDuration(800);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.start();
        // Placeholder and error come from two separate apply calls, which Glide merges into one
        // set of options.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.img_defaultimg))
                .apply(new RequestOptions().error(R.drawable.rotate_pro))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        anim.cancel();
                        Log.d("ContentValues", "onException: ");
                        // Returning false in both callbacks lets Glide still put the loaded or
                        // error drawable on the view; true would leave that to this listener.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // 图片加载完成  取消动画
                        anim.cancel();
                        Log.d("ContentValues", "onResourceReady: ");
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * 圆角
     *
     * @param context
     * @param url
     * @param imageView
     */

    public static void displayImage(Context context, String url, ImageView imageView) {
        // RoundedCorners(60) rounds each corner of the bitmap with a 60 pixel radius.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.img_defaultimg))
                .apply(new RequestOptions().error(R.drawable.img_defaultimg))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(60)))
                .into(imageView);
    }

    public static void setImage(Context context, String url, ImageView imageView, int d) {

        // A null or empty url loads the drawable d itself, so the view still shows d instead of
        // starting an empty request.
        if (TextUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(d)
                    .apply(new RequestOptions().placeholder(d))
                    .apply(new RequestOptions().error(d))
                    .into(imageView);
        } else {
            // Any url without the substring http counts as relative: "/img/a.png" becomes baseUrl
            // + "/img/a.png", while a url starting with https is left unchanged.
            if (!url.contains("http"))
                url = baseUrl + url;
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions().placeholder(d))
                    .apply(new RequestOptions().error(d))
                    .into(imageView);
        }

    }

    public static void setImage(Context context, String url, ImageView imageView, int d, int error) {

        // Unlike the four-argument overload there is no empty check, so url must not be null; an
        // empty url loads baseUrl alone.
        if (!url.contains("http"))
            url = baseUrl + url;
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(d))
                .apply(new RequestOptions().error(error))
                .into(imageView);

    }

    /**
     * 加载src目录下图片
     *
     * @param context
     * @param drawable
     * @param imageView
     */
    public static void setImageResource(Context context, int drawable, ImageView imageView) {
        Glide.with(context)
                .load(drawable)
                .apply(new RequestOptions().placeholder(R.drawable.img_defaultimg))
                .apply(new RequestOptions().error(R.drawable.img_defaultimg))
                .into(imageView);
    }

    /**
     * No placeholder or error drawable is set, so Glide shows nothing in the view while loading or
     * after a failure.
     */
    public static void setBanner(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    public static void displayCircleImage(Context context, String url, ImageView imageView) {
        // circleCropTransform center-crops the image to a square and clips it to a circle.
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }
}
