/*
 * Runs the user settings screen. It reads the stored account's user info to fill the avatar, name,
 * phone and verification badge, sends each menu row to another screen, clears the local cache with
 * a delayed size refresh, and logs out after a confirm dialog. Tapping the avatar row opens a
 * single-image picker; its result returns through onActivityResult, is shown in the avatar at
 * once, then uploaded with the account token, and a successful upload fires loginChangeNotify.
 * initTitleBar and initMenuListeners dereference the bound view fields, so they depend on view
 * binding having already run.
 */
package com.galrono.ulive_client.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.galrono.ulive_client.activity.other.AboutActivity;
import com.galrono.ulive_client.activity.other.FeedBackActivity;
import com.galrono.ulive_client.api.HeaderUploadRequest;
import com.galrono.ulive_client.base.ObserverActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.UserInfo;
import com.galrono.ulive_client.utils.CacheManager;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.DialogUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.MenuSettingLayout;
import com.galrono.ulive_client.widget.common.TitleBarLayout;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.event.NotifyFlags;

import java.util.List;

/**
 * 用户设置界面
 */
public class SettingActivity extends ObserverActivity {
    /**
     * Created on the first picked image and reused for every later upload from this screen
     * instance.
     */
    private HeaderUploadRequest headerUploadRequest;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.rl_header_layout)
    RelativeLayout mRlHeaderLayout;
    @BindView(R.id.menu_item_certificate)
    MenuSettingLayout mMenuItemCertificate;
    @BindView(R.id.menu_item_pwd)
    MenuSettingLayout mMenuItemPwd;
    @BindView(R.id.menu_item_feedback)
    MenuSettingLayout mMenuItemFeedback;
    @BindView(R.id.menu_item_about)
    MenuSettingLayout mMenuItemAbout;
    @BindView(R.id.tv_exit_login)
    TextView mTvExitLogin;
    @BindView(R.id.menu_item_phone)
    MenuSettingLayout menu_item_phone;
    @BindView(R.id.menu_item_clean)
    MenuSettingLayout menu_item_clean;

    /**
     * Badge drawn over the avatar; it is visible only when the e-sign status is 1.
     */
    @BindView(R.id.iv_header_tag)
    ImageView iv_header_tag;
    /**
     * Entry point for other screens; the launch itself is delegated to CommonUtil2.
     */
    public static void start(Activity activity) {
        CommonUtil2.startActivityForClass(activity, SettingActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initTitleBar(TitleBarLayout mTitleBar) {
        // Apart from the title, this hook fills the user info and attaches the menu-row listeners,
        // so the screen's content setup happens here.
        mTitleBar.setTitleText("个人设置");
        initMenuListeners();
        showUserInfo();

        mMenuItemCertificate.setMenuItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CertificateInfoActivity.start(activity);
            }
        });
        mMenuItemAbout.setMenuItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutActivity.start(activity);
            }
        });
        mMenuItemFeedback.setMenuItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedBackActivity.start(activity);
            }
        });

        mMenuItemPwd.setMenuItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //修改密码
                ResetMobileVerifyActivity.start(activity);
            }
        });
    }

    private void initMenuListeners() {
        // The clean row's hint shows the cache size as returned by CacheManager, read once when
        // the listeners are attached.
        menu_item_clean.setTightTexthint(CacheManager.getInstance().getCacheSize(activity));
        menu_item_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showConfirmDialog(activity, "提示", "确认清除本地缓存?", "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After clearCache returns, the loading indicator stays up for a
                                // fixed 2000 ms, then the size is re-read rather than set to zero,
                                // so the hint shows whatever clearCache left.
                                showLoading("");
                                CacheManager.getInstance().clearCache(activity);
                                // The Handler takes the looper of the thread running the dialog
                                // callback, so the refresh and dismissLoading run back on that
                                // thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        menu_item_clean.setTightTexthint(CacheManager.getInstance().getCacheSize(activity));
                                        dismissLoading();
                                    }
                                }, 2000);

                            }
                        },null);
            }
        });

        menu_item_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, ResetPhoneActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 显示用户头像、姓名和手机号码
     */
    private void showUserInfo() {
        // With no stored user info only the default avatar is loaded; name, phone and badge keep
        // their layout defaults.
        UserInfo userInfo = AccountManager.getInstance(activity).getUserInfo();
        if (userInfo != null) {
            // Glide shows the local head icon when head_image fails to load; both the remote and
            // fallback images are cropped to a circle.
            Glide.with(activity).load(userInfo.getHead_image()).apply(new RequestOptions().error(R.mipmap.mine_icon_head).circleCrop()).into(mIvHeader);
            // An empty name hides the name view; status 0 below shows it again with its own text.
            if (TextUtils.isEmpty(userInfo.getName())) {
                mTvName.setVisibility(View.GONE);
            } else {
                mTvName.setText(userInfo.getName());
            }
            mTvPhone.setText(userInfo.getMobile());
            // Status 0 replaces the name with 未认证 even if it was hidden above; status 1 shows the
            // badge, the person icon for type_id 1 and the company icon for any other type; any
            // other status hides the badge. With a status of 1 and an empty name, the name stays
            // hidden.
            switch(userInfo.getEsign_status()){
                case 0:
                    mTvName.setVisibility(View.VISIBLE);
                    mTvName.setText("未认证");
                    iv_header_tag.setVisibility(View.GONE);
                    break;
                case 1:
                    iv_header_tag.setVisibility(View.VISIBLE);
                    if(userInfo.getType_id() == 1){
                        iv_header_tag.setImageResource(R.mipmap.mine_icon_tag_person);
                    }else{
                        iv_header_tag.setImageResource(R.mipmap.mine_icon_tag_company);
                    }
                    break;
                default:
                    iv_header_tag.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Passing the resource id through Glide gives the default avatar the same circle crop
            // as a remote one.
            Glide.with(activity).load(Integer.valueOf(R.mipmap.mine_icon_head)).apply(new RequestOptions().circleCrop()).into(mIvHeader);
        }
    }

    /**
     * Both ids reach this method through the debounced listeners set in
     * SettingActivity_ViewBinding.
     */
    @OnClick({R.id.rl_header_layout, R.id.tv_exit_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The request code CHOOSE_REQUEST passed to forResult must match the case in onActivityResult.
            case R.id.rl_header_layout:
                //修改头像
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1) //最大图片选择数量
                        .minSelectNum(1)//最小选择数量
                        .selectionMode(PictureConfig.SINGLE)// 单选
                        .previewImage(true)// 可预览图片
                        .isCamera(true)// 显示拍照按钮
                        .sizeMultiplier(0.3f)
                        .enableCrop(false)// 不裁剪
                        .compress(true)// 压缩
                        .compressSavePath(DirectoryManager.getInstance().getDirPath(DirType.IMAGE))//压缩图片保存地址
                        .withAspectRatio(4, 3)// 裁剪比例
                        .freeStyleCropEnabled(true)// 裁剪框可拖拽
                        .hideBottomControls(false)
                        .previewEggs(true)
                        .cropCompressQuality(20)// 裁剪压缩质量
                        .minimumCompressSize(50)// 小于多少kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult
        break;
            case R.id.tv_exit_login:
                // Logout and finish run only on 确定; the cancel button gets a null listener, so the
                // dialog just closes.
                DialogUtils.showConfirmDialog(activity, "提示", "确认退出登录?", "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AccountManager.getInstance(activity).logout();
                                finish();
                            }
                        },null);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored. Only CHOOSE_REQUEST is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择结果回调
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // Only the first item is used; the picker above allows one image.
                        if (selectList.size() > 0) {
                            LocalMedia localMedia = selectList.get(0);
                            String path;
                            // Because compress(true) is set, the compressed file is preferred; the
                            // original path is used when no compressed path was produced, as for
                            // files under the 50 KB minimumCompressSize threshold.
                            if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                                path = localMedia.getCompressPath();
                            } else {
                                path = localMedia.getPath();
                            }

                            if (!TextUtils.isEmpty(path)) {
                                // The new avatar is shown before the upload finishes and stays
                                // even if the upload fails.
                                Glide.with(activity).load(path).apply(new RequestOptions().circleCrop()).into(mIvHeader);
                                //上传到服务器
                                if (headerUploadRequest == null) {
                                    headerUploadRequest = new HeaderUploadRequest();
                                }
                                // The upload uses the stored account token; onStart shows the
                                // loading indicator and both outcome handlers dismiss it.
                                headerUploadRequest.request(AccountManager.getInstance(activity).getToken(), path, new HttpListener() {
                                    @Override
                                    public void onFailure(Object errorObject) {
                                        // The failure object is cast to ErrorObject, and its
                                        // getError text becomes the toast.
                                        handleUploadFailure((ErrorObject) errorObject);
                                    }

                                    @Override
                                    public void onSuccess(Object object) {
                                        handleUploadSuccess((RequestWrapEntity) object);
                                    }

                                    @Override
                                    public void onStart() {
                                        showLoading("");
                                    }

                                    public void handleUploadSuccess(RequestWrapEntity object) {
                                        dismissLoading();
                                        // An err_no of 0 counts as success and is broadcast with a
                                        // null bundle; any other value shows the server's err_msg
                                        // and the avatar is left as previewed.
                                        if (object.getErr_no() == 0) {
                                            NotifyDispatcher.getInstance().onEvent(NotifyFlags.loginChangeNotify, null);
                                        } else {
                                            ToastUtils.showToast(activity, object.getErr_msg());
                                        }
                                    }

                                    public void handleUploadFailure(ErrorObject errorObject) {
                                        dismissLoading();
                                        ToastUtils.showToast(activity, errorObject.getError());
                                    }
                                });
                            }
                        }
                    break;
            }
        }
    }

    @Override
    protected void reloadData() {

    }


    @Override
    protected void releaseResources() {

    }

    @Override
    protected String[] getEventNames() {
        // No event names are returned, which matches the empty onEvent below.
        return new String[0];
    }

    @Override
    protected void onEvent(String eventName, Bundle bundle) {

    }
}
