package com.normevik.modulebase.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Images from the server, with a local drawable while loading and when there is none.
 */
public class GlideShowImgUtil {

    public static void showDefaultImg(Context context, int defaultRes, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    /**
     * A device picture: url, or the device type's own drawable.
     */
    public static void showDefaultImgDevice(Context context, int defaultRes, String url, ImageView imageView) {
        showDefaultImg(context, defaultRes, url, imageView);
    }
}
