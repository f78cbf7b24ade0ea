/*
 * Supplies a new plain ImageView per page, so Banner never needs its fallback; subclasses still
 * implement displayImage.
 */
package com.galrono.ulive_client.coolbanner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 以 ImageView 作为每页视图的加载器；子类决定用哪个图片库显示
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
