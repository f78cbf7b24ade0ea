/*
 * Wraps the Umeng social SDK for the app. initSdk registers the SDK, the platform keys and a share
 * config once for the application, and the other static methods act on an Activity. share checks
 * the storage write permission on Android 6.0 and later, then hands off to doShare, which builds a
 * share panel from a ShareModel with at most one media attachment. authorize and getUserInfo pass
 * straight through to UMShareAPI and report results to the given UMAuthListener.
 */
package com.galrono.ulive_client.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.galrono.ulive_client.entity.ShareModel;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareUtils {

    public static void initSdk(Application ctx) {
        // Must run before any share or auth call. It uses the phone device type, and SDK logging
        // is switched on right after.
        UMConfigure.init(ctx, UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(true);
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");

        UMShareConfig config = new UMShareConfig();
        // The config is applied to the UMShareAPI instance for this application, so it covers
        // later getUserInfo calls.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(ctx).setShareConfig(config);
    }

    public static void share(Activity activity, ShareModel model, UMShareListener listener) {
        // Below API 23 the manifest grant is enough, so the share panel opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int REQUEST_EXTERNAL_STORAGE = 123;
            String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            int write_permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.
                    WRITE_EXTERNAL_STORAGE);
            if (write_permission == PackageManager.PERMISSION_GRANTED) {
                doShare(activity, model, listener);
            } else {
                // Only asks for the permission and shares nothing in this call. The answer reaches
                // the activity's permission result callback with request code 123.
                ActivityCompat.requestPermissions(
                        activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } else {
            doShare(activity, model, listener);
        }
    }

    private static void doShare(Activity activity, ShareModel model, UMShareListener listener) {
        // A null activity or model is ignored without opening anything. A null listener just
        // leaves the action without a callback.
        if (activity != null && model != null) {
            ShareAction action = new ShareAction(activity);
            action.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.SINA, SHARE_MEDIA.MORE);
            if (listener != null) {
                action.setCallback(listener);
            }
            // Text is attached only when it is non-empty, so a model holding only media shares no
            // caption.
            if (!TextUtils.isEmpty(model.getText())) {
                action.withText(model.getText());
            }
            // At most one media item is attached, taken in the order image, web, video, music,
            // emoji, UmMin. A model with both a web link and a video shares only the web link, and
            // a model with none shares its text alone.
            if (model.getImage() != null) {
                action.withMedia(model.getImage());
            } else if (model.getWeb() != null) {
                action.withMedia(model.getWeb());
            } else if (model.getVideo() != null) {
                action.withMedia(model.getVideo());
            } else if (model.getMusic() != null) {
                action.withMedia(model.getMusic());
            } else if (model.getEmoji() != null) {
                action.withMedia(model.getEmoji());
            } else if (model.getUmMin() != null) {
                action.withMedia(model.getUmMin());
            }
            // Shows the panel of the listed SHARE_MEDIA targets plus MORE. The chosen target and
            // the outcome are reported to the listener set above.
            action.open();
        }
    }

    /**
     * Starts authorization on the given platform; success, failure or cancel arrive on
     * authListener.
     */
    public static void authorize(Activity activity, SHARE_MEDIA platform, UMAuthListener authListener) {
        UMShareAPI.get(activity).doOauthVerify(activity, platform, authListener);
    }

    public static void getUserInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener authListener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, authListener);
    }

}
