package com.galrono.ulive_client.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.MainTabActivity;
import com.galrono.ulive_client.activity.me.TrackListActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.widget.common.SelectSingleItemLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.galrono.ulive_client.activity.home.HouseDetailJobsTest.find;
import static com.galrono.ulive_client.activity.home.HouseDetailJobsTest.login;
import static com.galrono.ulive_client.activity.home.HouseDetailJobsTest.mainTab;
import static com.galrono.ulive_client.activity.home.HouseDetailJobsTest.newAccount;
import static com.galrono.ulive_client.activity.home.HouseDetailJobsTest.row;
import static com.galrono.ulive_client.activity.home.HouseDetailJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Entrusting a house for rent (委托房源出租, a screen nothing opens), started as its own start() does, against the
 * backend stand-in's /track/addTrack and /track/doAddTrack; then the entrust list (/track/myLists) shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseTrackApplyActivityTest {

    @Before
    public void loggedIn() {
        Backend.server();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    @After
    public void close() {
        new HouseDetailJobsTest().close();
    }

    @Test
    public void entrustsAHouseThenTheEntrustListShowsIt() {
        String mobile = newAccount();
        login(mobile);
        MainTabActivity main = mainTab();
        HouseTrackApplyActivity apply = open(main);
        pick(apply, R.id.item_select_city_layout, 0, "杭州");
        pick(apply, R.id.item_select_apartment_layout, 1, "青禾公寓");
        type(apply, R.id.item_select_community_layout, "星光小区");
        type(apply, R.id.item_select_name_layout, "王先生");
        type(apply, R.id.item_select_phone_layout, mobile);
        type(apply, R.id.item_input_addresses_layout, "2幢1单元301");
        type(apply, R.id.item_input_rent_layout, "3500");
        apply.findViewById(R.id.bt_commit).performClick();
        Backend.waitUntil(apply::isFinishing);
        assertEquals("提交成功，请耐心等待管家联系~", ShadowToast.getTextOfLatestToast());

        TrackListActivity.start(main);
        TrackListActivity tracks = Backend.started(main, TrackListActivity.class);
        RecyclerView list = tracks.findViewById(R.id.lv_list);
        List<String> texts = Backend.texts(row(list, "星光小区"));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("星光小区", "2幢1单元301", "￥3500/月")));
    }

    @Test
    public void theFormAsksForEachStarredFieldInTurnAndShowsTheServersRefusal() {
        HouseTrackApplyActivity apply = open(mainTab());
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
        type(apply, R.id.item_select_phone_layout, "0251234567");
        Backend.advance(10);
        apply.findViewById(R.id.bt_commit).performClick();
        Backend.waitUntil(() -> "手机号格式错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());
    }

    static HouseTrackApplyActivity open(MainTabActivity main) {
        HouseTrackApplyActivity.start(main);
        HouseTrackApplyActivity apply = Backend.started(main, HouseTrackApplyActivity.class);
        shown(apply, "委托房源出租");
        return apply;
    }

    /** Taps a picker row, turns its first wheel to the row given, checks the row's text, and confirms. */
    static void pick(HouseTrackApplyActivity apply, int rowId, int index, String text) {
        SelectSingleItemLayout<?> item = apply.findViewById(rowId);
        Backend.waitUntil(() -> {
            item.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = (NumberPicker) find(picker, v -> v instanceof NumberPicker);
        wheel.setValue(index);
        assertEquals(text, wheel.getDisplayedValues()[index]);
        find(picker, v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())).performClick();
        assertEquals(text, item.getRightText());
    }

    static void type(HouseTrackApplyActivity apply, int rowId, String text) {
        ((EditText) apply.findViewById(rowId).findViewById(R.id.tv_right)).setText(text);
    }
}
