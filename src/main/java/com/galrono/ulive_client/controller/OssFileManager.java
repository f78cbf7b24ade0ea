/*
 * Uploads local files to Alibaba Cloud OSS using temporary STS credentials fetched from the app's
 * backend. Construction starts an STS fetch; on success the credentials are stored in ossInfo and
 * the OSS client is built. Before each upload, uploadFile checks that the client and credentials
 * exist and are unexpired, and refetches and rebuilds when they are not. A single upload puts the
 * file under a generated key with a server callback, and the file id is read from the JSON that
 * callback returns. A batch uploads one file at a time, starting each from the previous one's
 * success and sharing uploadIndex, uploadedIds and pendingPaths across the chain.
 */
package com.galrono.ulive_client.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.api.ObtainStsRequest;
import com.galrono.ulive_client.entity.OssInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.JsonUtils;
import com.galrono.ulive_client.utils.LogUtils;
import com.galrono.ulive_client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OssFileManager {

    private final String tag = "OssFileManager";
    private Context context;
    private OSS oss;
    private OssInfo ossInfo;
    private static OssFileManager instance = null;

    /**
     * Lazily creates one shared instance with double-checked locking; only the context passed on
     * the first call is kept, and later contexts are ignored.
     */
    public static OssFileManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OssFileManager.class) {
                if (instance == null) {
                    instance = new OssFileManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The STS fetch is asynchronous, so oss stays null until it completes; an upload started
     * earlier finds isOssValid false and fetches again on its own.
     */
    public OssFileManager(Context context) {
        this.context = context;
        initOss();
    }

    /**
     * A failed fetch is ignored here because the next uploadFile call sees no client and repeats
     * the fetch.
     */
    public void initOss() {
        fetchSts(new StsCallback() {
            @Override
            public void onStsReady(OssInfo ossInfo) {
                initClient();
            }

            @Override
            public void onError(ErrorObject errorObject) {
            }
        });
    }

    /**
     * Reads the credentials and endpoint that fetchSts stored in ossInfo, so it may run only after
     * a successful fetch; each call replaces the previous client.
     */
    private void initClient() {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getKey_id(), ossInfo.getSecret(), ossInfo.getToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        oss = new OSSClient(context, ossInfo.getEndpoint(), credentialProvider, conf);
        OSSLog.enableLog();
    }

    /**
     * Batch state: the index into pendingPaths of the file in flight, the ids gathered in upload
     * order, and a copy of the caller's paths. A new uploadFiles call resets all three.
     */
    private int uploadIndex = 0;
    private List<String> uploadedIds = new ArrayList<>();
    private List<String> pendingPaths = new ArrayList<>();

    /**
     * An empty list returns at once and the callback is never called.
     */
    public void uploadFiles(List<String> paths, final UploadCallback callback) {
        uploadIndex = 0;
        uploadedIds.clear();
        pendingPaths.clear();
        pendingPaths.addAll(paths);
        if (pendingPaths.size() > 0) {
            uploadFromIndex(pendingPaths.get(uploadIndex), callback);
        }
    }

    /**
     * Starts the next upload only after the previous one succeeds, so files go strictly in order.
     * With three paths, an id is appended after each success; once uploadIndex reaches 3, the
     * caller gets onSuccess with an empty id and the three ids. The first error ends the chain and
     * is passed on, and per-file progress is not forwarded.
     */
    private void uploadFromIndex(String filePath, final UploadCallback callback) {
        final int totalCount = pendingPaths.size();
        uploadFile(filePath, new UploadCallback() {
            @Override
            public void onProgress(String filePath, long uploadSize, long totalSize) {

            }

            @Override
            public void onSuccess(String image_id, List<String> imageIds) {
                LogUtils.e("DEBUG", "asyncOssUploadFile:uploadIndex" + uploadIndex + ";image_id:" + image_id);
                uploadIndex++;
                uploadedIds.add(image_id);
                if (uploadIndex >= totalCount) {
                    callback.onSuccess("", uploadedIds);
                } else {
                    uploadFromIndex(pendingPaths.get(uploadIndex), callback);
                }
            }

            @Override
            public void onError(ErrorObject errorObject) {
                callback.onError(errorObject);
            }
        });
    }

    /**
     * Expiry is checked before every upload. If the STS fetch fails, a toast is shown and the
     * callback receives the error.
     */
    public void uploadFile(final String filePath, final UploadCallback callback) {
        // sts过期了就重新获取
        if (isOssValid()) {
            doUploadFile(filePath, callback);
        } else {
            fetchSts(new StsCallback() {
                @Override
                public void onStsReady(OssInfo ossInfo) {
                    initClient();
                    doUploadFile(filePath, callback);
                }

                @Override
                public void onError(ErrorObject errorObject) {
                    ToastUtils.showToast(context, errorObject.getError());
                    callback.onError(errorObject);
                }
            });
        }
    }

    private void doUploadFile(final String filePath, final UploadCallback callback) {
        LogUtils.e(tag, "doAsyncOssUploadFile strPath:" + filePath);
        // The key is the server-given prefix, then Unix seconds, then the path's hash code, then
        // ".png". For example, prefix "img/", second 1700000000 and hash -123 give
        // "img/1700000000-123.png". The same path uploaded twice in one second therefore gets the
        // same key.
        final String objectKey = ossInfo.getPath() + System.currentTimeMillis() / 1000 + filePath.hashCode() + ".png";
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(ossInfo.getBucket(), objectKey, filePath);
        // Asks the SDK to verify the transfer with a CRC64 checksum.
        put.setCRC64(OSSRequest.CRC64Config.YES);

        // 设置回调参数
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", ossInfo.getCallback_url());
                put("callbackBody", ossInfo.getCallback_body());
            }
        });

        // 设置上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                callback.onProgress(request.getUploadFilePath(), currentSize, totalSize);
            }
        });

        //异步上传
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The reply is the backend's wrapped JSON, where err_no 0 means success and the id
                // is under the data key "file_id". The list argument is null because a single
                // upload has no list.
                String responseJson = result.getServerCallbackReturnBody();//OSS 回放的服务器返回json串
                try {
                    RequestWrapEntity requestWrapEntity = JsonUtils.parseObject(responseJson, RequestWrapEntity.class);
                    if (requestWrapEntity == null || requestWrapEntity.getErr_no() != 0) {
                        ErrorObject errorObject = new ErrorObject();
                        errorObject.setError(requestWrapEntity.getErr_msg());
                        callback.onError(errorObject);
                    } else {
                        String fileID = requestWrapEntity.getStringDataByKey("file_id");
                        callback.onSuccess(fileID, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorObject errorObject = new ErrorObject();
                    errorObject.setError("解析异常!");
                    callback.onError(errorObject);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                ErrorObject errorObject = new ErrorObject();
                // 请求异常
                String erroeInfo = "";
                // When both exceptions are present, the service exception's text replaces the
                // client exception's.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    erroeInfo = clientExcepion.toString();
                    Log.e(tag, "clientExcepion onFailure:" + erroeInfo);
                }
                if (serviceException != null) {
                    // 服务异常
                    erroeInfo = serviceException.toString();
                    Log.e(tag, "serviceException onFailure:" + erroeInfo);
                }
                errorObject.setError(erroeInfo);
                callback.onError(errorObject);
            }
        });
    }


    // =====================================================================
    //                            实用函数
    // =====================================================================
    private interface StsCallback {

        void onStsReady(OssInfo ossInfo);

        void onError(ErrorObject errorObject);
    }

    /**
     * A zero err_no stores the parsed OssInfo in the shared field before calling onStsReady, which
     * is why initClient can read ossInfo right after. Otherwise the backend's message is reported,
     * and transport failures get a fixed prefix. With a null callback the result is only stored.
     */
    private void fetchSts(final StsCallback callback) {
        ObtainStsRequest request = new ObtainStsRequest();
        request.request(new HttpListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((RequestWrapEntity) o);
            }

            @Override
            public void onFailure(Object o) {
                handleError((ErrorObject) o);
            }

            public void handleResponse(RequestWrapEntity requestWrapEntity) {
                if (requestWrapEntity.getErr_no() == 0) {
                    ossInfo = requestWrapEntity.getSingleBean(OssInfo.class);
                    if (callback != null) {
                        callback.onStsReady(ossInfo);
                    }
                } else {
                    if (callback != null) {
                        ErrorObject errorObject = new ErrorObject();
                        errorObject.setError(requestWrapEntity.getErr_msg());
                        callback.onError(errorObject);
                    }
                }
            }

            public void handleError(ErrorObject errorObject) {
                if (callback != null) {
                    errorObject.setError("获取文件上传sts失败:" + errorObject.getError());
                    callback.onError(errorObject);
                }
            }
        });
    }

    /**
     * Valid only when both client and credentials exist and the expiry, a string of Unix seconds,
     * is empty or not yet passed. With expires "1000", the check passes at second 1000 and fails
     * at 1001; an empty value never expires.
     */
    private Boolean isOssValid() {
        Boolean isValid = false;
        if (ossInfo != null && oss != null) {
            LogUtils.e("DEBUG", "verifyOss expires:" + ossInfo.getExpires() + ";currentTimeMillis:" + (System.currentTimeMillis() / 1000));
            if (TextUtils.isEmpty(ossInfo.getExpires()) ||
                    (System.currentTimeMillis() / 1000) <= Long.valueOf(ossInfo.getExpires())) {
                isValid = true;
            } else {
                isValid = false;
            }
        }
        return isValid;
    }


    // =====================================================================
    //                            回调
    // =====================================================================
    public interface UploadCallback {

        /**
         * Fed from the SDK's progress callback with the bytes sent so far and the total byte
         * count.
         */
        void onProgress(String filePath, long uploadSize, long totalSize);

        /**
         * For a single upload fileId is set and fileIds is null; for a batch fileId is empty and
         * fileIds holds the ids in path order.
         */
        void onSuccess(String fileId, List<String> fileIds);

        void onError(ErrorObject errorObject);
    }
}
