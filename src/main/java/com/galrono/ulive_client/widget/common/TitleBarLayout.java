/*
 * A title bar with a back area, a centered title, an optional right text or image, and top and
 * bottom lines. It inflates its layout in onFinishInflate, which Android calls only for views
 * inflated from XML. An instance built only in code therefore has null child fields, and its
 * setters throw. By default the back area finishes the host Activity. The right area is shown only
 * after setRightText or setRightImage is given a value.
 */
package com.galrono.ulive_client.widget.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrono.ulive_client.R;

public class TitleBarLayout extends RelativeLayout {
    private Context mCtx;

    private RelativeLayout rl_container;
    private LinearLayout ll_back;
    private ImageView iv_back;
    private TextView tv_title;
    private LinearLayout ll_right;
    private TextView tv_right;
    private ImageView iv_right;
    private View line_bottom;
    private View line_top;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only stores the context. Children are created later in onFinishInflate.
     */
    public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mCtx = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 填充布局到相对布局中
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as root returns this view, which is why the cast to RelativeLayout
        // holds.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.view_title_bar, this);
        rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
        ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        line_bottom = view.findViewById(R.id.line_bottom);
        line_top = view.findViewById(R.id.line_top);

        ll_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the context is not an Activity, tapping back does nothing.
                if (mCtx != null && mCtx instanceof Activity) {
                    ((Activity) mCtx).finish();
                }
            }
        });
    }

    public void setTitleHeight(int height) {
        // Only the layout params are changed, so the new height shows on the next layout pass.
        rl_container.getLayoutParams().height = height;
    }

    public void setTitleBackgroundColor(int color) {
        // Takes a color resource id, not a color value, as does setTitleColor. setRightTextColor
        // takes a color value.
        rl_container.setBackgroundColor(getResources().getColor(color));
    }

    public void setBackArrowImage(int left_img) {
        iv_back.setImageResource(left_img);
    }

    public void isShowLeft(Boolean is_show) {
        ll_back.setVisibility(is_show ? VISIBLE : GONE);
    }

    public void isShowLeftImage(Boolean is_show) {
        iv_back.setVisibility(is_show ? VISIBLE : GONE);
    }

    public void setTitleColor(int color) {
        tv_title.setTextColor(getResources().getColor(color));
    }

    public void setTitleText(String title) {
        tv_title.setText(title);
    }

    public void setTitleText(int title) {
        tv_title.setText(title);
    }

    public void setLineTopVisibility(Boolean is_show) {
        // Both line setters use INVISIBLE, so the bar height does not change when a line is
        // hidden.
        line_top.setVisibility(is_show ? VISIBLE : INVISIBLE);
    }

    public void setLineBottomVisibility(Boolean is_show) {
        line_bottom.setVisibility(is_show ? VISIBLE : INVISIBLE);
    }

    /**
     * 右侧文字
     *
     * @param title
     */
    public void setRightText(String title) {
        // An empty title leaves the right area as it was. This method never hides it.
        if (!TextUtils.isEmpty(title)) {
            ll_right.setVisibility(VISIBLE);
            tv_right.setText(title);
            tv_right.setVisibility(VISIBLE);
        }
    }

    public void setRightText(int title) {
        // Values of 0 or below are ignored, so this overload only works with a string resource id.
        if (title > 0) {
            ll_right.setVisibility(VISIBLE);
            tv_right.setText(title);
            tv_right.setVisibility(VISIBLE);
        }
    }

    public void setRightTextColor(int color) {
        tv_right.setTextColor(color);
    }

    /**
     * Size in sp.
     */
    public void setRightTextSize(int size) {
        tv_right.setTextSize(size);
    }

    public void setRightImage(int resId) {
        if (resId > 0) {
            ll_right.setVisibility(VISIBLE);
            // The image is set as a background, so it stretches to the view's bounds.
            iv_right.setBackgroundResource(resId);
            iv_right.setVisibility(VISIBLE);
        }
    }

    public void setRightOnClickListener(OnClickListener onClickListener) {
        ll_right.setOnClickListener(onClickListener);
    }

    /**
     * Passing true replaces the default finish-the-Activity listener. Passing false hides the back
     * area and ignores the listener.
     */
    public void setBackShowAndListener(Boolean is_show_left, OnClickListener onClickListener) {
        if (is_show_left) {
            ll_back.setOnClickListener(onClickListener);
        } else {
            ll_back.setVisibility(GONE);
        }
    }
}
