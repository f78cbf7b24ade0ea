package com.galrono.ulive_client.activity.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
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
import com.galrono.ulive_client.activity.me.appoint.MyAppointListActivity;
import com.galrono.ulive_client.activity.user.LoginActivity;
import com.galrono.ulive_client.api.RegisterRequest;
import com.galrono.ulive_client.api.SendSmsCodeRequest;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.coolbanner.Banner;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ConfigUtils;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 7-10, 14 and 15 (house detail, favourites, wish list, viewings, company and community pages) from the Home
 * and Wish list tabs against the backend stand-in. A tall screen lays out every row of a list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h6000dp")
public class HouseDetailJobsTest {
    static final String PWD = "12345678";
    static final String HOUSE = "整租·阳光花园 2室1厅1卫"; // house 1001 of data.json
    static ActivityController<MainTabActivity> mainScreen;

    @Before
    public void loggedOut() {
        Backend.server();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    @After
    public void close() {
        Backend.closeStarted();
        mainScreen.pause().stop().destroy();
    }

    @Test
    public void job07_houseDetailShowsTheRecordSharesAndPreviewsItsImages() {
        HouseDetailActivity detail = openFromHome(mainTab(), HOUSE, HouseDetailActivity.class);
        List<String> texts = shown(detail, "宽带");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(HOUSE, "￥4200元/月", "2室1厅1卫", "85㎡", "朝南",
                "12/18层", "整租", "近地铁", "拎包入住", "小区：阳光花园", "西湖区文三路188号", "南向两居，采光好，家电齐全。",
                "距2号线文三路站500米", "床", "空调", "宽带", "安居优家", "真实房源", "专业管家", "维修保洁", "预约看房")));
        assertFalse(texts.contains("当前房源"));
        assertEquals(R.mipmap.icon_like_default, icon(detail));

