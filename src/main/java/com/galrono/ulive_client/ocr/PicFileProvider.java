/*
 * Points every caller at one fixed pic.jpg in the app's internal files directory.
 */
package com.galrono.ulive_client.ocr;

import android.content.Context;

import java.io.File;

public class PicFileProvider {

    public static File getPicFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
