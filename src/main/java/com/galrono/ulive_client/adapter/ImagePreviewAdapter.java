/*
 * Shows one full-size image per page. instantiateItem makes a new ImageView each time, has Glide
 * load the image's file_path into it, adds it to the container filling both dimensions and returns
 * it as the page key. destroyItem removes that view.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galrono.ulive_client.entity.ImageInfo;

import java.util.List;

/**
 * 大图预览：每页显示一张图片（ImageInfo 的 file_path）
 */
public class ImagePreviewAdapter extends PagerAdapter {

    private List<ImageInfo> images;
    private Context context;

    public ImagePreviewAdapter(List<ImageInfo> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is made for each page, so nothing has to be reset when a page is rebuilt.
        ImageView imageView = new ImageView(context);
        // FIT_CENTER keeps the whole image visible and keeps its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(images.get(position).getFile_path()).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
