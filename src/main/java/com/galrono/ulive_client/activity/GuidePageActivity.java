/*
 * Shows a swipeable guide of three full-screen images with a row of dot indicators, closing itself
 * when the skip button or the third image is tapped. initTitleBar builds the pages first and then
 * attaches listeners. The pager listener stores the selected index in currentPage, and updateDots
 * redraws the dots and the start layout from it. The hardware back key is swallowed, so the guide
 * is left through the finish() calls in its own click handlers.
 */
package com.galrono.ulive_client.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.GuidePagerAdapter;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;

public class GuidePageActivity extends BaseActivity {
    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;

    private ImageView skipButton;  // 跳过按钮
    private LinearLayout startLayout;  // 开始使用按钮
    private Animation fadeInAnim;
    private Animation fadeOutAnim;
    private Animation bounceAnim;

    /**
     * GuidePagerAdapter receives this list while it is still empty; all pages are appended to it
     * before setAdapter runs, so the pager has every page when it is first attached.
     */
    private ArrayList<View> pageViews = new ArrayList<View>();
    /**
     * Index of the selected page; starts at 0 so the guide opens on the first page, and
     * onPageSelected keeps it in step with swipes.
     */
    private int currentPage = 0;

    /**
     * Dot indicators in layout order, so dot i stands for page i.
     */
    private ArrayList<ImageView> dotViews = new ArrayList<ImageView>();
    /**
     * Holds the background ImageView of each inflated page, in page order.
     */
    private ArrayList<ImageView> pageImageViews = new ArrayList<ImageView>();
    private ArrayList<ImageView> cachedImageViews = new ArrayList<ImageView>();
    private ArrayList<ImageView> spareImageViews = new ArrayList<ImageView>();

    /**
     * 显示引导页
     */
    public static void start(Activity activity) {
        CommonUtil2.startActivityForClass(activity, GuidePageActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        // The views are set up before the listeners because addListeners uses viewPager and
        // skipButton, which initGuideViews assigns.
        initGuideViews();
        addListeners();
    }

    @Override
    protected void reloadData() {
    }

    @Override
    protected void releaseResources() {
    }

    /**
     * Looks up the fixed views, inflates the pages into pageViews, then attaches the adapter and
     * selects the starting page.
     */
    private void initGuideViews() {
        startLayout = (LinearLayout) findView(R.id.ll_start);
        skipButton = (ImageView) findView(R.id.iv_skip);

        dotViews.add((ImageView) findView(R.id.first_image));
        dotViews.add((ImageView) findView(R.id.second_image));
        dotViews.add((ImageView) findView(R.id.three_image));
        dotViews.add((ImageView) findView(R.id.four_image));

        viewPager = (ViewPager) findView(R.id.viewpager);
        pagerAdapter = new GuidePagerAdapter(pageViews);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflates one page per pass; its iv_bg image gets a background chosen by the index, and
        // only index 2, the last page built, also closes the guide when tapped.
        for (int i = 0; i < 3; i++) {
            View view = inflater.inflate(R.layout.guide_pager_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_bg);
            pageImageViews.add(imageView);
            switch (i) {
                case 0:
                    imageView.setImageResource(R.mipmap.guide_bg_2);
                    break;
                case 1:
                    imageView.setImageResource(R.mipmap.guide_bg_3);
                    break;
                case 2:
                    imageView.setImageResource(R.mipmap.guide_bg_4);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    break;
                case 3:
                    imageView.setImageResource(R.mipmap.guide_bg_4);
                    break;
                default:
                    break;
            }

            pageViews.add(view);
        }

        viewPager.setAdapter(pagerAdapter);
        // currentPage is still 0 here, so this shows the first page.
        viewPager.setCurrentItem(currentPage);
    }

    /**
     * 添加监听
     */
    public void addListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Records the selected page and marks its dot.
                currentPage = position;
                updateDots();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 更新指示点及开始按钮的显示
     */
    public void updateDots() {
        // Only the dot whose index equals currentPage gets the selected image; for position 1 the
        // second dot is selected and the others are reset to normal.
        for (int i = 0; i < dotViews.size(); i++) {
            if (i == currentPage) {
                dotViews.get(i).setImageResource(R.mipmap.dot_selected);
            } else {
                dotViews.get(i).setImageResource(R.mipmap.dot_normal);
            }
        }
        // The start layout is visible only for index 3; on every other index it is GONE and takes
        // no space.
        if (currentPage == 3) {
            startLayout.setVisibility(View.VISIBLE);
        } else {
            startLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it does not close the guide; every other key
        // falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
