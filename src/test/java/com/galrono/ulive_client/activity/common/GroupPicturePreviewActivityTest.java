package com.galrono.ulive_client.activity.common;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.home.HouseDetailActivity;
import com.galrono.ulive_client.activity.home.HouseDetailJobsTest;
import com.galrono.ulive_client.api.BookingProductRequest;
import com.galrono.ulive_client.api.HouseDetailRequest;
import com.galrono.ulive_client.entity.BookingProductEntity;
import com.galrono.ulive_client.entity.HouseDetailEntity;
import com.galrono.ulive_client.entity.ImageGroup;
import com.galrono.ulive_client.entity.ImageInfo;
import com.galrono.ulive_client.utils.ConfigUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The grouped picture preview (a screen nothing opens), started as its own start() does from a house detail, with
 * the images the stand-in gives house 1001 and room type 301: one tab per non-empty group, tabs and pages in step.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPicturePreviewActivityTest {

    /**
     * Built directly rather than through Backend.started, so close destroys it itself.
     */
    private ActivityController<HouseDetailActivity> host;

    @After
    public void close() {
        Backend.closeStarted();
        host.pause().stop().destroy();
    }

    @Test
    public void opensTheDetailsImagesGroupedAndKeepsTabsAndPagesInStep() {
        Backend.server();
        HouseDetailEntity house = JSON.parseObject(Backend.call(l -> new HouseDetailRequest()
                .houseDetail(1001, "", 0, 0, "", l)).getData(), HouseDetailEntity.class);
        BookingProductEntity product = JSON.parseObject(Backend.call(l -> new BookingProductRequest()
                .bookingProduct(104, 301, "", 0, 0, "", l)).getData(), BookingProductEntity.class);
        List<String> productImages = new ArrayList<>();
        for (BookingProductEntity.ProductInfoBean.BannerDataBean b : product.getProduct_info().getBanner_data()) {
            productImages.add(b.getBanner_image_url());
        }
        ArrayList<ImageGroup> groups = new ArrayList<>();
        groups.add(group(1, "房间", house.getBanner_data()));
        groups.add(group(3, "公寓", productImages));
        // The empty group is expected to get no tab, which gives 2 tabs and 5 pages (2 plus 3).
        groups.add(group(2, "小区", new ArrayList<>()));

        host = Robolectric.buildActivity(HouseDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HouseDetailActivity.class).putExtra("type_id", 1).putExtra("house_id", 1001)).setup();
        HouseDetailActivity detail = host.get();
        // The test expects this start to land on page 3, the second 公寓 image: pages 0 to 1 are 房间
        // and pages 2 to 4 are 公寓.
        GroupPicturePreviewActivity.start(detail, groups, 1, 1, 1);
        GroupPicturePreviewActivity preview = Backend.started(detail, GroupPicturePreviewActivity.class);
        TabLayout tabs = preview.findViewById(R.id.tb_tab_layout);
        ViewPager pages = preview.findViewById(R.id.preview_pager);
        TextView title = preview.findViewById(R.id.tb_layout).findViewById(R.id.tv_title);
        assertEquals(2, tabs.getTabCount());
        // Tab text is the group name, two spaces, then the image count in parentheses.
        assertEquals("房间  (2)", tabs.getTabAt(0).getText().toString());
        assertEquals("公寓  (3)", tabs.getTabAt(1).getText().toString());
        assertEquals(5, pages.getAdapter().getCount());
        assertEquals(ConfigUtils.getFileBaseUrl() + "/img/house1001.png", house.getBanner_data().get(0));

        Backend.advance(200);
        assertEquals(3, pages.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("公寓", title.getText().toString());
        // Selecting a tab jumps to its group's first page, which is 0 for 房间. Paging to 4 must
        // then select the tab that owns that page.
        tabs.getTabAt(0).select();
        assertEquals(0, pages.getCurrentItem());
        assertEquals("房间", title.getText().toString());
        pages.setCurrentItem(4, false);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("公寓", title.getText().toString());

        ArrayList<ImageGroup> firstEmpty = new ArrayList<>();
        firstEmpty.add(group(1, "客厅", new ArrayList<>()));
        firstEmpty.add(group(2, "卧室", house.getBanner_data()));
        firstEmpty.add(group(3, "小区", productImages.subList(0, 1)));
        // With the empty 客厅 group dropped, tab 0 is 卧室, and this start is expected to show it.
        GroupPicturePreviewActivity.start(detail, firstEmpty, 0, 1, 0);
        GroupPicturePreviewActivity flat = Backend.started(detail, GroupPicturePreviewActivity.class);
        Backend.advance(200);
        assertEquals(0, ((TabLayout) flat.findViewById(R.id.tb_tab_layout)).getSelectedTabPosition());
        assertEquals("卧室", ((TextView) flat.findViewById(R.id.tb_layout).findViewById(R.id.tv_title)).getText().toString());

        // Pages 0 to 1 are 卧室 and page 2 is the only 小区 image, so tab 1 and page 2 agree.
        GroupPicturePreviewActivity.start(detail, firstEmpty, 2, 0, 1);
        GroupPicturePreviewActivity inGroup = Backend.started(detail, GroupPicturePreviewActivity.class);
        Backend.advance(200);
        assertEquals(1, ((TabLayout) inGroup.findViewById(R.id.tb_tab_layout)).getSelectedTabPosition());
        assertEquals(2, ((ViewPager) inGroup.findViewById(R.id.preview_pager)).getCurrentItem());

        ArrayList<ImageGroup> allEmpty = new ArrayList<>();
        allEmpty.add(group(1, "客厅", new ArrayList<>()));
        // A list whose groups are all empty gives the same toast as an empty list, though the
        // preview activity is still built.
        GroupPicturePreviewActivity.start(detail, allEmpty, 0, 0, 0);
        Backend.started(detail, GroupPicturePreviewActivity.class);
        assertEquals("图片分组数据不能为空!", ShadowToast.getTextOfLatestToast());

        GroupPicturePreviewActivity.start(detail, new ArrayList<>(), 0, 0, 0);
        Backend.started(detail, GroupPicturePreviewActivity.class);
        assertEquals("图片分组数据不能为空!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Wraps each URL in an ImageInfo with only file_path set, under the given type and name. An
     * empty list gives a group with no images.
     */
    static ImageGroup group(int type, String name, List<String> urls) {
        ImageGroup group = new ImageGroup(type, name);
        List<ImageInfo> images = new ArrayList<>();
        for (String url : urls) {
            ImageInfo image = new ImageInfo();
            image.setFile_path(url);
            images.add(image);
        }
        group.setImg_arr(images);
        return group;
    }
}
