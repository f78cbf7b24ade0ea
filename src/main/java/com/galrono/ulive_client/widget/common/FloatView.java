/*
 * Floats a coupon image that opens the coupon center for a signed-in account or the login screen
 * otherwise. hideView slides it right to translationX 65 and sets mIsHideBehavior; showView, while
 * hidden, schedules mHideRunnable one second later, which slides it back to 0 and clears the flag.
 * Each animation starts from the current translationX and cancels the opposite one, so a slide
 * broken off midway continues smoothly from where it stopped.
 */
package com.galrono.ulive_client.widget.common;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.me.Coupons.CouponsCenterActivity;
import com.galrono.ulive_client.activity.user.LoginActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.utils.UiScaleUtils;

public class FloatView extends RelativeLayout {

    private Context mContext;
    private ImageView imageView;

    /**
     * True from hideView until mHideRunnable runs; it keeps repeated hideView calls from
     * restarting the slide and makes showView do nothing while the view is shown.
     */
    private boolean mIsHideBehavior = false;

    /**
     * 向右移动动画
     */
    private ObjectAnimator translateAnimatorHide;

    /**
     * 向左移动动画
     */
    private ObjectAnimator translateAnimatorShow;

    public FloatView(Context context) {
        super(context);
        init(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        setClickable(true);

        //添加ImageView
        imageView = new ImageView(mContext);
        // The image is 146 by 121 converted through UiScaleUtils.scaleByScreenScale and centered
        // in this layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)UiScaleUtils.scaleByScreenScale(mContext, 146), (int)UiScaleUtils.scaleByScreenScale(mContext, 121));
        layoutParams.addRule(CENTER_IN_PARENT);
        imageView.setImageResource(R.mipmap.mine_pic_lingquan);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, layoutParams);

        //设置点击事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // mContext is cast to Activity, so the view must be created with an Activity
                // context or the click throws ClassCastException.
                if(AccountManager.getInstance(mContext).hasToken()){
                    CouponsCenterActivity.start((Activity) mContext);
                }else{
                    LoginActivity.start((Activity) mContext, 1, 1);
                }
            }
        });
    }

    private Handler mHideHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public void hideView(){
        if (!mIsHideBehavior) {
            mIsHideBehavior = true;
            mHideHandler.removeCallbacks(mHideRunnable);

            if (translateAnimatorShow != null) {
                translateAnimatorShow.cancel();
            }

            translateAnimatorHide = ObjectAnimator.ofFloat(FloatView.this, "translationX", getTranslationX(), 65);
            translateAnimatorHide.setDuration(500);

            translateAnimatorHide.start();
        }
    }

    public void showView(){
        if (mIsHideBehavior) {
            // Removing before posting makes repeated calls restart the one-second wait, so the
            // view returns only once showView has not been called for a second.
            mHideHandler.removeCallbacks(mHideRunnable);

            mHideHandler.postDelayed(mHideRunnable, 1000);
        }
    }

    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            // Stopping a running hide slide first keeps the two animators from fighting over
            // translationX.
            if (translateAnimatorHide != null) {
                translateAnimatorHide.cancel();
            }

            mIsHideBehavior = false;

            float translationX = getTranslationX();
            translateAnimatorShow = ObjectAnimator.ofFloat(FloatView.this, "translationX", translationX, 0);
            translateAnimatorShow.setDuration(500);
            translateAnimatorShow.start();
        }
    };
}
