/*
 * Shows a full-screen image preview with one tab per image group. The groups arrive through the
 * intent, and loadImageGroups drops empty groups and flattens their images into one list for the
 * pager. loadImageGroups also turns the requested start position into a kept-group index and a
 * flat image index. Tabs and pager are kept in step both ways: picking a tab jumps to its group's
 * first image, and swiping selects the tab whose type label matches the image. The listeners are
 * added only after the start tab and page are set, so that setup does not run through them.
 */
package com.galrono.ulive_client.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.luck.picture.lib.widget.PreviewViewPager;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.ImagePreviewAdapter;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.entity.ImageGroup;
import com.galrono.ulive_client.entity.ImageInfo;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.LogUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupPicturePreviewActivity extends BaseActivity {
    private List<ImageGroup> imageGroups = new ArrayList<>();
    private List<ImageInfo> imageInfos = new ArrayList<>();
    /**
     * After loadImageGroups this is an index among the kept non-empty groups, not the caller's
     * original group index.
     */
    private int selectGroupPos = 0;
    /**
     * Before loadImageGroups, the meaning of this value depends on imagePosType. Afterwards it is
     * always a flat index into imageInfos.
     */
    private int selectImagePos = 0;
    /**
     * A value of 1 means the two positions from the intent are an original group index and an
     * image index within that group. Any other value means selectImagePos is already a flat index.
     */
    private int imagePosType = 0;

    private TabLayout tabLayout;
    private PreviewViewPager previewPager;
    private ImagePreviewAdapter adapter;
    private TitleBarLayout titleBarLayout;

    public static void start(Activity context, ArrayList<ImageGroup> list, int selectGroupPos, int selectImagePos, int imagePosType) {
        Intent intent = new Intent(context, GroupPicturePreviewActivity.class);
        intent.putExtra("imageGroups", list);
        intent.putExtra("selectGroupPos", selectGroupPos);
        intent.putExtra("selectImagePos", selectImagePos);
        intent.putExtra("imagePosType", imagePosType);
        CommonUtil2.startActivityWithIntent(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_pic_preview;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        this.titleBarLayout = titleBarLayout;
        this.titleBarLayout.setTitleBackgroundColor(R.color.black);
        this.titleBarLayout.setTitleColor(R.color.white);
        ArrayList<ImageGroup> list = getIntent().getParcelableArrayListExtra("imageGroups");
        if (list == null || list.size() == 0) {
            ToastUtils.showToast(activity, "图片分组数据不能为空!");
            return;
        }
        selectGroupPos = getIntent().getIntExtra("selectGroupPos", 0);
        selectImagePos = getIntent().getIntExtra("selectImagePos", 0);
        imagePosType = getIntent().getIntExtra("imagePosType", 0);
        LogUtils.debug("DEBUG", "selectGroupPos：" + selectGroupPos + ";selectImagePos:" + selectImagePos);
        loadImageGroups(list);
        // Every group may have been empty. Returning here means findViews and setupTabs never run,
        // so tabs and pager stay unset.
        if (imageGroups.isEmpty()) {
            ToastUtils.showToast(activity, "图片分组数据不能为空!");
            return;
        }

        findViews();
        setupTabs();
    }

    private void findViews() {
        tabLayout = (TabLayout) findView(R.id.tb_tab_layout);
        previewPager = (PreviewViewPager) findView(R.id.preview_pager);
    }

    private void setupTabs() {
        int i = 0;
        for (ImageGroup group : imageGroups) {
            // Records each group's position among the kept groups. This can differ from its
            // position in the intent list when empty groups were dropped.
            group.setIndex(i);
            i++;
            // The tab text is the name plus the image count, e.g. "Name  (3)". The tag carries the
            // group so the tab listener can read it back.
            tabLayout.addTab(tabLayout.newTab().setText(group.getImg_name() + "  (" + group.getImg_arr().size() + ")").setTag(group));
        }
        titleBarLayout.setTitleText(imageGroups.get(0).getImg_name());
        adapter = new ImagePreviewAdapter(imageInfos, activity);
        previewPager.setAdapter(adapter);
        // An out-of-range group index skips the start selection: the pager stays on image 0 and
        // the title shows the first group.
        if (selectGroupPos < imageGroups.size() && selectGroupPos >= 0) {
            // The start tab and page are applied 200 ms later on the current thread's looper.
            // bindListeners runs only after that.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TabLayout.Tab tab = tabLayout.getTabAt(selectGroupPos);
                    tab.select();
                    previewPager.setCurrentItem(selectImagePos, false);
                    titleBarLayout.setTitleText(((ImageGroup) tab.getTag()).getImg_name());
                    bindListeners();
                }
            }, 200);
        } else {
            bindListeners();
        }
    }

    private void bindListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ImageGroup group = (ImageGroup) tab.getTag();
                int currentItem = previewPager.getCurrentItem();
                // The pager jumps only when the current image belongs to another group. This keeps
                // a tab selected from onPageSelected from pulling the pager back to the group's
                // first image.
                if (!TextUtils.equals(group.getType_label(), imageInfos.get(currentItem).getType_label())) {
                    // Each kept group is non-empty, so get(0) exists. Its index is the flat
                    // position that loadImageGroups assigned.
                    previewPager.setCurrentItem(group.getImg_arr().get(0).getIndex(), false);
                    titleBarLayout.setTitleText(group.getImg_name());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        previewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ImageInfo imageInfo = imageInfos.get(position);
                String type_label = imageInfo.getType_label();
                for (int i = 0; i < imageGroups.size(); i++) {
                    // Images carry their group's type label, copied in loadImageGroups. If two
                    // groups share a label, the first one wins.
                    if (TextUtils.equals(type_label, imageGroups.get(i).getType_label())) {
                        // Selecting only a tab that is not already selected avoids redundant tab
                        // callbacks and title updates.
                        if (!tabLayout.getTabAt(i).isSelected()) {
                            tabLayout.getTabAt(i).select();
                            titleBarLayout.setTitleText(imageGroups.get(i).getImg_name());
                        }
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Flattens non-empty groups into imageInfos. Example: sizes [2, 0, 3] keep groups 0 and 2,
     * which get flat indices 0-1 and 2-4. With type 1, group 2 and image 1 give selectImagePos 3
     * and selectGroupPos 1.
     * With type 0, flat 3 gives selectGroupPos 1, the index of its group among the groups kept.
     */
    private void loadImageGroups(ArrayList<ImageGroup> imageGroups) {
        int j = 0;
        // The requested positions are copied first because the loop below overwrites the fields.
        int groupPos = selectGroupPos, imagePos = selectImagePos;
        for (int i = 0; i < imageGroups.size(); i++) {
            ImageGroup imageGroup = imageGroups.get(i);
            if (imageGroup.getImg_arr().size() > 0) {
                this.imageGroups.add(imageGroup);
                List<ImageInfo> infos = imageGroup.getImg_arr();
                for (int k = 0; k < infos.size(); k++) {
                    ImageInfo imageInfo = infos.get(k);
                    // Copying the group's label onto each image is what lets onPageSelected map a
                    // page back to its tab.
                    imageInfo.setType_label(imageGroup.getType_label());
                    imageInfo.setIndex(j);
                    if (imagePosType == 1) {
                        // Here i counts every group, empty ones included, because the caller's
                        // group index refers to the unfiltered list.
                        if (i == groupPos && k == imagePos) {
                            selectImagePos = j;
                            selectGroupPos = this.imageGroups.size() - 1;
                        }
                    } else {
                        // In this mode only the group index is derived; selectImagePos keeps its
                        // flat value. If no image matches, both fields keep their intent values.
                        if (j == selectImagePos) {
                            selectGroupPos = this.imageGroups.size() - 1;
                        }
                    }
                    j++;
                }
                this.imageInfos.addAll(infos);
            }
        }
        LogUtils.debug("DEBUG", "实际selectGroupPos：" + selectGroupPos + ";selectImagePos:" + selectImagePos);
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }
}
