/*
 * Binds four views of an EsignAuthResultActivity's layout to the activity's fields by resource id,
 * and clears them again on unbind. The one-argument constructor searches the activity window's
 * decor view, and the two-argument one searches any given root. Butter Knife's required lookup
 * throws when an id is missing or the view has another type.
 */
package com.galrono.ulive_client.activity.me.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class EsignAuthResultActivity_ViewBinding implements Unbinder {
  private EsignAuthResultActivity target;

  @UiThread
  public EsignAuthResultActivity_ViewBinding(EsignAuthResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EsignAuthResultActivity_ViewBinding(EsignAuthResultActivity target, View source) {
    this.target = target;

    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    target.mTvHits = Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'mTvHits'", TextView.class);
    target.mBtCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'mBtCommit'", LayoutButton.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EsignAuthResultActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently running again, so
    // each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so that the activity no longer holds the views after unbinding.
    target.mTvMsg = null;
    target.mTvHits = null;
    target.mBtCommit = null;
    target.mIvIcon = null;
  }
}
