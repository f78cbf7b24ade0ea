/*
 * Wraps one chosen image as a LocalMedia plus a type label and an index, and can be passed between
 * components as a Parcelable. The path it reports comes from the LocalMedia when one is attached,
 * with the compressed path preferred. Only the path, label and index are parcelled, so a copy
 * rebuilt from a Parcel has no LocalMedia and returns the stored path as is.
 */
package com.galrono.ulive_client.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ImageInfo implements Parcelable {
    private String file_path;
    private LocalMedia mLocalMedia;
    private String type_label;
    private int index;

    public ImageInfo() {
    }

    /**
     * Recomputes and caches the path on every call while media is attached, so a compressed path
     * set later on the same LocalMedia is picked up.
     */
    public String getFile_path() {
        if(mLocalMedia != null) {
            if (!TextUtils.isEmpty(mLocalMedia.getCompressPath())) {
                file_path = mLocalMedia.getCompressPath();
            } else {
                file_path = mLocalMedia.getPath();
            }
        }
        return file_path;
    }

    /**
     * Creates a LocalMedia if none exists; if the attached one already has a compressed path,
     * getFile_path keeps returning that path instead of this value.
     */
    public void setFile_path(String file_path) {
        this.file_path = file_path;
        if(mLocalMedia == null){
            mLocalMedia = new LocalMedia();
        }
        mLocalMedia.setPath(file_path);
    }

    public LocalMedia getLocalMedia() {
        return mLocalMedia;
    }

    /**
     * localMedia must not be null, since its paths are read immediately.
     */
    public void setLocalMedia(LocalMedia localMedia) {
        mLocalMedia = localMedia;
        if(!TextUtils.isEmpty(mLocalMedia.getCompressPath())){
            file_path = mLocalMedia.getCompressPath();
        }else{
            file_path = mLocalMedia.getPath();
        }
    }
    /**
     * The list holds zero or one item, depending on whether media is attached.
     */
    public List<LocalMedia> getLocalMediaList(){
        List<LocalMedia> list = new ArrayList<>();
        if(mLocalMedia != null) {
            list.add(mLocalMedia);
        }
        return list;
    }

    public String getType_label() {
        return type_label;
    }

    public void setType_label(String type_label) {
        this.type_label = type_label;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes through the getter, so the compressed path wins when one exists.
        dest.writeString(getFile_path());
        dest.writeString(this.type_label);
        dest.writeInt(this.index);
    }

    /**
     * Reads in the same order writeToParcel writes: string, string, int.
     */
    protected ImageInfo(Parcel in) {
        this.file_path = in.readString();
        this.type_label = in.readString();
        this.index = in.readInt();
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
