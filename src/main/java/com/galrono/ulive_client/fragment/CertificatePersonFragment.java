/*
 * Shows and edits the signed-in user's personal certification: name, sex, phone, certificate type
 * and number, a remark, and up to three photos. initData seeds three empty ImageInfo slots and two
 * sex options, then calls showUserInfo. showUserInfo fills the form from the cached UserInfo and
 * either locks it (esign status 1) or builds the sex and card-type pickers. A photo tap records
 * currentImageIndex and opens PictureSelector for a result. onActivityResult then stores the
 * chosen media in that slot, and refreshImages redraws all three views. Submit validates the
 * fields and sends them, together with the images list, through CertificateCommitRequest; success
 * broadcasts loginChangeNotify and closes CertificateInfoActivity.
 */
package com.galrono.ulive_client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.library.storage.dir.DirType;
import com.library.storage.dir.DirectoryManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.user.CertificateInfoActivity;
import com.galrono.ulive_client.api.CertificateCommitRequest;
import com.galrono.ulive_client.base.BaseFragment;
import com.galrono.ulive_client.base.UliveApplication;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.controller.OptionPicker;
import com.galrono.ulive_client.entity.BaseSelectInfo;
import com.galrono.ulive_client.entity.ImageInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.UserInfo;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.LogUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.event.NotifyFlags;

import java.util.ArrayList;
import java.util.List;

public class CertificatePersonFragment extends BaseFragment {

