/*
 * Adapts the banner library's ImageLoader to Fresco: createImageView supplies SimpleDraweeView
 * instances, and displayImage loads a path into them through ImageUtils, resized to 400 by 200.
 */
package com.galrono.ulive_client.activity.common;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrono.ulive_client.coolbanner.loader.ImageLoader;
import com.galrono.ulive_client.utils.ImageUtils;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A null path leaves the view untouched; the casts expect a view from createImageView and
        // a String path.
        if (path != null)
            ImageUtils.loadResizedImage((SimpleDraweeView) imageView, (String) path, 400, 200);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new SimpleDraweeView(context);
    }
}
