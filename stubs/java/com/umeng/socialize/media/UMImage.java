// Stand-in for Umeng share's UMImage (a share service, not served): an image to share, given as a resource id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
