/*
 * Shows a list of items as swipeable pages, with an optional dot row or "n/total" text at the
 * bottom. start() turns the stored items into page views through the loader, rebuilds the
 * indicator and schedules autoPlayTask on a main-thread handler. The task, touch handling and
 * attach/detach all start or stop that same task, and the page listener keeps the indicator in
 * step with the selected page. Settings are read by start(), so call the setters first and call
 * start() again after changing them.
 */
package com.galrono.ulive_client.coolbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.ulive_client.coolbanner.listener.OnBannerListener;
import com.galrono.ulive_client.coolbanner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 每页一项数据（视图由 ImageLoaderInterface 生成并显示），可自动轮播，底部为圆点或数字指示器。
 * 先调用各 set 方法，最后调用 start()。
 */
public class Banner extends FrameLayout {

    /** setBannerStyle: no indicator, dots, or "2/5" text. */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;
    /** setIndicatorGravity. */
    public static final int LEFT = 5;
    /**
     * Only LEFT and RIGHT are checked in buildIndicator; CENTER and any other value center the
     * indicator.
     */
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final TextView numIndicator;
    /**
     * Screen density used to turn dp into pixels: 8 dp at density 2 gives 16 px marks.
     */
    private final float density;

    /**
     * Items are passed unchanged to the loader's displayImage, so their type is whatever the
     * loader accepts. The list is kept by reference and read only in start().
     */
    private List<?> imageUrls = new ArrayList<>();
    /**
     * Holds the page views from the last start(). It backs the pager adapter, the page count in
     * autoPlayTask and the indicator text.
     */
    private final List<View> imageViews = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Shared by isAutoPlay and setScrollable. autoPlayTask checks it on every tick, so clearing it
     * ends auto-play at the next tick.
     */
    private boolean autoPlay = true;
    private boolean canLoop = true;
    private int delayTime = 2000;
    private int bannerStyle = CIRCLE_INDICATOR;
    private int indicatorGravity = CENTER;
    private int indicatorWidth;
    /**
     * No setter changes the height, so it stays 8 dp; it caps the mark height and sets the corner
     * radius.
     */
    private int indicatorHeight;
    /**
     * -1 means there is no default page.
     */
    private int defaultImage = -1;

