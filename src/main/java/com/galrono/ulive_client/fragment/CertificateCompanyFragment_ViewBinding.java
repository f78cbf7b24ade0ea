/*
 * Binds CertificateCompanyFragment's six view fields to views in the inflated layout and routes
 * clicks on the card-type row and the commit button to target.onViewClicked. The constructor needs
 * every listed id to exist in source, because each lookup is required. unbind reverses the work by
 * nulling the fields and detaching both listeners, and it may only run once.
 */
package com.galrono.ulive_client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class CertificateCompanyFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null then marks the bindings as already cleared.
     */
    private CertificateCompanyFragment target;

    /**
     * Kept so unbind can remove the click listeners from these two views.
     */
    private View item_card_layout;
    private View bt_commit;

    @UiThread
    public CertificateCompanyFragment_ViewBinding(final CertificateCompanyFragment target, View source) {
        this.target = target;

        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", EditText.class);
        target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
        // Looks up the view as required and then casts it. The description string names the field
        // and method for the error raised when the id is missing or has the wrong type.
        View view = Utils.findRequiredView(source, R.id.item_card_layout, "field 'mItemCardLayout' and method 'onViewClicked'");
        target.mItemCardLayout = Utils.castView(view, R.id.item_card_layout, "field 'mItemCardLayout'", RelativeLayout.class);
        item_card_layout = view;
        // ButterKnife's debouncing listener collapses rapid repeated taps before forwarding the
        // click to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'mTvCardNo'", EditText.class);
        View view2 = Utils.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit' and method 'onViewClicked'");
        target.mBtCommit = Utils.castView(view2, R.id.bt_commit, "field 'mBtCommit'", LayoutButton.class);
        bt_commit = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvLegalName = Utils.findRequiredViewAsType(source, R.id.tv_legal_name, "field 'mTvLegalName'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CertificateCompanyFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvUserName = null;
        target.mTvCard = null;
        target.mItemCardLayout = null;
        target.mTvCardNo = null;
        target.mBtCommit = null;
        target.mTvLegalName = null;

        // Detaching the listeners stops the views from keeping a reference to the fragment after
        // unbinding.
        item_card_layout.setOnClickListener(null);
        item_card_layout = null;
        bt_commit.setOnClickListener(null);
        bt_commit = null;
    }
}
