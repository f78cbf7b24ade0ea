/*
 * Drives the tenant app's Home-list detail screens, wish list, viewing booking and house-entrust
 * form through Robolectric, clicking real views and polling with Backend.waitUntil until expected
 * texts appear. Each test starts logged out with the Backend server in hand and a storage
 * permission granted, then builds the main screen through mainTab, which keeps its controller in
 * the static mainScreen. From there a test walks from a Home list row or tab into the screen under
 * test, and Backend.started returns the activity each tap opened. Dialogs and wheel pickers are
 * reached through the latest ShadowDialog. close and backToMain act on mainScreen, so they depend
 * on mainTab having run first.
 */
package com.galrono.ulive_client.activity.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.MainTabActivity;
import com.galrono.ulive_client.activity.me.TrackListActivity;
import com.galrono.ulive_client.activity.me.appoint.MyAppointListActivity;
import com.galrono.ulive_client.activity.user.LoginActivity;
import com.galrono.ulive_client.api.CollectRequest;
import com.galrono.ulive_client.api.RegisterRequest;
import com.galrono.ulive_client.api.SendSmsCodeRequest;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.coolbanner.Banner;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ConfigUtils;
import com.galrono.ulive_client.widget.common.SelectSingleItemLayout;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static com.galrono.ulive_client.Backend.call;
import static com.galrono.ulive_client.Backend.newAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs from the Home and Wish list tabs against the backend stand-in: house and room-type details (jobs 7, 13),
 * favourites (8), the wish list (9), viewings (10), building, company and community pages (12, 14, 15) and
 * entrusting a house (委托房源出租, opened by its own start()). House 1001, shared flat 1003/1004, building 104 and
 * room type 301 of data.json. A tall screen lays out every row of a list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h6000dp")
public class HouseDetailJobsTest {
    /**
     * Password that login passes with every mobile these tests sign in with.
     */
    static final String PWD = "12345678";
    /**
     * Title of house 1001. It finds the Home row, is checked on the detail, and is the expected
     * share title.
     */
    static final String HOUSE = "整租·阳光花园 2室1厅1卫";
    /**
     * Room-type title as the Home and wish lists show it. It is also the share title the room-type
     * screen must build.
     */
    static final String PRODUCT = "青禾公寓·西兴店 开间A";
    /**
     * Set by each mainTab call and torn down in close. It is static so backToMain can resume the
     * main screen the test is driving.
     */
    static ActivityController<MainTabActivity> mainScreen;

    @Before
    public void loggedOut() {
        // The account manager is fetched through getInstance and keeps its login across tests, so
        // it is logged out here before anything opens.
        Backend.server();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        // Granted up front so any screen that checks for external-storage access finds it already
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void close() {
        // Screens the tests opened are closed first. Then the main screen is taken down in
        // lifecycle order, pause before stop before destroy.
        Backend.closeStarted();
        // Acts on the controller mainTab built last. A test that called close itself and then
        // built a second main screen gets that second one closed here.
        mainScreen.pause().stop().destroy();
    }

    @Test
    public void job07_houseDetailShowsTheRecordItsPayWaysImagesAndShare() {
        // shown waits for one text and then returns every text on the screen. Waiting for 宽带 means
        // the amenity rows are bound before the whole record is checked.
        HouseDetailActivity detail = openFromHome(mainTab(), HOUSE, HouseDetailActivity.class);
        List<String> texts = shown(detail, "宽带");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(HOUSE, "￥4200元/月", "2室1厅1卫", "85㎡", "朝南",
                "12/18层", "整租", "近地铁", "拎包入住", "小区：阳光花园", "西湖区文三路188号", "南向两居，采光好，家电齐全。",
                "距2号线文三路站500米", "床", "空调", "安居优家", "真实房源", "专业管家", "维修保洁", "陈管家", "预约看房")));
        // A whole-let house shows no room list, so the shared-flat marker must be absent.
        assertFalse(texts.contains("当前房源"));
        // Logged out, the heart starts with the default icon.
        assertEquals(R.mipmap.icon_like_default, icon(detail));