        detail.findViewById(R.id.tv_pay_way).performClick();
        texts = Backend.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("月付", "押一付一", "季付", "押一付三", "年付", "押一付十二")));
        detail.findViewById(R.id.ll_phone_ask).performClick();
        assertEquals("tel:13900000001", shadowOf(detail).getNextStartedActivity().getDataString());

        Banner banner = detail.findViewById(R.id.banner);
        banner.getImageViews().get(1).performClick();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(ConfigUtils.getFileBaseUrl() + "/img/comm101.png", view.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.iv_share).performClick();
        ShareAction share = ShareAction.getLastOpened();
        UMWeb web = (UMWeb) share.getMedia();
        assertEquals(ConfigUtils.getFileBaseUrl() + "/h5/share", web.getUrl());
        assertEquals("优居租房", web.getTitle());
        assertEquals(HOUSE, web.getDescription());
        assertEquals(HOUSE + "\n" + web.getUrl(), share.getText());
        Backend.waitUntil(() -> "WEIXIN 分享失败啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void job08_job09_favouriteAddedAndRemovedOnTheDetailAndFromTheWishList() {
        login(newAccount());
        MainTabActivity main = mainTab();
        HouseDetailActivity detail = openFromHome(main, HOUSE, HouseDetailActivity.class);
        shown(detail, "陈管家");
        tapAndReload(detail, R.id.iv_collect);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_like_red_selected, icon(detail));
        tapAndReload(detail, R.id.iv_collect);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_like_default, icon(detail));
        tapAndReload(detail, R.id.iv_collect);
        assertEquals(R.mipmap.icon_like_red_selected, icon(detail));

        // back on the main screen the wish list shows it; a tap opens the detail, a long press cancels it
        backToMain(detail);
        main.findViewById(R.id.rl_tab_second).performClick();
        RecyclerView wishes = wishList(main);
        View row = row(wishes, "阳光花园");
        assertTrue(Backend.texts(row).toString(), Backend.texts(row).containsAll(Arrays.asList("2室1厅1卫|85㎡|朝南", "西湖区文三路188号", "￥4200")));
        assertTrue(((TextView) main.findViewById(R.id.tv_collect_house_num)).getText().toString().startsWith("已收藏"));
        row.performClick();
        HouseDetailActivity again = Backend.started(main, HouseDetailActivity.class);
        Backend.waitUntil(() -> icon(again) == R.mipmap.icon_like_red_selected);
        row.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Backend.waitUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()) && !Backend.texts(wishes).toString().contains("阳光花园,"));
    }

    @Test
    public void job10_viewingBookedThroughThePickerThenCancelledOnTheDetail() {
        String mobile = newAccount();
        login(mobile);
        MainTabActivity main = mainTab();
        HouseDetailActivity detail = openFromHome(main, HOUSE, HouseDetailActivity.class);
        shown(detail, "预约看房");
        detail.findViewById(R.id.ll_yuyue_look).performClick();
        YuyueLookActivity look = Backend.started(detail, YuyueLookActivity.class);
        assertTrue(Backend.texts(look.findViewById(android.R.id.content)).containsAll(Arrays.asList(HOUSE, "2室1厅1卫|85㎡|朝南", "整租", "￥4200起")));
        assertEquals(mobile, ((EditText) look.findViewById(R.id.et_phone)).getText().toString());
        ((EditText) look.findViewById(R.id.et_name)).setText("王小明");
        pickNextYear(look);
        look.findViewById(R.id.btn_commit).performClick();
        Backend.waitUntil(look::isFinishing);
        MyAppointListActivity appointments = Backend.started(look, MyAppointListActivity.class);
        Backend.waitUntil(() -> Backend.texts(appointments.findViewById(android.R.id.content)).toString().contains("阳光花园"));
        assertEquals(301, shadowOf(look).getResultCode());
        shadowOf(detail).receiveResult(look.getIntent(), 301, shadowOf(look).getResultIntent());
        assertTrue(detail.isFinishing());

        HouseDetailActivity reopened = openFromHome(main, HOUSE, HouseDetailActivity.class);
        shown(reopened, "取消预约");
        reopened.findViewById(R.id.ll_yuyue_look).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Backend.waitUntil(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast()));
        shown(reopened, "预约看房");
    }

    @Test
    public void job14_job15_companyAndCommunityPagesOpenFromTheDetailRows() {
        HouseDetailActivity detail = openFromHome(mainTab(), HOUSE, HouseDetailActivity.class);
        shown(detail, "安居优家");
        detail.findViewById(R.id.rl_company).performClick();
        ApartmentDetailActivity company = Backend.started(detail, ApartmentDetailActivity.class);
        List<String> texts = shown(company, "整租·江南花苑 2室2厅1卫");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("安居优家", "真实房源", "专业管家", "维修保洁",
                "安居优家专注城市分散式长租，房源真实，管家服务。", "合租·湖南路小区 2室1厅1卫 A室", "￥1500")));
        assertFalse(texts.contains("独栋公寓"));
        ListView scattered = company.findViewById(R.id.lv_fee);
        View card = row(scattered, "江南花苑 2室2厅1卫");
        scattered.performItemClick(card, scattered.getPositionForView(card), 0);
        shown(Backend.started(company, HouseDetailActivity.class), "高层两居，视野开阔。");

        detail.findViewById(R.id.rl_book_info).performClick();
        CommunityDetailActivity community = Backend.started(detail, CommunityDetailActivity.class);
        texts = shown(community, "文三路·阳光花园");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("阳光花园", "5间", "4间", "小区环境优美，配套齐全。",
                "5栋-6层-602", "￥6800/月")));
        assertTrue(texts.toString(), texts.contains("交通：地铁2号线文三路站，公交12路、56路。\n\n"));
        ViewGroup strip = community.findViewById(R.id.id_horizontalScrollView);
        row((ViewGroup) strip.getChildAt(0), "5栋-6层-602").performClick();
        shown(Backend.started(community, HouseDetailActivity.class), "南北通透三居，适合家庭。");
    }

    @Test
    public void job07_aSharedFlatListsItsRoomsAndOpensTheOtherRoom() {
        HouseDetailActivity detail = openFromHome(mainTab(), "合租·阳光花园 3室1厅1卫 A室", HouseDetailActivity.class);
        List<String> texts = shown(detail, "当前房源");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("合租", "A室", "18㎡/朝南", "￥2100/月", "B室", "12㎡/朝北", "查看房间")));
        ListView rooms = detail.findViewById(R.id.lv_sub_order_list);
        row(rooms, "B室").findViewById(R.id.tv_is_current).performClick();
        shown(Backend.started(detail, HouseDetailActivity.class), "合租次卧，价格实惠。");
    }

    @Test
    public void notLoggedInTheHeartOpensLoginAndAfterItTheFavouriteIsSentOnceEvenForAHouseAlreadyFavourited() {
        String mobile = newAccount();
        login(mobile);
        tapAndReload(openFromHome(mainTab(), HOUSE, HouseDetailActivity.class), R.id.iv_collect);
        close();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();

        MainTabActivity main = mainTab();
        HouseDetailActivity detail = openFromHome(main, HOUSE, HouseDetailActivity.class);
        shown(detail, "陈管家");
        assertEquals(R.mipmap.icon_like_default, icon(detail));
        detail.findViewById(R.id.ll_yuyue_look).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.iv_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        login(mobile);
        Backend.waitUntil(() -> icon(detail) == R.mipmap.icon_like_red_selected && "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        backToMain(detail);
        main.findViewById(R.id.rl_tab_second).performClick();
        row(wishList(main), "阳光花园");
        assertEquals("已收藏1套房源", ((TextView) main.findViewById(R.id.tv_collect_house_num)).getText().toString());
    }

    @Test
    public void aViewingNeedsATimeAMobileAndANameOfTwoToTenCharacters() {
        login(newAccount());
        HouseDetailActivity detail = openFromHome(mainTab(), HOUSE, HouseDetailActivity.class);
        shown(detail, "预约看房");
        detail.findViewById(R.id.ll_yuyue_look).performClick();
        YuyueLookActivity look = Backend.started(detail, YuyueLookActivity.class);
        EditText name = look.findViewById(R.id.et_name);
        EditText phone = look.findViewById(R.id.et_phone);
        name.setText("王小明");
        look.findViewById(R.id.btn_commit).performClick();
        assertEquals("预约时间不能为空", ShadowToast.getTextOfLatestToast());
        pickNextYear(look);
        String[][] cases = {{"王", "13912345678", "姓名长度不合法(2-10位)"}, {"王小明王小明王小明王小", "13912345678", "姓名长度不合法(2-10位)"},
                {"王小明", "1391234567", "手机号不合法"}, {"王小明", "", "手机号不能为空"}, {"", "13912345678", "姓名不能为空"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            phone.setText(c[1]);
            look.findViewById(R.id.btn_commit).performClick();
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        Backend.advance(100);
        assertFalse(look.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    public static MainTabActivity mainTab() {
        mainScreen = Robolectric.buildActivity(MainTabActivity.class).setup();
        return mainScreen.get();
    }

    /** Closes a screen the main screen opened, which then resumes (its tabs reload). */
    public static void backToMain(Activity screen) {
        screen.finish();
        mainScreen.pause().resume();
    }

    /** Opens the Home tab's list item whose texts hold the given text. */
    public static <T extends Activity> T openFromHome(MainTabActivity main, String text, Class<T> type) {
        row(main.findViewById(R.id.lv_fee), text).performClick();
        return Backend.started(main, type);
    }

    public static RecyclerView wishList(MainTabActivity main) {
        ViewGroup pages = main.findViewById(R.id.vp_content);
        return pages.getChildAt(1).findViewById(R.id.lv_fee);
    }

    /** The shown row of a list whose texts hold the text. */
    public static View row(ViewGroup list, String text) {
        View[] found = new View[1];
        Backend.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Backend.texts(list.getChildAt(i)).toString().contains(text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static List<String> shown(Activity activity, String text) {
        View root = activity.findViewById(android.R.id.content);
        try {
            Backend.waitUntil(() -> Backend.texts(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in " + Backend.texts(root));
        }
        return Backend.texts(root);
    }

    /** Taps a view of a detail screen and waits until the screen has shown the detail again. */
    public static void tapAndReload(Activity detail, int id) {
        Banner banner = detail.findViewById(R.id.banner);
        View before = banner.getImageViews().get(0);
        detail.findViewById(id).performClick();
        Backend.waitUntil(() -> banner.getImageViews().get(0) != before);
    }

    public static int icon(Activity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    /** Opens the time picker, turns its year wheel one on, and confirms. */
    public static void pickNextYear(Activity look) {
        look.findViewById(R.id.ll_yuyue_time).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker year = (NumberPicker) find(picker, v -> v instanceof NumberPicker);
        year.setValue(year.getValue() + 1);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue() - 1, year.getValue());
        find(picker, v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())).performClick();
        assertTrue(((TextView) look.findViewById(R.id.tv_yuyue_time)).getText().toString().startsWith(String.valueOf(year.getValue())));
    }

    public static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }

    public static void login(String mobile) {
        Backend.login(mobile, PWD, 1);
    }

    /** A new person account (13 + 9 random digits) registered through the request classes; its phone. */
    public static String newAccount() {
        String mobile = "13" + String.format("%09d", new Random().nextInt(1000000000));
        call(l -> new SendSmsCodeRequest().sendSms(mobile, 1, 1, l));
        call(l -> new RegisterRequest(ConfigUtils.getApiBaseUrl() + "/api/common/register").register(mobile, Backend.server().smsCode(mobile), PWD, 1, l));
        return mobile;
    }

    /** Runs a request class and waits for its successful answer. */
    public static RequestWrapEntity call(Consumer<HttpListener<RequestWrapEntity>> request) {
        RequestWrapEntity[] answer = new RequestWrapEntity[1];
        request.accept(new HttpListener<RequestWrapEntity>() {
            @Override
            public void onSuccess(RequestWrapEntity result) {
                answer[0] = result;
            }

            @Override
            public void onFailure(ErrorObject error) {
                throw new AssertionError(error.getError());
            }
        });
        Backend.waitUntil(() -> answer[0] != null);
        assertEquals(answer[0].getErr_msg(), 0, answer[0].getErr_no());
        return answer[0];
    }
}
