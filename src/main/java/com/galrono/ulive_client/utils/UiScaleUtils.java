/*
 * Keeps screen-size scale factors relative to a 720x1080 design. init computes them once from the
 * application's display metrics and stores them in static fields, which every other method reads.
 * Dimensions from resources, or raw sizes, are multiplied by the width factor, the height factor
 * or the smaller of the two. The dp and px conversions use the given context's density instead.
 */
package com.galrono.ulive_client.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Util functions to support auto-fit UI size.
 */
public class UiScaleUtils {

    private static final String TAG = "UiSize";

    /**
     * 设计稿尺寸
     */
    private static final int DESIGN_WIDTH = 720;
    private static final int DESIGN_HEIGHT = 1080;

    /**
     * These all stay zero until init runs, so sizes computed before that come out as 0.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static float screenScale = 0; //屏幕缩放比例系数
    private static float widthScale;
    private static float heightScale;

    private static Resources resources = null;

    private static int statusBarHeight = 0;

    /**
     * 工具初始化，使用application context的资源
     */
    public static void init(Context context) {
        // Must be called before getScaledDimen or getScaledDimenPx, because both read resources.
        resources = context.getApplicationContext().getResources();

        final DisplayMetrics dm = resources.getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        statusBarHeight = 0;

        widthScale = screenWidth / (DESIGN_WIDTH * 1.0f);
        heightScale = screenHeight / (DESIGN_HEIGHT * 1.0f);

        // The smaller factor keeps design sizes inside both screen edges. A 1080x1920 screen gives
        // widthScale 1.5 and heightScale about 1.78, so screenScale is 1.5.
        screenScale = widthScale > heightScale ? heightScale : widthScale;
        LogUtils.log(TAG, "sScreenWidth:" + screenWidth + ";sScreenHeight:" + screenHeight + ";sScreenScale:" + screenScale);
    }

    /**
     * 取得设计稿尺寸的大小，依据屏幕尺寸进行缩放
     *
     * @param resId dimens.xml里的ID
     * @return scaled dimension
     */
    public static float getScaledDimen(int resId) {
        return resources.getDimension(resId) * screenScale;
    }

    /**
     * 取得设计稿尺寸的大小，依据屏幕尺寸进行缩放
     *
     * @param resId dimens.xml里的ID
     * @return scaled pixels
     */
    public static int getScaledDimenPx(int resId) {
        // The cast truncates, so 13.6 px becomes 13.
        return (int) (resources.getDimension(resId) * screenScale);
    }

    public static int getStatusBarHeight() {
        return statusBarHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * 按屏幕缩放比例调整大小
     */
    public static float scaleByScreenScale(Context ctx, int size) {
        // ctx is not used here or in the two methods below; scaling comes only from the factors
        // set by init.
        return size * screenScale;
    }

    /**
     * 按屏高比例调整大小
     */
    public static float scaleByHeight(Context ctx, int size) {
        return size * heightScale;
    }

    /**
     * 按屏宽比例调整大小
     */
    public static float scaleByWidth(Context ctx, int size) {
        return size * widthScale;
    }


    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10.2 dp at density 3 gives 30.6
        // + 0.5, so 31 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px 转 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounded the same way: 46 px at density 3 is about 15.33, which gives 15 dp.
        return (int) (pxValue / scale + 0.5f);
    }


}
