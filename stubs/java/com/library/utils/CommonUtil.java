// Stand-in for the maker's unpublished in-house base library (com.library), written from its callers:
// the app's base storage path: its external files folder, or its internal files folder when there is
// no external storage.
package com.library.utils;

import android.content.Context;

import java.io.File;

public class CommonUtil {

    public static String getBasePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
