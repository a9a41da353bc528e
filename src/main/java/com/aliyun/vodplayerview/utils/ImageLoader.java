package com.aliyun.vodplayerview.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image address into one ImageView, off the main thread.
 */
public class ImageLoader {
    private final ImageView imageView;

    public ImageLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    public void loadAsync(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }
}
