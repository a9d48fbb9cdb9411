package com.torleren.eatshow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Loads pictures by url into image views with Glide, optionally with a placeholder.
 */
public class GlideImageLoaderUtil {

    /** The view keeps what it shows (e.g. its layout picture) until the picture loads, or if it fails. */
    public static void displayImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).placeholder(imageView.getDrawable())
                .error(imageView.getDrawable()).into(imageView);
    }

    /** The placeholder shows while loading and when the url fails or is empty. */
    public static void displayImage(String url, ImageView imageView, int placeholder) {
        displayImage(imageView.getContext(), url, imageView, placeholder);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** Loads the picture blurred, as a background behind a sharp head picture. */
    public static void displayImageTransform(String url, ImageView imageView) {
        Context context = imageView.getContext();
        Glide.with(context).load(url).transform(new BlurTransformation(context)).into(imageView);
    }

    /** Blurs by scaling down to an eighth and back up (filtered). */
    private static class BlurTransformation extends BitmapTransformation {

        BlurTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, toTransform.getWidth() / 8),
                    Math.max(1, toTransform.getHeight() / 8), true);
            return Bitmap.createScaledBitmap(small, outWidth > 0 ? outWidth : toTransform.getWidth(),
                    outHeight > 0 ? outHeight : toTransform.getHeight(), true);
        }

        @Override
        public String getId() {
            return "eatshow.blur";
        }
    }
}
