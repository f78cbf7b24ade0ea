/*
 * Displays and edits the user's certification details: avatar, name, phone or legal-representative
 * name, certificate type and number, and three certificate photo slots. onFinishInflate inflates
 * the layout into this view, binds the fields and creates the three empty image slots; bindItem
 * must follow to load a UserInfo and switch between the read-only certified mode and the editable
 * mode. esign_status selects between those modes, and type_id selects person or enterprise labels.
 * Taps are forwarded to UserItemClickListener, photo results come back through
 * updateImageUi(requestCode, localMedia), and the host reads the entered values through the
 * getters.
 */
package com.galrono.ulive_client.widget.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.controller.OptionPicker;
import com.galrono.ulive_client.entity.BaseSelectInfo;
import com.galrono.ulive_client.entity.ImageInfo;
import com.galrono.ulive_client.entity.UserInfo;
import com.galrono.ulive_client.utils.ActivityUtils;
import com.galrono.ulive_client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UserHeaderLayout extends RelativeLayout implements View.OnClickListener {

    private UserInfo mUserInfo;
    /**
     * Copied from the user in bindItem; 1 locks the form and turns photo taps into previews.
     */
    private int esign_status;//认证状态
    private int type_id;//用户类型 1：个人  2：企业

    /**
     * Starts as the user's stored certificate type and changes when a type is picked in the option
     * picker; getCard_type_id returns it.
     */
    private int card_type_id;
    private BaseSelectInfo mCardSelectInfo;
    /**
     * Created only when esign_status is not 1; otherwise it stays null, and the card-row tap
     * checks for that.
     */
    private OptionPicker<BaseSelectInfo> mOptionsCardController;
    /**
     * Shared with the option picker through setOptions, so a picker index is also an index into
     * this list.
     */
    private List<BaseSelectInfo> mCardList = new ArrayList<>();

    /**
     * Holds exactly three entries, added in onFinishInflate, for slots 0, 1 and 2. The code 189
     * maps to slot 0, 190 to slot 1 and 191 to slot 2.
     */
    private List<ImageInfo> mImageList = new ArrayList<>();

    private UserItemClickListener mUserItemClickListener;
    private Context mCtx;

    public UserHeaderLayout(Context context) {
        this(context,null);
        mCtx = context;

    }

    public UserHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        mCtx = context;

    }
    public UserHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCtx = context;
    }

    //绑定组件
    @BindView(R.id.bt_commit)
    LayoutButton mBtCommit;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_user_name)
    EditText mEtUserName;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.tv_card_no)
    EditText mTvCardNo;
    @BindView(R.id.tv_tab_card)
    TextView mTvTabCard;
    @BindView(R.id.tv_tab_card_no)
    TextView mTvTabCardNo;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.iv_photo_1)
    ImageView mIvPhoto1;
    @BindView(R.id.iv_photo_2)
    ImageView mIvPhoto2;
    @BindView(R.id.iv_photo_3)
    ImageView mIvPhoto3;
    @BindView(R.id.item_card_layout)
    RelativeLayout mItemCardLayout;
    @BindView(R.id.iv_card_arrow)
    ImageView mIvCardArrow;
    @BindView(R.id.tv_tab_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_auth_tips)
    TextView mTvAuthTips;
    @BindView(R.id.iv_auth_status)
    ImageView mIvAuthStatus;


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the layout with this view as its parent, so the form's views become children of
        // this layout rather than a separate tree.
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_user_header_layout, this);
        ButterKnife.bind(this, rootView);
        mIvHeader = (ImageView) rootView.findViewById(R.id.iv_header);

        mIvHeader.setOnClickListener(this);
        mIvPhoto1.setOnClickListener(this);
        mIvPhoto2.setOnClickListener(this);
        mIvPhoto3.setOnClickListener(this);
        mBtCommit.setOnClickListener(this);

        // These three entries must exist before bindItem or any photo tap, because both index
        // slots 0 to 2 directly.
        mImageList.add(new ImageInfo());
        mImageList.add(new ImageInfo());
        mImageList.add(new ImageInfo());
    }

    /**
     * Requires onFinishInflate to have run, because it uses the bound views and mImageList;
     * userInfo must not be null.
     */
    public void bindItem(UserInfo userInfo, UserItemClickListener userItemClickListener){
        mUserInfo = userInfo;
        mUserItemClickListener = userItemClickListener;

        // A null certificate list leaves the previous contents of mCardList unchanged.
        if(mUserInfo.getCertificates() != null){
            mCardList.clear();
            mCardList.addAll(mUserInfo.getCertificates());
        }

        type_id = mUserInfo.getType_id();

        // An empty avatar URL loads the bundled head icon; otherwise that icon is the placeholder
        // and error image.
        if(TextUtils.isEmpty(userInfo.getHead_image())){
            Glide.with(mCtx)
                    .load(R.mipmap.mine_icon_head)
                    .apply(new RequestOptions().circleCrop())
                    .into(mIvHeader);
        }else{

            Glide.with(mCtx)
                    .load(userInfo.getHead_image())
                    .apply(new RequestOptions().placeholder(R.mipmap.mine_icon_head).error(R.mipmap.mine_icon_head).circleCrop())
                    .into(mIvHeader);
        }


        esign_status = mUserInfo.getEsign_status();
        // esign_status 1 hides the tips and commit button and disables the three text inputs. No
        // picker is created, so the type row does nothing.
        if(esign_status == 1){
            //审核通过
            mTvAuthTips.setVisibility(View.GONE);
            mBtCommit.setVisibility(View.GONE);

            ActivityUtils.setInputEnabled(mEtPhone, false);
            ActivityUtils.setInputEnabled(mEtUserName, false);
            ActivityUtils.setInputEnabled(mTvCardNo, false);

            mIvAuthStatus.setImageResource(R.mipmap.information_icon_v_succeed);

        }else{
            // Only enterprise users (type_id 2) get a clickable certificate-type row; other users
            // see the type without the arrow.
            if(type_id == 2){
                mItemCardLayout.setOnClickListener(UserHeaderLayout.this);
            }
            // 0 shows the in-progress icon; every other value except 1 shows the failure icon.
            if(esign_status == 0){
                //审核中
                mIvAuthStatus.setImageResource(R.mipmap.information_icon_v_ing);
            }else{
                //未通过
                mIvAuthStatus.setImageResource(R.mipmap.information_icon_v_failure);
            }

            mOptionsCardController = new OptionPicker<>(mCtx,
                    new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            mCardSelectInfo = mCardList.get(options1);
                            mTvCard.setText(mCardSelectInfo.getPickerViewText());
                            card_type_id = mCardSelectInfo.getId();
                        }
                    });
            mOptionsCardController.setTitle("选择证件类型");
            mOptionsCardController.build();
            mOptionsCardController.setOptions(mCardList);
        }

        // The stored type id is looked up in mCardList and falls back to the first entry; "未知" is
        // shown only when the list is empty.
        mCardSelectInfo = findSelectInfo(mCardList, mUserInfo.getCard_type_id());
        if(mCardSelectInfo == null){
            mTvCard.setText("未知");
        }else{
            mTvCard.setText(mCardSelectInfo.getPickerViewText());
        }
        // For enterprises the phone field holds the legal-representative name and the labels
        // change; other users see their mobile number in that field.
        if(type_id == 2){
            mEtUserName.setHint("请输入企业名称");
            mTvPhone.setText("法人姓名");
            mEtPhone.setText(mUserInfo.getLegal_name());
            mTvTabCard.setText("企业证件类型");
            mTvTabCardNo.setText("企业证件号码");
        }else{
            mEtPhone.setText(mUserInfo.getMobile());
            mIvCardArrow.setVisibility(View.GONE);
        }

        // Runs after the picker is built, so it resets any earlier choice to the user's stored
        // type.
        card_type_id = mUserInfo.getCard_type_id();
        mEtUserName.setText(mUserInfo.getName());
        mTvCardNo.setText(mUserInfo.getCard_no());
        updateImageUi();


    }

    /**
     * Redraws all three slots from their file paths. An empty path loads that slot's placeholder
     * resource; a non-empty path uses default_icon while loading and on error.
     */
    private void updateImageUi() {
        int size = mImageList.size();
        for (int i = 0; i < size; i++) {
            String filePath = mImageList.get(i).getFile_path();
            if(i == 0){
               if(TextUtils.isEmpty(filePath)){
                   Glide.with(mCtx)
                           .load(R.mipmap.zhengmian)
                           .apply(new RequestOptions().centerCrop())
                           .into(mIvPhoto1);
               }else{
                   Glide.with(mCtx)
                           .load(filePath)
                           .apply(new RequestOptions().error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon).centerCrop())
                           .into(mIvPhoto1);
               }
            }else if(i == 1){
                if(TextUtils.isEmpty(filePath)){
                    Glide.with(mCtx)
                            .load(R.mipmap.fanmian)
                            .apply(new RequestOptions().centerCrop())
                            .into(mIvPhoto2);
                }else{
                    Glide.with(mCtx)
                            .load(filePath)
                            .apply(new RequestOptions().error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon).centerCrop())
                            .into(mIvPhoto2);
                }
            }else if(i == 2){
                if(TextUtils.isEmpty(filePath)){
                    Glide.with(mCtx)
                            .load(R.mipmap.shouchi)
                            .apply(new RequestOptions().centerCrop())
                            .into(mIvPhoto3);
                }else{
                    Glide.with(mCtx)
                            .load(filePath)
                            .apply(new RequestOptions().error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon).centerCrop())
                            .into(mIvPhoto3);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Photo taps either preview the slot's media (certified) or ask the host to pick an image
        // with the slot's code, which must be passed back to updateImageUi(requestCode,
        // localMedia).
        switch (v.getId()){
            case  R.id.iv_header:
                //头像点击事件
                mUserItemClickListener.clickHeader();
                break;
            case  R.id.item_card_layout:
                // The row listener is set only when the picker exists, but this null check still
                // keeps a tap without a picker harmless.
                if(mOptionsCardController != null){
                    mOptionsCardController.show();
                }
                break;
            case R.id.iv_photo_1:
                final ImageInfo imageInfo0 = mImageList.get(0);
                if (esign_status == 1){
                    //查看图片
                    PictureSelector.create((Activity) mCtx).externalPicturePreview(0, imageInfo0.getLocalMediaList());
                }else{
                    mUserItemClickListener.clickCertificate(189);
                }
                break;
            case R.id.iv_photo_2:
                final ImageInfo imageInfo1 = mImageList.get(1);
                if (esign_status == 1){
                    //查看图片
                    PictureSelector.create((Activity) mCtx).externalPicturePreview(0, imageInfo1.getLocalMediaList());
                }else{
                    mUserItemClickListener.clickCertificate(190);
                }
                break;
            case R.id.iv_photo_3:
                final ImageInfo imageInfo2 = mImageList.get(2);
                if (esign_status == 1){
                    //查看图片
                    PictureSelector.create((Activity) mCtx).externalPicturePreview(0, imageInfo2.getLocalMediaList());
                }else{
                    mUserItemClickListener.clickCertificate(191);
                }
                break;
            case R.id.bt_commit:
                //提交验证信息
                String name = mEtUserName.getText().toString().trim();
                // For enterprises this field is the legal-representative name; for other users it
                // holds the mobile number.
                String legal_name = mEtPhone.getText().toString().trim();
                String card_no = mTvCardNo.getText().toString().trim();
                // type_id 1 requires a name and a certificate number; any other type_id also
                // requires a legal-representative name. The first empty field shows a toast and
                // the break skips clickCommit.
                if(type_id == 1){
                    if(TextUtils.isEmpty(name)){
                        ToastUtils.showToast(mCtx, "姓名不能为空!");
                        break;
                    }
                    if(TextUtils.isEmpty(card_no)){
                        ToastUtils.showToast(mCtx, "证件号码不能为空!");
                        break;
                    }
                }else{
                    if(TextUtils.isEmpty(name)){
                        ToastUtils.showToast(mCtx, "企业名称不能为空!");
                        break;
                    }
                    if(TextUtils.isEmpty(legal_name)){
                        ToastUtils.showToast(mCtx, "法人姓名不能为空!");
                        break;
                    }
                    if(TextUtils.isEmpty(card_no)){
                        ToastUtils.showToast(mCtx, "企业证件号码不能为空!");
                        break;
                    }
                }
                // Reached only when every required field is non-blank after trimming; the host
                // reads the values through the getters.
                mUserItemClickListener.clickCommit();
                break;
        }
    }

    /**
     * Loads the new avatar with no placeholder or error image, cropped to a circle like bindItem.
     */
    public void updateHeader( String url ) {
        Glide.with(mCtx)
                .load(url)
                .apply(new RequestOptions().circleCrop())
                .into(mIvHeader);
    }

    public void updateImageUi(int requestCode, LocalMedia localMedia) {
        // A null result is ignored without redrawing; a non-null result with an unknown code still
        // redraws all slots.
        if(localMedia != null){
            switch (requestCode){
                case 189:
                    final ImageInfo imageInfo0 = mImageList.get(0);
                    imageInfo0.setLocalMedia(localMedia);
                    break;
                case 190:
                    final ImageInfo imageInfo1 = mImageList.get(1);
                    imageInfo1.setLocalMedia(localMedia);
                    break;
                case 191:
                    final ImageInfo imageInfo2 = mImageList.get(2);
                    imageInfo2.setLocalMedia(localMedia);
                    break;
            }
            updateImageUi();
        }
    }

    public String getName() {
        return mEtUserName.getText().toString().trim();
    }

    public String getLegalName() {
        // This reads the phone field, which holds the legal-representative name for enterprises
        // and the mobile number otherwise.
        return mEtPhone.getText().toString().trim();
    }

    public String getCardNo() {
        return mTvCardNo.getText().toString().trim();
    }

    public int getCard_type_id() {
        return card_type_id;
    }

    /**
     * Returns the internal list itself, so the caller sees and can change the three slots
     * directly.
     */
    public List<ImageInfo> getImageList() {
        return mImageList;
    }

    /**
     * Returns the first entry whose id matches. If none matches it returns the first entry, and it
     * returns null only for an empty list. For example, with ids [3, 5] and id 7 it returns the
     * entry with id 3.
     */
    private  BaseSelectInfo findSelectInfo(List<BaseSelectInfo> list, int id ) {

        BaseSelectInfo selectInfo = null;
        for(int i=0; i < list.size(); i++){
            if(id == list.get(i).getId()){
                selectInfo = list.get(i);
                break;
            }
        }
        if(selectInfo == null){
            if(list.size() > 0){
                selectInfo = list.get(0);
            }
        }
        return selectInfo;
    }

    public interface UserItemClickListener {
        void clickHeader();
        void clickCommit();
        /**
         * The value received is the slot code 189, 190 or 191 from onClick.
         */
        void clickCertificate(int resultCode);
    }
}
