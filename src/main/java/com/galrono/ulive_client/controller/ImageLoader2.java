/*
 * Static helpers around the Fresco pipeline. They bind image requests to SimpleDraweeView
 * controllers, set rounding on a view's hierarchy, and find, move and evict files in Fresco's disk
 * caches. Most display helpers build an ImageRequest and pass it to loadRequest, which also resets
 * rounding. The cache helpers form a chain: getCachedFile maps a URL to its cached file,
 * copyCachedImageToFile renames that file out of the cache, copyCachedImageToDir picks the target
 * name, and prefetchImage downloads to disk, runs that chain, then evicts the entry. Fresco must
 * be initialized before any of them run.
 */
package com.galrono.ulive_client.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galrono.ulive_client.R;

import java.io.File;
import java.util.UUID;

public class ImageLoader2 {

    public interface BitmapListener {

        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    /**
     * Used by prefetchImage. onProgress receives the DataSource progress as a fraction from 0 to
     * 1.
     */
    public interface DownloadListener {

        void onSuccess(File file);

        void onProgress(float progress);

        void onFailure();
    }

    /**
     * A plain request with no resizing or rotation, routed through loadRequest so it gets the same
     * scale type and rounding reset.
     */
    public static void loadImage(SimpleDraweeView image, Uri uri) {
        ImageRequest request = ImageRequest.fromUri(uri);
        loadRequest(image, request);
    }

    /**
     * Unlike loadRequest, this leaves the hierarchy's rounding untouched. It also rotates the
     * image according to its EXIF orientation.
     */
    public static void loadImageWithListener(SimpleDraweeView image, Uri uri, ResizeOptions options, ControllerListener listener) {
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(options)
                .setAutoRotateEnabled(true)
                .build();
        // Passing the old controller lets Fresco reuse it instead of allocating a new one.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setTapToRetryEnabled(true)
                .setControllerListener(listener)
                .setOldController(image.getController());
        DraweeController controller = controllerBuilder.build();
        image.setController(controller);
        image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }

    /**
     * ResizeOptions make the decoder downsample toward the given width and height, which keeps
     * large sources from being decoded at full size.
     */
    public static void loadResizedImage(SimpleDraweeView image, Uri uri, ResizeOptions options) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(options)
                .setAutoRotateEnabled(true);
        loadRequest(image, builder.build());
    }


