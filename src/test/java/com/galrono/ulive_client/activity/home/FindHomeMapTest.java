/*
 * Checks the AMap screens under Robolectric: MapActivity's radius, filter, place search and marker
 * flows; the nearby facilities map reached from a house detail; TestMapActivity;
 * LocationHouseActivity's clustering; and PoiMarkerManager on its own. Markers are found by
 * position, within 1e-6 degrees, or by title. Camera state is read from the map after waits and
 * time advances. home, names and popup come from FindHomeJobsTest, so the city pick and pop-up
 * reading behave as they do there.
 */
package com.galrono.ulive_client.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.flyco.tablayout.CommonTabLayout;
import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.MainTabActivity;
import com.galrono.ulive_client.map.PoiMarkerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.galrono.ulive_client.activity.home.FindHomeJobsTest.home;
import static com.galrono.ulive_client.activity.home.FindHomeJobsTest.names;
import static com.galrono.ulive_client.activity.home.FindHomeJobsTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding a home on the map: jobs 6 and 16 of JOBS.md and the map screens nothing opens (TestMapActivity,
 * LocationHouseActivity with map.cluster), through the AMap stand-in and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h6000dp")
public class FindHomeMapTest {

    @Before
    public void setUp() {
        Backend.server();
    }

    /** The marker drawn at the given point, or null. */
    static Marker markerAt(AMap map, double latitude, double longitude) {
        for (Marker marker : map.getMarkers()) {
            // Positions are compared with a 1e-6 tolerance instead of exact double equality, and
            // if two markers share a point the first one in getMarkers() is returned.
            if (Math.abs(marker.getPosition().latitude - latitude) < 1e-6
                    && Math.abs(marker.getPosition().longitude - longitude) < 1e-6) {
                return marker;
            }
        }
        return null;
    }

