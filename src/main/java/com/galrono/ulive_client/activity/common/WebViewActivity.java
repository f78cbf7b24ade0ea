/*
 * Shows a web page inside the app. start packs the url and title into the intent, and initTitleBar
 * reads them back, sets the bar title, installs the two clients and loads the url. The title field
 * is shared with the chrome client, so a non-empty caller title wins over the page's own title.
 */
package com.galrono.ulive_client.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

/**
 * 网页：加载传入的url，标题为传入的title，title为空时显示网页自己的标题
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;

    private String title;

    /**
     * The extra keys "url" and "title" must match the keys read in initTitleBar.
     */
    public static void start(Activity self, String url, String title) {
        Intent intent = new Intent(self, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        CommonUtil2.startActivityWithIntent(self, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initTitleBar(final TitleBarLayout titleBarLayout) {
        String url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // The WebView is looked up with findView, so activity_web_view must contain it under
        // web_view.
        mWebView = (WebView) findView(R.id.web_view);
        if (!TextUtils.isEmpty(title)) {
            titleBarLayout.setTitleText(title);
        }
        // 页面内的链接在本页打开
        setupWebView(mWebView, new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        }, new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Checked on every title callback, so with an empty caller title the bar follows
                // each page the user navigates to.
                if (TextUtils.isEmpty(title)) {
                    titleBarLayout.setTitleText(pageTitle);
                }
            }
        });
        // Loaded last, after both clients are set, so the first page's links and title already go
        // through them.
        mWebView.loadUrl(url);
    }

    @Override
    protected void reloadData() {
    }

    @Override
    protected void releaseResources() {
    }
}