    /**
     * Bound to the main looper so the posted task changes the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Turns one page and posts itself again. With 3 pages on page 2, next is 3, so with looping it
     * goes to page 0. Without looping it returns without reposting, and auto-play stays off until
     * startAutoPlay runs again, for example on touch release or reattach. With fewer than 2 pages,
     * or with autoPlay off, it also stops reposting.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = imageViews.size();
            if (count > 1 && autoPlay) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= count) {
                    if (!canLoop) {
                        return;
                    }
                    next = 0;
                }
                viewPager.setCurrentItem(next);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        indicatorWidth = (int) (8 * density);
        indicatorHeight = (int) (8 * density);
        viewPager = new ViewPager(context);
        // Added first, so the indicator views added later are drawn above the pages.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        numIndicator = new TextView(context);
        numIndicator.setTextColor(Color.WHITE);
        addView(numIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The indicator is updated before the caller's listener runs, so that listener
                // sees it current.
                updateIndicator(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setImages(List<?> imageUrls) {
        // null is stored as an empty list, so start() can iterate without a check.
        this.imageUrls = imageUrls != null ? imageUrls : new ArrayList<>();
    }

    public void setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
    }

    public ImageLoaderInterface getImageLoader() {
        return imageLoader;
    }

    /**
     * The page views built by the last start(), one per image.
     */
    public List<View> getImageViews() {
        return imageViews;
    }

    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * false stops auto-play at the last page instead of going back to the first.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    /**
     * Margins of the indicator in pixels; it sits at the bottom of the banner.
     */
    public void setIndicatorMargins(int left, int top, int right, int bottom) {
        // Both indicator views get the same margins. Their params are the FrameLayout params given
        // in the constructor, so the cast holds.
        for (View view : new View[]{indicator, numIndicator}) {
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }

    /**
     * Width in pixels of each indicator mark; wider than its height it becomes a bar.
     */
    public void setIndicatorWidth(int indicatorWidth) {
        // Mark height is min(width, indicatorHeight). At density 2, a width of 40 gives a 40x16 px
        // bar and a width of 8 gives an 8x8 px mark.
        this.indicatorWidth = indicatorWidth;
    }

    /**
     * Shown as the only page when start() finds no images.
     */
    public void setBannerDefaultImage(int resId) {
        this.defaultImage = resId;
    }

    /**
     * Whether the banner moves by itself (auto-play); the user's swipe always turns the pages.
     */
    public void setScrollable(boolean scrollable) {
        this.autoPlay = scrollable;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only one outside listener is kept: a new one replaces the old, and null stops
        // forwarding.
        this.pageChangeListener = listener;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    /**
     * Builds the pages from the images and the loader, the indicator, and starts auto-play when
     * it is on. Call it again after changing the images.
     */
    @SuppressWarnings("unchecked")
    public void start() {
        // Cancels the pending tick first so it cannot turn pages of the list being rebuilt.
        stopAutoPlay();
        imageViews.clear();
        Context context = getContext();
        for (int i = 0; i < imageUrls.size(); i++) {
            // A loader that returns null, or no loader at all, gets a plain ImageView. Without a
            // loader, nothing is displayed in it.
            View view = imageLoader != null ? imageLoader.createImageView(context) : null;
            if (view == null) {
                view = new ImageView(context);
            }
            if (imageLoader != null) {
                imageLoader.displayImage(context, imageUrls.get(i), view);
            }
            // Copied to a final local for the click listener. The reported position is the item's
            // index in imageUrls.
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.OnBannerClick(position);
                    }
                }
            });
            imageViews.add(view);
        }
        // The default page is added only when no item produced a page. It gets no click listener,
        // so taps on it never reach bannerListener.
        if (imageViews.isEmpty() && defaultImage != -1) {
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageResource(defaultImage);
            imageViews.add(view);
        }
        // A new adapter is made on each call. It reads imageViews live, so its count follows the
        // list rebuilt above.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = imageViews.get(position);
                // A view can have only one parent. A page still held by an earlier container is
                // removed first; otherwise addView throws.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicator();
        // Marks the first dot and sets the text to 1/n for the starting page.
        updateIndicator(0);
        // Scheduled even with one page or none; the task then returns without reposting.
        if (autoPlay) {
            startAutoPlay();
        }
    }

    public void startAutoPlay() {
        // Removing first keeps at most one tick pending, so repeated calls restart the delay
        // instead of speeding up play.
        handler.removeCallbacks(autoPlayTask);
        handler.postDelayed(autoPlayTask, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes play when the banner is attached again, as long as there is more than one page.
        if (autoPlay && imageViews.size() > 1) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before detaching so no tick touches the pager while it is off the window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // Always at the bottom; the horizontal part comes from indicatorGravity.
        int gravity = Gravity.BOTTOM | (indicatorGravity == LEFT ? Gravity.LEFT
                : indicatorGravity == RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        ((LayoutParams) indicator.getLayoutParams()).gravity = gravity;
        ((LayoutParams) numIndicator.getLayoutParams()).gravity = gravity;
        int count = imageViews.size();
        // Dots need at least two pages, while the text shows even for one page, as 1/1.
        indicator.setVisibility(bannerStyle == CIRCLE_INDICATOR && count > 1 ? VISIBLE : GONE);
        numIndicator.setVisibility(bannerStyle == NUM_INDICATOR && count > 0 ? VISIBLE : GONE);
        // Other styles add no marks, so the loop in updateIndicator has nothing to color.
        if (bannerStyle != CIRCLE_INDICATOR) {
            return;
        }
        int height = Math.min(indicatorWidth, indicatorHeight);
        for (int i = 0; i < count; i++) {
            View mark = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth, height);
            // 3 dp on each side, which leaves 6 dp between neighbouring marks.
            params.leftMargin = params.rightMargin = (int) (3 * density);
            indicator.addView(mark, params);
        }
    }

    private void updateIndicator(int position) {
        // Set for every style, even while the text view is hidden.
        numIndicator.setText((position + 1) + "/" + imageViews.size());
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // A new drawable is made per mark on each call: white for the current page,
            // half-transparent white for the others. A radius of indicatorHeight/2 makes the
            // default 16x16 px mark at density 2 a circle with radius 8.
            GradientDrawable mark = new GradientDrawable();
            mark.setCornerRadius(indicatorHeight / 2f);
            mark.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(mark);
        }
    }

    /**
     * Auto-play pauses while a finger is on the banner.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // A press stops the timer. Release or cancel restarts the full delay only when autoPlay is
        // on. The event is still passed on so the pager can be swiped.
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && autoPlay) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }
}