    /**
     * Every call replaces the hierarchy's rounding with a default RoundingParams, so a radius from
     * setCornerRadius must be applied after loading, not before. Tap-to-retry lets a failed image
     * reload when tapped.
     */
    public static void loadRequest(SimpleDraweeView image, ImageRequest request) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setTapToRetryEnabled(true)
                .setOldController(image.getController())
                .build();
        image.setController(controller);
        image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        image.getHierarchy().setRoundingParams(new RoundingParams());
    }

    public static void loadResourceResized(SimpleDraweeView image,
                                           @DrawableRes int res, ResizeOptions options) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(res)
                .setResizeOptions(options)
                .setAutoRotateEnabled(true)
                .build();
        loadRequest(image, request);

    }

    /**
     * Bypasses loadRequest: it only sets the resource URI, so the view's scale type and rounding
     * stay as they were.
     */
    public static void loadResource(SimpleDraweeView image, @DrawableRes int res) {
        image.setImageURI(ImageRequestBuilder.newBuilderWithResourceId(res).getSourceUri());
    }

    /**
     * Reuses any existing params, so a circle flag or border set earlier survives. The radius is
     * in pixels.
     */
    public static void setCornerRadius(final SimpleDraweeView draweeView, int radius) {
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        RoundingParams params = hierarchy.getRoundingParams();
        if (params == null) {
            params = new RoundingParams();
        }
        params.setCornersRadius(radius);
        hierarchy.setRoundingParams(params);
    }

    public static void applyCircleStyle(SimpleDraweeView header, Context mContext) {
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        // You can also specify the width of the border added around the rounded drawable
        // using:
        roundingParams.setBorder(mContext.getResources().getColor(R.color.color_line),1F);

        // Builds a fresh hierarchy and replaces the view's whole hierarchy with it, so earlier
        // settings such as scale type are dropped. The image fades in over 1000 ms.
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(mContext.getResources())
                .setRoundingParams(roundingParams)
                .setFadeDuration(1000)
                .build();
        header.setHierarchy(hierarchy);
    }


    /**
     * 移动一张本地缓存图片到指定目录下的指定文件名
     *
     * @param context   上下文
     * @param imageUrl  图片url
     * @param toPath    校验的目标缓存目录
     * @param cacheName 缓存文件名
     * @return 是否移动成功
     */
    public static boolean copyCachedImageToDirNamed
    (Context context, String imageUrl, File toPath, String cacheName) {
        // Joins the directory and name, then delegates. The result is false when the URL is not
        // cached or the rename fails.
        return copyCachedImageToFile(context, imageUrl, new File(toPath, cacheName));
    }

    public static File getCachedFile(Context context, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        File file = null;
        // The key is derived from the URL the same way the pipeline keys encoded images, so a URL
        // fetched through Fresco maps to the same cache entry.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(imageUrl), context);
        // Checks the main cache first, then the small-image cache, and returns null when neither
        // has the key. The cast relies on the disk cache storing entries as files.
        if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
            file = ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)).getFile();
        } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey((cacheKey))) {
            file = ((FileBinaryResource) ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey)).getFile();
        }
        return file;
    }

    /**
     * 移动一张本地缓存图片到指定路径,比如下载一张图片到专有缓存目录
     *
     * @param context  上下文
     * @param imageUrl 图片url
     * @param toFile   校验的目标路径
     * @return 是否移动成功
     */
    public static boolean copyCachedImageToFile
    (Context context, String imageUrl, File toFile) {
        boolean success = false;
        // Returns false for a null target, an uncached URL or a failed rename. A target that is a
        // directory throws instead.
        if (toFile != null) {
            File cacheFile = getCachedFile(context, imageUrl);
            if(cacheFile != null){
                if (toFile.isDirectory()) {
                    throw new RuntimeException(
                            toFile + "is a directory," +
                                    "you should call copyCacheFileToDir(String url,File dir)");
                }
                // renameTo moves the file rather than copying it, so the cache entry's file is
                // gone afterwards. It can return false, for example when source and target are on
                // different file systems.
                success = cacheFile.renameTo(toFile);
            }
        }

        return success;
    }

    /**
     * 拷贝本地缓存到指定目录下,目录下的缓存文件名用图片url来进行命名.
     *
     * @param context  上下文
     * @param imageUrl 图片url
     * @param toDir    校验的目标路径
     * @return 图片命名的文件名
     */
    public static File copyCachedImageToDir(Context context, String imageUrl, File toDir) {
        File targetFile = null;
        if (toDir != null) {
            // The mkdirs result is not checked; the isDirectory test below still throws if the
            // path ends up as something other than a directory.
            if (!toDir.exists()) {
                toDir.mkdirs();
            }
            if (!toDir.isDirectory()) {
                throw new RuntimeException(
                        toDir + "is not a directory," +
                                "you should call copyCacheFile(String url,File path)");
            }
            // The name is guessed from the URL, with an empty MIME type. A random UUID is used
            // when the guess is empty.
            String guessName = URLUtil.guessFileName(imageUrl, "", "");
            if(TextUtils.isEmpty(guessName)){
                guessName = UUID.randomUUID().toString();
            }
            targetFile = new File(toDir, guessName);
            boolean success = copyCachedImageToFile(context, imageUrl, targetFile);
            // A failed move returns null rather than a path to a file that does not exist.
            if (!success) {
                targetFile = null;
            }
        }
        return targetFile;
    }

    public static boolean isCached(final Context context, final String url) {
        // Only the main disk cache is checked, while getCachedFile also looks in the small-image
        // cache. An image held only in the small cache reports false here.
        ImageRequest imageRequest = ImageRequest.fromUri(url);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, context);
        return ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey);
    }

    /**
     * 清空磁盘缓存(文件)
     */
    public static void clearDiskCache() {
        Fresco.getImagePipeline().clearDiskCaches();
    }

    /**
     * 从磁盘缓存中移除指定图片
     */
    public static void evictFromDiskCache(String url) {
        Uri uri = Uri.parse(url);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromDiskCache(uri);
    }

    /**
     * 预先加载图片到磁盘缓存,完成后移动到指定目录
     */
    public static void prefetchImage(final Context activityContext,
                                     final String imageUrl,
                                     Context appContext,
                                     final File dir,
                                     final DownloadListener listener) {
        // Prefetching to the disk cache stores the encoded bytes without decoding them into a
        // bitmap.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build();
        // appContext goes to the pipeline as the request's caller context; activityContext is used
        // later for the cache-key lookup.
        DataSource<Void> dataSource = Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, appContext, Priority.HIGH);
        // CallerThreadExecutor runs these callbacks on whichever thread delivers the result, not
        // necessarily the main thread, so listener code that touches views must switch threads
        // itself.
        dataSource.subscribe(new BaseDataSubscriber<Void>() {

            @Override
            public void onProgressUpdate(DataSource<Void> dataSource) {
                super.onProgressUpdate(dataSource);
                // The listener is dereferenced without a null check, so callers must pass one.
                listener.onProgress(dataSource.getProgress());
            }

            // The cached file is moved before the entry is evicted. Evicting first would delete
            // the file before it could be moved; afterwards, eviction only drops the stale key.
            @Override
            protected void onNewResultImpl(DataSource<Void> dataSource) {
                //移动到目标目录
                File imageFile = copyCachedImageToDir(activityContext, imageUrl, dir);
                //清空缓存
                evictFromDiskCache(imageUrl);
                // The exists check still reports onFailure if the moved file has already
                // disappeared.
                if (imageFile != null && imageFile.exists()) {
                    listener.onSuccess(imageFile);
                } else {
                    listener.onFailure();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<Void> dataSource) {
                listener.onFailure();

            }
        }, CallerThreadExecutor.getInstance());
    }




    /**
     * The isPaused guard makes repeated calls no-ops. While paused, the pipeline holds back new
     * submissions until resumeLoading.
     */
    public static void pauseLoading() {
        if (!Fresco.getImagePipeline().isPaused()) {
            Fresco.getImagePipeline().pause();
        }
    }

    public static void resumeLoading() {
        if (Fresco.getImagePipeline().isPaused()) {
            Fresco.getImagePipeline().resume();
        }
    }

    public static ResizeOptions createResizeOptions(int width, int height) {
        return new ResizeOptions(width, height);
    }

}
