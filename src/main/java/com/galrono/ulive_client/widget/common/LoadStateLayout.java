/*
 * Covers content with an overlay that shows a spinner while loading, a message on failure, and
 * hides itself on success. The constructor builds a centred vertical column with a ProgressBar
 * above a TextView and starts the overlay hidden. loading and loadingFail each set which of the
 * two children is visible before showing the overlay. They can therefore be called repeatedly and
 * in any order.
 */
package com.galrono.ulive_client.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galrono.ulive_client.R;

/**
 * 加载状态层：加载中显示进度，失败显示提示文字，成功后隐藏。初始为隐藏。
 */
public class LoadStateLayout extends FrameLayout {

    private ProgressBar progressBar;
    private TextView messageView;

    public LoadStateLayout(Context context) {
        this(context, null);
    }

    public LoadStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(getResources().getColor(R.color.activity_bg));
        // Swallows touches so the content below cannot be used while the state is shown.
        setClickable(true);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(getResources().getColor(R.color.text_999999));
        content.addView(progressBar);
        content.addView(messageView);
        // The column wraps its content and is centred in the frame, so only the background fills
        // the whole area.
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    /**
     * Resets the message view to hidden, because an earlier failure may have left it showing.
     */
    public void loading() {
        progressBar.setVisibility(VISIBLE);
        messageView.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * code is the server's err_no (-1 for a local message); only the message is shown.
     */
    public void loadingFail(int code, String message) {
        progressBar.setVisibility(GONE);
        messageView.setVisibility(VISIBLE);
        messageView.setText(message);
        setVisibility(VISIBLE);
    }

    /**
     * Hides only the overlay and leaves the children as they were; the next loading or loadingFail
     * call sets them again.
     */
    public void loadingSucess() {
        setVisibility(GONE);
    }
}
