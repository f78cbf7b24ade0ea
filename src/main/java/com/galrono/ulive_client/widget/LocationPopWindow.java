/*
 * A full-screen dropdown popup for picking a location from three cascading lists: fixed string
 * options on the left, city entries in the middle, and the chosen city's zones on the right.
 * Tapping the first row of any list, or any zone row, fills the shared params map with county_id,
 * district_id and district_name. It then dismisses the popup and hands the map to the listener
 * registered through callbackLocation. The city data from initMiddleData and that listener must
 * both be set before the user makes a selection.
 */
package com.galrono.ulive_client.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.TradingAreaZoneAdapter;
import com.galrono.ulive_client.adapter.LeftListAdapter;
import com.galrono.ulive_client.adapter.MiddleListAdapter;
import com.galrono.ulive_client.entity.TradingAreaEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationPopWindow extends PopupWindow {

    private LayoutInflater mLayoutInflater;
    private TextView v_line1;
    private TextView v_line2;
    private ListView lv_left;
    private ListView lv_middle;
    private ListView lv_right;
    private LeftListAdapter leftAdapter = null;
    private MiddleListAdapter middleAdapter = null;
    private Context context;
    private List<String> list_data;
    private List<TradingAreaEntity.CityListsBean> cityLists;
    private String left_item_data;
    private String middle_item_data;
    private String right_item_data;
    /**
     * Holds the city picked in the middle list; the right-list handler reuses it as county_id, and
     * its name as district_name when no specific zone is reported.
     */
    private int middle_item_id;
    private int right_item_id;
    private List<TradingAreaEntity.CityListsBean.ZoneBean> zoneBeans;
    /**
     * One map is reused for every selection; each reporting branch overwrites all three keys, so
     * the listener receives the same instance each time.
     */
    Map<String, Object> params = new HashMap<>();

    public LocationPopWindow(final Context context, List<String> list_data) {
        this.context = context;
        this.list_data = list_data;

        // uses the standard layout inflater
        mLayoutInflater = LayoutInflater.from(context);

        // sets popup window appearance and type
        final View mView = mLayoutInflater.inflate(R.layout.view_location_pop, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable plus outside-touchable lets a tap outside the content or the back key close
        // the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));//半透明
        setOutsideTouchable(true);

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
        initViews(mView);
    }

    /**
     * The stored list is passed to a new middle adapter on every non-first left tap and is indexed
     * by the middle click handler, so it has to be set before the user opens the middle column.
     */
    public void initMiddleData(List<TradingAreaEntity.CityListsBean> cityLists) {
        this.cityLists = cityLists;
    }

    private void initViews(View mView) {
        v_line1 = (TextView) mView.findViewById(R.id.v_line1);
        v_line2 = (TextView) mView.findViewById(R.id.v_line2);
        lv_left = (ListView) mView.findViewById(R.id.lv_left);
        lv_middle = (ListView) mView.findViewById(R.id.lv_middle);
        lv_right = (ListView) mView.findViewById(R.id.lv_right);
        leftAdapter = new LeftListAdapter(list_data, context);
        lv_left.setAdapter(leftAdapter);
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first left row reports immediately with both ids zero and a fixed name,
                // skipping the other two columns.
                if (position == 0) {
                    params.put("county_id", 0);
                    params.put("district_id", 0);
                    params.put("district_name", "附近");
                    dismiss();
                    mOnLocationClickListener.onLocationClick(params);
                } else {
                    // Any other left row only highlights itself, rebuilds the middle column from
                    // cityLists and hides the right column, so a zone list from an earlier city
                    // does not stay visible.
                    left_item_data = list_data.get(position);
                    leftAdapter.setSelectedPosition(position);
                    leftAdapter.notifyDataSetInvalidated();
                    v_line1.setVisibility(View.VISIBLE);
                    v_line2.setVisibility(View.GONE);
                    lv_middle.setVisibility(View.VISIBLE);
                    middleAdapter = new MiddleListAdapter(cityLists, context);
                    lv_middle.setAdapter(middleAdapter);
                    lv_right.setVisibility(View.GONE);
                }
            }
        });
        lv_middle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is fetched before the position check, so cityLists is read even when
                // row 0 is tapped.
                TradingAreaEntity.CityListsBean cityListsBean = cityLists.get(position);
                // The first middle row reports both ids as zero with an empty name.
                if (position == 0) {
                    params.put("county_id", 0);
                    params.put("district_id", 0);
                    params.put("district_name", "");
                    dismiss();
                    mOnLocationClickListener.onLocationClick(params);
                } else {
                    // A null entry falls back to an empty name and id 0.
                    if (cityListsBean != null) {
                        middle_item_data = cityListsBean.getTag_name();
                        middle_item_id = cityListsBean.getId();
                    } else {
                        middle_item_data = "";
                        middle_item_id = 0;
                    }
                    middleAdapter.setSelectedPosition(position);
                    middleAdapter.notifyDataSetInvalidated();
                    // The city's zones feed the right column and are kept for the right-list
                    // handler to index by position.
                    zoneBeans = cityListsBean.getZone();
                    lv_right.setVisibility(View.VISIBLE);
                    lv_right.setAdapter(new TradingAreaZoneAdapter(zoneBeans, context));
                    v_line1.setVisibility(View.VISIBLE);
                    v_line2.setVisibility(View.VISIBLE);

                }
            }
        });
        lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first right row reports the city itself: county_id is the middle selection's
                // id, district_id is 0, and the name is the city's.
                if (position == 0) {
                    params.put("county_id", middle_item_id);
                    params.put("district_id", 0);
                    params.put("district_name", middle_item_data);
                    dismiss();
                    mOnLocationClickListener.onLocationClick(params);
                } else {
                    // For other rows the tapped zone supplies the district; for example, zone row
                    // 2 under city id 5 sends county_id 5 with that zone's id and name. A null or
                    // empty zone list falls back to the same city-level values as row 0.
                    if (zoneBeans != null) {
                        if (zoneBeans.size() > 0) {
                            right_item_data = zoneBeans.get(position).getTag_name();
                            right_item_id = zoneBeans.get(position).getId();
                            params.put("county_id", middle_item_id);
                            params.put("district_id", right_item_id);
                            params.put("district_name", right_item_data);
                        } else {
                            params.put("county_id", middle_item_id);
                            params.put("district_id", 0);
                            params.put("district_name", middle_item_data);
                        }
                    } else {
                        params.put("county_id", middle_item_id);
                        params.put("district_id", 0);
                        params.put("district_name", middle_item_data);
                    }
                    // Every reporting branch dismisses the popup before invoking the callback.
                    dismiss();
                    mOnLocationClickListener.onLocationClick(params);
                }
            }
        });
    }

    public void showPopupWindow(View anchor, int x, int y) {
        // On API 24 and up the height becomes the space below the anchor's visible bottom; for
        // example, a 1920 px tall display with the anchor bottom at 400 gives 1520. Older versions
        // keep the MATCH_PARENT height set in the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        showAsDropDown(anchor, x, y);
    }

    /**
     * Interface definition for a callback to be invoked when a location is chosen.
     */
    public interface OnLocationClickListener {
        /**
         * @param params 这个地址块内所有数据
         */
        void onLocationClick(Map<String, Object> params);
    }

    /**
     * Set by callbackLocation and invoked by each reporting click branch, so it has to be
     * registered before the user selects anything.
     */
    private OnLocationClickListener mOnLocationClickListener;

    public void callbackLocation(OnLocationClickListener l) {
        this.mOnLocationClickListener = l;
    }
}