    @BindView(R.id.tv_user_name)
    EditText mTvUserName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.item_sex_layout)
    RelativeLayout mItemSexLayout;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.item_card_layout)
    RelativeLayout mItemCardLayout;
    @BindView(R.id.tv_card_no)
    EditText mTvCardNo;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.iv_photo_1)
    ImageView mIvPhoto1;
    @BindView(R.id.iv_photo_2)
    ImageView mIvPhoto2;
    @BindView(R.id.iv_photo_3)
    ImageView mIvPhoto3;
    @BindView(R.id.bt_commit)
    LayoutButton mBtCommit;

    private UserInfo userInfo;
    /**
     * Matched from userInfo.getSex() or set by the sex picker. While it is null, submit stops with
     * the choose-sex toast.
     */
    private BaseSelectInfo selectedSex;
    private OptionPicker sexPicker;

    private BaseSelectInfo selectedCardType;
    /**
     * Null in locked status-1 mode, like sexPicker.
     */
    private OptionPicker cardTypePicker;

    private int esignStatus;
    /**
     * Created on the first submit and reused afterwards.
     */
    private CertificateCommitRequest commitRequest;

    /**
     * Holds ids 1 and 2, which are compared against userInfo.getSex() when the form is filled.
     */
    private List<BaseSelectInfo> sexOptions = new ArrayList<>();
    private List<BaseSelectInfo> cardTypeOptions = new ArrayList<>();

    /**
     * Holds exactly three slots, one per photo view. refreshImages, the photo click cases and the
     * card_image copy all index 0 to 2.
     */
    private List<ImageInfo> images = new ArrayList<>();
    /**
     * Set by a photo click before the gallery opens, so onActivityResult knows which slot receives
     * the picked image.
     */
    private int currentImageIndex = 0;

    public static final CertificatePersonFragment newInstance() {
        CertificatePersonFragment fragment = new CertificatePersonFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_certificate_person, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The slots are created before showUserInfo, so stored paths can be written into them and
        // refreshImages can index 0 to 2 even when no user is cached.
        images.add(new ImageInfo());
        images.add(new ImageInfo());
        images.add(new ImageInfo());
        userInfo = AccountManager.getInstance(activity).getUserInfo();
        sexOptions.add(new BaseSelectInfo("男", 1));
        sexOptions.add(new BaseSelectInfo("女", 2));
        showUserInfo();
    }

    private void showUserInfo() {
        if (userInfo != null) {
            esignStatus = userInfo.getEsign_status();
            // Logs the status at error level under a DEBUG tag.
            LogUtils.error("DEBUG","esign_status:"+esignStatus);
            if (esignStatus == 1) {
                // The remark is written into the cached UserInfo object itself and then shown in
                // mTvRemark below.
                userInfo.setRemark("（您的证件信息已通过实名认证）");
                mBtCommit.setVisibility(View.GONE);
                CommonUtil2.setEditTextFocusable(mTvUserName, false);
                CommonUtil2.setEditTextFocusable(mTvCardNo, false);
            } else {
                userInfo.setRemark("（选填）");
                sexPicker = new OptionPicker<BaseSelectInfo>(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes sexOptions, the list handed to this picker.
                        selectedSex = sexOptions.get(options1);
                        mTvSex.setText(selectedSex.getPickerViewText());
                    }
                });
                sexPicker.setTitle("选择性别");
                sexPicker.build();
                // The sex options are fixed, so they are set at once. The card-type options only
                // arrive with the user's certificate list.
                sexPicker.setOptions(sexOptions);

                cardTypePicker = new OptionPicker<BaseSelectInfo>(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes cardTypeOptions, which receives the certificate list
                        // below.
                        selectedCardType = cardTypeOptions.get(options1);
                        mTvCard.setText(selectedCardType.getPickerViewText());
                    }
                });
                cardTypePicker.setTitle("选择证件类型");
                cardTypePicker.build();
            }
            mTvRemark.setText(userInfo.getRemark());
            mTvUserName.setText(userInfo.getName());
            // The same id lookup is used for sex. For example, getSex() returning 2 selects the
            // second option, while 0 or an unknown value leaves selectedSex null and the sex label
            // unchanged.
            selectedSex = findCardById(sexOptions, userInfo.getSex());
            if (selectedSex != null)
                mTvSex.setText(selectedSex.getPickerViewText());
            mTvPhone.setText(userInfo.getMobile());
            if (userInfo.getCertificates() != null) {
                cardTypeOptions.clear();
                cardTypeOptions.addAll(userInfo.getCertificates());
                selectedCardType = findCardById(cardTypeOptions, userInfo.getCard_type_id());
                // An unmatched card_type_id shows a fixed placeholder label instead of leaving the
                // previous text.
                if (selectedCardType != null)
                    mTvCard.setText(selectedCardType.getPickerViewText());
                else
                    mTvCard.setText("未知");
                // Guard needed because cardTypePicker is not built in status-1 mode.
                if(esignStatus!=1)
                    cardTypePicker.setOptions(cardTypeOptions);
            }
            mTvCardNo.setText(userInfo.getCard_no());
            // Copies at most three stored paths into the slots. With five paths, indices 0 to 2
            // are filled and the loop breaks when i reaches 3.
            List<String> file_paths = userInfo.getCard_image();
            if(file_paths!=null){
                for (int i = 0; i < file_paths.size(); i++) {
                    if(i>2)
                        break;
                    String path = file_paths.get(i);
                    images.get(i).setFile_path(path);
                }
            }
        }
        // Runs even when userInfo is null, so the three views still show their placeholder images.
        refreshImages();
    }

    /**
     * For each slot, an empty file path loads that slot's bundled placeholder image. Otherwise the
     * path is loaded with default_icon as both the placeholder and the error image, and every view
     * is center-cropped.
     */
    private void refreshImages() {
        if(TextUtils.isEmpty(images.get(0).getFile_path())){
            Glide.with(activity).load(R.mipmap.zhengmian).apply(new RequestOptions().centerCrop()).into(mIvPhoto1);
        }else {
            RequestOptions options = new RequestOptions().
                    error(R.mipmap.default_icon).
                    placeholder(R.mipmap.default_icon).centerCrop();
            Glide.with(activity).load(images.get(0).getFile_path()).apply(options).into(mIvPhoto1);
        }
        if(TextUtils.isEmpty(images.get(1).getFile_path())){
            Glide.with(activity).load(R.mipmap.fanmian).apply(new RequestOptions().centerCrop()).into(mIvPhoto2);
        }else {
            RequestOptions options2 = new RequestOptions().
                    error(R.mipmap.default_icon).
                    placeholder(R.mipmap.default_icon).centerCrop();
            Glide.with(activity).load(images.get(1).getFile_path()).apply(options2).into(mIvPhoto2);
        }
        if(TextUtils.isEmpty(images.get(2).getFile_path())){
            Glide.with(activity).load(R.mipmap.shouchi).apply(new RequestOptions().centerCrop()).into(mIvPhoto3);
        }else {
            RequestOptions options3 = new RequestOptions().
                    error(R.mipmap.default_icon).
                    placeholder(R.mipmap.default_icon).centerCrop();
            Glide.with(activity).load(images.get(2).getFile_path()).apply(options3).into(mIvPhoto3);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void releaseData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. A cancelled pick leaves the slot unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
                    // Uses the slot recorded by the photo click that launched the picker.
                    ImageInfo info = images.get(currentImageIndex);
                    // The picker allows at most one image, so only the first result is stored. An
                    // empty result still triggers a redraw but changes nothing.
                    if (mList.size() > 0) {
                        info.setLocalMedia(mList.get(0));
                    }
                    refreshImages();
                    break;
            }
        }
    }

    @OnClick({R.id.item_sex_layout, R.id.item_card_layout, R.id.bt_commit, R.id.iv_photo_1, R.id.iv_photo_2, R.id.iv_photo_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_sex_layout:
                if (sexPicker != null) {
                    sexPicker.show();
                }
                break;
            case R.id.item_card_layout:
                if (sexPicker != null) {
                    cardTypePicker.show();
                }
                break;
            case R.id.bt_commit:

                // Validation order is name, then sex, then card number, then card type. The first
                // empty one shows a toast and returns.
                String name = mTvUserName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(activity, "姓名不能为空!");
                    return;
                }

                if (selectedSex == null) {
                    ToastUtils.showToast(activity, "请选择性别!");
                    return;
                }

                String cardNo = mTvCardNo.getText().toString().trim();
                if (TextUtils.isEmpty(cardNo)) {
                    ToastUtils.showToast(activity, "证件号码不能为空!");
                    return;
                }
                if (selectedCardType == null) {
                    ToastUtils.showToast(activity, "请选择证件类型!");
                    return;
                }
                if (commitRequest == null) {
                    commitRequest = new CertificateCommitRequest();
                }
                // Sends the name in both the name and the legal-name positions, plus the sex id,
                // the card type id, the number and all three image slots.
                commitRequest.request(AccountManager.getInstance(activity).getToken(), name, selectedSex.getId(), selectedCardType.getId(), name, cardNo, images, new HttpListener() {
                    @Override
                    public void onFailure(Object error) {
                        handleError((ErrorObject) error);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((RequestWrapEntity) response);
                    }

                    @Override
                    public void onStart() {
                        // Both handlers below dismiss this indicator, whether the request succeeds
                        // or fails.
                        showLoading();
                    }

                    public void handleResponse(RequestWrapEntity requestWrapEntity) {
                        dismissLoading();

                        // err_no 0 counts as success; other values show the server's err_msg and
                        // keep the screen open.
                        if (requestWrapEntity.getErr_no() == 0) {
                            NotifyDispatcher.getInstance().onEvent(NotifyFlags.loginChangeNotify, null);
                            UliveApplication.getInstance().finishActivity(CertificateInfoActivity.class);
                        } else {
                            ToastUtils.showToast(activity, requestWrapEntity.getErr_msg());
                        }
                    }

                    public void handleError(ErrorObject errorObject) {
                        dismissLoading();
                        ToastUtils.showToast(activity, errorObject.getError());
                    }
                });
                break;
            case R.id.iv_photo_1:
                // Records the slot before either branch, so a gallery result returns to slot 0.
                currentImageIndex = 0;
                ImageInfo info = images.get(currentImageIndex);
                // In status 1 the photo is only previewed from the slot's media list, so it cannot
                // be replaced.
                if(esignStatus==1){
                    PictureSelector.create(activity).externalPicturePreview(currentImageIndex,info.getLocalMediaList());
                } else {
                    // Opens a single-image gallery that allows the camera and saves compressed
                    // output to the DirType.IMAGE directory. Creating it from the fragment
                    // delivers the CHOOSE_REQUEST result to this fragment's onActivityResult.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .selectionMode(PictureConfig.SINGLE)
                            .previewImage(true)
                            .isCamera(true)
                            .sizeMultiplier(0.3f)
                            .enableCrop(false)
                            .compress(true)
                            .compressSavePath(DirectoryManager.getInstance().getDirPath(DirType.IMAGE))
                            .withAspectRatio(4, 3)
                            .freeStyleCropEnabled(true)
                            .hideBottomControls(false)
                            .previewEggs(true)
                            .cropCompressQuality(20)
                            .minimumCompressSize(50)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
                break;
            case R.id.iv_photo_2:
                // Same flow as the first photo, targeting slot 1.
                currentImageIndex = 1;
                ImageInfo info2 = images.get(currentImageIndex);
                if(esignStatus==1){
                    PictureSelector.create(activity).externalPicturePreview(currentImageIndex,info2.getLocalMediaList());
                } else {
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .selectionMode(PictureConfig.SINGLE)
                            .previewImage(true)
                            .isCamera(true)
                            .sizeMultiplier(0.3f)
                            .enableCrop(false)
                            .compress(true)
                            .compressSavePath(DirectoryManager.getInstance().getDirPath(DirType.IMAGE))
                            .withAspectRatio(4, 3)
                            .freeStyleCropEnabled(true)
                            .hideBottomControls(false)
                            .previewEggs(true)
                            .cropCompressQuality(20)
                            .minimumCompressSize(50)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
                break;
            case R.id.iv_photo_3:
                // Same flow as the first photo, targeting slot 2.
                currentImageIndex = 2;
                ImageInfo info3 = images.get(currentImageIndex);
                if(esignStatus==1){
                    PictureSelector.create(activity).externalPicturePreview(currentImageIndex,info3.getLocalMediaList());
                } else {
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .selectionMode(PictureConfig.SINGLE)
                            .previewImage(true)
                            .isCamera(true)
                            .sizeMultiplier(0.3f)
                            .enableCrop(false)
                            .compress(true)
                            .compressSavePath(DirectoryManager.getInstance().getDirPath(DirType.IMAGE))
                            .withAspectRatio(4, 3)
                            .freeStyleCropEnabled(true)
                            .hideBottomControls(false)
                            .previewEggs(true)
                            .cropCompressQuality(20)
                            .minimumCompressSize(50)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
                break;
        }
    }

    /**
     * Serves both the sex list and the card-type list. It returns the first entry whose id
     * matches, or null when none does.
     */
    private BaseSelectInfo findCardById(List<BaseSelectInfo> cards, int card_type) {
        for (int i = 0; i < cards.size(); i++) {
            if (card_type == cards.get(i).getId()) {
                return cards.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onVisibilityChanged(Boolean param) {
        if (param) {

        }
    }
}
