/*
 * Keeps the signed-in account for the whole app as one shared instance. The access token lives in
 * shared preferences, the user profile is serialized to storage under a single key, and the login
 * flag exists only in memory. The constructor restores the token and profile. refreshUserInfo
 * replaces the profile from the server and saves it again, and logout clears the token and
 * in-memory state, then broadcasts loginChangeNotify. checkAppVersion is a separate server round
 * trip that turns the version response into one of three OnConfirmListener callbacks.
 */
package com.galrono.ulive_client.controller;

import android.content.Context;
import android.text.TextUtils;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.library.utils.UIUtil;
import com.galrono.ulive_client.api.AppVersionRequest;
import com.galrono.ulive_client.api.UserInfoRequest;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.UserInfo;
import com.galrono.ulive_client.entity.VersionInfo;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.event.NotifyFlags;
import com.galrono.ulive_client.fragment.tab.TabMeFragment;
import com.galrono.ulive_client.listener.OnConfirmListener;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.LogUtils;
import com.galrono.ulive_client.utils.SpUtils;

/**
 * 管理用户的信息
 */
public class AccountManager {

    /**
     * Storage key for the serialized UserInfo; refreshUserInfo writes it and the constructor reads
     * it back.
     */
    private static final String userInfoKey = "ulive_client_save_user_info";

    private Boolean loggedIn = false;
    private Context appContext;
    private static AccountManager instance = null;
    private String token;
    private UserInfo userInfo;


