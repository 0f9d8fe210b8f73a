// Stand-in for the Baidu Location SDK's LocationClient, a device: it reports the fix that Java system
// properties give ("location.lat" and "location.lng", with the address parts "location.address",
// "location.country", "location.province", "location.city", "location.district", "location.street",
// "location.streetNumber", "location.adcode"; a part not set reads "", as the SDK gives it). Without both
// coordinates it reports a failed fix.
// Each start() delivers one fix to the registered listeners on the main looper; the setting does not
// move between scans, so the scan span's repeats are not replayed.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable deliver = this::deliverFix;

    public LocationClient(Context context) {
        // The device needs no context: the fix comes from the settings.
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        mainHandler.removeCallbacks(deliver);
        mainHandler.post(deliver);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }

    private void deliverFix() {
        if (!started) {
            return;
        }
        BDLocation fix = readFix();
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            // A listener may stop the client or unregister others while handling the fix.
            if (!started) {
                break;
            }
            if (listeners.contains(listener)) {
                listener.onReceiveLocation(fix);
            }
        }
    }

    private BDLocation readFix() {
        Double lat = number(System.getProperty("location.lat"));
        Double lng = number(System.getProperty("location.lng"));
        if (lat == null || lng == null) {
            Address none = new Address(null, null, null, null, null, null, null, null);
            return new BDLocation(BDLocation.TypeNone, Double.MIN_VALUE, Double.MIN_VALUE, none, null);
        }
        Address address;
        if (option.needAddress) {
            address = new Address(System.getProperty("location.country", ""),
                    System.getProperty("location.province", ""),
                    System.getProperty("location.city", ""),
                    System.getProperty("location.district", ""),
                    System.getProperty("location.street", ""),
                    System.getProperty("location.streetNumber", ""),
                    System.getProperty("location.adcode", ""),
                    System.getProperty("location.address", ""));
        } else {
            address = new Address(null, null, null, null, null, null, null, null);
        }
        return new BDLocation(BDLocation.TypeGpsLocation, lat, lng, address, address.address);
    }

    private static Double number(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
