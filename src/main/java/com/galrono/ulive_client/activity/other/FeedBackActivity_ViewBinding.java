/*
 * Looks up FeedBackActivity's item layout, input box, counter text and commit button by id in a
 * root view, and stores them in its fields. Clicks on the commit button go to onViewClicked. The
 * button view is also kept here so that unbind can detach the listener after clearing all four
 * fields. A second unbind throws because target is already null.
 */
package com.galrono.ulive_client.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.LayoutButton;

/**
 * The binding ButterKnife's processor makes for FeedBackActivity's @BindView fields and its @OnClick: the
 * commit button calls onViewClicked.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View commitView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Without an explicit root, lookup starts at the window's decor view, so this must run after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mLlItemLayout = Utils.findRequiredViewAsType(source, R.id.ll_item_layout, "field 'mLlItemLayout'", LinearLayout.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    // Found once as a plain view because it serves both the field cast and the listener.
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit' and method 'onViewClicked'");
    target.mBtCommit = Utils.castView(view, R.id.bt_commit, "field 'mBtCommit'", LayoutButton.class);
    commitView = view;
    // The debouncing listener filters repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlItemLayout = null;
    target.mEtInput = null;
    target.mTvCount = null;
    target.mBtCommit = null;

    // Clearing the listener releases the handler, which holds the final target reference.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
