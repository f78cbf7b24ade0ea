/*
 * Shows up to three image slots for a repair form and keeps the chosen images in imageLists.
 * Filled slots show thumbnails loaded with Glide, and the slot after the last image is left empty
 * as an "add" slot. Tapping the add slot hands the list to the MultiImageSelectorListener, whose
 * host is expected to call bindItem with the picked media. Tapping a filled slot opens the
 * PictureSelector preview at that index. The delete buttons remove an entry and call
 * updateImageUi, which sets slot visibility from the list size.
 */
package com.galrono.ulive_client.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.ImageInfo;
import com.galrono.ulive_client.utils.UiScaleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择控件
 */
public class RepairImageSelectLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * The context passed to the constructors must be an Activity, or the cast in the constructor
     * throws a ClassCastException.
     */
    private Activity mCtx;

    private ImageView iv_first, iv_second, iv_three;//当前页面展示的ImageView
    private FrameLayout fl_layout2, fl_layout3;
    private ImageView iv_delete1, iv_delete2, iv_delete3;//删除照片
    private MultiImageSelectorListener mMultiImageSelectorListener;
    /**
     * getImageLists returns this same list, so changes callers make to it show up here on the next
     * updateImageUi.
     */
    private List<ImageInfo> imageLists = new ArrayList<>();
    private int imageW;

    public RepairImageSelectLayout(Context ctx) {
        this(ctx, null);

    }

    public RepairImageSelectLayout(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public RepairImageSelectLayout(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        mCtx = (Activity) ctx;
        // Slot width is one third of the screen after two 20-size and two 10-size paddings. For
        // example, (1080 - 2 * 60 - 2 * 30) / 3 = 300 px.
        imageW = (UiScaleUtils.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.item_padding20) * 2 - getResources().getDimensionPixelOffset(R.dimen.item_padding10) * 2) / 3;
        //初始化mViewRoot
        View mViewRoot = LayoutInflater.from(getContext()).inflate(
                R.layout.view_image_select_layout, this);
        iv_first = (ImageView) mViewRoot.findViewById(R.id.iv_first);
        iv_second = (ImageView) mViewRoot.findViewById(R.id.iv_second);
        iv_three = (ImageView) mViewRoot.findViewById(R.id.iv_three);
        fl_layout2 = (FrameLayout) mViewRoot.findViewById(R.id.fl_layout2);
        fl_layout3 = (FrameLayout) mViewRoot.findViewById(R.id.fl_layout3);
        iv_delete1 = (ImageView) mViewRoot.findViewById(R.id.iv_delete1);
        iv_delete2 = (ImageView) mViewRoot.findViewById(R.id.iv_delete2);
        iv_delete3 = (ImageView) mViewRoot.findViewById(R.id.iv_delete3);

        iv_first.setOnClickListener(this);
        iv_second.setOnClickListener(this);
        iv_three.setOnClickListener(this);
        iv_delete1.setOnClickListener(this);
        iv_delete2.setOnClickListener(this);
        iv_delete3.setOnClickListener(this);
    }


    /**
     * Builds the preview list from every stored image so the preview can page through all of them,
     * starting at position.
     */
    private void externalPicturePreview(int position) {
        List<LocalMedia> selectList = new ArrayList<>();
        for (int i = 0; i < imageLists.size(); i++) {
            selectList.add(imageLists.get(i).getLocalMedia());
        }
        PictureSelector.create(mCtx)
                .externalPicturePreview(position, selectList);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_first:
                // With an empty list, the first slot is the add slot. Otherwise it previews image
                // 0.
                if (imageLists.size() == 0) {
                    if (mMultiImageSelectorListener != null) {
                        mMultiImageSelectorListener.imageSelector(imageLists);
                    }
                } else {
                    externalPicturePreview(0);
                }
                break;
            case R.id.iv_second:
                // The second slot's frame is invisible while the list is empty, and invisible
                // views get no clicks. So here the list size is 1 (add) or at least 2 (preview).
                if (imageLists.size() == 1) {
                    if (mMultiImageSelectorListener != null) {
                        mMultiImageSelectorListener.imageSelector(imageLists);
                    }
                } else {
                    externalPicturePreview(1);
                }
                break;
            case R.id.iv_three:
                if (imageLists.size() == 2) {
                    if (mMultiImageSelectorListener != null) {
                        mMultiImageSelectorListener.imageSelector(imageLists);
                    }
                } else {
                    externalPicturePreview(2);
                }
                break;
            case R.id.iv_delete1:
                // Each delete button is visible only while its index exists. For example,
                // iv_delete2 shows only for sizes 2 and 3, so the remove stays in range.
                imageLists.remove(0);
                updateImageUi();
                break;
            case R.id.iv_delete2:
                imageLists.remove(1);
                updateImageUi();
                break;
            case R.id.iv_delete3:
                imageLists.remove(2);
                updateImageUi();
                break;

        }
    }

    public void bindItem(List<LocalMedia> list) {
        // The whole selection is replaced, not appended. Each LocalMedia is wrapped in a new
        // ImageInfo.
        imageLists.clear();
        for (int i = 0; i < list.size(); i++) {
            ImageInfo info = new ImageInfo();
            info.setLocalMedia(list.get(i));
            imageLists.add(info);
        }
        updateImageUi();
    }

    //更新页面图片展示
    public void updateImageUi() {
        // Shown slots are size + 1, at most 3. For sizes 0 to 2, the bitmap of the new add slot is
        // cleared so a removed image does not linger there.
        switch (imageLists.size()) {
            case 0:
                iv_first.setImageBitmap(null);
                fl_layout2.setVisibility(INVISIBLE);
                fl_layout3.setVisibility(INVISIBLE);
                iv_delete1.setVisibility(INVISIBLE);
                break;
            case 1:
                iv_delete1.setVisibility(VISIBLE);
                iv_delete2.setVisibility(INVISIBLE);
                fl_layout2.setVisibility(VISIBLE);
                fl_layout3.setVisibility(INVISIBLE);
                iv_second.setImageBitmap(null);
                break;
            case 2:
                iv_delete1.setVisibility(VISIBLE);
                iv_delete2.setVisibility(VISIBLE);
                iv_delete3.setVisibility(INVISIBLE);
                fl_layout2.setVisibility(VISIBLE);
                fl_layout3.setVisibility(VISIBLE);
                iv_three.setImageBitmap(null);
                break;
            // Sizes above 3 match no case and leave visibility unchanged.
            case 3:
                iv_delete1.setVisibility(VISIBLE);
                iv_delete2.setVisibility(VISIBLE);
                iv_delete3.setVisibility(VISIBLE);
                fl_layout2.setVisibility(VISIBLE);
                fl_layout3.setVisibility(VISIBLE);
                break;
        }
        // Images from index 2 on all load into iv_three, so with more than three the last one is
        // shown there.
        for (int j = 0; j < imageLists.size(); j++) {
            String url = imageLists.get(j).getFile_path();
            if (j == 0) {
                Glide.with(mCtx).load(url).into(iv_first);
            } else if (j == 1) {
                Glide.with(mCtx).load(url).into(iv_second);
            } else {
                Glide.with(mCtx).load(url).into(iv_three);
            }

        }
    }

    public List<ImageInfo> getImageLists() {
        return imageLists;
    }

    public void setMultiImageSelectorListener(MultiImageSelectorListener listener) {
        mMultiImageSelectorListener = listener;
    }

    public interface MultiImageSelectorListener {

        void imageSelector(List<ImageInfo> imageLists);
    }
}
