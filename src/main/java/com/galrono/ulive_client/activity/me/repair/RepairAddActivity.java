/*
 * Screen for filing a new repair request. It loads the user's rooms, then the repair categories
 * for the chosen room, then the repair items for the chosen category, each with a
 * token-authenticated request whose result fills a picker. The selections live in fields shared by
 * the request callbacks, and each level loads only after the one above it is set, so changing the
 * room clears everything below it. On submit the category, item and description are checked, any
 * picked images are uploaded and their URLs joined, and then the order is sent. Success shows a
 * dialog; closing it broadcasts an event and finishes the screen.
 */
package com.galrono.ulive_client.activity.me.repair;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.library.storage.dir.DirType;
import com.library.storage.dir.DirectoryManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.RepairRoomCommitRequest;
import com.galrono.ulive_client.api.RepairRoomLoadRequest;
import com.galrono.ulive_client.api.RepairTypeGoodsRequest;
import com.galrono.ulive_client.api.RepairTypeLoadRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.controller.OssFileManager;
import com.galrono.ulive_client.entity.BaseSelectInfo;
import com.galrono.ulive_client.entity.ImageInfo;
import com.galrono.ulive_client.entity.RepairGoodsInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.RoomInfo;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.DialogUtils;
import com.galrono.ulive_client.utils.LogUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.RepairImageSelectLayout;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.SelectSingleItemLayout;
import com.galrono.ulive_client.widget.common.TitleBarLayout;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.event.NotifyFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增维修
 */
