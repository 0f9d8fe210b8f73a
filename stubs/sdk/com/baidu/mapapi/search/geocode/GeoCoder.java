// Stand-in for the Baidu Map SDK's GeoCoder. Reverse geocoding names a point from the one place the
// settings give (see SettingPlace): a point within 1 km of it gets that place's address parts; any other
// point, or no setting, is answered "not found". Answers reach the listener on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.SettingPlace;
import com.baidu.mapapi.utils.DistanceUtil;

public class GeoCoder {

    private static final double MATCH_RADIUS_METRES = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        SettingPlace place = SettingPlace.read();
        final ReverseGeoCodeResult result;
        if (place != null && DistanceUtil.getDistance(place.point, option.location) <= MATCH_RADIUS_METRES) {
            ReverseGeoCodeResult.AddressComponent parts = new ReverseGeoCodeResult.AddressComponent();
            parts.countryName = place.country;
            parts.province = place.province;
            parts.city = place.city;
            parts.district = place.district;
            parts.street = place.street;
            parts.streetNumber = place.streetNumber;
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, parts, adcode(place.adcode));
        } else {
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, 0);
        }
        mainHandler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private static int adcode(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