    static List<String> titles(AMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    @Test
    public void job06_findsHousesOnTheMapByRadiusPlaceAndMarker() {
        MainTabActivity main = home("杭州");
        main.findViewById(R.id.iv_location).performClick();
        MapActivity screen = Backend.started(main, MapActivity.class);
        AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();
        // The marker at 30.28, 120.13 is the one whose tap lists 阳光花园 houses in the panel below.
        Backend.waitUntil(() -> markerAt(map, 30.28, 120.13) != null);
        Backend.advance(100);
        // 3 km around the stand-in's location: 阳光花园 and 翠苑一区, and the centre pin.
        assertNotNull(markerAt(map, 30.283, 120.142));
        assertEquals(3, map.getMarkers().size());
        assertTrue(titles(map).contains("999999"));

        map.performMarkerClick(markerAt(map, 30.28, 120.13));
        ListView list = screen.findViewById(R.id.lv_fee);
        Backend.advance(500);
        // 500 ms after the marker tap, the bottom panel must be showing.
        assertTrue(((me.next.slidebottompanel.SlideBottomPanel) screen.findViewById(R.id.sbv)).isPanelShowing());
        Backend.waitUntil(() -> !names(list).isEmpty());
        // The panel header starts with district-community and an opening bracket; the count after
        // the bracket is not checked.
        assertTrue(((TextView) screen.findViewById(R.id.tv_name_housenum)).getText().toString().startsWith("西湖区-阳光花园 ("));
        assertTrue(names(list).stream().allMatch(n -> n.contains("阳光花园")));
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A house row opens HouseDetailActivity with type_id 1.
        assertEquals(1, detail.getIntExtra("type_id", 0));

        // iv_5_km widens the radius so the marker at 30.31, 120.15 appears. Its header uses the
        // form brand - name (count个户型), and tv_house_more opens BookingInfoActivity for community
        // 105.
        screen.findViewById(R.id.iv_5_km).performClick();
        Backend.waitUntil(() -> markerAt(map, 30.31, 120.15) != null);
        map.performMarkerClick(markerAt(map, 30.31, 120.15));
        Backend.waitUntil(() -> names(list).contains("精致单间"));
        assertEquals("城市寓所 - 城市寓所·大关店 (1个户型)", ((TextView) screen.findViewById(R.id.tv_name_housenum)).getText().toString());
        screen.findViewById(R.id.tv_house_more).performClick();
        Intent building = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookingInfoActivity.class.getName(), building.getComponent().getClassName());
        assertEquals(105, building.getIntExtra("community_id", 0));

        screen.findViewById(R.id.tv_filter).performClick();
        View filters = popup().getContentView();
        ((ViewGroup) filters.findViewById(R.id.rent_style_layout)).getChildAt(0).performClick();
        filters.findViewById(R.id.tv_sure).performClick();
        Backend.waitUntil(() -> markerAt(map, 30.31, 120.15) == null && markerAt(map, 30.28, 120.13) != null);
        assertNull(markerAt(map, 30.283, 120.142));

        screen.findViewById(R.id.ll_search).performClick();
        MapSearchActivity search = Backend.started(screen, MapSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("古翠路");
        ListView places = search.findViewById(R.id.lv_search);
        Backend.waitUntil(() -> places.getChildCount() == 1);
        shadowOf(places).performItemClick(0);
        assertTrue(search.isFinishing());
        // As with the house list search, MapSearchActivity's result is delivered by hand. The
        // camera must then target latitude 30.288 with the 阳光花园 marker still drawn, and
        // tv_search_name shows the picked place.
        shadowOf(screen).receiveResult(new Intent(screen, MapSearchActivity.class), shadowOf(search).getResultCode(),
                shadowOf(search).getResultIntent());
        Backend.waitUntil(() -> Math.abs(map.getCameraPosition().target.latitude - 30.288) < 1e-6
                && markerAt(map, 30.28, 120.13) != null);
        assertEquals("古翠路(地铁站)", ((TextView) screen.findViewById(R.id.tv_search_name)).getText().toString());

        screen.findViewById(R.id.ll_search).performClick();
        MapSearchActivity again = Backend.started(screen, MapSearchActivity.class);
        ListView history = again.findViewById(R.id.lv_default);
        // Tapping the last history row of a reopened search must leave that screen open.
        shadowOf(history).performItemClick(history.getCount() - 1);
        assertFalse(again.isFinishing());
    }

    @Test
    public void job16_showsNearbyFacilitiesOfAHouseByCategory() {
        // The detail screen is built straight from an intent for house 1001 of type 1, and tapping
        // its 阳光花园 marker starts AroundMapActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class)
                .putExtra("type_id", 1).putExtra("house_id", 1001).putExtra("from_type", 0).putExtra("booking_id", 0);
        HouseDetailActivity detail = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        AMap detailMap = ((TextureMapView) detail.findViewById(R.id.map)).getMap();
        Backend.waitUntil(() -> titles(detailMap).contains("阳光花园"));
        detailMap.performMarkerClick(detailMap.getMarkers().get(titles(detailMap).indexOf("阳光花园")));
        AroundMapActivity around = Backend.started(detail, AroundMapActivity.class);
        AMap map = ((MapView) around.findViewById(R.id.map)).getMap();
        Backend.waitUntil(() -> titles(map).contains("阳光花园"));
        List<String> subway = titles(map);
        assertTrue(subway.size() > 2);
        // The first category shows more than two markers, and every title other than the house's
        // contains 号线.
        assertTrue(subway.stream().filter(t -> !t.equals("阳光花园")).allMatch(t -> t.contains("号线")));
        Backend.advance(50);
        // After 50 ms the camera targets latitude 30.28 at zoom 14.
        assertEquals(30.28, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(14, map.getCameraPosition().zoom, 0);

        CommonTabLayout tabs = around.findViewById(R.id.tl_tab_layout);
        assertEquals("银行", ((TextView) tabs.getChildAt(5)).getText().toString());
        // Tab child 5 is 银行. Tapping it replaces the marker set, keeps the house marker, and
        // leaves no 号线 title.
        tabs.getChildAt(5).performClick();
        Backend.waitUntil(() -> !titles(map).equals(subway) && titles(map).contains("阳光花园"));
        assertTrue(titles(map).stream().noneMatch(t -> t.contains("号线")));

        around.findViewById(R.id.iv_navigation).performClick();
        Intent navigate = shadowOf(around).getNextStartedActivity();
        assertEquals("geo", navigate.getData().getScheme());
        // Navigation starts an intent whose data is a geo URI, and the URI string ends with the
        // query ?q= followed by the house name encoded with Uri.encode.
        assertTrue(navigate.getData().toString().endsWith("?q=" + Uri.encode("阳光花园")));
    }

    @Test
    public void testMapScreen_centresOnTheLocationWithAPin() {
        TestMapActivity screen = Robolectric.buildActivity(TestMapActivity.class).setup().get();
        AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();
        // The screen shows one pin with the camera at 30.2741, 120.1551 and zoom 13. The pin
        // itself is checked to within 1e-4 only.
        Backend.waitUntil(() -> map.getMarkers().size() == 1);
        assertEquals(30.2741, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(120.1551, map.getCameraPosition().target.longitude, 1e-6);
        assertEquals(13, map.getCameraPosition().zoom, 0);
        LatLng pin = map.getMarkers().get(0).getPosition();
        assertEquals(30.2741, pin.latitude, 1e-4);
        assertEquals(120.1551, pin.longitude, 1e-4);
    }

    @Test
    public void locationHouseScreen_clustersTappedPointsAndZoomsIntoACluster() {
        LocationHouseActivity screen = Robolectric.buildActivity(LocationHouseActivity.class).setup().get();
        AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();
        Backend.waitUntil(() -> map.getMarkers().size() == 1);
        // The camera target is tapped thirty times. The wait then needs more than one marker, and
        // the first marker is tapped.
        for (int i = 0; i < 30; i++) {
            map.performMapClick(map.getCameraPosition().target);
        }
        Backend.waitUntil(() -> map.getMarkers().size() > 1);
        float zoom = map.getCameraPosition().zoom;
        assertTrue(map.performMarkerClick(map.getMarkers().get(0)));
        LatLng target = map.getCameraPosition().target;
        // The marker tap must report the event as handled and raise the zoom, with the new target
        // inside latitude 39.47 to 40.48 and longitude 116.02 to 117.03.
        assertTrue(map.getCameraPosition().zoom > zoom);
        assertTrue(target.latitude > 39.47 && target.latitude < 40.48 && target.longitude > 116.02 && target.longitude < 117.03);
    }

    @Test
    public void poiMarkerManager_marksFoundPlacesAndFitsTheCameraToThem() {
        TestMapActivity screen = Robolectric.buildActivity(TestMapActivity.class).setup().get();
        AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();
        Backend.waitUntil(() -> map.getMarkers().size() == 1);
        List<PoiItem> found = new ArrayList<>();
        // A PoiSearch for 银行 in 杭州 fills found from its callback, and the test waits until at
        // least one place has arrived.
        PoiSearch search = new PoiSearch(screen, new PoiSearch.Query("", "银行", "杭州"));
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            public void onPoiSearched(PoiResult result, int code) {
                found.addAll(result.getPois());
            }

            public void onPoiItemSearched(PoiItem item, int code) {
            }
        });
        search.searchPOIAsyn();
        Backend.waitUntil(() -> !found.isEmpty());

        PoiMarkerManager manager = new PoiMarkerManager(map, found);
        manager.addMarkers();
        // addMarkers adds one marker per place on top of the single pin already drawn, so the
        // count is found.size() + 1. The last marker maps back to index found.size() - 1 and its
        // place has the same title.
        assertEquals(found.size() + 1, map.getMarkers().size());
        Marker last = map.getMarkers().get(found.size());
        assertEquals(found.size() - 1, manager.indexOfMarker(last));
        assertEquals(last.getTitle(), manager.getPoiItem(manager.indexOfMarker(last)).getTitle());
        manager.moveCameraToFit();
        // After moveCameraToFit, every found place must lie inside the visible bounds.
        LatLngBounds shown = map.getProjection().getVisibleRegion().latLngBounds;
        for (PoiItem poi : found) {
            assertTrue(shown.contains(new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude())));
        }
        // removeMarkers takes off the place markers and leaves the pin, and getPoiItem(-1) returns
        // null.
        manager.removeMarkers();
        assertEquals(1, map.getMarkers().size());
        assertNull(manager.getPoiItem(-1));
    }
}
