/*
 * Shows the bank limit notice: setting up the title bar starts a network request and shows a
 * loading indicator. When the reply's error number is 0, its "content" string is rendered as HTML
 * in the WebView. A failed request only hides the indicator. The WebView field is assigned by
 * BankLimitNoticeActivity_ViewBinding.
 */
package com.galrono.ulive_client.activity.common;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.BinkNoticeLoadRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ActivityUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

public class BankLimitNoticeActivity extends BaseActivity {
    @BindView(R.id.wv_content)
    WebView mWvContent;

    public static void start(Activity context) {
        ActivityUtils.startActivity(context, BankLimitNoticeActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_limit_notice;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        titleBarLayout.setTitleText("银行限额");
        // The notice is requested from here, so the request is sent as soon as the title bar is
        // set up and not from reloadData, which does nothing.
        loadNotice();
    }

    private void loadNotice() {
        BinkNoticeLoadRequest request = new BinkNoticeLoadRequest();
        request.request(new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onSuccess(Object obj) {
                handleResult((RequestWrapEntity) obj);
            }

            @Override
            public void onFailure(Object errorObj) {
                handleError((ErrorObject) errorObj);
            }
        });
    }

    private void handleResult(RequestWrapEntity entity) {
        dismissLoading();
        // A nonzero error number leaves the WebView blank. The loading indicator has already been
        // dismissed above, so the screen does not stay in the loading state.
        if (entity.getErr_no() == 0) {
            String content = entity.getStringDataByKey("content");
            WebSettings webSettings = mWvContent.getSettings();
            webSettings.setDefaultTextEncodingName("UTF-8");
            // The charset goes in the MIME type so the HTML string is read as UTF-8. Loading with
            // a base URL keeps characters such as '%' and '#' as literal HTML content.
            mWvContent.loadDataWithBaseURL(null, content, "text/html; charset=UTF-8", "UTF-8", null);
        }
    }

    /**
     * The error is not shown to the user. The indicator is hidden and the page stays blank.
     */
    private void handleError(ErrorObject obj) {
        dismissLoading();
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }
}
