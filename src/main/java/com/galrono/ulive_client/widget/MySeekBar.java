/*
 * Draws a two-thumb range slider over a fixed value range of 0 to 15000 and reports the chosen low
 * and high values. Thumb positions are kept as pixel centres (mOffsetLow, mOffsetHigh). onMeasure
 * rebuilds them from the stored values defaultScreenLow and defaultScreenHigh, and after every
 * touch event syncDefaultScreen writes the moved positions back into those values. onDraw paints
 * the grey track, the red segment between the thumbs and both thumbs, then reports the values to
 * the listener. It skips that report when the positions came from setProgressLow or
 * setProgressHigh, which set isEdit.
 */
package com.galrono.ulive_client.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.galrono.ulive_client.R;

import java.math.BigDecimal;

public class MySeekBar extends View {
    private static final String TAG = "MySeekBar";
    private OnSeekBarChangeListener mBarChangeListener; //监听器

    private Drawable notScrollBarBg;//背景图片默认
    private Drawable hasScrollBarBg;//背景图片已滑动
    private Drawable mThumbLow;//最低滑块图片
    private Drawable mThumbHigh;//最高滑块图片
    /**
     * mScollBarWidth starts as the track image's intrinsic width and is replaced by the measured
     * view width in onMeasure.
     */
    private int mScollBarWidth, mScollBarHeight;
    private int mThumbWidth, mThumbHeight;

    private double mOffsetLow = 0;          //低滑块偏移量
    private double mOffsetHigh = 0;          //高滑块偏移量
    /**
     * Pixel length a thumb centre can travel: view width minus one thumb width, so each centre
     * stays within [mThumbWidth / 2, mThumbWidth / 2 + mDistance].
     */
    private int mDistance = 0;
    private int mThumbMarginTop = 30;       //滑块顶部距离顶边偏移量

    /**
     * Area code from getAreaFlag at ACTION_DOWN. It decides what the following ACTION_MOVE events
     * do.
     */
    private int mFlag = 0;

