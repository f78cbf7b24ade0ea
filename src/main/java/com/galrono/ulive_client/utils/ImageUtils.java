/*
 * Shows images in Fresco SimpleDraweeViews and converts between dp and px. loadResizedImage builds
 * an image request downscaled to a target size given in dp, and a controller that reuses the
 * view's current one. setRoundAsCircle replaces the view's hierarchy with a circular one. Both
 * conversions read the display density from the application instance.
 */
package com.galrono.ulive_client.utils;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galrono.ulive_client.base.UliveApplication;

/**
 * 图片显示工具类。
 *
 */
public class ImageUtils {

    /**
     * 加载压缩过的图片。
     *
     * @param view   ImageView
     * @param path   图片路径
     * @param width  指定图片宽度(dp)
     * @param height 指定图片高度(dp)
     */
    public static void loadResizedImage(SimpleDraweeView view, String path, int width, int height) {

        // A width or height of 0 becomes 1 dp so the resize target is never zero; negative values
        // are passed through.
        if (width == 0) {
            width = 1;
        }
        if (height == 0) {
            height = 1;
        }

        // Sizes are converted to pixels with dpToPx before being handed to ResizeOptions;
        // progressive rendering lets partial images appear while they load.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(path))
                .setResizeOptions(new ResizeOptions(dpToPx(width), dpToPx(height)))
                .setProgressiveRenderingEnabled(true)
                .build();

        // Passing the view's current controller lets Fresco reuse it; the listener is a plain
        // BaseControllerListener with no overrides.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<>());
        DraweeController controller = builder
                .setImageRequest(request).build();
        view.setController(controller);
    }

    /**
     * 将图片显示为圆形
     *
     * @param view
     * @param context
     */
    public static void setRoundAsCircle(SimpleDraweeView view, Context context) {
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        // Builds a new hierarchy and replaces the view's existing one, with a circular mask and a
        // 1000 ms fade-in.
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                .setRoundingParams(roundingParams)
                .setFadeDuration(1000)
                .build();
        view.setHierarchy(hierarchy);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(float pxValue) {
        final float scale = UliveApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value: 100 px at density 3.0 is
        // 33.33 + 0.5, giving 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(float dpValue) {
        final float scale = UliveApplication.getInstance().getResources().getDisplayMetrics().density;
        // 10 dp at density 2.75 is 27.5 + 0.5 = 28.0, giving 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
