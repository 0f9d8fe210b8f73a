// Part of the Baidu Map search stand-in (not in the SDK): the one place the searches know, read from the
// same Java system properties the location stand-in reports ("location.lat", "location.lng",
// "location.address", "location.country", "location.province", "location.city", "location.district",
// "location.street", "location.streetNumber", "location.adcode"). There is none without both coordinates.
// An unset address part reads "", as the SDK gives an empty part.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public final class SettingPlace {
    public final LatLng point;
    public final String address;
    public final String country;
    public final String province;
    public final String city;
    public final String district;
    public final String street;
    public final String streetNumber;
    public final String adcode;

    private SettingPlace(LatLng point) {
        this.point = point;
        address = System.getProperty("location.address");
        country = System.getProperty("location.country", "");
        province = System.getProperty("location.province", "");
        city = System.getProperty("location.city", "");
        district = System.getProperty("location.district", "");
        street = System.getProperty("location.street", "");
        streetNumber = System.getProperty("location.streetNumber", "");
        adcode = System.getProperty("location.adcode");
    }

    /** The place the settings give, or null. */
    public static SettingPlace read() {
        try {
            String lat = System.getProperty("location.lat");
            String lng = System.getProperty("location.lng");
            if (lat == null || lng == null) {
                return null;
            }
            return new SettingPlace(new LatLng(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim())));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
