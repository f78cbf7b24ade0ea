package com.galrono.ulive_client.activity.home;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.MainTabActivity;
import com.galrono.ulive_client.activity.me.appoint.MyAppointListActivity;
import com.galrono.ulive_client.activity.user.LoginActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.utils.ConfigUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.galrono.ulive_client.activity.home.HouseDetailJobsTest.backToMain;
import static com.galrono.ulive_client.activity.home.HouseDetailJobsTest.icon;
import static com.galrono.ulive_client.activity.home.HouseDetailJobsTest.login;
import static com.galrono.ulive_client.activity.home.HouseDetailJobsTest.mainTab;
import static com.galrono.ulive_client.activity.home.HouseDetailJobsTest.newAccount;
import static com.galrono.ulive_client.activity.home.HouseDetailJobsTest.openFromHome;
import static com.galrono.ulive_client.activity.home.HouseDetailJobsTest.pickNextYear;
import static com.galrono.ulive_client.activity.home.HouseDetailJobsTest.row;
import static com.galrono.ulive_client.activity.home.HouseDetailJobsTest.shown;
import static com.galrono.ulive_client.activity.home.HouseDetailJobsTest.tapAndReload;
import static com.galrono.ulive_client.activity.home.HouseDetailJobsTest.wishList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 12 and 13 (apartment building and room type) and the room type's favourite and viewing (jobs 8, 10) against
 * the backend stand-in; community 104 and room type 301 of data.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h6000dp")
public class ApartmentDetailJobsTest {
    static final String PRODUCT = "青禾公寓·西兴店 开间A";

    @Before
    public void loggedOut() {
        Backend.server();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void close() {
        new HouseDetailJobsTest().close();
    }

    @Test
    public void job12_job13_buildingFromTheBrandListThenItsRoomTypeBothShared() {
        MainTabActivity main = mainTab();
        row(main.findViewById(R.id.lv_fee), "品牌公寓");
        main.findViewById(R.id.tv_brand_apartment).performClick();
        ApartmentActivity brands = Backend.started(main, ApartmentActivity.class);
        RecyclerView buildings = brands.findViewById(R.id.lv_fee);
        row(buildings, "青禾公寓·西兴店").performClick();
        BookingInfoActivity building = Backend.started(brands, BookingInfoActivity.class);
        List<String> texts = shown(building, "青禾公寓西兴店，共120间。");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("青禾公寓·西兴店", "滨江区西兴路2号", "4", "3",
                "距1号线西兴站300米", "开间A", "25㎡-30㎡", "￥2800/月起", "一室一厅B", "35㎡-40㎡", "￥3600/月起")));
        building.findViewById(R.id.iv_share).performClick();
        assertShared("青禾公寓·西兴店");

        ViewGroup strip = building.findViewById(R.id.id_horizontalScrollView);
        row((ViewGroup) strip.getChildAt(0), "开间A").performClick();
        BookingProductActivity product = Backend.started(building, BookingProductActivity.class);
        texts = shown(product, "(25㎡-30㎡)");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("青禾公寓·西兴店", "开间A", "￥2800/月起", "(2套)",
                "A301", "25㎡/朝南", "￥2800/月", "A302", "床", "衣柜", "空调", "热水器", "宽带", "预约看房")));
        product.findViewById(R.id.iv_share).performClick();
        assertShared(PRODUCT);
    }

    @Test
    public void job08_job10_roomTypeFavouritedAndBookedThenBothUndone() {
        String mobile = newAccount();
        login(mobile);
        MainTabActivity main = mainTab();
        BookingProductActivity product = openFromHome(main, PRODUCT, BookingProductActivity.class);
        shown(product, "(25㎡-30㎡)");
        tapAndReload(product, R.id.iv_collect);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_like_red_selected, icon(product));
        backToMain(product);
        main.findViewById(R.id.rl_tab_second).performClick();
        View wish = row(wishList(main), PRODUCT);
        assertTrue(Backend.texts(wish).toString(), Backend.texts(wish).containsAll(Arrays.asList("1室0厅1卫|25㎡|朝南", "￥2800")));
        wish.performClick();
        BookingProductActivity again = Backend.started(main, BookingProductActivity.class);
        shown(again, "(25㎡-30㎡)");
        assertEquals(R.mipmap.icon_like_red_selected, icon(again));
        tapAndReload(again, R.id.iv_collect);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_like_default, icon(again));

        again.findViewById(R.id.ll_yuyue_look).performClick();
        YuyueLookActivity look = Backend.started(again, YuyueLookActivity.class);
        assertTrue(Backend.texts(look.findViewById(android.R.id.content)).containsAll(Arrays.asList(
                "青禾公寓·西兴店 - 开间A", "1室0厅1卫|25㎡起", "滨江区西兴路2号", "￥2800起")));
        ((EditText) look.findViewById(R.id.et_name)).setText("李四");
        pickNextYear(look);
        look.findViewById(R.id.btn_commit).performClick();
        Backend.waitUntil(look::isFinishing);
        MyAppointListActivity appointments = Backend.started(look, MyAppointListActivity.class);
        Backend.waitUntil(() -> Backend.texts(appointments.findViewById(android.R.id.content)).toString().contains("开间A"));

        BookingProductActivity booked = openFromHome(main, PRODUCT, BookingProductActivity.class);
        shown(booked, "取消预约");
        booked.findViewById(R.id.ll_yuyue_look).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Backend.waitUntil(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast()));
        shown(booked, "预约看房");
    }

    @Test
    public void notLoggedInTheRoomTypeHeartClosesThePageForLoginAndTheViewingOpensLogin() {
        BookingProductActivity product = openFromHome(mainTab(), PRODUCT, BookingProductActivity.class);
        shown(product, "(25㎡-30㎡)");
        product.findViewById(R.id.ll_yuyue_look).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(product).getNextStartedActivity().getComponent().getClassName());
        product.findViewById(R.id.iv_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(product).getNextStartedActivity().getComponent().getClassName());
        assertTrue(product.isFinishing());
    }

    static void assertShared(String title) {
        ShareAction share = ShareAction.getLastOpened();
        UMWeb web = (UMWeb) share.getMedia();
        assertEquals(ConfigUtils.getFileBaseUrl() + "/h5/share", web.getUrl());
        assertEquals("优居租房", web.getTitle());
        assertEquals(title, web.getDescription());
        assertEquals(title + "\n" + web.getUrl(), share.getText());
        Backend.waitUntil(() -> "WEIXIN 分享失败啦".equals(ShadowToast.getTextOfLatestToast()));
    }
}
