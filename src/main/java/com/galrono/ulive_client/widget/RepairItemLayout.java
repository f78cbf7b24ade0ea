/*
 * Builds one repair-order entry form from view_add_repair_item. The form holds a repair type
 * picker, a room picker, a text input, a priority icon and a RepairImageSelectLayout for photos.
 * The host wires the photo picker through bindItem, pushes picked media in with updateImageUi, and
 * reads the result back through getImageLists and getInputString.
 */
package com.galrono.ulive_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.ImageInfo;
import com.galrono.ulive_client.entity.RepairInfo;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.widget.common.SelectSingleItemLayout;

import java.util.List;

/**
 * descr：创建维修单条目布局控件
 */

public class RepairItemLayout extends RelativeLayout {

    private SelectSingleItemLayout item_repair_type_layout; //维修单类型
    private SelectSingleItemLayout mItemSelectRoomLayout; //选择房间布局
    private RepairImageSelectLayout mItemImage;
    private EditText mEtInput;
    private ImageView iv_priority_level;
    private RepairInfo mRepairInfo;

    private Context mCtx;

    public RepairItemLayout(Context ctx) {
        this(ctx, null);
        mCtx = ctx;
    }

    public RepairItemLayout(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
        mCtx = ctx;
    }

    /**
     * The one- and two-argument constructors both chain here, so the inflation and wiring run once
     * for every construction path.
     */
    public RepairItemLayout(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);

        mCtx = ctx;
        View mViewRoot = LayoutInflater.from(getContext()).inflate(
                R.layout.view_add_repair_item, this);

        // Both pickers, the description label and the priority label are marked as required fields
        // when the view is built.
        item_repair_type_layout = (SelectSingleItemLayout) mViewRoot.findViewById(R.id.item_repair_type_layout);
        item_repair_type_layout.setLeftTextStar();
        mItemSelectRoomLayout = (SelectSingleItemLayout) mViewRoot.findViewById(R.id.item_select_repair_layout);
        mItemSelectRoomLayout.setLeftTextStar();
        CommonUtil2.markRequiredField((TextView) mViewRoot.findViewById(R.id.tv_tab_des));
        CommonUtil2.markRequiredField((TextView) mViewRoot.findViewById(R.id.tv_priority_level_des));
        mEtInput=(EditText) mViewRoot.findViewById(R.id.et_input);
        mItemImage = (RepairImageSelectLayout) mViewRoot.findViewById(R.id.item_image);
        iv_priority_level=(ImageView)mViewRoot.findViewById(R.id.iv_priority_level);
        // The priority icon takes clicks but does nothing with them.
        iv_priority_level.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * The listener reaches the image layout, which calls it when the empty add slot is tapped.
     */
    public void bindItem(RepairImageSelectLayout.MultiImageSelectorListener listener) {
        mItemImage.setMultiImageSelectorListener(listener);
    }

    /**
     * This replaces every image in the photo slots with the given media and redraws them.
     */
    public void updateImageUi(List<LocalMedia> list) {
        mItemImage.bindItem(list);
    }

    /**
     * Returns the image layout's own list, not a copy.
     */
    public List<ImageInfo> getImageLists() {
        return mItemImage.getImageLists();
    }
    /**
     * Leading and trailing whitespace is trimmed, so input made only of spaces returns an empty
     * string.
     */
    public String getInputString(){
        return mEtInput.getText().toString().trim();
    }
}