        detail.findViewById(R.id.tv_pay_way).performClick();
        // The pay ways open in a popup window, not a dialog. Its texts are polled because they may
        // fill in after the click.
        View ways = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Monthly is 4410, 5% above the listed 4200, with a 4410 deposit. Quarterly stays at 4200.
        // Yearly is 3990, 5% below.
        Backend.waitUntil(() -> Backend.texts(ways).containsAll(Arrays.asList("月付", "押金: ￥4410", "￥4410/月",
                "季付", "￥4200/月", "年付", "￥3990/月")));
        detail.findViewById(R.id.ll_phone_ask).performClick();
        // The phone row starts a dial intent carrying the keeper's number.
        assertEquals("tel:13900000001", shadowOf(detail).getNextStartedActivity().getDataString());
        ((Banner) detail.findViewById(R.id.banner)).getImageViews().get(1).performClick();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + ConfigUtils.getFileBaseUrl() + "/img/comm101.png", view.getAction() + " " + view.getDataString());
        detail.findViewById(R.id.iv_share).performClick();
        // Checks the share the detail built and waits for its failure toast.
        assertShared(HOUSE);
    }

    @Test
    public void job07_aSharedFlatListsItsRoomsAndOpensTheOtherRoom() {
        HouseDetailActivity detail = openFromHome(mainTab(), "合租·阳光花园 3室1厅1卫 A室", HouseDetailActivity.class);
        // Room A's detail lists both rooms of the flat, so 当前房源 marks the current one.
        List<String> texts = shown(detail, "当前房源");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("合租", "A室", "18㎡/朝南", "B室", "12㎡/朝北", "￥1600/月", "查看房间")));
        // The tap goes to tv_is_current inside B's row, not to the row itself. It opens a new
        // detail whose description belongs to room B.
        row(detail.findViewById(R.id.lv_sub_order_list), "B室").findViewById(R.id.tv_is_current).performClick();
        shown(Backend.started(detail, HouseDetailActivity.class), "合租次卧，价格实惠。");
    }

    @Test
    public void job08_job09_favouriteAddedAndRemovedOnTheDetailAndFromTheWishList() {
        // A new account starts with no favourites, so the count of one checked later is exact.
        login(newAccount());
        MainTabActivity main = mainTab();
        HouseDetailActivity detail = openFromHome(main, HOUSE, HouseDetailActivity.class);
        // The keeper's name means the detail has loaded before the heart is tapped.
        shown(detail, "陈管家");
        // tapAndReload returns only once the detail has re-rendered after the favourite request.
        tapAndReload(detail, R.id.iv_collect);
        assertEquals("收藏成功 " + R.mipmap.icon_like_red_selected, ShadowToast.getTextOfLatestToast() + " " + icon(detail));
        tapAndReload(detail, R.id.iv_collect);
        assertEquals("取消成功 " + R.mipmap.icon_like_default, ShadowToast.getTextOfLatestToast() + " " + icon(detail));
        // A third tap leaves the house favourited, so the wish list below has exactly one row.
        tapAndReload(detail, R.id.iv_collect);

        // Resuming the main screen reloads its tabs, so the wish tab picks up the new favourite.
        backToMain(detail);
        main.findViewById(R.id.rl_tab_second).performClick();
        RecyclerView wishes = wishList(main);
        View row = row(wishes, "阳光花园");
        assertTrue(Backend.texts(row).containsAll(Arrays.asList("2室1厅1卫|85㎡|朝南", "西湖区文三路188号", "￥4200")));
        assertEquals("已收藏1套房源", ((TextView) main.findViewById(R.id.tv_collect_house_num)).getText().toString());
        row.performClick();
        HouseDetailActivity again = Backend.started(main, HouseDetailActivity.class);
        // Opened from the wish list, the detail loads the favourite state and shows the red heart.
        Backend.waitUntil(() -> icon(again) == R.mipmap.icon_like_red_selected);
        // A long press asks for confirmation. Confirming cancels the favourite, and the list ends
        // empty with the 取消成功 toast.
        row.performLongClick();
        confirm();
        Backend.waitUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()) && Backend.texts(wishes).isEmpty());
    }

    /**
     * A normal-height screen, so the wish list shows only part of its rows and has to scroll for a
     * second page.
     */
    @Test
    @Config(qualifiers = "w411dp-h800dp")
    public void job09_aCancelWithTheSecondPageShownReloadsTheFirstPage() {
        // Houses 1001 to 1012 are favourited, 12 in all. The first load brings a page of 10.
        MainTabActivity main = wishTabWithFavourites(1012);
        RecyclerView wishes = wishList(main);
        Backend.waitUntil(() -> wishes.getAdapter().getItemCount() == 10);
        // Scrolling to the last row and advancing the clock loads page two, bringing the count to
        // 12.
        wishes.smoothScrollToPosition(9);
        Backend.advance(2000);
        Backend.waitUntil(() -> wishes.getAdapter().getItemCount() == 12);
        // Long-pressing the first row and confirming cancels one favourite, leaving 11 on the
        // server.
        wishes.getChildAt(0).performLongClick();
        confirm();
        Backend.waitUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()) && wishes.getAdapter().getItemCount() != 12);
        assertEquals("已收藏11套房源", ((TextView) main.findViewById(R.id.tv_collect_house_num)).getText().toString());
        // After the cancel, the list reloads only its first page: 10 rows, although the header
        // counts 11.
        assertEquals(10, wishes.getAdapter().getItemCount());
    }

    @Test
    public void job09_aCancelledFavouriteLeavesTheListBeforeItsRowIsRemoved() {
        // Three favourites, houses 1001 to 1003.
        MainTabActivity main = wishTabWithFavourites(1003);
        RecyclerView wishes = wishList(main);
        Backend.waitUntil(() -> wishes.getAdapter().getItemCount() == 3);
        // A one-slot array so the observer's callback can write a value the test reads.
        int[] countAtRemoval = {-1};
        wishes.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // Records the adapter's item count at the moment the removal is announced.
                countAtRemoval[0] = wishes.getAdapter().getItemCount();
            }
        });
        wishes.getChildAt(0).performLongClick();
        confirm();
        Backend.waitUntil(() -> countAtRemoval[0] != -1);
        // The count is already 2 when the removal is announced, so the item left the data before
        // the row was told to go.
        assertEquals(2, countAtRemoval[0]);
    }

    @Test
    public void job09_anEmptyWishListOffersToLookForHouses() {
        MainTabActivity main = mainTab();
        main.findViewById(R.id.rl_tab_second).performClick();
        // The wish tab is the pager's child at index 1. Its empty-state text shows when the
        // account has no favourites.
        View wishes = ((ViewGroup) main.findViewById(R.id.vp_content)).getChildAt(1);
        Backend.waitUntil(() -> Backend.texts(wishes).contains("您还没有收藏房源奥!"));
        main.findViewById(R.id.tv_look_more_house).performClick();
        // The look-more button opens the rent list with tenancy_type 0.
        assertEquals(0, Backend.started(main, RentAHouseActivity.class).getIntent().getIntExtra("tenancy_type", -1));
        Backend.advance(500);
        // After a short wait, the main pager is back on its first page, the Home tab.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void job10_viewingBookedThroughThePickerThenCancelledOnTheDetail() {
        String mobile = newAccount();
        login(mobile);
        MainTabActivity main = mainTab();
        HouseDetailActivity detail = openFromHome(main, HOUSE, HouseDetailActivity.class);
        shown(detail, "预约看房");
        YuyueLookActivity look = tap(detail, R.id.ll_yuyue_look, YuyueLookActivity.class);
        assertTrue(shown(look, HOUSE).containsAll(Arrays.asList("2室1厅1卫|85㎡|朝南", "整租", "￥4200起")));
        // The form pre-fills the logged-in mobile.
        assertEquals(mobile, ((EditText) look.findViewById(R.id.et_phone)).getText().toString());
        ((EditText) look.findViewById(R.id.et_name)).setText("王小明");
        bookThroughThePicker(look, "阳光花园");
        // The detail opened the form for a result, and the result is handed back to it. With the
        // form's result code and intent, the detail must finish.
        shadowOf(detail).receiveResult(look.getIntent(), 301, shadowOf(look).getResultIntent());
        assertTrue(detail.isFinishing());

        // Reopened, the detail knows of the booking and turns its viewing button into 取消预约.
        // Tapping it and confirming cancels the booking.
        HouseDetailActivity reopened = openFromHome(main, HOUSE, HouseDetailActivity.class);
        shown(reopened, "取消预约");
        reopened.findViewById(R.id.ll_yuyue_look).performClick();
        confirm();
        Backend.waitUntil(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the cancel, the button reads 预约看房 again.
        shown(reopened, "预约看房");
    }

    @Test
    public void job12_job13_buildingFromTheBrandListThenItsRoomTypeBothShared() {
        MainTabActivity main = mainTab();
        // Waits until the Home list holds the brand row, so the Home data has loaded before the
        // brand entry is tapped.
        row(main.findViewById(R.id.lv_fee), "品牌公寓");
        ApartmentActivity brands = tap(main, R.id.tv_brand_apartment, ApartmentActivity.class);
        row(brands.findViewById(R.id.lv_fee), "青禾公寓·西兴店").performClick();
        BookingInfoActivity building = Backend.started(brands, BookingInfoActivity.class);
        List<String> texts = shown(building, "青禾公寓西兴店，共120间。");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("青禾公寓·西兴店", "滨江区西兴路2号", "4", "3", "距1号线西兴站300米",
                "周边有星光大道。", "地铁1号线西兴站。", "开间A", "25㎡-30㎡", "￥2800/月起", "一室一厅B", "￥3600/月起")));
        building.findViewById(R.id.iv_share).performClick();
        assertShared("青禾公寓·西兴店");

        // The room-type cards sit in the first child of the horizontal scroll view, so the row
        // search runs inside that child.
        row((ViewGroup) ((ViewGroup) building.findViewById(R.id.id_horizontalScrollView)).getChildAt(0), "开间A").performClick();
        BookingProductActivity product = Backend.started(building, BookingProductActivity.class);
        // (25㎡-30㎡) is the room type's area range. Waiting for it means the product screen has
        // loaded.
        texts = shown(product, "(25㎡-30㎡)");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("青禾公寓·西兴店", "开间A", "￥2800/月起", "(2套)",
                "A301", "25㎡/朝南", "￥2800/月", "A302", "床", "热水器", "宽带", "预约看房")));
        product.findViewById(R.id.iv_share).performClick();
        assertShared(PRODUCT);
    }

    @Test
    public void job08_job10_roomTypeFavouritedFromTheHomeListAndBookedThenBothUndone() {
        // A new account, so the room type starts unfavourited.
        login(newAccount());
        MainTabActivity main = mainTab();
        BookingProductActivity product = openFromHome(main, PRODUCT, BookingProductActivity.class);
        shown(product, "(25㎡-30㎡)");
        tapAndReload(product, R.id.iv_collect);
        assertEquals("收藏成功 " + R.mipmap.icon_like_red_selected, ShadowToast.getTextOfLatestToast() + " " + icon(product));
        backToMain(product);
        main.findViewById(R.id.rl_tab_second).performClick();
        View wish = row(wishList(main), PRODUCT);
        // On the wish list the room type shows its layout, smallest area, orientation and starting
        // price.
        assertTrue(Backend.texts(wish).containsAll(Arrays.asList("1室0厅1卫|25㎡|朝南", "￥2800")));
        wish.performClick();
        BookingProductActivity again = Backend.started(main, BookingProductActivity.class);
        shown(again, "(25㎡-30㎡)");
        // Opened from the wish list, the room type shows as favourited. The next tap removes it.
        assertEquals(R.mipmap.icon_like_red_selected, icon(again));
        tapAndReload(again, R.id.iv_collect);
        assertEquals("取消成功 " + R.mipmap.icon_like_default, ShadowToast.getTextOfLatestToast() + " " + icon(again));

        YuyueLookActivity look = tap(again, R.id.ll_yuyue_look, YuyueLookActivity.class);
        // The booking form titles a room type as building and room type, and prices it from the
        // lowest rent.
        assertTrue(shown(look, "青禾公寓·西兴店 - 开间A").containsAll(Arrays.asList("1室0厅1卫|25㎡起", "滨江区西兴路2号", "￥2800起")));
        ((EditText) look.findViewById(R.id.et_name)).setText("李四");
        bookThroughThePicker(look, "开间A");
        // A fresh room-type screen now shows the booking, so it can be cancelled like the house
        // one.
        BookingProductActivity booked = openFromHome(main, PRODUCT, BookingProductActivity.class);
        shown(booked, "取消预约");
        booked.findViewById(R.id.ll_yuyue_look).performClick();
        confirm();
        Backend.waitUntil(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast()));
        shown(booked, "预约看房");
    }

    @Test
    public void job14_job15_companyAndCommunityPagesOpenFromTheDetailRows() {
        HouseDetailActivity detail = openFromHome(mainTab(), HOUSE, HouseDetailActivity.class);
        shown(detail, "安居优家");
        // The company row of the detail opens the company page, listing its scattered houses.
        ApartmentDetailActivity company = tap(detail, R.id.rl_company, ApartmentDetailActivity.class);
        List<String> texts = shown(company, "整租·江南花苑 2室2厅1卫");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("安居优家", "真实房源", "专业管家", "维修保洁",
                "安居优家专注城市分散式长租，房源真实，管家服务。", "合租·湖南路小区 2室1厅1卫 A室", "￥1500")));
        // This company has no building listings, so that section's title is absent.
        assertFalse(texts.contains("独栋公寓"));
        ListView scattered = company.findViewById(R.id.lv_fee);
        View card = row(scattered, "江南花苑 2室2厅1卫");
        // The company's houses sit in a ListView, whose row listener runs only through
        // performItemClick with the row's position.
        scattered.performItemClick(card, scattered.getPositionForView(card), 0);
        shown(Backend.started(company, HouseDetailActivity.class), "高层两居，视野开阔。");

        // The detail is still alive under the company page, so its community row can be tapped
        // directly.
        CommunityDetailActivity community = tap(detail, R.id.rl_book_info, CommunityDetailActivity.class);
        texts = shown(community, "文三路·阳光花园");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("阳光花园", "5间", "4间", "小区环境优美，配套齐全。",
                "交通：地铁2号线文三路站，公交12路、56路。\n\n", "5栋-6层-602", "￥6800/月")));
        // The community's rooms are in the first child of its horizontal scroll view, like the
        // building's room types.
        row((ViewGroup) ((ViewGroup) community.findViewById(R.id.id_horizontalScrollView)).getChildAt(0), "5栋-6层-602").performClick();
        shown(Backend.started(community, HouseDetailActivity.class), "南北通透三居，适合家庭。");
    }

    @Test
    public void notLoggedInTheHeartOpensLoginAndAfterItTheFavouriteIsSentOnceEvenForAHouseAlreadyFavourited() {
        String mobile = newAccount();
        login(mobile);
        // The first part favourites the house while logged in, so the server already holds it.
        tapAndReload(openFromHome(mainTab(), HOUSE, HouseDetailActivity.class), R.id.iv_collect);
        // The first main screen is closed before mainTab replaces the controller close acts on.
        close();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();

        MainTabActivity main = mainTab();
        HouseDetailActivity detail = openFromHome(main, HOUSE, HouseDetailActivity.class);
        shown(detail, "陈管家");
        // Logged out, the detail cannot know the favourite, so the heart shows default.
        assertEquals(R.mipmap.icon_like_default, icon(detail));
        // Logged out, both the viewing button and the heart open login. The heart's tap is the one
        // that must be honoured after login.
        tap(detail, R.id.ll_yuyue_look, LoginActivity.class);
        tap(detail, R.id.iv_collect, LoginActivity.class);
        login(mobile);
        // After login the favourite is sent and the heart turns red.
        Backend.waitUntil(() -> icon(detail) == R.mipmap.icon_like_red_selected && "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        backToMain(detail);
        main.findViewById(R.id.rl_tab_second).performClick();
        row(wishList(main), "阳光花园");
        // Only one favourite is listed, so the house was sent once and not added twice.
        assertEquals("已收藏1套房源", ((TextView) main.findViewById(R.id.tv_collect_house_num)).getText().toString());
    }

    @Test
    public void notLoggedInALoginFromTheViewingButtonFavouritesNothing() {
        String mobile = newAccount();
        HouseDetailActivity detail = openFromHome(mainTab(), HOUSE, HouseDetailActivity.class);
        shown(detail, "陈管家");
        tap(detail, R.id.ll_yuyue_look, LoginActivity.class);
        login(mobile);
        int[] loops = {0};
        // The condition turns true only after a hundred checks, which gives any favourite sent
        // after the login time to show.
        Backend.waitUntil(() -> ++loops[0] > 100);
        assertEquals(R.mipmap.icon_like_default, icon(detail));
        assertFalse("收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void notLoggedInTheRoomTypeFavouriteAfterALoginFromTheViewingButtonIsSent() {
        BookingProductActivity product = openFromHome(mainTab(), PRODUCT, BookingProductActivity.class);
        shown(product, "(25㎡-30㎡)");
        // A login started from the viewing button is followed here by a heart tap on the same,
        // still open, screen.
        tap(product, R.id.ll_yuyue_look, LoginActivity.class);
        login(newAccount());
        tapAndReload(product, R.id.iv_collect);
        assertEquals("收藏成功 " + R.mipmap.icon_like_red_selected, ShadowToast.getTextOfLatestToast() + " " + icon(product));
    }

    @Test
    public void notLoggedInTheRoomTypeHeartClosesThePageForLoginAndTheViewingOpensLogin() {
        BookingProductActivity product = openFromHome(mainTab(), PRODUCT, BookingProductActivity.class);
        shown(product, "(25㎡-30㎡)");
        tap(product, R.id.ll_yuyue_look, LoginActivity.class);
        tap(product, R.id.iv_collect, LoginActivity.class);
        // On a room-type screen, the logged-out heart opens login and finishes the page itself.
        assertTrue(product.isFinishing());
    }

    @Test
    public void aViewingNeedsATimeAMobileAndANameOfTwoToTenCharacters() {
        login(newAccount());
        HouseDetailActivity detail = openFromHome(mainTab(), HOUSE, HouseDetailActivity.class);
        shown(detail, "预约看房");
        YuyueLookActivity look = tap(detail, R.id.ll_yuyue_look, YuyueLookActivity.class);
        EditText name = look.findViewById(R.id.et_name);
        EditText phone = look.findViewById(R.id.et_phone);
        name.setText("王小明");
        look.findViewById(R.id.btn_commit).performClick();
        // The time is checked first, so a missing time is reported even with a valid name.
        assertEquals("预约时间不能为空", ShadowToast.getTextOfLatestToast());
        pickNextYear(look);
        // Each case is name, mobile and expected toast. A one-character and an eleven-character
        // name fall outside 2 to 10, a ten-digit mobile is invalid, and empty fields are reported
        // by name.
        String[][] cases = {{"王", "13912345678", "姓名长度不合法(2-10位)"}, {"王小明王小明王小明王小", "13912345678", "姓名长度不合法(2-10位)"},
                {"王小明", "1391234567", "手机号不合法"}, {"王小明", "", "手机号不能为空"}, {"", "13912345678", "姓名不能为空"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            phone.setText(c[1]);
            look.findViewById(R.id.btn_commit).performClick();
            // The message names the case that failed.
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        Backend.advance(100);
        // None of the rejected submissions closed the form.
        assertFalse(look.isFinishing());
    }

    @Test
    public void entrustingAHouseThenTheEntrustListShowsIt() {
        String mobile = newAccount();
        login(mobile);
        MainTabActivity main = mainTab();
        HouseTrackApplyActivity apply = openEntrust(main);
        // Wheel index 0 on the city row gives 杭州. Index 1 on the company row gives 青禾公寓.
        pick(apply, R.id.item_select_city_layout, 0, "杭州");
        pick(apply, R.id.item_select_apartment_layout, 1, "青禾公寓");
        type(apply, R.id.item_select_community_layout, "星光小区");
        type(apply, R.id.item_select_name_layout, "王先生");
        type(apply, R.id.item_select_phone_layout, mobile);
        type(apply, R.id.item_input_addresses_layout, "2幢1单元301");
        type(apply, R.id.item_input_rent_layout, "3500");
        apply.findViewById(R.id.bt_commit).performClick();
        // The form finishes once the server has accepted the request.
        Backend.waitUntil(apply::isFinishing);
        assertEquals("提交成功，请耐心等待管家联系~", ShadowToast.getTextOfLatestToast());
        TrackListActivity.start(main);
        RecyclerView list = Backend.started(main, TrackListActivity.class).findViewById(R.id.lv_list);
        // The entrust list shows the community with the address and the rent formatted per month.
        assertTrue(Backend.texts(row(list, "星光小区")).containsAll(Arrays.asList("2幢1单元301", "￥3500/月")));
    }

    @Test
    public void theEntrustFormAsksForEachStarredFieldInTurnAndShowsTheServersRefusal() {
        HouseTrackApplyActivity apply = openEntrust(mainTab());
        // The starred fields are reported in this order. Each step fills the field just reported,
        // so the next tap reports the next one.
        String[] asks = {"请选择所在城市", "请选择委托公寓方", "请输入所在小区", "请输入您的称呼", "请输入联系方式"};
        for (int step = 0; step < asks.length; step++) {
            Backend.advance(10); // the button takes one tap per turn of the main loop
            apply.findViewById(R.id.bt_commit).performClick();
            assertEquals(asks[step], ShadowToast.getTextOfLatestToast());
            if (step == 0) pick(apply, R.id.item_select_city_layout, 1, "南京");
            if (step == 1) pick(apply, R.id.item_select_apartment_layout, 0, "安居优家");
            if (step == 2) type(apply, R.id.item_select_community_layout, "湖南路小区");
            if (step == 3) type(apply, R.id.item_select_name_layout, "李女士");
        }
        // Every other field is filled, so only the mobile can be refused.
        type(apply, R.id.item_select_phone_layout, "0251234567");
        Backend.advance(10);
        apply.findViewById(R.id.bt_commit).performClick();
        // The refusal arrives after the tap and is polled, not read at once.
        Backend.waitUntil(() -> "手机号格式错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    public static MainTabActivity mainTab() {
        // Replaces mainScreen, so close and backToMain act on the screen built last.
        mainScreen = Robolectric.buildActivity(MainTabActivity.class).setup();
        return mainScreen.get();
    }

    /** Closes a screen the main screen opened, which then resumes (its tabs reload). */
    static void backToMain(Activity screen) {
        // The screen is finished, and the main screen is paused and resumed so its onResume
        // reloads the tabs.
        screen.finish();
        mainScreen.pause().resume();
    }

    /** Opens the Home tab's list item whose texts hold the given text. */
    static <T extends Activity> T openFromHome(MainTabActivity main, String text, Class<T> type) {
        // row waits for the Home list to show a matching row. The tap then opens the screen, which
        // Backend.started returns as the requested type.
        row(main.findViewById(R.id.lv_fee), text).performClick();
        return Backend.started(main, type);
    }

    static <T extends Activity> T tap(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        return Backend.started(from, type);
    }

    /** A new account that favourited the houses 1001 to lastHouseId by request, on the wish list tab. */
    private static MainTabActivity wishTabWithFavourites(int lastHouseId) {
        // The favourites are added by direct requests, not through the UI, to set up many at once.
        login(newAccount());
        String token = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getToken();
        // Inclusive range: a last id of 1012 sends 12 requests, 1001 sends one.
        for (int id = 1001; id <= lastHouseId; id++) {
            // An effectively final copy of the loop variable for the lambda.
            int house = id;
            call(l -> new CollectRequest().collect(token, house, 2, "collection", l));
        }
        // The main screen is built after the requests, so the wish tab's first load already sees
        // them all.
        MainTabActivity main = mainTab();
        main.findViewById(R.id.rl_tab_second).performClick();
        return main;
    }

    static RecyclerView wishList(MainTabActivity main) {
        // The wish page is the pager's second child, and its list has the id lv_fee.
        return ((ViewGroup) main.findViewById(R.id.vp_content)).getChildAt(1).findViewById(R.id.lv_fee);
    }

    /** The shown row of a list whose texts hold the text. */
    public static View row(ViewGroup list, String text) {
        // A one-slot holder the polling lambda can fill.
        View[] found = new View[1];
        Backend.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only the rows laid out as children are searched. When several match, the last
                // one wins.
                if (Backend.texts(list.getChildAt(i)).toString().contains(text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    static List<String> shown(Activity activity, String text) {
        View root = activity.findViewById(android.R.id.content);
        try {
            Backend.waitUntil(() -> Backend.texts(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in " + Backend.texts(root));
        }
        return Backend.texts(root);
    }

    /** Taps a view of a detail screen and waits until the screen has shown the detail again. */
    static void tapAndReload(Activity detail, int id) {
        Banner banner = detail.findViewById(R.id.banner);
        // The banner needs a first image before the tap, or there would be nothing to compare
        // against.
        Backend.waitUntil(() -> !banner.getImageViews().isEmpty());
        // The first image view is kept by identity. After a reload the banner holds a new view at
        // index 0.
        View before = banner.getImageViews().get(0);
        detail.findViewById(id).performClick();
        // The changed view marks the end of the reload, since the wait is for a different object,
        // not a different image.
        Backend.waitUntil(() -> banner.getImageViews().get(0) != before);
    }

    static int icon(Activity detail) {
        // Resource id the heart's drawable was created from, compared against the two mipmap
        // icons.
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The latest dialog must be an AlertDialog. Its positive button is pressed.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    static void assertShared(String title) {
        ShareAction share = ShareAction.getLastOpened();
        UMWeb web = (UMWeb) share.getMedia();
        // The shared web page is always the share path under the file base URL.
        assertEquals(ConfigUtils.getFileBaseUrl() + "/h5/share", web.getUrl());
        // Title and description are checked together: the app's title, then the screen's title.
        assertEquals("优居租房 " + title, web.getTitle() + " " + web.getDescription());
        // The share text is the title, a line break, then the page URL.
        assertEquals(title + "\n" + web.getUrl(), share.getText());
        // The share ends in the failure toast here, and waiting for it lets the share finish
        // first.
        Backend.waitUntil(() -> "WEIXIN 分享失败啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks a time a year on, books, and sees the appointment list open with the booking. */
    static void bookThroughThePicker(YuyueLookActivity look, String booked) {
        pickNextYear(look);
        look.findViewById(R.id.btn_commit).performClick();
        Backend.waitUntil(look::isFinishing);
        // The form finishes with result code 301. The house test hands that code to the detail.
        assertEquals(301, shadowOf(look).getResultCode());
        // The form also opens the appointment list, which must list the booked house or room type.
        MyAppointListActivity appointments = Backend.started(look, MyAppointListActivity.class);
        Backend.waitUntil(() -> Backend.texts(appointments.findViewById(android.R.id.content)).toString().contains(booked));
    }

    /** Opens the time picker, turns its year wheel one on, and confirms. */
    static void pickNextYear(Activity look) {
        // Tapping the time row opens the picker dialog. The first NumberPicker found in it is the
        // year wheel.
        look.findViewById(R.id.ll_yuyue_time).performClick();
        NumberPicker year = (NumberPicker) pickerView(v -> v instanceof NumberPicker);
        year.setValue(year.getValue() + 1);
        // setValue does not notify the NumberPicker's listener, so the change is passed to it by
        // hand with the old and new values.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue() - 1, year.getValue());
        pickerView(v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())).performClick();
        // The time shown on the form must begin with the chosen year.
        assertTrue(((TextView) look.findViewById(R.id.tv_yuyue_time)).getText().toString().startsWith(String.valueOf(year.getValue())));
    }

    static HouseTrackApplyActivity openEntrust(MainTabActivity main) {
        HouseTrackApplyActivity.start(main);
        HouseTrackApplyActivity apply = Backend.started(main, HouseTrackApplyActivity.class);
        // The title text means the form has loaded.
        shown(apply, "委托房源出租");
        return apply;
    }

    /** Taps a picker row (once its options arrived), turns the wheel to the row given, and confirms. */
    static void pick(Activity form, int rowId, int index, String text) {
        SelectSingleItemLayout<?> item = form.findViewById(rowId);
        // The row is tapped again on each poll until a dialog shows, since the picker cannot open
        // before its options have loaded.
        Backend.waitUntil(() -> {
            item.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        NumberPicker wheel = (NumberPicker) pickerView(v -> v instanceof NumberPicker);
        // The wheel value is the index of the option.
        wheel.setValue(index);
        pickerView(v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())).performClick();
        // Once confirmed, the row's right text shows the chosen option.
        assertEquals(text, item.getRightText());
    }

    /**
     * Text rows hold an EditText with the id tv_right. Setting its text fills the field.
     */
    static void type(Activity form, int rowId, String text) {
        ((EditText) form.findViewById(rowId).findViewById(R.id.tv_right)).setText(text);
    }

    static View pickerView(Predicate<View> wanted) {
        // Searched in the latest dialog's whole view tree.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wanted);
    }

    static View find(View view, Predicate<View> wanted) {
        // Depth-first, parent before children. It returns the first match, or null when none is
        // found.
        if (wanted.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }

    public static void login(String mobile) {
        // Always the same password, with the third argument fixed at 1.
        Backend.login(mobile, PWD, 1);
    }
}
