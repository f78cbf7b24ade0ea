/*
 * A parcelable group of images with its type, id, name, position and flags for selection, deletion
 * and editing, so it can be passed between Android components. The image list is created on first
 * read and the label is rebuilt on each read by their getters. writeToParcel and the Parcel
 * constructor must keep the same field order, and clone gives a shallow copy.
 */
package com.galrono.ulive_client.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ImageGroup implements Parcelable, Cloneable {
    private int type;
    /**
     * type_label ：type + "_" + id + "_" + img_name
     */
    private String type_label = "";
    private int id;
    private String img_name;
    private Boolean isSelect = false; //是否选中
    private List<ImageInfo> img_arr;
    private int index;
    private Boolean deleteSelf = false; //是否可删除自己

    private Boolean isSupportEdit = true; //是否支持编辑
    private Boolean isSupportSelect = false; //是否支持单选择
    private Boolean isSupportEditRoomName = false; //是否支持更改房间名称

    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public Boolean getSupportEditRoomName() {
        return isSupportEditRoomName;
    }

    public void setSupportEditRoomName(Boolean supportEditRoomName) {
        isSupportEditRoomName = supportEditRoomName;
    }

    public Boolean getSupportSelect() {
        return isSupportSelect;
    }

    public void setSupportSelect(Boolean supportSelect) {
        isSupportSelect = supportSelect;
    }

    public Boolean getSupportEdit() {
        return isSupportEdit;
    }

    public void setSupportEdit(Boolean supportEdit) {
        isSupportEdit = supportEdit;
    }

    public Boolean getDeleteSelf() {
        return deleteSelf;
    }

    public void setDeleteSelf(Boolean deleteSelf) {
        this.deleteSelf = deleteSelf;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType_label() {
        // Rebuilt from type, id and img_name on every call, overwriting any value given to
        // setType_label; type 2, id 5 and img_name "bed" give "2_5_bed", and a null img_name gives
        // "2_5_null".
        type_label = type + "_" + id + "_" + img_name;
        return type_label;
    }

    public void setType_label(String type_label) {
        this.type_label = type_label;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg_name() {
        return img_name;
    }

    public void setImg_name(String img_name) {
        this.img_name = img_name;
    }

    public List<ImageInfo> getImg_arr() {
        // Creates an empty list on first read so callers can add images without a null check; the
        // stored list itself is returned, so changes to it change this group.
        if (null == img_arr) {
            img_arr = new ArrayList<>();
        }
        return img_arr;
    }

    public void setImg_arr(List<ImageInfo> img_arr) {
        this.img_arr = img_arr;
    }

    public ImageGroup() {
    }

    public ImageGroup(int type, String img_name) {
        this.type = type;
        this.img_name = img_name;
    }

    @Override
    public ImageGroup clone() {
        ImageGroup imageGroup = null;
        try{
            // Object.clone copies fields one by one, so the copy shares the same img_arr list and
            // ImageInfo objects with the original.
            imageGroup = (ImageGroup)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return imageGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one,
        // so adding or moving a field means changing both places; boxed Booleans go through
        // writeValue so a null flag is kept.
        dest.writeInt(this.type);
        dest.writeInt(this.id);
        dest.writeString(this.img_name);
        dest.writeValue(this.isSelect);
        // The raw field is written rather than getImg_arr, so an unset list travels as a null
        // list.
        dest.writeTypedList(this.img_arr);
        // The stored label is written as it is, not rebuilt, so it holds the empty default unless
        // getType_label or setType_label has run first.
        dest.writeString(this.type_label);
        dest.writeInt(this.index);
        dest.writeValue(this.deleteSelf);
        dest.writeValue(this.isSupportEdit);
        dest.writeValue(this.isSupportSelect);
        dest.writeValue(this.isSupportEditRoomName);
    }

    /**
     * Restores fields in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later read onto the wrong field.
     */
    protected ImageGroup(Parcel in) {
        this.type = in.readInt();
        this.id = in.readInt();
        this.img_name = in.readString();
        this.isSelect = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.img_arr = in.createTypedArrayList(ImageInfo.CREATOR);
        this.type_label = in.readString();
        this.index = in.readInt();
        this.deleteSelf = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isSupportEdit = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isSupportSelect = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isSupportEditRoomName = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract: rebuilds a group through the protected Parcel
     * constructor and makes typed arrays for bulk reads.
     */
    public static final Creator<ImageGroup> CREATOR = new Creator<ImageGroup>() {
        @Override
        public ImageGroup createFromParcel(Parcel source) {
            return new ImageGroup(source);
        }

        @Override
        public ImageGroup[] newArray(int size) {
            return new ImageGroup[size];
        }
    };
}
