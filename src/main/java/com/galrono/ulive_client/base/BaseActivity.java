/*
 * Base for the app's activities. onCreate registers the activity with UliveApplication, sets the
 * layout from getLayoutId and binds ButterKnife; initViews then looks up the optional title bar
 * and load-state views and passes the title bar to initTitleBar. Subclasses supply four hooks:
 * releaseResources runs first in onDestroy, reloadData runs on each onRestart, and getLayoutId and
 * initTitleBar shape creation. Shared helpers drive the loading dialog, the load-state layout,
 * WebView setup and a token-error path that logs out and opens the login screen.
 */
package com.galrono.ulive_client.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.user.LoginActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.ResponseCode;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.StatusBarUtil;
import com.galrono.ulive_client.widget.common.LoadStateLayout;
import com.galrono.ulive_client.widget.common.LoadingDialog;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

/**
 * activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Activity activity;
    public LoadingDialog loadingDialog;
    protected LoadStateLayout loadStateLayout;
    protected TitleBarLayout titleBar;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        StatusBarUtil.initStatusBar(activity);
        UliveApplication.getInstance().addActivity(this);
        // A non-positive id skips setContentView and ButterKnife binding and leaves unbinder null,
        // which onDestroy checks for.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            unbinder = ButterKnife.bind(this);//绑定butterknife
        }
        initViews();
    }

    //初始化视图
    public void initViews() {
        // findViewById returns null for an absent id. The empty catches only absorb failures such
        // as a ClassCastException when the view under that id has another type, so titleBar and
        // loadStateLayout may be null and initTitleBar may receive null.
        try {
            titleBar = (TitleBarLayout) findViewById(R.id.tb_layout);
        } catch (Exception ex) {
        }
        try {
            loadStateLayout = (LoadStateLayout) findViewById(R.id.lf_load_fail);
        } catch (Exception ex) {
        }
        initTitleBar(this.titleBar);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // reloadData fires each time the activity comes back from the stopped state, not on first
        // creation.
        reloadData();
    }


    @Override
    protected void onDestroy() {
        // Subclass cleanup runs first; then the dialog is dismissed, the activity leaves the
        // application list and the views are unbound, with super.onDestroy last.
        releaseResources();
        dismissLoading();
        UliveApplication.getInstance().removeActivity(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public View findView(int id) {
        return findViewById(id);
    }

    //显示loading
    public void showLoading(String content) {
        // The dialog is created once and reused. While it is showing, further calls do nothing, so
        // a new content string is not displayed.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show(content);
        }
    }

    //隐藏loading
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void setupWebView(WebView webView, WebViewClient webviewClient, WebChromeClient webChromeClient) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Color 0 is fully transparent, so whatever is behind the WebView shows through.
        webView.setBackgroundColor(0);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setSavePassword(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);

        int currentapiVersion = Build.VERSION.SDK_INT;
        webView.getSettings().setSavePassword(false);
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        // This runs after the earlier layer-type branch, so every device at HONEYCOMB or above
        // ends with a software layer; the hardware layer set for KITKAT and later is replaced.
        if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setWebViewClient(webviewClient);
        webView.setWebChromeClient(webChromeClient);

        // Consuming the long click stops the WebView's default long-press handling, such as text
        // selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //返回true屏蔽长按事件
                return true;
            }
        });
    }

    public void showLoadState() {
        if (loadStateLayout != null) {
            loadStateLayout.loading();
        }
    }

    public void showLoadSuccess() {
        if (loadStateLayout != null) {
            loadStateLayout.loadingSucess();
        }
    }

    public void showLoadFail(int code, String message) {
        if (loadStateLayout != null) {
            loadStateLayout.loadingFail(code, message);
        }
    }

    public Boolean handleTokenError(int errno) {
        // Only these three codes count as token errors. Each logs the account out, opens
        // LoginActivity and finishes this activity, then returns true so the caller can stop its
        // own handling.
        if (errno == ResponseCode.TOKEN_UNEXIST || errno == ResponseCode.TOKEN_OVERDUE || errno == ResponseCode.NO_LOGIN) {
            AccountManager.getInstance(activity).logout();
            LoginActivity.start(activity, 1, 1);
            activity.finish();
            return true;
        }
        return false;
    }

    public Boolean checkNetwork() {
        return CommonUtil2.isNetworkAvailable(activity);
    }

    //资源释放
    protected abstract void releaseResources();

    //初始化标题栏
    protected abstract void initTitleBar(TitleBarLayout titleBar);

    //重新加载数据
    protected abstract void reloadData();


    protected abstract int getLayoutId();
}
