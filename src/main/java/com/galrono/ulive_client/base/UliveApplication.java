/*
 * Sets up the process and tracks live activities. attachBaseContext installs MultiDex. onCreate
 * stores the singleton, initializes crash handling, storage directories, UI and sharing helpers,
 * Fresco and the release configuration, and then narrows the StrictMode VM policy. BaseActivity
 * adds itself to the activity list and removes itself from it, and exitApp and finishActivity walk
 * that list to finish activities.
 */
package com.galrono.ulive_client.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.library.storage.dir.DirectoryManager;
import com.library.utils.CommonUtil;
import com.library.utils.SystemDevice;
import com.library.utils.UIUtil;
import com.galrono.ulive_client.utils.ConfigUtils;
import com.galrono.ulive_client.utils.CrashHandler;
import com.galrono.ulive_client.utils.ShareUtils;
import com.galrono.ulive_client.utils.UiScaleUtils;

import java.util.LinkedList;
import java.util.List;

public class UliveApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null if it is called earlier.
     */
    private static UliveApplication instance = null;
    private String versionName;
    private List<Activity> activities = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //初始化SDK
        initSdks();
        // Downsampling lets Fresco decode large images at a reduced size rather than at full
        // resolution.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setDownsampleEnabled(true).build());
        ConfigUtils.setDebug(false);
        ConfigUtils.setDevModel(ConfigUtils.DevModel.RELEASE_ENVIRONMENT);

        //替换VM策略，只检测文件Uri暴露
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The new policy replaces any earlier VM policy, so only file URI exposure is
            // detected. detectFileUriExposure needs API 18, hence the version check.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            builder.detectFileUriExposure();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so secondary dex files are loaded before any SDK initialization.
        MultiDex.install(base);
    }

    //初始化各组件
    private void initSdks() {
        //异常捕捉初始化
        CrashHandler.getInstance().init(getApplicationContext());

        DirectoryManager.init(new DirectoryConfig(CommonUtil.getBasePath(this)));
        // The directory tree must be registered through init before createAll builds it.
        DirectoryManager.getInstance().createAll();

        UIUtil.initUIUtil(this);
        SystemDevice.initDevice(this);
        UiScaleUtils.init(this);

        ShareUtils.initSdk(this);
    }

    public static UliveApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps each activity in the list at most once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public void exitApp() {
        for (Activity activity : activities) {
            if (!activity.isFinishing())
                activity.finish();
        }

        int pid = android.os.Process.myPid();
        if (pid != 0) {
            android.os.Process.killProcess(pid);
        }

        System.exit(10);
    }

    public void finishActivity(Class<?> clss) {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                // Matches by exact class name, so every live instance of that class is finished
                // but subclasses are not.
                if (TextUtils.equals(clss.getName(), activity.getClass().getName()))
                    activity.finish();
            }
        }
    }

    public String getVersionName() {
        // Cached after the first non-empty lookup; an empty result is queried again on the next
        // call.
        if (TextUtils.isEmpty(this.versionName)) {
            versionName = UIUtil.getAppVersionName(instance);
        }

        return versionName;
    }
}