    /**
     * The first call fixes which Context is used; later calls ignore their argument and return the
     * same instance.
     */
    public static AccountManager getInstance(Context mContext) {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager(mContext);
                }
            }
        }
        return instance;
    }

    private AccountManager(Context context) {
        // Only the application context is kept, so a long-lived singleton does not hold on to the
        // caller's Activity.
        appContext = context.getApplicationContext();
        loadSavedAccount();
    }

    private void loadSavedAccount() {
        // Called for its side effect: it fills the token field from preferences before
        // refreshUserInfo reads the field directly.
        getToken();
        Object object = CommonUtil2.getObjectFromSd(userInfoKey);
        if (object!=null){
            // The cast assumes the stored object is the UserInfo that refreshUserInfo saved under
            // the same key.
            userInfo = (UserInfo) object;
            LogUtils.e("DEBUG","init account:"+LogUtils.objectToString(userInfo));
        }else {
            LogUtils.e("DEBUG","account is null");
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Boolean hasToken() {
        return !TextUtils.isEmpty(token);
    }

    public void logout() {
        // An empty string rather than null: hasToken and getToken both treat it as absent, and it
        // also overwrites the stored preference.
        setToken("");
        userInfo = null;
        TabMeFragment.lastRefreshTime = 0L;
        setLoggedIn(false);
        // Fired after the token, profile and flag are cleared, so handlers of loginChangeNotify
        // see the logged-out state.
        NotifyDispatcher.getInstance().onEvent(NotifyFlags.loginChangeNotify, null);

    }

    public String getToken() {
        // Lazy reload: an empty field falls back to the stored preference. After logout this
        // rereads "" and so stays empty.
        if (TextUtils.isEmpty(token)){
            token = SpUtils.getString(appContext, "access_token", "");
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        SpUtils.putString(appContext, "access_token", token);
    }

    public void refreshUserInfo(final UserInfoListener listener){
        final ErrorObject error = new ErrorObject();
        // Checks the field, not getToken(); the constructor has already loaded it. With no token
        // the listener gets onFailure without onStart.
        if (TextUtils.isEmpty(token)){
            error.setError("token是空!");
            if (listener!=null){
                listener.onFailure(error);
            }
            return;
        }
        UserInfoRequest request = new UserInfoRequest();
        request.request(token, new HttpListener() {
            @Override
            public void onStart() {
                if (listener!=null){
                    listener.onStart();
                }
            }

            @Override
            public void onSuccess(Object object) {
                RequestWrapEntity entity = (RequestWrapEntity) object;
                handleSuccess(entity);
            }

            public void handleSuccess(RequestWrapEntity entity) {
                int errno = entity.getErr_no();
                // errno 0 with a UserInfo bean replaces the profile and reports success. errno 0
                // without a bean keeps the previous profile and calls neither listener method. Any
                // nonzero errno drops the profile and passes the server's code and message to
                // onFailure.
                if (errno == 0) {
                    UserInfo info = entity.getSingleBean(UserInfo.class);
                    if (info!=null) {
                        userInfo = info;
                        if (listener!=null){
                            listener.onSuccess(info);
                        }
                    }
                } else {
                    userInfo = null;
                    if (listener!=null){
                        error.setError_code(errno);
                        error.setError(entity.getErr_msg());
                        listener.onFailure(error);
                    }
                }
                // Runs on every branch, so the stored copy matches the field, including a null
                // after a server error.
                CommonUtil2.saveObjectToSd(userInfoKey, userInfo);
            }

            @Override
            public void onFailure(Object object) {
                ErrorObject errorObject = (ErrorObject) object;
                handleFailure(errorObject);
            }


            public void handleFailure(ErrorObject errorObject) {
                // Unlike the success path, the listener is told before the profile is cleared and
                // the null is saved.
                if (listener != null)
                    listener.onFailure(errorObject);
                userInfo = null;
                CommonUtil2.saveObjectToSd(userInfoKey, userInfo);
            }
        });
    }
    //===================更新================================================
    public void checkAppVersion(final Context activity, final OnConfirmListener listener){
        // Asks the server about this app's package name and answers through OnConfirmListener:
        // onReject or onAccept when an update applies, and onDismiss when none does or the request
        // fails.
        final AppVersionRequest versionRequest = new AppVersionRequest();
        HttpListener httpListener = new HttpListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                RequestWrapEntity entity = (RequestWrapEntity) object;
                handleSuccess(entity);
            }

            public void handleSuccess(RequestWrapEntity entity) {
                int errno = entity.getErr_no();
                // A nonzero errno or missing data returns without calling any listener method.
                if (errno == 0 && entity.getData()!=null) {
                    try {
                        VersionInfo info = entity.getSingleBean(VersionInfo.class);
                        if (info!=null) {
                            String lastVersion = info.getCurr_version();
                            String currVersion = UIUtil.getAppVersionName(activity);
                            LogUtils.e("DEBUG","lastVersion:"+lastVersion+";currVersion："+currVersion);
                            // The installed version name goes first and the server's curr_version
                            // second. Only when isVersionGreater returns true is an update
                            // offered.
                            if (CommonUtil2.isVersionGreater(currVersion,lastVersion)){
                                String is_force = info.getForce_update();
                                String url = info.getDownload_url();
                                // The server text carries literal backslash-n pairs; the replace
                                // turns them into real line breaks.
                                String des = info.getVersion_desc().replace("\\n","\n");
                                // A force_update equal to "1" goes to onReject, and any other
                                // value, including null, goes to onAccept. Both receive the server
                                // version, the download URL and the description.
                                if (TextUtils.equals(is_force, "1")){
                                    listener.onReject(lastVersion,url,des);
                                }else{
                                    listener.onAccept(lastVersion,url,des);
                                }
                            }else{
                                listener.onDismiss();
                            }
                        }
                    } catch (Exception e) {
                        // An exception anywhere in parsing, for example a null version
                        // description, is only printed, and no callback runs.
                        e.printStackTrace();
                    }

                }
            }
            @Override
            public void onFailure(Object object) {
                ErrorObject errorObject = (ErrorObject) object;
                handleFailure(errorObject);
            }
            public void handleFailure(ErrorObject errorObject) {
                // A network failure is reported as onDismiss, the same callback as an app that is
                // already current.
                listener.onDismiss();
            }
        };
        versionRequest.request(activity.getPackageName(), httpListener);
    }

    /**
     * Callback contract for refreshUserInfo. onStart comes from the HTTP layer only when a request
     * is actually sent.
     */
    public interface UserInfoListener {
        void onStart();

        void onSuccess(UserInfo info);

        void onFailure(ErrorObject error);
    }


    //登录状态
    public Boolean getLoggedIn() {
        return loggedIn;
    }

    /**
     * The flag is never persisted. logout sets it to false, and nothing in this class sets it to
     * true.
     */
    public void setLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * Phone numbers are read straight from preferences and are empty when never set.
     */
    public String getPersonMobile() {
        return SpUtils.getString(appContext, "person_mobile", "");
    }
    public void setPersonMobile(String personMobile) {
        SpUtils.putString(appContext, "person_mobile", personMobile);
    }
    public String getCompanyMobile() {
        return SpUtils.getString(appContext, "company_mobile", "");
    }
    public void setCompanyMobile(String personMobile) {
        SpUtils.putString(appContext, "company_mobile", personMobile);
    }

}