public class RepairAddActivity extends BaseActivity {
    @BindView(R.id.item_select_room_layout)
    SelectSingleItemLayout mItemSelectRoomLayout;
    @BindView(R.id.bt_commit)
    LayoutButton mBtCommit;
    @BindView(R.id.item_repair_type_layout)
    SelectSingleItemLayout mItemRepairTypeLayout;
    @BindView(R.id.item_select_repair_goods_layout)
    SelectSingleItemLayout mItemSelectRepairGoodsLayout;
    @BindView(R.id.tv_tab_des)
    TextView mTvTabDes;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_tab_img)
    TextView mTvTabImg;
    @BindView(R.id.item_image)
    RepairImageSelectLayout mItemImage;

    /**
     * Room the request is filed for. It is set to the first loaded room before any picker can
     * fire, and every later request reads its house id.
     */
    private RoomInfo selectedRoom;
    /**
     * Rooms from the last successful room load; the room picker's chosen index is looked up in
     * this list.
     */
    private List<RoomInfo> roomList = new ArrayList<>();
    /**
     * Chosen repair category. It is null until the user picks one and again after a room change,
     * and submit refuses while it is null.
     */
    private BaseSelectInfo selectedRepairType;
    /**
     * Chosen repair item within the category. It is cleared whenever the category or room changes,
     * and submit reads its id and display text.
     */
    private RepairGoodsInfo selectedGoods;

    /**
     * Opens this screen from the given activity through the shared launch helper.
     */
    public static void start(Activity activity) {
        CommonUtil2.startActivityForClass(activity, RepairAddActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_add;
    }

    /**
     * Serves as the setup hook: after the title is set, the views are configured and the room load
     * starts the chain of requests.
     */
    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {
        titleBar.setTitleText("新增维修");
        setupViews();
        loadRooms();
    }

    private void setupViews() {
        // Marks the three pickers as required. The marks are visual only; submit does its own
        // checks.
        mItemSelectRoomLayout.setLeftTextStar();
        mItemRepairTypeLayout.setLeftTextStar();
        mItemSelectRepairGoodsLayout.setLeftTextStar();

        CommonUtil2.markRequiredField(mTvTabDes);
        // When the image area asks for a pick, its current images go to the gallery as
        // preselected, so the user edits the existing set instead of adding to it. The result
        // comes back in onActivityResult under CHOOSE_REQUEST.
        mItemImage.setMultiImageSelectorListener(new RepairImageSelectLayout.MultiImageSelectorListener() {
            @Override
            public void imageSelector(List<ImageInfo> images) {
                List<LocalMedia> medias = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    medias.add(images.get(i).getLocalMedia());
                }
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(3) //最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .selectionMode(PictureConfig.MULTIPLE)// 多选
                        .previewImage(true)// 是否可预览图片
                        .selectionMedia(medias)//已选择的图片
                        .isCamera(true)// 是否显示拍照按钮
                        .sizeMultiplier(0.3F)// 加载图片大小
                        .enableCrop(false)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .compressSavePath(DirectoryManager.getInstance().getDirPath(DirType.IMAGE))//压缩图片保存地址
                        .withAspectRatio(4, 3)//裁剪比例
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .hideBottomControls(false)
                        .previewEggs(true)//预览图片时 是否增强左右滑动图片体验
                        .cropCompressQuality(5)// 裁剪压缩质量
                        .minimumCompressSize(40)// 小于40kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    /**
     * First step of the chain: fetches the rooms the user may file repairs for. A failure, an
     * error code or an empty list puts the whole page in the failed state, since nothing can be
     * filed without a room.
     */
    private void loadRooms() {
        new RepairRoomLoadRequest().request(AccountManager.getInstance(activity).getToken(), new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((RequestWrapEntity) result);
            }

            @Override
            public void onFailure(Object result) {
                handleError((ErrorObject) result);
            }

            public void handleError(ErrorObject error) {
                dismissLoading();
                showLoadFail(-1, error.getError());
            }

            public void handleResponse(RequestWrapEntity response) {
                dismissLoading();
                // An err_no of 0 means success; any other value shows the server's message as the
                // page failure.
                if (response.getErr_no() == 0) {
                    showLoadSuccess();

                    roomList = response.getBeanList(RoomInfo.class, "list");
                    // Only a non-empty list lets the form continue. With zero rooms the page shows
                    // a failure message and no picker is bound.
                    if (roomList.size() > 0) {
                        mItemSelectRoomLayout.bindOptionsPicker("选择房间", roomList, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                // Picking the current room again does nothing. A different room
                                // replaces the selection, wipes category, item, description and
                                // images, and reloads the categories for the new house.
                                if (selectedRoom.getHouse_id() != roomList.get(options1).getHouse_id()) {
                                    selectedRoom = roomList.get(options1);
                                    mItemSelectRoomLayout.setRightText(selectedRoom.getPickerViewText());
                                    resetSelections();
                                    loadRepairTypes();
                                }
                            }
                        });
                        // The first room is preselected and its categories load at once, so
                        // selectedRoom is never null when the picker above is used.
                        selectedRoom = roomList.get(0);
                        mItemSelectRoomLayout.setRightText(selectedRoom.getPickerViewText());
                        loadRepairTypes();
                    } else {
                        showLoadFail(-1, "无可维修房间!");
                    }
                } else {
                    showLoadFail(-1, response.getErr_msg());
                }
            }
        });
    }

    /**
     * Loads the categories for selectedRoom and binds them to the category picker without
     * preselecting one. Failures only show a toast, so the room stays usable and the user can
     * switch rooms.
     */
    private void loadRepairTypes() {
        new RepairTypeLoadRequest().request(AccountManager.getInstance(activity).getToken(), selectedRoom.getHouse_id(), new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((RequestWrapEntity) result);
            }

            @Override
            public void onFailure(Object result) {
                handleError((ErrorObject) result);
            }

            public void handleError(ErrorObject error) {
                dismissLoading();
                ToastUtils.show(activity, "加载维修类别失败");
            }

            public void handleResponse(RequestWrapEntity response) {
                dismissLoading();
                if (response.getErr_no() == 0) {
                    // Kept final so the listener resolves indexes against the list from this load.
                    final List<BaseSelectInfo> types = response.getBeanList(BaseSelectInfo.class, "list");
                    mItemRepairTypeLayout.bindOptionsPicker("选择维修类别", types, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // Skips the pick when the category list is empty, where options1 would
                            // point at no entry.
                            if (types.size() > 0) {
                                // Picking the same category again is ignored. A new one is stored,
                                // its items are requested for the current house, and the previous
                                // item choice is dropped.
                                if (selectedRepairType == null || selectedRepairType.getId() != types.get(options1).getId()) {
                                    selectedRepairType = types.get(options1);
                                    mItemRepairTypeLayout.setRightText(selectedRepairType.getPickerViewText());
                                    //加载选中的类别下的所有物品列表
                                    loadRepairGoods(selectedRepairType.getId());
                                    selectedGoods = null;
                                    mItemSelectRepairGoodsLayout.setRightText("");
                                }
                            }
                        }
                    });
                } else {
                    ToastUtils.show(activity, response.getErr_msg());
                }
            }
        });
    }

    /**
     * Returns every field below the room to blank. It runs on a room change, so no category, item,
     * text or image chosen for the old room can be submitted for the new one.
     */
    private void resetSelections() {
        selectedGoods = null;
        mItemSelectRepairGoodsLayout.setRightText("");
        selectedRepairType = null;
        mItemRepairTypeLayout.setRightText("");
        mEtInput.setText("");
        mItemImage.bindItem(new ArrayList<LocalMedia>());
    }

    /**
     * Loads the items under category typeId for the current house and binds them to the item
     * picker. No item is preselected, so submit stays blocked until the user picks one.
     */
    private void loadRepairGoods(int typeId) {
        new RepairTypeGoodsRequest().request(AccountManager.getInstance(activity).getToken(), typeId, selectedRoom.getHouse_id(), new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((RequestWrapEntity) result);
            }

            @Override
            public void onFailure(Object result) {
                handleError((ErrorObject) result);
            }

            public void handleError(ErrorObject error) {
                dismissLoading();
                ToastUtils.show(activity, "加载维修项目失败");
            }

            public void handleResponse(RequestWrapEntity response) {
                dismissLoading();
                if (response.getErr_no() == 0) {
                    final List<RepairGoodsInfo> goods = response.getBeanList(RepairGoodsInfo.class, "list");
                    LogUtils.e("DEBUG", "list:" + goods.size());
                    mItemSelectRepairGoodsLayout.bindOptionsPicker("选择维修项目", goods, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // Skips the pick when the item list is empty, where options1 would
                            // point at no entry.
                            if (goods.size() > 0) {
                                selectedGoods = goods.get(options1);
                                mItemSelectRepairGoodsLayout.setRightText(selectedGoods.getPickerViewText());
                            }
                        }
                    });
                } else {
                    ToastUtils.show(activity, response.getErr_msg());
                }
            }
        });
    }

    /**
     * Empty, so the base class's reload hook does nothing on this screen.
     */
    @Override
    protected void reloadData() {

    }

    /**
     * Only the commit button is bound here, so the switch has a single case.
     */
    @OnClick(R.id.bt_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                submitRepair();
                break;
        }
    }

    /**
     * Validates the form, uploads any images, then commits. The room is not checked here because
     * the form only becomes usable after a room is set.
     */
    private void submitRepair() {
        if (selectedRepairType == null) {
            ToastUtils.show(activity, "请选择维修类别");
            return;
        }
        if (selectedGoods == null) {
            ToastUtils.show(activity, "请选择维修项目");
            return;
        }
        // Text made only of whitespace counts as empty after the trim.
        final String content = mEtInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(activity, "请填写详情描述");
            return;
        }
        // Images without a local file path are skipped. If none remain, the order is committed
        // with an empty image string and no upload.
        List<ImageInfo> images = mItemImage.getImageLists();
        final List<String> paths = new ArrayList<>();
        for (ImageInfo image : images) {
            if (!TextUtils.isEmpty(image.getFile_path())) {
                paths.add(image.getFile_path());
            }
        }
        if (paths.size() > 0) {
            // The loading indicator covers the upload. On error it is dismissed here; on success
            // the commit request shows it again.
            showLoading("");
            OssFileManager.getInstance(activity).uploadFiles(paths, new OssFileManager.UploadCallback() {
                @Override
                public void onProgress(String request, long currentSize, long totalSize) {

                }

                @Override
                public void onSuccess(String request, List<String> responses) {
                    // Joins the uploaded URLs with commas and no trailing comma. Responses a, b, c
                    // give "a,b,c", a single response gives "a", and no responses give an empty
                    // string.
                    StringBuilder imageUrls = new StringBuilder();
                    if (responses.size() == 1) {
                        imageUrls.append(responses.get(0));
                    } else {
                        for (int i = 0; i < responses.size(); i++) {
                            if (i == responses.size() - 1) {
                                imageUrls.append(responses.get(i));
                            } else {
                                imageUrls.append(responses.get(i)).append(",");
                            }
                        }
                    }
                    commitRepairOrder(imageUrls.toString(), content);
                }

                @Override
                public void onError(ErrorObject error) {
                    dismissLoading();
                    ToastUtils.show(activity, error.getError());
                }
            });
        } else {
            commitRepairOrder("", content);
        }
    }

    /**
     * Sends the order with the house id, the item id and display text, the comma-joined image URLs
     * and the description.
     */
    private void commitRepairOrder(String images, String content) {
        new RepairRoomCommitRequest().creatRoomRepairOrder(AccountManager.getInstance(activity).getToken(), selectedRoom.getHouse_id(),
                selectedGoods.getId(), selectedGoods.getPickerViewText(), images, content, new HttpListener() {
                    @Override
                    public void onStart() {
                        showLoading("");
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleResponse((RequestWrapEntity) result);
                    }

                    @Override
                    public void onFailure(Object result) {
                        handleError((ErrorObject) result);
                    }

                    public void handleError(ErrorObject error) {
                        dismissLoading();
                        ToastUtils.show(activity, "提交失败:" + error.getError());
                    }

                    public void handleResponse(RequestWrapEntity response) {
                        dismissLoading();
                        // On success the new-repair event is sent and the screen closed only after
                        // the user dismisses the dialog; an error keeps the form filled for
                        // another try.
                        if (response.getErr_no() == 0) {
                            //显示成功弹窗
                            DialogUtils.showDialogWithDismiss(activity, "提示", "您的维修申请已反馈至管家处，管家会尽快与您联系并确认上门时间~", "确定", new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    //发送事件
                                    NotifyDispatcher.getInstance().onEvent(NotifyFlags.addRepairNotify, null);
                                    finish();
                                }
                            });
                        } else {
                            ToastUtils.show(activity, response.getErr_msg());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored and the current images stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // The gallery result replaces the whole image set, which works because the
                    // current images were passed in as preselected.
                    mItemImage.bindItem(images);
                    break;
            }
        }
    }

    /**
     * Empty; the screen holds no resource of its own that needs freeing here.
     */
    @Override
    protected void releaseResources() {

    }
}
