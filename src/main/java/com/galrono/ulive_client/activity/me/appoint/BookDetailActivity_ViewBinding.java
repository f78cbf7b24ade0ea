/*
 * Wires BookDetailActivity to its layout through Butter Knife. The constructor finds each bound
 * view by id in the source view and stores it in the matching activity field. For the steward
 * phone icon, the contract text and the commit button, it also sets a click listener that calls
 * the activity's handler. Those three views are kept in fields so that unbind can remove their
 * listeners. unbind then nulls every view field and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.galrono.ulive_client.activity.me.appoint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class BookDetailActivity_ViewBinding implements Unbinder {
    private BookDetailActivity target;

    @UiThread
    public BookDetailActivity_ViewBinding(BookDetailActivity target) {
        // With no source given, lookups search the activity window's decor view, so the layout
        // must already be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
        this.target = target;

        target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
        target.ivStewardName = Utils.findRequiredViewAsType(source, R.id.iv_steward_name, "field 'ivStewardName'", TextView.class);
        View view;
        // findRequiredView throws, naming this field and method, when the id is not found.
        // castView then checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_steward_phone, "field 'ivStewardPhone' and method 'onViewStewardPhoneClicked'");
        target.ivStewardPhone = Utils.castView(view, R.id.iv_steward_phone, "field 'ivStewardPhone'", ImageView.class);
        // Kept only so that unbind can detach this listener.
        stewardPhoneView = view;
        // DebouncingOnClickListener ignores further clicks until the re-enable it posts to the
        // main thread has run, so a quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewStewardPhoneClicked();
            }
        });
        target.tvBookId = Utils.findRequiredViewAsType(source, R.id.tv_book_id, "field 'tvBookId'", TextView.class);
        target.tvBookTime = Utils.findRequiredViewAsType(source, R.id.tv_book_time, "field 'tvBookTime'", TextView.class);
        target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
        target.tvRoomAddress = Utils.findRequiredViewAsType(source, R.id.tv_room_address, "field 'tvRoomAddress'", TextView.class);
        target.tvRoomRent = Utils.findRequiredViewAsType(source, R.id.tv_room_rent, "field 'tvRoomRent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_contract, "field 'tvContract' and method 'onViewStatusClicked'");
        target.tvContract = Utils.castView(view, R.id.tv_contract, "field 'tvContract'", TextView.class);
        contractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewStatusClicked();
            }
        });
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_commit, "field 'bt_commit' and method 'onViewBtCommitClicked'");
        target.bt_commit = Utils.castView(view, R.id.bt_commit, "field 'bt_commit'", LayoutButton.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewBtCommitClicked();
            }
        });
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookDetailActivity target = this.target;
        // target is cleared before the views, so any later unbind stops at the check above instead
        // of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPayStatus = null;
        target.ivStewardName = null;
        target.ivStewardPhone = null;
        target.tvBookId = null;
        target.tvBookTime = null;
        target.tvRoomName = null;
        target.tvRoomAddress = null;
        target.tvRoomRent = null;
        target.tvContract = null;
        target.tvStatus = null;
        target.tvAmount = null;
        target.bt_commit = null;
        target.tv_tips = null;

        // Listeners are removed before the stored views are dropped, so these views no longer call
        // into the activity after unbind.
        stewardPhoneView.setOnClickListener(null);
        stewardPhoneView = null;
        contractView.setOnClickListener(null);
        contractView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }

  /**
   * Each is set before the constructor returns and stays non-null until unbind, which calls
   * setOnClickListener on it without a null check.
   */
  private View stewardPhoneView;
  private View contractView;
  private View commitView;
}
