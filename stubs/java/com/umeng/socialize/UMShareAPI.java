// Stand-in for Umeng share's UMShareAPI (a share and sign-in service, not served): one instance that keeps the config
// it is given. Sign-in and user-info requests reach no platform and never answer (UMAuthListener has no methods);
// activity results are ignored, since the stand-in starts no activity.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    // Umeng common's UMConfigure.checkShareSdk looks this declared field up to accept the share SDK (7.1.0 or later).
    private static boolean isZyb;

    private static UMShareAPI instance;

    private UMShareConfig config;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
