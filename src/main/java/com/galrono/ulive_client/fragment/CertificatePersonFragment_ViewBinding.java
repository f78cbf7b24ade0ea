/*
 * Attaches the views of a personal-certificate form inside the source view to the fragment's
 * fields and sends clicks on six of them to the fragment's one onViewClicked handler. Each lookup
 * fails with an exception naming the field if the id is missing or the view has the wrong type.
 * The six clickable views are also kept in this object, so unbind can detach their listeners after
 * the fragment's fields are cleared. unbind may run only once per binding.
 */
package com.galrono.ulive_client.fragment;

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

public class CertificatePersonFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private CertificatePersonFragment target;

  /**
   * This and the next five fields hold the clickable views. They are kept here so unbind can still
   * reach them after it has nulled the matching fragment fields.
   */
  private View viewItemSexLayout;

  private View viewItemCardLayout;

  private View viewIvPhoto1;

  private View viewIvPhoto2;

  private View viewIvPhoto3;

  private View viewBtCommit;

  @UiThread
  public CertificatePersonFragment_ViewBinding(final CertificatePersonFragment target, View source) {
    this.target = target;

    // One variable is reused for each clickable view: it is found, cast into the fragment field,
    // stored in this object, then given its listener.
    View view;
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", EditText.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    // The description names both the field and the click method and appears in the exception
    // thrown when the id is not in the source view.
    view = Utils.findRequiredView(source, R.id.item_sex_layout, "field 'mItemSexLayout' and method 'onViewClicked'");
    target.mItemSexLayout = Utils.castView(view, R.id.item_sex_layout, "field 'mItemSexLayout'", RelativeLayout.class);
    viewItemSexLayout = view;
    // All six listeners call the same onViewClicked with the clicked view, so the fragment must
    // tell them apart by the view's id. The debouncing base ignores a click that arrives before an
    // earlier debounced click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_card_layout, "field 'mItemCardLayout' and method 'onViewClicked'");
    target.mItemCardLayout = Utils.castView(view, R.id.item_card_layout, "field 'mItemCardLayout'", RelativeLayout.class);
    viewItemCardLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The card-number field is bound as an EditText, like the user name. Phone, sex, card type and
    // remark are read-only TextViews.
    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'mTvCardNo'", EditText.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_photo_1, "field 'mIvPhoto1' and method 'onViewClicked'");
    target.mIvPhoto1 = Utils.castView(view, R.id.iv_photo_1, "field 'mIvPhoto1'", ImageView.class);
    viewIvPhoto1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo_2, "field 'mIvPhoto2' and method 'onViewClicked'");
    target.mIvPhoto2 = Utils.castView(view, R.id.iv_photo_2, "field 'mIvPhoto2'", ImageView.class);
    viewIvPhoto2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo_3, "field 'mIvPhoto3' and method 'onViewClicked'");
    target.mIvPhoto3 = Utils.castView(view, R.id.iv_photo_3, "field 'mIvPhoto3'", ImageView.class);
    viewIvPhoto3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The commit button must be a LayoutButton, or the cast fails while binding.
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit' and method 'onViewClicked'");
    target.mBtCommit = Utils.castView(view, R.id.bt_commit, "field 'mBtCommit'", LayoutButton.class);
    viewBtCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificatePersonFragment target = this.target;
    // The target is cleared before the other fields, so a second call fails here and does not run
    // the null-outs on the same views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUserName = null;
    target.mTvSex = null;
    target.mItemSexLayout = null;
    target.mTvPhone = null;
    target.mTvCard = null;
    target.mItemCardLayout = null;
    target.mTvCardNo = null;
    target.mTvRemark = null;
    target.mIvPhoto1 = null;
    target.mIvPhoto2 = null;
    target.mIvPhoto3 = null;
    target.mBtCommit = null;

    // The anonymous listeners capture the fragment. Removing them stops these views from keeping
    // the fragment reachable after unbind.
    viewItemSexLayout.setOnClickListener(null);
    viewItemSexLayout = null;
    viewItemCardLayout.setOnClickListener(null);
    viewItemCardLayout = null;
    viewIvPhoto1.setOnClickListener(null);
    viewIvPhoto1 = null;
    viewIvPhoto2.setOnClickListener(null);
    viewIvPhoto2 = null;
    viewIvPhoto3.setOnClickListener(null);
    viewIvPhoto3 = null;
    viewBtCommit.setOnClickListener(null);
    viewBtCommit = null;
  }
}
