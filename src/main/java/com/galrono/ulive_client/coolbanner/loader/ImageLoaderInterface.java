/*
 * For each item, Banner's start() calls createImageView, then displayImage on that view. A null
 * view is replaced by a plain ImageView.
 */
package com.galrono.ulive_client.coolbanner.loader;

import android.content.Context;
import android.view.View;

/**
 * Banner 每页的视图：createImageView 建视图，displayImage 把一项数据显示到该视图上
 */
public interface ImageLoaderInterface<T extends View> {

    T createImageView(Context context);

    void displayImage(Context context, Object path, T imageView);
}