    // 滑块处于不同状态
    private static final int[] STATE_NORMAL = {};
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed,
            android.R.attr.state_window_focused};

    // 无效区域
    private static final int CLICK_INVAILD = 0;
    // 可操作最低价滑块区域
    private static final int CLICK_ON_LOW = 1;
    // 可操作最高价滑块区域
    private static final int CLICK_ON_HIGH = 2;
    // 不可操作最低价滑块区域
    private static final int CLICK_IN_LOW_AREA = 3;
    // 不可操作最高价滑块区域
    private static final int CLICK_IN_HIGH_AREA = 4;
    // 滑块以外不可操作区域
    private static final int CLICK_OUT_AREA = 5;

    //不传任何值进来 ：默认为0-15000
    private double defaultScreenLow = 0;
    /**
     * Stored values in the 0 to 15000 range. They survive re-measures and are mapped back to pixel
     * offsets in onMeasure.
     */
    private double defaultScreenHigh = 15000;

    /**
     * True after a programmatic set, which keeps onDraw from calling onProgressChanged. It is
     * cleared on touch only when a listener is set.
     */
    private boolean isEdit = false;

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 配置参数
        Resources r = this.getResources();
        notScrollBarBg = r.getDrawable(R.mipmap.line_grey);
        hasScrollBarBg = r.getDrawable(R.mipmap.line_red);
        mThumbLow = r.getDrawable(R.mipmap.icon_choose_price);
        mThumbHigh = r.getDrawable(R.mipmap.icon_choose_price_big);
        // Both thumbs start unpressed. Touch handling switches them to STATE_PRESSED and ACTION_UP
        // or ACTION_CANCEL resets them.
        mThumbLow.setState(STATE_NORMAL);
        mThumbHigh.setState(STATE_NORMAL);

        // All thumb geometry comes from the low thumb image, so the high thumb image is assumed to
        // be the same size.
        mScollBarWidth = notScrollBarBg.getIntrinsicWidth();
        mScollBarHeight = notScrollBarBg.getIntrinsicHeight();
        mThumbWidth = mThumbLow.getIntrinsicWidth();
        mThumbHeight = mThumbLow.getIntrinsicHeight();
    }

    public MySeekBar(Context context) {
        this(context, null);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wideth = measureWidth(widthMeasureSpec);

        // 根据测量的数值和图片的宽度计算总的偏移
        mScollBarWidth = wideth;
        // These two assignments are overwritten two lines below by the value-based offsets.
        mOffsetHigh = mScollBarWidth - mThumbWidth / 2;
        mOffsetLow = mThumbWidth / 2;
        mDistance = mScollBarWidth - mThumbWidth;
        // Value to pixels: offset = round2(value / 15000 * mDistance) + mThumbWidth / 2. With
        // width 330 and thumb width 30, mDistance is 300, so 0 maps to 15 and 15000 maps to 315.
        // mThumbWidth / 2 is integer division.
        mOffsetLow = formatDouble(defaultScreenLow / 15000 * mDistance) + mThumbWidth / 2;
        // The view height is the thumb height plus the top margin plus 2 px. The height spec is
        // not consulted.
        mOffsetHigh = formatDouble(defaultScreenHigh / 15000 *mDistance) + mThumbWidth / 2;

        // 设置
        setMeasuredDimension(wideth, mThumbHeight + mThumbMarginTop + 2);

    }

    /**
     * 此处确定view宽度，直接使用父窗体的分配值
     *
     * @param measureSpec
     * @return
     */
    private int measureWidth(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    /**
     * 此处确定view高度
     *
     * @param measureSpec
     * @return
     */
    private int measureHeight(int measureSpec) {
        // Returns 100 unless the parent gives an EXACTLY size, in which case that size is used.
        int result = 100;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            // 而使用EXACTLY作为测量规范的父视图允许孩子的确切尺寸。无论大孩子选择什么大小，都将为他分配
            result = specSize;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制线条状态
        int nTop = (mThumbMarginTop + (mThumbHeight / 2))
               - (mScollBarHeight / 2);
        // nTop centres the track on the thumbs. With margin 30, thumb height 40 and track height
        // 4, it is 30 + 20 - 2 = 48 and the bottom is 52.
        int nBottom = nTop + mScollBarHeight;
        // The grey track spans the full travel of the thumb centres. The red track drawn over it
        // spans only the low to high offsets.
        notScrollBarBg.setBounds(mThumbWidth / 2, nTop, mScollBarWidth - (mThumbWidth / 2), nBottom);
        notScrollBarBg.draw(canvas);

        hasScrollBarBg.setBounds((int) mOffsetLow, nTop, (int) mOffsetHigh, nBottom);
        hasScrollBarBg.draw(canvas);

        // 绘制低滑块
        mThumbLow.setBounds((int) (mOffsetLow - mThumbWidth / 2), mThumbMarginTop,
                (int) (mOffsetLow + mThumbWidth / 2), mThumbHeight + mThumbMarginTop);
        mThumbLow.draw(canvas);

        // 绘制高滑块
        mThumbHigh.setBounds((int) (mOffsetHigh - mThumbWidth / 2),
                mThumbMarginTop, (int) (mOffsetHigh + mThumbWidth / 2),
              mThumbHeight + mThumbMarginTop);
        // Thumbs are drawn after both tracks so they sit on top. The high thumb is drawn last and
        // covers the low one where they overlap.
        mThumbHigh.draw(canvas);

        //设置监听
        double mParamLow = formatDouble((mOffsetLow - mThumbWidth / 2)  * 15000 / mDistance);
        // Pixels back to value: (offset - half thumb) * 15000 / mDistance, rounded to 2 decimals.
        // An offset of 165 with mDistance 300 gives 150 * 50 = 7500.
        double mParamHigh =formatDouble((mOffsetHigh - mThumbWidth /2) * 15000 / mDistance);
        // Values are reported on every redraw, not only on a change.
        if (null != mBarChangeListener && !isEdit) {
            mBarChangeListener.onProgressChanged(this, mParamLow, mParamHigh);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event is consumed, including those outside the thumb band.
        boolean ret = true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (null != mBarChangeListener) {
                mBarChangeListener.onProgressBefore(); //处理按下时的操作
                isEdit = false;
            }
            // The area is chosen once per gesture. Only CLICK_ON_LOW and CLICK_ON_HIGH make later
            // ACTION_MOVE events drag a thumb.
            mFlag = getAreaFlag(event);
            if (mFlag == CLICK_ON_LOW) {
                mThumbLow.setState(STATE_PRESSED);
            } else if (mFlag == CLICK_ON_HIGH) {
                mThumbHigh.setState(STATE_PRESSED);
            } else if (mFlag == CLICK_IN_LOW_AREA) {
                // A tap on the track jumps the low thumb to the tap point, clamped to its travel.
                // Later moves in the same gesture do nothing because mFlag is not CLICK_ON_LOW.
                mThumbLow.setState(STATE_PRESSED);
                if (event.getX() < 0
                        || event.getX() <= mThumbWidth / 2) {
                    mOffsetLow = mThumbWidth / 2;
                } else if (event.getX() > mScollBarWidth - mThumbWidth / 2) {
                    mOffsetLow = mThumbWidth / 2 + mDistance;
                } else {
                    mOffsetLow = formatDouble(event.getX());
                }
            } else if (mFlag == CLICK_IN_HIGH_AREA) {
                mThumbHigh.setState(STATE_PRESSED);
                // The high thumb is only clamped at the right end. getAreaFlag only yields this
                // area right of the midpoint of the two thumbs, so the tap point cannot fall below
                // the low thumb.
                if (event.getX() >= mScollBarWidth - mThumbWidth / 2) {
                    mOffsetHigh = mDistance + mThumbWidth / 2;
                } else {
                    mOffsetHigh = formatDouble(event.getX());
                }
            }
            refresh();

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (null != mBarChangeListener) {
                isEdit = false;
            }
            Log.d("ACTION_MOVE", "------------------");
            // Dragging the low thumb clamps it to its travel. If it reaches or passes the high
            // thumb, the high thumb is pushed along so low never exceeds high.
            if (mFlag == CLICK_ON_LOW) {
                if (event.getX() < 0
                        || event.getX() <= mThumbWidth / 2) {
                    mOffsetLow = mThumbWidth / 2;

                } else if (event.getX() >= mScollBarWidth - mThumbWidth / 2) {
                    // At the far right, both thumbs are pinned together at the maximum offset.
                    mOffsetLow = mThumbWidth / 2 + mDistance;
                    mOffsetHigh = mOffsetLow;
                } else {
                    mOffsetLow = formatDouble(event.getX());
                    if ((mOffsetHigh - mOffsetLow) <= 0) {
                        // Example with half thumb 15 and mDistance 300: if high is 200 and the
                        // finger is at 220, low becomes 220 and high is raised to 220. The cap at
                        // 315 keeps high in range.
                        mOffsetHigh = mOffsetLow > (mThumbWidth / 2 + mDistance) ? (mThumbWidth / 2 + mDistance) : mOffsetLow;
                    }
                }
            } else if (mFlag == CLICK_ON_HIGH) {
                //最高价不处理负值，始终处于高于最低价一边
                if (event.getX() < mThumbWidth / 2) {
                    // Dragging the high thumb left of the minimum pins both thumbs at the minimum.
                    mOffsetLow = mThumbWidth / 2;
                    mOffsetHigh = mThumbWidth / 2;
                } else if (event.getX() > mScollBarWidth - mThumbWidth / 2) {
                    mOffsetHigh = mThumbWidth / 2 + mDistance;
                } else {
                    mOffsetHigh = formatDouble(event.getX());
                    if ((mOffsetHigh - mOffsetLow) <= 0) {
                        // Mirrors the low-thumb case: if high drops below low, low follows it down
                        // but never under the minimum.
                        mOffsetLow = mOffsetHigh < (mThumbWidth / 2) ? (mThumbWidth / 2) : mOffsetHigh;
                    }
                }
            }
            refresh();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            //重置滑块状态
            mThumbLow.setState(STATE_NORMAL);
            // ACTION_UP and ACTION_CANCEL both restore the normal state so a thumb does not stay
            // pressed after an aborted gesture.
            mThumbHigh.setState(STATE_NORMAL);
            // 监听接口
            if (null != mBarChangeListener) {
                mBarChangeListener.onProgressAfter(); //处理松开时的操作
            }
            refresh();
        }
        // Runs for every event type, so a later onMeasure redraws the thumbs where the user left
        // them.
        syncDefaultScreen();
        return ret;// 事件由该View处理
    }

    /**
     * 确定单击事件的位置，移动滑块时以改变的偏移量为参考，
     * 滑块以外区域或无效区域点击不做处理
     *
     * @param event
     * @return
     */
    public int getAreaFlag(MotionEvent event) {
        // The vertical test uses the thumb band from mThumbMarginTop to mThumbMarginTop +
        // mThumbHeight. A touch outside it is CLICK_OUT_AREA even over the track.
        int nLeftThumbTop = mThumbMarginTop;
        int nLeftThumbBottom = mThumbHeight + mThumbMarginTop;
        int flag;
        // The checks run in order, so where the thumbs overlap a touch selects the low thumb.
        if (event.getY() >= nLeftThumbTop
                && event.getY() <= nLeftThumbBottom
                && event.getX() >= mOffsetLow - mThumbWidth / 2
                && event.getX() <= mOffsetLow + mThumbWidth / 2) {
            flag = CLICK_ON_LOW;
        } else if (event.getY() >= nLeftThumbTop
                && event.getY() <= nLeftThumbBottom
                && event.getX() >= mOffsetHigh - mThumbWidth / 2
                && event.getX() <= mOffsetHigh + mThumbWidth / 2) {
            flag = CLICK_ON_HIGH;
        } else if (event.getY() >= nLeftThumbTop
                && event.getY() <= nLeftThumbBottom
                && ((event.getX() >= 0 && event.getX() < mOffsetLow - mThumbWidth / 2) || ((event.getX() > (mOffsetLow + mThumbWidth / 2))&&(event.getX()<=(mOffsetLow+mOffsetHigh)/2)))) {
            // Track taps left of the low thumb, or between the low thumb and the midpoint of the
            // two offsets, belong to the low thumb. With offsets 15 and 315, the midpoint is 165,
            // so x = 100 is CLICK_IN_LOW_AREA and x = 200 is CLICK_IN_HIGH_AREA.
            flag = CLICK_IN_LOW_AREA;
        } else if (event.getY() >= nLeftThumbTop && event.getY() <= nLeftThumbBottom && ((event.getX()>(mOffsetLow+mOffsetHigh)/2 && event.getX() < mOffsetHigh - mThumbWidth / 2) ||
                ((event.getX() > mOffsetHigh + mThumbWidth / 2) &&( event.getX() <= mScollBarWidth)))) {
            flag = CLICK_IN_HIGH_AREA;
        } else if (event.getX() >= 0 && event.getX() <= mScollBarWidth
                && event.getY() >= nLeftThumbTop
                && event.getY() <= nLeftThumbBottom) {
            // Inside the band and the view width but in none of the areas above, for example
            // between the halves of two touching thumbs.
            flag = CLICK_INVAILD;
        } else {
            flag = CLICK_OUT_AREA;
        }

        return flag;
    }

    // 刷新界面
    private void refresh() {
        this.invalidate();
    }

    // 将当前滑块位置同步为存储值，供onMeasure重建偏移量
    private void syncDefaultScreen() {
        // The raw value is stored without the 2-decimal rounding that onDraw applies.
        defaultScreenLow = (mOffsetLow - mThumbWidth / 2) * 15000 / mDistance;
        defaultScreenHigh = (mOffsetHigh - mThumbWidth / 2) * 15000 / mDistance;
    }

    /**
     * 设置低滑块偏移量
     * 根据偏移值同步监听器数据
     *
     * @param val
     */
    public void setProgressLow(double val) {
        // The value is stored as well as mapped, so the next onMeasure recomputes the offset even
        // if mDistance was still 0 when this ran. The value is not clamped to 0 to 15000 or
        // checked against the high value.
        defaultScreenLow = val;
        mOffsetLow = formatDouble(val / 15000 * mDistance) + mThumbWidth / 2;
        // This suppresses onProgressChanged in onDraw until the next touch, when a listener is
        // set.
        isEdit = true;
        refresh();

    }

    public void setProgressHigh(double val) {
        defaultScreenHigh = val;
        mOffsetHigh = formatDouble(val / 15000 * mDistance) + mThumbWidth / 2;
        isEdit = true;
        refresh();

    }

    /**
     * 设置监听接口
     *
     * @param onSeekBarChangeListener
     */
    public void setOnSeekBarChangeListener(
            OnSeekBarChangeListener onSeekBarChangeListener) {
        // The listener also receives onProgressBefore on ACTION_DOWN and onProgressAfter on
        // ACTION_UP or ACTION_CANCEL.
        this.mBarChangeListener = onSeekBarChangeListener;
    }

    /**
     * 滑动接口，根据需求实现对应方法
     */
    public interface OnSeekBarChangeListener {
        /**
         * 获取当前进度
         *
         * @param seekBar 哪个滑动条
         * @param low     低进度
         * @param high    高进度
         */
        void onProgressChanged(MySeekBar seekBar, double low, double high);

        void onProgressBefore();   //监听滑块按下操作 必须

        void onProgressAfter();    //监听滑块拖拽结束操作  必须
    }

    /**
     * double 四舍五入保留两位小数
     *
     * @param f
     * @return
     */
    public static double formatDouble(double f) {
        BigDecimal bg = new BigDecimal(f);
        // new BigDecimal(double) uses the exact binary value, so halves that are not exact in
        // binary can round down. 7499.996 becomes 7500.0.
        return bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
