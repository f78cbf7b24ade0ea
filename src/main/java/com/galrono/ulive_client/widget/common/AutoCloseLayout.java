/*
 * Shows a logo, a status tip and a countdown line inflated from view_auto_close; callers set the
 * icon and tip, then call setAutoCount to start a CountDownTask that drives the countdown text and
 * reports to the given listener. The child views are looked up only in onFinishInflate, so every
 * setter needs the layout to have been inflated from XML first.
 */
package com.galrono.ulive_client.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.utils.CountDownTask;

public class AutoCloseLayout extends RelativeLayout {

    private Context     mCtx;
    private CountDownTask mCountdown;
    private ImageView   iv_icon;
    private TextView    tv_tips, tv_auto,tv_auto_hints;

    public AutoCloseLayout(Context context) {
        this(context, null);
        mCtx = context;
    }

    public AutoCloseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mCtx = context;
    }

    public AutoCloseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCtx = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflating with this as the root attaches the children to this layout and returns this
        // layout, so the lookups below search its own children.
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_auto_close, this);
        iv_icon = (ImageView) rootView.findViewById(R.id.iv_logo_icon);
        tv_tips = (TextView) rootView.findViewById(R.id.tv_tips);
        tv_auto = (TextView) rootView.findViewById(R.id.tv_auto);
        tv_auto_hints = (TextView) rootView.findViewById(R.id.tv_auto_hints);
    }

    public void setImageLogo(int res) {
        iv_icon.setImageResource(res);
    }

    public void setStatus(String tip) {
        tv_tips.setText(tip);
    }

    public void setAutoCount(String format,String hints,CountDownTask.CountDownListener listener) {
        tv_auto.setText(format);
        tv_auto_hints.setText(hints);
        // Each call builds a new task bound to tv_auto with the given format and 3, replacing the
        // reference to any earlier task.
        mCountdown = new CountDownTask(tv_auto, format,3);
        mCountdown.setListener(listener);
        mCountdown.start();
    }
}
