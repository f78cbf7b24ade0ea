/*
 * Lazily created singleton that totals and empties the app's internal and external cache
 * directories. getCacheSize walks both trees recursively and formats the byte total, while
 * clearCache removes their contents depth first.
 */
package com.galrono.ulive_client.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存（内部与外部 cache 目录）的大小统计与清除
 */
public class CacheManager {

    private static CacheManager instance;

    /**
     * synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private CacheManager() {
    }

    public String getCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; sizeOf counts
        // that as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Thresholds are binary: 500 gives "500B", 1536 gives "1.50KB", and 3145728 gives
        // "3.00MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Locale.US keeps "." as the decimal separator whatever the device locale.
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.2fMB", size / (1024f * 1024f));
    }

    /**
     * Deletes what the cache directories hold; the directories themselves stay.
     */
    public void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, so such a directory adds nothing to the total.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child is emptied before its own delete, because File.delete fails on a
                // non-empty directory; the result of delete is ignored.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
