/*
 * Banner calls this only for taps on pages built from items.
 */
package com.galrono.ulive_client.coolbanner.listener;

/**
 * Banner 页被点击，position 为图片列表中的下标
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
