// Stand-in for the Netease NIM SDK's LocationAttachment: the place of a location message.
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.msg.model.MsgAttachment;

public class LocationAttachment implements MsgAttachment {
    private final double latitude;
    private final double longitude;
    private final String address;

    public LocationAttachment(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
