// Stand-in for PictureSelector's PictureMimeType (the served builds are AndroidX only): the kind of media to pick.
// Only images exist here.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
