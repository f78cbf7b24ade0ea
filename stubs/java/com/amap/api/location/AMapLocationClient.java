/*
 * Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient (a location device).
 * startLocation reports, on the main thread, the location given by the string resources
 * amap_stub_latitude, amap_stub_longitude, amap_stub_city and amap_stub_city_code
 * (src/main/res/values/amap_stub.xml, looked up by name so no app R class is needed): once with the
 * once-location option, else again every interval until stopLocation. Error code 0 always. With the
 * once-location-latest option the fix comes after LATEST_WAIT_MS, the time the SDK takes to pick the
 * best fix of the last seconds; otherwise at once.
 * There is no GPS, cell or Wi-Fi positioning and no network.
 */
package com.amap.api.location;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    static final long LATEST_WAIT_MS = 3000;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(readLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.postDelayed(report, option.isOnceLocationLatest() ? LATEST_WAIT_MS : 0);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation readLocation() {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(setting("amap_stub_latitude")));
        location.setLongitude(Double.parseDouble(setting("amap_stub_longitude")));
        location.setTime(System.currentTimeMillis());
        if (option.isNeedAddress()) {
            location.setAddress(setting("amap_stub_city"), setting("amap_stub_city_code"));
        }
        return location;
    }

    private String setting(String name) {
        Resources resources = context.getResources();
        return resources.getString(resources.getIdentifier(name, "string", context.getPackageName()));
    }
}
