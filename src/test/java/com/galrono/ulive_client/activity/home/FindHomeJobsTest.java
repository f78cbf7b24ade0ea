/*
 * Walks the Home tab's house-finding flows under Robolectric: picking a city, keyword search, list
 * filters and sorting, brand apartments, search history, paging and the nearby filter. Static
 * helpers open MainTabActivity and read lists by walking their laid-out child rows, which is why
 * the class asks for a very tall screen. FindHomeMapTest imports home, names and popup from here.
 * Each test taps views, pop-up list items or editor actions, then waits on Backend.waitUntil for
 * the screen to show the result. Results between screens are handed over by hand through
 * receiveResult.
 */
package com.galrono.ulive_client.activity.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.MainTabActivity;
import com.galrono.ulive_client.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding a home: jobs 2, 4, 5 and 11 of JOBS.md from the Home tab, against the backend stand-in and the AMap
 * stand-in, and the rules the house list rests on. A tall screen lays out every row of a list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h6000dp")
public class FindHomeJobsTest {

    @Before
    public void setUp() {
        Backend.server();
    }

    /** The main screen, with the city picked in its first-run city pop-up. */
    static MainTabActivity home(String city) {
        MainTabActivity main = home();
        // Time is advanced 100 ms before the pop-up is read, the same step job02 takes before it
        // asserts that the pop-up is showing.
        Backend.advance(100);
        // Inside the pop-up, the city list reuses the id lv_fee. It is therefore looked up in the
        // pop-up's content view and not on the activity, where lv_fee is the house list.
        RecyclerView cities = popup().getContentView().findViewById(R.id.lv_fee);
        Backend.waitUntil(() -> Backend.texts(cities).contains(city));
        row(cities, city).performClick();
        return main;
    }

