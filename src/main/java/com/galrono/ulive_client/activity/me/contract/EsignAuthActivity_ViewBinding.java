/*
 * Connects EsignAuthActivity to its layout by looking up each annotated view by id and storing it
 * in the matching field. Only the card-type row gets a listener here, forwarding to onViewClicked
 * to open the picker. The commit button is bound as a field alone, because the activity attaches
 * its own click handler in initTitleBar. unbind nulls every field, detaches the row listener and
 * refuses a second call.
 */
package com.galrono.ulive_client.activity.me.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class EsignAuthActivity_ViewBinding implements Unbinder {
  private EsignAuthActivity target;

  /**
   * Kept so unbind can remove the row's listener after the activity's field is nulled.
   */
  private View rlCardItemView;

  @UiThread
  public EsignAuthActivity_ViewBinding(EsignAuthActivity target) {
    // The decor view is used as the search root, so the content view must be inflated before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EsignAuthActivity_ViewBinding(final EsignAuthActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when its id is missing or has another view type, naming the field
    // in the message.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", EditText.class);
    target.mTvIcCard = Utils.findRequiredViewAsType(source, R.id.tv_ic_card, "field 'mTvIcCard'", EditText.class);
    target.mByCommit = Utils.findRequiredViewAsType(source, R.id.by_commit, "field 'mByCommit'", LayoutButton.class);
    target.mTvAuthHint = Utils.findRequiredViewAsType(source, R.id.tv_auth_hint, "field 'mTvAuthHint'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
    target.mTvUserNameKey = Utils.findRequiredViewAsType(source, R.id.tv_user_name_key, "field 'mTvUserNameKey'", TextView.class);
    target.mTvPhoneKey = Utils.findRequiredViewAsType(source, R.id.tv_phone_key, "field 'mTvPhoneKey'", TextView.class);
    target.mTvCardTypeKey = Utils.findRequiredViewAsType(source, R.id.tv_card_type_key, "field 'mTvCardTypeKey'", TextView.class);
    target.mTvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'mTvCardType'", TextView.class);
    target.mIvCardArrow = Utils.findRequiredViewAsType(source, R.id.iv_card_arrow, "field 'mIvCardArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_card_item, "field 'mRlCardItem' and method 'onViewClicked'");
    target.mRlCardItem = Utils.castView(view, R.id.rl_card_item, "field 'mRlCardItem'", RelativeLayout.class);
    rlCardItemView = view;
    // The debouncing listener suppresses rapid repeat taps, so the picker is not asked to show
    // twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvIcCardNoKey = Utils.findRequiredViewAsType(source, R.id.tv_ic_card_no_key, "field 'mTvIcCardNoKey'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EsignAuthActivity target = this.target;
    // target is nulled on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUserName = null;
    target.mTvIcCard = null;
    target.mByCommit = null;
    target.mTvAuthHint = null;
    target.mTvPhone = null;
    target.mTvUserNameKey = null;
    target.mTvPhoneKey = null;
    target.mTvCardTypeKey = null;
    target.mTvCardType = null;
    target.mIvCardArrow = null;
    target.mRlCardItem = null;
    target.mTvIcCardNoKey = null;

    // Detaching the listener drops its reference to the activity held through the view.
    rlCardItemView.setOnClickListener(null);
    rlCardItemView = null;
  }
}
