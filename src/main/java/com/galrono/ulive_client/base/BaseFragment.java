/*
 * Base for the app's fragments that loads data lazily. onActivityCreated calls initData once and
 * marks the view ready, setUserVisibleHint records visibility, and lazyLoad calls loadData the
 * first time both are true. onCreateView builds the root through createView only once and reuses
 * it when the view is recreated. When getNotifyKeys returns keys, onCreate registers a listener
 * with NotifyDispatcher that forwards to onNotify, and onDestroy removes it before releaseData.
 * The remaining helpers mirror BaseActivity's for the loading dialog, the load-state layout and
 * token errors.
 */
package com.galrono.ulive_client.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.MainTabActivity;
import com.galrono.ulive_client.activity.user.LoginActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.ResponseCode;
import com.galrono.ulive_client.event.MainThreadListener;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.widget.common.LoadStateLayout;
import com.galrono.ulive_client.widget.common.LoadingDialog;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

public abstract class BaseFragment extends Fragment {
    public Activity activity;
    //fragment根布局
    protected View rootView;
    protected LayoutInflater inflater;
    protected Unbinder unbinder;
    protected LoadingDialog loadingDialog;//loading窗口
    public TitleBarLayout titleBar;
    public LoadStateLayout loadStateLayout;//数据加载失败布局

    /**
     * Keeps initData to one call per fragment instance, even when the view is rebuilt.
     */
    protected boolean dataLoaded;
    protected boolean visibleToUser;
    private boolean viewCreated;
    /**
     * Stays true until loadData has run once; both lazyLoad and setUserVisibleHint read it.
     */
    private boolean firstVisible = true;
    /**
     * Registered with NotifyDispatcher only when getNotifyKeys returns a non-empty list.
     */
    private MainThreadListener notifyListener;

    public BaseFragment() {
    }

    public BaseFragment(Bundle bundle) {
        this.setArguments(bundle);
    }

    /**
     * 当fragment与activity发生关联时调用，在onCreate(Bundle BUNDLE)方法之前调用
     * 主要作用：保存Activity。
     */
    @Override
    public void onAttach(Activity mActivity) {
        super.onAttach(mActivity);
        this.activity = getActivity();

    }

    /**
     * 可见性变化时触发懒加载并回调onVisibilityChanged
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleToUser = true;
            // If the hint arrives before onActivityCreated, lazyLoad does nothing because
            // viewCreated is false, firstVisible stays true and onVisibilityChanged is skipped;
            // onActivityCreated does the loading later. If the view is ready, lazyLoad calls
            // loadData and clears firstVisible, so the check below passes and
            // onVisibilityChanged(true) also fires in the same call.
            lazyLoad();//触发懒加载
            //如果不是第一次，且当前界面可见时
            if (!firstVisible) {

                onVisibilityChanged(true);
            }
        } else {
            visibleToUser = false;
            // Hiding always reports onVisibilityChanged(false), even before the view exists or
            // loadData has run.
            onVisibilityChanged(false);
        }
    }

    /**
     * 此时 Activity 与 Fragment 已经绑定，但是View和数据还未初始化完成
     */
    @Override
    public void onCreate(Bundle pendingState) {
        super.onCreate(pendingState);
        String[] keys = getNotifyKeys();
        // Whether any keys exist is all that decides registration. The array is not passed to
        // NotifyDispatcher, so onNotify receives whatever key the dispatcher delivers.
        if (keys != null && keys.length > 0) {
            notifyListener = new MainThreadListener() {
                @Override
                public void onMessage(String key, Bundle value) {
                    onNotify(key, value);
                }
            };
            NotifyDispatcher.getInstance().onItemUpdate(notifyListener);
        }
    }

    /**
     * 关注的通知,返回非空时在onCreate注册,收到后回调onNotify
     */
    protected String[] getNotifyKeys() {
        return null;
    }

    protected void onNotify(String key, Bundle value) {
    }

    @SuppressWarnings("unchecked")
    protected <T> T findView(int viewId) {
        // The cast is unchecked, so a wrong target type fails with a ClassCastException where the
        // result is assigned; rootView must already be set.
        return (T) rootView.findViewById(viewId);
    }

    /**
     * 当 Activity的 onCreate()方法返回时调用，
     * 此时 View已经依附 Activity，真正为View填充数据
     */
    @Override
    public void onActivityCreated(Bundle save) {
        super.onActivityCreated(save);
        // initData gets the saved state only on the first pass; later passes skip it because
        // dataLoaded stays true.
        if (!dataLoaded) {
            initData(save);
            dataLoaded = true;
        }
        viewCreated = true;
        lazyLoad();//触发懒加载
    }


    /**
     * Fragment可见性变化时回调
     */
    protected abstract void onVisibilityChanged(Boolean visible);


    /**
     * 初始化数据，只在首次onActivityCreated时调用
     */
    protected abstract void initData(Bundle pendingState);

    /**
     * 真正为各个View填充数据
     */
    protected abstract void loadData();

    /**
     * 页面资源释放
     */
    protected abstract void releaseData();

    /**
     * 创建fragment根布局
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    /**
     * 当 View创建时调用，此处进行View的实例化
     * 根布局已存在时复用，并从原父布局中移除
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle pendingState) {
        // The dialog uses the activity stored in onAttach, which runs before this.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this.activity);
        }
        this.inflater = inflater;
        // A reused root may still sit in its old container. It is detached first because Android
        // refuses to add a view that already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = createView(inflater, container);
            // initViews runs only for a newly created root, so the title bar and load-state
            // lookups happen once.
            initViews();
        }
        unbinder = ButterKnife.bind(this, rootView);//绑定
        return rootView;
    }

    /**
     * 懒加载数据
     */
    protected void lazyLoad() {
        if (viewCreated && visibleToUser && firstVisible) {
            loadData();
            firstVisible = false;
        }
    }

    public void initViews() {
        try {
            this.titleBar = findView(R.id.tb_layout);
        } catch (Exception e) {
        }
        try {
            this.loadStateLayout = findView(R.id.lf_load_fail);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (notifyListener != null) {
            // Removes the listener registered in onCreate before subclass cleanup runs.
            NotifyDispatcher.getInstance().onItemRemove(notifyListener);
        }
        releaseData();
        dismissLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    //显示loading
    public void showLoading() {
        // Does nothing when no activity is attached. Unlike BaseActivity, it shows the dialog
        // without checking whether it is already showing.
        if (activity != null) {
            if (this.loadingDialog == null) {
                this.loadingDialog = new LoadingDialog(this.activity);
            }
            this.loadingDialog.show();
        }
    }

    //隐藏loading
    public void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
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
        if (errno == ResponseCode.TOKEN_UNEXIST || errno == ResponseCode.TOKEN_OVERDUE || errno == ResponseCode.NO_LOGIN) {
            AccountManager.getInstance(activity).logout();
            LoginActivity.start(activity, 1, 1);
            // MainTabActivity is left running; any other host activity is finished after the login
            // screen opens.
            if (!(activity instanceof MainTabActivity)) {
                activity.finish();
            }
            return true;
        }
        return false;
    }
}
