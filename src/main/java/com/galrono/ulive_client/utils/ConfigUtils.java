package com.galrono.ulive_client.utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.base.UliveApplication;

/**
 * The app's settings: server addresses, client key, AES key and IV come from res/values/config.xml;
 * the debug flag and environment are kept as UliveApplication sets them.
 */
public class ConfigUtils {

    public enum DevModel {
        RELEASE_ENVIRONMENT
    }

    private static boolean debug;
    private static DevModel devModel;

    public static void setDebug(boolean debug) {
        ConfigUtils.debug = debug;
    }

    public static void setDevModel(DevModel devModel) {
        ConfigUtils.devModel = devModel;
    }

    public static String getApiBaseUrl() {
        return UliveApplication.getInstance().getString(R.string.api_base_url);
    }

    public static String getFileBaseUrl() {
        return UliveApplication.getInstance().getString(R.string.file_base_url);
    }

    public static String getAppKey() {
        return UliveApplication.getInstance().getString(R.string.app_key);
    }

    public static String getAppSecret() {
        return UliveApplication.getInstance().getString(R.string.app_secret);
    }

    public static String getAesIv() {
        return UliveApplication.getInstance().getString(R.string.aes_iv);
    }
}
