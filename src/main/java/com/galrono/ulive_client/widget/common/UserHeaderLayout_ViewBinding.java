/*
 * Binds sixteen views found under a source view into fields of a UserHeaderLayout, and later
 * clears them again. The constructor resolves each view by id and checks its type, writing each
 * result straight into the target's fields. unbind nulls those same fields and drops the stored
 * target, so the two calls must come in that order and unbind may run only once.
 */
package com.galrono.ulive_client.widget.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class UserHeaderLayout_ViewBinding implements Unbinder {
  /**
   * The bound instance, which becomes null after unbind; that null is how a second unbind call is
   * detected.
   */
  private UserHeaderLayout target;

  @UiThread
  public UserHeaderLayout_ViewBinding(UserHeaderLayout target) {
    // Uses the layout itself as the root to search, for the case where the layout is its own view
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public UserHeaderLayout_ViewBinding(UserHeaderLayout target, View source) {
    // Stored so that unbind can later clear the fields of this same object.
    this.target = target;

    // Each lookup searches below source by id and casts the view to the given class. The quoted
    // text names the field in the error raised when the id is absent or the view has another type.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
    target.mTvAuthTips = Utils.findRequiredViewAsType(source, R.id.tv_auth_tips, "field 'mTvAuthTips'", TextView.class);
    target.mIvAuthStatus = Utils.findRequiredViewAsType(source, R.id.iv_auth_status, "field 'mIvAuthStatus'", ImageView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_tab_phone, "field 'mTvPhone'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvTabCard = Utils.findRequiredViewAsType(source, R.id.tv_tab_card, "field 'mTvTabCard'", TextView.class);
    target.mTvTabCardNo = Utils.findRequiredViewAsType(source, R.id.tv_tab_card_no, "field 'mTvTabCardNo'", TextView.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    target.mIvCardArrow = Utils.findRequiredViewAsType(source, R.id.iv_card_arrow, "field 'mIvCardArrow'", ImageView.class);
    target.mItemCardLayout = Utils.findRequiredViewAsType(source, R.id.item_card_layout, "field 'mItemCardLayout'", RelativeLayout.class);
    // This view is requested as an EditText, so the field must be declared as an EditText or one
    // of its supertypes.
    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'mTvCardNo'", EditText.class);
    target.mIvPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo_1, "field 'mIvPhoto1'", ImageView.class);
    target.mIvPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo_2, "field 'mIvPhoto2'", ImageView.class);
    target.mIvPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_photo_3, "field 'mIvPhoto3'", ImageView.class);
    target.mBtCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'mBtCommit'", LayoutButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHeaderLayout target = this.target;
    // Any call after the first one reaches this point, because the target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so that any later unbind fails at the check above.
    this.target = null;

    // After this, the layout no longer holds these views, and any use of these fields fails with a
    // NullPointerException.
    target.mIvHeader = null;
    target.mEtUserName = null;
    target.mTvAuthTips = null;
    target.mIvAuthStatus = null;
    target.mTvPhone = null;
    target.mEtPhone = null;
    target.mTvTabCard = null;
    target.mTvTabCardNo = null;
    target.mTvCard = null;
    target.mIvCardArrow = null;
    target.mItemCardLayout = null;
    target.mTvCardNo = null;
    target.mIvPhoto1 = null;
    target.mIvPhoto2 = null;
    target.mIvPhoto3 = null;
    target.mBtCommit = null;
  }
}
