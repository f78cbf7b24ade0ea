// Stand-in for PictureSelector's LocalMedia (the served builds are AndroidX only): a picked or shown image, by its
// path (a file path, or an address for images shown from the network) and the path of its compressed copy, if any.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String compressPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