    /** The main screen as the launcher's splash opens it, with the Home tab's houses shown. */
    static MainTabActivity home() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_fee);
        // A count above two is only a sign that the list has loaded. Rows without a visible
        // tv_name are not treated as cards, which is why cards() does the filtering.
        Backend.waitUntil(() -> list.getAdapter().getItemCount() > 2);
        return main;
    }

    static PopupWindow popup() {
        // Robolectric keeps the most recently shown PopupWindow, so popup() returns whichever
        // pop-up the tap just before it opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The house or apartment cards a list shows (rows holding a visible name). */
    static List<View> cards(ViewGroup list) {
        List<View> cards = new ArrayList<>();
        // Only children that are currently laid out are walked, so rows the RecyclerView has not
        // bound are never seen. The tall screen qualifier is what lets a whole list be laid out at
        // once.
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && name.getVisibility() == View.VISIBLE) {
                cards.add(list.getChildAt(i));
            }
        }
        return cards;
    }

    static List<String> names(ViewGroup list) {
        return column(list, R.id.tv_name);
    }

    static List<String> column(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // isShown also requires every ancestor to be visible, so a text in a hidden part of a
            // row is skipped. cards() differs: it checks only the name view's own visibility.
            if (text != null && text.isShown()) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    static List<Integer> rents(ViewGroup list) {
        List<Integer> out = new ArrayList<>();
        for (String rent : column(list, R.id.tv_rent)) {
            // A rent such as "￥3200.5" loses its currency sign, parses to 3200.5, and the int cast
            // truncates it to 3200. Text that is not a number after stripping throws
            // NumberFormatException.
            out.add((int) Double.parseDouble(rent.replace("￥", "")));
        }
        return out;
    }

    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Backend.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Putting the list's texts in the message shows what was on screen when the expected row
        // is absent.
        throw new AssertionError(text + " not in " + Backend.texts(list));
    }

    /**
     * Checks for non-decreasing order. An empty list returns false, so a wait on
     * isSorted(rents(list)) cannot pass before any rent is shown; a single value counts as sorted.
     * Example: [1800, 2500, 2500] passes, while [2500, 1800] fails at i = 1.
     */
    static boolean isSorted(List<Integer> values) {
        for (int i = 1; i < values.size(); i++) {
            if (values.get(i - 1) > values.get(i)) {
                return false;
            }
        }
        return !values.isEmpty();
    }

    @Test
    public void job02_picksTheCityFromThePopupOrTheCurrentLocation() {
        MainTabActivity main = home();
        Backend.advance(100);
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        RecyclerView cities = popup.getContentView().findViewById(R.id.lv_fee);
        Backend.waitUntil(() -> Backend.texts(cities).contains("南京"));
        assertEquals(Arrays.asList("杭州", "南京"), column(cities, R.id.tv_change_city));

        // Only after 3000 ms of advanced time is tv_location_city expected to read the located
        // city 杭州.
        Backend.advance(3000);
        TextView located = popup.getContentView().findViewById(R.id.tv_location_city);
        Backend.waitUntil(() -> located.getText().toString().equals("杭州"));
        RecyclerView list = main.findViewById(R.id.lv_fee);
        // Tapping the located city closes the pop-up, stores city_id 1, and reloads the list with
        // 杭州 houses only. No 湖南路 or 百家湖 names may remain.
        located.performClick();
        assertFalse(popup.isShowing());
        Backend.waitUntil(() -> names(list).stream().anyMatch(n -> n.contains("江南花苑")));
        assertEquals("杭州", ((TextView) main.findViewById(R.id.tv_change_city)).getText().toString());
        assertEquals(1, SpUtils.getInt(main, "city_id", 0));
        assertTrue(names(list).stream().noneMatch(n -> n.contains("湖南路") || n.contains("百家湖")));

        // The same pop-up object is shown again from ll_change_city, so the cities list fetched
        // earlier is still the one on screen.
        main.findViewById(R.id.ll_change_city).performClick();
        assertTrue(popup.isShowing());
        // Choosing 南京 stores city_id 2 and city_code "025", and every listed name must belong to
        // one of the two 南京 communities.
        row(cities, "南京").performClick();
        Backend.waitUntil(() -> names(list).stream().allMatch(n -> n.contains("湖南路小区") || n.contains("百家湖店")));
        assertEquals("南京", ((TextView) main.findViewById(R.id.tv_change_city)).getText().toString());
        assertEquals(2, SpUtils.getInt(main, "city_id", 0));
        assertEquals("025", SpUtils.getString(main, "city_code", ""));
    }

    @Test
    public void job04_searchesCommunitiesByKeywordAndListsTheirHouses() {
        MainTabActivity main = home();
        main.findViewById(R.id.iv_search).performClick();
        SearchActivity search = Backend.started(main, SearchActivity.class);
        ListView results = search.findViewById(R.id.lv_search);
        ((EditText) search.findViewById(R.id.et_search)).setText("花");
        Backend.waitUntil(() -> results.getChildCount() == 2);
        assertEquals(Arrays.asList("阳光花园", "江南花苑"), column(results, R.id.tv_search_name));
        // Each result's house count must be digits followed by 间, for example "3间".
        assertTrue(column(results, R.id.tv_house_count).stream().allMatch(c -> c.matches("\\d+间")));

        // Picking a result finishes SearchActivity and starts RentAHouseActivity for that
        // community, whose name appears in tv_search_name.
        shadowOf(results).performItemClick(0);
        assertTrue(search.isFinishing());
        RentAHouseActivity list = Backend.started(search, RentAHouseActivity.class);
        RecyclerView houses = list.findViewById(R.id.lv_fee);
        Backend.waitUntil(() -> !cards(houses).isEmpty());
        assertEquals("阳光花园", ((TextView) list.findViewById(R.id.tv_search_name)).getText().toString());
        assertTrue(names(houses).stream().allMatch(n -> n.contains("阳光花园")));

        list.findViewById(R.id.ll_search).performClick();
        SearchActivity again = Backend.started(list, SearchActivity.class);
        ((EditText) again.findViewById(R.id.et_search)).setText("翠苑");
        ListView found = again.findViewById(R.id.lv_search);
        Backend.waitUntil(() -> found.getChildCount() == 1);
        shadowOf(found).performItemClick(0);
        // Opened from the house list, SearchActivity returns its choice as an activity result, and
        // Robolectric does not deliver it on its own. The result code and intent are passed to the
        // list through receiveResult, after which the list shows only 翠苑一区.
        shadowOf(list).receiveResult(new Intent(list, SearchActivity.class), shadowOf(again).getResultCode(),
                shadowOf(again).getResultIntent());
        Backend.waitUntil(() -> names(houses).stream().allMatch(n -> n.contains("翠苑一区")));
        assertEquals("翠苑一区", ((TextView) list.findViewById(R.id.tv_search_name)).getText().toString());
    }

    @Test
    public void job05_browsesFiltersAndSortsTheHouseList() {
        MainTabActivity main = home("杭州");
        main.findViewById(R.id.tv_rent_a_house).performClick();
        RentAHouseActivity screen = Backend.started(main, RentAHouseActivity.class);
        RecyclerView list = screen.findViewById(R.id.lv_fee);
        Backend.waitUntil(() -> !cards(list).isEmpty());
        // Opened from tv_rent_a_house, the list starts with the 整租 filter, so no name may begin
        // with 合租.
        assertEquals("整租", ((TextView) screen.findViewById(R.id.tv_unlimited)).getText().toString());
        assertTrue(names(list).stream().noneMatch(n -> n.startsWith("合租")));

        screen.findViewById(R.id.ll_location_layout).performClick();
        View area = popup().getContentView();
        // The area pop-up has three lists that are picked in turn (index 1, then 1, then 0). The
        // result is expected to leave only 阳光花园 and 翠苑一区 and to show 西湖区 in tv_location.
        shadowOf((ListView) area.findViewById(R.id.lv_left)).performItemClick(1);
        shadowOf((ListView) area.findViewById(R.id.lv_middle)).performItemClick(1);
        shadowOf((ListView) area.findViewById(R.id.lv_right)).performItemClick(0);
        Backend.waitUntil(() -> names(list).stream().allMatch(n -> n.contains("阳光花园") || n.contains("翠苑一区")));
        assertEquals("西湖区", ((TextView) screen.findViewById(R.id.tv_location)).getText().toString());

        screen.findViewById(R.id.ll_price_layout).performClick();
        // Tapping ll_price_layout is expected to order the rents ascending. isSorted also needs at
        // least one rent to be shown.
        Backend.waitUntil(() -> isSorted(rents(list)));
        screen.findViewById(R.id.ll_more_layout).performClick();
        View more = popup().getContentView();
        ((EditText) more.findViewById(R.id.et_max_price)).setText("4500");
        more.findViewById(R.id.tv_sure).performClick();
        Backend.waitUntil(() -> rents(list).stream().allMatch(r -> r <= 4500));
        assertTrue(isSorted(rents(list)));

        // ll_home_ditie opens a second RentAHouseActivity from the main screen, and the first
        // feature tag on each of its cards must read 近地铁.
        main.findViewById(R.id.ll_home_ditie).performClick();
        RentAHouseActivity subway = Backend.started(main, RentAHouseActivity.class);
        RecyclerView near = subway.findViewById(R.id.lv_fee);
        Backend.waitUntil(() -> !cards(near).isEmpty());
        for (View card : cards(near)) {
            assertEquals("近地铁", Backend.texts(card.findViewById(R.id.ll_feature)).get(0));
        }
        // The index found in names() is used to pick from cards(). Both helpers walk the same
        // children in order, so the positions line up as long as every card's name is also shown.
        int house = names(near).indexOf(names(near).stream().filter(n -> n.startsWith("整租·")).findFirst().get());
        cards(near).get(house).performClick();
        Intent detail = shadowOf(subway).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getIntExtra("house_id", 0) > 0);
    }

    @Test
    public void job11_listsBrandApartmentsByKeywordBrandAndPrice() {
        MainTabActivity main = home("杭州");
        main.findViewById(R.id.tv_brand_apartment).performClick();
        ApartmentActivity screen = Backend.started(main, ApartmentActivity.class);
        RecyclerView list = screen.findViewById(R.id.lv_fee);
        // Brand apartments for 杭州 start as two entries, in this order.
        Backend.waitUntil(() -> names(list).size() == 2);
        assertEquals(Arrays.asList("城市寓所·大关店", "青禾公寓·西兴店"), names(list));
        screen.findViewById(R.id.ll_location_layout).performClick();
        ListView left = popup().getContentView().findViewById(R.id.lv_left);
        // Index 0 of the left list, the same index the nearby test uses, empties the list here.
        // Index 1 with the first middle item lists both apartments again.
        shadowOf(left).performItemClick(0);
        Backend.waitUntil(() -> names(list).isEmpty());
        screen.findViewById(R.id.ll_location_layout).performClick();
        shadowOf(left).performItemClick(1);
        shadowOf((ListView) popup().getContentView().findViewById(R.id.lv_middle)).performItemClick(0);
        Backend.waitUntil(() -> !names(list).isEmpty());
        assertEquals(Arrays.asList("城市寓所·大关店", "青禾公寓·西兴店"), names(list));
        screen.findViewById(R.id.ll_price_layout).performClick();
        // After the price sort, 青禾公寓·西兴店 comes first.
        Backend.waitUntil(() -> names(list).get(0).equals("青禾公寓·西兴店"));

        EditText keyword = screen.findViewById(R.id.et_search);
        keyword.setText("大关");
        // The keyword is sent with the search editor action. Sending an empty keyword the same way
        // brings back both apartments.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitUntil(() -> names(list).equals(Arrays.asList("城市寓所·大关店")));
        keyword.setText("");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitUntil(() -> names(list).size() == 2);

        screen.findViewById(R.id.ll_unlimited_layout).performClick();
        View brands = popup().getContentView();
        ListView companies = brands.findViewById(R.id.lv_company);
        Backend.waitUntil(() -> companies.getChildCount() == 2);
        assertEquals(Arrays.asList("青禾公寓", "城市寓所"), column(companies, R.id.tv_company_name));
        // Picking the first brand and confirming leaves one apartment and sets the label 品牌(1).
        shadowOf(companies).performItemClick(0);
        brands.findViewById(R.id.tv_sure).performClick();
        Backend.waitUntil(() -> names(list).equals(Arrays.asList("青禾公寓·西兴店")));
        assertEquals("品牌(1)", ((TextView) screen.findViewById(R.id.tv_unlimited)).getText().toString());

        cards(list).get(0).performClick();
        Intent building = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookingInfoActivity.class.getName(), building.getComponent().getClassName());
        // A card opens BookingInfoActivity with community_id 104 for this apartment.
        assertEquals(104, building.getIntExtra("community_id", 0));
    }

    /** A keyword searched from the Home tab's search box, as typed and sent with the keyboard's search key. */
    static RentAHouseActivity searched(MainTabActivity main, String keyword) {
        main.findViewById(R.id.iv_search).performClick();
        SearchActivity search = Backend.started(main, SearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The returned list screen is taken from what SearchActivity started, not from what the
        // main screen started.
        return Backend.started(search, RentAHouseActivity.class);
    }

    @Test
    public void houseList_showsNoDataForAnEmptyResult() {
        RentAHouseActivity screen = searched(home(), "火星小区");
        // A keyword with no match shows lf_load_fail with 无数据! and leaves no cards.
        Backend.waitUntil(() -> screen.findViewById(R.id.lf_load_fail).isShown());
        assertTrue(Backend.texts(screen.findViewById(R.id.lf_load_fail)).contains("无数据!"));
        assertTrue(cards(screen.findViewById(R.id.lv_fee)).isEmpty());
    }

    @Test
    public void searchHistory_isKeptNewestFirstAndCleared() {
        MainTabActivity main = home();
        // Each searched() call records its keyword, and the later one, 江南, is listed first.
        searched(main, "翠苑");
        searched(main, "江南");
        main.findViewById(R.id.iv_search).performClick();
        SearchActivity search = Backend.started(main, SearchActivity.class);
        ListView history = search.findViewById(R.id.lv_default);
        assertEquals(Arrays.asList("江南", "翠苑"), column(history, R.id.tv_search_name));
        // Tapping the last history row must leave the search screen open; a result row, by
        // contrast, finishes it.
        shadowOf(history).performItemClick(history.getCount() - 1);
        assertFalse(search.isFinishing());

        // Clearing empties both the shown rows and the list stored under
        // ulive_client_save_search_list, so a newly opened search screen shows no history rows.
        search.findViewById(R.id.tv_clear_history).performClick();
        Backend.waitUntil(() -> column(history, R.id.tv_search_name).isEmpty());
        assertTrue(SpUtils.getSearchHouseList(search, "ulive_client_save_search_list", null).isEmpty());
        main.findViewById(R.id.iv_search).performClick();
        ListView next = Backend.started(main, SearchActivity.class).findViewById(R.id.lv_default);
        assertEquals(0, next.getChildCount());
    }

    @Test
    public void houseList_resetOfTheMoreFiltersListsEveryHouseAgain() {
        MainTabActivity main = home();
        // tv_more opens the house list without a preset filter, and its names are kept for
        // comparison after the reset.
        main.findViewById(R.id.tv_more).performClick();
        RentAHouseActivity screen = Backend.started(main, RentAHouseActivity.class);
        RecyclerView list = screen.findViewById(R.id.lv_fee);
        Backend.waitUntil(() -> !cards(list).isEmpty());
        List<String> all = names(list);
        screen.findViewById(R.id.ll_more_layout).performClick();
        View more = popup().getContentView();
        ((EditText) more.findViewById(R.id.et_max_price)).setText("2000");
        more.findViewById(R.id.tv_sure).performClick();
        Backend.waitUntil(() -> rents(list).stream().allMatch(r -> r <= 2000));
        // A 2000 cap must drop at least one house from the full list.
        assertTrue(names(list).size() < all.size());

        // Reset is tapped on the same pop-up view. It must bring back exactly the first list, in
        // the same order, and empty the max price field.
        more.findViewById(R.id.tv_reset).performClick();
        Backend.waitUntil(() -> names(list).equals(all));
        assertEquals("", ((EditText) more.findViewById(R.id.et_max_price)).getText().toString());
    }

    @Test
    public void houseList_nearbyBeforeTheLocationFixIsEmptyAndAfterItIsByDistance() {
        MainTabActivity main = home("杭州");
        main.findViewById(R.id.tv_more).performClick();
        RentAHouseActivity screen = Backend.started(main, RentAHouseActivity.class);
        RecyclerView list = screen.findViewById(R.id.lv_fee);
        Backend.waitUntil(() -> !cards(list).isEmpty());
        screen.findViewById(R.id.ll_location_layout).performClick();
        ListView left = popup().getContentView().findViewById(R.id.lv_left);
        // Index 0 of the left list labels the location 附近. Before the location is known it yields
        // no cards and shows lf_load_fail.
        shadowOf(left).performItemClick(0);
        Backend.waitUntil(() -> screen.findViewById(R.id.lf_load_fail).isShown());
        assertTrue(cards(list).isEmpty());
        assertEquals("附近", ((TextView) screen.findViewById(R.id.tv_location)).getText().toString());

        // After 3000 ms the same choice lists houses with 翠苑一区 first, and only 翠苑一区, 阳光花园 or 大关店
        // names appear.
        Backend.advance(3000);
        screen.findViewById(R.id.ll_location_layout).performClick();
        shadowOf(left).performItemClick(0);
        Backend.waitUntil(() -> !cards(list).isEmpty());
        assertTrue(names(list).get(0).contains("翠苑一区"));
        assertTrue(names(list).stream().allMatch(n -> n.contains("翠苑一区") || n.contains("阳光花园") || n.contains("大关店")));

        screen.findViewById(R.id.ll_location_layout).performClick();
        // Index 1 with the first middle item leaves the 附近 choice and lists 杭州 houses, none from
        // the 南京 communities.
        shadowOf(left).performItemClick(1);
        shadowOf((ListView) popup().getContentView().findViewById(R.id.lv_middle)).performItemClick(0);
        Backend.waitUntil(() -> names(list).stream().anyMatch(n -> n.contains("江南花苑")));
        assertTrue(names(list).stream().noneMatch(n -> n.contains("湖南路") || n.contains("百家湖")));
    }

    @Test
    @Config(qualifiers = "w411dp-h800dp")
    public void houseList_pagesOnScrollToTheLastPage() {
        MainTabActivity main = home();
        main.findViewById(R.id.tv_more).performClick();
        RentAHouseActivity screen = Backend.started(main, RentAHouseActivity.class);
        RecyclerView list = screen.findViewById(R.id.lv_fee);
        // The first page holds 10 items, and scrolling to position 9 is expected to bring more.
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        list.smoothScrollToPosition(9);
        Backend.waitUntil(() -> {
            // Each check advances 100 ms, so the smooth scroll and the next load move forward
            // during the wait.
            Backend.advance(100);
            return list.getAdapter().getItemCount() > 10;
        });
        int total = list.getAdapter().getItemCount();
        // Fewer than 20 items in total means the second page came back short.
        assertTrue(total < 20);
        list.smoothScrollToPosition(total - 1);
        Backend.advance(5000);
        Backend.waitUntil(() -> true);
        // Scrolling to the end again and letting 5000 ms pass must leave the count at total, so no
        // page is added after the short one.
        assertEquals(total, list.getAdapter().getItemCount());
    }
}
