// Stand-in for the Baidu Map SDK's ReverseGeoCodeResult: the address of a point, by its parts.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String countryName;
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    private final AddressComponent addressDetail;
    private final int adcode;

    ReverseGeoCodeResult(ERRORNO error, AddressComponent addressDetail, int adcode) {
        super(error);
        this.addressDetail = addressDetail;
        this.adcode = adcode;
    }

    /** Null when nothing was found. */
    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public int getAdcode() {
        return adcode;
    }
}
